/*
 * Fills a Mango.ViewHolder's image and text fields from the views in its row layout, and unbind()
 * sets both back to null.
 */
package com.elrerel.jack.locations.myMango;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.jack.locations.R;

public class Mango$ViewHolder_ViewBinding
    implements Unbinder
{
    private Mango.ViewHolder target;

    public Mango$ViewHolder_ViewBinding( Mango.ViewHolder target, View source )
    {

        this.target = target;
        // Both lookups run when the holder is constructed, so a row layout lacking either id fails
        // then.
        target.image = Utils.findRequiredViewAsType( source, R.id.item_image, "field 'image'", ImageView.class );
        target.text = Utils.findRequiredViewAsType( source, R.id.item_title, "field 'text'", TextView.class );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Mango.ViewHolder target = this.target;
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        // Cleared before the holder fields, so a repeated unbind() is caught by the null check
        // above.
        this.target = null;

        target.image = null;
        target.text = null;
    }
}
