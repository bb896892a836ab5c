package com.elrerel.jack.locations.myMango;

import android.view.View;

/**
 * Row-click handler registered by MangoParser. a() ignores its arguments and always returns false.
 */
class MangoItemClickListener
    implements b.b.a.e.c<Mango>
{
    final MangoLoader.MangoParser parent;

    MangoItemClickListener( MangoLoader.MangoParser _parent )
    {

        parent =  _parent;
    }

    @Override
    public boolean a( View v, b.b.a.f<Mango> adapter, Mango item, int position )
    {
        return false;
    }
}
