package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenmevo.app.brcarwash.customer.model.OrderListModel;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.adapter.CurrentRequestOrderListAdapter;
import com.zenmevo.app.brcarwash.customer.ui.fragments.HomeMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The rules the screens' own code holds: the provider dialog's distance text, formatDate, the
 * order status labels and card masking.
 */
public class RulesTest extends AppTest {

    private HomeMapFragment home(MainActivity main) {
        return (HomeMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Searches Swift providers from the point and returns the distance text of the nearest. */
    private String nearestDistanceFrom(double latitude, double longitude) {
        MainActivity main = openMain(latitude, longitude);
        HomeMapFragment home = home(main);
        for (int list : new int[]{R.id.mRelativeMakers, R.id.mRelativeModels}) {
            click(main, list);
            waitForReply();
            row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerMakeModel), 0).performClick();
            waitForReply();
        }
        click(main, R.id.mRelativeDateTime);
        home.onDateSet(null, 2030, 5, 1);
        home.onTimeSet(null, 9, 0, 0);
        click(main, R.id.mLinearFindProvider);
        waitForReply();
        ViewGroup map = (ViewGroup) home.getChildFragmentManager().findFragmentById(R.id.map).getView();
        map.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.mTextDistance)).getText().toString();
    }

    @Test
    public void distanceUnderAKilometreIsShownInMetres() {
        // 0.003 degrees of longitude west of Sparkle Car Spa: 297 m.
        assertEquals("Distance: 297 Mtr", nearestDistanceFrom(26.9170, 75.8000));
    }

    @Test
    public void distanceZeroIsNotAvailable() {
        assertEquals("Distance: Not available", nearestDistanceFrom(26.9170, 75.8030));
    }

    @Test
    public void formatDateTurnsThePickIntoTheServersForm() {
        HomeMapFragment home = home(openMain(26.91, 75.79));
        click(home.getActivity(), R.id.mRelativeDateTime);
        home.onDateSet(null, 2030, 11, 5);
        home.onTimeSet(null, 0, 5, 0);
        assertEquals("2030-12-05 00:05:00", home.formatDate());
        home.onTimeSet(null, 12, 30, 0);
        assertEquals("2030-12-05 12:30:00", home.formatDate());
        home.onTimeSet(null, 23, 59, 0);
        assertEquals("2030-12-05 23:59:00", home.formatDate());
    }

    @Test
    public void orderStatusLabelsAndCardMasking() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        String[] statuses = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "01"};
        int[] labels = {R.string.pending, R.string.accepted, R.string.declined, R.string.assign_to_pickup,
                R.string.out_for_pickup, R.string.pending, R.string.pickedup, R.string.arrived, R.string.washed,
                R.string.assign_to_delivery, R.string.out_for_deliver, R.string.delivered, R.string.pending};
        ArrayList<OrderListModel.DataBean> orders = new ArrayList<>();
        for (String status : statuses) {
            orders.add(new Gson().fromJson("{\"status\":\"" + status + "\",\"card_number\":\"1234567890\"}",
                    OrderListModel.DataBean.class));
        }
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(new CurrentRequestOrderListAdapter(orders, main, null));
        for (int i = 0; i < statuses.length; i++) {
            list.scrollToPosition(i);
            View row = row(list, i);
            assertEquals(statuses[i], main.getString(labels[i]), ((TextView) row.findViewById(R.id.tv_service_status)).getText().toString());
            assertEquals("****** 7890", ((TextView) row.findViewById(R.id.mTextCardDetail)).getText().toString());
        }
    }
}
