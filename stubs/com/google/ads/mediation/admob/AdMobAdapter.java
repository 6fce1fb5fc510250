/*
 * Stand-in for the AdMob SDK: the adapter class under which AdMob's network extras are keyed.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
