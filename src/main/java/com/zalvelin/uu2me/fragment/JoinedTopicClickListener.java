/*
 * Starts the TopicJoined activity through the held FragmentTopic on each click; the intent has no
 * extras, so that screen receives nothing from here.
 */
package com.zalvelin.uu2me.fragment;

import android.view.View;

import com.zalvelin.uu2me.activity.TopicJoined;

class JoinedTopicClickListener implements android.view.View.OnClickListener {

    private final FragmentTopic fragment;

    JoinedTopicClickListener(FragmentTopic fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(
                fragment.getActivity(), TopicJoined.class);
        fragment.startActivity(intent);
    }
}
