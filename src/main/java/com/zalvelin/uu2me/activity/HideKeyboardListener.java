/*
 * A click on any view that carries this listener hides LaunchActivityForth's soft keyboard through
 * hideSoftInputView.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class HideKeyboardListener implements View.OnClickListener {
    final LaunchActivityForth activity;

    HideKeyboardListener(LaunchActivityForth launchActivityForth) {
        this.activity = launchActivityForth;
    }

    public void onClick(View v) {
        this.activity.hideSoftInputView();
    }
}
