/*
 * Dialog that announces a new app version. The constructor inflates dialog_news_version, keeps its
 * two text views and the update button, removes the window title and sets the view. setVersionInfo
 * fills in the texts afterwards.
 */
package com.zalvelin.uu2me.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalvelin.uu2me.R;

/**
 * 新版本提示：版本名、更新说明和“立即更新”按钮（okButton，由调用者设置监听）
 */
public class NewsVersionDialog extends Dialog {
    private TextView tv_version_name;
    private TextView tv_version_desc;
    /** 立即更新 */
    public Button okButton;

    public NewsVersionDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with a null parent means the layout root's layout_ attributes have no parent
        // to apply to.
        View view = getLayoutInflater().inflate(R.layout.dialog_news_version, null);
        tv_version_name = (TextView) view.findViewById(R.id.tv_version_name);
        tv_version_desc = (TextView) view.findViewById(R.id.tv_version_desc);
        okButton = (Button) view.findViewById(R.id.bt_version_ok);

        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
    }

    /**
     * 显示新版本的版本名和更新说明
     */
    public void setVersionInfo(String versionName, String desc) {
        // A null versionName shows as "null" after the prefix.
        tv_version_name.setText("发现新版本：" + versionName);
        tv_version_desc.setText(desc);
    }
}
