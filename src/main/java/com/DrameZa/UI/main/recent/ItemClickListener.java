/*
 * Receives the view and adapter position of a tapped row from the touch listener.
 */
package com.DrameZa.UI.main.recent;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
