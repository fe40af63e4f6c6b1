package com.zalvelin.uu2me.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片轮播适配器: one page per given view. A tap on a page is passed on with its position to the
 * listener set by setmClickListener.
 */
public class AdvAdapter extends PagerAdapter {

    private List<View> views;
    private ItemClickListener mClickListener;

    public AdvAdapter(List<View> views) {
        this.views = views;
    }

    public void setmClickListener(ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        view.setOnClickListener(new PageClickListener(position));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 图片点击回调
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private class PageClickListener implements View.OnClickListener {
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
