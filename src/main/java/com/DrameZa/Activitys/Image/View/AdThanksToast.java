/*
 * Static helper that shows a short toast with the ad thanks string in the given context.
 */
package com.DrameZa.Activitys.Image.View;

import android.content.Context;
import android.widget.Toast;

import com.DrameZaPlus.R;

public final class AdThanksToast {

    public static void showThanksToast(Context context) {
        Toast.makeText(context, R.string.Ad_Thanks_Message, Toast.LENGTH_SHORT).show();
    }
}
