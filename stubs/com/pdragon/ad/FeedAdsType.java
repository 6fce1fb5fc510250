/*
 * Replacement of the maker's common library: the type values of native ad content.
 */
package com.pdragon.ad;

public class FeedAdsType {
    public static final int DATA_VIEW_ADMOB = 1;
}
