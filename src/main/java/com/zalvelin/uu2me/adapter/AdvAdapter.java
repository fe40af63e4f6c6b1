/*
 * ViewPager adapter that reuses FaceVPAdapter's page handling. It attaches a click listener to
 * each page as the page is instantiated.
 */
package com.zalvelin.uu2me.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zalvelin.uu2me.activity.chat.chatAdapter.FaceVPAdapter;

import java.util.List;

/**
 * 图片轮播适配器: the pages of FaceVPAdapter, one per given view. A tap on a page is passed on with
 * its position to the listener set by setmClickListener.
 */
public class AdvAdapter extends FaceVPAdapter {

    /**
     * Read at tap time, not when the page is created.
     */
    private ItemClickListener mClickListener;

    public AdvAdapter(List<View> views) {
        super(views);
    }

    /**
     * The click listener can be set or replaced at any time. Pages already shown pick up the
     * change, because their listeners read the field when tapped.
     */
    public void setmClickListener(ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) super.instantiateItem(container, position);
        // A fresh listener is attached every time the page is instantiated. It replaces the one
        // from an earlier use of the same view and carries the current position.
        view.setOnClickListener(new PageClickListener(position));
        return view;
    }

    /**
     * 图片点击回调
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private class PageClickListener implements View.OnClickListener {
        /**
         * The index of the page in the views list, e.g. 2 for the third picture.
         */
        private final int position;

        PageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tap does nothing.
            if (mClickListener != null) {
                mClickListener.onItemClick(position);
            }
        }
    }
}
