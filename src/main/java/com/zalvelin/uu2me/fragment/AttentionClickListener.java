package com.zalvelin.uu2me.fragment;

import android.view.View;

/**
 * Holds the three ids given at construction and passes them unchanged to the static setAttention
 * on each tap.
 */
final class AttentionClickListener implements View.OnClickListener {

    final String targetId;
    final String isAttention;
    final String sourceUserId;

    AttentionClickListener(String targetId, String isAttention, String sourceUserId) {
        this.targetId = targetId;
        this.isAttention = isAttention;
        this.sourceUserId = sourceUserId;
    }

    @Override
    public void onClick(View v) {
        com.zalvelin.uu2me.fragment.FragmentSelectClassification.setAttention(
                targetId, isAttention, sourceUserId);
    }
}
