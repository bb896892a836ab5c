/*
 * Pre-long-click hook that hands the row position and the activity to the parser's
 * ActionModeHelper, and reports the long click as consumed when that helper returns an action
 * mode.
 */
package com.elrerel.jack.locations.myMango;

import android.view.View;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.listeners.OnLongClickListener;

class MangoSelectableListener
    implements OnLongClickListener<Mango>
{
    final MangoLoader.MangoParser parent;

    MangoSelectableListener( MangoLoader.MangoParser _parent )
    {
        parent = _parent;
    }

    @Override
    public boolean onLongClick( View view, IAdapter<Mango> adapter, Mango item, int position )
    {
        return parent.actionModeHelper.onLongClick(parent.activity, position) != null;
    }
}
