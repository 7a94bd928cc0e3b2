/*
 * Adds item clicks to a RecyclerView. addTo creates one click listener and sets it on every row as
 * the row attaches. On a click, the listener looks up that row's adapter position and forwards it
 * to whatever listener setOnItemClickListener last stored. setOnItemClickListener returns this, so
 * the two calls can be chained.
 */
package com.zenmevo.app.brcarwash.customer.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a RecyclerView item clicks: each row that appears reports its adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that happen before a listener is set are ignored.
                if (mOnItemClickListener != null) {
                    // While the adapter is updating, this can be RecyclerView.NO_POSITION (-1),
                    // and that value is passed on unchanged.
                    int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                    mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Only attach events after addTo reach here, so rows already on screen when addTo
                // runs get no click listener.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}
