/*
 * Exercises the two-step user report. ReportActivity lists reasons and starts ReportDetailActivity
 * for a result, and the detail screen collects a description and up to three pictures before it
 * sends the report. pickReason() taps a reason, checks the started intent and builds the detail
 * activity from it. It also keeps that intent in detailIntent, so the result can later be
 * delivered back to ReportActivity. Pictures come through PhotoPick, which setUp prepares before
 * each test. One test follows a successful report until both screens close; the other walks
 * through each refusal.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * Report a user: the reason (ReportActivity), then a description and pictures
 * (ReportDetailActivity, reportUrl 1012), as the profile, chat and call screens open it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private StubServer server;
    /**
     * The reported user, a second account, so the report targets someone other than the signed-in
     * user.
     */
    private User other;
    /** The intent ReportActivity started the detail step with. */
    private Intent detailIntent;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        TestEnv.signIn(server, "13800000001", 1);
        other = server.createUser("13900000002", 2, "小刘");
        PhotoPick.setUpDevice();
    }

    /** ReportActivity as UserDetailActivity's "举报" opens it, then the reason picked. */
    private ReportDetailActivity pickReason(ReportActivity report, int position) {
        ListView reasons = report.findViewById(R.id.lv_reason);
        // The click passes no row view, only the position, which also serves as the id.
        reasons.performItemClick(null, position, position);
        ShadowActivity.IntentForResult next = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(ReportDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        // Kept so that receiveResult can hand the detail step's result back against the same
        // request.
        detailIntent = next.intent;
        return Robolectric.buildActivity(ReportDetailActivity.class, next.intent).setup().get();
    }

    private ReportActivity open(long tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("tid", tid).putExtra("type", 0);
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    /** Reason, description and a picture reach the server; both steps close. */
    @Test
    public void reportWithReasonTextAndPicture() throws Exception {
        ReportActivity report = open(other.uid);
        ReportDetailActivity detail = pickReason(report, 3);
        assertEquals("垃圾广告", ((TextView) detail.findViewById(R.id.tv_reason)).getText().toString());

        PhotoPick.pick(detail, detail.findViewById(R.id.tv_add_pic));
        ((EditText) detail.findViewById(R.id.et)).setText("一直发广告链接");
        // The counter shows the description length over the limit: the seven characters typed give
        // 7/200.
        assertEquals("7/200", ((TextView) detail.findViewById(R.id.limit_tv)).getText().toString());
        Clicks.click(detail.findViewById(R.id.operation_btn));
        TestEnv.awaitReplies();

        JsonObject sent = server.requests("api/accusation/report").get(0).params;
        assertEquals(other.uid, sent.get("tid").getAsLong());
        assertEquals(0, sent.get("type").getAsInt());
        assertEquals("垃圾广告", sent.get("reason").getAsString());
        assertEquals("一直发广告链接", sent.get("remark").getAsString());
        // pics holds the picture's server path, which lies under /files/.
        assertTrue(sent.get("pics").getAsString().contains("/files/"));
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Delivering the detail step's RESULT_OK is what makes ReportActivity finish as well.
        shadowOf(report).receiveResult(detailIntent, Activity.RESULT_OK, null);
        assertTrue(report.isFinishing());
    }

    /** No target, an empty description, a fourth picture and reporting oneself are refused. */
    @Test
    public void refusedReports() throws Exception {
        // A tid of 0 counts as no target: the screen shows a toast and finishes during setup.
        ReportActivity none = open(0);
        assertEquals("参数错误，请重新进入", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // With no text typed, sending is refused on the device and no request is logged.
        ReportDetailActivity detail = pickReason(open(other.uid), 0);
        Clicks.click(detail.findViewById(R.id.operation_btn));
        assertEquals("请描述举报内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/accusation/report").isEmpty());

        // Three pictures reach the limit.
        for (int i = 0; i < 3; i++) {
            PhotoPick.pick(detail, detail.findViewById(R.id.tv_add_pic));
        }
        // Drains the queue of started activities, so the check below sees only what the fourth tap
        // starts.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // screens started before: not the gallery asked for now
        }
        detail.findViewById(R.id.tv_add_pic).performClick();
        assertEquals("最多上传3张图片", ShadowToast.getTextOfLatestToast());
        // The fourth tap shows a toast and opens no gallery.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        User me = server.userByPhone("13800000001");
        // The target is now the signed-in user's own uid; the refusal comes in the server's reply,
        // after the wait, and the detail screen stays open.
        detail = pickReason(open(me.uid), 0);
        ((EditText) detail.findViewById(R.id.et)).setText("测试");
        Clicks.click(detail.findViewById(R.id.operation_btn));
        TestEnv.awaitReplies();
        assertEquals("不能举报自己", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }
}
