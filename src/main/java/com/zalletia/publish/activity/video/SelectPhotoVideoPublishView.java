/*
 * Lets the user pick photos or videos for a post, showing either two capture buttons or a
 * three-column grid of picked items backed by TakePhotoVideoAdapter. An add tile (tag 100, howAdd
 * true) can sit at the end of the grid. changeRecyclerStatus, setTakePhotoVideoInfos and setMode
 * append it or leave it out depending on item counts, and the delete handler puts it back. Taps on
 * the capture buttons or on the add tile go to an OnClickTakePhotoListener. Cells other than the
 * add tile can be reordered by dragging after a long press, and the delete icon removes a cell.
 */
package com.zalletia.publish.activity.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.TakePhotoVideoAdapter;
import com.zalletia.user.adapter.SelectPhotoTypeItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 选择照片、视频
 */
public class SelectPhotoVideoPublishView extends RelativeLayout {
    private RecyclerView recyclerView;
    private TakePhotoVideoAdapter takePhotoVideoAdapter;
    private List<TCVideoFileInfo> takePhotoVideoInfos = new ArrayList<>();
    private ImageView takePhotoImg;
    private ImageView takeVideoImg;
    /**
     * Set by changeRecyclerStatus and by the two buttons: the photo button sets it false and the
     * video button sets it true.
     */
    private boolean isHowPhoto;
    private Context context;
    private OnClickTakePhotoListener clickTakePhotoListener;
    private TextView tipTv;
    /**
     * Stays -1 until setMode, so it is still -1 while init runs from a constructor.
     */
    private int type = -1;
    /**
     * Defaults to 9; only setMode with type 1 changes it, and only the non-add video path of
     * changeRecyclerStatus reads it.
     */
    private int limitSelect = 9;


