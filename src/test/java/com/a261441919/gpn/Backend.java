package com.a261441919.gpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.util.FastClick;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okhttputils.OkHttpUtils;

import errandserver.ErrandServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * The replacement server for the tests: started once on a free loopback port, before the app's
 * Api reads its address from the "gpn.api" setting. Test classes that talk to it touch SERVER
 * first (e.g. in a static field).
 */
public final class Backend {
    /**
     * Port 0 lets the system pick a free port, so parallel test runs do not collide.
     */
    public static final ErrandServer SERVER = ErrandServer.start(0);

    static {
        // This sits after SERVER in the same class, so the address exists before it is published.
        // It must run before any app code reads "gpn.api".
        System.setProperty("gpn.api", SERVER.baseUrl());
    }

    private Backend() {
    }

    /** Runs the main looper until cond holds, waiting for replies on OkHttp's threads; fails after 10 s. */
    public static void waitUntil(BooleanSupplier cond) {
        // The deadline uses the wall clock because Robolectric's looper clock does not move by
        // itself.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Replies arrive on OkHttp's threads and post their callbacks to the main looper.
            // Idling first lets those callbacks run before cond is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // A short sleep leaves the background threads time to finish instead of spinning.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until every request has been answered and its callback has run: OkHttp's, and the
     * legacy screens' AsyncTasks, which run one after another (a task may queue one more).
     */
    public static void settle() {
        // The second round catches a task that a task from the first round queued.
        for (int round = 0; round < 2; round++) {
            CountDownLatch queued = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs tasks in order, so this marker counts down only after every
            // task queued before it has finished.
            AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
            waitUntil(() -> queued.getCount() == 0 && OkHttpUtils.pendingCount() == 0);
        }
        // Runs the callbacks posted by the last reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a list's refresh or load-more animation start its request, waits for the replies, then lets it close. */
    public static void loaded() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Taps as a user does after a pause: FastClick's window, kept on the wall clock for the whole
     * app, is reopened first (unthrottle), and the main looper runs after, so ButterKnife's debounce lets the
     * next tap through. Returns whether the view handled the tap.
     */
    public static boolean click(View view) {
        unthrottle();
        boolean handled = view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The class name of the next screen the activity started, or null. */
    public static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Reopens FastClick's window, as a user's pause between taps would. */
    public static void unthrottle() {
        try {
            Field last = FastClick.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, so the target is null. Zero makes the last tap look long past.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A provider whose files are audio, as a file manager answering the image picker may give. */
    public static class AudioProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "audio/mpeg"; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A form POST to the server's API, answered as JSON. */
    public static JsonObject post(String name, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            // A trailing key without a value is dropped. Only values are URL-encoded, so keys must
            // already be form-safe.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "/api/" + name).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The "\A" delimiter reads the whole body as one token. An empty body makes next()
            // throw.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new Gson().fromJson(s.next(), JsonObject.class);
            }
        } catch (Exception e) {
            // An error status from the server (getInputStream throws), a bad body or a refused
            // connection all fail the test.
            throw new AssertionError(e);
        }
    }

    private static int mobiles;

    /** A mobile number no test has used yet. */
    public static String newMobile() {
        // Numbers are padded to 8 digits: the first call gives "13900000001", the next
        // "13900000002".
        return String.format("139%08d", ++mobiles);
    }

    /** Signs in as a new user; returns the uid. */
    public static String signIn() {
        return signIn(newMobile());
    }

    /** Registers the mobile with password "123456" and signs the app in as that user; returns the uid. */
    public static String signIn(String mobile) {
        // The server must have sent a code before lastSmsCode can return it.
        post("getSMS", "phone", mobile);
        JsonObject user = post("register", "mobile", mobile, "password", "123456",
                "code", SERVER.lastSmsCode(mobile)).getAsJsonObject("retValue");
        // The app's own requests then go out as this user.
        TCApplication.getApplication().setToken(user.get("token").getAsString());
        TCApplication.getApplication().setUid(user.get("user_id").getAsString());
        return user.get("user_id").getAsString();
    }
}
