/*
 * Click handler on the topic fragment that opens the zxing CaptureActivity through an explicit
 * intent from the host activity.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.zxing.CaptureActivity;

class ScanClickListener
  implements View.OnClickListener
{
  final FragmentTopic fragment;

  ScanClickListener(FragmentTopic fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.fragment.getActivity(), CaptureActivity.class);
    this.fragment.startActivity(intent);
  }
}
