/*
 * Upgrade callbacks: requested before the upgrader thread starts, then start and end.
 */
package com.DrameZa.database;

public interface UpgradeListener {
	void onUpgradeRequested();
	void onUpgradeStart();
	void onUpgradeEnd();
}
