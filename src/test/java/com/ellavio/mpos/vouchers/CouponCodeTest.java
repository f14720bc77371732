/*
 * Checks coupon codes at table 1's checkout through the shared helper enterCode. That helper puts
 * a two-line bill of 11.60 on the server, opens the checkout and the coupon screen, types the code
 * and taps the apply image. The first test completes a cash checkout and reads the backend's sales
 * and couponReservations lists. The second seeds a used reservation of the same code beforehand.
 * The third removes the listed coupon and applies the code again.
 */
package com.ellavio.mpos.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.CouponCodeActivity;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.adyen.databinding.ActivityCouponCodeBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At a table's checkout the cashier applies a coupon code, which takes 10% off the bill and is
 * used once the checkout completes; a code already used by an earlier checkout is refused with the
 * app's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.PHONE)
public class CouponCodeTest {

    @Test
    public void aCouponTakesItsDiscountAndIsUsedByTheCheckout() throws Exception {
        try (App app = new App()) {
            ActivityCouponCodeBinding screen = enterCode(app, "WELCOME10");
            // An emptied code field together with the code listed is the sign that the code was
            // accepted.
            app.waitUntil("the coupon listed", 10000, () -> screen.codeEditText.length() == 0 && App.texts(screen.itemList).contains("WELCOME10"));
            app.click(screen.buttonBar.okButton);
            app.waitFor(CheckoutActivity.class);
            ActivityCheckoutBinding checkout = Plan.checkoutScreen(app);
            // The bill of 11.60 less 10% (1.16) leaves 10.44.
            app.waitUntil("the bill less 10%", 10000, () -> "10.44".contentEquals(checkout.totalAmountText.getText()));
            app.click(checkout.cashPaymentView);
            // Choosing cash opens a dialog for the amount; OK takes the amount proposed.
            app.waitForDialog(LanguageManager.getInstance().getPaymentAmount());
            app.click(LanguageManager.getInstance().getOk());
            app.click(checkout.checkoutButton);
            app.waitFor(QrScreenActivity.class);
            JsonObject sale = app.backend.shop().list("sales").get(0).getAsJsonObject();
            // The sale records the coupon as a discount: 10% of 11.60 is 1.16.
            assertEquals(1.16, sale.get("discount").getAsDouble(), 0.001);
            JsonObject reservation = app.backend.shop().list("couponReservations").get(0).getAsJsonObject();
            assertEquals("WELCOME10", reservation.get("code").getAsString());
            // Completing the checkout is what marks the coupon's reservation as used.
            assertTrue(reservation.get("used").getAsBoolean());
        }
    }

    @Test
    public void aUsedCodeIsRefused() throws Exception {
        try (App app = new App()) {
            // A reservation of the same code, already used under another session, is put on the
            // server before the code is typed, so the app must refuse it.
            app.backend.shop().list("couponReservations").add(JsonParser.parseString(
                    "{\"code\": \"WELCOME10\", \"sessionId\": \"5e550000-0000-4000-8000-000000000009\", \"used\": true}"));
            enterCode(app, "WELCOME10");
            app.waitForDialog(LanguageManager.getInstance().getCouponMaximumNumberOfUsagesReached());
            // The refusal keeps the cashier on the coupon screen.
            assertTrue(app.current() instanceof CouponCodeActivity);
        }
    }

    @Test
    public void aRemovedCodeCanBeEnteredAgain() throws Exception {
        try (App app = new App()) {
            ActivityCouponCodeBinding screen = enterCode(app, "WELCOME10");
            app.waitUntil("the coupon listed", 10000, () -> screen.codeEditText.length() == 0 && App.texts(screen.itemList).contains("WELCOME10"));
            // The N2 view in the coupon's row removes it from the list.
            app.click(screen.itemList.getChildAt(0).findViewById(R.id.N2));
            app.waitUntil("the coupon removed", 5000, () -> !App.texts(screen.itemList).contains("WELCOME10"));
            // The removed code is typed again and must be accepted a second time.
            app.type(screen.codeEditText, "WELCOME10");
            app.click(screen.bottomImage);
            app.waitUntil("the coupon listed again", 10000, () -> screen.codeEditText.length() == 0 && App.texts(screen.itemList).contains("WELCOME10"));
        }
    }

    /** Table 1's bill of 11.60 at the checkout; the coupon screen with this code typed and applied. */
    private static ActivityCouponCodeBinding enterCode(App app, String code) {
        // No customer; the bill is 2 × 2.80 + 1 × 6.00 = 11.60.
        Steps.occupy(app, null, "Coffee", "a7000000-0000-4000-8000-000000000001", 2, 2.8, "Soup of the day", "a7000000-0000-4000-8000-000000000007", 1, 6.0);
        ActivityCheckoutBinding checkout = Steps.checkout(app);
        app.click(checkout.couponText);
        app.waitFor(CouponCodeActivity.class);
        // The binding is made from the first child of the activity's content view, so the test can
        // reach the screen's views as fields.
        ActivityCouponCodeBinding screen = ActivityCouponCodeBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
        app.type(screen.codeEditText, code);
        app.click(screen.bottomImage);
        return screen;
    }
}
