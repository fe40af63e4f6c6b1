/*
 * Fetches one wall's details by its position in FragmentSelectWall.wall_data and, on resCode 1,
 * passes its title, follow flag and id to FragmentSelectClassification.setWallName.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Context;

import com.zalvelin.uu2me.beans.WallBean;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

final class WallInfoTask extends MyAsyncTask {
    /**
     * This is an index into FragmentSelectWall.wall_data that is read when fetchWall runs, not
     * when the task is created, so a rebuilt wall_data changes which wall is fetched.
     */
    final int wallIndex;

    WallInfoTask(Context context, boolean flag, int index)
    {
        super(context, flag);
        wallIndex = index;
    }

    public void after(Object obj)
    {
        applyWallName((WallBean)obj);
    }

    public Object before(Object params[])
    {
        return fetchWall((Void[])params);
    }

    public WallBean fetchWall(Void... params)
    {
        return ApiClient.getInstance().getWall(FragmentSelectWall.wall_data.get(wallIndex).wall_id);
    }

    public void applyWallName(WallBean bean)
    {
        if(bean.resCode == 1)
        {
            FragmentSelectClassification.setWallName(bean.data.wall_title, bean.data.is_attention, bean.data.wall_id);
        }
    }

    public void exception()
    {
    }
}
