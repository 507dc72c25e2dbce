/*
 * Robolectric tests of the verification libraries through their public calls. The log test routes
 * LogManager output to a recording ForwardingLogger and to a LogLevelFilter over AndroidLogSink,
 * then compares what each filter received. The dialog tests drive DialogController through
 * VerifyView, a ViewController that shows a real AlertDialog for each request and records the
 * dialog type and progress, so a test can click a button and read the resulting retry count,
 * capture state and result code from the shared ToygerWorkspace.
 */
package com.alipay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.Log;

import com.alipay.mobile.android.verify.bridge.limit.LogLevelFilter;
import com.alipay.mobile.android.verify.log.AndroidLogSink;
import com.alipay.mobile.android.verify.log.ForwardingLogger;
import com.alipay.mobile.android.verify.log.LogManager;
import com.alipay.mobile.security.bio.service.IBioService;
import com.alipay.mobile.security.bio.utils.AssetReader;
import com.alipay.mobile.security.bio.utils.Md5Utils;
import com.alipay.mobile.security.bio.utils.ToStringUtils;
import com.alipay.mobile.security.config.Keywords;
import com.alipay.mobile.security.config.timer.CountdownTimer;
import com.alipay.zoloz.toyger.byte_.OrientationSensorListener;
import com.alipay.zoloz.toyger.feedback.DialogType;
import com.alipay.zoloz.toyger.feedback.EnvChecker;
import com.alipay.zoloz.toyger.feedback.EnvError;
import com.alipay.zoloz.toyger.ui.ActionListener;
import com.alipay.zoloz.toyger.ui.ViewController;
import com.alipay.zoloz.toyger.workspace.ToygerWorkspace;
import com.alipay.zoloz.toyger.workspace.dialog.AlertType;
import com.alipay.zoloz.toyger.workspace.dialog.DialogController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Alipay verification packages through their public calls: the verify log and its
 * filters, the bio utilities, the countdown, the orientation sensor, the environment check and
 * the face-failure dialog flow.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayLibsTest {

    @Test
    public void verifyLogGoesToEveryFilterThatTakesItsLevel() {
        List<String> all = new ArrayList<>();
        // Filters registered by other tests would otherwise also receive these lines.
        LogManager.clearFilters();
        // This logger records every line it gets, whatever the level, as "level tag message".
        LogManager.addFilter(new ForwardingLogger((level, tag, message) -> all.add(level + " " + tag + " " + message)));
        AndroidLogSink sink = new AndroidLogSink();
        LogManager.addFilter(new LogLevelFilter(sink::print));

        LogManager.tag("verify").logObject(new int[]{1, 2});
        // Without tag() the tag stays null, and a null object is logged as "null": hence "3 null
        // null".
        LogManager.logObject(null);
        LogManager.tag("verify").logJson("{\"a\":1}");
        // Text that does not parse is logged at level 6 as "Invalid Json" rather than throwing.
        LogManager.tag("verify").logJson("not json");
        // Cleared again so later tests start without these two filters.
        LogManager.clearFilters();

        assertEquals("3 verify [1, 2]", all.get(0));
        assertEquals("3 null null", all.get(1));
        assertTrue(all.get(2), all.get(2).startsWith("3 verify {\n  \"a\": 1"));
        assertEquals("6 verify Invalid Json", all.get(3));
        // only the error reaches logcat through the level filter
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("verify");
        // Levels 3 and 6 are Android's DEBUG and ERROR; of the three verify lines only the level-6
        // one passed LogLevelFilter into logcat.
        assertEquals(1, logged.size());
        assertEquals(Log.ERROR, logged.get(0).type);
    }

    @Test
    public void bioUtilities() throws Exception {
        // The MD5 of "abc" as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5Hex("abc"));
        // Blank input gives null, not the hash of the spaces.
        assertNull(Md5Utils.md5Hex("  "));
        // size counts all three elements, but the null one is left out of the listed values.
        assertEquals("[size=3: a,b]", ToStringUtils.collectionToString(Arrays.asList("a", null, "b")));
        assertEquals("", ToStringUtils.mapToString(Collections.emptyMap()));

        Application app = RuntimeEnvironment.getApplication();
        byte[] font = AssetReader.readAssetBytes(app, "fonts/D-DINCondensed.otf");
        // The expected bytes are read from the source tree by relative path, so this test depends
        // on running from the module root.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/fonts/D-DINCondensed.otf")), font);
        // A missing asset returns null rather than throwing.
        assertNull(AssetReader.readAssetBytes(app, "missing.bin"));
    }

    @Test
    public void countdownTicksToZeroAndStopResets() throws Exception {
        List<Integer> ticks = Collections.synchronizedList(new ArrayList<Integer>());
        // The ticks recorded below show this timer counting 300, 200, 100, 0.
        CountdownTimer timer = new CountdownTimer(300, 10, 100);
        timer.setListener(ticks::add);
        timer.start();
        // Polls at most 200 times 10 ms, about two seconds, because the timer runs on its own
        // thread.
        for (int i = 0; i < 200 && !timer.isFinished(); i++) {
            Thread.sleep(10);
        }
        assertTrue(timer.isFinished());
        assertEquals(Arrays.asList(300, 200, 100, 0), ticks);
        timer.stop();
        // stop resets the finished flag that the run set.
        assertFalse(timer.isFinished());
    }

    @Test
    public void orientationSensorReportsRatesAndAngles() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(manager);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // The shadow manager must list both sensors before the listener is built, or the listener
        // has nothing to register for.
        shadow.addSensor(gyroscope);
        shadow.addSensor(rotation);
        List<float[]> data = new ArrayList<>();

        OrientationSensorListener listener = new OrientationSensorListener(app);
        // Each callback is packed as the event type followed by the first three values.
        listener.setCallback((type, values, timestamp) -> data.add(new float[]{type, values[0], values[1], values[2]}));
        shadow.sendSensorEventToListeners(event(gyroscope, 0.5f, 0f, -0.5f));
        // no rotation: the phone lies flat facing north
        shadow.sendSensorEventToListeners(event(rotation, 0f, 0f, 0f));
        listener.stop();

        // Type 0 is the gyroscope event, passed through with its rates unchanged.
        assertArrayEquals(new float[]{0, 0.5f, 0f, -0.5f}, data.get(0), 0f);
        // type 1: azimuth, pitch and roll all 0
        assertArrayEquals(new float[]{1, 0f, 0f, 0f}, data.get(1), 1e-6f);
        // stop must unregister the listener from the sensor manager.
        assertFalse(shadow.hasListener(listener));
    }

    private static SensorEvent event(Sensor sensor, float... values) {
        return SensorEventBuilder.newBuilder(sensor, values).build();
    }

    @Test
    public void envCheckNeedsAFrontCameraUnlessInferenceIsForced() {
        // With no cameras at all, only the forced check skips the camera test; ENV_ERROR_INVALID
        // is also what a device with a front camera gets below.
        assertEquals(EnvError.ENV_ERROR_NO_FRONT_CAMERA, new EnvChecker().checkEnvironment(false));
        assertEquals(EnvError.ENV_ERROR_INVALID, new EnvChecker().checkEnvironment(true));
        // The other EnvChecker, in the bio utils package, also needs a front camera.
        assertFalse(com.alipay.mobile.security.bio.utils.EnvChecker.isSupported(RuntimeEnvironment.getApplication()));

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera alone still gives ENV_ERROR_NO_FRONT_CAMERA.
        ShadowCamera.addCameraInfo(0, back);
        assertEquals(EnvError.ENV_ERROR_NO_FRONT_CAMERA, new EnvChecker().checkEnvironment(false));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // Adding a front-facing camera at index 1 makes the unforced check pass.
        assertEquals(EnvError.ENV_ERROR_INVALID, new EnvChecker().checkEnvironment(false));
        assertTrue(com.alipay.mobile.security.bio.utils.EnvChecker.isSupported(RuntimeEnvironment.getApplication()));
    }

    /** The verification screen: shows each dialog the controller asks for. */
    private static final class VerifyView implements ViewController {
        /**
         * A real activity, so that AlertDialog.Builder can show the dialog the controller asks
         * for.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        /**
         * The same workspace is given to DialogController, so the test reads the controller's
         * changes from here.
         */
        final ToygerWorkspace workspace = new ToygerWorkspace();
        DialogType type;
        AlertDialog dialog;
        int progress;

        @Override
        public Dialog showDialog(DialogType dialogType, String title, String message, String detail,
                                 String positiveText, DialogInterface.OnClickListener positiveListener,
                                 String negativeText, DialogInterface.OnClickListener negativeListener,
                                 boolean cancelable, boolean countdown, ActionListener actionListener) {
            type = dialogType;
            // Only title, message and the two buttons are built; the countdown flag and
            // actionListener are ignored, so a test drives countdown ends by calling onAction
            // itself.
            dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener).show();
            return dialog;
        }

        /**
         * Checks the button's label before clicking, then idles the main looper so work the click
         * posted has run before the test asserts.
         */
        void click(int which, String text) {
            assertEquals(text, dialog.getButton(which).getText().toString());
            dialog.getButton(which).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        @Override
        public DialogType getDialogType() {
            return type;
        }

        @Override
        public ToygerWorkspace getWorkspace() {
            return workspace;
        }

        @Override
        public void onProgress(int count) {
            progress = count;
        }

        @Override
        public IBioService getBioHandler() {
            return null;
        }

        @Override
        public int getRetryCount() {
            // Taken from the workspace, so the controller and the test see one retry count.
            return workspace.getRetryCount();
        }

        @Override
        public Keywords getSecurityCallback() {
            return null;
        }

        @Override
        public boolean isCameraReady() {
            return true;
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void showError(int code, String message) {
        }

        @Override
        public void showMessage(int code, String title, String message) {
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void setVerifying(boolean verifying) {
        }
    }

    @Test
    public void faceFailuresOfferRetriesUntilTheLastTry() {
        VerifyView view = new VerifyView();
        DialogController controller = new DialogController(view.activity, view.workspace, view);
        // The first two failures each offer a retry; the third one does not.
        for (int attempt = 1; attempt <= 2; attempt++) {
            controller.handleAction(AlertType.ALERT_FACE_FAIL, "", "");
            assertFalse(view.workspace.isCapturing());
            assertEquals(DialogType.DIALOG_TYPE_INDEX_FACE_FAIL, view.type);
            view.click(DialogInterface.BUTTON_POSITIVE, "再试一次");
            // The retry button restarts capture and raises the retry count by one per click.
            assertTrue(view.workspace.isCapturing());
            assertEquals(attempt, view.workspace.getRetryCount());
        }
        controller.handleAction(AlertType.ALERT_FACE_FAIL, "", "");
        assertEquals(DialogType.DIALOG_TYPE_INDEX_FACE_FAIL_MAX_RETRY, view.type);
        // The controller reported a count of 3 through onProgress when it showed the last-try
        // dialog.
        assertEquals(3, view.progress);
        view.click(DialogInterface.BUTTON_POSITIVE, "退出");
        // The exit button after the last try leaves result code 205 in the workspace.
        assertEquals(205, view.workspace.getResultCode());
        assertFalse(controller.isBusy());
    }

    @Test
    public void backWhileBusyIsIgnoredAndItsDialogContinuesOnNegative() {
        VerifyView view = new VerifyView();
        DialogController controller = new DialogController(view.activity, view.workspace, view);
        // onClick with a null view is the back press; it opens the exit dialog.
        controller.onClick(null);
        assertEquals(DialogType.DIALOG_TYPE_INDEX_EXIT_FACE, view.type);
        // While the exit dialog is up the controller is busy, so the timeout is dropped and the
        // dialog type stays.
        controller.handleAction(AlertType.ALERT_TIMEOUT, "", "");
        assertEquals(DialogType.DIALOG_TYPE_INDEX_EXIT_FACE, view.type);

        // The negative button on the exit dialog resumes verification, counts one retry and does
        // not finish the workspace.
        view.click(DialogInterface.BUTTON_NEGATIVE, "继续验证");
        assertEquals(1, view.workspace.getRetryCount());
        assertFalse(view.workspace.isFinished());

        // the timeout dialog's countdown runs out
        controller.handleAction(AlertType.ALERT_TIMEOUT, "", "");
        assertEquals(DialogType.DIALOG_TYPE_INDEX_TIMEOUT, view.type);
        // onAction stands for the timeout dialog's countdown running out, which sets result code
        // 203.
        controller.onAction();
        assertEquals(203, view.workspace.getResultCode());
    }
}
