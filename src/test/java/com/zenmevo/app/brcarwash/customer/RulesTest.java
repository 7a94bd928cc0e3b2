/*
 * Builds thirteen orders from JSON, each with one status code and the same card number, and shows
 * them through CurrentRequestOrderListAdapter in a bare RecyclerView. It then checks, row by row,
 * the status label and the masked card text.
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenmevo.app.brcarwash.customer.model.OrderListModel;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.adapter.CurrentRequestOrderListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * The order list's rules: the status labels and the card masking. The provider dialog's distance
 * text and formatDate are tested with the home screen.
 */
public class RulesTest extends AppTest {

    @Test
    public void orderStatusLabelsAndCardMasking() {
        // The activity is only built, not set up; it serves as the context and for the strings.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Codes 0 to 11 each have a label, with 0 and 5 both giving pending; "01", which matches
        // none of them as text, also gives pending.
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
            // Scrolling first makes sure row i is laid out before it is read.
            list.scrollToPosition(i);
            View row = row(list, i);
            assertEquals(statuses[i], main.getString(labels[i]), ((TextView) row.findViewById(R.id.tv_service_status)).getText().toString());
            // For every status, only the last four digits of "1234567890" remain, after six stars.
            assertEquals("****** 7890", ((TextView) row.findViewById(R.id.mTextCardDetail)).getText().toString());
        }
    }
}
