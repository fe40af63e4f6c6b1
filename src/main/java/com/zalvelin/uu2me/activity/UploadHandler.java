/*
 * Handles LaunchActivityForth's upload messages on the looper of the thread that created it.
 * Message 0 uploads the selected bitmap at upIndex. Message 1 closes the waiting dialog, opens
 * CreatRoleActivity with the picture ids and urls, the form text, the colors and ispublic "1",
 * then finishes the activity. Message 3 refreshes the picture adapter.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {
    final LaunchActivityForth activity;

    UploadHandler(LaunchActivityForth launchActivityForth) {
        this.activity = launchActivityForth;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // upIndex must be below the selected count. Each poster of message 0 shown here
                // checks this first: the submit listener needs at least one bitmap with upIndex at
                // 0, and UploadPicCallback needs upIndex below the size.
                this.activity.upLoadFile(LaunchActivityForth.mSelectedImageBitmap.get(this.activity.upIndex));
                break;
            case 1:
                this.activity.dissmissWaitingDialog();
                Intent intent = new Intent(this.activity, CreatRoleActivity.class);
                intent.putStringArrayListExtra("PIC_ID", this.activity.listPicID);
                intent.putStringArrayListExtra("PIC_URL", this.activity.listPicURL);
                intent.putExtra("description", this.activity.etContext.getText().toString());
                intent.putExtra("category_id", "");
                intent.putExtra("title", this.activity.etTitle.getText().toString());
                intent.putExtra("TOPIC_COLOR_INT", this.activity.topicColorInt);
                intent.putExtra("BG_COLOR", this.activity.bgColor);
                intent.putExtra("ispublic", "1");
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            case 3:
                this.activity.adapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
