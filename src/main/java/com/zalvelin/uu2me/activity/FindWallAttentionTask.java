/*
 * Sends a follow or unfollow request for the wall at one position of the activity's selectWallList
 * and, when the server answers resCode 1, flips that wall's local state and icons. The flag sent
 * is attentionFlag, but the branch taken after success is chosen from the wall's current
 * is_attention, not from the flag. On success it also calls FragmentSelectWall.initData and, if
 * the wall is the one held in FragmentSelectClassification.wallId, updates that fragment's static
 * icon as well.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.widget.ImageView;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.fragment.FragmentSelectClassification;
import com.zalvelin.uu2me.fragment.FragmentSelectWall;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.DrawableUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;

class FindWallAttentionTask extends MyAsyncTask {
    final FindWallActivity activity;
    final int position;
    final String attentionFlag;
    final ImageView wallIcon;

    FindWallAttentionTask(FindWallActivity findWallActivity, Context context, boolean showDialog, int position, String attentionFlag, ImageView wallIcon) {
        super(context, showDialog);
        activity = findWallActivity;
        this.position = position;
        this.attentionFlag = attentionFlag;
        this.wallIcon = wallIcon;
    }

    @Override
    public Object before(Object... args) {
        return requestAttention((Void[])args);
    }

    @Override
    public void after(Object obj) {
        handleAttentionResult((BaseBeans)obj);
    }

    @Override
    public void exception() {

    }

    public BaseBeans requestAttention(Void... params){
        // Uses the logged-in user's uid from UU2MeApplication.lands; position must still index
        // selectWallList when the request is built.
        return ApiClient.getInstance().followWall(UU2MeApplication.lands.data.uid, activity.selectWallList.get(position).wall_id,attentionFlag);
    }
    public void handleAttentionResult(BaseBeans beans){
        // Any other resCode leaves the icons and is_attention as they were.
        if(beans.resCode==1){
            FragmentSelectWall.initData();
            // is_attention "1" means the wall was followed before this request, so success means
            // it is now unfollowed. Example: is_attention "1", "0" sent, resCode 1 gives the
            // getOnFollowSelector drawable and is_attention "0".
            if(activity.selectWallList.get(position).is_attention.equals("1")) {
                //已取消关注
                if(FragmentSelectClassification.wallId.equals(activity.selectWallList.get(position).wall_id)){
                    FragmentSelectClassification.iv_celect_wall.setBackgroundDrawable(DrawableUtil.getOnFollowSelector(activity));
                }
                wallIcon.setBackgroundDrawable(DrawableUtil.getOnFollowSelector(activity));
                // Updating the local flag makes the next click of FindWallItemClickListener send
                // the opposite flag without reloading the list.
                activity.selectWallList.get(position).is_attention = "0";
            }else {
                //已关注
                if(FragmentSelectClassification.wallId.equals(activity.selectWallList.get(position).wall_id)){
                    FragmentSelectClassification.iv_celect_wall.setBackgroundDrawable(DrawableUtil.getOffFollowSelector(activity));
                }
                wallIcon.setBackgroundDrawable(DrawableUtil.getOffFollowSelector(activity));

                // Mirror of the branch above: a wall that was not followed is now followed, so the
                // next click sends "0".
                activity.selectWallList.get(position).is_attention = "1";
            }
        }
    }
}
