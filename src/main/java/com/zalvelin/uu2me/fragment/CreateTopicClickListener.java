/*
 * Click handler for the wall fragment's create button. It builds an explicit intent from the
 * fragment's host activity and opens LaunchActivityForth through the fragment.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.LaunchActivityForth;

class CreateTopicClickListener
  implements View.OnClickListener
{
  final FragmentTopicWallWaterFall fragment;

  CreateTopicClickListener(FragmentTopicWallWaterFall fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.getActivity(), LaunchActivityForth.class);
    this.fragment.startActivity(intent);
  }
}
