/*
 * Filters the adapter's rows by name. performFiltering builds the matches from allItems off the
 * main thread, and publishResults copies them into displayedItems and redraws.
 */
package com.elrerel.jack.locations.mySpeciality;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class SpecialityFilter
    extends Filter
{
    final SpecialityAdapter adapter;

    SpecialityFilter( SpecialityAdapter _adapter )
    {
        super();
        adapter = _adapter;
    }

    @Override
    protected FilterResults performFiltering( CharSequence constraint )
    {
        List<Speciality> filteredList = new ArrayList<>();
        if ( constraint == null || constraint.length() == 0 )
        {
            // no filter is applied
            filteredList.addAll( adapter.allItems );
        }
        else
        {
            // Case-insensitive substring match: "Card " becomes "card" and matches "Cardiology". A
            // constraint of only spaces trims to "", which every name contains.
            String filterPattern = constraint.toString().toLowerCase().trim();
            for ( Speciality item : adapter.allItems )
            {
                if ( item.getName().toLowerCase().contains( filterPattern ) )
                {
                    filteredList.add( item );
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = filteredList;
        return results;
    }

    @Override
    protected void publishResults( CharSequence constraint, FilterResults results )
    {
        // this is where you publish the results of the result object back to the UI
        adapter.displayedItems.clear();
        // displayedItems is cleared and refilled in place, so the list object the adapter draws
        // from stays the same.
        adapter.displayedItems.addAll( (List<Speciality>) results.values );
        adapter.notifyDataSetChanged();
    }
}
