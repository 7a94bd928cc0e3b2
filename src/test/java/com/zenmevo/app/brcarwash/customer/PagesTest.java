/*
 * Opens the support, terms and privacy screens directly and reads their header and body text.
 * Terms and privacy are opened through openCmsPage, which waits until the content container is
 * visible before anything is read. The support screen is read straight after setup.
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.ui.activities.PrivacyPolicyActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.SupportUserActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.TermsConditionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Jobs 12 and 13: the support page, and the terms and privacy pages with their content from the
 * server.
 */
public class PagesTest extends AppTest {

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Builds the screen, then polls until the parent layout is visible, which the text checks
     * below need before reading.
     */
    private static Activity openCmsPage(Class<? extends Activity> screen) {
        Activity page = Robolectric.buildActivity(screen).setup().get();
        waitFor("page", () -> page.findViewById(R.id.mLinearParent).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void supportPageOpens() {
        Activity support = Robolectric.buildActivity(SupportUserActivity.class).setup().get();
        assertEquals("Support", text(support, R.id.mTextHeaderTitle));
    }

    @Test
    public void termsAndPrivacyPagesShowTheirContent() {
        Activity terms = openCmsPage(TermsConditionActivity.class);
        assertEquals("Terms and Conditions", text(terms, R.id.mTextHeaderTitle));
        // Only one sentence of the body is checked, so the rest of the page text may change
        // without breaking the test.
        assertTrue(text(terms, R.id.mTextTerms).contains("Bookings are confirmed once the payment is charged."));
        Activity privacy = openCmsPage(PrivacyPolicyActivity.class);
        assertTrue(text(privacy, R.id.mTextTerms).contains("We keep your name"));
    }
}
