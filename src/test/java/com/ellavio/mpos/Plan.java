package com.ellavio.mpos;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.fragments.DashboardPageFragment;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

/** The table plan as the tests work it: its tiles (by the table names they show), their sheets, the checkout. */
public final class Plan {

    private Plan() {
    }

    /** The shown view with this id and text under view, or null. */
    public static View find(View view, int id, String text) {
        if (view.getId() == id && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown name of this table on the plan, or null. */
    public static View tile(App app, String name) {
        return find(app.current().getWindow().getDecorView(), R.id.we, name);
    }

    /** Taps this table's tile once the plan has its first poll (taps count from then), and waits for its order screen. */
    public static OrderActivity openTable(App app, String name) {
        app.waitUntil("table " + name + " on the refreshed dashboard", 10000,
                () -> DashboardPageFragment.broadcastReceived && tile(app, name) != null);
        app.click(tile(app, name));
        return app.waitFor(OrderActivity.class);
    }

    /** Presses the view (or the nearest view holding it that takes a long press). */
    public static void longPress(App app, View view) {
        pressable(view).performLongClick();
        app.idle();
    }

    /** The background colour of this table's tile. */
    public static int colour(App app, String name) {
        View view = tile(app, name);
        if (view == null) {
            throw new AssertionError("No table " + name + " on " + app.describe());
        }
        while (view.getId() != R.id.n) {
            view = (View) view.getParent();
        }
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Swipes the plan to the page with this title. */
    public static void page(App app, String title) {
        ViewPager pager = app.view(R.id.dashboard_view_pager);
        app.waitUntil("the page " + title, 10000, () -> {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                    pager.setCurrentItem(i);
                    return true;
                }
            }
            return false;
        });
        app.idle();
    }

    /** Once the plan shows this table taken (an amount on its tile), long-presses it for its sheet. */
    public static void sheet(App app, String name) {
        app.waitUntil("table " + name + " taken on the plan", 10000, () -> DashboardPageFragment.broadcastReceived && tile(app, name) != null
                && App.texts(pressable(tile(app, name))).stream().anyMatch(text -> text.startsWith("EUR")));
        longPress(app, tile(app, name));
    }

    /** This table's sheet, Checkout, confirmed: the checkout screen. */
    public static ActivityCheckoutBinding checkout(App app, String name) {
        sheet(app, name);
        app.click(LanguageManager.getInstance().getCheckout());
        app.waitForDialog(LanguageManager.getInstance().getConfirmCheckout());
        app.click(LanguageManager.getInstance().getOk());
        app.waitFor(CheckoutActivity.class);
        return checkoutScreen(app);
    }

    public static ActivityCheckoutBinding checkoutScreen(App app) {
        return ActivityCheckoutBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
    }

    private static View pressable(View view) {
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
