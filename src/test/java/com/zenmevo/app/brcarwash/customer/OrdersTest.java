/*
 * Drives the order list screen and its two tabs, order detail, rating and provider reviews against
 * the stub server. The tab helper switches the pager and finds the tab's fragment by its index in
 * the fragment manager: tab 0 holds current orders and tab 1 completed ones, and both lists use
 * the same view id. Robolectric only records started screens, so each test builds the next
 * activity from the intent waitForStart returns. Other tests skip the server by feeding a parsed
 * error reply to a tab's listener or by binding adapters by hand.
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.model.OrderListModel;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.OrderDetailActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.OrderListActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.ProviderReviewsListActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.ReviewAndRatingActivity;
import com.zenmevo.app.brcarwash.customer.ui.adapter.CompletedOrderListAdapter;
import com.zenmevo.app.brcarwash.customer.ui.adapter.CurrentRequestOrderListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Jobs 9 and 10: my orders with its two tabs, cancelling a current order, and rating a completed
 * one, which the provider's reviews then list.
 */
public class OrdersTest extends AppTest {
    /**
     * The list screen under test; tab and fragment read it, so each test sets it before calling
     * them.
     */
    private OrderListActivity orders;

    /**
     * Selects the page, then waits until its list has rows, so callers can read row 0 at once.
     */
    private RecyclerView tab(int position) {
        ((ViewPager) orders.findViewById(R.id.mViewPager)).setCurrentItem(position);
        RecyclerView list = fragment(position).getView().findViewById(R.id.mRecyclerCancleRequest);
        waitFor("orders", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private Fragment fragment(int position) {
        // Relies on the fragment manager listing the pager's fragments in tab order.
        return orders.getSupportFragmentManager().getFragments().get(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the completed order's detail, recreated as after a rotation. */
    private OrderDetailActivity openCompletedOrder() {
        login();
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        row(tab(1), 0).performClick();
        Intent toDetail = waitForStart(orders, OrderDetailActivity.class);
        // recreate destroys and rebuilds the detail screen, so everything checked afterwards must
        // survive a configuration change.
        return Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().recreate().get();
    }

    /** Pulls the tab's list down, as the user does to refresh it. */
    private SwipeRefreshLayout pullToRefresh(int position) throws ReflectiveOperationException {
        tab(position);
        SwipeRefreshLayout swipe = fragment(position).getView().findViewById(R.id.swipe_to_refresh);
        // SwipeRefreshLayout has no public getter for its listener, so the private field is read
        // by reflection. Refreshing is switched on first, as a real pull does, so the test can see
        // whether the handler switches it off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void myOrdersListsCurrentAndCompletedAndCancels() {
        MainActivity main = openMain(26.91, 75.79);
        // Drawer row 3 leads to my orders.
        row(main.findViewById(R.id.RecyclerView), 3).performClick();
        waitForStart(main, OrderListActivity.class);

        // Robolectric records the start rather than running it, so the list screen is built here.
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView current = tab(0);
        View pending = row(current, 0);
        assertEquals("RJ14 CA 1234", text(pending, R.id.mTextVehicleNo));
        assertEquals("Pending", text(pending, R.id.tv_service_status));
        // The card is masked to twelve asterisks, a space and the last four digits.
        assertEquals("************ 1111", text(pending, R.id.mTextCardDetail));
        pending.findViewById(R.id.mButtonCancle).performClick();
        waitForToast("Your order has been cancelled.");
        // After cancelling, the only current order is gone from the list.
        assertEquals(0, current.getAdapter().getItemCount());

        View completed = row(tab(1), 0);
        assertEquals("RJ14 CB 5678", text(completed, R.id.mTextVehicleNo));
        assertEquals("************ 5559", text(completed, R.id.mTextCardDetail));
    }

    @Test
    public void completedOrderIsRatedAndTheReviewListed() {
        OrderDetailActivity detail = openCompletedOrder();
        assertEquals("Quick Shine Wash", ((TextView) detail.findViewById(R.id.mTextVehicleName)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mImageRating).getVisibility());
        click(detail, R.id.mImageRating);
        Intent toRating = waitForStart(detail, ReviewAndRatingActivity.class);

        ReviewAndRatingActivity rating = Robolectric.buildActivity(ReviewAndRatingActivity.class, toRating).setup().get();
        // The provider starts with one review; once this one is added the list holds two, with the
        // new one second.
        assertEquals("1 reviews", ((TextView) rating.findViewById(R.id.mTextTotalReviews)).getText().toString());
        click(rating, R.id.mButtonSubmit);
        // An empty review is refused with a field error, and the latest dialog is not showing.
        assertNotNull(((EditText) rating.findViewById(R.id.mEditReview)).getError());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((RatingBar) rating.findViewById(R.id.mRatingBarService)).setRating(5);
        type(rating, R.id.mEditReview, "Spotless, and on time.");
        click(rating, R.id.mButtonSubmit);
        waitForToast("Thank you for your review.");
        Intent toReviews = waitForStart(rating, ProviderReviewsListActivity.class);

        ProviderReviewsListActivity reviews = Robolectric.buildActivity(ProviderReviewsListActivity.class, toReviews).setup().get();
        RecyclerView list = reviews.findViewById(R.id.mRecyclerReviews);
        waitFor("reviews", () -> list.getAdapter().getItemCount() == 2);
        View mine = row(list, 1);
        assertEquals("Asha Verma", text(mine, R.id.mTextCustomerName));
        // The rating of 5 is shown with one decimal place.
        assertEquals("5.0", text(mine, R.id.mTextRating));
        assertEquals("Spotless, and on time.", text(mine, R.id.mTextReview));
    }

    @Test
    public void refreshThatFailsStopsTheSpinner() throws ReflectiveOperationException {
        login();
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network the refresh must stop the spinner at once, checked straight after
        // the call with no waiting. The network is restored before the next tab.
        for (int position = 0; position < 2; position++) {
            shadowOf(network).setActiveNetworkInfo(null);
            assertFalse(pullToRefresh(position).isRefreshing());
            shadowOf(network).setActiveNetworkInfo(connected);
        }
        // With the server stopped, the request fails only after a delay, so each tab's spinner
        // stop is waited for.
        server.stop();
        for (int position = 0; position < 2; position++) {
            SwipeRefreshLayout swipe = pullToRefresh(position);
            waitFor("refresh to fail", () -> !swipe.isRefreshing());
        }
    }

    @Test
    public void refreshAnsweredWithAnErrorEmptiesTheShownList() {
        login();
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderListModel error = new Gson().fromJson("{\"code\":1,\"message\":\"Try again later.\"}", OrderListModel.class);
        // Each tab gets its own number, 13 for the current tab and 14 for the completed one,
        // paired by position, along with a reply whose code is 1.
        int[] requests = {13, 14};
        for (int position = 0; position < 2; position++) {
            RecyclerView list = tab(position);
            // Lays out row 0 first, so a child count of zero afterwards shows the rows were
            // removed, not that none were drawn.
            row(list, 0);
            ((ApiHitListener) fragment(position)).onSuccessResponse(requests[position], error);
            // Lets the posted layout pass run before counting children.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, list.getChildCount());
        }
    }

    @Test
    public void reusedRowShowsNoOtherOrdersCard() {
        login();
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ArrayList<OrderListModel.DataBean> withAndWithoutCard = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"status\":\"0\",\"card_number\":\"4111111111111111\"},{\"status\":\"0\",\"card_number\":\"\"}]",
                OrderListModel.DataBean[].class)));
        // Both adapters get the same two orders, one with a card number and one with an empty one.
        RecyclerView.Adapter<?>[] adapters = {new CurrentRequestOrderListAdapter(withAndWithoutCard, orders, null),
                new CompletedOrderListAdapter(withAndWithoutCard, orders, null)};
        for (RecyclerView.Adapter adapter : adapters) {
            // One holder is bound to the carded order and then reused for the other; the second
            // bind must clear the masked number instead of keeping the first order's.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(orders), 0);
            adapter.onBindViewHolder(holder, 0);
            assertEquals("************ 1111", text(holder.itemView, R.id.mTextCardDetail));
            adapter.onBindViewHolder(holder, 1);
            assertEquals("", text(holder.itemView, R.id.mTextCardDetail));
        }
    }

    @Test
    public void reviewsThatFailToLoadShowAnError() {
        login();
        server.stop();
        // The provider id is passed as the extra the screen is started with; with the server
        // stopped, its load fails and an error dialog must appear.
        Intent intent = new Intent(app, ProviderReviewsListActivity.class).putExtra("PROVIDER_ID", "101");
        Robolectric.buildActivity(ProviderReviewsListActivity.class, intent).setup();
        waitForErrorDialog();
    }

    @Test
    public void currentOrderDetailHasNoRating() {
        login();
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        row(tab(0), 0).performClick();
        Intent toDetail = waitForStart(orders, OrderDetailActivity.class);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
        // Only completed orders offer rating: a current order hides the icon, and its vehicle line
        // joins make and model with a slash.
        assertEquals(View.GONE, detail.findViewById(R.id.mImageRating).getVisibility());
        assertEquals("Maruti Suzuki/Swift", ((TextView) detail.findViewById(R.id.mTextVehicleDetail)).getText().toString());
    }
}
