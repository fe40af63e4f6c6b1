/*
 * Checks in order that author_id is set and that isgroup is not "-1", toasting the first missing
 * choice, and only then calls createTopic with an empty string.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * CreatRoleSecondActivity's twin of CreateTopicClickListener: with a role chosen in the grid and
 * a chat mode set, the topic is created.
 */
class UseFirstRoleClickListener implements View.OnClickListener {
    final CreatRoleSecondActivity activity;

    UseFirstRoleClickListener(CreatRoleSecondActivity activity) {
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
