package com.zalvelin.uu2me.fragment;

import android.view.View;

/**
 * Holds a wall id and two follow states and passes them unchanged to the static setAttention
 * on each tap.
 */
final class AttentionClickListener implements View.OnClickListener {

    final String targetId;
    final String isAttention;
    final String attention;

    AttentionClickListener(String targetId, String isAttention, String attention) {
        this.targetId = targetId;
        this.isAttention = isAttention;
        this.attention = attention;
    }

    @Override
    public void onClick(View v) {
        com.zalvelin.uu2me.fragment.FragmentSelectClassification.setAttention(
                targetId, isAttention, attention);
    }
}
