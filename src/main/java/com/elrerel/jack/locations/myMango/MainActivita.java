/*
 * Screen that shows a list of Mango rows. onCreate inflates the layout and binds views through
 * ButterKnife, then sets up the recycler view and starts MangoLoader. MangoLoader downloads and
 * parses the data and attaches the adapter later, on the main thread. The filter and touch
 * callbacks here return at once.
 */
package com.elrerel.jack.locations.myMango;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.elrerel.jack.locations.R;
import com.mikepenz.fastadapter.listeners.ItemFilterListener;
import com.mikepenz.fastadapter_extensions.drag.ItemTouchCallback;

import java.util.List;

public class MainActivita
    extends AppCompatActivity
    implements ItemFilterListener<Mango>, ItemTouchCallback
{
    String  ambulancesUrl = "http://mobile-api.example/app/get_ambulances.php";
    Toolbar toolbar;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activita);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar( toolbar );

        // Fills toolbar and recyclerView through MainActivita_ViewBinding, so it must follow
        // setContentView and come before recyclerView is used below.
        ButterKnife.bind( this );

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        new MangoLoader(this,recyclerView,this).execute();
    }

    // moving items is not handled
    @Override
    public boolean itemTouchOnMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public void itemsFiltered(CharSequence constraint, List<Mango> results) {

    }

    @Override
    public void onReset() {

    }

}
