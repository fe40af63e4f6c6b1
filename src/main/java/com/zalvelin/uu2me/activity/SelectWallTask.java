/*
 * Fetches the wall list and builds the wall picker out of plain TextViews. Each wall becomes a
 * tappable label placed in the followed layout or the other layout according to is_attention, with
 * a listener that returns that wall. A section header is added only for a group that received at
 * least one wall. Both layouts are then appended to ll_select_wall in a fixed order. The
 * activity's hasFollowedWall and hasOtherWall flags carry the group state from the loop to the
 * header code.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvelin.uu2me.beans.SelectWallBean;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.DrawableUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.PxToDp;

class SelectWallTask extends MyAsyncTask {
    /**
     * Package-visible so WallItemClickListener can read wall_data and finish the activity.
     */
    final SelectWallActivity activity;

    SelectWallTask(SelectWallActivity activity, Context context, boolean show) {
        super(context, show);
        this.activity = activity;
    }

    @Override
    public void after(Object result) {
        showWalls((SelectWallBean) result);
    }

    @Override
    public void exception() {
    }

    @Override
    public Object before(Object[] param) {
        return fetchWalls((Void[]) param);
    }

    public SelectWallBean fetchWalls(Void... v) {
        return ApiClient.getInstance().getWallList("0");
    }

    public void showWalls(SelectWallBean selectWallBean) {
        // Only resCode 1 builds the picker; any other code leaves ll_select_wall untouched.
        if (selectWallBean.resCode == 1) {
            activity.wall_data = selectWallBean.data;
            for (int i = 0; i < activity.wall_data.size(); i++) {
                TextView tv_wall_name = new TextView(activity);
                tv_wall_name.setText(activity.wall_data.get(i).wall_title);
                tv_wall_name.setGravity(Gravity.CENTER);
                // Text colours come from four ARGB values; which state each value belongs to is
                // set by DrawableUtil.createColorStateList.
                tv_wall_name.setTextColor(DrawableUtil.createColorStateList(0xFF505050, 0xFFFFFFFF, 0xFF0000FF, 0xFFFF0000));
                tv_wall_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Only the vertical padding is converted from 10 dp. The horizontal padding stays
                // at 10 raw pixels.
                tv_wall_name.setPadding(10, PxToDp.dip2px(UU2MeApplication.context, 10), 10,
                        PxToDp.dip2px(UU2MeApplication.context, 10));
                GradientDrawable notpressed =
                        DrawableUtil.generateDrawable(0, Color.rgb(255, 255, 255));
                GradientDrawable pressed = DrawableUtil
                        .generateDrawable(0, Color.rgb(75, 190, 44));
                // Each label gets its own selector, with a green background when pressed and white
                // otherwise.
                tv_wall_name.setBackgroundDrawable(DrawableUtil.generateSelector(pressed, notpressed));
                // "1" puts the wall in the followed group; any other value puts it in the other
                // group.
                if (activity.wall_data.get(i).is_attention.equals("1")) {
                    activity.hasFollowedWall = 1;
                    activity.followedLayout.addView(tv_wall_name);
                } else {
                    activity.hasOtherWall = 1;
                    activity.otherLayout.addView(tv_wall_name);
                }
                // The listener keeps index i into wall_data, whichever layout the label went into.
                tv_wall_name.setOnClickListener(new WallItemClickListener(this, i));
            }
            // This header must be added before followedLayout so that it sits above the followed
            // walls.
            if (activity.hasFollowedWall == 1) {
                TextView wo_gouzhu = new TextView(activity);
                wo_gouzhu.setText("我关注的");
                wo_gouzhu.setTextColor(Color.rgb(102, 102, 102));
                wo_gouzhu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                wo_gouzhu.setPadding(PxToDp.dip2px(UU2MeApplication.context, 10), 20, 10, 5);
                activity.ll_select_wall.addView(wo_gouzhu);
            }
            // Both layouts are added even when empty; only the headers depend on the flags.
            activity.followedLayout.setPadding(6, 6, 6, 6);
            activity.otherLayout.setPadding(6, 6, 6, 6);
            activity.ll_select_wall.addView(activity.followedLayout);
            if (activity.hasOtherWall == 1) {
                TextView wei_guanzhu = new TextView(activity);
                wei_guanzhu.setText("未关注的");
                wei_guanzhu.setTextColor(Color.rgb(102, 102, 102));
                wei_guanzhu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The top padding is 30 px here and 20 px on the first header, which leaves more
                // space between the two groups.
                wei_guanzhu.setPadding(PxToDp.dip2px(UU2MeApplication.context, 10), 30, 10, 5);
                activity.ll_select_wall.addView(wei_guanzhu);
            }
            activity.ll_select_wall.addView(activity.otherLayout);
        }
    }
}
