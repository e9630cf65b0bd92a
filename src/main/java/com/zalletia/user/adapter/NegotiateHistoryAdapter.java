/*
 * Renders each negotiation history record as a row with avatar, user name and formatted operation
 * time, plus two nested lists built afresh on every bind. The first list shows one text line per
 * detail string through NegotiateHistorySuperAdapter. The second is a three-column picture grid
 * through NegotiatePhotoSuperAdapter, hidden when the picture list is null or empty.
 */
package com.zalletia.user.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.NegotiateHistoryInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.user.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class NegotiateHistoryAdapter extends BaseQuickAdapter<NegotiateHistoryInfo, BaseViewHolder> {
    public NegotiateHistoryAdapter(int layoutResId, @Nullable List<NegotiateHistoryInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NegotiateHistoryInfo item) {
        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_avatar), item.getHeadImg(), R.drawable.default_feed_avatar);
        helper.setText(R.id.tv_user_name, item.getUserName())
                .setText(R.id.tv_time, TimeUtils.getTimeMillis(Long.valueOf(item.getOperateTime())));
        RecyclerView rvList = helper.getView(R.id.recycler_history_super);
        // A new layout manager and adapter are set on every bind, so a reused row never keeps the
        // previous record's details.
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(new NegotiateHistorySuperAdapter(R.layout.recycler_negotiate_history_super_item, item.getDetails()));
        if (item.getPics() != null && item.getPics().size() > 0) {
            helper.setVisible(R.id.recycler_history_photo_super, true);
            RecyclerView rvPhotoList = helper.getView(R.id.recycler_history_photo_super);
            rvPhotoList.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            NegotiatePhotoSuperAdapter photoSuperAdapter = new NegotiatePhotoSuperAdapter(R.layout.recycler_show_photo_item, item.getPics());
            // Rows are reused, so the decoration added by an earlier bind is removed first;
            // RecyclerView adds up the offsets of all decorations, so without this each rebind
            // would add another 15dp of left inset to every image.
            if (rvPhotoList.getItemDecorationCount() > 0) {
                rvPhotoList.removeItemDecorationAt(0);
            }
            rvPhotoList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = 0;
                    outRect.bottom = 0;
                    // All three columns (position % 3 giving 0, 1 or 2) get the same 15dp left
                    // inset, no right inset and no vertical gap; for example, position 4 is column
                    // 1 and gets 15dp on the left.
                    switch (parent.getChildLayoutPosition(view) % 3) {
                        case 0:
                            outRect.left = AutoSizeUtils.dp2px(mContext, 15);
                            outRect.right = 0;
                            break;
                        case 1:
                            outRect.left = AutoSizeUtils.dp2px(mContext, 15);
                            outRect.right = 0;
                            break;
                        case 2:
                            outRect.left = AutoSizeUtils.dp2px(mContext, 15);
                            outRect.right = 0;
                            break;
                    }
                }
            });
            rvPhotoList.setAdapter(photoSuperAdapter);
        } else {
            // The false argument hides the grid, while the other branch shows it again, so a
            // reused row shows pictures only for records that have them.
            helper.setGone(R.id.recycler_history_photo_super, false);
        }
    }
}
