/*
 * Receives a loaded page's file path, or null when loading failed.
 */
package com.DrameZa.Activitys.Image.loader2;

public interface PathCallback {
	void onPathLoaded(String path);
}
