/*
 * After each edit of LaunchActivityForth's content field, sets the done button's background from
 * whether the title and the content both hold text, and shows a toast while the content is longer
 * than 67 characters. Only afterTextChanged does any work.
 */
package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.util.ToastUtil;

class ContentWatcher implements TextWatcher {
    final LaunchActivityForth activity;

    ContentWatcher(LaunchActivityForth launchActivityForth) {
        this.activity = launchActivityForth;
    }

    public void afterTextChanged(Editable s) {
        if (this.activity.etTitle.getText().toString().length() <= 0 || this.activity.etContext.getText().toString().length() <= 0) {
            this.activity.btDone.setBackgroundResource(R.drawable.btn_enter_shape);
        } else {
            this.activity.btDone.setBackgroundResource(R.drawable.btn_enter_selector);
        }
        // The check runs on every edit, so each keystroke at 68 characters or more shows the toast
        // again.
        if (this.activity.etContext.getText().toString().length() > 67) {
            ToastUtil.showToast("您已输入68个字啦");
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
