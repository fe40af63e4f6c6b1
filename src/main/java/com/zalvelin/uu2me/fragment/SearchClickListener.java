/*
 * Click handler for the wall's search area. It opens SearchTopicesWaterFallActivity and passes the
 * static wall_id current at click time as the "wall_id" extra.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.SearchTopicesWaterFallActivity;

class SearchClickListener
  implements View.OnClickListener
{
  final FragmentTopicWallWaterFall fragment;

  SearchClickListener(FragmentTopicWallWaterFall fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.getActivity(), SearchTopicesWaterFallActivity.class);
    intent.putExtra("wall_id", FragmentTopicWallWaterFall.wall_id);
    this.fragment.startActivity(intent);
  }
}
