/*
 * A java.util.Timer scheduled in onCreate runs CreditInfoTimerTask once after DISPLAY_TIME.
 * onDisplayTimerDone then switches to the UI thread, starts login if asked to and finishes, and
 * onDestroy cancels the timer.
 */
package com.tormevik.fisheries;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.util.Timer;

/**
 * Shows the application name, version and credits for a few seconds, then opens the login screen.
 */
public class PACSFishDisplayCreditInfoActivity extends BaseActivity {

	/**
	 * The value is in milliseconds, so 3000 means three seconds.
	 */
	static final long DISPLAY_TIME = 3000;

	private TextView titleView;
	private TextView versionText;

	private Timer displayTimer;

	/**
	 * Called on the timer's thread when the display time is over.
	 */
	void onDisplayTimerDone(final boolean openLogin) {
		// Activity calls must run on the UI thread, not on the timer's thread.
		runOnUiThread(new Runnable() {
			public void run() {
				if (openLogin)
					startActivity(new Intent(PACSFishDisplayCreditInfoActivity.this,
							PACSFishLoginActivity.class));
				// Finishing takes this screen off the back stack, whether or not login was opened.
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_creditinfo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.app_name));

		versionText = (TextView) findViewById(R.id.tv_crversion);
		versionText.setText(getString(R.string.version) + getFisheriesApplication().getAppVersion());

		displayTimer = new Timer();
		displayTimer.schedule(new CreditInfoTimerTask(this), DISPLAY_TIME);
	}

	@Override
	protected void onDestroy() {
		// Cancelling drops a task that has not run yet, so leaving this screen early cannot start
		// login later.
		displayTimer.cancel();
		super.onDestroy();
	}
}
