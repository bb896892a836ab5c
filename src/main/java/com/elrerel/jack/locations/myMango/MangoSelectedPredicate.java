/*
 * Pre-click hook that lets the parser's ActionModeHelper handle a tap on item first.
 */
package com.elrerel.jack.locations.myMango;

import android.view.View;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

class MangoSelectedPredicate
    implements OnClickListener<Mango>
{
    final MangoLoader.MangoParser parent;

    MangoSelectedPredicate( MangoLoader.MangoParser _parent )
    {
        parent = _parent;
    }

    @Override
    public boolean onClick( View v, IAdapter<Mango> adapter, Mango item, int position )
    {
        Boolean isSelected = parent.actionModeHelper.onClick(item);

        // A null answer from the helper becomes false, so the click goes on to normal handling.
        return (isSelected != null) ? isSelected : false;
    }
}
