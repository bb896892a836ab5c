package com.elrerel.jack.locations.myMango;

import android.view.View;

class MangoSelectedPredicate
    implements b.b.a.e.c<Mango>
{
    final MangoLoader.MangoParser parent;

    MangoSelectedPredicate( MangoLoader.MangoParser _parent )
    {
        parent = _parent;
    }

    @Override
    public boolean a( View v, b.b.a.f<Mango> adapter, Mango item, int position )
    {
        // actionModeHelper is created in MangoParser.onPostExecute before this listener is
        // registered, so it is set by the time clicks arrive.
        Boolean isSelected = parent.actionModeHelper.a(item);

        // A null answer from the helper counts as not selected.
        return (isSelected != null) ? isSelected : false;
    }
}
