/*
 * Shows chosen photos as thumbnails loaded from their local file paths, each with a visible delete
 * icon. Tapping that icon only reports the row's position to the OnDelectPhotoListener; the
 * adapter itself removes nothing and does not redraw.
 */
package com.zalletia.video.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.video.R;

import java.io.File;
import java.util.List;

/**
 * 选择或者查看图片adapter
 */
public class SelectPhotoAdapter extends BaseQuickAdapter<TCVideoFileInfo, BaseViewHolder> {

    private OnDelectPhotoListener onDelectPhotoListener;

    public SelectPhotoAdapter(int layoutResId, @Nullable List<TCVideoFileInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TCVideoFileInfo item) {
        helper.setVisible(R.id.img_delect, true);
        helper.setImageDrawable(R.id.img_delect, mContext.getResources().getDrawable(R.drawable.icon_up_photo_delect));
        GlideUtils.loadRectImageViewNo((ImageView) helper.getView(R.id.img_show_photo), Uri.fromFile(new File(item.getFilePath())), 4,R.drawable.icon_loading_88);
        ((ImageView) helper.getView(R.id.img_delect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDelectPhotoListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // stays correct if rows have shifted since.
                    onDelectPhotoListener.OnDelectClick(helper.getPosition());
                }

            }
        });

    }

    public void setOnDelectPhotoListener(OnDelectPhotoListener onDelectPhotoListener) {
        this.onDelectPhotoListener = onDelectPhotoListener;
    }

    /**
     * Callback for the delete icon; when no listener is set, taps do nothing.
     */
    public interface OnDelectPhotoListener {
        void OnDelectClick(int position);

    }

}
