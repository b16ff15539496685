package com.taldetor.game.vegetable.mi;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
