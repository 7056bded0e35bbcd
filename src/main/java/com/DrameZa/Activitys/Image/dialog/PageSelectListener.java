/*
 * Receives the page picked in the go-to-page dialog as a zero-based index.
 */
package com.DrameZa.Activitys.Image.dialog;

public interface PageSelectListener {
    void onPageSelected(int index);
}
