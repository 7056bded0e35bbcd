/*
 * Thin wrappers over android.util.Log. e always uses the tag "android-crop".
 */
package com.soundcloud.android.crop.util;

public class Log {

    public static void d(String tag, String msg){
        android.util.Log.d(tag,msg);
    }
    public final static void e(String message, Throwable t) {
        android.util.Log.e("android-crop", message, t);
    }
}
