/*
 * Opens the JoinTopicEditURL screen on each click with an intent carrying no extras; the fragment
 * must be attached, since getActivity supplies the context.
 */
package com.zalvelin.uu2me.fragment;

import android.view.View;

import com.zalvelin.uu2me.activity.JoinTopicEditURL;

class JoinTopicClickListener2 implements android.view.View.OnClickListener {

    private final FragmentTopic fragment;

    JoinTopicClickListener2(FragmentTopic fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(fragment.getActivity(), JoinTopicEditURL.class);
        fragment.startActivity(intent);
    }
}
