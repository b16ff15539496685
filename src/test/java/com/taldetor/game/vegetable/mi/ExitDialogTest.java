/*
 * Exercises the quit confirmation dialog that the activity opens through a static call. It checks
 * the dialog's text and the exit flag reported to the game. It then checks each way out: No,
 * cancel and Yes. It also pins the seconds conversion of the activity's system-time helper.
 */
package com.taldetor.game.vegetable.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import game.ShadowVegetableCrush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
	/**
	 * Builds a fresh activity each time because the dialog needs a live activity to attach to.
	 */
	private AlertDialog showExitDialog() {
		Robolectric.buildActivity(VegetableCrush_xiaomi.class).setup();
		VegetableCrush_xiaomi.showExitDialog();
		// The dialog may be shown through work posted to the main thread, so the looper is drained
		// before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void dialogAsksToQuitAndNoClosesIt() {
		AlertDialog dialog = showExitDialog();
		assertTrue(dialog.isShowing());
		// Opening the dialog sets the game's exit flag to true; every way of closing it except Yes
		// must set it back to false.
		assertTrue(ShadowVegetableCrush.exitDialogFlag);
		assertEquals("Vegetable Crush", shadowOf(dialog).getTitle());
		assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The negative button both dismisses the dialog and clears the flag.
		assertFalse(ShadowVegetableCrush.exitDialogFlag);
	}

	@Test
	public void cancellingClearsTheFlag() {
		AlertDialog dialog = showExitDialog();
		// Cancelling, as with the back key, takes a separate path from the No button but must
		// clear the flag too.
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowVegetableCrush.exitDialogFlag);
	}

	@Test
	public void yesKillsTheProcess() {
		showExitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records the kill of the test's own process id instead of ending the run.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void systemTimeIsInWholeSeconds() {
		// For 1,765,000,000,999 ms the result is 1,765,000,000 s, so the trailing 999 ms are
		// dropped, not rounded up.
		SystemClock.setCurrentTimeMillis(1_765_000_000_999L);
		assertEquals(1_765_000_000L, VegetableCrush_xiaomi.getSystemTime());
	}
}
