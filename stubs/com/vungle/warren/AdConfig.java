/*
 * Stand-in for the Vungle SDK: the play settings of an ad.
 */
package com.vungle.warren;

/**
 * Empty here, while Vungle's AdConfig carries play settings such as muting.
 */
public class AdConfig {
}
