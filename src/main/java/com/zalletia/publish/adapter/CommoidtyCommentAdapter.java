/*
 * Binds each commodity comment: avatar, name, time, text, comment and like counts, an optional SKU
 * line, a nested grid of up to three attachments, and like, reply, comment-page and share actions.
 * Photo taps, like toggles and sent replies are not handled here. They are forwarded through
 * OnFullScreenListener, which the host sets. A like tap updates the item in place before it
 * reports, so a later rebind shows the new state. Like and reply first check the login state. The
 * reply dialog casts mContext to AppCompatActivity, so the adapter needs an activity context.
 */
package com.zalletia.publish.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.CommodityCommentInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.TextMsgInputDialog;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.publish.R;
import com.zalletia.sign.activity.ShareDialog;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommoidtyCommentAdapter extends BaseQuickAdapter<CommodityCommentInfo.ListBean, BaseViewHolder> {

    public CommoidtyCommentAdapter(int layoutResId, @Nullable List<CommodityCommentInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommodityCommentInfo.ListBean item) {
        GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_cover)), item.getHeadPic());

        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_time, TimeUtils.getCommentTime(Long.valueOf(item.getCreateTime())))
                .setText(R.id.tv_content, item.getIntro())
                .setText(R.id.tv_dynamic_comment, "" + item.getCommentCount())
                .setText(R.id.tv_dynamic_zan, TimeUtils.changeBigNumberStr(item.getLikeCount()));

        // The SKU line shows only when both the order commodity and its SKU are present. Otherwise
        // it is collapsed so a recycled row does not keep an old value.
        if(item.getOrderCommodity()!=null&&item.getOrderCommodity().getCommoditySku()!=null){
            helper.setText(R.id.tv_sku,"规格："+item.getOrderCommodity().getCommoditySku());
            helper.setVisible(R.id.tv_sku,true);
        }else{
            helper.setGone(R.id.tv_sku,false);
        }

        RecyclerView recycler_photo = helper.getView(R.id.recycler_photo);
        recycler_photo.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        // Row views are reused and keep their decorations, so the spacing is added only once.
        // Without this check, each bind would add another decoration and the gaps would grow.
        if (recycler_photo.getItemDecorationCount() == 0) {
            recycler_photo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = 0;
                    outRect.bottom = 0;
                    // The column is the position modulo 3. Column 0 gets 7 dp on its right, column
                    // 1 gets 8 dp, and column 2 gets none. For example, position 4 falls in column
                    // 1 and gets 8 dp.
                    int position = parent.getChildLayoutPosition(view) % 3;

                    switch (position) {
                        case 0:
                            outRect.left = 0;
                            outRect.right = AutoSizeUtils.dp2px(mContext, 7);
                            break;
                        case 1:
                            outRect.left = 0;
                            outRect.right = AutoSizeUtils.dp2px(mContext, 8);
                            break;
                        case 2:
                            outRect.left = 0;
                            outRect.right = 0;
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        if (item.getFwDynamicAdjuncts() != null && item.getFwDynamicAdjuncts().size() > 0) {
            // For category 2, the first attachment's video URL is overwritten with the comment's
            // thumb, so the photo adapter loads that thumb as the video cover.
            if(item.getCategory()== 2){
                if(item.getFwDynamicAdjuncts()!= null && item.getFwDynamicAdjuncts().size() >0){
                    item.getFwDynamicAdjuncts().get(0).setVideoUrl(item.getThumb());
                }
            }
            // The full list size is passed in, so the third cell shows the total even though only
            // three cells are drawn.
            CommodityCommentPhotoAdapter adapter = new CommodityCommentPhotoAdapter(R.layout.recycler_commodity_comment_photo_item, item.getFwDynamicAdjuncts(),item.getFwDynamicAdjuncts().size());
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position is an index into this comment's attachment list, and it is
                    // passed on with the whole comment.
                    if (view.getId() == R.id.img_cover && onFullScreenListener != null) {
                        onFullScreenListener.onClickPhoto(item, position);
                    }
                }
            });
            recycler_photo.setAdapter(adapter);
            recycler_photo.setVisibility(View.VISIBLE);
        } else {
            recycler_photo.setVisibility(View.GONE);
        }
        TextView tv_dynamic_comment = helper.getView(R.id.tv_dynamic_comment);
        tv_dynamic_comment.setOnClickListener(v ->
                ARouter.getInstance().build("/publish/comment")
                        .withString("dynamicId", item.getId())
                        .navigation());

        TextView tv_dynamic_zan = helper.getView(R.id.tv_dynamic_zan);
        // The initial selected state is set from the item, and later taps toggle from that state.
        if (item.getLiked() == 0) {
            tv_dynamic_zan.setSelected(false);
            changeDrawable(tv_dynamic_zan, R.drawable.icon_dynamic_un_zan, 3);

        } else if (item.getLiked() == 1) {
            tv_dynamic_zan.setSelected(true);
            changeDrawable(tv_dynamic_zan, R.drawable.icon_dynamic_zan, 3);
        }

        tv_dynamic_zan.setOnClickListener(new View.OnClickListener() {
            // Each bind creates a new listener with its own counter, which is reloaded from the
            // item on every tap.
            private int likeCounts = 0;
            @Override
            public void onClick(View v) {

                // Without a login, the tap opens the login route and changes nothing.
                if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                    ARouter.getInstance()
                            .build("/sign/Login")
                            .navigation();
                    return;
                }

                // With no network, only a toast is shown, and the item and view stay as they were.
                if (!TimeUtils.checkNetworkStatu()) {
                    Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                    ARouter.getInstance()
                            .build("/sign/Login")
                            .navigation();
                    return;
                }
                likeCounts = item.getLikeCount();
                // The direction comes from the view's selected state. A selected label with a
                // count of 12 becomes unselected with 11, and an unselected one becomes selected
                // with 13.
                if (tv_dynamic_zan.isSelected()) {
                    tv_dynamic_zan.setSelected(false);
                    likeCounts--;
                    changeDrawable(tv_dynamic_zan, R.drawable.icon_dynamic_un_zan, 3);

                } else {
                    tv_dynamic_zan.setSelected(true);
                    likeCounts++;
                    changeDrawable(tv_dynamic_zan, R.drawable.icon_dynamic_zan, 3);

                }
                item.setLikeCount(likeCounts);
                item.setLiked(tv_dynamic_zan.isSelected() ? 1 : 0);
                tv_dynamic_zan.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));
                if (onFullScreenListener != null) {
                    // Reports the dynamic id and the new liked state after the item and label have
                    // already been updated.
                    onFullScreenListener.OnZanClickListener(item.getId(), tv_dynamic_zan.isSelected());
                }
            }
        });
        tv_dynamic_zan.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));
        TextView tv_comment_click = helper.getView(R.id.tv_comment_click);
        tv_comment_click.setOnClickListener(view -> {
                    if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                        ARouter.getInstance().build("/sign/Login").navigation();
                        return;
                    }
                    TextMsgInputDialog textMsgInputDialog = new TextMsgInputDialog(mContext);
                    // The cast fails with ClassCastException if mContext is not an
                    // AppCompatActivity.
                    Display d = ((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                    android.view.WindowManager.LayoutParams p = textMsgInputDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                    p.width = d.getWidth(); //宽度设置为全屏宽度
                    textMsgInputDialog.getWindow().setAttributes(p); //设置生效
                    textMsgInputDialog.setCancelable(true);
                    textMsgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    textMsgInputDialog.show();
                    textMsgInputDialog.setmOnTextSendListener((comment, flag) -> {
                        if (onFullScreenListener != null) {
                            // helper.getPosition() is read when the text is sent, not when the
                            // dialog opened, so it is the holder's position at send time.
                            onFullScreenListener.OnNewCommentClickListener(comment, helper.getPosition(), item.getId());
                        }
                    });

        });
        ImageView img_share_click = helper.getView(R.id.img_share_click);
        img_share_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeChatInfo shareWeChatInfo = new ShareWeChatInfo();
                // An empty topic falls back to a fixed prompt for the share description.
                String content = TextUtils.isEmpty(item.getTopic()) ? "点击查看详情" : item.getTopic();
                shareWeChatInfo.setShareDescription(content);
                shareWeChatInfo.setShareTitle(item.getIntro());
                shareWeChatInfo.setTargetId(item.getId());
                shareWeChatInfo.setReportObje("1");
                // The share link is built by appending the comment id to a fixed path.
                shareWeChatInfo.setShareUrl("https://wap.app.example/#/share/action/" + item.getId());
                shareWeChatInfo.setShareThumb(item.getThumb());
                ShareDialog shareDialog = new ShareDialog(mContext, shareWeChatInfo);
                shareDialog.show();
            }
        });

    }

    /**
     * The icon is sized to its minimum width and height, because setCompoundDrawables does not
     * size drawables by itself. Index 3 places it on the left and 1 on top, and any other index
     * leaves the label's drawables unchanged.
     */
    private void changeDrawable(TextView textView, int id, int index) {
        Drawable image = mContext.getResources().getDrawable(id);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        if (index == 3) {
            textView.setCompoundDrawables(image, null, null, null);
        } else if (index == 1) {
            textView.setCompoundDrawables(null, image, null, null);
        }
    }


    /**
     * Stays null until setOnFullScreenListener is called, and until then photo taps, like reports
     * and sent replies are dropped.
     */
    private OnFullScreenListener onFullScreenListener;

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    /**
     * Receives photo taps with the comment and the attachment index, like toggles with the new
     * state, and submitted reply text with the row position and comment id.
     */
    public interface OnFullScreenListener {
        void onClickPhoto(CommodityCommentInfo.ListBean item, int position);

        void OnZanClickListener(String id, boolean flag);

        void OnNewCommentClickListener(String comment, int position, String id);
    }
}
