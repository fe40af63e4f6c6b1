/*
 * Fetches the classification list with the argument "0" and, on resCode 1, stores it in the static
 * classificationList, builds a new ClassificationAdapter on the outer fragment and sets it on
 * lv_topicsunfold. after casts its argument to ClassificationBean, the type before returned; any
 * other resCode keeps the old list and adapter.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Context;

import com.zalvelin.uu2me.beans.ClassificationBean;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

class ClassificationLoadTask extends MyAsyncTask {

    final FragmentSelectClassification fragment;

    ClassificationLoadTask(FragmentSelectClassification outer, Context context, boolean isNet) {
        super(context, isNet);
        fragment = outer;
    }

    @Override
    public Object before(Object[] params) {
        return requestClassifications((Void[]) params);
    }

    @Override
    public void after(Object result) {
        showClassifications((ClassificationBean) result);
    }

    @Override
    public void exception() {
    }

    public ClassificationBean requestClassifications(Void... params) {
        return ApiClient.getInstance().getClassification("0");
    }

    public void showClassifications(ClassificationBean bean) {
        if (bean.resCode == 1) {
            // ClassificationItemClickListener looks items up in this static list by position, so
            // it must be stored before the new adapter is shown.
            com.zalvelin.uu2me.fragment.FragmentSelectClassification.classificationList = bean.data;
            com.zalvelin.uu2me.fragment.FragmentSelectClassification.myAdapter = fragment.new ClassificationAdapter();
            fragment.lv_topicsunfold
                    .setAdapter(com.zalvelin.uu2me.fragment.FragmentSelectClassification.myAdapter);
        }
    }
}
