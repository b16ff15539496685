/*
 * Checks that the manifest's launcher intent resolves to the Xiaomi activity. It also checks that
 * starting the activity resumes it, stores it in the static instance field, and initialises the
 * platform again with a new instance.
 */
package com.taldetor.game.vegetable.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherActivityStartsAndInitialisesThePlatform() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(VegetableCrush_xiaomi.class.getName(), launch.getComponent().getClassName());
		// Captured before launch so the test can show that startup replaced the platform instance.
		MiCommplatform before = MiCommplatform.getInstance();

		// Launching with the real launcher intent shows the activity starts from what the manifest
		// declares.
		VegetableCrush_xiaomi activity = Robolectric.buildActivity(VegetableCrush_xiaomi.class, launch).setup().get();

		assertTrue(activity.isResumed());
		// Static methods such as billing and the exit dialog reach the activity through this
		// field.
		assertSame(activity, VegetableCrush_xiaomi.instance);
		assertNotNull(MiCommplatform.getInstance());
		assertNotSame(before, MiCommplatform.getInstance());
	}
}
