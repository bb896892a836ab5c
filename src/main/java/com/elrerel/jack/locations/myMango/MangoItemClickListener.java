package com.elrerel.jack.locations.myMango;

import android.view.View;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

/**
 * Row-click handler registered by MangoParser. onClick() ignores its arguments and always returns false.
 */
class MangoItemClickListener
    implements OnClickListener<Mango>
{
    final MangoLoader.MangoParser parent;

    MangoItemClickListener( MangoLoader.MangoParser _parent )
    {

        parent =  _parent;
    }

    @Override
    public boolean onClick( View v, IAdapter<Mango> adapter, Mango item, int position )
    {
        return false;
    }
}
