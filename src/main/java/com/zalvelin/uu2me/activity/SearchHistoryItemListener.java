/*
 * Reruns a past search when a history row is tapped. The stored keyword fills the search box and
 * is searched at once through getData(keyword, 1, 1, true).
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemListener implements AdapterView.OnItemClickListener {
    private final SearchTopicesWaterFallActivity activity;

    SearchHistoryItemListener(SearchTopicesWaterFallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes listMemeryArry directly, so the list must be shown in that same
        // order.
        activity.keyword = activity.listMemeryArry.get(position);
        activity.etSearch.setText(activity.keyword);
        activity.getData(activity.keyword, 1, 1, true);
    }
}
