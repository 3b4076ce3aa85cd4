/*
 * Checks how the app launches: the launcher intent opens the credits screen, which finishes itself
 * after its display time and starts login, and the login screen's user spinner lists exactly Admin
 * and Surveyor, in that order.
 */
package com.tormevik.fisheries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherLeadsToLoginListingSeededUsers() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(PACSFishDisplayCreditInfoActivity.class.getName(), launch.getComponent().getClassName());
		PACSFishDisplayCreditInfoActivity credits = Robolectric
				.buildActivity(PACSFishDisplayCreditInfoActivity.class, launch).setup().get();

		// The wait passes the display time with 500 ms to spare, and idle then runs whatever the
		// timer posted to the main looper.
		Thread.sleep(PACSFishDisplayCreditInfoActivity.DISPLAY_TIME + 500);
		Screens.idle();
		assertTrue(credits.isFinishing());
		Intent next = shadowOf(credits).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(PACSFishLoginActivity.class.getName(), next.getComponent().getClassName());

		PACSFishLoginActivity login = Robolectric.buildActivity(PACSFishLoginActivity.class, next).setup().get();
		Spinner users = (Spinner) login.findViewById(R.id.sp_username);
		// Exactly two users are seeded, Admin first and Surveyor second.
		assertEquals(2, users.getCount());
		assertEquals("Admin", users.getItemAtPosition(0));
		assertEquals("Surveyor", users.getItemAtPosition(1));
	}
}
