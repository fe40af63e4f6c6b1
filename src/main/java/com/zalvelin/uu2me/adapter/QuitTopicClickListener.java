/*
 * Handles a tap on a row's quit label by showing a cancelable confirmation dialog. The quit
 * request is left to QuitTopicDialog, which reads the adapter and the position captured here.
 */
package com.zalvelin.uu2me.adapter;

import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class QuitTopicClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final int position;
    QuitTopicClickListener(TopicListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        ConfirmDialog2 confirmDialog2 =
                new QuitTopicDialog(this, adapter.activity, "退出话题后将不再接收此话题的最新消息");
        confirmDialog2.setCancelable(true);
        confirmDialog2.setCanceledOnTouchOutside(true);
        confirmDialog2.show();
    }
}
