/*
 * Shows a grid of picked media for attaching photos or videos. Each entry is drawn as a photo, as
 * the add tile, or as a thumbnail loaded from a url or local file, and every kind except the add
 * tile shows a delete button. Tile size and the add icon come from the values set by setType,
 * which are read again on every bind. Long presses go to an optional listener. The reorder
 * callbacks swap entries in the tracked list and refuse a move onto the item tagged 100.
 */
package com.zalletia.user.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 动态添加图片
 * */
public class TakePhotoVideoAdapter extends BaseQuickAdapter<TCVideoFileInfo, BaseViewHolder> implements SelectPhotoTypeItemTouchAdapterHelperCallback {
    /**
     * -1 selects 110dp tiles and the plain add icon. Any other value gives 88dp tiles and the
     * alternate add icon.
     */
    private int type = -1;
    /**
     * This is compared only with 9 in convert. At 9 the night add icon replaces whichever add icon
     * type chose.
     */
    private int limitNumber = 9;

    public void setType(int type, int limitNumber) {
        this.type = type;
        this.limitNumber = limitNumber;
    }

    /**
     * Holds the adapter's list from the constructor, then the list last passed to setNewData;
     * changeItme swaps in this list.
     */
    private List<TCVideoFileInfo> tcVideoFileInfos;

    public TakePhotoVideoAdapter(int layoutResId, @Nullable List<TCVideoFileInfo> data) {
        super(layoutResId, data);
        // Tracking starts on the same list the base adapter holds, so swaps in changeItme reorder
        // the bound data itself.
        this.tcVideoFileInfos = getData();
    }

    @Override
    public void setNewData(@Nullable List<TCVideoFileInfo> data) {
        super.setNewData(data);
        // Keeps the tracked list in step with the adapter's data. Without this, changeItme would
        // go on swapping the previous list.
        this.tcVideoFileInfos = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TCVideoFileInfo item) {
        ImageView img_video_cover = helper.getView(R.id.img_video_cover);
        // The existing params object is edited and then assigned back, so the tile size is applied
        // again on every bind.
        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) img_video_cover.getLayoutParams();
        if (type == -1) {
            relativeLayout.height = AutoSizeUtils.dp2px(mContext, 110);
            relativeLayout.width = AutoSizeUtils.dp2px(mContext, 110);
        } else {
            relativeLayout.height = AutoSizeUtils.dp2px(mContext, 88);
            relativeLayout.width = AutoSizeUtils.dp2px(mContext, 88);
        }
        img_video_cover.setLayoutParams(relativeLayout);
        if (item.isHowPhoto()) {
            helper.setVisible(R.id.img_delect, true);
            img_video_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadRectImageViewNo((ImageView) helper.getView(R.id.img_video_cover), item.getThumbPath(), 10);
        } else if (item.isHowAdd()) {
            // The add tile never shows the delete button.
            helper.setGone(R.id.img_delect, false);
            img_video_cover.setScaleType(ImageView.ScaleType.FIT_XY);
            if (type == -1) {
                helper.setImageDrawable(R.id.img_video_cover, mContext.getResources().getDrawable(R.drawable.icon_add_photo));
            } else {
                helper.setImageDrawable(R.id.img_video_cover, mContext.getResources().getDrawable(R.drawable.icon_refund_up_photo));
            }
            if (limitNumber == 9) {// a limit of 9 always uses the night add icon
                helper.setImageDrawable(R.id.img_video_cover, mContext.getResources().getDrawable(R.drawable.icon_add_photo_night));
            }
        } else {
            img_video_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            helper.setVisible(R.id.img_delect, true);
            // A non-empty url takes priority. Otherwise the local file path is loaded through a
            // file Uri.
            GlideUtils.loadRectImageViewNo((ImageView) helper.getView(R.id.img_video_cover), TextUtils.isEmpty(item.getUrl()) ? Uri.fromFile(new File(item.getFilePath())) : item.getUrl(), 10);
        }
        // Both clicks reach the base adapter's child-click listener, which has to tell delete from
        // open by the view id.
        helper.addOnClickListener(R.id.img_delect);
        helper.addOnClickListener(R.id.img_video_cover);
        helper.getView(R.id.img_video_cover).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (selectPhotoLongListener != null)
                    selectPhotoLongListener.onLongClick(item, helper);
                // Returning true consumes the long press even when no listener is set, so no
                // ordinary click follows it.
                return true;
            }
        });
    }

    private SelectPhotoLongListener selectPhotoLongListener;

    public void setSelectPhotoLongListener(SelectPhotoLongListener selectPhotoLongListener) {
        this.selectPhotoLongListener = selectPhotoLongListener;
    }

    public interface SelectPhotoLongListener {
        void onLongClick(TCVideoFileInfo tcVideoFileInfo, BaseViewHolder helper);
    }

    @Override
    public boolean changeItme(int fromPosition, int toPosition) {
        // Collections.swap throws IndexOutOfBoundsException when either position is outside the
        // tracked list. The move is only animated after the data has changed.
        Collections.swap(tcVideoFileInfos, fromPosition, toPosition);
        // 更新数据
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean canMovew(int fromPosition, int toPosition) {
        // Only the target position is checked here, so a move onto the tagged item is refused
        // while the source is not examined.
        return getItem(toPosition).getTag() != 100;// 判断照片是不是加号
    }
}
