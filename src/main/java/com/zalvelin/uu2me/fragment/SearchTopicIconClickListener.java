/*
 * Sends the user to the topic search screen with FragmentTopicWallWaterFall's current wall_id, so
 * the search follows whichever wall that fragment last set. The context is the static
 * FragmentSelectClassification.activity, so that field must be set before any tap.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.SearchTopicesWaterFallActivity;

class SearchTopicIconClickListener implements android.view.View.OnClickListener {

    private final FragmentSelectClassification fragment;

    SearchTopicIconClickListener(FragmentSelectClassification fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the same search screen as SearchTopicClickListener (with "wall_id"), also through the
     * static activity field.
     */
    public void onClick(View v) {
        com.zalvelin.uu2me.fragment.FragmentSelectClassification.activity
                .startActivity(new Intent(
                        com.zalvelin.uu2me.fragment.FragmentSelectClassification.activity,
                        SearchTopicesWaterFallActivity.class).putExtra("wall_id", FragmentTopicWallWaterFall.wall_id));
    }
}
