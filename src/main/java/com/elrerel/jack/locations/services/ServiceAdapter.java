/*
 * Binds a list of Service objects to RecyclerView rows. Each row is inflated from the single
 * service layout, and its three text views are found once in the view holder. Binding copies the
 * name, time and days of the item at that position.
 */
package com.elrerel.jack.locations.services;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrerel.jack.locations.R;

import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    Context context;
    /**
     * Holds the caller's list itself, so changes to it appear only after the adapter is notified.
     */
    ArrayList<Service> services;

    public ServiceAdapter(Context context, ArrayList<Service> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.single_svc, parent, false);
        ServiceViewHolder holder = new ServiceViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        holder.nameText.setText(services.get(position).getName());
        holder.timeText.setText(services.get(position).getTime());
        holder.daysText.setText(services.get(position).getDays());
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Looks up the text views once per row, so rebinding a recycled row skips findViewById.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder{
        TextView nameText, daysText, timeText;
        public ServiceViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.sv_name);
            daysText = (TextView) itemView.findViewById(R.id.sv_days);
            timeText = (TextView) itemView.findViewById(R.id.sv_tym);
        }
    }
}
