/*
 * Opens UserProtocolActivity from AboutUUActivity on a click, using a plain intent with no extras.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class ProtocolClickListener implements View.OnClickListener {
    final AboutUUActivity activity;

    ProtocolClickListener(AboutUUActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserProtocolActivity.class);
        activity.startActivity(intent);
    }
}
