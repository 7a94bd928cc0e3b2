package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.OrderDetailActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.OrderListActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.ProviderReviewsListActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.ReviewAndRatingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 9 and 10: my orders with its two tabs, cancelling a current order, and rating a completed
 * one, which the provider's reviews then list.
 */
public class OrdersTest extends AppTest {
    private OrderListActivity orders;

    private RecyclerView tab(int position) {
        ((ViewPager) orders.findViewById(R.id.mViewPager)).setCurrentItem(position);
        Fragment fragment = orders.getSupportFragmentManager().getFragments().get(position);
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerCancleRequest);
        waitFor("orders", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private OrderDetailActivity openCompletedOrder() {
        login();
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        row(tab(1), 0).performClick();
        Intent toDetail = waitForStart(orders, OrderDetailActivity.class);
        return Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
    }

    @Test
    public void myOrdersListsCurrentAndCompletedAndCancels() {
        MainActivity main = openMain(26.91, 75.79);
        row(main.findViewById(R.id.RecyclerView), 3).performClick();
        waitForStart(main, OrderListActivity.class);

        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView current = tab(0);
        View pending = row(current, 0);
        assertEquals("RJ14 CA 1234", text(pending, R.id.mTextVehicleNo));
        assertEquals("Pending", text(pending, R.id.tv_service_status));
        assertEquals("************ 1111", text(pending, R.id.mTextCardDetail));
        pending.findViewById(R.id.mButtonCancle).performClick();
        waitForToast("Your order has been cancelled.");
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
        assertEquals("1 reviews", ((TextView) rating.findViewById(R.id.mTextTotalReviews)).getText().toString());
        click(rating, R.id.mButtonSubmit);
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
        assertEquals("5.0", text(mine, R.id.mTextRating));
        assertEquals("Spotless, and on time.", text(mine, R.id.mTextReview));
    }

    @Test
    public void currentOrderDetailHasNoRating() {
        login();
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        row(tab(0), 0).performClick();
        Intent toDetail = waitForStart(orders, OrderDetailActivity.class);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.mImageRating).getVisibility());
        assertEquals("Maruti Suzuki/Swift", ((TextView) detail.findViewById(R.id.mTextVehicleDetail)).getText().toString());
    }
}
