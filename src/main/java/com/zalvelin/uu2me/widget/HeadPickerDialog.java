/*
 * Bottom sheet showing a grid of built-in avatar images. Construction inflates the grid and
 * attaches HeadAdapter, whose item count and images come from the static
 * SystemHeadUtils.systemHeadList. onCreate then sizes the window to full width and a little under
 * half the display height. Each grid cell gets a HeadSelectListener with its position. The
 * activity and targetImage fields are assigned only after the delegated constructor has built the
 * view.
 */
package com.zalvelin.uu2me.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.global.LoadLocalImageUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.http.SystemHeadUtils;

/**
 * Description : 更换头像dialog
 */
public class HeadPickerDialog extends Dialog implements View.OnClickListener {

    private GridView headGridView;
    Activity activity;
    RoundImageView targetImage;

    public HeadPickerDialog(Context context, int theme) {
        super(context, theme);
        initView();
        LogUtil.e("ChatActivityCreatess");
    }

    public HeadPickerDialog(Activity activity, RoundImageView targetImage) {
        this(activity, R.style.quick_option_dialog);
        this.activity = activity;
        this.targetImage = targetImage;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        Display display = mWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        // Height is the display height divided by 2.1 and truncated; for example, a 1920-pixel
        // display gives 914.
        params.height = (int) (display.getHeight() / 2.1);
        mWindow.setAttributes(params);
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_head, null);
        headGridView = (GridView) view.findViewById(R.id.gv_head);
        // 去掉标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches that reach the root itself, outside the grid, close the sheet.
        view.setOnTouchListener(new HeadPickerDismissListener(this));

        // 设置adapter
        headGridView.setAdapter(new HeadAdapter());
        super.setContentView(view);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 头像选择adapter
     */
    class HeadAdapter extends BaseAdapter {

        // HeadSelectListener reaches the dialog through its adapter.
        final HeadPickerDialog dialog = HeadPickerDialog.this;

        @Override
        public int getCount() {
            return SystemHeadUtils.systemHeadList.length;
        }

        @Override
        public Object getItem(int position) {
            // getView looks images up by position in systemHeadList directly and does not use
            // getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Inflates only when no recycled cell is offered; otherwise the old cell is reused
                // and refilled below.
                convertView = getLayoutInflater().inflate(R.layout.item_system_head, null);
            }

            // The holder cached in the view's tag avoids a findViewById call on reused cells.
            HeadViewHolder viewHolder = HeadViewHolder.getHolder(convertView);
            LoadLocalImageUtil.getInstance().displayFromDrawable(SystemHeadUtils.systemHeadList[position], viewHolder.headImage);
            // A new listener is set on every call, so a recycled cell reports its current position
            // rather than the one it was first built for.
            viewHolder.headImage.setOnClickListener(new HeadSelectListener(this, position));
            return convertView;
        }

    }

    /**
     * 系统头像item的缓存类
     */
    static class HeadViewHolder {
        RoundImageView headImage;

        public HeadViewHolder(View convertView) {
            headImage = (RoundImageView) convertView.findViewById(R.id.div_head);
        }

        /**
         * The first call on a view builds a holder and stores it as the tag; later calls return
         * that cached holder. Any other object in the tag would fail the cast.
         */
        public static HeadViewHolder getHolder(View convertView) {
            Object tag = convertView.getTag();
            HeadViewHolder viewHolder;
            if (tag == null) {
                viewHolder = new HeadViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HeadViewHolder) tag;
            }
            return viewHolder;
        }
    }
}
