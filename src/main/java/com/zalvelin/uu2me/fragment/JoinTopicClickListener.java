/*
 * Click handler on the topic fragment that opens JoinTopicEditURL through an intent whose class is
 * set on the host activity.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.JoinTopicEditURL;

class JoinTopicClickListener
  implements View.OnClickListener
{
  final FragmentTopic fragment;

  JoinTopicClickListener(FragmentTopic fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.fragment.getActivity(), JoinTopicEditURL.class);
    this.fragment.startActivity(intent);
  }
}
