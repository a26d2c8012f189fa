/** Stand-in for AdMob's AdSize (an ad service, not rebuilt here): named banner sizes, only compared, never measured. */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");
	public static final AdSize LARGE_BANNER = new AdSize("LARGE_BANNER");
	public static final AdSize MEDIUM_RECTANGLE = new AdSize("MEDIUM_RECTANGLE");

	private final String name;

	private AdSize(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
