/*
 * Shows vehicle makers as a tappable list, with each item_make_list row displaying one maker's
 * name from mMakersList. Every row is wired to the single listener from the constructor and tagged
 * with its position. The listener can therefore map a tap back to the maker at that index in
 * mMakersList.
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
import com.zenmevo.app.brcarwash.customer.model.VehicleMakersModel;

import java.util.ArrayList;

public class MakersListAdapter extends RecyclerView.Adapter<MakersListAdapter.Viewholder> {
    Activity mActivity;
    View.OnClickListener onClickListener;
    /**
     * Stored as passed, not copied. Binding and getItemCount read it directly, so the caller must
     * notify the adapter after changing it.
     */
    public ArrayList<VehicleMakersModel.DataBean> mMakersList;

    public MakersListAdapter(FragmentActivity mActivity, ArrayList<VehicleMakersModel.DataBean> mMakersList, View.OnClickListener onClickListener) {
        this.mActivity = mActivity;
        this.mMakersList = mMakersList;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_list, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        VehicleMakersModel.DataBean curData = mMakersList.get(position);

        holder.mTextMakerName.setText(curData.getName());


        // Setting the tag on every bind keeps a recycled row from carrying the index of the item
        // it showed before.
        holder.mRelativeMaker.setOnClickListener(onClickListener);
        holder.mRelativeMaker.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mMakersList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mTextMakerName;
        RelativeLayout mRelativeMaker;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            mTextMakerName = itemView.findViewById(R.id.mTextMakerName);
            // The id mRelativeMakerItem differs from the field name. It is the row container, and
            // it receives the clicks.
            mRelativeMaker = itemView.findViewById(R.id.mRelativeMakerItem);
        }
    }
}
