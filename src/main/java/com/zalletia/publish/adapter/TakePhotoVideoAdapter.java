/*
 * Shows a grid of picked photos and videos plus an add slot, and supports reordering through the
 * item-touch callback it implements. A cell is drawn as a photo from its thumbnail path, as the
 * add slot with a day or night icon, or otherwise as media loaded from its URL. When that URL is
 * empty, the media is loaded from its local file path instead. Taps on the delete icon and the
 * cover go to the owner's child-click handling, and long presses go to the registered
 * SelectPhotoLongListener.
 */
package com.zalletia.publish.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.publish.R;
import com.zalletia.user.adapter.SelectPhotoTypeItemTouchAdapterHelperCallback;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TakePhotoVideoAdapter extends BaseQuickAdapter<TCVideoFileInfo, BaseViewHolder> implements SelectPhotoTypeItemTouchAdapterHelperCallback {
    private SelectPhotoLongListener selectPhotoLongListener;
    private List<TCVideoFileInfo> tcVideoFileInfos;
    private int type =-1;
    private int limitNumber=9;
    public TakePhotoVideoAdapter(int layoutResId, @Nullable List<TCVideoFileInfo> data) {
        super(layoutResId, data);
    }
    /**
     * A type of -1 picks the day add icon, and any other value picks the night one. A limitNumber
     * of 9, which is also the default, forces the night icon whatever the type.
     */
    public void setType(int type,int limitNumber) {
        this.type = type;
        this.limitNumber=limitNumber;
    }

    @Override
    public void setNewData(@Nullable List<TCVideoFileInfo> data) {
        super.setNewData(data);
        this.tcVideoFileInfos = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TCVideoFileInfo item) {
        ImageView img_video_cover=helper.getView(R.id.img_video_cover);
        if (item.isHowPhoto()) {
            helper.setVisible(R.id.img_delect, true);
            img_video_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadRectImageViewNo(((ImageView) helper.getView(R.id.img_video_cover)), item.getThumbPath(), 10);
        } else if (item.isHowAdd()) {
            helper.setGone(R.id.img_delect, false);
            img_video_cover.setScaleType(ImageView.ScaleType.FIT_XY);
            if (type==-1){
                helper.setImageDrawable(R.id.img_video_cover, mContext.getResources().getDrawable(R.drawable.icon_add_photo));
            }else {
                helper.setImageDrawable(R.id.img_video_cover, mContext.getResources().getDrawable(R.drawable.icon_add_photo_night));
            }
            // This check runs after the type check, so with limitNumber 9 the night icon replaces
            // whatever type chose.
            if (limitNumber==9){
                helper.setImageDrawable(R.id.img_video_cover, mContext.getResources().getDrawable(R.drawable.icon_add_photo_night));
            }
        } else {
            img_video_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            helper.setVisible(R.id.img_delect, true);
            // An empty URL means the item is local, so its file path is turned into a file Uri
            // before it is handed to GlideUtils.
            GlideUtils.loadRectImageViewNo(((ImageView) helper.getView(R.id.img_video_cover)), TextUtils.isEmpty(item.getUrl())?Uri.fromFile(new File(item.getFilePath())):item.getUrl(), 10);
        }
        helper.addOnClickListener(R.id.img_delect);
        helper.addOnClickListener(R.id.img_video_cover);
        helper.getView(R.id.img_video_cover).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (selectPhotoLongListener != null)
                    selectPhotoLongListener.onLongClick(item, helper);
                // Returning true consumes the long press, whether or not a listener is set.
                return true;
            }

        });
    }

    public void setSelectPhotoLongListener(SelectPhotoLongListener selectPhotoLongListener) {
        this.selectPhotoLongListener = selectPhotoLongListener;
    }

    @Override
    public boolean changeItme(int fromPosition, int toPosition) {
        // Swaps the two entries in the backing list and then animates the move. Both indexes must
        // be in range, or Collections.swap throws IndexOutOfBoundsException.
        Collections.swap(getData(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    @Override
    public boolean canMovew(int fromPosition, int toPosition) {
        // A target item whose tag is 100 refuses the move, so that item keeps its place while
        // others are dragged.
        return getItem(toPosition).getTag() != 100;
    }

    public interface SelectPhotoLongListener {
        void onLongClick(TCVideoFileInfo info, BaseViewHolder holder);
    }
}
