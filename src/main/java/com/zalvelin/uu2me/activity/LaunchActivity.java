/*
 * Backs the screen for writing a new post: a title, a description, photos, a public toggle, group
 * or single chat, and one of seven theme colours. Photo paths build up in the static Bimp.drr
 * list, which the camera result and the album picker share. Each time the activity restarts, it
 * hides ll if photos exist and starts LaunchSaveBitmapRunnable on a worker thread. dos() then
 * rebuilds the ViewPager from the bitmaps in Bimp.bmp. Click, touch, text and handler logic lives
 * in separate classes that take this activity, and fields without private are visible to classes
 * in this package.
 */
package com.zalvelin.uu2me.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.MyActivity;
import com.zalvelin.uu2me.activity.uploadpic.PhotoActivity;
import com.zalvelin.uu2me.adapter.AdvAdapter;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class LaunchActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance in the application-wide activity list; onDestroy removes it
        // again, so the two calls must stay paired.
        UU2MeApplication.mlistAvtivity.add(this);
        setContentView(R.layout.activity_launch);
        // The static list is replaced on every onCreate, so it only ever holds the newest instance
        // of this screen.
        listActvity = new ArrayList<Activity>();
        listActvity.add(this);
        // Clears the static picker state left from an earlier post, so a new post starts with no
        // photo paths and no bitmaps.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;//图片选择器相关
        // The album picker (PicListActivity = PicChooseUp) also counts LaunchActivityThird's picks.
        LaunchActivityThird.mSelectedImage.clear();
        // Both static picker collections of LaunchActivityThird are emptied too, so earlier picks
        // made there do not carry over.
        LaunchActivityThird.mSelectedImageBitmap.clear();
        // Must run after setContentView, because findViewById only finds views in the inflated
        // layout.
        findView();
    }

    /**
     * findView
     */
    private void findView() {
        tvBack = (TextView) findViewById(R.id.tv_back);//左上方返回按钮
        tvNext = (TextView) findViewById(R.id.tv_next);//右上方发表按钮
        advPager = (ViewPager) findViewById(R.id.adv_pager);
        ll = (LinearLayout) findViewById(R.id.ll);
        fl_bg = (RelativeLayout) findViewById(R.id.fl_bg);
        lyLaunchWall = (LinearLayout) findViewById(R.id.ly_launch_wall);
        imgLuanchPickPic = (ImageView) findViewById(R.id.img_luanch_pick_pic);
        imgIsLaunch = (ImageView) findViewById(R.id.img_is_launch);
        imgGroupChat = (ImageView) findViewById(R.id.img_group_chat);
        imgSingleChat = (ImageView) findViewById(R.id.img_single_chat);
        img30black = (ImageView) findViewById(R.id.img_30black_persent);
        etTitle = (EditText) findViewById(R.id.et_title);
        etContext = (EditText) findViewById(R.id.et_miaoshu);
        // Creates pd before any listener is attached; onKeyDown dismisses pd without a null check.
        setUpGridViewPic();
        addListener();
        // 主题颜色选择
        iv_bj1 = (ImageView) findViewById(R.id.iv_bj1);
        iv_bj2 = (ImageView) findViewById(R.id.iv_bj2);
        iv_bj3 = (ImageView) findViewById(R.id.iv_bj3);
        iv_bj4 = (ImageView) findViewById(R.id.iv_bj4);
        iv_bj5 = (ImageView) findViewById(R.id.iv_bj5);
        iv_bj6 = (ImageView) findViewById(R.id.iv_bj6);
        iv_bj7 = (ImageView) findViewById(R.id.iv_bj7);
        ll.setOnTouchListener(new TouchColorListener(this));
    }

    /**
     * 监听器
     */
    private void addListener() {
        // Runs once after 500 ms on the UI thread.
        etTitle.postDelayed(new ShowKeyboardTask(this), 500);
        // 返回添加单击事件
        tvBack.setOnClickListener(new FinishClickListener(this));
        // 表单提交单击事件
        tvNext.setOnClickListener(new SubmitClickListener(this));
        // 图片选择器单击事件
        imgLuanchPickPic.setOnClickListener(new InitDialogClickListener(this));
        // 公开/不公开单击事件
        lyLaunchWall.setOnClickListener(new PublicToggleListener(this));
        // 群聊单击事件
        imgGroupChat.setOnClickListener(new GroupChatSelectListener(this));
        // 单聊单击事件
        imgSingleChat.setOnClickListener(new LaunchSingleChatClickListener(this));
        // 标题框变化监听
        etTitle.addTextChangedListener(new LaunchTitleWatcher(etTitle));
    }

    // 主题颜色选择
    final void setColor(int color) {
        // Hides all seven markers first so that at most one stays visible. A value outside 1 to 7
        // leaves all of them hidden and keeps the previous topicColorInt and bgColor.
        iv_bj7.setVisibility(View.INVISIBLE);
        iv_bj6.setVisibility(View.INVISIBLE);
        iv_bj5.setVisibility(View.INVISIBLE);
        iv_bj4.setVisibility(View.INVISIBLE);
        iv_bj3.setVisibility(View.INVISIBLE);
        iv_bj2.setVisibility(View.INVISIBLE);
        iv_bj1.setVisibility(View.INVISIBLE);
        // For example, setColor(3) shows iv_bj3, sets topicColorInt to topic_color_3 and sets
        // bgColor to "#84c36e".
        if (color == 1) {
            iv_bj1.setVisibility(View.VISIBLE);
            topicColorInt = R.drawable.topic_color_1;
            bgColor = "#689cce";
        } else if (color == 2) {
            iv_bj2.setVisibility(View.VISIBLE);
            topicColorInt = R.drawable.topic_color_2;
            bgColor = "#5eb5c7";
        } else if (color == 3) {
            iv_bj3.setVisibility(View.VISIBLE);
            topicColorInt = R.drawable.topic_color_3;
            bgColor = "#84c36e";
        } else if (color == 4) {
            iv_bj4.setVisibility(View.VISIBLE);
            topicColorInt = R.drawable.topic_color_4;
            bgColor = "#66c88c";
        } else if (color == 5) {
            iv_bj5.setVisibility(View.VISIBLE);
            topicColorInt = R.drawable.topic_color_5;
            bgColor = "#f5bc7b";
        } else if (color == 6) {
            iv_bj6.setVisibility(View.VISIBLE);
            topicColorInt = R.drawable.topic_color_6;
            bgColor = "#fd9873";
        } else if (color == 7) {
            iv_bj7.setVisibility(View.VISIBLE);
            topicColorInt = R.drawable.topic_color_7;
            bgColor = "#e798fb";
        }
    }


    /**
     * 初始化上传图片框
     */
    private void setUpGridViewPic() {
        // Horizontal, cancelable progress dialog for image uploads; it is only built here, not
        // shown.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在上传图片...");
        pd.setCancelable(true);
    }


    /**
     * 重启执行的动作
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onRestart() {
        // Runs on return from the camera or picker. With at least one path in Bimp.drr, the
        // dimming overlay appears and ll is hidden; with none, the overlay is removed and ll
        // shown.
        if (Bimp.drr.size() > 0) {
            img30black.setVisibility(View.VISIBLE);
            ll.setVisibility(View.INVISIBLE);
        } else {
            img30black.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
        // 保存图片任务开始
        loading();
        super.onRestart();
    }


    //调用系统拍照
    private static final int TAKE_PICTURE = 0;

    /**
     * Takes a photo only when external storage is mounted; otherwise it shows a toast.
     */
    final void takePhoto() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // Inserts an empty MediaStore row to get a content Uri, and the camera writes its
            // image there. The Uri is kept in photoUri so onActivityResult can look up its file
            // path.
            photoUri = this.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // Only the camera request code is handled; every other result is ignored.
        switch (requestCode) {

            //如果是调用相机拍照时
            case TAKE_PICTURE:
                // A new path is added only when the user confirmed and fewer than three paths are
                // stored. For example, with three paths already in Bimp.drr, a fourth photo is
                // dropped.
                if (Bimp.drr.size() < 3 && resultCode == RESULT_OK) {
                    String fileSrc = "";
                    //  处理 photoUri
                    if (photoUri != null) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Reads the DATA column of the inserted row, which holds the file path of
                        // the saved photo.
                        Cursor cursor = managedQuery(photoUri, proj, null, null, null);
                        if (cursor != null) {
                            //获得图片路径列的索引值
                            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                            //将光标移至开头
                            cursor.moveToFirst();
                            //最后根据索引值获取图片路径
                            fileSrc = cursor.getString(column_index);
                            // 4.0 以前手动关闭
                            if (Build.VERSION.SDK_INT < 14) {
                                cursor.close();
                            }
                        }
                    } else {
                        if (!StringUtil.isNotBlank("")) {
                            fileSrc = getRealFilePath();
                        }
                    }
                    LogUtil.i("xj", "imagePath = " + fileSrc);
                    if (fileSrc != null) {
                        // The path is only recorded here. Decoding it into a bitmap is left to the
                        // save task that onRestart starts.
                        Bimp.drr.add(fileSrc);
                    } else {
                        Toast.makeText(this, "选择文件不正确!", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取最近修改的图片路径
     */
    protected String getRealFilePath() {
        // Queries all external images, newest modification first, and returns the path of the
        // first row. It returns an empty string when there are no images.
        String data = "";
        //MediaStore.Images.Media.EXTERNAL_CONTENT_URI表示外部存储媒体内容的Uri  
        //获取这个Uri用来查询已经存入数据库的图片  
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor.moveToNext()) {
            //DATA表示图片文件的地址的列的名称  
            data = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
        }
        cursor.close();

        return data;
    }

    /**
     * Set by takePhoto and read once the camera returns; it stays null until the first photo is
     * taken.
     */
    private Uri photoUri;

    /**
     * 初始化viewPager
     */
    private void initViewPager(List<View> viewList) {
        // Builds a new adapter on every call instead of updating the old one, so page clicks, page
        // changes and touches are re-attached each time.
        mAdapter = new AdvAdapter(viewList);
        mAdapter.setmClickListener(new PhotoClickListener());
        advPager.setAdapter(mAdapter);// 设置适配器
        advPager.setOnPageChangeListener(new PageChangeListener());
        advPager.setOnTouchListener(new LaunchTouchListener(this));
    }

    /**
     * Opens PhotoActivity for the tapped page and passes the page index as the "ID" extra.
     */
    private class PhotoClickListener implements AdvAdapter.ItemClickListener {

        @Override
        public void onItemClick(int position) {
            ToastUtil.showToast("xxxxxxxx");
            Intent intent = new Intent(LaunchActivity.this, PhotoActivity.class);
            intent.putExtra("ID", position);
            startActivity(intent);
        }
    }

    /**
     * viewPager页面变化监听
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int position) {
            // Records the selected page index in what, so other code can read which photo is
            // showing.
            what.getAndSet(position);
        }
    }

    /**
     * Makes one full-width ImageView per bitmap in Bimp.bmp, in list order. An empty list gives a
     * pager with no pages.
     */
    final void dos() {
        List<View> listViews = new ArrayList<>();
        for (int i = 0; i < Bimp.bmp.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageBitmap(Bimp.bmp.get(i));
            listViews.add(iv);
        }
        initViewPager(listViews);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 保存图片,异步
     */
    public void loading() {
        // Saving the bitmaps runs on a new plain thread, so the UI thread does not block. Each
        // restart starts another thread.
        Thread thread = new Thread(new LaunchSaveBitmapRunnable(this));
        thread.start();
    }


    /**
     * 上传文件
     *
     * @param file
     */
    final void upLoadFile(File file) {
        ToastUtil.showToast("CLICK");
        LogUtil.e("file=" + file);
        Map<String, Object> params = new HashMap<>();
        // Needs the login data on the application object. The token goes with the file as a form
        // parameter to the baseUrlpic endpoint with mod=image&func=upload.
        params.put("token", UU2MeApplication.lands.data.token);
        new LaunchUploadCallback(this).post(HttpHelps.baseUrlpic + "mod=image&func=upload", file, params, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, Back included, dismisses the upload progress dialog before the default
        // key handling runs.
        pd.dismiss();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 图片选择器
     */
    final void initDialog() {
        // Builds a new bottom-anchored dialog on each call, with options for the album, the
        // camera, or cancel.
        LayoutInflater mInflater = LayoutInflater.from(this);
        dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);// 设置窗口位置
        dialog.getWindow().setWindowAnimations(R.style.animationDropdown);// 设置dialog动画效果
        photoView = mInflater.inflate(R.layout.photopop, null);
        choseLayout = (LinearLayout) photoView.findViewById(R.id.chose);// 从相册中选择
        cameraLayout = (LinearLayout) photoView.findViewById(R.id.camera);// 拍照
        cancleLayout = (LinearLayout) photoView.findViewById(R.id.cancle);// 取消
        dialog.show();// 对话框显示
        //设置监听器
        cameraLayout.setOnClickListener(new LaunchTakePhotoListener(this));
        choseLayout.setOnClickListener(new LaunchPicListListener(this));
        cancleLayout.setOnClickListener(new LaunchDismissListener(this));

        // The content view is set after show(), so the inflated photo menu replaces the layout the
        // AlertDialog puts in place when shown.
        dialog.getWindow().setContentView(photoView);// 为窗口设置内容
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UU2MeApplication.mlistAvtivity.remove(this);
    }

    String currentColor;

    //主题背景的颜色
    int topicColorInt = R.drawable.topic_color_4;
    /**
     * The defaults match colour 4 in setColor, so a post that never picks a colour uses
     * topic_color_4.
     */
    String bgColor = "#66c88c";

    protected int upIndex;
    private ViewPager advPager = null;
    private ImageView iv_bj1;
    private ImageView iv_bj2;
    private ImageView iv_bj3;
    private ImageView iv_bj4;
    private ImageView iv_bj5;
    private ImageView iv_bj6;
    private ImageView iv_bj7;


    AdvAdapter mAdapter;

    EditText etTitle, etContext;

    Dialog dialog;
    private View photoView;
    private LinearLayout cameraLayout;// 拍照
    private LinearLayout choseLayout;// 从相册选择
    private LinearLayout cancleLayout;// 取消

    public static List<Activity> listActvity;

    RelativeLayout fl_bg;
    ImageView imgGroupChat, imgSingleChat;

    private ImageView imgLuanchPickPic;
    ImageView imgIsLaunch;
    private TextView tvBack, tvNext;
    private TextView findContentNum;
    /**
     * Atomic holder for the current pager page; it starts at 0 for the first photo.
     */
    private AtomicInteger what = new AtomicInteger(0);

    private ImageView positionIcon, send_expression;
    /**
     * Group chat and public visibility both start as the string "1".
     */
    String isgroup = "1";
    String ispublic = "1";

    ProgressDialog pd;

    private ImageView img30black;
    LinearLayout ll;
    private LinearLayout lyLaunchWall;

    /**
     * Two separate handlers: mHandler is a LaunchUploadHandler and handler is a
     * LaunchMessageHandler, each given this activity.
     */
    Handler mHandler = new LaunchUploadHandler(this);
    Handler handler = new LaunchMessageHandler(this);

    /**
     * Parallel lists of picture IDs and URLs, kept at the same index for each uploaded picture.
     */
    ArrayList<String> listPicID = new ArrayList<String>();
    ArrayList<String> listPicURL = new ArrayList<String>();
    Boolean isLuanch = true;

    private TextView tvIcon;

    private String img = "";
    String model = android.os.Build.MODEL;

    private String path = "";
}
