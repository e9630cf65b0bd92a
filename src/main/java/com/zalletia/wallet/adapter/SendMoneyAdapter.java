/*
 * Binds the user's sent promotion entries into rich list rows. convert first fills the shared
 * header: avatar, cue text, time, received-over-target count, and the total price in a custom
 * font. It then registers four child views for clicks and switches on dmType to reveal one of six
 * content panels and fill it with commodity, brand, link, a nested photo grid or a video cover.
 * Last, it fills the browse, share and spread figures and wires a toggle that expands or collapses
 * the result panel. setFront and changeDrawable are the helpers for the font and the trailing
 * arrow icon.
 */
package com.zalletia.wallet.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.SendMoneyInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.wallet.R;

import java.util.List;

public class SendMoneyAdapter extends BaseQuickAdapter<SendMoneyInfo.ListBean, BaseViewHolder> {


    public SendMoneyAdapter(int layoutResId, @Nullable List<SendMoneyInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendMoneyInfo.ListBean item) {
        // A null item is skipped, leaving the recycled row as it was.
        if (item != null) {
            GlideUtils.loadImageViewCircle(helper.getView(R.id.img_user_avatar), item.getHeadPic(), R.drawable.default_feed_avatar);
            // The count text joins a fixed prefix, the acquired count and the target; 3 of 10
            // reads as the prefix followed by "3/10".
            helper.setText(R.id.tv_title_type, "推广红包")
                    .setText(R.id.tv_city, item.getCue())
                    .setText(R.id.tv_time, TimeUtils.getWalletTime(item.getCreateTime()))
                    .setText(R.id.tv_counts, "已领" + item.getAcquirePeople() + "/" + item.getTargetNumber());

            // The total price gets a currency sign and two spaces in front, and is drawn in the
            // asset font by setFront.
            setFront("¥  " + item.getTotalPriceStr(), helper.getView(R.id.tv_money_value));

            // These four ids report taps through this adapter's item-child click listener, where
            // the host tells them apart by view id.
            helper.addOnClickListener(R.id.rly_redpack_content);
            helper.addOnClickListener(R.id.rly_agin_send);
            helper.addOnClickListener(R.id.tv_share_redpack);
            helper.addOnClickListener(R.id.view_click);
            // Each case shows its own panel and hides the other five, so a recycled row that last
            // showed another type is cleared. A dmType outside 0 to 5 matches no case and leaves
            // the panels as the recycled row had them.
            switch (item.getDmType()) {
                case 0: {
                    helper.setVisible(R.id.rly_null_type, true);
                    helper.setGone(R.id.rly_photo_type, false);
                    helper.setGone(R.id.rly_brand_type, false);
                    helper.setGone(R.id.rly_link_type, false);
                    helper.setGone(R.id.rly_video_type, false);
                    helper.setGone(R.id.rly_commodity_type, false);
                    break;
                }
                case 1: {
                    helper.setVisible(R.id.rly_commodity_type, true);
                    helper.setGone(R.id.rly_brand_type, false);
                    helper.setGone(R.id.rly_photo_type, false);
                    helper.setGone(R.id.rly_null_type, false);
                    helper.setGone(R.id.rly_link_type, false);
                    helper.setGone(R.id.rly_video_type, false);
                    // The commodity panel takes cover, title and inventory from getCommodity. The
                    // bottom price is passed through TimeUtils.changeCommodityStr before display.
                    GlideUtils.loadImageview(helper.getView(R.id.img_commodity_type_cover),
                            item.getCommodity().getCoverPic(),
                            R.drawable.default_rectangle_no_round);
                    helper.setText(R.id.tv_commodity_type_name, item.getCommodity().getTitle())
                            .setText(R.id.tv_commodity_type_money,
                                    TimeUtils.changeCommodityStr(item.getCommodity().getBottomPriceStr()))
                            .setText(R.id.tv_commodity_type_number, "数量 " + item.getCommodity().getTotalInventory());
                    break;
                }
                case 2: {
                    helper.setVisible(R.id.rly_brand_type, true);
                    helper.setGone(R.id.rly_photo_type, false);
                    helper.setGone(R.id.rly_null_type, false);
                    helper.setGone(R.id.rly_link_type, false);
                    helper.setGone(R.id.rly_video_type, false);
                    helper.setGone(R.id.rly_commodity_type, false);
                    // The brand logo is cropped to a circle and uses the same placeholder as the
                    // header avatar.
                    GlideUtils.loadImageViewCircle(helper.getView(R.id.img_brand_type_logo),
                            item.getBrand().getLogoPic(),
                            R.drawable.default_feed_avatar);
                    helper.setText(R.id.tv_brand_type_name, item.getBrand().getBrandName())
                            .setText(R.id.tv_brand_type_intro, item.getBrand().getIntro());
                    break;
                }
                case 3: {
                    helper.setVisible(R.id.rly_link_type, true);
                    helper.setGone(R.id.rly_photo_type, false);
                    helper.setGone(R.id.rly_brand_type, false);
                    helper.setGone(R.id.rly_null_type, false);
                    helper.setGone(R.id.rly_video_type, false);
                    helper.setGone(R.id.rly_commodity_type, false);
                    // The link panel shows getSortUrl as plain text, with no click handling here.
                    helper.setText(R.id.tv_link_type_value, item.getSortUrl());
                    break;
                }
                case 4: {
                    helper.setVisible(R.id.rly_photo_type, true);
                    helper.setGone(R.id.rly_null_type, false);
                    helper.setGone(R.id.rly_brand_type, false);
                    helper.setGone(R.id.rly_link_type, false);
                    helper.setGone(R.id.rly_video_type, false);
                    helper.setGone(R.id.rly_commodity_type, false);
                    RecyclerView rvPhoto = helper.getView(R.id.recycler_photo);
                    // A new three-column vertical grid manager is set on every bind, replacing
                    // whatever the recycled row held.
                    rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
                    // With no decoration yet, a horizontal divider drawn with
                    // item_agin_divider_shape is added. When one is already attached, another is
                    // added only if slot 0 reads null, which keeps repeated binds of a recycled
                    // row from stacking dividers.
                    if (rvPhoto.getItemDecorationCount() > 0) {
                        if (rvPhoto.getItemDecorationAt(0) == null) {
                            DividerItemDecoration horizontalItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                            horizontalItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.item_home_divider_shape));
                            rvPhoto.addItemDecoration(horizontalItemDecoration);
                        }
                    } else {
                        DividerItemDecoration horizontalItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                        horizontalItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.item_agin_divider_shape));
                        rvPhoto.addItemDecoration(horizontalItemDecoration);
                    }

