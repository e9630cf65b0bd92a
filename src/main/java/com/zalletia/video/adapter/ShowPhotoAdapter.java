/*
 * Shows a photo picker grid whose first row is a camera entry and whose other rows are selectable
 * thumbnails, keeping picks in tcVideoFileInfos up to limitSelect. Binding marks a row selected
 * when its file path matches one in that list. A tap toggles the item's flag, the list entry and
 * the check icon together, then tells OnSelectPhotoListener. At the limit only deselecting works,
 * and a new pick shows a toast. setTcVideoFileInfos and setLimitSelect replace that state and
 * redraw every row.
 */
package com.zalletia.video.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.video.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择或者查看图片adapter
 */
public class ShowPhotoAdapter extends BaseQuickAdapter<TCVideoFileInfo, BaseViewHolder> {
    private boolean isSelectFirst;
    /**
     * Picked items, matched to rows by file path rather than by identity; getTcVideoFileInfos
     * hands out this same list, so callers see later changes.
     */
    private List<TCVideoFileInfo> tcVideoFileInfos = new ArrayList<>();
    private OnSelectPhotoListener onSelectPhotoListener;
    /**
     * Maximum number of picks, 9 unless setLimitSelect changes it.
     */
    private int limitSelect = 9;

    public List<TCVideoFileInfo> getTcVideoFileInfos() {
        return tcVideoFileInfos;
    }

    public void setLimitSelect(int limitSelect) {
        this.limitSelect = limitSelect;
        notifyDataSetChanged();
    }

    public ShowPhotoAdapter(int layoutResId, @Nullable List<TCVideoFileInfo> data) {
        super(layoutResId, data);
    }

    public void setTcVideoFileInfos(List<TCVideoFileInfo> tcVideoFileInfos) {
        this.tcVideoFileInfos = tcVideoFileInfos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TCVideoFileInfo item) {
        ImageView photoImg = helper.getView(R.id.img_show_photo);
        ImageView selectImg = helper.getView(R.id.img_delect);
        //如果选中的集合里面有和该图片路径一样的，则显示为选中状态
        if (tcVideoFileInfos != null && tcVideoFileInfos.size() > 0) {
            Log.d("集合size", tcVideoFileInfos.size() + "个");
            for (TCVideoFileInfo tcVideoFileInfo : tcVideoFileInfos) {
                if (tcVideoFileInfo.getFilePath().equals(item.getFilePath())) {
                    photoImg.setSelected(true);
                    item.setSelected(true);
                    selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_select_press));
                }
            }

        }
        // Position 0 is always drawn as the camera entry with the check icon hidden, whatever item
        // sits there.
        if (helper.getPosition() == 0) {//第一项显示照相机入口
            helper.setGone(R.id.img_delect, false);
            helper.setImageDrawable(R.id.img_show_photo, mContext.getResources().getDrawable(R.drawable.icon_photo_take));

        } else {
            // Every other row draws from item.isSelected(), which the path match above may just
            // have set to true.
            if (item.isSelected()) {
                photoImg.setSelected(true);
                selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_select_press));
            } else {
                photoImg.setSelected(false);
                selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_unselect_normal));
            }
            helper.setVisible(R.id.img_delect, true);
            GlideUtils.loadImageViewLoading((ImageView) helper.getView(R.id.img_show_photo), Uri.fromFile(new File(item.getFilePath())), R.drawable.icon_loading_88);
        }

        photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is checked at tap time; row 0 never selects and only asks the listener
                // to take a photo.
                if (helper.getPosition() == 0) {
                    if (onSelectPhotoListener != null) {
                        onSelectPhotoListener.OnTakePhoto();
                    }
                } else {
                    // Below the limit a tap toggles either way. For example, with limit 9 and 8
                    // picked, a new pick makes 9, and the next new pick falls to the else branch.
                    if (tcVideoFileInfos.size() < limitSelect) {
                        if (photoImg.isSelected()) {
                            photoImg.setSelected(false);
                            item.setSelected(false);//itme 取消选中
                            // Removes the list entry by path through an index loop rather than by
                            // object, matching how rows are bound.
                            if (tcVideoFileInfos != null && tcVideoFileInfos.size() > 0)
                                for (int i = 0; i < tcVideoFileInfos.size(); i++) {
                                    if (tcVideoFileInfos.get(i).getFilePath().equals(item.getFilePath())) {
                                        tcVideoFileInfos.remove(i);
                                    }
                                }
                            selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_unselect_normal));
                        } else {
                            item.setSelected(true);//itme 选中
                            tcVideoFileInfos.add(item);
                            photoImg.setSelected(true);
                            selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_select_press));
                        }
                        // OnSelectClick follows every change; a deselect made at the limit calls it
                        // too.
                        if (onSelectPhotoListener != null) {
                            onSelectPhotoListener.OnSelectClick();
                        }
                    } else {

                        // At or above the limit a selected row can still be cleared, but an
                        // unselected one only gets a toast that states the current limit.
                        if (photoImg.isSelected()) {
                            item.setSelected(false);
                            photoImg.setSelected(false);
                            if (tcVideoFileInfos != null && tcVideoFileInfos.size() > 0)
                                for (int i = 0; i < tcVideoFileInfos.size(); i++) {
                                    if (tcVideoFileInfos.get(i).getFilePath().equals(item.getFilePath())) {
                                        tcVideoFileInfos.remove(i);
                                    }
                                }
                            selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_unselect_normal));
                            if (onSelectPhotoListener != null) {
                                onSelectPhotoListener.OnSelectClick();
                            }
                        } else {
                            Toast.makeText(mContext, "所选图片不能超过" + limitSelect + "张", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
       Log.d("tcVideoFileInfos",(tcVideoFileInfos == null)+"是否为空");
    }


    /**
     * One listener serves the camera entry and selection changes; with none set, taps still update
     * the selection.
     */
    public void setOnSelectPhotoListener(OnSelectPhotoListener onSelectPhotoListener) {
        this.onSelectPhotoListener = onSelectPhotoListener;
    }

    /**
     * Implemented by the host to open the camera and to react after the picked list changes.
     */
    public interface OnSelectPhotoListener {
        /**
         * 拍照
         */
        void OnTakePhoto();

        /**
         * 选中
         */
        void OnSelectClick();
    }

}
