/*
 * Toggles the follow state of one row: the adapter position and row holder are captured when the
 * listener is built, and a click asks the activity to send the opposite of the row's current
 * is_attention.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class FindWallItemClickListener implements View.OnClickListener {
    final FindWallActivity.WallListAdapter adapter;
    final int position;
    final FindWallActivity.WallItemHolder holder;

    FindWallItemClickListener(FindWallActivity.WallListAdapter wallListAdapter, int position, FindWallActivity.WallItemHolder wallItemHolder) {
        adapter = wallListAdapter;
        this.position = position;
        holder = wallItemHolder;
    }

    @Override
    public void onClick(View v) {
        // Any value other than "1", including "0", counts as not followed and sends "1"; the row's
        // followIcon is passed so the task can redraw it.
        if(adapter.activity.selectWallList.get(position).is_attention.equals("1")) {
            //点击取消关注,发送取消关注的消息给服务器
            adapter.activity.setAttention(position,"0", holder.followIcon);
        }else {
            //点击加关注，发送关注的消息给服务器
            adapter.activity.setAttention(position,"1", holder.followIcon);
        }
    }
}
