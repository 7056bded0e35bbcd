/*
 * Receives the view and adapter position of a long-pressed row from the touch listener.
 */
package com.DrameZa.UI.main.recent;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
