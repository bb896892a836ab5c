/*
 * Lists the services of one hospital whose id comes through the arguments Bundle. onCreate adds
 * the id to the services endpoint once. Each onCreateView builds the list and starts a
 * ServicesFetchTask that fills it.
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
import com.elrerel.jack.locations.services.ServicesFetchTask;

public class ServicesFragment extends Fragment {
    String hospitalId;
    RecyclerView recyclerView;
    String servicesUrl = DbConstants.apiUrl + "getServices.php";

    /**
     * Stores the id under hospId, the key that onCreate reads back.
     */
    public static ServicesFragment newInstance(String id) {
        ServicesFragment fragment = new ServicesFragment();
        Bundle args = new Bundle();
        args.putString("hospId", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_a, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.ssvc);
        // The layout manager is set here, so the adapter the task attaches later can lay out its
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //Services Task
        new ServicesFetchTask(recyclerView, servicesUrl, getContext()).execute();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, hospitalId stays null and the concatenation below appends the text
        // null.
        if (getArguments() != null) {
            hospitalId = getArguments().getString("hospId");
        }
        // Once per fragment, so a view made again keeps a single suffix.
        servicesUrl +="?id=" + hospitalId;
    }
}
