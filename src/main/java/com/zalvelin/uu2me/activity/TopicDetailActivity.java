/*
 * Builds the topic detail screen. initView reads the topic and role ids from the launching intent,
 * inflates the layout, binds its widgets, sizes the topic card to the window width, starts
 * LoadTopicDetailTask and then attaches the listeners. The listener and task classes are each
 * constructed with this activity, and the package-visible methods (toPublic, setSbNoTrouble,
 * setAllowJoin, quitTopic, createViewPager_Inflater, showShare) are reachable from them. The
 * picture pager is built from listURL, with one indicator dot per picture when there are several,
 * and `what` holds the selected page. createQRImage draws a QR code into imgErWeiMa, and
 * initImagePath writes the logo JPEG that showShare attaches to the ShareSDK share dialog.
 */
package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.adapter.AdvAdapter;
import com.zalvelin.uu2me.beans.TopicDetailVo;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.PxToDp;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.widget.RoundCornerImageView;
import com.zalvelin.uu2me.widget.RoundImageView;
import com.zalvelin.uu2me.widget.movablecheckbox.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TopicDetailActivity extends BaseActivity {

    private LinearLayout ly_UU;// uu动态部分
    private LinearLayout lyShare;// 分享
    private LinearLayout lyNoDistrouble;
    private LinearLayout lyJubaTA;// 举报TA
    private LinearLayout lyJubaoTopic;// 举报话题
    private LinearLayout lyErWeima;
    private TextView tvSaomiao;
    LinearLayout lyUpToWall;// 上墙
    LinearLayout lyAllowFreshMan;// fresh man
    LinearLayout lyAllowNewChat;// 允许新人聊天
    RelativeLayout ryColorPutin;// 带颜色底纹
    RelativeLayout ryTopicDetail;// 话题详情页的大层
    View view;
    private ImageView imgErWeiMa;// 二维码图片
    RoundImageView imgHead;// 用户头像
    TextView tvRoleName;// 用户昵称
    private TextView tvCopyUrl;// 复制链接
    TextView tvTopicTitle;// 话题标题
    TextView tvTopicContent;// 话题内容
    TextView tvTopicURL;// 话题URL

    TextView btQuit;// 退出话题
    SwitchButton sbToPublic;// 公开
    SwitchButton sbNoTrouble;// ==消息免打扰
    SwitchButton sbFreshMan;// 不允许fresh man
    SwitchButton sbAcceptNewTalk; // 接受新人谈话冻结
    private TextView tv_uu;
    private TextView tvSaveToPic;// 保存图片
    private int QR_WIDTH;// 二维码宽高
    private int QR_HEIGHT;
    private ViewPager advPager;
    AdvAdapter mAdapter;
    ImageView img30Black;// 30%黑色view
    ViewGroup group;
    String CreateRoleID;
    /**
     * The pictures for the pager, in page order. Both pager builders create one page per element
     * and read its s_50 URL, and createViewPager_Inflater also reads its s_800 URL.
     */
    ArrayList<TopicDetailVo.Data.pic_array> listURL = new ArrayList<>();
    /**
     * One indicator dot per page. It stays null unless initViewPager receives more than one view.
     */
    private ImageView[] imageViews = null;
    private ImageView imageView = null;
    /**
     * The index of the selected page. onPageSelected overwrites it each time the page changes.
     */
    private AtomicInteger what = new AtomicInteger(0);// 当前选中的页
    int isDoseWork = 0;
    /**
     * Appended directly to the directory string in initImagePath to form the full logo path.
     */
    private final static String FILE_NAME = "UU2Me.jpg";
    /**
     * The local logo path handed to the share dialog. It is null when initImagePath fails, and
     * showShare then passes null as the image path.
     */
    private String testImage;// 存放logo_share的路径
    String is_owner = "0";
    String role_id;
    String to_role_id;
    String topic_id;
    String topicURL;
    ArrayList<String> urlList = new ArrayList<>();
    int topicColorInt;
    String topic_create_role_id;
    String type = "1";
    private String isGroup;

    @Override
    public void initTitle() {
    }

    @Override
    public View initView() {
        // Adds this activity to the application-wide list. onDestroy removes it again.
        UU2MeApplication.mlistAvtivity.add(this);
        // Paired with ShareSDK.stopSDK in onDestroy.
        ShareSDK.initSDK(this);
        // Runs before any share can be triggered, so testImage is already set, or already null,
        // when showShare reads it.
        initImagePath();
        topic_id = getIntent().getStringExtra("topic_id");
        role_id = getIntent().getStringExtra("role_id");
        to_role_id = getIntent().getStringExtra("to_role_id");
        topic_create_role_id = getIntent().getStringExtra("topic_create_role_id");
        isGroup = getIntent().getStringExtra("isGroup");
        view = View.inflate(this, R.layout.topic_detaileseting_acitivity, null);
        // The screen starts INVISIBLE, and initView returns it in that state.
        view.setVisibility(View.INVISIBLE);
        lyShare = (LinearLayout) view.findViewById(R.id.ly_share);
        lyJubaTA = (LinearLayout) view.findViewById(R.id.ly_jubaoTA);
        lyJubaoTopic = (LinearLayout) view.findViewById(R.id.ly_jubao_topic);
        ly_UU = (LinearLayout) view.findViewById(R.id.ly_UU);
        tvSaomiao = (TextView) view.findViewById(R.id.tv_saomiaojiaru);
        lyErWeima = (LinearLayout) view.findViewById(R.id.ly_erweima);
        lyUpToWall = (LinearLayout) view.findViewById(R.id.ly_up_to_wall);
        lyAllowFreshMan = (LinearLayout) view.findViewById(R.id.ly_allow_freshman);
        lyAllowNewChat = (LinearLayout) view.findViewById(R.id.ly_allow_new_chat);
        btQuit = (TextView) view.findViewById(R.id.bt_quit);
        sbToPublic = (SwitchButton) view.findViewById(R.id.sb_topublic);
        sbNoTrouble = (SwitchButton) view.findViewById(R.id.sb_no_trouble);
        sbFreshMan = (SwitchButton) view.findViewById(R.id.sb_no_fresh);
        sbAcceptNewTalk = (SwitchButton) view.findViewById(R.id.sb_accept_new_talk);
        tvTopicURL = (TextView) view.findViewById(R.id.tv_topic_url);
        tvTopicTitle = (TextView) view.findViewById(R.id.tv_topic_title);
        tvTopicContent = (TextView) view.findViewById(R.id.tv_topic_content);
        tv_uu = (TextView) view.findViewById(R.id.tv_uu_topic);
        TextView tvUu2me = (TextView) view.findViewById(R.id.tv_uu2me);
        imgErWeiMa = (ImageView) view.findViewById(R.id.img_erweima);
        // The QR code is a 300dp square converted to pixels. At density 2 this gives 600 x 600 px,
        // so createQRImage allocates 360,000 ints.
        QR_WIDTH = PxToDp.dip2px(this, 300);
        QR_HEIGHT = PxToDp.dip2px(this, 300);
        imgHead = (RoundImageView) view.findViewById(R.id.img_head);
        tvRoleName = (TextView) view.findViewById(R.id.tv_role_name);
        tvCopyUrl = (TextView) view.findViewById(R.id.tv_copy_url);
        advPager = (ViewPager) view.findViewById(R.id.adv_pager);
        group = (ViewGroup) view.findViewById(R.id.viewGroup);
        img30Black = (ImageView) view.findViewById(R.id.img_30black_persent);
        ryColorPutin = (RelativeLayout) view.findViewById(R.id.ry_color_putin);
        tvSaveToPic = (TextView) view.findViewById(R.id.tv_save_to_pic);
        ryTopicDetail = (RelativeLayout) view.findViewById(R.id.ry_topic_detail);
        // Narrow windows (under 500 px) get smaller fixed text sizes. Wider windows keep the sizes
        // set in the layout.
        if (UU2MeApplication.windowWith < 500) {
            tvTopicTitle.setTextSize(16);
            tvTopicContent.setTextSize(11);
            tvSaomiao.setTextSize(12);
            tv_uu.setTextSize(16);
            tvUu2me.setTextSize(12);
            tvTopicURL.setTextSize(10);
        }
        // The cast needs ryTopicDetail's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ryTopicDetail.getLayoutParams();
        // Makes the topic card a square: window width minus 10dp on both sides of the square. For
        // example, a 1080 px window at density 3 gives 1080 − 30 = 1050 px each way.
        params.height = UU2MeApplication.windowWith - PxToDp.dip2px(this, 10);
        params.width = UU2MeApplication.windowWith - PxToDp.dip2px(this, 10);
        ryTopicDetail.setLayoutParams(params);
        lyNoDistrouble = (LinearLayout) view.findViewById(R.id.ly_no_distrub);// 话题相关
        fl_home_rightview.setVisibility(View.GONE);
        tv_home_title.setText("话题详情");
        iv_home_rightview.setVisibility(View.GONE);
        iv_home_leftview.setBackgroundResource(R.drawable.back);
        // The detail request starts before setListener runs, so the network task is already under
        // way when the switches get their handlers.
        getTopicDetail();
        setListener();
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // ShareSDK is stopped before the base class tears down, undoing the initSDK calls from
        // initView and showShare.
        ShareSDK.stopSDK(this);// 注销对于ShareSDK的初始化
        super.onDestroy();
        UU2MeApplication.mlistAvtivity.remove(this);
    }

    /**
     * Every handler is a separate class that gets this activity. The three switch-driven settings
     * each have their own checked-change listener.
     */
    private void setListener() {
        lyShare.setOnClickListener(new ShareButtonListener(this));
        tvSaveToPic.setOnClickListener(new SaveScreenshotListener(this));
        tvCopyUrl.setOnClickListener(new CopyTopicUrlListener(this));
        sbToPublic.setOnCheckedChangeListener(new PublicCheckedListener(this));
        sbNoTrouble.setOnCheckedChangeListener(new NoTroubleCheckedListener(this));
        sbFreshMan.setOnCheckedChangeListener(new FreshManCheckedListener(this));
        sbAcceptNewTalk.setOnCheckedChangeListener(new AcceptNewTalkCheckedListener(this));
        btQuit.setOnClickListener(new QuitTopicClickListener(this));
        lyJubaTA.setOnClickListener(new TopicRoleDialogListener(this));
        lyJubaoTopic.setOnClickListener(new TopicMenuClickListener(this));

    }

    /**
     * Builds the indicator dots only when there are at least two views. With zero or one view,
     * group stays empty and imageViews stays null. The adapter and the page, click and touch
     * listeners are attached in every case.
     */
    private void initViewPager(final List<View> views) {
        // 只有一张图的时候不需要圆点
        if (views.size() > 1) {
            imageViews = new ImageView[views.size()];
            for (int i = 0; i < views.size(); i++) {
                imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not dp.
                params.setMargins(10, 2, 10, 2);
                imageView.setLayoutParams(params);
                imageViews[i] = imageView;
                // Page 0 is shown first, so its dot starts selected and every other dot starts
                // unselected.
                if (i == 0) {
                    //给第一个图片设置选中的圆点，这里只改变背景图片
                    imageViews[i].setBackgroundResource(R.drawable.round_choose_yes);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.round_choose_no);
                }
                group.addView(imageViews[i]);
            }
        }
        mAdapter = new AdvAdapter(views);//传入适配器
        // Tapping any page toggles the overlay through showFullPic. The tapped position is
        // ignored.
        mAdapter.setmClickListener(new FullPicClickListener());
        advPager.setAdapter(mAdapter);
        advPager.setOnPageChangeListener(new PageChangeListener());
        advPager.setOnTouchListener(new TopicDetailTouchListener(this));
    }

    /**
     * Creates one rounded, center-cropped image per listURL entry, loading only the s_50 size.
     * Each load gets a TopicPicLoadingListener built with the page index and the target view.
     */
    private void createViewPager(){
        View view = LayoutInflater.from(this).inflate(R.layout.gallery_item, null);
        final List<View> vs = new ArrayList<>();
        for(int i = 0; i < listURL.size(); i++){
            RoundCornerImageView Img = new RoundCornerImageView(this);
            Img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            Img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(listURL.get(i).getUrl().getS_50(), Img, ImageLoaderOptions.list_options, new TopicPicLoadingListener(this, i, Img));
            LogUtil.e("pic50=" + listURL.get(i).getUrl().getS_50());
            vs.add(Img);
        }
        initViewPager(vs);
    }

    /**
     * Each page inflates a layout that holds two stacked images. The s_50 image loads without a
     * listener, and the s_800 load gets an InflaterImageLoadListener that is given the small image
     * view.
     */
    final void createViewPager_Inflater(){
        final List<View> vs = new ArrayList<>();
        for(int i = 0; i < listURL.size(); i++){
            LogUtil.e("pic50800=" + listURL.get(i).getUrl().getS_800());
            LogUtil.e("pic50800=" + listURL.get(i).getUrl().getS_50());
            View view = LayoutInflater.from(this).inflate(R.layout.viewpager_pic_50_800, null);
            RoundCornerImageView img_50 = (RoundCornerImageView) view.findViewById(R.id.img_50);
            RoundCornerImageView img_800 = (RoundCornerImageView) view.findViewById(R.id.img_800);
            ImageLoader.getInstance().displayImage(listURL.get(i).getUrl().getS_50(), img_50, ImageLoaderOptions.list_options);
            ImageLoader.getInstance().displayImage(listURL.get(i).getUrl().getS_800(), img_800, ImageLoaderOptions.list_options, new InflaterImageLoadListener(this, img_50));
            vs.add(view);
        }
        initViewPager(vs);
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // The new position is stored before the dots are repainted.
            what.getAndSet(position);
            // Marks the dot at position as selected and every other dot as unselected. For
            // example, with position 2 of 4 pages, dot 2 becomes round_choose_yes and dots 0, 1
            // and 3 become round_choose_no.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position]
                        .setBackgroundResource(R.drawable.round_choose_yes);
                if (position != i) {
                    imageViews[i]
                            .setBackgroundResource(R.drawable.round_choose_no);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Returns without changing the image when url is null or empty. Otherwise it encodes url as
     * UTF-8, so non-ASCII characters survive, into a matrix of exactly QR_WIDTH x QR_HEIGHT.
     */
    public void createQRImage(String url)
    {
        try
        {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            // New int arrays start at 0, and 0 is fully transparent in ARGB_8888. Only dark
            // modules are painted (opaque black), so light modules show whatever is behind
            // imgErWeiMa.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++)

            {
                for (int x = 0; x < QR_WIDTH; x++)

                {
                    if (bitMatrix.get(x, y))
                    {
                        // Uses row-major indexing, y * width + x. With a width of 600, the point
                        // (x=5, y=2) lands at index 1205.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // 用Bitmap 保存二维码的图片
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            // Replaces any earlier QR image, so calling this again with a new URL redraws the
            // code.
            imgErWeiMa.setImageBitmap(bitmap);

        } catch (WriterException e)
        {
            // The exception is only logged, and imgErWeiMa keeps whatever image it had before.
            e.printStackTrace();
        }
    }

    /**
     * Passes false as the third task argument, where the other tasks in this class pass true.
     * value goes to the task unchanged.
     */
    final void toPublic(String value) {
        new TopicSetTask(this, this, false, value).execute();
    }

    private void getTopicDetail() {
        new LoadTopicDetailTask(this, this, true).execute();
    }

    /**
     * 消息免打扰
     *
     * @param value
     */
    final void setSbNoTrouble(String value) {
        // A role_id of "0" means the user has not joined this topic. In that case only the toast
        // is shown and no task starts.
        if (role_id.equals("0")) {
            ToastUtil.showToast("您还没有参与话题");
        } else {
            new ToggleDisturbTask(this, this, true, value).execute();
        }
    }

    final void setAllowJoin(String value) {
        new SetTopicOptionTask(this, this, true, value).execute();
    }

    final void quitTopic() {
        new QuitTopicTask(this, this, true).execute();
    }

    private void jubaoTA() {
        new ReportRoleTask(this, this, true).execute();
    }

    private void jubaoTopic() {
        new ReportTopicTask(this, this, true).execute();
    }

    /**
     * 切换显示30%背景，图标，话题标题
     */
    private void showFullPic() {
        // img30Black's visibility alone decides the direction of the toggle. All nine views are
        // hidden or shown together, so any view added to one branch must also be added to the
        // other.
        if (img30Black.getVisibility() == View.VISIBLE) {
            img30Black.setVisibility(View.GONE);
            tvTopicTitle.setVisibility(View.GONE);
            tvTopicContent.setVisibility(View.GONE);
            tvTopicURL.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            imgErWeiMa.setVisibility(View.GONE);
            ly_UU.setVisibility(View.GONE);
            tvSaomiao.setVisibility(View.GONE);
            lyErWeima.setVisibility(View.GONE);
        } else {
            img30Black.setVisibility(View.VISIBLE);
            tvTopicTitle.setVisibility(View.VISIBLE);
            tvTopicContent.setVisibility(View.VISIBLE);
            tvTopicURL.setVisibility(View.VISIBLE);
            group.setVisibility(View.VISIBLE);
            imgErWeiMa.setVisibility(View.VISIBLE);
            ly_UU.setVisibility(View.VISIBLE);
            tvSaomiao.setVisibility(View.VISIBLE);
            lyErWeima.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化分享的小图片
     */
    private void initImagePath() {
        // Both branches decode logo_share and write it as a JPEG at quality 100. The logo file is
        // therefore rewritten on every start, and createNewFile runs only when the file is
        // missing. Any Throwable leaves testImage null.
        try {
            testImage = com.mob.tools.b.i.e(this, null) + FILE_NAME;
            File file = new File(testImage);
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.logo_share);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } else {
                Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.logo_share);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            testImage = null;
        }
    }

    /**
     * 进行第三方分享
     */
    final void showShare() {
        // Initializes ShareSDK again, in addition to the call made in initView.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(tvTopicTitle.getText().toString());
        //titleUrl是标题的网络链接
        oks.setTitleUrl(tvTopicURL.getText().toString());
        // text是分享文本
        oks.setText(tvTopicContent.getText().toString());
        // imagePath是图片的本地路径
        oks.setImagePath(testImage);
        //url是分享的链接
        oks.setUrl(tvTopicURL.getText().toString());
        //comment是对这条分享的评论
        oks.setComment(tvTopicURL.getText().toString());
        //site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        //siteUrl是分享此内容的网站地址
        oks.setSiteUrl(tvTopicURL.getText().toString());

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Bridges the pager adapter's item click to showFullPic.
     */
    private class FullPicClickListener implements AdvAdapter.ItemClickListener {
        @Override
        public void onItemClick(int position) {
            showFullPic();
        }
    }
}
