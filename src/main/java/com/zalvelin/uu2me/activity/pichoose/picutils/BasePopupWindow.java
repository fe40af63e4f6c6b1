/*
 * Base popup built around a given content view and data list. Subclasses find their views, wire
 * their listeners, and can refresh or push updates through onUpdate.
 */
package com.zalvelin.uu2me.activity.pichoose.picutils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 带数据的弹窗：构造时先bindViews再setListeners；点击弹窗外面关闭
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

	protected View contentView;
	protected Context context;
	public List<T> data;

	public BasePopupWindow(View contentView, int width, int height, boolean focusable, List<T> data) {
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.context = contentView.getContext();
		this.data = data;
		// A popup needs a background before outside touches can dismiss it. Here the background is
		// fully transparent.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		// Both hooks run inside this super constructor, before the subclass's field initializers
		// and constructor body. They may use contentView, context and data, but the subclass's own
		// fields are still unset.
		bindViews();
		setListeners();
	}

	public View findView(int id) {
		return contentView.findViewById(id);
	}

	public abstract void bindViews();

	public abstract void setListeners();

	public abstract void refresh();

	protected abstract void onUpdate(Object... params);
}
