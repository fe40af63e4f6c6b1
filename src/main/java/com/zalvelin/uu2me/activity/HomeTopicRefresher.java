/*
 * A Runnable that, when run, asks FragmentTopic to reload its data through the static newData().
 * It does no thread switching itself, so it runs wherever it is posted.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.fragment.FragmentTopic;

class HomeTopicRefresher implements Runnable {

    final HomeActivity.MyReceiverMessageReceiver myReceiverMessageReceiver;

    HomeTopicRefresher(HomeActivity.MyReceiverMessageReceiver myReceiverMessageReceiver) {
        this.myReceiverMessageReceiver = myReceiverMessageReceiver;
    }

    @Override
    public void run() {
        FragmentTopic.newData();
    }
}
