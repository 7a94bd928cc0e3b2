/*
 * Runs one payment through to the thank-you screen, with a billing hook that approves the charge.
 * openPayment and fillValidCard bring up the payment screen with a card, and paying starts the
 * thank-you screen. That screen, built from the intent, must show the provider, vehicle, charges
 * and pick-up section, then close back to the main screen.
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.ui.activities.AfterPaymentActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * Job 8 with a billing that charges the card (set here, among the tests alone): the order is
 * stored and the thank-you screen shows it.
 */
public class PaidOrderTest extends AppTest {

    /**
     * The billing returns true only when the amount is exactly "400", the total with the pick-up
     * charge, so any other total is declined.
     */
    @Override
    protected StubServer.Billing billing() {
        return (cardNumber, amount) -> amount.equals("400");
    }

    @Test
    public void paidOrderShowsThankYouScreen() {
        PaymentActivity payment = openPayment();
        fillValidCard(payment);
        click(payment, R.id.mLinearPaynow);
        Intent toThanks = waitForStart(payment, AfterPaymentActivity.class);

        AfterPaymentActivity thanks = Robolectric.buildActivity(AfterPaymentActivity.class, toThanks).setup().get();
        assertEquals("Sparkle Car Spa", ((TextView) thanks.findViewById(R.id.mTextProviderName)).getText().toString());
        assertEquals("Maruti Suzuki/Swift", ((TextView) thanks.findViewById(R.id.mTextVehicleDetail)).getText().toString());
        assertEquals("RJ14 AB 1234", ((TextView) thanks.findViewById(R.id.mTextVehicleNo)).getText().toString());
        // The service charge alone is 300, shown with a trailing slash and dash, while the total
        // of 400 includes the pick-up charge.
        assertEquals("300/-", ((TextView) thanks.findViewById(R.id.mTextServiceCharge)).getText().toString());
        assertEquals("400", ((TextView) thanks.findViewById(R.id.mTextTotalAmount)).getText().toString());
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.mLinearPickupDrop).getVisibility());

        click(thanks, R.id.mImageClose);
        // Closing both finishes this screen and starts the main screen.
        assertTrue(thanks.isFinishing());
        waitForStart(thanks, MainActivity.class);
    }
}
