/*
 * Relays to LoginGuideActivity after a forced logout, without showing any layout of its own. On
 * create it clears notifications, logs the user out, sends the ACTION_FINISH_ACTIVITY broadcast,
 * and starts LoginGuideActivity with dialog=true plus the forbidInfo, msg, type and kick extras
 * copied from its own intent, then finishes.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;

import java.io.Serializable;

/**
 * 被封号后
 */
public class LoginForbidDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure while cancelling notifications is swallowed, so logout and navigation still
		// run.
		try {
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();
		} catch (Exception e) {
		}

		ErliaoApplication.getInstance().logout(true);

		System.gc();
		Intent intent = new Intent(AppConstants.ACTION_FINISH_ACTIVITY);
		sendBroadcast(intent);
		Intent i = new Intent(this, LoginGuideActivity.class);
		i.putExtra("dialog", true);
		// forbidInfo and msg are copied only when present; type and kick are always set,
		// defaulting to 0 and false.
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("forbidInfo") != null)
			i.putExtra("forbidInfo", (Serializable) getIntent().getExtras().get("forbidInfo"));
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("msg") != null)
			i.putExtra("msg", getIntent().getStringExtra("msg"));
		i.putExtra("type", getIntent().getIntExtra("type", 0));
		i.putExtra("kick", getIntent().getBooleanExtra("kick", false));
		startActivity(i);
		// Finishing right away keeps this relay screen out of the back stack.
		finish();
	}

}
