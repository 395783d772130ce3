package com.jalmevia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import butterknife.internal.DebouncingOnClickListener;

import com.jalmevia.master.models.SFHome;
import com.jalmevia.master.transport.SFClient;
import com.jalmevia.master.ui.misc.SFWebActivity;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubserver.StubServer;

/**
 * Shared test support. The stand-in server starts before the app (SFTestApplication); Retrofit
 * answers arrive on the main looper, so wait for them with waitFor(condition).
 * - start(): the real start from the LAUNCHER activity; startLoggedIn(): the start, then the login
 *   screen with a user registered for the test, returning MainActivity with its feed loaded and
 *   no request in flight (settle() waits for that).
 * - logIn(): a new user logged in through the networks and login screens, without MainActivity.
 * - click(view) taps as a user does (also rows made by getView, outside a window); click(activity, id)
 *   taps the activity's view.
 * - build(intent) shows an activity; nextStartedActivity() is the intent the app last started;
 *   returnTo(child, parent) delivers a finished child's result to its parent and resumes it.
 * - openMenuModule(main, "events") taps that module in the main menu and shows its screen
 *   (tapMenuModule gives the intent only).
 * - feedRow(list, type, viewType) finds a home feed row; dialogMessage() reads the alert dialog shown.
 * - http(...) and get(path) call the stand-in server directly, for state the app's job needs.
 */
public final class AppTestSupport {

    private static final long TIMEOUT_MS = 15000;
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();
    private static int sUserCount;

    private AppTestSupport() {
    }

