/*
 * Binds each order review with the reviewer's avatar, name, time, text and photo grid, plus the
 * reviewed product's name, picture, SKU and price. When an appended review exists, a middle
 * section shows its day count, time, text and its own photo grid. Each bind builds new
 * CommentMidlePhotoAdapter and CommentPhotoAdapter instances over the item's attachment lists. For
 * video reviews it first copies the review's thumbnail into the first attachment so those adapters
 * can show it. Taps on the action button and on thumbnails go to the one OnClickListener, with a
 * flag telling which grid a photo came from.
 */
package com.zalletia.user.adapter;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.OrderCommentInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.user.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommentOrderAdapter extends BaseQuickAdapter<OrderCommentInfo.ListBean, BaseViewHolder> {

    /**
     * Host callback; with none set, taps on the button and on photos are ignored.
     */
    private OnClickListener onClickListener;

    public CommentOrderAdapter(int layoutResId, @Nullable List<OrderCommentInfo.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final OrderCommentInfo.ListBean item) {
        if (item != null) {

            // Without an appended review the button reads "写追评" and the middle section is removed;
            // with one it reads "再次购买". Both cases call the same onClick, so the host must tell
            // them apart from the item.
            if (item.getEstimateAppend() == null) {
                //为空则没追评 需要追评
                helper.setText(R.id.tv_comment, "写追评");
                helper.setGone(R.id.rly_midle_view, false);

            } else {//不为空则显示
                helper.setText(R.id.tv_comment, "再次购买");
                // A day count of 0 prints "当" in place of the number, giving "购买后当天追评"; a count of
                // 3 gives "购买后3天追评".
                helper.setText(R.id.img_cover_midle, "购买后" + (item.getEstimateAppend().getDayAfterComplete() == 0 ? "当" : item.getEstimateAppend().getDayAfterComplete()) + "天追评");
                // createTime is a string parsed with Long.valueOf, so it must be a whole number or
                // the bind throws NumberFormatException.
                helper.setText(R.id.tv_time_midle, TimeUtils.getCommentTime(Long.valueOf(item.getEstimateAppend().getCreateTime())));
                helper.setText(R.id.tv_content_midel, item.getEstimateAppend().getIntro());

                RecyclerView recycler_photo_midel = helper.getView(R.id.recycler_photo_midel);
                // A new three-column vertical GridLayoutManager is set on every bind.
                recycler_photo_midel.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
                // Rows are recycled, so the decoration is added only when none exists; adding one
                // on every bind would stack the offsets.
                if (recycler_photo_midel.getItemDecorationCount() == 0) {
                    recycler_photo_midel.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            outRect.top = 0;
                            outRect.bottom = 0;
                            int posotion = parent.getChildLayoutPosition(view);
                            // Column 0 gets 8dp on both sides and columns 1 and 2 get it only on
                            // the right. Three cells therefore have 8dp at both edges and 8dp gaps
                            // between them.
                            switch (posotion % 3) {
                                case 0:
                                    outRect.left = AutoSizeUtils.dp2px(mContext, 8);
                                    outRect.right = AutoSizeUtils.dp2px(mContext, 8);
                                    break;
                                case 1:
                                    outRect.left = 0;
                                    outRect.right = AutoSizeUtils.dp2px(mContext, 8);
                                    break;
                                case 2:
                                    outRect.left = 0;
                                    outRect.right = AutoSizeUtils.dp2px(mContext, 8);
                                    break;
                            }
                        }
                    });
                }

                // The appended review's category is compared as the string "2". In that case its
                // thumb is copied into the first attachment's videoThumbUrl, and a null or empty
                // attachment list skips the copy.
                if (item.getEstimateAppend().getCategory().equals("2")) {
                    if (item.getEstimateAppend().getAdjuncts() != null && item.getEstimateAppend().getAdjuncts().size() > 0) {
                        item.getEstimateAppend().getAdjuncts().get(0).setVideoThumbUrl(item.getEstimateAppend().getThumb());
                    }
                }
                // The count is the list size, or 0 when the list is null.
                CommentMidlePhotoAdapter recycler_photo_midelAdapter = new CommentMidlePhotoAdapter(R.layout.recycler_comment_photo_item, item.getEstimateAppend().getAdjuncts(),
                        item.getEstimateAppend().getAdjuncts() == null ? 0 : item.getEstimateAppend().getAdjuncts().size());
                recycler_photo_midelAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // isMidel true marks photos from the appended review; position is the
                        // index within that review's attachment list.
                        if (view.getId() == R.id.img_cover) {
                            if (onClickListener != null) {
                                onClickListener.onClickPhoto(item, true, position);
                            }
                        }
                    }
                });
                recycler_photo_midel.setAdapter(recycler_photo_midelAdapter);
                helper.setVisible(R.id.rly_midle_view, true);
            }

            // getEstimateCommodity is used here and below without a null check, so every item must
            // carry it.
            helper.setText(R.id.tv_sku, "规格：" + item.getEstimateCommodity().getCommoditySku());
            // 设置头像
            GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_cover)), item.getHeadPic());
            helper.setText(R.id.tv_time, TimeUtils.getCommentTime(Long.valueOf(item.getCreateTime())));
            helper.setText(R.id.tv_content, item.getIntro());
            helper.setText(R.id.tv_name, item.getNickname());
            RecyclerView recycler_photo = helper.getView(R.id.recycler_photo);
            recycler_photo.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
            if (recycler_photo.getItemDecorationCount() == 0) {
                recycler_photo.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.top = 0;
                        outRect.bottom = 0;
                        // Same column spacing as the appended-review grid: 8dp at both edges and
                        // between cells.
                        int posotion = parent.getChildLayoutPosition(view);
                        switch (posotion % 3) {
                            case 0:
                                outRect.left = AutoSizeUtils.dp2px(mContext, 8);
                                outRect.right = AutoSizeUtils.dp2px(mContext, 8);
                                break;
                            case 1:
                                outRect.left = 0;
                                outRect.right = AutoSizeUtils.dp2px(mContext, 8);
                                break;
                            case 2:
                                outRect.left = 0;
                                outRect.right = AutoSizeUtils.dp2px(mContext, 8);
                                break;
                        }
                    }
                });
            }

            // Here category is an int. The copy also needs a non-empty thumb, so a blank thumb
            // leaves the first attachment's videoThumbUrl as it was.
            if (item.getCategory() == 2) {
                // 视频
                if (item.getAdjuncts() != null && item.getAdjuncts().size() > 0 && !TextUtils.isEmpty(item.getThumb())) {
                    item.getAdjuncts().get(0).setVideoThumbUrl(item.getThumb());
                }
            }
            CommentPhotoAdapter recycler_photoAdapter = new CommentPhotoAdapter(R.layout.recycler_comment_photo_item, item.getAdjuncts(),
                    item.getAdjuncts() == null ? 0 : item.getAdjuncts().size());
            recycler_photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.img_cover) {
                        if (onClickListener != null) {
                            onClickListener.onClickPhoto(item, false, position);
                        }
                    }
                }
            });
            recycler_photo.setAdapter(recycler_photoAdapter);

            helper.setText(R.id.tv_commodiy_intro, item.getEstimateCommodity().getCommodityName());
            GlideUtils.loadRectImageViewNo(((ImageView) helper.getView(R.id.img_commodity_cover)), item.getEstimateCommodity().getCommodityPic(), 10);
            TextView tv_price = ((TextView) helper.getView(R.id.tv_price));
            // The typeface is loaded from assets on every bind, and createFromAsset throws if
            // DINMittelschrift.otf is absent.
            Typeface dinMittelschrift = Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");
            tv_price.setTypeface(dinMittelschrift);

            // The span covers only index 0 to 1, so just the "￥" sign is drawn at 10sp while the
            // price keeps the view's own size; "99.00" shows a small ￥ before a full-size 99.00.
            SpannableString spanStr = new SpannableString("￥" + item.getEstimateCommodity().getCommodityPriceStr());
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 10));
            spanStr.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setText(spanStr);
            TextView tv_comment = ((TextView) helper.getView(R.id.tv_comment));
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(item);

                    }
                }
            });

        }
    }

    /**
     * Holds one listener, and setting it replaces any earlier one; the binding code reads it at
     * tap time, so setting it after binding still works.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * onClick serves the action button for both button texts; onClickPhoto serves thumbnails in
     * either grid, and isMidel tells the appended-review grid from the main one.
     */
    public interface OnClickListener {
        void onClick(OrderCommentInfo.ListBean item);

        void onClickPhoto(OrderCommentInfo.ListBean item, boolean isMidel, int position);
    }

}
