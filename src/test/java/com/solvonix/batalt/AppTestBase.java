/*
 * Shared set-up for Robolectric tests. It starts one server per test class, resets the Settings
 * singleton, FileProvider's cache and the default locale before and after each test, and marks the
 * app online. Helpers start activities through Robolectric controllers, idle the main looper until
 * a condition holds, click and type into views, and read their texts. They also post form requests
 * straight to the server, which lets signedInUser create a confirmed account and save it in
 * Settings without the app's sign-up screens. Tests usually call signedInUser, then start a
 * screen, then waitFor the server's reply to reach the main looper.
 */
package com.solvonix.batalt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;
import com.solvonix.batalt.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared set-up for the app's tests: the server stand-in, a clean Settings, waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so every test in a class uses the same server; ClinicsMapTest.whileServerDown stops
     * it and puts a new one here.
     */
    protected static StandInServer server;
    /**
     * The counter numbers the e-mail addresses of the accounts made during the run.
     */
    private static final AtomicInteger accounts = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void freshSettings() throws Exception {
        // The @After method is run here as well, so a test starts clean whatever ran before it in
        // the same JVM.
        forgetSettings();
        // The flag is static, so a previous test or connectivity callback may have left it false;
        // screens that check it need it true.
        DataHelper.internetConnected = true;
    }

    /**
     * Settings and the file provider's roots are static: forget them after each test too, so the
     * next application starts clean.
     */
    @After
    public void forgetSettings() throws Exception {
        // The private static "instance" field is emptied through reflection, so the next
        // getInstance builds Settings for the new application.
        Field instance = Settings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // FileProvider keeps its path roots per authority in this static cache; clearing it makes
        // the next application's roots be read again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The default locale is JVM-wide, so it is put back to US in case a test changed it.
        Locale.setDefault(Locale.US);
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 10000 ms from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs posted callbacks, such as an API reply, before each check, so a
            // condition that is already true returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The 20 ms pause gives background threads, such as an HTTP request, time to
                // finish before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            // The class is taken from the intent's component, so the intent must name an explicit
            // activity class.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            // setup() takes the activity through create, start, resume and makes it visible.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the activity starts another one, checks its class and returns the intent. */
    protected static Intent waitForStart(Activity from, Class<?> expected) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it saw; getNextStartedActivity
        // removes each entry it returns, so the first activity started is the one checked.
        waitFor(expected.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
        // Idling lets the work posted by the click run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static Dialog waitForDialog() {
        // isShowing is checked as well, because the latest dialog may already be dismissed.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Text of every TextView under the view, for checking what a dialog or screen shows. */
    protected static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        // Every TextView counts, Buttons and EditTexts included, depth-first in child order; a
        // group holding "A" and then a button "OK" gives "A\nOK\n".
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textOf(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** A plain HTTP call to the server stand-in, as the app's server would be used by another client. */
    protected static JsonObject post(String path, String token, String... fields) {
        try {
            // The path is appended to the API base address, for example "/signin".
            HttpURLConnection connection = (HttpURLConnection) new URL("https://api.example/api/v1" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (token != null) {
                // The token header is sent only when one is given; sign-up, verification and
                // sign-in pass null.
                connection.setRequestProperty("token", token);
            }
            StringBuilder body = new StringBuilder();
            // The fields alternate between name and value, and each value is URL-encoded: "email",
            // "a b" becomes email=a+b. An odd count throws, and the catch below wraps the
            // exception.
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                // An HTTP error status makes getInputStream throw, which also ends up as a
                // RuntimeException.
                in.transferTo(bytes);
            }
            return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The first list inside the view, such as a list dialog's menu. */
    protected static ListView listIn(View view) {
        // The search is depth-first in child order and returns null when no ListView is found.
        if (view instanceof ListView) return (ListView) view;
        // The instanceof check in the loop condition makes a view that is not a group run zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** A camera app that answers MediaStore.ACTION_IMAGE_CAPTURE, with the camera permission granted. */
    protected static void installCamera() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission lets the app's camera permission check pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registering the entry makes ACTION_IMAGE_CAPTURE resolve to an app; its package and
        // class names are not checked.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Makes a confirmed account on the server and stores it in Settings as signed in. */
    protected static BataltUser signedInUser(int dailyCigarettes) {
        // The counter and nanoTime together keep addresses distinct across tests and across server
        // restarts.
        String email = "user" + accounts.incrementAndGet() + "." + System.nanoTime() + "@example.com";
        // The order is required: sign up, verify with the code the server recorded, sign in for
        // the token, then set the profile with that token.
        post("/signup", null, "email", email, "password", "secret1", "displayName", "Sam");
        post("/verifyemail", null, "code", server.verificationCode(email));
        String token = post("/signin", null, "email", email, "password", "secret1")
                .getAsJsonObject("data").get("token").getAsString();
        // The profile reply's data builds the user; dailyCigarettes comes from the argument, and
        // tests may change the other fields later, such as the stopping date.
        JsonObject data = post("/user", token, "password", "secret1", "displayName", "Sam",
                "dailyCigarettes", dailyCigarettes + "", "cigarettesPerBox", "20", "pricePerBox", "30",
                "stoppingDate", "1.1.2026", "language", "en", "dailyReminderTime", "10:00")
                .getAsJsonObject("data");
        // The password is passed to createUserFromData separately from the reply data.
        BataltUser user = DataHelper.createUserFromData(data, "secret1");
        // Saving the user in Settings makes the next started activity see a signed-in user.
        Settings.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        return user;
    }
}
