package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.SearchTopicesWaterFallActivity;

class SearchTopicClickListener implements android.view.View.OnClickListener {

    private final FragmentSelectClassification fragment;

    SearchTopicClickListener(FragmentSelectClassification fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the search screen through the static activity of FragmentSelectClassification, with
     * the current wall as "wall_id" like SearchClickListener; the fragment field is not read.
     */
    public void onClick(View v) {
        com.zalvelin.uu2me.fragment.FragmentSelectClassification.activity
                .startActivity(new Intent(
                        com.zalvelin.uu2me.fragment.FragmentSelectClassification.activity,
                        SearchTopicesWaterFallActivity.class).putExtra("wall_id", FragmentTopicWallWaterFall.wall_id));
    }
}
