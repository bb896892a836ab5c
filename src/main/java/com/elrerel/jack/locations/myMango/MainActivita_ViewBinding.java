package com.elrerel.jack.locations.myMango;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.jack.locations.R;

/**
 * Fills MainActivita's view fields from the inflated layout. The fields stay package-private so
 * this class can assign them directly.
 */
public class MainActivita_ViewBinding
    implements Unbinder
{
    private MainActivita activity;

    public MainActivita_ViewBinding(MainActivita activity, View source )
    {

        this.activity = activity;
        activity.toolbar = Utils.b( source, R.id.toolbar, "field 'toolbar'", Toolbar.class );
        activity.recyclerView = Utils.b( source, R.id.recycler, "field 'recyclerView'", RecyclerView.class );
    }
}
