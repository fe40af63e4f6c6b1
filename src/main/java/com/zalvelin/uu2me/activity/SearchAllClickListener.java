/*
 * Switches the search scope to all walls. It swaps the two scope icons, sets the label, and sets
 * wall_id to "0"; SearchCurrentClickListener restores it from wall_id_catch.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class SearchAllClickListener implements View.OnClickListener {
    private final SearchTopicesWaterFallActivity activity;

    SearchAllClickListener(SearchTopicesWaterFallActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.imgAll.setImageResource(R.drawable.all_yes);
        activity.imgCurrent.setImageResource(R.drawable.current_no);
        activity.tvAllOrCurrent.setText("全部");
        activity.wall_id = "0";
    }
}
