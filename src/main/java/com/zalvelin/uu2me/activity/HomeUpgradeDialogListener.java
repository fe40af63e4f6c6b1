/*
 * A dialog button listener that opens VersionUpgradeActivity with the given download URL under the
 * "downloadUrl" extra, then closes the dialog.
 */
package com.zalvelin.uu2me.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalvelin.uu2me.newversin.VersionUpgradeActivity;

class HomeUpgradeDialogListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;
    final String downloadUrl;

    HomeUpgradeDialogListener(HomeActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so whichever button this is attached to starts the upgrade.
        Intent intent = new Intent(activity, VersionUpgradeActivity.class);
        intent.putExtra("downloadUrl",downloadUrl);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
