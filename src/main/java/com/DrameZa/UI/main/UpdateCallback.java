/*
 * Passes the raw text of the version-check response, unchanged, to
 * UpdateChecker.handleVersionInfo.
 */
package com.DrameZa.UI.main;

import net.eldatra.ResponseCallback;

class UpdateCallback implements ResponseCallback {
    final UpdateChecker checker;

    UpdateCallback(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onResponse(String response)
    {
        this.checker.handleVersionInfo(response);
    }
}
