/*
 * Action names of two broadcasts: one opens an album grid, the other signals that the image table
 * was refreshed.
 */
package com.teldalin.applegallery.utils;

public class Constant {
    public static final String CHANGE_FRAGMENT = "com.teldalin.applegallery.CHANGE_FRAGMENT";
    public static final String UPDATE_IMG = "com.teldalin.applegallery.UPDATE_IMG";
}
