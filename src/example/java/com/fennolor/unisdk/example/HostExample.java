/*
 * Drives the plug-in end to end under Robolectric from one test method, in the order a game would
 * call it. An activity is built and registered with SDKBase before FennolorSDK is constructed. The
 * SDK then goes through create, init, login and two payments, then the scripted custom actions,
 * then incoming server codes, a push click and an OAID report, and finally the closing lifecycle.
 * A single callback lambda prints every named callback. settle runs after init and after each
 * action, so work the plug-in posted to the main looper prints before the next step starts.
 */
package com.fennolor.unisdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;
import com.fennolor.sdk.core.param.OrderParams;
import com.fennolor.sdk.http.ZLSDKStatusCode;
import com.fennolor.sdk.plugin.FennoLorSDK;
import com.fennolor.unisdk.FennolorSDK;
import com.zloong.tpns.TPNSManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, played as a game would: hands over an Activity, creates the plug-in, inits, logs
 * in, pays, runs each custom action of the file named by -Dactions (a line: name, then its params as
 * JSON), then sends what the channel's servers and the device would send. Prints every return value
 * and every callback; the stand-ins' log lines show what they were handed.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void play() throws Exception {
        // Sends android.util.Log output to stdout, so the plug-in's own log lines appear between
        // the printed returns and callbacks.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so the plug-in is handed a
        // live, resumed Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBase.setActivity(activity);
        FennolorSDK sdk = new FennolorSDK();
        SDKInterface.CustomActionCallBack callBack = (name, params) -> System.out.println(">> callback " + name + " " + params);

        sdk.onCreate(null, null);
        sdk.init(callBack);
        // Runs what init posted to the main looper before login starts, so the init callback
        // prints ahead of any login output.
        settle();
        sdk.login();
        // The last argument is a JSON ext carrying ApplyOrderIdExt; the next order repeats the
        // call with an ext that is not JSON, to show how the plug-in answers a malformed ext.
        sdk.pay(new OrderParams("gem_60", "60 gems", "O1", 600, 1, "http://127.0.0.1:8080/pay", "role1", "{\"ApplyOrderIdExt\":\"A1\"}"));
        sdk.pay(new OrderParams("gem_60", "60 gems", "O2", 600, 1, "http://127.0.0.1:8080/pay", "role1", "not json"));

        // The actions system property chooses the file; without it the file under src/example is
        // read.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("actions", "src/example/actions.txt")))) {
            // startsWith tests the untrimmed line, so a # after leading spaces is not treated as a
            // comment.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // The limit of 2 splits only at the first run of whitespace, so the JSON keeps its
            // inner spaces; "wLogin {\"scanCodeRes\": \"scan-1\"}" gives the name wLogin and the
            // JSON text.
            String[] parts = line.trim().split("\\s+", 2);
            HashMap<String, String> params = new HashMap<>();
            // A line holding only a name gets an empty object, so customAction still receives a
            // map, just an empty one.
            JSONObject json = new JSONObject(parts.length > 1 ? parts[1] : "{}");
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.getString(key));
            }
            System.out.println(">> action " + parts[0] + " " + params);
            // The return value is concatenated as it is, so a null return prints as "null".
            System.out.println(">> return " + parts[0] + " = " + sdk.customAction(parts[0], params, callBack));
            settle();
        }

        System.out.println(">> the channel's server sends its codes");
        FennoLorSDK.sendStatus(ZLSDKStatusCode.LOGIN_WINDOWS_CLOSE, "");
        FennoLorSDK.sendStatus(ZLSDKStatusCode.ACCOUNT_WRITE_OFF, "");
        FennoLorSDK.sendStatus(ZLSDKStatusCode.REFRESH_ACCOUNT_INFO, "{\"token\":\"t\",\"userid\":\"9\"}");
        HashMap<String, String> push = new HashMap<>();
        push.put("title", "hello");
        TPNSManager.deliver("onNotificationClicked", push);
        System.out.println(">> the device reports its OAID");
        HashMap<String, String> oaid = new HashMap<>();
        oaid.put("oaid", "example-oaid");
        SDKBase.onGetOAIDAsync(oaid);
        sdk.onResume(null);
        sdk.onPause(null);
        sdk.onDestroy(null);
    }

    /** Lets the UI thread run what the plug-in posted to it, also from its own threads. */
    private static void settle() throws InterruptedException {
        // Ten rounds of idle plus a 20 ms sleep allow about 200 ms. Each idle runs only what is
        // queued at that moment, so anything posted from another thread during a sleep runs in the
        // following round.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
