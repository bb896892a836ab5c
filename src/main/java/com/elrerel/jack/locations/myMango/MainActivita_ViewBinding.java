/*
 * Connects MainActivita to its layout. The constructor looks up the toolbar and recycler views in
 * source and stores them in the activity's fields, and unbind() clears both fields once.
 */
package com.elrerel.jack.locations.myMango;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.jack.locations.R;

public class MainActivita_ViewBinding
    implements Unbinder
{
    private MainActivita activity;

    public MainActivita_ViewBinding(MainActivita activity, View source )
    {

        this.activity = activity;
        // Fails when the view is missing or of another type, naming the field in the message.
        activity.toolbar = Utils.findRequiredViewAsType( source, R.id.toolbar, "field 'toolbar'", Toolbar.class );
        activity.recyclerView = Utils.findRequiredViewAsType( source, R.id.recycler, "field 'recyclerView'", RecyclerView.class );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MainActivita activity = this.activity;
        // A second unbind() throws here, because the first call cleared the reference.
        if ( activity == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.activity = null;

        activity.toolbar = null;
        activity.recyclerView = null;
    }
}
