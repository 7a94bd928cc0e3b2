/*
 * Shows the signed-in customer's completed orders in a pull-to-refresh list, where each row can be
 * cancelled or opened in detail. onCreateView wires the views, builds the adapter over mOrderList,
 * and fetches the list behind a progress bar; a swipe fetches it again without that bar. Both
 * requests go through RestClient with this fragment as callback, and their replies come back to
 * onSuccessResponse or onFailResponse, split by ApiIds request id. A cancel keeps the tapped row's
 * index in positionToCancel, so the success reply removes that same row.
 */
package com.zenmevo.app.brcarwash.customer.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseFragment;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.model.CancelOrderModel;
import com.zenmevo.app.brcarwash.customer.model.OrderListModel;
import com.zenmevo.app.brcarwash.customer.ui.activities.OrderDetailActivity;
import com.zenmevo.app.brcarwash.customer.ui.adapter.CompletedOrderListAdapter;

import java.util.ArrayList;

public class CompletedOrderFragment extends BaseFragment implements View.OnClickListener, ApiHitListener {

    private RestClient mRestClient;
    private RecyclerView mRecyclerCancleRequest;
    private CompletedOrderListAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts as the same object the adapter holds, but a list reply swaps in a new object, so the
     * adapter's field is reassigned whenever this reference changes.
     */
    private ArrayList<OrderListModel.DataBean> mOrderList = new ArrayList<>();
    /**
     * Index of the row whose cancel is in flight; it is set in onClick and read when the
     * ID_CANCEL_ORDER reply arrives.
     */
    private int positionToCancel;

    public static CompletedOrderFragment newInstance() {
        Bundle bundle = new Bundle();
        CompletedOrderFragment fragment = new CompletedOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_cancel_request, container, false);
        // Order matters: findViews creates mRestClient and the views, setRecyclerView needs the
        // RecyclerView, and the fetch needs both the client and swipeRefreshLayout.
        findViews(mView);
        setRecyclerView();
        initSwipeToRefresh();
        // Passing true shows the progress bar for the first load, while a swipe passes false
        // because its spinner already shows progress.
        getCompletedOrder(true);
        return mView;
    }

    private void findViews(View view) {
        mRestClient = new RestClient(getActivity());
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh);
        mRecyclerCancleRequest = view.findViewById(R.id.mRecyclerCancleRequest);
        mRecyclerCancleRequest.hasFixedSize();
        mRecyclerCancleRequest.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initSwipeToRefresh() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getCompletedOrder(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Scheme colors for animation
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }


    private void setRecyclerView() {
        mOrderList.clear();
        // Passing this fragment as listener routes the adapter's cancel-button and row clicks to
        // onClick.
        mAdapter = new CompletedOrderListAdapter(mOrderList, getActivity(), this);
        mRecyclerCancleRequest.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mButtonCancle:

                // The tag must be an Integer row position; for example, a tag of 2 stores 2 and
                // sends the wash id of mOrderList item 2.
                positionToCancel = (int) view.getTag();
                cancelOrder(mOrderList.get(positionToCancel).getWash_id());

                break;
            case R.id.mLinearCompletedOrder:
                int position = (int) view.getTag();
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("ORDER_DATA", mOrderList.get(position));
                // Tells OrderDetailActivity the order was opened from the completed list.
                intent.putExtra("FROM_COMPLETED_ORDER", true);
                startActivity(intent);
                break;

        }
    }


    private void getCompletedOrder(boolean showProgBar) {
        if (!ConnectionDetector.isNetAvail(getActivity())) {
            // When offline, no reply will come to stop the swipe spinner, so it is stopped here.
            swipeRefreshLayout.setRefreshing(false);
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
            return;
        }

        if (showProgBar) {
            displayProgressBar(false);
        }
        String email = AppPrefs.getLoginUserData(getActivity()).getEmail();
        String password = AppPrefs.getLoginUserData(getActivity()).getPassword();
        mRestClient.callback(this).getCompletedOrder(email, password);
    }

    private void cancelOrder(String washId) {
        if (!ConnectionDetector.isNetAvail(getActivity())) {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
            return;
        }
        displayProgressBar(false);
        String email = AppPrefs.getLoginUserData(getActivity()).getEmail();
        String password = AppPrefs.getLoginUserData(getActivity()).getPassword();
        mRestClient.callback(this).cancelOrder(email, password, washId);
    }

    @Override
    public void onSuccessResponse(int requestFor, Object responseModel) {

        try {
            // A swipe fetch shows only the spinner, while a first fetch or a cancel shows only the
            // progress bar, so whichever one is active gets closed.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                dismissProgressBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestFor == ApiIds.ID_COMPLETED_ORDER) {
            OrderListModel model = (OrderListModel) responseModel;
            if (model != null) {
                // Rows are cleared and redrawn first, so code 2, an error code or empty data all
                // leave the list empty.
                mOrderList.clear();
                mAdapter.notifyDataSetChanged();

                if (model.getCode() == 0) {

                    if (model.getData().size() > 0) {
                        // mOrderList now points at the reply's list, so the adapter field is set
                        // to it before notifying.
                        mOrderList = model.getData();
                        if (mOrderList != null && mOrderList.size() > 0) {
                            mAdapter.mOrderList = mOrderList;
                        } else {
                            showToast(getResources().getString(R.string.no_makers_available));
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                } else if (model.getCode() == 2) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(model.getMessage());
                }
            }
        } else if (requestFor == ApiIds.ID_CANCEL_ORDER) {
            CancelOrderModel model = (CancelOrderModel) responseModel;
            if (model != null) {
                if (model.getCode() == 0) {

                    // Cancelling position 2 of five rows leaves four, with later rows shifted up
                    // one index.
                    mOrderList.remove(positionToCancel);
                    mAdapter.mOrderList = mOrderList;
                    mAdapter.notifyDataSetChanged();
                    showToast(model.getMessage());

                } else {
                    showToast(model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailResponse(int requestFor, String error) {
        // Resets both indicators for either request id, since either could be showing.
        swipeRefreshLayout.setRefreshing(false);
        dismissProgressBar();
        displayErrorDialog("Error", error);
    }

}