    public SelectPhotoVideoPublishView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public SelectPhotoVideoPublishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public SelectPhotoVideoPublishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init(context, attrs);
    }


    /**
     * Only type 1 changes the layout here; other types are just passed to the adapter.
     */
    public void setMode(int type, int limit) {
        // Type 1 shows the grid, hides both buttons and the tip, and appends an add tile to the
        // list the adapter was built with. A limit of 0 or less falls back to 9, so setMode(1, 0)
        // gives limitSelect 9. Each call with type 1 appends another tile.
        this.type = type;
        takePhotoVideoAdapter.setType(type, limit);
        if (type == 1) {
            if (limit > 0) {
                limitSelect = limit;
            } else {
                limitSelect = 9;
            }
            recyclerView.setVisibility(VISIBLE);
            takePhotoImg.setVisibility(GONE);
            takeVideoImg.setVisibility(GONE);
            tipTv.setVisibility(GONE);

            TCVideoFileInfo tcVideoFileInfo = new TCVideoFileInfo();
            tcVideoFileInfo.setHowPhoto(false);
            tcVideoFileInfo.setHowAdd(true);
            tcVideoFileInfo.setTag(100);
            takePhotoVideoInfos.add(tcVideoFileInfo);
            takePhotoVideoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Only forwards type and limit to the adapter; no layout or limitSelect change.
     */
    public void setVideomode(int type, int limit) {
        takePhotoVideoAdapter.setType(type, limit);
    }


    public boolean isHowPhoto() {
        return isHowPhoto;
    }

    public List<TCVideoFileInfo> getTakePhotoVideoInfos() {
        // The adapter's data, which can include the tag-100 add tile; the add-tile click handler
        // filters it out by howAdd before reporting.
        return takePhotoVideoAdapter.getData();
    }

    /***
     * 更改布局状态
     * @param isHowPhoto 是否为照片
     * @param infos
     * @param isAdd true add recycler 数据
     */
    public void changeRecyclerStatus(boolean isHowPhoto, List<TCVideoFileInfo> infos, boolean isAdd) {
        // Always shows the grid and hides both buttons; the tip is left as it is. Photos never get
        // an add tile here. With isAdd, photos replace the adapter data, while videos are appended
        // after any existing add tile is dropped. Without isAdd, both kinds replace the data.
        recyclerView.setVisibility(VISIBLE);
        takePhotoImg.setVisibility(GONE);
        takeVideoImg.setVisibility(GONE);
        this.isHowPhoto = isHowPhoto;
        if (isAdd) {
            if (isHowPhoto) {
                if (infos != null && infos.size() > 0) {
                    for (TCVideoFileInfo info : infos) {
                        info.setHowPhoto(true);
                    }
                }
                takePhotoVideoAdapter.setNewData(infos);
            } else {
                if (infos != null && infos.size() > 0) {
                    for (TCVideoFileInfo info : infos) {
                        info.setHowPhoto(false);
                    }
                    // Drops the existing add tile so that only one ends up after the appended
                    // items.
                    for (int i = 0; i < takePhotoVideoAdapter.getData().size(); i++) {
                        if (takePhotoVideoAdapter.getData().get(i).getTag() == 100) {
                            takePhotoVideoAdapter.remove(i);
                        }
                    }
                    // The cap here is a fixed 9, not limitSelect. Example: 3 items remain after
                    // the tile is removed and 4 arrive, so 7 < 9 and a tile is added, giving 8
                    // cells; with 6 arriving, 9 is not below 9 and no tile is added. The tile is
                    // added to the caller's own list.
                    if (takePhotoVideoAdapter.getItemCount() + infos.size() < 9) {
                        TCVideoFileInfo lastVideoInfo = new TCVideoFileInfo();
                        lastVideoInfo.setHowPhoto(false);
                        lastVideoInfo.setHowAdd(true);
                        lastVideoInfo.setTag(100);
                        infos.add(lastVideoInfo);
                    }
                }
                takePhotoVideoAdapter.addData(infos);

            }

        } else {
            if (isHowPhoto) {
                if (infos != null && infos.size() > 0) {
                    for (TCVideoFileInfo info : infos) {
                        info.setHowPhoto(true);
                    }
                }
            } else {
                if (infos != null && infos.size() > 0) {
                    for (TCVideoFileInfo info : infos) {
                        info.setHowPhoto(false);
                    }
                    // Example with limitSelect 9: 4 videos get a tile and show 5 cells, while
                    // exactly 9 show with no tile.
                    if (infos.size() != limitSelect) {
                        TCVideoFileInfo lastVideoInfo = new TCVideoFileInfo();
                        lastVideoInfo.setHowPhoto(false);
                        lastVideoInfo.setHowAdd(true);
                        lastVideoInfo.setTag(100);
                        infos.add(lastVideoInfo);
                    }
                }
            }
            takePhotoVideoAdapter.setNewData(infos);
        }

    }

    /***
     * 设置集合
     * @param takePhotoVideoInfos
     */
    public void setTakePhotoVideoInfos(List<TCVideoFileInfo> takePhotoVideoInfos) {
        // A null or empty list is ignored. Exactly 9 items are shown as given; any other count
        // gets an add tile added to the caller's list, so 3 items show as 4 cells.
        if (takePhotoVideoInfos != null && takePhotoVideoInfos.size() > 0) {
            if (takePhotoVideoInfos.size() == 9) {
                takePhotoVideoAdapter.setNewData(takePhotoVideoInfos);
            } else {
                TCVideoFileInfo lastVideoInfo = new TCVideoFileInfo();
                lastVideoInfo.setHowPhoto(false);
                lastVideoInfo.setHowAdd(true);
                lastVideoInfo.setTag(100);
                takePhotoVideoInfos.add(lastVideoInfo);
                takePhotoVideoAdapter.setNewData(takePhotoVideoInfos);
            }

        }
    }

    /***
     * 设置集合
     * @param takePhotoVideoInfos
     */
    public void setTakeVideoInfos(List<TCVideoFileInfo> takePhotoVideoInfos) {
        // Replaces the data with no add tile; a null or empty list is ignored.
        if (takePhotoVideoInfos != null && takePhotoVideoInfos.size() > 0) {
            takePhotoVideoAdapter.setNewData(takePhotoVideoInfos);
        }
    }


    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.publish_select_photo_video_view, this, true);
        recyclerView = findViewById(R.id.recycler_take_photo_video);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(gridLayoutManager);
        // A horizontal divider is added only when the RecyclerView has no decoration or its first
        // one is null. Because type is still -1 here, the commodity divider drawable is the one
        // that gets chosen.
        if (recyclerView.getItemDecorationCount() > 0) {
            if (recyclerView.getItemDecorationAt(0) == null) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
                if (type == -1) {
                    dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.item_commodity_divider_shape));
                } else {
                    dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.item_select_photo_divider_shape));
                }
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
        } else {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
            if (type == -1) {
                dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.item_commodity_divider_shape));
            } else {
                dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.item_select_photo_divider_shape));
            }
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        takePhotoVideoAdapter = new TakePhotoVideoAdapter(R.layout.recycler_take_photo_item, takePhotoVideoInfos);
        final ItemTouchHelper itemTouchHelper;
        // The touch helper gets the adapter through the callback, so drags reorder the adapter's
        // data; drags are only started from the long-press listener below.
        itemTouchHelper = new ItemTouchHelper(new SelectPhotoTypeItemTouchHelperCallback(takePhotoVideoAdapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        takePhotoVideoAdapter.setSelectPhotoLongListener(new TakePhotoVideoAdapter.SelectPhotoLongListener() {
            @Override
            public void onLongClick(TCVideoFileInfo info, BaseViewHolder holde) {
                // The add tile is never dragged, which keeps it in place.
                if (info.getTag() != 100) {
                    itemTouchHelper.startDrag(holde);
                }

            }
        });

        takePhotoVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TCVideoFileInfo info = (TCVideoFileInfo) adapter.getItem(position);
                // Example: 3 photos with no tile, delete one, leaving 2 photos; the last one is
                // not an add tile, so a tile is appended and 3 cells show.
                if (view.getId() == R.id.img_delect) {
                    takePhotoVideoAdapter.remove(position);
                    // After a delete, if any item remains and the last one is not an add
                    // tile, an add tile is appended so the user can add again.
                    if (takePhotoVideoAdapter.getItemCount() > 0) {
                        TCVideoFileInfo lastInfo = takePhotoVideoAdapter.getData().get(takePhotoVideoAdapter.getItemCount() - 1);
                        if (lastInfo.isHowAdd() == false) {
                            List<TCVideoFileInfo> infos = new ArrayList<>();
                            TCVideoFileInfo lastVideoInfo = new TCVideoFileInfo();
                            lastVideoInfo.setHowPhoto(false);
                            lastVideoInfo.setHowAdd(true);
                            lastVideoInfo.setTag(100);
                            infos.add(info);
                            takePhotoVideoAdapter.addData(lastVideoInfo);
                        }

                    }
                    // One cell left means only the add tile remains after the step above, and zero
                    // means nothing is left; both go back to the capture buttons. Example: photo
                    // plus tile, delete the photo, and the tile alone gives count 1.
                    if (takePhotoVideoAdapter.getItemCount() == 1) {
                        recyclerView.setVisibility(GONE);
                        takePhotoImg.setVisibility(VISIBLE);
                        takeVideoImg.setVisibility(VISIBLE);

                    } else if (takePhotoVideoAdapter.getItemCount() == 0) {
                        recyclerView.setVisibility(GONE);
                        takePhotoImg.setVisibility(VISIBLE);
                        takeVideoImg.setVisibility(VISIBLE);
                    }

                } else if (view.getId() == R.id.img_video_cover) {
                    // Only a tap on the add tile's cover is reported, with the items that are not
                    // add tiles, so the listener never receives the tile.
                    if (info.isHowAdd() == true && clickTakePhotoListener != null) {
                        List<TCVideoFileInfo> infos = new ArrayList<>();
                        for (TCVideoFileInfo bean : takePhotoVideoAdapter.getData()) {
                            if (!bean.isHowAdd()) {
                                infos.add(bean);
                            }
                        }
                        clickTakePhotoListener.onClickTakePhoto(false, infos);
                    }
                }
            }
        });

        recyclerView.setAdapter(takePhotoVideoAdapter);


        takePhotoImg = findViewById(R.id.img_take_photo);
        takeVideoImg = findViewById(R.id.img_take_video);
        takePhotoImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo button clears the flag before reporting an empty list with isSelect
                // false.
                isHowPhoto = false;
                if (clickTakePhotoListener != null) {
                    clickTakePhotoListener.onClickTakePhoto(false, new ArrayList<TCVideoFileInfo>());
                }
            }
        });
        takeVideoImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before isHowPhoto is set to true, so reading the flag inside
                // onClickTakeVideo still gives the previous value.
                if (clickTakePhotoListener != null) {
                    clickTakePhotoListener.onClickTakeVideo(true);
                }
                isHowPhoto = true;
            }
        });

        // Only setMode with type 1 hides this tip.
        tipTv = findViewById(R.id.tv_tip);

    }

    public void setClickTakePhotoListener(OnClickTakePhotoListener clickTakePhotoListener) {
        this.clickTakePhotoListener = clickTakePhotoListener;
    }

    public interface OnClickTakePhotoListener {
        void onClickTakePhoto(boolean isSelect, List<TCVideoFileInfo> infos);

        void onClickTakeVideo(boolean isSelect);
    }
}
