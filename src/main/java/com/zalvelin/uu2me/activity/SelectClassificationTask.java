/*
 * Loads the category list and shows it in the picker. before fetches it from ApiClient with
 * argument "0", and after casts the returned value back to ClassificationBean to fill the
 * activity's list, adapter and ListView.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.ClassificationBean;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

class SelectClassificationTask extends MyAsyncTask {
    private final SelectClassificationActivity activity;

    SelectClassificationTask(SelectClassificationActivity activity, Context context, boolean show) {
        super(context, show);
        this.activity = activity;
    }

    @Override
    public void after(Object result) {
        showClassifications((ClassificationBean) result);
    }

    @Override
    public void exception() {

    }

    @Override
    public Object before(Object[] param) {
        return fetchClassifications((Void[]) param);
    }

    public ClassificationBean fetchClassifications(Void... v) {
        return ApiClient.getInstance().getClassification("0");
    }

    public void showClassifications(ClassificationBean classificationBean) {
        // resCode 1 means success. For any other code the list stays as it was and no adapter is
        // set.
        if (classificationBean.resCode == 1) {
            activity.classificationList = classificationBean.data;
            // Drops the first entry of the server list before display, so the row positions used
            // by ClassificationItemClickListener index this shortened list.
            activity.classificationList.remove(0);
            // ClassificationAdapter is an inner class, so it must be created through the activity
            // instance.
            activity.mAdapter = activity.new ClassificationAdapter();
            activity.lv_topicsunfold
                    .setAdapter(activity.mAdapter);
        }
    }
}
