/*
 * Reacts to tab changes in the home screen's RadioGroup by adjusting HomeActivity's views for the
 * checked button. The topic tab defers to initHomeBottom, the wall tab swaps the left icon, and
 * the me tab jumps the pager.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.zalvelin.uu2me.R;

class HomeRadioListener implements RadioGroup.OnCheckedChangeListener {

    final HomeActivity activity;

    HomeRadioListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int intId) {
        switch(intId){
            case R.id.rb_home_topic:
                activity.initHomeBottom();
                break;
            case R.id.rb_home_wall:
                activity.view.setVisibility(View.VISIBLE);
                activity.iv_home_leftview.setBackgroundResource(R.drawable.search);
                activity.view.setVisibility(View.GONE);
                break;
            case R.id.rb_home_me:
                activity.view.setVisibility(View.GONE);
                // Page index 2 is the page this tab shows, and false switches pages without the
                // sliding animation.
                activity.vp_home_content.setCurrentItem(2,false);
                break;
            // Ids other than the three tabs change nothing.
            default:
                break;
        }
    }
}
