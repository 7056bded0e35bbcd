/*
 * Callback that receives the path of a recent file chosen for opening.
 */
package com.DrameZa.UI.main.recent;

public interface FileOpenListener {
    void onFileOpen(String path);
}
