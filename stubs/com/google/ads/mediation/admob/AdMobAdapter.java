/*
 * Stand-in for the ad SDK's AdMob adapter class, which the app names only as the key of its
 * network extras. There is no ad service here.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
