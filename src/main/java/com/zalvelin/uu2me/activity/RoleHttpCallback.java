/*
 * HTTP callback for CreatRoleActivity that sends response data to solveData, ignores the index and
 * params arguments, and does nothing on failure.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.util.HttpHelps;

class RoleHttpCallback extends HttpHelps {
    final CreatRoleActivity activity;

    RoleHttpCallback(CreatRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initData(String data, int index, String params) {
        this.activity.solveData(data);
    }

    @Override
    public void initFailure(int index, String stringNumber) {
    }
}
