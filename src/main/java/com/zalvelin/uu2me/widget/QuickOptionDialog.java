package com.zalvelin.uu2me.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvelin.uu2me.R;

/**
 * 举报角色: the reasons of ChatInformDialog, reported against one role of a topic.
 */
public class QuickOptionDialog extends Dialog implements View.OnClickListener {
    private TextView sexualView, adView, attackView, profanityView, illegalView,
            dismissView;
    private String topicId;
    private String toRoleId;
    private Context context;

    public QuickOptionDialog(Context context, String topicId, String toRoleId) {
        super(context, R.style.quick_option_dialog);
        this.context = context;
        this.topicId = topicId;
        this.toRoleId = toRoleId;
        initView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window mWindow = getWindow();
        // Anchors the dialog to the bottom edge and stretches it to the full display width.
        mWindow.setGravity(Gravity.BOTTOM);
        Display display = mWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        mWindow.setAttributes(params);
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.pop_chat_inform, null);
        sexualView = (TextView) view.findViewById(R.id.tv_seqing);
        adView = (TextView) view.findViewById(R.id.tv_guanggao);
        attackView = (TextView) view.findViewById(R.id.tv_renshengongji);
        profanityView = (TextView) view.findViewById(R.id.tv_yaoyan);
        illegalView = (TextView) view.findViewById(R.id.tv_weifanfalv);
        dismissView = (TextView) view.findViewById(R.id.tv_diss);

        sexualView.setOnClickListener(this);
        adView.setOnClickListener(this);
        attackView.setOnClickListener(this);
        profanityView.setOnClickListener(this);
        illegalView.setOnClickListener(this);
        dismissView.setOnClickListener(this);

        super.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Each reason sends its report type, "1" to "5"; every click closes the dialog.
        switch (v.getId()) {
            case R.id.tv_seqing:
                reportRole("1");
                break;
            case R.id.tv_guanggao:
                reportRole("2");
                break;
            case R.id.tv_renshengongji:
                reportRole("3");
                break;
            case R.id.tv_yaoyan:
                reportRole("4");
                break;
            case R.id.tv_weifanfalv:
                reportRole("5");
                break;
        }
        dismiss();
    }

    private void reportRole(String reportType) {
        new ReportDetailTask(this, context, true, reportType, topicId, toRoleId).execute(new Void[0]);
    }
}
