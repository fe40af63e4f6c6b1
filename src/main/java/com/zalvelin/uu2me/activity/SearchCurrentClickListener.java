/*
 * Limits the search to the current wall. It swaps the scope icons back, relabels the scope, and
 * copies wall_id_catch into wall_id, undoing the all-walls choice.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class SearchCurrentClickListener implements View.OnClickListener {
    private final SearchTopicesWaterFallActivity activity;

    SearchCurrentClickListener(SearchTopicesWaterFallActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.imgAll.setImageResource(R.drawable.all_no);
        activity.imgCurrent.setImageResource(R.drawable.current_yes);
        activity.tvAllOrCurrent.setText("当前");
        activity.wall_id = activity.wall_id_catch;
    }
}
