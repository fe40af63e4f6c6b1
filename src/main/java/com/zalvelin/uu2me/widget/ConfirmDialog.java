/*
 * Abstract two-button dialog with a title. Subclasses supply onConfirm and onCancel, which the
 * confirm and cancel listeners call on click. Nothing here dismisses the dialog, so closing it is
 * left to those callbacks.
 */
package com.zalvelin.uu2me.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalvelin.uu2me.R;

/**
 * 通用Dialog
 * 
 */
public abstract class ConfirmDialog extends Dialog {
    /** 标题 */
    private String title;

    public ConfirmDialog(Context context, String title) {
        super(context);
        // Assigned before initView, because initView reads title while building the view.
        this.title = title;
        initView();
    }

    private void initView() {
        // 获取View
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView rightBtn = (TextView) view.findViewById(R.id.tv_confirm);
        TextView leftBtn = (TextView) view.findViewById(R.id.tv_cancel);

        // Both features are requested before the setContentView call at the end, as the window
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        // 设置标题
        titleView.setText(title);
        // 设置确定按钮单击事件监听
        rightBtn.setOnClickListener(new ConfirmClickListener(this));
        // 设置取消按钮单击事件监听
        leftBtn.setOnClickListener(new CancelClickListener(this));

        // 调用父类的方法
        super.setContentView(view);
    }

    /**
     * 当点击确定时候回调
     * 
     * @param v
     */
    public abstract void onConfirm(View v);

    /**
     * 当点击取消时候回调
     * 
     * @param v
     */
    public abstract void onCancel(View v);
}
