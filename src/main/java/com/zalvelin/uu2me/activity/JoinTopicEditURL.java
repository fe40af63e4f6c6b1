/*
 * Screen where the user types a topic address and enters it. The input takes focus, and
 * JoinTopicShowKeyboardTask runs on a Timer 500 ms after the view is built. The clear icon empties
 * the field, and the join button starts JoinTopicCheckTask. The activity joins
 * UU2MeApplication.mlistAvtivity in initView and leaves it in onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;

import java.util.Timer;

public class JoinTopicEditURL extends BaseActivity {

	EditText etInput;
	private ImageView imgDiss;
	private Button tvJoin;

	@Override
	public void initTitle() {
		iv_home_rightview.setVisibility(View.GONE);
		tv_home_title.setText("进入话题");
		iv_home_leftview.setBackgroundResource(R.drawable.back);
	}

	@Override
	public View initView() {
		UU2MeApplication.mlistAvtivity.add(this);
		View view = View.inflate(this, R.layout.activity_join_topic, null);
		etInput = (EditText) view.findViewById(R.id.et_input);
		// Puts the cursor after any text already in the field.
		etInput.setSelection(etInput.getText().length());
		imgDiss = (ImageView) view.findViewById(R.id.img_diss);
		tvJoin = (Button) view.findViewById(R.id.tv_join_topic);

		imgDiss.setOnClickListener(this);
		etInput.setFocusable(true);
		etInput.setFocusableInTouchMode(true);
		etInput.requestFocus();
		// Timer runs the task on its own background thread after 500 ms, and each call to initView
		// creates a new Timer.
		new Timer().schedule(new JoinTopicShowKeyboardTask(JoinTopicEditURL.this),500L);

		tvJoin.setOnClickListener(this);

		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_diss:
			etInput.setText("");
			// After clearing, the length is 0, so the cursor goes to the start.
			etInput.setSelection(etInput.getText().toString().length());
			break;
		case R.id.tv_join_topic:
			doJoin();
			break;
		default:
			break;
		}
	}

	/**
	 * 进入话题
	 */
	private void doJoin() {
		
		etInput.getText().toString().trim();	
		// The task is given this activity, and the third argument is true, as with the other tasks
		// started from these screens.
		JoinTopicCheckTask checkTask = new JoinTopicCheckTask(JoinTopicEditURL.this, this, true);
		checkTask.execute();
	
	}

}
