/*
 * Load-more trigger for FragmentTopicWall. When the list stops scrolling with its last row
 * visible, it either shows the end-of-list state or starts the footer animation and fetches the
 * next page.
 */
package com.zalvelin.uu2me.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.zalvelin.uu2me.util.ToastUtil;

class WallScrollListener
  implements AbsListView.OnScrollListener
{
  final FragmentTopicWall fragment;

  WallScrollListener(FragmentTopicWall fragment)
  {
    this.fragment = fragment;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Fires only once scrolling is idle and the last adapter position is on screen, not while a
    // fling is running.
    if ((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == view.getCount() - 1))
    {
      // pagenum is the next page to fetch, so it passes pagenumTotal only when every page has
      // loaded. For example, with 3 pages total, pagenum is 4 after page 3 succeeds.
      if (this.fragment.pagenum > this.fragment.pagenumTotal)
      {
        this.fragment.tvNoMore.setVisibility(View.VISIBLE);
        this.fragment.pull_to_refresh_img_foot.setVisibility(View.GONE);
        ToastUtil.showToast("没有更多内容了");
        return;
      }
      this.fragment.pull_to_refresh_img_foot.setVisibility(View.VISIBLE);
      this.fragment.pull_to_refresh_img_foot.clearAnimation();
      this.fragment.logoAnimation_foot.start();
      // getWalls requests the page in pagenum. WallTopicTask advances it only after a successful
      // response.
      this.fragment.getWalls();
    }
  }
}
