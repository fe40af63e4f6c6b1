/*
 * Base fragment that fixes the order of view creation: onCreateView stores the inflater, container
 * and saved state in protected fields, then calls initView, initData and addListener in turn, and
 * returns the view from initView; the results of the other two are ignored.
 */
package com.zalvelin.uu2me.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTowFragment extends Fragment {
	protected LayoutInflater inflater;
	protected ViewGroup container;
	protected Bundle savedInstanceState;

	public abstract View initView();

	public abstract View initData();

	public abstract View addListener();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		init(inflater, container, savedInstanceState);
		View initview = initView();
		initData();
		addListener();
		return initview;
	}

	private void init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		this.savedInstanceState = savedInstanceState;
	}
}
