/*
 * Reloads the speciality list from the server on every change of the search text, and leaves
 * submits to SearchView.
 */
package com.elrerel.jack.locations.mySpeciality;

import android.support.v7.widget.SearchView;

class SearchQueryListener
    implements SearchView.OnQueryTextListener
{
    final Specialities activity;

    SearchQueryListener( Specialities _activity )
    {

        activity = _activity;
    }

    @Override
    public boolean onQueryTextSubmit( String query )
    {
        return false;
    }
    @Override
    public boolean onQueryTextChange( String newText )
    {

        // Reload the recyclerView adapter using the async task
        String str = "===";
        // Empty text becomes "===", the same query the first load sends, while "car" is sent as
        // "car".
        if(newText.length() == 0 || newText == null){
            str = "===";
        }else {
            str = newText;
        }
        // Starts a new loader per keystroke; activity.new is needed because SpecialityLoader is an
        // inner class of Specialities.
        activity.new SpecialityLoader( activity.specialityUrl,
            activity.context, activity.specialityList, activity.adapter, str )
            .execute();
        return true;
    }
}
