/*
 * Handles a tap on one row of the category picker. It returns that category's name and id to the
 * caller in a bundle and then closes the picker.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ClassificationItemClickListener implements View.OnClickListener {
    private final SelectClassificationActivity.ClassificationAdapter adapter;
    /**
     * Index into the activity's classificationList, fixed when the row's listener is made. It must
     * still point at the same entry when the row is clicked.
     */
    private final int position;

    ClassificationItemClickListener(SelectClassificationActivity.ClassificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("wall_title_fenlei",
                adapter.activity.classificationList.get(position).name);
        bundle.putString("category_id", adapter.activity.classificationList.get(position).id);
        intent.putExtras(bundle);
        // Result code 2 is used, not RESULT_OK, so a caller that tests for RESULT_OK (-1) would
        // not match this result.
        adapter.activity.setResult(2, intent);
        adapter.activity.finish();
    }
}
