/*
 * Tests the greeting screens against a stub server, with a woman signed in by setUp and the
 * session ended in tearDown. Greetings are added either through the UI or straight through
 * ChatEnv.as. The UI path builds GreetMessageEditActivity from the intent the text page started.
 * The activity is paused and resumed so its page reloads the list. texts() reads the list on the
 * server, so counts in the UI can be checked against it. The select screen test checks that a
 * click sets a result, finishes, and moves the default flag on the server.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.fragment.TextGreetFragment;
import com.live.android.erliaorio.im.ChatEnv;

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

import server.StubServer;
import server.User;

/**
 * The greetings editor (GreetMessageActivity): its text page lists the text greetings
 * (2068), adds one in GreetMessageEditActivity (addTextGreetingUrl 2069) up to three, and deletes
 * one on a long press (2045); GreetMessageSelectActivity makes the chosen one the default
 * (2072 → setDefaultGreetingUrl 2073).
 */
@RunWith(RobolectricTestRunner.class)
public class GreetMessageActivityTest {

    /**
     * Set anew in setUp, so each test has its own server and signed-in user.
     */
    private StubServer server;
    private User me;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = ChatEnv.start(server, "13800000002", 2);
    }

    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    private static TextGreetFragment textPage(GreetMessageActivity activity) {
        // Searches only the activity's own fragments for the text page; if it is absent the test
        // fails with an AssertionError rather than a later null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TextGreetFragment) {
                return (TextGreetFragment) f;
            }
        }
        throw new AssertionError("no text page");
    }

    private static RecyclerView list(TextGreetFragment page) {
        // Needs the page's view to exist, so call it only after the activity has been set up.
        return page.getView().findViewById(R.id.recycler);
    }

    private JsonArray texts() {
        // Reads textGreetingList from the data object of the getGreetingList reply, in the
        // server's order.
        return ChatEnv.as(me, "api/find/getGreetingList").getAsJsonObject("data").getAsJsonArray("textGreetingList");
    }

    @Test
    public void addsUpToThreeAndDeletes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetMessageActivity.class).putExtra("TYPE", 2);
        ActivityController<GreetMessageActivity> controller = Robolectric.buildActivity(GreetMessageActivity.class, intent).setup();
        ChatEnv.settle();
        TextGreetFragment page = textPage(controller.get());

        ChatEnv.click(page.getView().findViewById(R.id.ll_text_greet));
        // Robolectric records the start without launching it, so the editor is built by hand from
        // the captured intent.
        Intent add = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GreetMessageEditActivity.class.getName(), add.getComponent().getClassName());
        GreetMessageEditActivity editor = Robolectric.buildActivity(GreetMessageEditActivity.class, add).setup().get();
        // The text field is still empty here, so the editor only toasts and adds nothing.
        ChatEnv.click(editor.findViewById(R.id.next_btn));
        assertTrue(ShadowToast.showedToast("请输入招呼语"));
        ((EditText) editor.findViewById(R.id.et_greet)).setText("在吗");
        ChatEnv.click(editor.findViewById(R.id.next_btn));
        assertTrue(ShadowToast.showedToast("添加成功"));
        assertTrue(editor.isFinishing());

        // Pausing and resuming makes the page load its list again; the count goes from 0 to 1
        // after the settle.
        controller.pause().resume();
        ChatEnv.settle();
        assertEquals(1, list(page).getAdapter().getItemCount());
        assertEquals("在吗", ((TextView) ChatEnv.row(list(page), 0).findViewById(R.id.tv_text_greet_name)).getText().toString());

        // Two more added on the server make three; the fourth is refused with a message, so the
        // limit is three.
        ChatEnv.as(me, "api/find/addTextGreeting", "content", "你好");
        ChatEnv.as(me, "api/find/addTextGreeting", "content", "早");
        assertEquals("最多添加3条文字招呼", ChatEnv.as(me, "api/find/addTextGreeting", "content", "晚安").get("msg").getAsString());
        controller.pause().resume();
        ChatEnv.settle();
        assertEquals(3, list(page).getAdapter().getItemCount());
        // With three listed, the add entry toasts instead of starting the editor.
        ChatEnv.click(page.getView().findViewById(R.id.ll_text_greet));
        assertTrue(ShadowToast.showedToast("文字招呼语最多为3条"));

        // A long press on the first row opens the confirm dialog; btn_dialog2 confirms the delete.
        ChatEnv.row(list(page), 0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(ChatEnv.textsOf(confirm.getWindow().getDecorView()).contains("确定删除吗？"));
        confirm.findViewById(R.id.btn_dialog2).performClick();
        ChatEnv.settle();
        // 3 - 1 = 2 greetings remain, on the server and in the list alike.
        assertEquals(2, texts().size());
        assertEquals(2, list(page).getAdapter().getItemCount());
    }

    @Test
    public void selectingAGreetingMakesItTheDefault() {
        // Added in order, so the greeting picked below sits at index 1 both in the list and on the
        // server.
        ChatEnv.as(me, "api/find/addTextGreeting", "content", "你好");
        ChatEnv.as(me, "api/find/addTextGreeting", "content", "在吗");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetMessageSelectActivity.class).putExtra("TYPE", 2);
        GreetMessageSelectActivity select = Robolectric.buildActivity(GreetMessageSelectActivity.class, intent).setup().get();
        ChatEnv.settle();
        assertEquals("文字招呼语", ((TextView) select.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView list = select.findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());

        View second = ChatEnv.row(list, 1);
        assertEquals("在吗", ((TextView) second.findViewById(R.id.tv_text_greet_name)).getText().toString());
        second.performClick();
        ChatEnv.settle();
        // Picking a row sets result code 308 and finishes the screen after the server call.
        assertEquals(308, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
        // Only the picked greeting becomes default; the other is reset or left at 0.
        assertEquals(1, texts().get(1).getAsJsonObject().get("isDefault").getAsInt());
        assertEquals(0, texts().get(0).getAsJsonObject().get("isDefault").getAsInt());
    }
}