    /** Starts the one server of this JVM; Retrofit is made to call back on the main looper. */
    public static void startServer() {
        StubServer.ensureStarted();
        // Retrofit picks its Android platform (callbacks on the main thread) by the VM's name.
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTestSupport.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    /**
     * Taps the view. ButterKnife's click listeners ignore taps until a re-enable runs through the
     * view's handler, which never runs for a view outside a window (a list row made by getView),
     * so taps are re-enabled here.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Taps the activity's view with that id. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Each test starts as a new process would (SFTestApplication calls this before SFApplication
     * makes the test's managers). The sandbox keeps the libraries' statics between tests, while
     * Robolectric drops the main looper's pending tasks: so ButterKnife's taps are re-enabled, the
     * earlier MainActivities' broadcast receivers (LocalBroadcastManager's singleton) are dropped,
     * and the earlier test's requests are let finish and their answers dropped, so that none of
     * them runs in this test or logs its user out through a 401.
     */
    public static void forgetEarlierTests() {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        Dispatcher requests = requests();
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (requests.runningCallsCount() + requests.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            sleep();
        }
        ((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
    }

    /** Idles the main looper until the app has no request in flight and their answers have run. */
    public static void settle() {
        Dispatcher requests = requests();
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The dispatcher that all of the app's Retrofit services share (SFClient's one OkHttp builder). */
    private static Dispatcher requests() {
        try {
            Field retrofit = SFClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            return ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds; fails after the timeout. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for the app");
            }
            sleep();
        }
    }

    /** The next activity the app started (and removes it from the list), or null. */
    public static Intent nextStartedActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The URL of the web page screen that the app started next. */
    public static String openedWebUrl() {
        Intent next = nextStartedActivity();
        assertEquals(SFWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(Constants.EXTRA_WEB_URL);
    }

    /** Creates, starts, resumes and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T build(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the activity that the app started last; fails when it started none. */
    public static <T extends Activity> T buildNext() {
        Intent next = nextStartedActivity();
        assertNotNull("The app started no activity", next);
        return build(next);
    }

    /** Back from a finished child: its result goes to the parent, which is paused and resumed. */
    public static void returnTo(Activity child, Activity parent) {
        ActivityController<? extends Activity> parentController = CONTROLLERS.get(parent);
        parentController.pause();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        parentController.resume();
        CONTROLLERS.remove(child).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pauses and resumes the activity, as when the user leaves it and comes back: after the app's
     * requests (a like) have reached the server, so the reloads that the resume starts see them;
     * waits for those reloads too.
     */
    public static void pauseAndResume(Activity activity) {
        settle();
        CONTROLLERS.get(activity).pause().resume();
        settle();
    }

    /** The real start: the LAUNCHER activity and each app activity started after it, in order. */
    private static List<Activity> startScreens() {
        List<Activity> screens = new ArrayList<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        launcher.setClassName(app(), app().getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        screens.add(build(launcher));
        for (Intent next = nextStartedActivity(); next != null; next = nextStartedActivity()) {
            if (next.getComponent() != null) { // others are the system's (e.g. a permission request)
                screens.add(build(next));
            }
        }
        return screens;
    }

    /** The screen the start ends on. */
    public static Activity start() {
        List<Activity> screens = startScreens();
        return screens.get(screens.size() - 1);
    }

    /** Registers a new user of network 100 on the server; returns {username, password}. */
    public static String[] registerUser() {
        return registerUser("100", "{\"Class\":\"2026\"}");
    }

    /** Registers a new user of that network, with that profile meta, on the server; returns {username, password}. */
    public static String[] registerUser(String nid, String metaJson) {
        String name = "tester" + (++sUserCount) + "x" + (System.nanoTime() % 100000);
        assertEquals(200, http("POST", "/8.0/register", "email=" + name + "@example.org&user=" + name + "&pass=pw-" + name
                + "&nid=" + nid + "&meta=" + URLEncoder.encode(metaJson, StandardCharsets.UTF_8), null));
        return new String[] {name, "pw-" + name};
    }

    /** The login screen after network 100 was chosen on the networks screen (no MainActivity involved). */
    public static Activity loginScreen() {
        Activity networks = build(new Intent(app(), com.jalmevia.master.ui.network.SFNetworksActivity.class));
        ListView list = networks.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 0);
        return build(new Intent(app(), com.jalmevia.master.ui.account.SFLoginActivity.class));
    }

    /** A new user logged in through the networks and login screens (no MainActivity involved). */
    public static String[] logIn() {
        return logIn(loginScreen());
    }

    /** Fills the login screen with a user registered for the test, taps log in and waits for it to close. */
    public static String[] logIn(Activity login) {
        return logIn(login, registerUser());
    }

    /** Fills the login screen with that registered {username, password}, taps log in and waits for it to close. */
    public static String[] logIn(Activity login, String[] user) {
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(user[0]);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(user[1]);
        click(login.findViewById(R.id.loginButton));
        waitFor(login::isFinishing);
        return user;
    }

    /**
     * The start without src/main/assets/config.json: SplashActivity stores no network and starts
     * MainActivity, which opens the networks screen (the next started activity).
     */
    public static Activity startWithoutConfig() {
        return build(new Intent(app(), MainActivity.class));
    }

    /** The start, then a log-in through the login screen and the tutorial; returns MainActivity with its feed. */
    public static Activity startLoggedIn() {
        List<Activity> screens = startScreens();
        Activity main = screens.get(screens.size() - 2);
        Activity login = screens.get(screens.size() - 1);
        logIn(login);
        return afterLogIn(login, main);
    }

    /** Back from the login screen that closed after a log-in: through the tutorial to MainActivity's feed. */
    public static Activity afterLogIn(Activity login, Activity main) {
        returnTo(login, main);
        Activity tutorial = buildNext();
        while (!tutorial.isFinishing()) {
            click(tutorial.findViewById(R.id.tutorialButton));
        }
        returnTo(tutorial, main);
        ListView feed = main.findViewById(R.id.listview);
        waitFor(() -> feed.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter() != null);
        // The start-up session check still reloads the profile and the feed: a late feed would
        // replace what the test does to the first one (a vote, a like).
        settle();
        return main;
    }

    /** Taps the menu button of MainActivity, then the module with that module_name; returns the intent started. */
    public static Intent tapMenuModule(Activity main, String moduleName) {
        click(main.findViewById(R.id.menuButton));
        DialogFragment menu = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("SFMenuFragment");
        GridView grid = menu.getDialog().findViewById(R.id.menuGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (moduleName.equals(((com.jalmevia.master.models.SFModule) grid.getAdapter().getItem(i)).getModuleName())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return nextStartedActivity();
            }
        }
        throw new AssertionError("No menu module " + moduleName);
    }

    /** Opens the module from the main menu as a user would and shows its screen. */
    public static Activity openMenuModule(Activity main, String moduleName) {
        return build(tapMenuModule(main, moduleName));
    }

    /** The texts shown in the activity's window, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The text of the activity's text view with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the alert dialog shown last, or null when none is showing. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Waits for an alert dialog to show; returns its message. */
    public static String awaitDialogMessage() {
        waitFor(() -> dialogMessage() != null);
        return dialogMessage();
    }

    /** The shown views of that type under root, top to bottom. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The shown views of that type in the activity's window, top to bottom. */
    public static <T extends View> List<T> find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /** The list position of the first home feed row of that type (and, unless -1, that view type). */
    public static int feedRow(ListView list, String type, int viewType) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SFHome && type.equals(((SFHome) item).getType())
                    && (viewType < 0 || list.getAdapter().getItemViewType(i) == viewType)) {
                return i;
            }
        }
        throw new AssertionError("No " + type + " row");
    }

    /** A GET to the stand-in server with the logged-in user's key; returns the body. */
    public static String get(String path) {
        try (InputStream in = request("GET", path, null, SFPreferences.getLoginKey(app())).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request to the stand-in server (form may be null, loginKey too); returns the HTTP status. */
    public static int http(String method, String path, String form, String loginKey) {
        try {
            return request(method, path, form, loginKey).getResponseCode();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a request to the stand-in server and sends the form, if any. */
    private static HttpURLConnection request(String method, String path, String form, String loginKey) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StubServer.BASE_URL_PROPERTY) + path).openConnection();
        c.setRequestMethod(method);
        if (loginKey != null) {
            c.setRequestProperty(StubServer.LOGIN_KEY_HEADER, loginKey);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }
}
