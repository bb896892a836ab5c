/*
 * Shows the ambulances of one hospital, whose id newInstance puts in the fragment arguments.
 * onCreate appends that id as a query to the endpoint URL. Each onCreateView inflates the list and
 * starts an AmbulanceDownloadTask for it.
 */
package com.elrerel.jack.locations.mTab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DbConstants;

public class AmbulancesFragment extends Fragment {
    String hospitalId;
    RecyclerView recyclerView;
    String ambulancesUrl = DbConstants.apiUrl + "get_hosp_ambulance.php";
    /**
     * Passes the id through the arguments Bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static AmbulancesFragment newInstance(String id) {
        AmbulancesFragment fragment = new AmbulancesFragment();
        Bundle args = new Bundle();
        args.putString("hospId", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_b, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.ssvcx);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //Ambulances Task
        new AmbulanceDownloadTask(getContext(), recyclerView, ambulancesUrl).execute();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, hospitalId stays null and the URL ends in ?id=null.
        if (getArguments() != null) {
            hospitalId = getArguments().getString("hospId");
        }
        // Once per fragment, so a view made again keeps a single suffix.
        ambulancesUrl +="?id=" + hospitalId;
    }
}
