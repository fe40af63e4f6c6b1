/*
 * Async fetch of one page of wall topics for FragmentTopicWall. before calls the API with the
 * fragment's pagenum and a page size of 10. after hands the result to showResult, which merges it
 * into the shared wall list and advances paging. exception completes the header and footer refresh
 * views.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Context;

import com.zalvelin.uu2me.beans.WallTopicResultVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;

class WallTopicTask extends MyAsyncTask
{
  final FragmentTopicWall fragment;

  WallTopicTask(FragmentTopicWall fragment, Context context, boolean showProgress)
  {
    super(context, showProgress);
    this.fragment = fragment;
  }

  public void after(Object result)
  {
    showResult((WallTopicResultVo)result);
  }

  public Object before(Object[] params)
  {
    // Casts the generic params array to Void[] for fetchTopics, which does not read them.
    return fetchTopics((Void[])params);
  }

  public WallTopicResultVo fetchTopics(Void... params)
  {
    // The page number comes from the fragment's pagenum at call time. It is sent as a string, with
    // 10 topics per page and two empty arguments.
    return ApiClient.getInstance().getWallTopicList(this.fragment.pagenum + "", "10", "", "");
  }

  public void showResult(WallTopicResultVo wallTopicResultVo)
  {
    // Page 1 is a refresh. The list is cleared only for a successful response, so a failed
    // page-1 response keeps the topics shown.
    if (this.fragment.pagenum == 1)
    {
      if (1 == wallTopicResultVo.getResCode())
        FragmentTopicWall.wallList.clear();
      this.fragment.isUpData = false;
    }
    LogUtil.e("wallTopicResultVo.getResCode()==" + wallTopicResultVo.getResCode());
    // resCode 1 is success. Any other code shows resDesc as a toast and leaves the list and
    // pagenum unchanged, so the same page is requested next time.
    if (1 == wallTopicResultVo.getResCode())
    {
      this.fragment.isShowLoading = false;
      // The total page count from the response is what WallScrollListener compares pagenum against
      // to stop loading.
      this.fragment.pagenumTotal = Integer.parseInt(wallTopicResultVo.getData().getPage_total_num());
      FragmentTopicWall.wallList.addAll(wallTopicResultVo.getData().getTopic_list());
       // Advances to the next page only after the topics are appended. For example, a successful
       // page 2 leaves pagenum at 3.
       this.fragment.pagenum += 1;
      this.fragment.setMessage(wallTopicResultVo);
      // Stops the footer animation if a load-more started it. The return only ends the method
      // early.
      if ((this.fragment.logoAnimation_foot != null) && (this.fragment.logoAnimation_foot.isRunning()))
      {
        this.fragment.logoAnimation_foot.stop();
        return;
      }
    }
    else
    {
      showShortToastMessage(wallTopicResultVo.getResDesc());
    }
  }

  /**
   * Ends both refresh indicators so the pull view does not stay in its loading state after a
   * failed fetch.
   */
  public void exception()
  {
    this.fragment.mPullToRefreshView.onHeaderRefreshComplete();
    this.fragment.mPullToRefreshView.onFooterRefreshComplete();
  }
}
