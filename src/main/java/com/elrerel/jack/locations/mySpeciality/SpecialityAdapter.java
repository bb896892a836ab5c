/*
 * Recycler adapter for specialities with two lists. displayedItems is the list passed in; rows are
 * drawn from it and SpecialityFilter rewrites it. allItems is a copy taken at construction, and
 * the filter searches it. Each bound row gets a SpecialityItemListener that acts on taps by view
 * id and position.
 */
package com.elrerel.jack.locations.mySpeciality;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.myDoctors.ItemClickListener;

import java.util.ArrayList;

public class SpecialityAdapter
    extends RecyclerView.Adapter<SpecialityAdapter.SpecialityViewHolder>
    implements Filterable
{
    Context               context;
    ArrayList<Speciality> allItems;
    ArrayList<Speciality> displayedItems;
    /**
     * One filter per adapter, tied to this adapter's two lists.
     */
    private Filter filter = new SpecialityFilter(this);

    public SpecialityAdapter( ArrayList<Speciality> _allItems, Context _context )
    {

        // This is the caller's list itself, not a copy, so filtering changes that list too.
        displayedItems = _allItems;
        // Snapshot taken at construction; later changes to the caller's list do not reach it.
        allItems = new ArrayList<>( _allItems );
        context = _context;
    }

    @Override
    public void onBindViewHolder( SpecialityViewHolder holder, int position )
    {

        // position indexes displayedItems, so after filtering it refers to the visible row.
        holder.nameView.setText( displayedItems.get( position ).getName() );

        // adding an on click listener
        holder.setItemClickListener( new SpecialityItemListener( this ) );
    }

    @Override
    public int getItemCount()
    {

        return displayedItems.size();
    }

    @Override
    public SpecialityViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {

        LayoutInflater inflater = LayoutInflater.from( context );
        View layout = inflater.inflate( R.layout.sing_spec, parent, false );
        SpecialityViewHolder viewHolder = new SpecialityViewHolder( layout );
        return viewHolder;
    }

    @Override
    public Filter getFilter()
    {
        return filter;
    }


    /**
     * Taps on the name and on the info icon, and long presses on the name only, all go to the item
     * listener with the adapter position.
     */
    public class SpecialityViewHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener
    {
        TextView        nameView;
        private ImageView     infoView;
        private ItemClickListener itemClickListener;

        public SpecialityViewHolder( View itemView )
        {

            super( itemView );

            nameView = (TextView) itemView.findViewById( R.id.spe_name );
            infoView = (ImageView) itemView.findViewById( R.id.pi );

            nameView.setOnClickListener( this );
            nameView.setOnLongClickListener( this );
            infoView.setOnClickListener( this );

        }

        public void setItemClickListener( ItemClickListener ic )
        {

            itemClickListener = ic;
        }


        @Override
        public void onClick( View v )
        {

            // The listener tells the name from the icon by v's id; false marks a plain tap.
            itemClickListener.onItemClick( v, getAdapterPosition(), false );
        }

        @Override
        public boolean onLongClick( View v )
        {

            itemClickListener.onItemClick( v, getAdapterPosition(), true );
            // True consumes the long press, so no plain click follows it.
            return true;
        }
    }
}
