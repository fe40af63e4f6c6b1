/*
 * Switches the topic waterfall to the tapped category: it clears the shared wallList, copies id
 * and name from classificationList at this position into category_id and the title, then calls
 * getData(1, 1, true). Afterwards it stores the position as the selected classification, redraws
 * the adapter and closes the drawer when one is set.
 */
package com.zalvelin.uu2me.fragment;

import android.view.View;

class ClassificationItemClickListener implements View.OnClickListener {

    private final FragmentSelectClassification.ClassificationAdapter adapter;
    private final int position;

    ClassificationItemClickListener(FragmentSelectClassification.ClassificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall.wallList.clear();
        com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall.category_id =
                com.zalvelin.uu2me.fragment.FragmentSelectClassification.classificationList.get(position).id;
        com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall.tv_home_title.setText(
                com.zalvelin.uu2me.fragment.FragmentSelectClassification.classificationList.get(position).name);
        FragmentTopicWallWaterFall.getData(1, 1, true);
        com.zalvelin.uu2me.fragment.FragmentSelectClassification.classification = position;
        adapter.notifyDataSetChanged();
        if (adapter.fragment.mDrawerLayout != null) {
            adapter.fragment.mDrawerLayout.closeDrawers();
        }
    }
}
