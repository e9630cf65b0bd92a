/*
 * Handles drags by asking the wrapped adapter canMovew for each step and, if it is allowed,
 * calling changeItme and reporting the move as done. A null adapter or a refusal rejects the move.
 * Drags must be started by the caller because long-press dragging is off, and only grid layouts
 * get any drag directions.
 */
package com.zalletia.user.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for the list of an adapter that implements
 * SelectPhotoTypeItemTouchAdapterHelperCallback (user's and publish's TakePhotoVideoAdapter); swiping is off.
 */
public class SelectPhotoTypeItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private SelectPhotoTypeItemTouchAdapterHelperCallback takePhotoVideoAdapter;

    public SelectPhotoTypeItemTouchHelperCallback(SelectPhotoTypeItemTouchAdapterHelperCallback takePhotoVideoAdapter) {
        this.takePhotoVideoAdapter = takePhotoVideoAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press starting is off, so a drag begins only when code calls
        // ItemTouchHelper.startDrag for a holder.
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // Only grid layouts can be dragged, in all four directions; any other layout manager gets
        // zero drag flags, so its items cannot be moved.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;// 方向
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position

        if (takePhotoVideoAdapter != null){
            if (takePhotoVideoAdapter.canMovew(fromPosition, toPosition)){
                // The boolean returned by changeItme is not used; returning true makes
                // ItemTouchHelper treat the holder as moved to the target position.
                takePhotoVideoAdapter.changeItme(fromPosition, toPosition);
                return true;
            }
        }
       return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }


}
