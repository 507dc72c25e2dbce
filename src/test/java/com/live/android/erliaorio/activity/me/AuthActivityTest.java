/*
 * Drives AuthActivity's face check against StubServer, from the guide dialog that MainActivity
 * shows a signed-in woman, through the form that sends name and ID number, to the query made when
 * the screen resumes. setUp signs in a fresh user for each test. installAlipay adds a package
 * record to Robolectric's package manager, without which the form is refused. submit fills the two
 * fields, clicks and waits for server replies, so the asserts after it see their effects.
 */
package com.live.android.erliaorio.activity.me;

import static com.live.android.erliaorio.activity.me.RechargeMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.alipay.mobile.android.verify.sdk.do__2;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.widget.dialog.AuthGuideDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.StubServer;
import server.User;

/**
 * A woman who has not passed the face check gets the guide on the main screen
 * (AuthGuideDialog); it opens AuthActivity, whose name and ID number start the check
 * (userCertifyUrl) in the Alipay verify service; the result is asked on return (certifyQueryUrl
 * 2010): passed once the service has reported it, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    /** A woman's ID number (the second-to-last digit is even), born 1990. */
    private static final String ID = "110105199003071224";

    private StubServer server;
    private User me;

    @Before
    public void setUp() {
        server = TestEnv.server();
        // Gender 2 gives the woman these tests need, and the ID numbers below must agree with it.
        me = TestEnv.signIn(server, "13800006001", 2);
    }

    @After
    public void tearDown() {
        do__2.setAnswer(null);
    }

    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /**
     * Reads the started-activity queue until it meets an Intent for the given class, dropping
     * every other start on the way; it throws once the queue runs out, so a second call for the
     * same single start fails.
     */
    static Intent nextStarted(Activity activity, Class<?> type) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    private ActivityController<AuthActivity> open() {
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        TestEnv.awaitReplies();
        return controller;
    }

    /**
     * The screen reuses the et_phone and et_code ids for its name and ID number fields.
     */
    private static void submit(AuthActivity activity, String name, String id) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(name);
        ((EditText) activity.findViewById(R.id.et_code)).setText(id);
        click(activity.findViewById(R.id.login_btn));
        // Waits so that the certify request, when the form passes, has reached the server before
        // the caller reads its log.
        TestEnv.awaitReplies();
    }

    @Test
    public void theGuideLeadsToTheFaceCheckWhichPassesWhenTheServiceSaysSo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.awaitReplies();
        AuthGuideDialog guide = null;
        // Keeps the last AuthGuideDialog that is still showing among every dialog shown so far, so
        // dialogs that were shown and dismissed earlier do not count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AuthGuideDialog && dialog.isShowing()) {
                guide = (AuthGuideDialog) dialog;
            }
        }
        assertNotNull("no auth guide", guide);
        click(guide.findViewById(R.id.operation_btn));
        // The Intent that MainActivity started is reused to build AuthActivity, so the screen
        // starts as the guide started it.
        Intent auth = nextStarted(main, AuthActivity.class);

        installAlipay();
        do__2.setAnswer(Collections.singletonMap("resultStatus", "9000"));
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class, auth).setup();
        TestEnv.awaitReplies();
        AuthActivity activity = controller.get();
        submit(activity, "王芳", ID);
        // The first userCertify request carries the form's values unchanged, with certType fixed
        // to IDENTITY_CARD.
        StubServer.Logged certify = server.requests("api/user/userCertify").get(0);
        assertEquals("IDENTITY_CARD", certify.params.get("certType").getAsString());
        assertEquals("王芳", certify.params.get("certName").getAsString());
        assertEquals(ID, certify.params.get("certNo").getAsString());

        // the service has reported the face check passed; back in the app the result is asked
        assertTrue(server.passCertify(server.certifyIds().get(0)));
        // A pause followed by a resume stands for coming back from the verify service, and
        // awaitReplies delivers the query's answer before the asserts.
        controller.pause().resume();
        TestEnv.awaitReplies();
        // The query must name the certifyId the server handed out for the first certify request.
        assertEquals(server.certifyIds().get(0),
                server.requests("api/user/certifyQuery").get(0).params.get("certifyId").getAsString());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // A pass is saved locally as AUTH = 1, while the server's certifyState becomes 2; the
        // default of -1 shows whether anything was saved at all.
        assertEquals(1, UserInfoSharedPreference.getUserInfoInt(activity, "AUTH", -1));
        assertEquals(2, server.user(me.uid).certifyState);
        nextStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void needsAlipayAWomanOfAgeAndAPassedCheck() {
        AuthActivity activity = open().get();
        // Without the package installed, the form is refused even though ID is valid.
        submit(activity, "王芳", ID);
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());

        installAlipay();
        // Each refused number tests one rule. "1" is too short; ...071214 has an odd
        // second-to-last digit; birth year 2015 is under 18; birth year 1950 is over 60. Only
        // those digits differ from ID.
        submit(activity, "王芳", "1");
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        submit(activity, "王芳", "110105199003071214");
        assertEquals("性别不符合", ShadowToast.getTextOfLatestToast());
        submit(activity, "王芳", "110105201503071224");
        assertEquals("年龄低于18岁不予注册", ShadowToast.getTextOfLatestToast());
        submit(activity, "王芳", "110105195003071224");
        assertEquals("年龄超过60岁不予注册", ShadowToast.getTextOfLatestToast());
        // No refused form ever reaches the server.
        assertTrue(server.requests("api/user/userCertify").isEmpty());

        // the check was started but the service has not passed it
        ActivityController<AuthActivity> controller = open();
        submit(controller.get(), "王芳", ID);
        // The server was never told to pass this certifyId, so the query answers "not passed": the
        // screen stays open and AUTH is never written.
        controller.pause().resume();
        TestEnv.awaitReplies();
        assertEquals("人脸认证未通过", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        assertEquals(-1, UserInfoSharedPreference.getUserInfoInt(activity, "AUTH", -1));
    }
}
