/*
 * Loads the wall list from ApiClient in the background and rebuilds the wall selector inside
 * FragmentSelectWall. before calls fetchWalls with the argument "0", and after hands the returned
 * SelectWallBean to showWalls. showWalls writes straight into FragmentSelectWall's static fields:
 * it clears both containers, rebuilds wall_data with synthetic entries first, adds one styled
 * TextView per entry to flowLayout, then appends a create-wall row. Each TextView's listener
 * carries its index into wall_data, so wall_data order and view order must match.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.beans.SelectWallBean;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.DrawableUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.PxToDp;

import java.util.ArrayList;

final class SelectWallTask extends MyAsyncTask {
    SelectWallTask(Context context, boolean flag)
    {
        super(context, flag);
    }

    public void after(Object obj)
    {
        showWalls((SelectWallBean)obj);
    }

    public Object before(Object params[])
    {
        return fetchWalls((Void[])params);
    }

    public SelectWallBean fetchWalls(Void... params)
    {
        return ApiClient.getInstance().getWallList("0");
    }

    public void showWalls(SelectWallBean bean)
    {
        // Any resCode other than 1 leaves the current views and wall_data untouched.
        if(bean.resCode == 1)
        {
            FragmentSelectWall.ll_select_wall.removeAllViews();
            FragmentSelectWall.flowLayout.removeAllViews();
            // flowLayout is re-added after ll_select_wall is cleared, so it always sits before the
            // create-wall row appended at the end.
            FragmentSelectWall.ll_select_wall.addView(FragmentSelectWall.flowLayout);
            FragmentSelectWall.select_num = 0;
            FragmentSelectWall.wall_data = new ArrayList<>();

            // Index 0 is always this synthetic entry with wall_id "0", so walls from the server
            // start at index 1 or 2.
            SelectWallBean.Wall allWall = new SelectWallBean.Wall();
            allWall.wall_id = "0";
            allWall.wall_title = "\u5168\u90E8";
            allWall.is_attention = "";
            FragmentSelectWall.wall_data.add(allWall);
            ArrayList<SelectWallBean.Wall> walls = bean.data;
            // select_num ends as 1 if any returned wall has is_attention equal to "1", and
            // otherwise stays 0.
            for(int j = 0; j < walls.size(); j++)
            {
                if(walls.get(j).is_attention.equals("1"))
                {
                    FragmentSelectWall.select_num = 1;
                }
            }
            // Extra entry for followed walls, only when at least one wall is followed
            if(FragmentSelectWall.select_num == 1)
            {
                SelectWallBean.Wall followedWall = new SelectWallBean.Wall();
                followedWall.wall_id = "-2";
                followedWall.wall_title = "\u6211\u5173\u6CE8\u7684";
                followedWall.is_attention = "";
                FragmentSelectWall.wall_data.add(followedWall);
            }
            // Example: with three server walls, one of them followed, wall_data holds five
            // entries: indices 0 and 1 are synthetic and 2 to 4 come from the server.
            FragmentSelectWall.wall_data.addAll(walls);
            int i = 0;
            while( i < FragmentSelectWall.wall_data.size()) 
            {
                TextView textView = new TextView(FragmentSelectWall.activity);
                textView.setText(FragmentSelectWall.wall_data.get(i).wall_title);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(DrawableUtil.createColorStateList(0xff505050, Color.WHITE, Color.BLUE, Color.RED));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
                textView.setPadding(10, PxToDp.dip2px(UU2MeApplication.context, 10F), 10, PxToDp.dip2px(UU2MeApplication.context, 10F));
                GradientDrawable normalDrawable = DrawableUtil.generateDrawable(0.0F, Color.WHITE);
                GradientDrawable selectedDrawable = DrawableUtil.generateDrawable(0.0F, 0xff4bbe2c);
                Drawable selector = DrawableUtil.generateSelector(selectedDrawable, normalDrawable);
                textView.setBackgroundDrawable(selector);
                FragmentSelectWall.flowLayout.addView(textView);
                // i is the position in wall_data, which matches this view's position in
                // flowLayout.
                textView.setOnClickListener(new SelectWallClickListener(this, i, textView));
                i++;
            } 

            View view = View.inflate(FragmentSelectWall.activity, R.layout.create_wall, null);
            view.findViewById(R.id.ll_create_wall).setOnClickListener(new CreateWallClickListener(this));
            FragmentSelectWall.ll_select_wall.addView(view);
        }
    }

    public void exception()
    {
    }
}
