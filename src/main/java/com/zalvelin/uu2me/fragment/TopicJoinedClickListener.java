/*
 * Click handler on the topic fragment that opens TopicJoined, but only when the application holds
 * a lands value.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.TopicJoined;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LandAppUtils;
import com.zalvelin.uu2me.util.ToastUtil;

class TopicJoinedClickListener
  implements View.OnClickListener
{
  final FragmentTopic fragment;

  TopicJoinedClickListener(FragmentTopic fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    // A null lands calls LandAppUtils.land(), shows a network-failure toast, and stays on the
    // current screen. A later click can then succeed.
    if (UU2MeApplication.lands == null)
    {
      LandAppUtils.land();
      ToastUtil.showToast("网络连接失败");
      return;
    }
    Intent intent = new Intent(this.fragment.getActivity(), TopicJoined.class);
    this.fragment.startActivity(intent);
  }
}
