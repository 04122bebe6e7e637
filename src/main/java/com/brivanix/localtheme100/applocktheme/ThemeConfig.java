/*
 * Holds the fixed names used to locate themes: a hidden folder under external storage, the two
 * theme folder names, and the files each folder must hold.
 */
package com.brivanix.localtheme100.applocktheme;

import android.os.Environment;

public class ThemeConfig {

    public static final String themeRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.AppLockTheme";

    public static final String[] themeFolderNames = new String[]{
            "pattern_theme_452",
            "num_theme_352"};

    public static final String[] theme452Files = new String[]{
            "theme_452_icon.jpg",
            "theme_452.zip"};
    public static final String[] theme352Files = new String[]{
            "theme_352_icon.jpg",
            "theme_352.zip"};
}
