/*
 * Hosts the feedback and help pages as two swipeable tabs under a toolbar with an up arrow.
 * onCreate sets up the toolbar and fills a ViewPager through setupViewPager with a
 * TabsPagerAdapter holding FeedbackFragment, then HelpFragment. It then links the TabLayout to the
 * pager, which gives the tabs their titles from the adapter.
 */
package com.elrerel.jack.locations.mTab;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DbConstants;

public class Tabbed extends AppCompatActivity {
    String subtitle = "";
    private String servicesUrl = DbConstants.apiUrl + "getServices.php";
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Feedback & Help");
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.my_viewpagera);
        setupViewPager(viewPager);
        ((TabLayout) findViewById(R.id.my_taba)).setupWithViewPager(viewPager);

    }
    private TabsPagerAdapter pagerAdapter;

    /**
     * The order of the addFragment calls sets the tab order: feedback first, help second.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FeedbackFragment(), "FEED BACK");
        adapter.addFragment(new HelpFragment(), "HELP");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button and returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }


    }
}
