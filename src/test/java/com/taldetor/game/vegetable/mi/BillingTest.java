/*
 * Runs in-app purchases through the activity's static billing entry point. It checks the order
 * handed to the Xiaomi platform and the product code passed back to the game. Each purchase waits
 * for main-thread work, then reads the platform's last recorded order.
 */
package com.taldetor.game.vegetable.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import game.ShadowVegetableCrush;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Setup re-creates the platform instance, so tests set pay or login codes only after this
	 * runs; the bought item is static and is cleared so it does not carry over between tests.
	 */
	@Before
	public void start() {
		Robolectric.buildActivity(VegetableCrush_xiaomi.class).setup();
		ShadowVegetableCrush.boughtItem = null;
	}

	private MiBuyInfoOffline buy(int item) {
		VegetableCrush_xiaomi.openDoBillings(item);
		shadowOf(Looper.getMainLooper()).idle();
		// Null when no order ever reached the platform, as after a failed login.
		return MiCommplatform.getInstance().getLastOrder();
	}

	@Test
	public void paidPurchaseHandsThePaddedCodeToTheGame() {
		// With pay code 0 the item is delivered; with the default code, as in the next test, it is
		// not.
		MiCommplatform.getInstance().setPayCode(0);
		MiBuyInfoOffline order = buy(5);
		assertEquals("wcsj.game.vegetable.005", order.getProductCode());
		assertEquals(1, order.getCount());
		assertTrue(order.getCpOrderId().matches("\\d{14}"));
		assertEquals("005", ShadowVegetableCrush.boughtItem);

		// Item 10 gives suffix 010, so the number is padded to three digits rather than prefixed
		// with fixed zeros.
		assertEquals("wcsj.game.vegetable.010", buy(10).getProductCode());
		assertEquals("010", ShadowVegetableCrush.boughtItem);
	}

	@Test
	public void unpaidPurchaseGivesNoItem() {
		assertEquals("wcsj.game.vegetable.003", buy(3).getProductCode());
		assertNull(ShadowVegetableCrush.boughtItem);
	}

	@Test
	public void failedLoginOpensNoBilling() {
		MiCommplatform.getInstance().setLoginCode(-102);
		assertNull(buy(5));
		assertNull(ShadowVegetableCrush.boughtItem);
	}
}
