/*
 * Full-screen view of one chosen picture. The index arrives as the intent extra "ID". The bitmap
 * is read from the static list LaunchActivityForth.mSelectedImageBitmap, and removing an entry
 * there is how the deletion reaches that screen.
 */
package com.zalvelin.uu2me.activity.uploadpic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.LaunchActivityForth;
import com.zalvelin.uu2me.activity.base.MyActivity;

/**
 * Shows one picture chosen on LaunchActivityForth, the one at index "ID" of
 * LaunchActivityForth.mSelectedImageBitmap, and can delete it from that list. LaunchActivityForth
 * refreshes its grid and preview in onResume.
 */
public class PhotoActivity extends MyActivity implements View.OnClickListener {

	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		// Without an "ID" extra the index is 0, the first picture.
		id = getIntent().getIntExtra("ID", 0);
		ImageView ivPhoto = (ImageView) findViewById(R.id.iv_photo);
		TextView tvDelete = (TextView) findViewById(R.id.tv_delete);
		TextView tvBack = (TextView) findViewById(R.id.tv_back);
		// An index at or past the list end shows nothing and leaves the image view as the layout
		// sets it.
		if (id < LaunchActivityForth.mSelectedImageBitmap.size()) {
			ivPhoto.setImageBitmap(LaunchActivityForth.mSelectedImageBitmap.get(id));
		}
		tvDelete.setOnClickListener(this);
		tvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除
		case R.id.tv_delete:
			// The bound is checked again because the list may have changed while this screen was
			// open.
			if (id < LaunchActivityForth.mSelectedImageBitmap.size()) {
				// id is an int, so remove takes it as an index. Pictures after it move down one
				// place.
				LaunchActivityForth.mSelectedImageBitmap.remove(id);
			}
			// The activity closes after a delete as well as on back.
			finish();
			break;
		case R.id.tv_back:
			finish();
			break;
		}
	}
}
