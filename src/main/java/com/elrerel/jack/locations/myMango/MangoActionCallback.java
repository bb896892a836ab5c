package com.elrerel.jack.locations.myMango;

import com.mikepenz.fastadapter_extensions.UndoHelper;

/**
 * Passed with the adapter when MangoParser builds undoHelper. It overrides nothing itself.
 */
class MangoActionCallback
    implements UndoHelper.UndoListener<Mango>
{
    final MangoLoader.MangoParser parent;

    MangoActionCallback( MangoLoader.MangoParser _parent )
    {

        parent = _parent;
    }

}
