/*
 * Sends a follow or unfollow request for one wall and, when the server returns resCode 1, reloads
 * the wall list, flips the static isAttention in FragmentSelectClassification and swaps the follow
 * icon to match. after casts what it receives to BaseBeans, so it expects the object that before
 * returned. The state sent is read from that static field when the request runs, not passed in
 * through the constructor.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.DrawableUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;

final class AttentionToggleTask extends MyAsyncTask {

    final String targetId;

    AttentionToggleTask(Context context, boolean isNet, String targetId) {
        super(context, isNet);
        this.targetId = targetId;
    }

    @Override
    public Object before(Object[] params) {
        return requestAttentionToggle((Void[]) params);
    }

    @Override
    public void after(Object result) {
        handleAttentionResult((BaseBeans) result);
    }

    @Override
    public void exception() {
    }

    public BaseBeans requestAttentionToggle(Void... params) {
        return ApiClient.getInstance().followWall(
                UU2MeApplication.lands.data.uid,
                targetId,
                com.zalvelin.uu2me.fragment.FragmentSelectClassification.isAttention);
    }

    public void handleAttentionResult(BaseBeans result) {
        if (result.resCode == 1) {
            FragmentSelectWall.initData();
            // Only the exact string "0" counts as unfollowed: "0" becomes "1" with the on
            // selector, and any other value becomes "0" with the off selector. Other resCodes
            // change nothing.
            if (com.zalvelin.uu2me.fragment.FragmentSelectClassification.isAttention.equals("0")) {
                com.zalvelin.uu2me.fragment.FragmentSelectClassification.isAttention = "1";
                com.zalvelin.uu2me.fragment.FragmentSelectClassification.iv_celect_wall
                        .setBackgroundDrawable(DrawableUtil
                                .getOnFollowSelector(com.zalvelin.uu2me.fragment.FragmentSelectClassification.activity));
            } else {
                com.zalvelin.uu2me.fragment.FragmentSelectClassification.isAttention = "0";
                com.zalvelin.uu2me.fragment.FragmentSelectClassification.iv_celect_wall
                        .setBackgroundDrawable(DrawableUtil
                                .getOffFollowSelector(com.zalvelin.uu2me.fragment.FragmentSelectClassification.activity));
            }
        }
    }
}
