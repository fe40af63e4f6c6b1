/*
 * Handles a tap on a row's content area. A tap on a closed row, while no row is swiped open,
 * either opens the topic's chat or, for a topic with status 0, shows a deleted-topic notice and
 * starts DeleteTopicTask. The listener keeps the position and holder from bind time, and the
 * delete task and dialog read them back through it.
 */
package com.zalvelin.uu2me.adapter;

import android.view.View;

import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.widget.ConfirmDialog2;
import com.zalvelin.uu2me.widget.view.SwipeLayout;

class SwipeDeleteClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final SwipeLayout layout;
    final int position;
    final TopicListAdapter.ViewHolder holder;

    SwipeDeleteClickListener(TopicListAdapter adapter, SwipeLayout layout, int position, TopicListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if(SwipeLayout.Status.Close == layout.getStatus()){
            // While any row is swiped open, the tap opens nothing and only closes the open rows
            // below.
            if(adapter.openSwipeLayouts.size() != 0) {
            }else{
                String is_group = adapter.topics.get(position).is_group;
                LogUtil.e("is_group ="+is_group);
                // Status 0 returns right after starting the delete and showing the notice, so such
                // a topic opens no chat, keeps its @ mark and skips closing the open rows.
                if(adapter.topics.get(position).status.equals("0")) {
                    ConfirmDialog2 confirmDialog2 =
                            new TopicDeletedDialog(this, adapter.activity, "此话题已被删除");
                    new DeleteTopicTask(this, adapter.activity, false).execute();
                    confirmDialog2.setCancelable(true);
                    confirmDialog2.setCanceledOnTouchOutside(true);
                    confirmDialog2.show();
                    return;
                }
                // is_group 0 opens the one-to-one screen only when is_creater is 1. Values 1 and 2
                // open ChatActivity. Any other value opens nothing but still clears the @ mark
                // below.
                if(is_group.equals("0")) {
                    if(adapter.topics.get(position).is_creater.equals("1")) {
                        adapter.openOneToOneChat(position);
                    }

                }else if(is_group.equals("1")) {
                    adapter.openChat(position);
                }else if(is_group.equals("2")) {
                    if(adapter.topics.get(position).is_creater.equals("1")) {
                        adapter.openChat(position);
                    }else {
                        adapter.openChat(position);
                    }
                }
                // The @ mark is cleared in three places at once: the icon, the in-memory row, and
                // a preference keyed by the topic id with the value 0.
                if(adapter.topics.get(position).is_at.equals("1")) {
                    holder.atIcon.setVisibility(View.GONE);
                    adapter.topics.get(position).is_at="0";
                    SharedPreferenceUtil.saveString(adapter.activity, adapter.topics.get(position).topic_id, "0");
                }
            }
            adapter.closeAllSwipeLayouts();
        }else{
            adapter.closeAllSwipeLayouts();
        }
    }

}
