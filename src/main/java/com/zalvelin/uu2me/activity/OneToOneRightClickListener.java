/*
 * Click handler that opens OneToOneActivity's drawer from the right edge, with Gravity.RIGHT as
 * the side.
 */
package com.zalvelin.uu2me.activity;

import android.view.Gravity;
import android.view.View;

class OneToOneRightClickListener implements View.OnClickListener {
	final OneToOneActivity activity;
	OneToOneRightClickListener(OneToOneActivity oneToOneActivity){
		this.activity = oneToOneActivity;
	}
		@Override
		public void onClick(View v) {
			activity.drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}
