/*
 * Binds each topic row: the title prefixed with "# ", a blurred cover image, and a horizontal
 * strip of the topic's dynamics rendered by AllTopicSuperAdapter. Tapping the cover, or scrolling
 * the strip to its end, opens the topic details route with the topic id. When a topic has three or
 * more dynamics, an empty entry of type 1 is appended to the topic's own list, and the nested
 * adapter draws it as a "more" footer. Like toggles from the nested adapter are passed up through
 * OnTopicClickListener.
 */
package com.zalletia.publish.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.AllTopicInfo;
import com.zalletia.base.utils.EndlessRecyclerOnScrollListener;
import com.zalletia.library_res.GlideBlurTransformer;
import com.zalletia.publish.R;

import java.util.List;

public class AllTopicAdapter extends BaseQuickAdapter<AllTopicInfo.ListBean, BaseViewHolder> {


    public AllTopicAdapter(int layoutResId, @Nullable List<AllTopicInfo.ListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final AllTopicInfo.ListBean item) {

        if (item != null) {
            helper.setText(R.id.tv_topic_title, "# " + item.getTitle());
            // The image is loaded straight into the cover view, so a new load replaces any earlier
            // one on the same view. thumbnail(0.1f) first shows a load at a tenth
            // of the size.
            Glide.with(mContext).load(item.getCoverPic()).thumbnail(0.1f).apply(RequestOptions.bitmapTransform(new GlideBlurTransformer(mContext, 30, 1))).into((ImageView) helper.getView(R.id.img_topic_cover));
            ImageView img_cover = helper.getView(R.id.img_topic_cover);
            img_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/publish/topic_details")
                            .withString("id", item.getId())
                            .navigation();
                }
            });

            if (item.getFwDynamics() != null && item.getFwDynamics().size() > 0) {
                // The divider and strip are made visible again explicitly because a recycled
                // holder may have had them hidden for a topic with no dynamics.
                helper.setVisible(R.id.view_line,true);
                helper.setVisible(R.id.recycler_topic, true);
                RecyclerView recycler_topic = helper.getView(R.id.recycler_topic);
                // Row views are reused, so earlier listeners are cleared first. Otherwise each
                // bind would stack another listener, and one scroll to the end could navigate once
                // per topic that was ever bound to this view.
                recycler_topic.clearOnScrollListeners();
                recycler_topic.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                    @Override
                    public void onLoadMore() {
                       ARouter.getInstance().build("/publish/topic_details").withString("id",item.getId()).navigation();
                    }
                });
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(RecyclerView.HORIZONTAL);
                recycler_topic.setLayoutManager(manager);
                // This appends to the item's list in place, so the last-entry check stops a second
                // footer on a later bind. For example, three dynamics become four entries on the
                // first bind and stay at four after that.
                if (item.getFwDynamics().size() >= 3 && item.getFwDynamics().get(item.getFwDynamics().size() - 1).getType() != 1) {
                    AllTopicInfo.ListBean.FwDynamicsBean fwDynamicsBean = new AllTopicInfo.ListBean.FwDynamicsBean();
                    fwDynamicsBean.setType(1);
                    item.getFwDynamics().add(fwDynamicsBean);
                }
                // The nested adapter is rebuilt on every bind around the same list, so it shows
                // any footer just added and any like counts written back earlier.
                AllTopicSuperAdapter superAdapter = new AllTopicSuperAdapter(item.getFwDynamics(), item.getId());
                superAdapter.setOnZanClickListener(new AllTopicSuperAdapter.OnZanClickListener() {
                    @Override
                    public void onZanClic(String id, boolean flag) {
                        // Stays null until setOnTopicClickListener is called, and until then like
                        // toggles are dropped here.
                        if (onTopicClickListener != null) {
                            onTopicClickListener.onZanClick(id, flag);
                        }
                    }
                });
                recycler_topic.setAdapter(superAdapter);
            } else {
                // With no dynamics, the strip and divider are collapsed so the row shrinks to the
                // title and cover.
                helper.setGone(R.id.recycler_topic,false);
                helper.setGone(R.id.view_line,false);
            }
        }
    }

    private OnTopicClickListener onTopicClickListener;

    public void setOnTopicClickListener(OnTopicClickListener onTopicClickListener) {
        this.onTopicClickListener = onTopicClickListener;
    }

    /**
     * Receives the dynamic id and its like state after the tap, which is true when it has just
     * been liked.
     */
    public interface OnTopicClickListener {
        void onZanClick(String id, boolean flag);
    }

}
