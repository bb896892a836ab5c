/*
 * Filter test for the adapter: a row matches when its number begins with the constraint text.
 */
package com.elrerel.jack.locations.myMango;

import com.mikepenz.fastadapter.IItemAdapter;

class MangoSearchPredicate
    implements IItemAdapter.Predicate<Mango>
{
    final MangoLoader.MangoParser parent;

    MangoSearchPredicate( MangoLoader.MangoParser _parent )
    {
        parent = _parent;
    }

    @Override
    public boolean filter( Mango item, CharSequence constraint )
    {
        // For "12", "1234" matches and "3124" does not.
        return item.getNumber().startsWith(String.valueOf(constraint));
    }
}
