/*
 * Passed to CommonUtil.runOnUiThread by TopicListLoadTask after a successful load, holding that
 * task.
 */
package com.zalvelin.uu2me.fragment;

class TopicListRefreshRunnable implements Runnable {

    final TopicListLoadTask outer;

    TopicListRefreshRunnable(TopicListLoadTask task) {
        outer = task;
    }

    @Override
    public void run() {
    }
}
