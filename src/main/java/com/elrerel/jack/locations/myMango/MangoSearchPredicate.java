package com.elrerel.jack.locations.myMango;

import b.b.a.l;

class MangoSearchPredicate
    implements l.a_2<Mango>
{
    final MangoLoader.MangoParser parent;

    MangoSearchPredicate( MangoLoader.MangoParser _parent )
    {
        parent = _parent;
    }

    /**
     * String.valueOf turns a null constraint into "null", so only numbers starting with "null"
     * would match.
     */
    @Override
    public boolean a( Mango item, CharSequence constraint )
    {
        // Case-sensitive prefix match on the number. For example, "12" matches "1234" but not
        // "3123".
        return item.getNumber().startsWith(String.valueOf(constraint));
    }
}
