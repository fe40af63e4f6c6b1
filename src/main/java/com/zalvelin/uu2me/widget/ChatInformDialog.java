/*
 * Bottom-sheet report menu. Five options each map to a report code from "1" to "5" and send it
 * with targetId through a ReportTask; a sixth option only closes the sheet. onCreate pins the
 * window to the bottom at full display width. Touching the root outside the options dismisses the
 * sheet, and every option click dismisses it too.
 */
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
 * 举报
 */
public class ChatInformDialog extends Dialog implements View.OnClickListener {
    private TextView sexualView, adView, attackView, profanityView, illegalView,
            dismissView;
    private String targetId;
    private Context context;

    public ChatInformDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * Uses the bottom-sheet dialog style. The target id is sent with every
     * report.
     */
    public ChatInformDialog(Context context, String targetId) {
        // The delegated constructor runs initView before context and targetId are assigned;
        // neither field is read until a click reaches reportContent.
        this(context, R.style.quick_option_dialog);
        this.context = context;
        this.targetId = targetId;
        initView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window mWindow = getWindow();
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
        view.setOnTouchListener(new ChatInformDismissListener(this));

        super.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Option ids map to report codes: tv_seqing 1, tv_guanggao 2, tv_renshengongji 3,
        // tv_yaoyan 4, tv_weifanfalv 5.
        switch (v.getId()) {
            case R.id.tv_seqing:
                reportContent("1", targetId);
                break;
            case R.id.tv_guanggao:
                reportContent("2", targetId);
                break;
            case R.id.tv_renshengongji:
                reportContent("3", targetId);
                break;
            case R.id.tv_yaoyan:
                reportContent("4", targetId);
                break;
            case R.id.tv_weifanfalv:
                reportContent("5", targetId);
                break;
            case R.id.tv_diss:
                dismiss();
                break;
        }
        // Closes the sheet as soon as the report task is started, without waiting for its reply;
        // the task shows its own toast later.
        dismiss();
    }

    /**
     * Starts one ReportTask per click with the progress flag on. context is set only by the
     * (Context, String) constructor, so with the theme-only constructor both it and targetId are
     * null.
     */
    void reportContent(String reportType, String targetId) {
        ReportTask reportTask = new ReportTask(this, context, true, reportType, targetId);
        reportTask.execute(new Void[0]);
    }
}
