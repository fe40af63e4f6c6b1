/*
 * Passes the server reply of a role save that uses a built-in avatar to the chat activity's
 * solveData; failures are ignored.
 */
package com.zalvelin.uu2me.activity.chat;

import com.zalvelin.uu2me.util.HttpHelps;

class RoleSaveCallback extends HttpHelps
{
    final RoleSaveClickListener owner;

    RoleSaveCallback(RoleSaveClickListener owner){
        this.owner = owner;
    }

    @Override
    public void initData(String value, int tag, String isEncry) {
        owner.activity.solveData(value);
    }

    @Override
    public void initFailure(int tag, String info) {

    }
}
