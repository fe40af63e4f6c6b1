package com.zalvelin.uu2me.fragment;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.WallTopicResultVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.widget.waterfallmy.meview.XListView;

/**
 * 功能描述:瀑布流刷新数据的任务类
 */
final class WallTopicLoadTask extends MyAsyncTask {

    /**
     * Page number sent as a string; the page size is fixed at "20".
     */
    final int pageIndex;
    /**
     * 1 replaces the list when the first topic changed and 2 appends a page; other values change
     * no list but still update paging and visibility.
     */
    final int loadMode;

    WallTopicLoadTask(Context context, boolean isNet, int page, int mode) {
        super(context, isNet);
        pageIndex = page;
        loadMode = mode;
    }

    @Override
    public Object before(Object[] params) {
        return requestWallTopics((Void[]) params);
    }

    @Override
    public void after(Object result) {
        showWallTopics((WallTopicResultVo) result);
    }

    @Override
    public void exception() {
        // On failure the footer shows the failed state and refresh stops, then tvReload or the
        // list is shown depending on whether any topics are already held, so earlier results stay
        // on screen.
        FragmentTopicWallWaterFall.mAdapterView.setFooterState(XListView.FOOTER_FAILED);
        FragmentTopicWallWaterFall.mAdapterView.stopRefresh();
        if (FragmentTopicWallWaterFall.wallList.size() == 0) {
            FragmentTopicWallWaterFall.tvReload.setVisibility(View.VISIBLE);
            if (FragmentTopicWallWaterFall.mAdapterView.getVisibility() == View.VISIBLE) {
                FragmentTopicWallWaterFall.mAdapterView.setVisibility(View.GONE);
            }
        } else {
            FragmentTopicWallWaterFall.tvReload.setVisibility(View.GONE);
            if (FragmentTopicWallWaterFall.mAdapterView.getVisibility() == View.GONE) {
                FragmentTopicWallWaterFall.mAdapterView.setVisibility(View.VISIBLE);
            }
        }
    }

    public WallTopicResultVo requestWallTopics(Void... params) {
        // The wall and category are read from static fields when the request runs, so category_id
        // must be set before the task starts.
        return ApiClient.getInstance().getWallTopicList(
                pageIndex + "", "20",
                FragmentTopicWallWaterFall.wall_id,
                FragmentTopicWallWaterFall.category_id);
    }

    public void showWallTopics(WallTopicResultVo wallResultVo) {
        if (wallResultVo.getResCode() == 1) {
            FragmentSelectWall.backToWaterWall();
            LogUtil.e("listsize===" + wallResultVo.getData().getTopic_list().size());
            if (loadMode == 1) {
                // An empty page leaves topic_id as "0" and puts the no-results text on tvReload.
                String topic_id = "0";
                if (wallResultVo.getData().getTopic_list().size() > 0) {
                    topic_id = wallResultVo.getData().getTopic_list().get(0).getTopic_id();
                } else {
                    FragmentTopicWallWaterFall.tvReload.setText("没有查询到相关内容");
                }
                if (FragmentTopicWallWaterFall.wallList.size() > 0) {
                    // The list is replaced only when the first topic id differs from the held one:
                    // held "42" and new "42" keep the list, its appended pages and currentPage;
                    // new "43" replaces it with this page and resets currentPage to 1.
                    if (!topic_id.equals(FragmentTopicWallWaterFall.wallList.get(0).getTopic_id())) {
                        FragmentTopicWallWaterFall.currentPage = 1;
                        FragmentTopicWallWaterFall.wallList.clear();
                        FragmentTopicWallWaterFall.wallList.addAll(wallResultVo.getData().getTopic_list());
                    }
                } else {
                    FragmentTopicWallWaterFall.currentPage = 1;
                    FragmentTopicWallWaterFall.wallList.clear();
                    FragmentTopicWallWaterFall.wallList.addAll(wallResultVo.getData().getTopic_list());
                }
                FragmentTopicWallWaterFall.mAdapter.notifyDataSetChanged();
                FragmentTopicWallWaterFall.mAdapterView.stopRefresh();
            } else if (loadMode == 2) {
                // Mode 2 resets the footer and appends even an empty page; an empty page then
                // shows a toast and switches the footer to no-more.
                FragmentTopicWallWaterFall.mAdapterView.setFooterState(XListView.FOOTER_NORMAL);
                FragmentTopicWallWaterFall.wallList.addAll(wallResultVo.getData().getTopic_list());
                FragmentTopicWallWaterFall.mAdapter.notifyDataSetChanged();
                if (wallResultVo.getData().getTopic_list().size() == 0) {
                    ToastUtil.showToast("人家都让你看光啦！");
                    FragmentTopicWallWaterFall.mAdapterView.setFooterState(XListView.FOOTER_NO_MORE);
                }
            }
            // Fewer than 20 items is taken as the last page and turns pull-to-load off; exactly 20
            // keeps it on, and an empty next page is then caught by mode 2.
            if (wallResultVo.getData().getTopic_list().size() < 20) {
                FragmentTopicWallWaterFall.mAdapterView.setPullLoadEnable(false);
            } else {
                FragmentTopicWallWaterFall.mAdapterView.setPullLoadEnable(true);
            }
            LogUtil.e("wallListsize=" + FragmentTopicWallWaterFall.wallList.size());
        } else {
            // Other resCodes show the server's resDesc and leave the list as it was.
            ToastUtil.showToast(wallResultVo.getResDesc());
        }
        // This check runs for every response: an empty list hides the list view and shows tvReload
        // with a toast, otherwise tvReload is hidden and the list is shown.
        if (FragmentTopicWallWaterFall.wallList.size() == 0) {
            FragmentTopicWallWaterFall.tvReload.setVisibility(View.VISIBLE);
            FragmentTopicWallWaterFall.mAdapterView.setVisibility(View.GONE);
            ToastUtil.showToast("没有查询到相关数据");
        } else {
            FragmentTopicWallWaterFall.tvReload.setVisibility(View.GONE);
            if (FragmentTopicWallWaterFall.mAdapterView.getVisibility() == View.GONE) {
                FragmentTopicWallWaterFall.mAdapterView.setVisibility(View.VISIBLE);
            }
        }
    }
}
