/*
 * Shows completed orders in a RecyclerView, one item_completed_order_list row for each entry of
 * mOrderList. onCreateViewHolder inflates a row, and Viewholder looks up its views once.
 * onBindViewHolder then fills those views from the order at that position, masks the card number,
 * and connects the row and its button to the single listener passed in. The list is stored as
 * given, so the caller must notify the adapter after changing it.
 */
package com.zenmevo.app.brcarwash.customer.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.model.OrderListModel;

import java.util.ArrayList;

public class CompletedOrderListAdapter extends RecyclerView.Adapter<CompletedOrderListAdapter.Viewholder> {
    Activity mActivity;
    View.OnClickListener onClickListener;
    /**
     * Public and stored as passed, not copied. getItemCount and onBindViewHolder read it directly,
     * so edits made elsewhere show only once the adapter is notified.
     */
    public ArrayList<OrderListModel.DataBean> mOrderList;

    public CompletedOrderListAdapter(ArrayList<OrderListModel.DataBean> mOrderList, Activity mActivity, View.OnClickListener onClickListener) {
        this.mOrderList = mOrderList;
        this.mActivity = mActivity;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completed_order_list, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        OrderListModel.DataBean curData = mOrderList.get(position);

        holder.mTextAmount.setText(curData.getPrice());
        holder.mTextDate.setText(curData.getOrder_date());
        holder.mTextVehicleNo.setText(curData.getCar_number());


        // Masks every character of the card number except the last four. Sixteen characters become
        // twelve asterisks, a space and the final four. A null or empty number clears the text,
        // so a reused row shows no other order's card.
        if (curData.getCard_number() != null && !curData.getCard_number().equals("")) {
            // The number must have at least four characters, because substring starts at length
            // minus four. For "1234567890123456" it keeps "3456".
            String lastfour = curData.getCard_number().substring(curData.getCard_number().length() - 4);
            StringBuilder frag = new StringBuilder();
            for (int indexnext = 0; indexnext < (curData.getCard_number().length() - 4); indexnext++) {
                frag.append("*");
            }

            holder.mTextCardDetail.setText(frag.toString() + " " + lastfour);
        } else {
            holder.mTextCardDetail.setText("");
        }


        // The row and the cancel button share one listener, so it has to tell them apart by the
        // clicked view. Both carry the position from this bind as their tag, which goes stale if
        // items move without a rebind.
        holder.mLinearCompletedOrder.setOnClickListener(onClickListener);
        holder.mLinearCompletedOrder.setTag(position);

        holder.mButtonCancle.setOnClickListener(onClickListener);
        holder.mButtonCancle.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mTextVehicleNo, mTextCardDetail, mTextDate, mTextAmount;
        LinearLayout mLinearCompletedOrder;
        Button mButtonCancle;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            // Each lookup runs once per inflated row, so binding only sets values. An id missing
            // from item_completed_order_list leaves its field null.
            mLinearCompletedOrder = itemView.findViewById(R.id.mLinearCompletedOrder);
            mTextDate = itemView.findViewById(R.id.mTextDate);
            mTextCardDetail = itemView.findViewById(R.id.mTextCardDetail);
            mTextAmount = itemView.findViewById(R.id.mTextAmount);
            mTextVehicleNo = itemView.findViewById(R.id.mTextVehicleNo);
            mButtonCancle = itemView.findViewById(R.id.mButtonCancle);
        }
    }
}
