// Stands in for fastadapter-extensions' ActionModeHelper (not served): a support action mode
// that lives while items of a FastAdapter are selected.
package com.mikepenz.fastadapter_extensions;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.select.SelectExtension;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ActionModeHelper {
    private final FastAdapter fastAdapter;
    private final int menuRes;
    private final ActionMode.Callback callback;
    private ActionMode actionMode;

    public ActionModeHelper(FastAdapter fastAdapter, int menuRes, ActionMode.Callback callback) {
        this.fastAdapter = fastAdapter;
        this.menuRes = menuRes;
        this.callback = callback;
    }

    /** While the mode is on, toggles the item's selection and returns true; else null. */
    public Boolean onClick(IItem item) {
        if (actionMode == null) {
            return null;
        }
        selection().toggleSelection(fastAdapter.getPosition(item));
        if (selection().getSelections().isEmpty()) {
            actionMode.finish();
        }
        return true;
    }

    /** Starts the mode and selects the item at position; null if the mode is already on. */
    public ActionMode onLongClick(AppCompatActivity activity, int position) {
        if (actionMode != null) {
            return null;
        }
        actionMode = activity.startSupportActionMode(new Callback());
        selection().select(position);
        return actionMode;
    }

    /** The adapter's selection, there once the adapter is made selectable. */
    private SelectExtension selection() {
        return (SelectExtension) fastAdapter.getExtension(SelectExtension.class);
    }

    private class Callback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(menuRes, menu);
            return callback.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return callback.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return callback.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            callback.onDestroyActionMode(mode);
            actionMode = null;
            selection().deselect();
        }
    }
}
