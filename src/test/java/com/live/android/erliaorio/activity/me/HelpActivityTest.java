/*
 * Opens the help centre from SettingActivity's help row and checks that clicking the account-issue
 * header toggles its section between gone and visible. Another section, ll_common, stays gone the
 * whole time, so one header's click changes only its own section.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings → help centre: collapsed sections open and close on their headers.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpSectionsOpenAndClose() {
        TestEnv.signIn(TestEnv.server(), "13800000001", 1);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_help_center).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());

        // The Intent from the settings click is used to build the screen, so it starts just as the
        // row started it.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        View account = help.findViewById(R.id.ll_account_issue);
        assertEquals(View.GONE, account.getVisibility());
        help.findViewById(R.id.rl_account_issue).performClick();
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.ll_common).getVisibility());
        // A second click on the same header closes the section again.
        help.findViewById(R.id.rl_account_issue).performClick();
        assertEquals(View.GONE, account.getVisibility());
    }
}
