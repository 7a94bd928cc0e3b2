/*
 * Supplies a RecyclerView with rows inflated from item_services_list. Each row holds texts for the
 * vehicle number, name, detail, pickup charge and service charge, plus a pickup-charge checkbox
 * and a remove button. Viewholder finds these views once per inflated row.
 */
package com.zenmevo.app.brcarwash.customer.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.model.ServiceListModel;

import java.util.ArrayList;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.Viewholder> {
    Activity mActivity;

    public ArrayList<ServiceListModel> mServiceList;

    /**
     * Only the activity is stored.
     */
    public ServiceListAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_services_list, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // A fixed count. The RecyclerView creates and binds exactly three rows, whatever
        // mServiceList holds.
        return 3;
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mTextVehicleNo, mTextVehicleName, mTextVehicleDetail, mTextPickupCharge, mTextServiceCharge;
        CheckBox mCheckboxPickCharge;
        Button mButtonRemove;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            // These ids must exist in item_services_list, because findViewById returns null for
            // any that is missing.
            mTextVehicleNo = itemView.findViewById(R.id.mTextVehicleNo);
            mTextVehicleName = itemView.findViewById(R.id.mTextVehicleName);
            mTextVehicleDetail = itemView.findViewById(R.id.mTextVehicleDetail);
            mTextPickupCharge = itemView.findViewById(R.id.mTextPickupCharge);
            mTextServiceCharge = itemView.findViewById(R.id.mTextServiceCharge);
            mCheckboxPickCharge = itemView.findViewById(R.id.mCheckboxPickCharge);
            mButtonRemove = itemView.findViewById(R.id.mButtonRemove);
        }
    }
}
