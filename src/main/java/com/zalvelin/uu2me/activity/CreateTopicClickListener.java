/*
 * Click handler that checks the role step before creating a topic: author_id must be non-empty and
 * isgroup must differ from "-1", which neither mode listener ever sets. Only then is createTopic
 * called, with an empty string.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class CreateTopicClickListener implements View.OnClickListener {
    final CreatRoleActivity activity;

    CreateTopicClickListener(CreatRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isNullOrEmpty(this.activity.author_id)) {
            ToastUtil.showToast("请选择一个角色");
        } else if (this.activity.isgroup.equals("-1")) {
            ToastUtil.showToast("请选择聊天模式");
        } else {
            this.activity.createTopic("");
        }
    }
}
