// Stand-in for the Xiaomi game center platform (sign-in and billing are not rebuilt here).
// Login answers success with an account; pay answers unpaid (cancelled) unless a test sets another code.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

public class MiCommplatform {
	private static MiCommplatform instance;
	private int loginCode = 0;
	private int payCode = -18004;
	private MiBuyInfoOffline lastOrder;

	/**
	 * Ignores both arguments, unlike the SDK; each call replaces the instance.
	 */
	public static void Init(Context context, MiAppInfo appInfo) {
		instance = new MiCommplatform();
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(loginCode, loginCode == 0 ? new MiAccountInfo(1) : null);
	}

	public void miUniPayOffline(Activity activity, MiBuyInfoOffline buyInfo, OnPayProcessListener listener) {
		lastOrder = buyInfo;
		listener.finishPayProcess(payCode);
	}

	public void setLoginCode(int code) {
		loginCode = code;
	}

	public void setPayCode(int code) {
		payCode = code;
	}

	public MiBuyInfoOffline getLastOrder() {
		return lastOrder;
	}
}
