/*
 * Gives each Robolectric test a FennolorSDK that has already been started against a live test
 * Activity, and records every result the SDK hands back, in arrival order, through one shared
 * callback. Before each test, startSdk sets the Activity, builds the SDK, then runs onCreate and
 * init in that order. Tests drive the SDK through action, which drains the main looper so that
 * posted work finishes before any assertion. The lookup helpers read the callback list newest
 * first, and the log helpers read Robolectric's captured Log output by tag.
 */
package com.fennolor.unisdk;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the host as the game drives it: an Activity, FennolorSDK, onCreate and init. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Activity activity;
    protected FennolorSDK sdk;
    /**
     * Keeps duplicates. JUnit builds a new instance for each test, so each test starts with an
     * empty list.
     */
    protected final List<Map.Entry<String, HashMap<String, String>>> callbacks = new ArrayList<>();
    /**
     * The same callback goes to init and to every customAction call, so results from both paths
     * land in the one list.
     */
    protected final SDKInterface.CustomActionCallBack callBack =
            (name, params) -> callbacks.add(new AbstractMap.SimpleEntry<>(name, params));

    @Before
    public void startSdk() {
        // setup() takes the Activity through create, start and resume, so the SDK starts against a
        // live Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the SDK is built, so that onCreate and init can already reach it.
        SDKBase.setActivity(activity);
        sdk = new FennolorSDK();
        sdk.onCreate(null, null);
        sdk.init(callBack);
    }

    /**
     * Pairs the arguments as key, then value: map("a", "1", "b", "2") gives {a=1, b=2}. A repeated
     * key keeps its later value. An odd count throws ArrayIndexOutOfBoundsException on the last
     * key.
     */
    protected static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    protected String action(String name, String... keysAndValues) {
        String result = sdk.customAction(name, map(keysAndValues), callBack);
        // Runs the tasks queued on the main looper, so that callbacks the action posts have
        // arrived before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The map of the last callback of that name. */
    protected HashMap<String, String> callback(String name) {
        // Scans from the end so the latest callback of that name wins. When no name matches, fail
        // throws AssertionError, so the return null below is never reached.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).getKey().equals(name)) {
                return callbacks.get(i).getValue();
            }
        }
        fail("no callback " + name + " in " + callbacks);
        return null;
    }

    protected long callbackCount(String name) {
        return callbacks.stream().filter(entry -> entry.getKey().equals(name)).count();
    }

    protected boolean called(String name) {
        return callbackCount(name) > 0;
    }

    protected static long logCount(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    protected static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    protected static void assertLogged(String tag, String message) {
        // The failure message lists every message logged under that tag.
        assertTrue(tag + " did not log " + message + ": " + ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList(),
                logged(tag, message));
    }

    /** A zip with one entry and the given comment, as an APK or an asset pack. */
    protected static File zip(String comment, String entry, String content) throws IOException {
        File file = File.createTempFile("apk", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Stored as the zip's archive comment, which is where HumeSDK looks for its channel
            // JSON.
            zip.setComment(comment);
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
