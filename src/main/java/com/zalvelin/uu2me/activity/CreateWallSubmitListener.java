package com.zalvelin.uu2me.activity;

import android.view.View;

class CreateWallSubmitListener implements View.OnClickListener {
    final CreateWallHolder holder;

    CreateWallSubmitListener(CreateWallHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        // Title and description are stored on the activity before the task starts, because
        // CreateWallTask reads them from there.
        holder.activity.title = holder.activity.et_create_title.getText().toString().trim();
        holder.activity.des = holder.activity.et_create_des.getText().toString().trim();

        new CreateWallTask(this,holder.activity,true).execute(new Void[0]);
    }
}
