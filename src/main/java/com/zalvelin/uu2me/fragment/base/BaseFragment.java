/*
 * Base fragment that stores onCreateView's inflater, container and saved state in protected
 * fields, then builds its view through the subclass's initView.
 */
package com.zalvelin.uu2me.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected LayoutInflater inflater;
    protected ViewGroup container;
    protected Bundle savedInstanceState;
    
    public BaseFragment(){}
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The fields are set before initView runs, so subclasses can use inflater and container
		// inside it.
		init(inflater, container, savedInstanceState);

		return initView();
	}
    
    private void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater=inflater;
		this.container=container;
		this.savedInstanceState=savedInstanceState;
	}

    public abstract View initView();
}
