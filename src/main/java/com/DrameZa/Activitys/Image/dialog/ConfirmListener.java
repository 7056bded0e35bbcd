/*
 * Callback run after the size dialog has saved its value and closed.
 */
package com.DrameZa.Activitys.Image.dialog;

public interface ConfirmListener {
    void onConfirm();
}
