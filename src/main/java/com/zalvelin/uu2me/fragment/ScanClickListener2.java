/*
 * Launches the zxing CaptureActivity from the FragmentTopic's activity on each click with a bare
 * intent; it uses startActivity, so no scan result comes back here.
 */
package com.zalvelin.uu2me.fragment;

import android.view.View;

import com.zalvelin.uu2me.zxing.CaptureActivity;

class ScanClickListener2 implements android.view.View.OnClickListener {

    private final FragmentTopic fragment;

    ScanClickListener2(FragmentTopic fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(fragment.getActivity(), CaptureActivity.class);
        fragment.startActivity(intent);
    }
}
