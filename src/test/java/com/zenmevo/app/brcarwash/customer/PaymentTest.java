/*
 * Drives the payment screen's pay button through each check of the card form in turn. With no
 * name, the name field gets an error and no toast appears; after that, each missing or wrong field
 * gives its own toast, in the order number, validity, month, year and CVV. A card that passes
 * every check then gets the refusal message, and no further activity starts.
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zenmevo.app.brcarwash.customer.ui.activities.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 8, payment: the card form's checks, in the order the screen makes them, and a valid card
 * that the billing stand-in does not charge.
 */
public class PaymentTest extends AppTest {

    private void payExpecting(PaymentActivity payment, int message) {
        // Recorded toasts are cleared before each tap, so that a toast left from an earlier step,
        // such as the CVV message expected twice in a row, is not what the wait finds.
        ShadowToast.reset();
        click(payment, R.id.mLinearPaynow);
        waitForToast(payment.getString(message));
    }

    @Test
    public void cardChecksThenUnpaidCardIsRefused() {
        PaymentActivity payment = openPayment();
        click(payment, R.id.mLinearPaynow);
        assertNotNull(((EditText) payment.findViewById(R.id.mEditCardName)).getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        type(payment, R.id.mEditCardName, "Asha Verma");
        payExpecting(payment, R.string.enter_card_number);
        // Twelve digits get past the empty check but are refused as not valid; the sixteen digits
        // below pass on to the expiry month.
        type(payment, R.id.mEditCardNumber, "411111111111");
        payExpecting(payment, R.string.card_not_valid);
        type(payment, R.id.mEditCardNumber, "4111111111111111");
        payExpecting(payment, R.string.please_select_expiry_month);
        select(payment, R.id.mSpinnerMonth, 12);
        payExpecting(payment, R.string.please_select_expiry_year);
        select(payment, R.id.mSpinnerYear, 2);
        payExpecting(payment, R.string.please_enter_valid_cvv);
        type(payment, R.id.mEditCvv, "12");
        payExpecting(payment, R.string.please_enter_valid_cvv);

        type(payment, R.id.mEditCvv, "123");
        click(payment, R.id.mLinearPaynow);
        waitForToast("The payment was not completed: your card was not charged.");
        assertNull(shadowOf(payment).getNextStartedActivity());
    }
}
