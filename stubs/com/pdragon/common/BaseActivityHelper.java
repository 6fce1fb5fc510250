/*
 * Replacement of the maker's common library: screen size for activities.
 */
package com.pdragon.common;

import android.content.Context;

import com.pdragon.common.utils.CommonUtil;

public class BaseActivityHelper {
    public static int getScreenWidth(Context context) {
        return CommonUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return CommonUtil.getScreenHeight(context);
    }
}
