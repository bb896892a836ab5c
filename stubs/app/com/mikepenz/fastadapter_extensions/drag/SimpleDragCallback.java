// Stands in for fastadapter-extensions' drag.SimpleDragCallback (not served): up/down drags, no swipes.
package com.mikepenz.fastadapter_extensions.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleDragCallback extends ItemTouchHelper.SimpleCallback {
    private final ItemTouchCallback callback;

    public SimpleDragCallback(ItemTouchCallback callback) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.callback = callback;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return callback.itemTouchOnMove(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
