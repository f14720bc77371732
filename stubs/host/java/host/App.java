/*
 * The host that runs the app here, in place of a device: under Robolectric it starts the backend
 * stand-in on a free port with a fresh state (and the Adyen Terminal API stand-in, which the app's
 * adyen.terminal.api setting points at), gives the device what Robolectric leaves empty (an
 * ANDROID_ID and a screen brightness, the runtime permissions a user allows on first start, the
 * manifest's content providers created at process start, the camera libraries readied, the camera's
 * frames while time passes: see CameraFrames) and the screen's frames (so a pager's swipe ends), launches activities through
 * their intents as Android would, follows the activities and services the app starts, and lets a
 * test or the start script act as a user: wait, read the screen, type, click, answer dialogs,
 * press back, send the app to the background and bring it back; and sends the app another app's
 * broadcasts.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import terminal.TerminalServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class App implements AutoCloseable {

    /** OkHttp's request log (every call's headers and body) stays off the console. */
    private static final java.util.logging.Logger HTTP_LOG = java.util.logging.Logger.getLogger("okhttp3");
    /** The home screen, in front while the user has left the app. */
    private static final ComponentName HOME = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");

    public final BackendServer backend;
    /** The Adyen Terminal API stand-in the app's adyen.terminal.api setting points at. */
    public final TerminalServer terminal;
    public final Application application;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The intents the app sent to other apps (browser, installer...), oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    /** How the system screens the app opens for a result answer (action -> result code), as the user would choose there. */
    public final Map<String, Integer> answers = new HashMap<>();

    /** Starts the stand-in with the state of stubs/backend/shop.json and readies the device. */
    public App() throws IOException {
        HTTP_LOG.setLevel(java.util.logging.Level.WARNING);
        backend = BackendServer.start(0, new File("stubs/backend/shop.json"));
        terminal = TerminalServer.start(0, new File("stubs/terminal/terminal.json"));
        System.setProperty("adyen.terminal.api", terminal.baseUrl());
        application = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e7c3b9d2f4e60");
        Settings.System.putInt(application.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 160);
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        installProviders();
        CameraFrames.install(application);
    }

    /** Creates the manifest's content providers, as Android does when the process starts (androidx.startup's among them). */
    @SuppressWarnings("unchecked")
    private void installProviders() {
        try {
            ProviderInfo[] providers = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /* <-------------- Screens ---------------> */

    /** Launches the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    public Activity start() {
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        launch(intent);
        return current();
    }

    /** Starts the activity the intent names, pausing (or, when finishing, destroying) the one in front. */
    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
                screen.get().finish();
            }
        }
        ActivityController<? extends Activity> previous = top();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && previous != null && previous.get().getClass() == type
                && !previous.get().isFinishing()) {
            // The screen on top is reused: brought back if stopped, and handed the intent.
            if (stopped.remove(previous)) {
                previous.restart().start();
            } else {
                previous.pause();
            }
            previous.newIntent(intent).resume();
            settle();
            return previous.get();
        }
        if (previous != null && !stopped.contains(previous)) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        controller.setup();
        if (previous != null && !stopped.contains(previous)) {
            previous.stop();
            stopped.add(previous);
        }
        settle();
        return controller.get();
    }

    /** The activity in front, or null. */
    public Activity current() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    private ActivityController<? extends Activity> top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** Hands a finished screen's result to the screen that started it for a result, as Android does before resuming it. */
    private static void giveResult(Activity caller, ActivityController<? extends Activity> finished) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
        } catch (NullPointerException e) {
            if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) {
                throw e;
            }
        }
    }

    /** Runs what the main thread has to do and follows the activities and services the app started or finished. */
    public void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!settle()) {
                return;
            }
        }
    }

    private boolean settle() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(application).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(application.getPackageName())) {
                outside.add(next);
                if (answers.containsKey(next.getAction())) {
                    shadowOf(current()).receiveResult(next, answers.get(next.getAction()), null);
                }
            } else {
                launch(next);
            }
            changed = true;
        }
        while ((next = shadowOf(application).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                    services.put(name, Robolectric.buildService(type, next).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            services.get(name).withIntent(next).startCommand(0, 1);
            changed = true;
        }
        while ((next = shadowOf(application).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(next.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
            changed = true;
        }
        if (changed) {
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (String name : services.keySet()) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(application, name);
                running.add(info);
            }
            shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = screens.get(i);
            if (screen.get().isFinishing()) {
                boolean wasTop = i == screens.size() - 1;
                screens.remove(i);
                if (!stopped.remove(screen)) {
                    screen.pause().stop();
                }
                screen.destroy();
                if (wasTop && top() != null && stopped.remove(top())) {
                    top().restart().start();
                    giveResult(top().get(), screen);
                    top().resume();
                }
                changed = true;
            }
        }
        // The task's top activity, as ActivityManager.getRunningTasks reports it (with no screen left, the home screen).
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top() == null || stopped.contains(top()) ? HOME : top().get().getComponentName();
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
        return changed;
    }

    /** Lets ms pass, both for the app's threads (real time) and its main-thread timers (Robolectric's clock). */
    public void pass(long ms) {
        long end = System.currentTimeMillis() + ms;
        for (long passed = 0; passed < ms || System.currentTimeMillis() < end; passed += 25) {
            step();
        }
    }

    private void step() {
        idle();
        CameraFrames.frame(current());
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        draw();
        idle();
    }

    /** Whether the last frame moved a scroll on. */
    private boolean scrolling;

    /** What each frame the device draws while time passes does to the screen and the dialog in front: running scrolls (a pager's swipe) go on. */
    private void draw() {
        scrolling = false;
        Activity activity = current();
        Dialog dialog = dialog();
        if (activity != null) {
            scroll(activity.getWindow().getDecorView());
        }
        if (dialog != null) {
            scroll(dialog.getWindow().getDecorView());
        }
    }

    private void scroll(View view) {
        int x = view.getScrollX();
        int y = view.getScrollY();
        view.computeScroll();
        scrolling |= x != view.getScrollX() || y != view.getScrollY();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Waits until the condition holds (at most timeoutMs); fails with what the screen shows. */
    public void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + "; the screen shows " + describe());
            }
            step();
        }
    }

    /** Waits for an activity of this type in front. */
    public <T extends Activity> T waitFor(Class<T> type) {
        waitUntil(type.getSimpleName(), 15000, () -> type.isInstance(current()) && !current().isFinishing());
        return type.cast(current());
    }

    /** Waits for a dialog in front that shows this text. */
    public void waitForDialog(String text) {
        waitUntil("a dialog saying \"" + text + "\"", 15000,
                () -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains(text));
    }

    /** The dialog in front (the latest one still showing), or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !ownerGone(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A dialog of a finished screen: Android removes its window with the screen's. */
    private static boolean ownerGone(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /* <-------------- Views ---------------> */

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The view with this id on the dialog in front, else on the screen. */
    public <T extends View> T view(int id) {
        T view = root().findViewById(id);
        if (view == null) {
            throw new AssertionError("No view " + application.getResources().getResourceName(id) + " on " + describe());
        }
        return view;
    }

    /** The shown view whose text is this (its own text or, for a field, its hint), else the one (an image, a toolbar's icon) whose description it is. */
    public View text(String text) {
        View view = findText(root(), text, false);
        view = view != null ? view : findText(root(), text, true);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" on " + describe());
        }
        return view;
    }

    private static View findText(View view, String text, boolean described) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && !described) {
            TextView textView = (TextView) view;
            if (text.contentEquals(textView.getText()) || textView.getText().length() == 0 && textView.getHint() != null
                    && text.contentEquals(textView.getHint())) {
                return view;
            }
        }
        if (described && view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, described);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(int id, String text) {
        type(view(id), text);
    }

    /** Types into a field as a user does: the field takes focus, then the text. */
    public void type(View field, String text) {
        if (!field.isShown() || !field.isEnabled()) {
            throw new AssertionError("Can't type into a hidden or disabled field on " + describe());
        }
        field.requestFocus();
        ((EditText) field).setText(text);
        idle();
    }

    public void click(int id) {
        click(view(id));
    }

    public void click(String text) {
        click(text(text));
    }

    /** Taps a shown view (or the nearest clickable view holding it) as a user can: enabled, with a size, scrolled into sight. */
    public void click(View view) {
        if (!view.isShown()) {
            throw new AssertionError("Can't tap a hidden view on " + describe());
        }
        // As a person scrolls to it, and swipes each pager holding it to its page.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        for (View page = view; !view.getGlobalVisibleRect(new Rect()) && page.getParent() instanceof View; page = (View) page.getParent()) {
            if (page.getParent() instanceof ViewPager) {
                ViewPager pager = (ViewPager) page.getParent();
                pager.setCurrentItem(Math.round((float) (page.getLeft() - pager.getPaddingLeft()) / (page.getWidth() + pager.getPageMargin())));
            }
        }
        waitUntil(view + " in sight to tap", 3000, () -> !scrolling && view.getGlobalVisibleRect(new Rect()));
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        for (View tapped : new View[] {view, target}) {
            if (!tapped.isEnabled()) {
                throw new AssertionError("Can't tap a disabled " + tapped + " on " + describe());
            }
            if (tapped.getWidth() == 0 || tapped.getHeight() == 0) {
                throw new AssertionError("Can't tap " + tapped + ", which has no size, on " + describe());
            }
        }
        target.performClick();
        idle();
    }

    /** Picks the item of a spinner (or other adapter view) whose row shows this text. */
    public void select(int id, String text) {
        AdapterView<?> list = view(id);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && texts(row).contains(text)) {
                if (list instanceof android.widget.AbsSpinner) {
                    ((android.widget.AbsSpinner) list).setSelection(i);
                } else {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                }
                list.requestLayout();
                idle();
                return;
            }
        }
        throw new AssertionError("No item \"" + text + "\" in " + application.getResources().getResourceName(id));
    }

    /** The visible texts of the screen, then of the dialog in front. */
    public List<String> texts() {
        List<String> texts = texts(current().getWindow().getDecorView());
        Dialog dialog = dialog();
        if (dialog != null) {
            texts.add("|dialog|");
            texts.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null && textView.getHint().length() > 0) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The screen's name and what it shows. */
    public String describe() {
        Activity activity = current();
        return (activity == null ? "no screen" : activity.getClass().getSimpleName()) + " " + (activity == null ? "" : texts());
    }

    /* <-------------- The user's other gestures ---------------> */

    /** Opens the screen's options menu (with its fragments' items) and taps the item with this title. */
    public void menu(String title) {
        Activity activity = current();
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && title.contentEquals(menu.getItem(i).getTitle())) {
                activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
                idle();
                return;
            }
        }
        throw new AssertionError("No menu item \"" + title + "\" on " + describe());
    }

    /** The app's process ends (a crash): its screens and services are gone at once; files, settings and alarms stay. */
    public void kill() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.get().finish();
        }
        screens.clear();
        stopped.clear();
        services.clear();
        idle();
    }

    /** The user leaves the app (home key): its screen stops and the home screen is in front. */
    public void leave() {
        ActivityController<? extends Activity> screen = top();
        screen.pause().stop();
        stopped.add(screen);
        idle();
    }

    /** The back key: the dialog in front gets it, else the screen. */
    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        idle();
    }

    /** The user leaves the app (home key) and, some seconds later, brings it back. */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> screen = top();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pass(200);
        screen.restart().start().resume();
        idle();
    }

    /** Another app on the device sends this broadcast: Android hands it only to the app's exported receivers that take it. */
    public void broadcastFromAnotherApp(Intent intent) {
        for (ResolveInfo receiver : application.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            if (receiver.activityInfo.exported) {
                application.sendBroadcast(new Intent(intent).setClassName(application, receiver.activityInfo.name));
            }
        }
        idle();
    }

    /* <-------------- Picture ---------------> */

    /** Draws the screen (and the dialog in front) into a PNG; needs Robolectric's native graphics. */
    public File screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View panel = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((decor.getWidth() - panel.getWidth()) / 2f, (decor.getHeight() - panel.getHeight()) / 2f);
            panel.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /* <-------------- Ready-made steps ---------------> */

    /** Configures the device on the configure screen with the stand-in's URL, shop id and password. */
    public void configure(String url, String shopId, String password) {
        type(com.ellavio.mpos.adyen.R.id.config_third_edit_text, url);
        type(com.ellavio.mpos.adyen.R.id.shop_id_field, shopId);
        type(com.ellavio.mpos.adyen.R.id.password_field, password);
        click(com.ellavio.mpos.adyen.R.id.connect_button);
    }

    /** A first start, configured with the stand-in's URL, shop id and password, up to the login screen. */
    public void configureDevice() {
        start();
        waitFor(com.ellavio.mpos.activities.ConfigureActivity.class);
        configure(backend.baseUrl(), shopId(), password());
        waitFor(com.ellavio.mpos.activities.LoginActivity.class);
    }

    /** On the login screen: picks the sales zone, point of sale and cashier (by name), types the PIN, taps Login. */
    public void login(String zone, String pointOfSale, String cashier, String pin) {
        waitUntil("the login screen without a dialog in front", 15000, () -> dialog() == null);
        choose(com.ellavio.mpos.adyen.R.id.sales_zone_spinner, zone);
        choose(com.ellavio.mpos.adyen.R.id.point_of_sale_spinner, pointOfSale);
        choose(com.ellavio.mpos.adyen.R.id.cashier_spinner, cashier);
        // a later spinner's choice may be reset by an earlier one's listener: check all three again
        choose(com.ellavio.mpos.adyen.R.id.sales_zone_spinner, zone);
        choose(com.ellavio.mpos.adyen.R.id.point_of_sale_spinner, pointOfSale);
        type(com.ellavio.mpos.adyen.R.id.pin_edit_text, pin);
        click(com.ellavio.mpos.adyen.R.id.login_button);
    }

    /** Selects text in a spinner until the spinner shows it, however late its listeners run. */
    private void choose(int id, String text) {
        waitUntil(text + " chosen", 15000, () -> {
            AdapterView<?> list = view(id);
            int at = list.getSelectedItemPosition();
            if (at >= 0 && at < list.getAdapter().getCount() && texts(list.getAdapter().getView(at, null, list)).contains(text)) {
                return true;
            }
            select(id, text);
            pass(300);
            return false;
        });
    }

    /** A configured device with Anna Peeters (PIN 1111) logged in at the restaurant: the table plan in front. */
    public com.ellavio.mpos.activities.DashboardActivity openDashboard() {
        configureDevice();
        login("Restaurant", "Restaurant POS", "Anna Peeters", "1111");
        return waitFor(com.ellavio.mpos.activities.DashboardActivity.class);
    }

    public String shopId() {
        return backend.shop().shop().get("id").getAsString();
    }

    public String password() {
        return backend.shop().shop().get("password").getAsString();
    }

    @Override
    public void close() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        backend.stop();
        terminal.stop();
    }
}
