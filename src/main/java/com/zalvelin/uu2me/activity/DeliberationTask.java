/*
 * Background task that fetches deliberation text for UserProtocolActivity through
 * ApiClient.getDeliberation and, when resCode is 1, renders it as HTML in tvDeliberation. Any
 * other code, and any failure reported to exception, leaves the text view unchanged.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.text.Html;

import com.zalvelin.uu2me.beans.DeliberationVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

class DeliberationTask extends MyAsyncTask {
    final UserProtocolActivity activity;

    DeliberationTask(UserProtocolActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    public DeliberationVo fetchDeliberation(Void... params) {
        return ApiClient.getInstance().getDeliberation();
    }

    @Override
    public void after(Object result) {
        showDeliberation((DeliberationVo) result);
    }

    @Override
    public void exception() {
    }

    @Override
    public Object before(Object[] params) {
        return fetchDeliberation((Void[]) params);
    }

    public void showDeliberation(DeliberationVo deliberationVo) {
        if (1 == deliberationVo.getResCode()) {
            // Html.fromHtml turns the server's markup into styled text, so its tags show as
            // formatting rather than as literal characters.
            this.activity.tvDeliberation.setText(Html.fromHtml(deliberationVo.data));
        }
    }
}
