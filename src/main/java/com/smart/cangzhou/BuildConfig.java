package com.smart.cangzhou;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
