/*
 * Displays reviews left for a provider. Each item_provider_reviews row shows the customer's name,
 * the review text, the numeric rating both as text and on a RatingBar, and the customer's picture.
 * Pictures load asynchronously through Picasso, with a default image shown while loading or when
 * no address is given. Rows come from mReviewList by position, and the count follows its size.
 */
package com.zenmevo.app.brcarwash.customer.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.model.ProviderReviewsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProviderReviewsListAdapter extends RecyclerView.Adapter<ProviderReviewsListAdapter.Viewholder> {
    Activity mActivity;
    View.OnClickListener onClickListener;
    public ArrayList<ProviderReviewsModel.DataBean> mReviewList;

    public ProviderReviewsListAdapter(ArrayList<ProviderReviewsModel.DataBean> mReviewList, Activity mActivity, View.OnClickListener onClickListener) {
        this.mReviewList = mReviewList;
        this.mActivity = mActivity;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_provider_reviews, parent, false);
        return new Viewholder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        ProviderReviewsModel.DataBean curData = mReviewList.get(position);

        holder.mTextCustomerName.setText(curData.getCustomer_name());
        // getRating must be a parseable number string, since Float.valueOf converts it. "4"
        // becomes 4.0, so the text shows "4.0" and the RatingBar receives the same value.
        holder.mTextRating.setText(Float.valueOf(curData.getRating()) + "");
        holder.mTextReview.setText(curData.getReview());
        holder.mRatingProvider.setRating(Float.valueOf(curData.getRating()));

        // A null or empty address means there is no picture. Setting the default image directly
        // keeps a recycled row from showing the previous customer's photo.
        if (curData.getCustomer_image() != null && !curData.getCustomer_image().equals("")) {
            // Picasso cancels any earlier request for this ImageView when starting a new one, so a
            // recycled row shows the image for its current review.
            Picasso.with(mActivity)
                    .load(curData.getCustomer_image())
                    .placeholder(R.mipmap.no_image_mid)
                    .into(holder.mImageCustomer);
        } else {
            holder.mImageCustomer.setImageResource(R.mipmap.no_image_mid);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size on each call, so the list passed in must be non-null. Changes show once
        // the adapter is notified.
        return mReviewList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView mTextCustomerName, mTextRating, mTextReview;
        RatingBar mRatingProvider;
        ImageView mImageCustomer;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            mTextReview = itemView.findViewById(R.id.mTextReview);
            mTextRating = itemView.findViewById(R.id.mTextRating);
            mRatingProvider = itemView.findViewById(R.id.mRatingProvider);
            mTextCustomerName = itemView.findViewById(R.id.mTextCustomerName);
            mImageCustomer = itemView.findViewById(R.id.mImageCustomer);
        }
    }
}
