package com.soundcloud.android.crop.a;

import android.util.Log;

public class a_2 {

    public static void a(String tag, String msg){
        Log.d(tag,msg);
    }
    /**
     * Errors always use the fixed tag "android-crop"; the debug overload takes the caller's tag.
     */
    public final static void a(String message, Throwable t) {
        Log.e("android-crop", message, t);
    }
}
