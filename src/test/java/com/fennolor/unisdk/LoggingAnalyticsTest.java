/*
 * Checks log settings, analytics events and crash-report hooks. Tests drive custom actions, then
 * match or count log lines under the DaizongUtil, CrashSightManager, RangersAppLogManager and
 * ZLGDTActionManager tags, plus the file ZLLog saves under the activity's external "log"
 * directory. FennolorSDK keeps mIsLogStartDaizong in a static field, which outlives each test.
 * newProcess therefore clears it before every test, and again inside a test to act as a second
 * launch.
 */
package com.fennolor.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fennolor.log.ZLLog;
import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.unisdk.utils.ZLDouYinSignUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoggingAnalyticsTest extends SdkTestBase {

    @Before
    public void newProcess() throws Exception {
        // The field is private and static, so reflection sets it with a null receiver; without
        // this, the value left by an earlier test in the same JVM would carry over.
        Field sent = FennolorSDK.class.getDeclaredField("mIsLogStartDaizong");
        sent.setAccessible(true);
        sent.set(null, false);
    }

    private long deviceActive(String step) {
        // The comma after step keeps the prefix exact, so counting step "1" does not also match
        // "1000" or "1003".
        return logCount("DaizongUtil", "dzLogDeviceActive [" + step + ",");
    }

    private String savedLog() throws Exception {
        // When the log file does not exist, the method returns "", so contains checks fail cleanly
        // instead of throwing.
        File file = new File(activity.getExternalFilesDir("log"), ZLLog.FILE_NAME);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void logLevelFiltersPrintingAndSavingKeepsEveryLine() throws Exception {
        // With level warn, the getAppId line is not printed but is still saved, so the level
        // filters printing only. The second setting leaves out logSave, and the getChannelType
        // line is then printed but not saved, so an absent logSave switches saving off.
        action("setSDKClientLogSetting", "logPrint", "1", "logSave", "1", "logLevel", "warn");
        action("getAppId");
        assertFalse(logged("ZLLog", "customAction functionName:getAppId params:{}"));
        assertTrue(savedLog().contains("customAction functionName:getAppId params:{}"));

        action("setSDKClientLogSetting", "logPrint", "1", "logLevel", "debug");
        action("getChannelType");
        assertLogged("ZLLog", "customAction functionName:getChannelType params:{}");
        assertFalse(savedLog().contains("getChannelType"));
    }

    @Test
    public void biEventUploadSetsPayFieldsOnlyForPay() {
        // For a pay event, the transaction id, currency type and amount are set first, and the
        // event body holds every param except eventName.
        action("zlBiEventUpload", "eventName", "pay", "transactionId", "T1", "currencyType", "CNY", "currencyAmount", "6");
        assertLogged("DaizongUtil", "dzSetTransactionId [T1]");
        assertLogged("DaizongUtil", "dzSetCurrencyAmount [6]");
        assertLogged("DaizongUtil", "dzLogEvent [pay, {\"currencyType\":\"CNY\",\"currencyAmount\":\"6\",\"transactionId\":\"T1\"}]");
        // Clearing the log means the following asserts see only the levelUp lines.
        ShadowLog.clear();
        action("zlBiEventUpload", "eventName", "levelUp", "level", "10");
        // For other events the pay fields are set to empty strings instead of keeping the earlier
        // pay values.
        assertLogged("DaizongUtil", "dzSetTransactionId []");
        assertLogged("DaizongUtil", "dzSetCurrencyType []");
        assertLogged("DaizongUtil", "dzLogEvent [levelUp, {\"level\":\"10\"}]");
    }

    @Test
    public void initDaizongAndThirdSdkStartsEverything() throws Exception {
        action("setSDKClientLogSetting", "logPrint", "1", "logSave", "1", "logLevel", "debug");
        action("initDaizongAndThirdSDK");
        assertLogged("DaizongUtil", "dzInit [config/daizong_config.xml, " + activity.getExternalFilesDir(null).getPath() + "]");
        assertLogged("DaizongUtil", "dzSetAdAppId [ad-100]");
        // Step 1 carries attribution_ex, which is empty here because the APK holds no attribution;
        // step 2 carries no extras.
        assertLogged("DaizongUtil", "dzLogDeviceActive [1, {\"attribution_ex\":\"\"}, ]");
        assertLogged("DaizongUtil", "dzLogDeviceActive [2, , ]");
        assertLogged("DaizongUtil", "dzLogStepLogReport [1001, , ]");
        assertLogged("DaizongUtil", "dzLogStepLogReport [1002, , ]");
        // The saved log gets an INFO line with the app id 100 and the package name.
        assertTrue(savedLog().contains("INFO 100|com.fennolor.unisdk|"));
        // Exactly one ZLLog line starts with this code followed by a CrashSight JSON object, so
        // the report is written once per start-up.
        assertEquals(1, logCount("ZLLog", "10000015 {\"CrashSight\":"));
        assertLogged("RangersAppLogManager", "init com.fennolor.unisdk");
        assertLogged("ZLGDTActionManager", "logAction {eventName=startApp}");
        assertEquals(1, logCount("TPNSManager", "register"));
        assertTrue(ShadowLog.getLogsForTag("ShareSDKManager").stream().anyMatch(log -> log.msg.contains("tenAuthorities=com.fennolor.unisdk.zlShareFileProvider")));
    }

    @Test
    public void installEventIsSentOnlyOnTheFirstRun() throws Exception {
        action("initDaizongAndThirdSDK");
        // The 1000 step is not sent at once; it appears only after the main looper runs through
        // five seconds of posted work. It also sets the isInstallApp preference to false.
        assertEquals(0, deviceActive("1000"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, deviceActive("1000"));
        assertFalse(activity.getSharedPreferences("FennolorSDK", Context.MODE_PRIVATE).getBoolean("isInstallApp", true));

        // Acts as a second launch: the static flag is cleared but the preference survives. The
        // count stays at 1 even after an OAID report, because the stored preference is now false.
        newProcess();
        action("initDaizongAndThirdSDK");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SDKBase.onGetOAIDAsync(map("oaid", "o"));
        assertEquals(1, deviceActive("1000"));
    }

    @Test
    public void oaidCallbackSendsInstallOnceAndEachActivation() throws Exception {
        action("initDaizongAndThirdSDK");
        // Two OAID reports give the 1000 step once in total and the 1003 step once per report.
        // Only one 11000000 error step line appears across both reports.
        SDKBase.onGetOAIDAsync(map("isCertInvalid", "true"));
        SDKBase.onGetOAIDAsync(map("isCertInvalid", "false"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, deviceActive("1000"));
        assertEquals(2, deviceActive("1003"));
        assertEquals(1, logCount("DaizongUtil", "dzLogZLSDKStepLogReport [11000000, error"));
    }

    @Test
    public void subChannelAndAttributionComeFromTheApk() throws Exception {
        // The first zip argument holds the channel JSON the plug-in reads from the APK. channel
        // becomes the sub-channel, and extra is re-serialized without whitespace, so { "k" : "v" }
        // becomes {"k":"v"} inside attribution_ex.
        activity.getApplicationInfo().sourceDir = zip("{\"channel\":\"douyin_7\",\"extra\":{ \"k\" : \"v\" }}", "classes.dex", "").getPath();
        action("initDaizongAndThirdSDK");
        assertLogged("DaizongUtil", "dzSetSubChannelString [douyin_7]");
        assertLogged("DaizongUtil", "dzLogDeviceActive [1, {\"attribution_ex\":\"{\\\"k\\\":\\\"v\\\"}\"}, ]");
    }

    @Test
    public void attributionFallsBackToTheStoredValue() throws Exception {
        activity.getApplicationInfo().sourceDir = zip("{\"extra\":{\"k\":\"v\"}}", "classes.dex", "").getPath();
        // The first APK's attribution is stored, and a later APK whose extra is empty returns that
        // stored value.
        assertEquals("{\"k\":\"v\"}", ZLDouYinSignUtils.getAttributionExFromApk(activity));
        activity.getApplicationInfo().sourceDir = zip("{\"extra\":{}}", "classes.dex", "").getPath();
        assertEquals("{\"k\":\"v\"}", ZLDouYinSignUtils.getAttributionExFromApk(activity));
        // Text that is not complete JSON, such as {"k":, gives "".
        assertEquals("", ZLDouYinSignUtils.removeJsonWhitespace("{\"k\":"));
    }

    @Test
    public void crashSightUserAndVersion() {
        action("setCrashSightUserId", "userId", "u1");
        action("crashSightSetAppVersion", "appVersion", "1.2.3");
        assertLogged("CrashSightManager", "setUserId [u1]");
        assertLogged("CrashSightManager", "setAppVersion [1.2.3]");
    }

    @Test
    public void crashSightTestCrashByType() throws Exception {
        // crashType native and anr each go to their own manager call; with no crashType, a Java
        // exception is thrown instead.
        action("crashSightTestCrash", "crashType", "native");
        assertLogged("CrashSightManager", "testNativeCrash []");
        action("crashSightTestCrash", "crashType", "anr");
        assertLogged("CrashSightManager", "testANRCrash []");

        AtomicReference<Throwable> crash = new AtomicReference<>();
        CountDownLatch crashed = new CountDownLatch(1);
        // The crash escapes on a thread other than the test's, so the default handler catches it
        // and not action. The previous handler is restored in finally, and the latch waits up to
        // five seconds.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            crash.set(e);
            crashed.countDown();
        });
        try {
            action("crashSightTestCrash");
            assertTrue(crashed.await(5, TimeUnit.SECONDS));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals("This is a Test Exception", crash.get().getMessage());
    }

    @Test
    public void crashSightExceptionSendsTheRestAsExtraData() {
        // category "1" reaches postException as 4. Every key other than category, type, message
        // and stack, here scene, goes into the extra map.
        action("crashSightException", "category", "1", "type", "Error", "message", "boom", "stack", "at x", "scene", "battle");
        assertLogged("CrashSightManager", "postException [4, Error, boom, at x, {scene=battle}]");
    }

    @Test
    public void crashSightLogLevels() {
        // Levels 1 to 4 go to log.e, log.w, log.i and log.d; a missing level falls back to log.v.
        action("crashSightLog", "level", "1", "tag", "g", "message", "m");
        action("crashSightLog", "level", "2", "tag", "g", "message", "m");
        action("crashSightLog", "level", "3", "tag", "g", "message", "m");
        action("crashSightLog", "level", "4", "tag", "g", "message", "m");
        action("crashSightLog", "tag", "g", "message", "missing");
        for (String level : new String[] {"e", "w", "i", "d"}) {
            assertLogged("CrashSightManager", "log." + level + " [g, m]");
        }
        assertLogged("CrashSightManager", "log.v [g, missing]");
    }

    @Test
    public void rangersUserIdIgnoresEmpty() {
        action("initDaizongAndThirdSDK");
        // An empty id is ignored, so only the u1 call reaches the manager.
        action("setUserUniqueID", "userUniqueId", "");
        action("setUserUniqueID", "userUniqueId", "u1");
        assertEquals(1, logCount("RangersAppLogManager", "setUserUniqueID"));
        assertLogged("RangersAppLogManager", "setUserUniqueID u1");
    }

    @Test
    public void rangersActionsBeforeInitThirdSdkAreIgnored() {
        // Before initDaizongAndThirdSDK runs, these actions return "" and reach no manager.
        assertEquals("", action("setUserUniqueID", "userUniqueId", "u1"));
        assertEquals("", action("uploadEvent", "eventName", "login"));
        assertEquals(0, logCount("RangersAppLogManager", "setUserUniqueID") + logCount("RangersAppLogManager", "uploadEvent"));
    }

    @Test
    public void rangersUploadEvent() {
        action("initDaizongAndThirdSDK");
        action("uploadEvent", "eventName", "login");
        assertLogged("RangersAppLogManager", "uploadEvent {eventName=login}");
    }

    @Test
    public void gdtUserIdAndAction() {
        action("setGDTUserId", "userUniqueId", "u1");
        action("logGDTAction", "eventName", "purchase");
        assertLogged("ZLGDTActionManager", "setUserUniqueId u1");
        assertLogged("ZLGDTActionManager", "logAction {eventName=purchase}");
    }

    @Test
    public void gdtStartAppOnEachResume() {
        // Every resume logs its own startApp action, not just the first.
        sdk.onResume(null);
        sdk.onResume(null);
        assertEquals(2, logCount("ZLGDTActionManager", "logAction {eventName=startApp}"));
    }
}
