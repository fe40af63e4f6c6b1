/*
 * Background task that signs back in for AccountNumberActivity using the uid and hash saved under
 * "quitId" and "quithsah". On resCode 1, handleLands clears the cached walls, installs the
 * returned Lands as the global session, and stores its uid and hash under "userId" and "hsah". It
 * then opens LandActivity and broadcasts "LandHomeChangeReceiver". Other codes do nothing, and a
 * failed request calls the activity's quit method instead.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.content.Intent;

import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

class QuitAccountLoginTask extends MyAsyncTask {
    final AccountNumberActivity activity;

    QuitAccountLoginTask(AccountNumberActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    /**
     * The empty strings and "2" are passed through to loginByUid unchanged.
     */
    public Lands loadLands(Void... params) {
        return ApiClient.getInstance().loginByUid(SharedPreferenceUtil.getString(this.activity, "quitId"), SharedPreferenceUtil.getString(this.activity, "quithsah"), UU2MeApplication.deviceId, UU2MeApplication.lng, UU2MeApplication.lat, "2", "", "");
    }

    @Override
    public void after(Object result) {
        handleLands((Lands) result);
    }

    @Override
    public void exception() {
        this.activity.quit();
    }

    @Override
    public Object before(Object[] params) {
        return loadLands((Void[]) params);
    }

    public void handleLands(Lands lands) {
        if (lands.resCode == 1) {
            // The persisted "Wall_List" string and the in-memory wall list are both emptied, so no
            // topics from the previous account remain in either.
            SharedPreferenceUtil.saveString(UU2MeApplication.context, "Wall_List", "");
            FragmentTopicWallWaterFall.wallList.clear();
            this.activity.finish();
            // Replacing UU2MeApplication.lands changes the uid that CreateTopicTask and
            // LoadRolesTask send on their next request.
            UU2MeApplication.lands = lands;
            UU2MeApplication.state = true;
            UU2MeApplication.photoState = 3;
            SharedPreferenceUtil.saveBoolean(this.activity, "isLand", true);
            this.activity.startActivity(new Intent(this.activity, LandActivity.class));
            SharedPreferenceUtil.saveString(this.activity, "userId", lands.data.uid);
            SharedPreferenceUtil.saveString(this.activity, "hsah", lands.data.hash);
            // The saved "getRolelist" string is blanked along with the wall cache.
            SharedPreferenceUtil.saveString(UU2MeApplication.context, "getRolelist", "");
            Intent intent = new Intent();
            intent.setAction("LandHomeChangeReceiver");
            UU2MeApplication.context.sendBroadcast(intent);
        }
    }
}
