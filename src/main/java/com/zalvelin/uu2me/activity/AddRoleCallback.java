/*
 * Receives the reply to the role-creation request that sends a built-in avatar id, and passes the
 * raw result string to the card activity's solveData. Failures are ignored silently.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.util.HttpHelps;

class AddRoleCallback extends HttpHelps {
    private final SaveCardClickListener owner;

    AddRoleCallback(SaveCardClickListener listener) {
        owner = listener;
    }

    @Override public void initData(String result, int flag, String publishIntentName) {

        owner.activity.solveData(result);
    }

    @Override public void initFailure(int errorcode, String error) {
    }
}
