package com.elrerel.jack.locations.myMango;

import android.view.View;

class MangoSelectableListener
    implements b.b.a.e.f<Mango>
{
    final MangoLoader.MangoParser parent;

    MangoSelectableListener( MangoLoader.MangoParser _parent )
    {
        parent = _parent;
    }

    @Override
    public boolean a( View view, b.b.a.f<Mango> adapter, Mango item, int position )
    {
        // Needs parent.actionModeHelper to be set already. It returns true whenever the helper
        // gives a non-null result for this position.
        return parent.actionModeHelper.a(parent.activity, position) != null;
    }
}
