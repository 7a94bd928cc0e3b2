/*
 * Lists orders still in progress, one item_current_order_list row for each entry of mOrderList.
 * Binding copies the price, date and vehicle number. It turns the order's status code string into
 * a localized label through the activity's string resources, and masks the card number down to its
 * last four characters. The row and its cancel button both report to the single listener given to
 * the constructor, tagged with the row position.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.model.OrderListModel;

import java.util.ArrayList;

public class CurrentRequestOrderListAdapter extends RecyclerView.Adapter<CurrentRequestOrderListAdapter.Viewholder> {
    Activity mActivity;
    private View.OnClickListener onClickListener;
    public ArrayList<OrderListModel.DataBean> mOrderList;

    /**
     * Takes a FragmentActivity but stores it as a plain Activity. Binding uses it only for
     * getString, to resolve status labels.
     */
    public CurrentRequestOrderListAdapter(ArrayList<OrderListModel.DataBean> mOrderList, FragmentActivity mActivity, View.OnClickListener onClickListener) {
        this.mOrderList = mOrderList;
        this.mActivity = mActivity;
        this.onClickListener = onClickListener;

    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_current_order_list, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        OrderListModel.DataBean curData = mOrderList.get(position);

        holder.mTextAmount.setText(curData.getPrice());
        holder.mTextDate.setText(curData.getOrder_date());
        holder.mTextVehicleNo.setText(curData.getCar_number());

        // Compares string codes, not numbers, so getStatus must be non-null. Codes "0" to "4" and
        // "6" to "11" each have their own label. Any other value, such as "5" or "12", falls to
        // the final else and shows pending. Because every branch sets the text, a recycled row
        // never keeps an earlier order's status.
        if (curData.getStatus().equals("0"))
            holder.tv_service_status.setText(mActivity.getString(R.string.pending));
        else if (curData.getStatus().equals("1"))
            holder.tv_service_status.setText(mActivity.getString(R.string.accepted));
        else if (curData.getStatus().equals("2"))
            holder.tv_service_status.setText(mActivity.getString(R.string.declined));

        else if (curData.getStatus().equals("3"))
            holder.tv_service_status.setText(mActivity.getString(R.string.assign_to_pickup));
        else if (curData.getStatus().equals("4"))
            holder.tv_service_status.setText(mActivity.getString(R.string.out_for_pickup));
        else if (curData.getStatus().equals("6"))
            holder.tv_service_status.setText(mActivity.getString(R.string.pickedup));

        else if (curData.getStatus().equals("7"))
            holder.tv_service_status.setText(mActivity.getString(R.string.arrived));
        else if (curData.getStatus().equals("8"))
            holder.tv_service_status.setText(mActivity.getString(R.string.washed));

        else if (curData.getStatus().equals("9"))
            holder.tv_service_status.setText(mActivity.getString(R.string.assign_to_delivery));
        else if (curData.getStatus().equals("10"))
            holder.tv_service_status.setText(mActivity.getString(R.string.out_for_deliver));
        else if (curData.getStatus().equals("11"))
            holder.tv_service_status.setText(mActivity.getString(R.string.delivered));

        else
            holder.tv_service_status.setText(mActivity.getString(R.string.pending));


        // Shows an asterisk for every character except the last four, then a space and those four.
        // A ten-character number gives six asterisks. The text is cleared when the number is null
        // or empty, so a reused row shows no other order's card.
        if (curData.getCard_number() != null && !curData.getCard_number().equals("")) {
            // The length must be at least four, because substring starts four characters from the
            // end.
            String lastfour = curData.getCard_number().substring(curData.getCard_number().length() - 4);
            StringBuilder frag = new StringBuilder();
            for (int indexnext = 0; indexnext < (curData.getCard_number().length() - 4); indexnext++) {
                frag.append("*");
            }

            holder.mTextCardDetail.setText(frag.toString() + " " + lastfour);
        } else {
            holder.mTextCardDetail.setText("");
        }


        // Both views get the same listener, which must tell them apart by the view clicked. The
        // tag holds the position from this bind and goes stale if items move without a rebind.
        holder.mLinearOrder.setOnClickListener(onClickListener);
        holder.mLinearOrder.setTag(position);

        holder.mButtonCancle.setOnClickListener(onClickListener);
        holder.mButtonCancle.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so the list passed to the constructor must be
        // non-null.
        return mOrderList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mTextVehicleNo, mTextCardDetail, mTextDate, mTextAmount, tv_service_status;
        LinearLayout mLinearOrder;
        Button mButtonCancle;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            // Lookups happen once per inflated row. tv_service_status must exist in
            // item_current_order_list, because every bind writes to it.
            mLinearOrder = itemView.findViewById(R.id.mLinearOrder);
            mTextDate = itemView.findViewById(R.id.mTextDate);
            mTextCardDetail = itemView.findViewById(R.id.mTextCardDetail);
            mTextAmount = itemView.findViewById(R.id.mTextAmount);
            tv_service_status = itemView.findViewById(R.id.tv_service_status);
            mTextVehicleNo = itemView.findViewById(R.id.mTextVehicleNo);
            mButtonCancle = itemView.findViewById(R.id.mButtonCancle);
        }
    }
}
