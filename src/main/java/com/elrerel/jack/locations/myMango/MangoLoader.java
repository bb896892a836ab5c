/*
 * Loads the ambulance list in two background steps. MangoLoader fetches the response text over
 * HTTP, then on the main thread toasts it and starts MangoParser with it. MangoParser turns a JSON
 * array into Mango items off the main thread. Back on the main thread it builds a FastItemAdapter
 * with selection, filter, drag, action-mode and undo helpers and puts it on the recycler view. The
 * parser is an inner class, so it writes the loader's lastMango, and the row listeners reach back
 * into it for actionModeHelper and activity.
 */
package com.elrerel.jack.locations.myMango;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.myDoctors.HttpHelper;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ItemFilterListener;
import com.mikepenz.fastadapter_extensions.ActionModeHelper;
import com.mikepenz.fastadapter_extensions.UndoHelper;
import com.mikepenz.fastadapter_extensions.drag.ItemTouchCallback;
import com.mikepenz.fastadapter_extensions.drag.SimpleDragCallback;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String params of execute() are ignored; the result is the body text, an "Error ..." message
 * or null.
 */
public class MangoLoader
    extends AsyncTask<String, Void, String>
{

    RecyclerView recyclerView;
    Context      context;
    MainActivita activity;
    /**
     * Set by MangoParser to the last row parsed, and left as it was when the array is empty.
     */
    Mango        lastMango;

    String ambulancesUrl = "http://mobile-api.example/app/get_ambulances.php";

    public MangoLoader( Context context, RecyclerView rv, MainActivita _activity )
    {

        this.context = context;
        recyclerView = rv;
        activity = _activity;
    }

    //the download data method
    private String fetchData()
    {

        // The result is either text starting with "Error" or an HttpURLConnection; any other
        // object fails the cast below.
        final Object response = HttpHelper.connect( ambulancesUrl );

        if ( response.toString().startsWith( "Error" ) )
        {
            return response.toString();
        }
        else
        {
            HttpURLConnection con = (HttpURLConnection) response;
            try
            {
                // Sends the request; a non-200 status leads to an error text instead of a body.
                final int resp = con.getResponseCode();
                if ( resp == HttpURLConnection.HTTP_OK )
                {
                    InputStream is = new BufferedInputStream( con.getInputStream() );
                    BufferedReader br = new BufferedReader( new InputStreamReader( is ) );
                    String line = null;
                    StringBuffer stringBuffer = new StringBuffer();

                    while ( ( line = br.readLine() ) != null )
                    {
                        // Each line gets a newline back, so a one-line body "[...]" arrives as
                        // "[...]\n", which the JSON parser still accepts.
                        stringBuffer.append( line ).append( "\n" );
                    }


                    is.close();
                    br.close();
                    return stringBuffer.toString();

                }
                else
                {
                    // For example, a 404 reply yields "Error Not Found", which the parser later
                    // rejects.
                    return "Error " + con.getResponseMessage();
                }
            }
            catch ( IOException e )
            {
                e.printStackTrace();
            }
            finally
            {
                // Runs on every exit once a connection was obtained, including the returns above.
                con.disconnect();
            }
        }
        // Reached only after an IOException, so a network failure reaches onPostExecute as null.
        return null;
    }

    @Override
    protected String doInBackground( String... params )
    {

        // Runs on the worker thread; onPostExecute then gets its result on the main thread.
        return fetchData();
    }

    @Override
    protected void onPostExecute( String s )
    {

        super.onPostExecute( s );
        // Every result is toasted, and "" + s shows "null" for a failed fetch. The parser is
        // started anyway; a null or an "Error ..." text is not a JSON array, so parsing fails and
        // ends in the "Error" toast.
        Toast.makeText( context, "" + s, Toast.LENGTH_SHORT ).show();
        // executing parser

        new MangoParser( s, context, recyclerView, activity ).execute();
    }

    /**
     * Implements the same two interfaces as MainActivita so it can pass itself to SimpleDragCallback.
     * Its own itemTouchOnMove(from, to) and onReset() are what apply there, not the activity's.
     */
    class MangoParser
        extends AsyncTask<String, Void, Boolean>
        implements ItemFilterListener<Mango>, ItemTouchCallback
    {

        String     json;
        Context    context;
        RecyclerView recyclerView;
        MainActivita activity;

        /**
         * Filled on the worker thread by parseMangos and read only in onPostExecute, after the
         * task has finished.
         */
        ArrayList<Mango> items = new ArrayList<>();
        private ArrayList<Mango> mangos;

        private FastItemAdapter<Mango> adapter;

        private SimpleDragCallback dragCallback;
        private ItemTouchHelper touchHelper;

       /**
        * Package-visible because MangoSelectableListener and MangoSelectedPredicate call it
        * through parent.
        */
       ActionModeHelper actionModeHelper;

        private UndoHelper<Mango> undoHelper;


        public MangoParser( String json, Context context, RecyclerView recyclerView, MainActivita activity )
        {
            this.json = json;
            this.context = context;
            this.recyclerView = recyclerView;
            this.activity = activity;
        }


        private Boolean parseMangos()
        {

            JSONArray jsonArray;


            Mango mango;

            try
            {
                // Expects a top-level array of objects, each with string "number" and "address". A
                // missing key or any other shape throws, and the whole parse returns false; rows
                // already added are then never shown. A failed fetch hands over null, which fails
                // the same way.
                if ( json == null )
                {
                    return false;
                }
                jsonArray = new JSONArray( json );

                // One Mango per array element, in array order, so three objects give three rows.
                for ( int i = 0; i < jsonArray.length(); i++ )
                {
                    JSONObject jsonObject = jsonArray.getJSONObject( i );

                    // The image URL is the same fixed value for every row and is not read from the
                    // JSON.
                    mango = new Mango( jsonObject.getString( "number" ), jsonObject.getString( "address" ),
                        "http://images.example/dist/img/avatar.png");

                    lastMango = mango;
                    items.add( mango );

                }

                // An empty array "[]" also returns true, which gives an adapter with no rows.
                return true;
            }
            catch ( JSONException e )
            {
                e.printStackTrace(); }


            return false;
        }

        @Override
        protected Boolean doInBackground( String... strings )
        {

            return parseMangos();
        }

        @Override
        protected void onPostExecute( Boolean parsed )
        {

            super.onPostExecute( parsed );

            // update recyclerview

            if ( parsed )
            {

                recyclerView.addItemDecoration( new DividerItemDecoration( context, DividerItemDecoration.VERTICAL ) );
                recyclerView.setItemAnimator( new DefaultItemAnimator() );

                // mangos and items name the same list; nothing is copied.
                mangos = items;

                adapter = new FastItemAdapter<>();

                // With these settings a long press selects a row, and a selected row can be
                // deselected again. Selection changes redraw the affected item.
                adapter.withSelectWithItemUpdate( true );

                adapter.withSelectable( true );

                adapter.withSelectOnLongClick( true );
                adapter.withAllowDeselection( true );

                adapter.withOnClickListener( new MangoItemClickListener( this ) );

                adapter.withFilterPredicate( new MangoSearchPredicate( this ) );

                // The parser itself is the drag callback, and its itemTouchOnMove returns false
                // without moving anything.
                dragCallback = new SimpleDragCallback( this );
                touchHelper = new ItemTouchHelper( dragCallback );
                touchHelper.attachToRecyclerView( recyclerView );

                // Must be created before the two pre-click listeners below are used, since both
                // call actionModeHelper. R.menu.cab supplies the contextual menu.
                actionModeHelper = new ActionModeHelper( adapter, R.menu.cab, new ActionModeCallback() );


                adapter.withOnPreClickListener( new MangoSelectedPredicate( this ) );
                adapter.withOnPreLongClickListener( new MangoSelectableListener( this ) );

                undoHelper =
                    new UndoHelper<>( adapter, new MangoActionCallback( this ) );

                // The adapter is attached first and then given all parsed rows in one add call.
                recyclerView.setAdapter( adapter );
                adapter.add( mangos );
            }
            else
            {
                Toast.makeText( context, "Error", Toast.LENGTH_SHORT ).show();

            }
        }

        @Override
        public boolean itemTouchOnMove( int fromPosition, int toPosition )
        {

            // False tells the drag helper that no move took place.
            return false;
        }

        @Override
        public void itemsFiltered( CharSequence constraint, List<Mango> results )
        {

        }

        @Override
        public void onReset()
        {

            // ignored here
        }

        /**
         * Any menu item click calls actionMode.finish() and reports the click as handled. Creating
         * the mode is accepted; the other callbacks return false or do nothing.
         */
        private class ActionModeCallback
            implements ActionMode.Callback
        {

            @Override
            public void onDestroyActionMode( ActionMode actionMode )
            {

            }

            @Override
            public boolean onCreateActionMode( ActionMode actionMode, Menu menu )
            {

                // Returning true lets the contextual action mode start.
                return true;
            }

            @Override
            public boolean onActionItemClicked( ActionMode actionMode, MenuItem item )
            {

                actionMode.finish();
                return true;
            }

            @Override
            public boolean onPrepareActionMode( ActionMode actionMode, Menu menu )
            {

                // False reports that the menu was not changed.
                return false;
            }
        }
    }
}