                    // The nested adapter gets the full attachment list plus its size, so its third
                    // cell can show the total, such as 7, even though only three cells are drawn.
                    final SendMoneyPhotoAdapter sendMoneyPhotoAdapter = new SendMoneyPhotoAdapter(R.layout.recycler_send_money_photo_item, item.getAdjuncts(), item.getAdjuncts().size());
                    // A tap on a grid cover or on the count overlay opens the details route with
                    // this entry's id.
                    sendMoneyPhotoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (view.getId() == R.id.rly_counts_photo || view.getId() == R.id.img_cover) {
                                ARouter.getInstance().build("/publish/redpack_details")
                                        .withString("redpack_id", item.getId())
                                        .navigation();
                            }
                        }
                    });
                    rvPhoto.setAdapter(sendMoneyPhotoAdapter);
                    break;
                }
                case 5: {
                    helper.setVisible(R.id.rly_video_type, true);
                    helper.setGone(R.id.rly_null_type, false);
                    helper.setGone(R.id.rly_brand_type, false);
                    helper.setGone(R.id.rly_link_type, false);
                    helper.setGone(R.id.rly_photo_type, false);
                    helper.setGone(R.id.rly_commodity_type, false);
                    // The video panel uses the cover URL from the first attachment's metadata,
                    // with corner value 2 and a rectangular placeholder.
                    GlideUtils.loadRectImageView(helper.getView(R.id.img_video_type_cover),
                            item.getAdjuncts().get(0).getAdjunctMetaBeanY().getCoverUrl(),
                            R.drawable.default_rectangle_no_round,
                            2);
                    break;
                }

            }

            // Browse, share and spread figures go to tv_share_click, tv_share_count and
            // tv_share_look respectively, each in the asset font.
            setFront(item.getSpreadResult().getBrowse(), helper.getView(R.id.tv_share_click));
            setFront(item.getSpreadResult().getShare(), helper.getView(R.id.tv_share_count));
            setFront(item.getSpreadResult().getSpread(), helper.getView(R.id.tv_share_look));

            // The selected flag of tv_share_result records whether the result panel is expanded.
            // Every bind resets it to collapsed with the up icon, so a recycled row never inherits
            // another entry's expanded state.
            TextView textView = helper.getView(R.id.tv_share_result);
            textView.setSelected(false);
            changeDrawable(textView, R.drawable.icon_result_up);
            helper.setGone(R.id.lly_result_share, false);
            helper.setGone(R.id.view_space2, false);
            // The listener is replaced on each bind and captures this holder. Expanding shows
            // view_space2 and lly_result_share with the down icon; collapsing hides both and
            // restores the up icon.
            textView.setOnClickListener(v -> {
                if (textView.isSelected()) {
                    changeDrawable(textView, R.drawable.icon_result_up);
                    textView.setSelected(false);
                    helper.setGone(R.id.lly_result_share, false);
                    helper.setGone(R.id.view_space2, false);
                } else {
                    helper.setVisible(R.id.view_space2, true);
                    changeDrawable(textView, R.drawable.icon_result_down);
                    textView.setSelected(true);
                    helper.setVisible(R.id.lly_result_share, true);
                }
            });
        }
    }

    /**
     * Builds the typeface from DINMittelschrift.otf in the application's assets on every call,
     * then applies it and sets the text.
     */
    public void setFront(String titleStr, TextView textView) {
        Typeface typeFace = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "DINMittelschrift.otf");
        textView.setTypeface(typeFace);
        textView.setText(titleStr);
    }

    private void changeDrawable(TextView textView, int id) {
        // The drawable is looked up by resource id from the adapter's context.
        Drawable drawables = mContext.getResources().getDrawable(id);
        // 此方法必须调用
        drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
        // setCompoundDrawables draws with the bounds exactly as set and does not fill them in, so
        // the setBounds call above, sized to the minimum width and height, is what makes the icon
        // appear. Only the right-hand slot is used, and the other three are cleared.
        textView.setCompoundDrawables(null, null, drawables, null);
    }
}
