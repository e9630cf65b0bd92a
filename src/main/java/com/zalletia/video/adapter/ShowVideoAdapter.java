/*
 * Shows a video picker grid whose first row is a record entry and whose other rows show a cover
 * frame, a duration and a check icon. At most one chosen video is held in tcVideoFileInfos.
 * Binding marks a row selected when its path matches the chosen one. A new pick needs a video from
 * 5 to 60 seconds long, and once one is held, other rows just show a toast. Each change is
 * reported through OnSelectPhotoListener, and setTcVideoFileInfos replaces the list and redraws.
 */
package com.zalletia.video.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.video.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择列表adapter
 */
public class ShowVideoAdapter extends BaseQuickAdapter<TCVideoFileInfo, BaseViewHolder> {
    private boolean isSelectFirst;
    /**
     * The chosen video, if any, matched to rows by file path; getTcVideoFileInfos returns this
     * same list to the host.
     */
    private List<TCVideoFileInfo> tcVideoFileInfos = new ArrayList<>();
    private OnSelectPhotoListener onSelectPhotoListener;

    public List<TCVideoFileInfo> getTcVideoFileInfos() {
        return tcVideoFileInfos;
    }

    public ShowVideoAdapter(int layoutResId, @Nullable List<TCVideoFileInfo> data) {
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


        //如果选中的集合里面有和该视频路径一样的，则显示为选中状态
        if (tcVideoFileInfos != null && tcVideoFileInfos.size() > 0) {
            for (TCVideoFileInfo tcVideoFileInfo : tcVideoFileInfos) {
                if (tcVideoFileInfo.getFilePath().equals(item.getFilePath())) {
                    photoImg.setSelected(true);
                    item.setSelected(true);
                    selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_select_press));
                    Log.d("集合size", tcVideoFileInfos.size() + "个" + item.getFileName());
                }
            }
        }

        // Row 0 is the record entry: the duration and check icon are hidden, and a fixed icon
        // replaces the cover.
        if (helper.getPosition() == 0) {//第一项显示录像入口
            helper.setGone(R.id.tv_duration, false);
            helper.setGone(R.id.img_delect, false);
            helper.setImageDrawable(R.id.img_show_photo, mContext.getResources().getDrawable(R.drawable.icon_take_videos));

        } else {
            if (item.isSelected()) {
                photoImg.setSelected(true);
                selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_select_press));
            } else {
                photoImg.setSelected(false);
                selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_unselect_normal));
            }
            helper.setVisible(R.id.tv_duration, true);
            helper.setText(R.id.tv_duration, TimeUtils.getVideoTime(item.getDuration()));
            helper.setVisible(R.id.img_delect, true);

            // The cover is a frame decoded from the video file by loadCover, not a still image.
            loadCover((ImageView) helper.getView(R.id.img_show_photo), Uri.fromFile(new File(item.getFilePath())), mContext);
        }

        photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (helper.getPosition() == 0) {
                    if (onSelectPhotoListener != null) {
                        onSelectPhotoListener.OnTakePhoto();
                    }
                } else {
                    // With no video held a tap may select; the one-video cap is fixed in code,
                    // unlike the photo picker's settable limit.
                    if (tcVideoFileInfos.size() < 1) {
                        // Durations are in milliseconds: 4500 is refused as under five seconds and
                        // 61000 as over a minute, while both bounds, 5000 and 60000, are accepted.
                        if (item.getDuration() < 5 * 1000) {
                            Toast.makeText(mContext, "所选视频不能少于五秒", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (item.getDuration() > 60 * 1000) {
                            Toast.makeText(mContext, "所选视频不能超过一分钟", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (photoImg.isSelected()) {
                            photoImg.setSelected(false);
                            if (tcVideoFileInfos != null && tcVideoFileInfos.size() > 0)
                                for (int i = 0; i < tcVideoFileInfos.size(); i++) {
                                    if (tcVideoFileInfos.get(i).getFilePath().equals(item.getFilePath())) {
                                        tcVideoFileInfos.remove(i);
                                    }
                                }
                            item.setSelected(false);
                            selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_unselect_normal));
                        } else {
                            item.setSelected(true);//itme 选中
                            tcVideoFileInfos.add(item);
                            photoImg.setSelected(true);
                            selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_select_press));
                        }
                        // OnSelectClick follows every change; deselecting the one video held calls
                        // it too.
                        if (onSelectPhotoListener != null) {
                            onSelectPhotoListener.OnSelectClick();
                        }
                    } else {

                        // With a video held, only a selected row can be cleared, and that path
                        // skips the duration checks; any other row shows the one-video toast.
                        if (photoImg.isSelected()) {
                            photoImg.setSelected(false);
                            if (tcVideoFileInfos != null && tcVideoFileInfos.size() > 0)
                                for (int i = 0; i < tcVideoFileInfos.size(); i++) {
                                    if (tcVideoFileInfos.get(i).getFilePath().equals(item.getFilePath())) {
                                        tcVideoFileInfos.remove(i);
                                    }
                                }
                            item.setSelected(false);
                            selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_photo_unselect_normal));
                            if (onSelectPhotoListener != null) {
                                onSelectPhotoListener.OnSelectClick();
                            }
                        } else {
                            Toast.makeText(mContext, "所选视频不能超过1个", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
        Log.d("tcVideoFileInfos", (tcVideoFileInfos == null) + "是否为空" + tcVideoFileInfos.size());
    }

    /**
     * Glide's frame option takes microseconds, so 1000000 asks for the frame one second into the
     * video, with icon_loading_88 as both the placeholder and the error image.
     */
    public static void loadCover(ImageView imageView, Uri uri, Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).setDefaultRequestOptions(new RequestOptions()
                .frame(1000000)
                .centerCrop()
                .error(R.drawable.icon_loading_88)
                .placeholder(R.drawable.icon_loading_88)
        ).load(uri).into(imageView);
    }

    public void setOnSelectPhotoListener(OnSelectPhotoListener onSelectPhotoListener) {
        this.onSelectPhotoListener = onSelectPhotoListener;
    }

    /**
     * Host callbacks: OnTakePhoto for the record entry in row 0, and OnSelectClick after each
     * change to the chosen list.
     */
    public interface OnSelectPhotoListener {

        void OnTakePhoto();

        void OnSelectClick();
    }


}
