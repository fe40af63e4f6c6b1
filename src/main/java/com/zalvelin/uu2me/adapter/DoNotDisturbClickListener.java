/*
 * Handles a tap on a row's do-not-disturb label. The label's current text picks the flag to
 * request, which is stored in the adapter's shared newDisturbState. The isTrouble preference then
 * decides whether a confirmation dialog comes first or the request goes straight to the adapter.
 */
package com.zalvelin.uu2me.adapter;

import android.view.View;

import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.widget.ConfirmDialog2;

class DoNotDisturbClickListener implements View.OnClickListener {
    final TopicListAdapter.ViewHolder holder;
    final TopicListAdapter adapter;
    final int position;
    DoNotDisturbClickListener(TopicListAdapter adapter, final TopicListAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;

    }
    @Override
    public void onClick(View v) {
        boolean isTrouble = SharedPreferenceUtil.getBoolean(adapter.activity, "isTrouble");
        // getView shows 免打扰 while is_distrub is not 1, so that text requests flag 1. Any other
        // text, such as 取消免打扰, requests 0.
        if(holder.disturbView.getText().toString().equals("免打扰")) {
            adapter.newDisturbState = "1";
        } else {
            adapter.newDisturbState = "0";
        }
        if(isTrouble) {
            ConfirmDialog2 confirmDialog2 = new DoNotDisturbDialog(this,
                    adapter.activity, "开启免打扰后，将依然接收此对话的消息，但不再提示");
            confirmDialog2.setCancelable(true);
            confirmDialog2.setCanceledOnTouchOutside(true);
            confirmDialog2.show();
        } else {
            adapter.setDoNotDisturb(adapter.topics.get(position).topic_id, adapter.newDisturbState, holder.disturbView);
        }
    }

}
