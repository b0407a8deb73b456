package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = null;
	public static final AdSize MEDIUM_RECTANGLE = null;
}
