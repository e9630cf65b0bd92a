/*
 * A RelativeLayout for picking photos or videos: two take buttons start the flow, and once items
 * exist a three-column grid shows them with an add placeholder at the end. The placeholder is a
 * TCVideoFileInfo with howAdd set and tag 100. setMode, changeRecyclerStatus,
 * setTakePhotoVideoInfos and the delete handler add or drop it so that it stays last. Taps on the
 * placeholder hand the real items to OnClickTakePhotoListener, and other items can be dragged or
 * deleted. init, run by the attribute constructors, builds the views and adapter that setMode and
 * the data setters use.
 */
package com.zalletia.user.activity.refund;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.user.R;
import com.zalletia.user.adapter.SelectPhotoTypeItemTouchHelperCallback;
import com.zalletia.user.adapter.TakePhotoVideoAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SelectPhotoVideoView extends RelativeLayout {

    private ImageView takePhotoImg, takeVideoImg;
    private TextView tipTv;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in init; setMode appends its placeholder here before
     * calling notifyDataSetChanged.
     */
    private List<TCVideoFileInfo> takePhotoVideoInfos = new ArrayList<>();
    private TakePhotoVideoAdapter takePhotoVideoAdapter;
    private OnClickTakePhotoListener clickTakePhotoListener;
    /**
     * Set by the two take buttons and by changeRecyclerStatus, and read back through isHowPhoto().
     */
    private boolean isHowPhoto;
    /**
     * Stays -1 until setMode runs; the delete handler only falls back to the take buttons on a
     * lone placeholder while it is -1.
     */
    private int type = -1;
    private Context context;

    /**
     * Mode 1 switches straight to the grid: it is full width with a 66dp right margin, and the
     * buttons and tip are hidden. Each call with type 1 appends another placeholder to the list.
     */
    public void setMode(int type, int limitSelect) {
        this.type = type;
        takePhotoVideoAdapter.setType(type, limitSelect);
        if (type == 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.setMargins(0, 0, AutoSizeUtils.dp2px(context, 66), 0);
            recyclerView.setLayoutParams(lp);

            // A positive limit is kept as given; any zero or negative value ends up as 6.
            if (limitSelect > 0) {
                this.limitSelect = limitSelect;
            } else {
                if (limitSelect == 9) {
                    this.limitSelect = 9;
                } else {
                    this.limitSelect = 6;
                }
            }
            recyclerView.setVisibility(VISIBLE);
            takePhotoImg.setVisibility(GONE);
            takeVideoImg.setVisibility(GONE);
            tipTv.setVisibility(GONE);
            TCVideoFileInfo tCVideoFileInfo = new TCVideoFileInfo();
            tCVideoFileInfo.setHowPhoto(false);
            tCVideoFileInfo.setHowAdd(true);
            tCVideoFileInfo.setTag(100);
            takePhotoVideoInfos.add(tCVideoFileInfo);
            takePhotoVideoAdapter.notifyDataSetChanged();
        }
    }

    //限制可以选择的数
    private int limitSelect = 9;

    public interface OnClickTakePhotoListener {
        public void onClickTakePhoto(boolean video, List<TCVideoFileInfo> list);

        public void onClickTakeVideo(boolean howPhoto);
    }


    /**
     * Returns the adapter's live data, so any tag-100 placeholder is included.
     */
    public List<TCVideoFileInfo> getTakePhotoVideoInfos() {
        return takePhotoVideoAdapter.getData();
    }

    public boolean isHowPhoto() {
        return isHowPhoto;
    }

    public SelectPhotoVideoView(Context context) {
        super(context);
        this.context = context;
    }

    public SelectPhotoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context,attrs);
    }

    public SelectPhotoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context,attrs);
    }

    /**
     * Photo mode marks every item as a photo and adds no placeholder. Video mode appends a
     * placeholder unless the list already holds exactly limitSelect items: with a limit of 9 and 4
     * videos, the grid shows 5 cells. Append mode removes existing placeholders and adds a new one
     * only while the combined count stays under 6. The caller's list is changed in place.
     */
    public void changeRecyclerStatus(boolean isPhoto, List<TCVideoFileInfo> temp, boolean isAppend) {
        recyclerView.setVisibility(VISIBLE);
        takePhotoImg.setVisibility(GONE);
        takeVideoImg.setVisibility(GONE);
        isHowPhoto = isPhoto;
        if (isAppend) {

            if (temp != null && temp.size() > 0) {

                for (TCVideoFileInfo info : temp) {
                    info.setHowPhoto(false);
                }

                for (int i = 0; i < takePhotoVideoAdapter.getData().size(); i++) {
                    if (takePhotoVideoAdapter.getData().get(i).getTag() == 100) {
                        takePhotoVideoAdapter.remove(i);
                    }
                }

                // Example: 3 cells left in the adapter and 2 new items makes 5, which is under 6,
                // so a placeholder goes at the end of temp and lands after the new items.
                if (takePhotoVideoAdapter.getItemCount() + temp.size() < 6) {
                    TCVideoFileInfo tCVideoFileInfo = new TCVideoFileInfo();
                    tCVideoFileInfo.setHowPhoto(false);
                    tCVideoFileInfo.setHowAdd(true);
                    tCVideoFileInfo.setTag(100);
                    temp.add(tCVideoFileInfo);
                }

            }
            takePhotoVideoAdapter.addData(temp);
        } else {
            if (isPhoto) {
                if (temp != null && temp.size() > 0) {
                    for (TCVideoFileInfo info : temp) {
                        info.setHowPhoto(true);
                    }
                }
            } else {
                if (temp != null && temp.size() > 0) {
                    for (TCVideoFileInfo info : temp) {
                        info.setHowPhoto(false);
                    }
                    if (temp.size() != limitSelect) {
                        TCVideoFileInfo tCVideoFileInfo = new TCVideoFileInfo();
                        tCVideoFileInfo.setHowPhoto(false);
                        tCVideoFileInfo.setHowAdd(true);
                        tCVideoFileInfo.setTag(100);
                        temp.add(tCVideoFileInfo);
                    }
                }
            }
            takePhotoVideoAdapter.setNewData(temp);
        }
    }

    /**
     * Null or empty input is ignored. Exactly 6 items are shown without a placeholder, and any
     * other count gets one appended to the caller's list.
     */
    public void setTakePhotoVideoInfos(List<TCVideoFileInfo> temp) {
        if (temp != null && temp.size() > 0) {
            if (temp.size() == 6) {
                takePhotoVideoAdapter.setNewData(temp);
            } else {
                TCVideoFileInfo tCVideoFileInfo = new TCVideoFileInfo();
                tCVideoFileInfo.setHowPhoto(false);
                tCVideoFileInfo.setHowAdd(true);
                tCVideoFileInfo.setTag(100);
                temp.add(tCVideoFileInfo);
                takePhotoVideoAdapter.setNewData(temp);
            }
        }
    }


    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.publish_select_photo_video_view,this,true);
        recyclerView = findViewById(R.id.recycler_take_photo_video);
        GridLayoutManager manager = new GridLayoutManager(context
                , 3
                , LinearLayoutManager.VERTICAL
                , false);
        recyclerView.setLayoutManager(manager);

        // A decoration is added only when none exists or the first slot is null. type is still -1
        // here because setMode cannot have run yet, so the commodity divider drawable is chosen.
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
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(//实例化ItemTouchHelper对象
                new SelectPhotoTypeItemTouchHelperCallback(takePhotoVideoAdapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Long-pressing a real item starts a drag through the ItemTouchHelper; the placeholder
        // cannot be dragged.
        takePhotoVideoAdapter.setSelectPhotoLongListener(new TakePhotoVideoAdapter.SelectPhotoLongListener() {
            @Override
            public void onLongClick(TCVideoFileInfo position, BaseViewHolder holder) {
                if (position.getTag() != 100) {
                    itemTouchHelper.startDrag(holder);
                }
            }
        });
        takePhotoVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TCVideoFileInfo info = (TCVideoFileInfo) adapter.getItem(position);
                if (view.getId() == R.id.img_delect) {
                    takePhotoVideoAdapter.remove(position);

                    // After a delete, if more than one cell is left and the last is not a
                    // placeholder, a fresh placeholder is added so the user can pick again.
                    if (takePhotoVideoAdapter.getItemCount() > 1 && !takePhotoVideoAdapter.getData().get(takePhotoVideoAdapter.getItemCount() - 1).isHowAdd()) {
                        List<TCVideoFileInfo> temp = new ArrayList<>();
                        TCVideoFileInfo tCVideoFileInfo = new TCVideoFileInfo();
                        tCVideoFileInfo.setHowPhoto(false);
                        tCVideoFileInfo.setHowAdd(true);
                        tCVideoFileInfo.setTag(100);
                        temp.add(info);
                        takePhotoVideoAdapter.addData(tCVideoFileInfo);
                    }


                    // One cell left that is only the placeholder (in the default type) or no cells
                    // at all brings back the two take buttons in place of the grid.
                    if (takePhotoVideoAdapter.getItemCount() == 1) {
                        if (takePhotoVideoAdapter.getData().get(0).isHowAdd() && type == -1) {
                            recyclerView.setVisibility(GONE);
                            takePhotoImg.setVisibility(VISIBLE);
                            takeVideoImg.setVisibility(VISIBLE);
                        }
                    } else if (takePhotoVideoAdapter.getItemCount() == 0) {
                        recyclerView.setVisibility(GONE);
                        takePhotoImg.setVisibility(VISIBLE);
                        takeVideoImg.setVisibility(VISIBLE);
                    }

                } else if (view.getId() == R.id.img_video_cover) {
                    // Only the placeholder reacts to a cover tap. The listener receives the
                    // current items without placeholders and the video flag false.
                    if (info.isHowAdd() && clickTakePhotoListener != null) {
                        List<TCVideoFileInfo> tempHaveNoAdd = new ArrayList<>();
                        //增加状态不需要带过去
                        for (TCVideoFileInfo cVideoFileInfo : takePhotoVideoAdapter.getData()) {
                            if (!cVideoFileInfo.isHowAdd()) {
                                tempHaveNoAdd.add(cVideoFileInfo);
                            }
                        }
                        clickTakePhotoListener.onClickTakePhoto(false, tempHaveNoAdd);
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
                isHowPhoto = false;
                if (clickTakePhotoListener != null) {
                    clickTakePhotoListener.onClickTakePhoto(false, new ArrayList<>());
                }
            }
        });

        // isHowPhoto is set after the callback, so a listener that reads isHowPhoto() during
        // onClickTakeVideo still sees the previous value.
        takeVideoImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTakePhotoListener != null) {
                    clickTakePhotoListener.onClickTakeVideo(true);
                }
                isHowPhoto = true;
            }
        });
        tipTv = findViewById(R.id.tv_tip);
    }


    public void setClickTakePhotoListener(OnClickTakePhotoListener clickTakePhotoListener) {
        this.clickTakePhotoListener = clickTakePhotoListener;
    }
}
