/*
 * Reload handler for FragmentTopicWall. It resets paging to page 1, empties the shared wall list,
 * and fetches the walls again.
 */
package com.zalvelin.uu2me.fragment;

import android.view.View;

class ReloadClickListener
  implements View.OnClickListener
{
  final FragmentTopicWall fragment;

  ReloadClickListener(FragmentTopicWall fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
      this.fragment.pagenum = 1;
      FragmentTopicWall.wallList.clear();
    this.fragment.getWalls();
  }
}
