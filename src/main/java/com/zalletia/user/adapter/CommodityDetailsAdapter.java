/*
 * Builds a product detail page as a RecyclerView with five fixed rows: an image banner, a price
 * and title row, a store row, a horizontal strip of evaluations and an embedded web view.
 * getItemViewType maps each position to a row type, onCreateViewHolder inflates the layout and
 * holder for that type, and onBindViewHolder dispatches on the holder's class to its bindData. The
 * banner reads the image list and the evaluation strip reads the ShowPublishInfo list given to the
 * constructor. Both lists are stored by reference and read again on each bind, so changes the
 * caller makes to them appear the next time those rows bind. The holders are inner classes because
 * they use the outer mContext and lists.
 */
package com.zalletia.user.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalletia.base.moduleInfo.testInfo.ShowPublishInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.user.R;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommodityDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type ids. Position 1 reports either 1 or -1, but both inflate the same price layout, so
     * the flag only changes which id RecyclerView keeps that holder under.
     */
    private static final int HEADER_BANNER_TYPE = 0;
    private static final int COMMODITY_PRICE_TITLE_TYPE = 1;
    private static final int COMMODITY_PRICE_TITLE_CANJIA_TYPE = -1;
    private static final int SPECIFICATION_STORE_INFO_TYPE = 2;
    private static final int EVALUATION_TYPE = 3;
    private static final int WEBVIEW_DETAILS_TYPE = 4;
    /**
     * Set once in the constructor; it only decides which price type id position 1 reports.
     */
    private boolean isCanJiaFlag;
    private List<String> stringList = new ArrayList<>();
    private List<ShowPublishInfo> showPublishInfos = new ArrayList<>();
    private Context mContext;

    /**
     * Takes the banner image URLs, the Context used for dp and sp conversion, the footer inflation
     * and toasts, and the evaluation items. Nothing is null-checked; a null image list fails when
     * the banner row binds and calls size() on it.
     */
    public CommodityDetailsAdapter(boolean isCanJiaFlag, List<String> stringList, Context mContext, List<ShowPublishInfo> showPublishInfos) {
        this.isCanJiaFlag = isCanJiaFlag;
        this.stringList = stringList;
        this.mContext = mContext;
        this.showPublishInfos = showPublishInfos;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the banner, 1 the price, 2 the store and 3 the evaluations. Every later
        // position is the web view, and with getItemCount fixed at 5 that is only position 4.
        if (position == 0) {
            return HEADER_BANNER_TYPE;
        } else if (position == 1) {
            return isCanJiaFlag ? COMMODITY_PRICE_TITLE_CANJIA_TYPE : COMMODITY_PRICE_TITLE_TYPE;
        } else if (position == 2) {
            return SPECIFICATION_STORE_INFO_TYPE;
        } else if (position == 3) {
            return EVALUATION_TYPE;
        } else {
            return WEBVIEW_DETAILS_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false, because RecyclerView attaches the item
        // view itself.
        if (viewType == HEADER_BANNER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_commodity_banner_item, parent, false);
            return new HeaderBannerViewHolder(view);
        } else if (viewType == COMMODITY_PRICE_TITLE_TYPE || viewType == COMMODITY_PRICE_TITLE_CANJIA_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_commodity_price_item, parent, false);
            return new CommodityPriceViewHolder(view);
        } else if (viewType == SPECIFICATION_STORE_INFO_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_commodity_store_info_item, parent, false);
            return new StoreInfoViewHolder(view);
        } else if (viewType == EVALUATION_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_commodity_evaluation_item, parent, false);
            return new EvaluationViewHolder(view);
        } else if (viewType == WEBVIEW_DETAILS_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_commodity_details_item, parent, false);
            return new DetailsViewHolder(view);
        }

        // Reached only for an id outside the six constants, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The dispatch goes by holder class, not position, so the two price type ids share one
        // branch.
        if (holder instanceof HeaderBannerViewHolder) {
            ((HeaderBannerViewHolder) holder).bindData();
        } else if (holder instanceof CommodityPriceViewHolder) {
            ((CommodityPriceViewHolder) holder).bindData();
        } else if (holder instanceof StoreInfoViewHolder) {
            ((StoreInfoViewHolder) holder).bindData();
        } else if (holder instanceof EvaluationViewHolder) {
            ((EvaluationViewHolder) holder).bindData();
        } else if (holder instanceof DetailsViewHolder) {
            ((DetailsViewHolder) holder).bindData();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed row count: the page has five rows however many images or evaluations there are.
        return 5;
    }

    /**
     * Holds the image carousel and the text counter that shows the current page out of the total.
     */
    private class HeaderBannerViewHolder extends RecyclerView.ViewHolder {
        private MZBannerView mzBannerView;
        private TextView changePositionTv;

        public HeaderBannerViewHolder(View itemView) {
            super(itemView);
            mzBannerView = itemView.findViewById(R.id.banner);
            // The indicator dots are hidden because the counter text shows the page position
            // instead.
            mzBannerView.setIndicatorVisible(false);
            mzBannerView.setDuration(3000);
            changePositionTv = itemView.findViewById(R.id.tv_banner_position);
        }

        public void bindData() {
            //设置新的图片组
            mzBannerView.setPages(stringList, new MZHolderCreator<CommodityBannerHolder>() {
                @Override
                public CommodityBannerHolder createViewHolder() {
                    return new CommodityBannerHolder();
                }
            });


            // The counter resets to the first page on each bind; with 4 images it reads 1/4, and
            // with an empty list it reads 1/0.
            changePositionTv.setText("1/" + stringList.size());
            mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Updated from onPageScrolled, so the number changes while the user drags.
                    // Adding 1 turns the zero-based index into a count: index 2 of four images
                    // shows 3/4.
                    changePositionTv.setText((position + 1) + "/" + stringList.size());
                    Log.d("banner","==onPageScrolled==>"+position);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Starts automatic paging after the pages are set.
            mzBannerView.start();
        }
    }

    /**
     * 价格跟标题
     */
    private class CommodityPriceViewHolder extends RecyclerView.ViewHolder {

        /**
         * The price text is fixed and set once when the holder is created, so bindData has nothing
         * to update. The span covers index 0 to 1, only the currency sign, and sizes it at 15sp
         * converted to pixels.
         */
        public CommodityPriceViewHolder(View itemView) {
            super(itemView);

            TextView priceTv = itemView.findViewById(R.id.tv_price);
            SpannableString priceText = new SpannableString("¥ 22.99");
            priceText.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 15)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTv.setText(priceText);
        }

        public void bindData() {

        }
    }

    /**
     * 店铺信息
     */
    private class StoreInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView storeCoverImg;

        public StoreInfoViewHolder(View itemView) {
            super(itemView);

            storeCoverImg = itemView.findViewById(R.id.img_store_cover);
        }

        public void bindData() {
            // Loads the store cover on every bind from a fixed image URL through GlideUtils.
            GlideUtils.loadImageview(storeCoverImg, "http://pic1.win4000.com/pic/d/17/2ec13a9714.jpg");
        }
    }

    /**
     * 评价
     */
    private class EvaluationViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        /**
         * Built once per holder and reused as the footer of each adapter that bindData creates.
         */
        private View footView;

        public EvaluationViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_evalutaion);
            // A horizontal layout manager, so the evaluation cards scroll sideways inside this one
            // row.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            // Inflated without a parent; it gets attached later as the footer of the evaluation
            // adapter.
            footView = View.inflate(mContext, R.layout.recycler_commodity_evaluation_footview, null);
            TextView moreTv = footView.findViewById(R.id.tv_more);
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the more label only shows a short toast; no page is opened here.
                    Toast.makeText(mContext, "点击跳转全部评价页面", Toast.LENGTH_SHORT).show();
                }
            });

        }

        public void bindData() {
            // A new EvaluationAdapter over the shared showPublishInfos list is created on each
            // bind, gets the footer appended, and then replaces the strip's adapter.
            EvaluationAdapter evaluationSuperAdapter = new EvaluationAdapter(R.layout.recycler_commodity_evaluation_super_item, showPublishInfos);
            // Passes index 0, vertical orientation, and 10dp and 70dp converted to pixels; what
            // these arguments mean is decided by BaseQuickAdapter.
            evaluationSuperAdapter.addFooterView(footView, 0, LinearLayout.VERTICAL, AutoSizeUtils.dp2px(mContext, 10), AutoSizeUtils.dp2px(mContext, 70));
            recyclerView.setAdapter(evaluationSuperAdapter);
        }
    }

    /**
     * webview详情
     */
    private class DetailsViewHolder extends RecyclerView.ViewHolder {

        public DetailsViewHolder(View itemView) {
            super(itemView);
            // The page loads once in the constructor. Because bindData is empty, binding the row
            // again does not reload it.
            SevenWebView sevenWebView = itemView.findViewById(R.id.seven_webview);
            sevenWebView.loadUrl("https://www.baidu.com");
        }

        public void bindData() {

        }
    }

}
