/*
 * Runnable that TopicListTask posts through CommonUtil.runOnUiThread after reloading topics.
 */
package com.zalvelin.uu2me.fragment;

class TopicRefreshRunnable implements Runnable {
    final TopicListTask topicTask;

    TopicRefreshRunnable(TopicListTask task)
    {
        topicTask = task;
    }

    public void run()
    {
        
    }
}
