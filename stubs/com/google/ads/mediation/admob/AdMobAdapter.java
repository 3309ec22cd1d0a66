// Stand-in for AdMob's mediation adapter, which no registry serves: only named as a class.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
