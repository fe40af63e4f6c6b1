/*
 * Returns the tapped wall to the caller. Its title and id go into a bundle under wall_title and
 * wall_id, the result code is 1, and the wall picker closes.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WallItemClickListener implements View.OnClickListener {
    private final SelectWallTask task;
    /**
     * Index into wall_data, not into the layout that holds the label.
     */
    private final int position;

    WallItemClickListener(SelectWallTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("wall_title", task.activity.wall_data.get(position).wall_title);
        bundle.putString("wall_id", task.activity.wall_data.get(position).wall_id);
        intent.putExtras(bundle);
        // Result code 1, not RESULT_OK; the category picker uses 2.
        task.activity.setResult(1, intent);
        task.activity.finish();
    }
}
