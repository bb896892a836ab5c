/*
 * Model for one list row in FastAdapter. It holds a number, an address and an image URL, names the
 * row layout and view type, and creates the holder. When a row is bound it puts the number into
 * the row's text view.
 */
package com.elrerel.jack.locations.myMango;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrerel.jack.locations.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class Mango
    extends AbstractItem<Mango, Mango.ViewHolder>
{

    private String number;
    private String address;
    private String imageUrl;

    public Mango( String number, String address, String imageUrl )
    {

        this.number = number;
        this.address = address;
        this.imageUrl = imageUrl;
    }

    // layout used for a single row
    @Override
    public int getLayoutRes()
    {

        return R.layout.list_item;
    }

    // holder for a row view inflated from getLayoutRes()
    @Override
    public ViewHolder getViewHolder( View v )
    {

        return new ViewHolder( v );
    }

    // fills a row with this item's data
    @Override
    public void bindView( ViewHolder holder, List<Object> payloads )
    {

        // Lets AbstractItem apply its shared row state, such as selection, before the text is set.
        super.bindView( holder, payloads );
        holder.text.setText( number );
        // header rows show no image
        if ( ( imageUrl.equals( "header" ) ) )
        {
            // imageUrl must be non-null for this check. Rows built by MangoParser carry a fixed
            // URL, so their image stays visible.
            holder.image.setVisibility( View.GONE );
        }
    }

    @Override
    public int getType()
    {

        // Every Mango returns the same id, so all rows share one view type.
        return R.id.item_card;
    }

    public String getNumber()
    {
        return number;
    }

    public class ViewHolder
        extends RecyclerView.ViewHolder
    {
        ImageView image;
        TextView  text;

        protected ViewHolder( View view )
        {
            super( view );
            ButterKnife.bind( this, view );
        }
    }

}
