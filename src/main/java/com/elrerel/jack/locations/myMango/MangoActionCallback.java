package com.elrerel.jack.locations.myMango;

/**
 * Passed with the adapter when MangoParser builds fastScroller. It overrides nothing itself.
 */
class MangoActionCallback
    implements b.b.b.c.b_2<Mango>
{
    final MangoLoader.MangoParser parent;

    MangoActionCallback( MangoLoader.MangoParser _parent )
    {

        parent = _parent;
    }

}
