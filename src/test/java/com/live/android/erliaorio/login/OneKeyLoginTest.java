/*
 * The tests drive the one-key login manager and its auth page with the telephony state and carrier
 * replies set by the test. `simOperator` sets the SIM state and operator code; `initSdk` gives the
 * SDK's background start-up time to finish; `AuthManager.handAnswer` supplies each carrier reply
 * before the step that needs it. The callback appends every result to `events`, and `awaitEvents`
 * pumps the main looper until enough results arrive. Every auth page a test opens is kept in
 * `pages` and destroyed in `closePages`, because another page cannot open until the earlier one is
 * gone.
 */
package com.live.android.erliaorio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.account.sdk.core.auth.dispatch.AuthManager;
import com.chuanglan.shanyan_sdk.core.ShanYanManager;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.AgreeActivity;
import com.live.android.erliaorio.activity.SplashActivity;
import com.live.android.erliaorio.activity.SplashActivityTest;
import com.live.android.erliaorio.activity.unlogin.LoginCodeActivity;
import com.live.android.erliaorio.activity.unlogin.OtherLoginView;
import com.live.android.erliaorio.activity.unlogin.SelectGenderActivity;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Without a carrier SIM the one-key login reports the page as not shown (the splash then goes
 * to the login guide); with a unicom SIM and the carrier's answers handed to its stand-in, the
 * auth page opens and its login button yields the token for fastLoginUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    /**
     * Results are stored in arrival order, so index 0 is read as the page-shown outcome and index
     * 1 as the login outcome.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback method writes a fixed prefix plus its arguments; the assertions compare
     * against these strings.
     */
    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess(int code, String token) {
            events.add("success " + code + " " + token);
        }

        @Override
        public void onFailure(String error) {
            events.add("failure " + error);
        }

        @Override
        public void onPrivacyChecked(boolean checked) {
            events.add("page " + checked);
        }
    };

    private StubServer server;

    /**
     * Every page opened through `openPage` is kept here so `closePages` can take it through pause,
     * stop and destroy.
     */
    private final List<ActivityController<ShanYanOneKeyActivity>> pages = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestEnv.server();
    }

    /** The SDK lets one auth page open at a time, until the page is destroyed. */
    @After
    public void closePages() {
        // Pending server replies finish first, so no callback reaches a page that has already been
        // destroyed.
        TestEnv.awaitReplies();
        for (ActivityController<ShanYanOneKeyActivity> page : pages) {
            page.pause().stop().destroy();
        }
    }

    private ShanYanOneKeyActivity openPage(Intent intent) {
        // `setup` runs create, start and resume, so the page's views exist when the test searches
        // them.
        ActivityController<ShanYanOneKeyActivity> page = Robolectric.buildActivity(ShanYanOneKeyActivity.class, intent).setup();
        pages.add(page);
        return page.get();
    }

    private void simOperator(String mccMnc) {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A READY SIM with an empty operator code is the no-carrier case, which yields "page
        // false"; "46001" yields an opened page.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(mccMnc);
    }

    /** The SDK works on its own thread and answers on the main thread. */
    private void awaitEvents(int count) throws InterruptedException {
        // Polls for at most 500 rounds of 10 ms (about five seconds) and stops early once `count`
        // events arrive. On timeout it does not fail, so the following `events.get` throws
        // instead.
        for (int round = 0; events.size() < count && round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void initSdk() throws InterruptedException {
        OneKeyLoginManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Initialisation gives no completion signal, so this always spends 100 rounds (about one
        // second) pumping the main looper.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void withoutSimThePageIsNotShown() throws Exception {
        simOperator("");
        initSdk();
        OneKeyLoginManager.getInstance().startLogin(callback);
        awaitEvents(1);
        assertEquals("page false", events.get(0));
    }

    @Test
    public void handedCarrierAnswersYieldTheToken() throws Exception {
        simOperator("46001");
        initSdk();
        // The first carrier reply, with a masked mobile, is handed in before `startLogin` so the
        // page can be offered; a second reply is handed in before the login click.
        AuthManager.handAnswer("{\"resultCode\":0,\"resultMsg\":\"ok\",\"resultData\":"
                + "{\"accessCode\":\"pre-code\",\"mobile\":\"186****0000\"}}");
        OneKeyLoginManager.getInstance().startLogin(callback);
        awaitEvents(1);
        assertEquals("page true", events.get(0));

        // The SDK starts the page through the application context, so the intent is taken from the
        // application's queue and then built with `openPage`.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(ShanYanOneKeyActivity.class.getName(), page.getComponent().getClassName());
        ShanYanOneKeyActivity activity = openPage(page);

        // Ticks the agreement box through the manager; the splash test ticks the page's CheckBox
        // view instead.
        ShanYanManager.getInstance().setCheckBoxValue(true);
        AuthManager.handAnswer("{\"resultCode\":0,\"resultMsg\":\"ok\",\"resultData\":{\"accessCode\":\"login-code\"}}");
        Button login = findLoginButton(activity);
        login.performClick();
        awaitEvents(2);
        // Passing `events.toString()` as the message shows every recorded result if the prefix
        // check fails.
        assertTrue(events.toString(), events.get(1).startsWith("success 1000 A4-"));
    }

    /**
     * From the splash, the carrier's answer carries the access code the server knows for the
     * phone; the SDK's token signs it in with fastLoginUrl (2008) and a new account goes on to
     * choose its gender.
     */
    @Test
    public void splashOneKeyLoginSignsIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Presets the agreement-dialog and introduce flags so the splash goes straight to the
        // one-key page, as the next assertion expects.
        SharedPreferencesUtil.saveData(app, "SHOW_AGREE_DIALOG", 1);
        AppConfigSharedPreferences.setAppInfoBoolean(app, "introduce", false);
        simOperator("46001");
        AuthManager.handAnswer("{\"resultCode\":0,\"resultMsg\":\"ok\",\"resultData\":"
                + "{\"accessCode\":\"pre-code\",\"mobile\":\"186****0001\"}}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent page = SplashActivityTest.awaitStarted();
        assertEquals(ShanYanOneKeyActivity.class.getName(), page.getComponent().getClassName());
        ShanYanOneKeyActivity activity = openPage(page);

        findView(activity.findViewById(android.R.id.content), android.widget.CheckBox.class).setChecked(true);
        // The access code returned at login is the token the stub server issued for this phone, so
        // fastLogin can resolve it to that account.
        AuthManager.handAnswer("{\"resultCode\":0,\"resultMsg\":\"ok\",\"resultData\":{\"accessCode\":\""
                + server.issueFastLoginToken("18600000001") + "\"}}");
        findLoginButton(activity).performClick();
        Intent next = SplashActivityTest.awaitStarted();
        TestEnv.awaitReplies();

        User user = server.userByPhone("18600000001");
        // Exactly one fastLogin request proves the click signed in once.
        assertEquals(1, server.requests("api/user/fastLogin").size());
        assertEquals(SelectGenderActivity.class.getName(), next.getComponent().getClassName());
        // The gender screen receives the signed-in user through the serialized `userInfo` extra.
        assertEquals(user.uid, ((UserDetailInfo) next.getSerializableExtra("userInfo")).getUser().getUid());
    }

    /** The one-key page's agreement prompt opens the carrier's terms from the application's context. */
    @Test
    public void agreementPromptOfTheOneKeyPageOpensTheTerms() throws Exception {
        simOperator("46001");
        initSdk();
        AuthManager.handAnswer("{\"resultCode\":0,\"resultMsg\":\"ok\",\"resultData\":"
                + "{\"accessCode\":\"pre-code\",\"mobile\":\"186****0000\"}}");
        OneKeyLoginManager.getInstance().startLogin(callback);
        awaitEvents(1);
        ShanYanOneKeyActivity activity = openPage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        android.widget.TextView prompt = activity.findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) prompt.getText();
        // Takes the first ClickableSpan covering the prompt's last character and clicks it;
        // indexing `[0]` throws if no span ends there.
        text.getSpans(text.length() - 1, text.length(), android.text.style.ClickableSpan.class)[0].onClick(prompt);
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgreeActivity.class.getName(), terms.getComponent().getClassName());
        // The terms screen is chosen by the TYPE extra, and this prompt must send 6.
        assertEquals(6, terms.getIntExtra("TYPE", -1));
    }

    /**
     * The other login ways on the one-key page: with its box unticked a tap asks with the
     * agreement dialog, whose confirm ticks the box and opens the SMS-code login; with the box
     * ticked WeChat login goes straight on (not installed here).
     */
    @Test
    public void otherLoginWaysOnTheOneKeyPage() throws Exception {
        simOperator("46001");
        initSdk();
        AuthManager.handAnswer("{\"resultCode\":0,\"resultMsg\":\"ok\",\"resultData\":"
                + "{\"accessCode\":\"pre-code\",\"mobile\":\"186****0000\"}}");
        OneKeyLoginManager.getInstance().startLogin(callback);
        awaitEvents(1);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShanYanOneKeyActivity activity = openPage(page);
        OtherLoginView other = findView(activity.findViewById(android.R.id.content), OtherLoginView.class);
        android.view.View sure = activity.findViewById(R.id.tv_sure);
        // The confirm view of the agreement dialog stays hidden until a login way is tapped with
        // the box unticked.
        assertFalse(sure.isShown());

        // Child 0 is the first other-login way; with the box unticked, the tap only shows the
        // dialog and starts nothing.
        other.getChildAt(0).performClick();
        assertTrue(sure.isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
        sure.performClick();
        assertFalse(sure.isShown());
        assertTrue(findView(activity.findViewById(android.R.id.content), android.widget.CheckBox.class).isChecked());
        // The SMS-code screen is started through the application context, so it appears in the
        // application's queue, not the activity's.
        assertEquals(LoginCodeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The box is now ticked, so child 1 goes on without the dialog and reports through a
        // toast.
        other.getChildAt(1).performClick();
        assertFalse(sure.isShown());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first, pre-order search that returns the first view of the type, including the root
     * itself, or null when none matches.
     */
    private static <T extends android.view.View> T findView(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Button findLoginButton(ShanYanOneKeyActivity activity) {
        // The login button is taken to be the first plain Button under the page's content root.
        android.view.ViewGroup root = activity.findViewById(android.R.id.content);
        return findButton(root);
    }

    private Button findButton(android.view.View view) {
        // CompoundButton is excluded because CheckBox extends Button; without the check, the
        // agreement box could be returned and clicked instead of the login button.
        if (view instanceof Button && !(view instanceof android.widget.CompoundButton)) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
