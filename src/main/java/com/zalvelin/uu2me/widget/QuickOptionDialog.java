/*
 * Reports one role in a topic. It takes ChatInformDialog's reason list and overrides reportContent
 * so that a report starts a ReportDetailTask.
 */
package com.zalvelin.uu2me.widget;

import android.content.Context;

import com.zalvelin.uu2me.R;

/**
 * 举报角色: the reasons of ChatInformDialog, reported against one role of a topic.
 */
public class QuickOptionDialog extends ChatInformDialog {
    private String topicId;
    private String toRoleId;
    private Context context;

    public QuickOptionDialog(Context context, String topicId, String toRoleId) {
        super(context, R.style.quick_option_dialog);
        this.context = context;
        this.topicId = topicId;
        this.toRoleId = toRoleId;
    }

    @Override
    void reportContent(String reportType, String targetId) {
        // The task gets this dialog, the chosen reportType, and the topicId and toRoleId given to
        // the constructor.
        new ReportDetailTask(this, context, true, reportType, topicId, toRoleId).execute(new Void[0]);
    }
}
