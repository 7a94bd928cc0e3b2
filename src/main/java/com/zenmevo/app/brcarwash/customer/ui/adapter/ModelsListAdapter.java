/*
 * Lists the models of a vehicle make, one item_model_list row per entry of mModelsList, each
 * showing a name. The row container carries its position as tag along with the shared listener
 * from the constructor. One handler thus serves every row and finds the tapped model in
 * mModelsList by that index.
 */
package com.zenmevo.app.brcarwash.customer.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.model.VehicleMakeModelsModel;

import java.util.ArrayList;

public class ModelsListAdapter extends RecyclerView.Adapter<ModelsListAdapter.Viewholder> {
    Activity mActivity;
    View.OnClickListener onClickListener;
    /**
     * Stored by reference from the constructor. The caller must notify the adapter after altering
     * it, because getItemCount and binding read it live.
     */
    public ArrayList<VehicleMakeModelsModel.DataBean> mModelsList;

    public ModelsListAdapter(FragmentActivity mActivity, ArrayList<VehicleMakeModelsModel.DataBean> mModelsList, View.OnClickListener onClickListener) {
        this.mActivity = mActivity;
        this.mModelsList = mModelsList;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_list, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        VehicleMakeModelsModel.DataBean curData = mModelsList.get(position);

        holder.mTextMakerName.setText(curData.getName());


        // Rebinding sets both the listener and the tag again, so a recycled row always points at
        // its current position.
        holder.mRelativeModelItem.setOnClickListener(onClickListener);
        holder.mRelativeModelItem.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mModelsList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mTextMakerName;
        RelativeLayout mRelativeModelItem;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            // The name view uses the id mTextMakerName, so item_model_list must declare a view
            // with that id.
            mTextMakerName = itemView.findViewById(R.id.mTextMakerName);
            mRelativeModelItem = itemView.findViewById(R.id.mRelativeModelItem);
        }
    }
}
