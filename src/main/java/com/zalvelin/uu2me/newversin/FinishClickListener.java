/*
 * Closes the upgrade screen when the view it is attached to is clicked, by calling finish on the
 * activity given at construction.
 */
package com.zalvelin.uu2me.newversin;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final VersionUpgradeActivity activity;
    FinishClickListener(VersionUpgradeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
