// Stand-in for AdMob's AdSize, which no registry serves: only the size Pat_Gallery asks for.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
