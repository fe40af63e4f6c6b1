/*
 * Builds the topic detail and settings screen and hands its actions to listener and task classes
 * in this package, each given this object. The constructor stores the activity and ids. createView
 * writes the share image, inflates the layout, caches views in fields, shows the loading
 * animation, starts LoadTopicTask, then binds the listeners. Several views are static, so the
 * latest screen built replaces them for any code reaching them through the class. quitTopic,
 * setTopicSetting, setTopicFlag and setDoNotDisturb each start one task. QuitTopicTask,
 * SetTopicFlagTask and SetTopicSettingTask read topicId from this object as they run.
 */
package com.zalvelin.uu2me.topic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("Convert2Diamond")
public class TopicDetailView extends ContextHolder {

    /**
     * Shown with a running animation until hideLoading swaps it for bodyLayout.
     */
    private LinearLayout loadingLayout;
    /**
     * Taken from the loading icon's background in createView. showLoading starts it, and
     * hideLoading stops it only while it is running.
     */
    private AnimationDrawable loadingAnimation;

    TextView topicTitleText;
    TextView topicContentText;
    SwitchButton noTroubleSwitch;
    SwitchButton noFreshSwitch;
    SwitchButton acceptNewTalkSwitch;
    RelativeLayout topicDetailLayout;
    TextView topicUrlText;
    private LinearLayout noDisturbLayout;
    private LinearLayout jubaoTaLayout;
    /**
     * Static, like the other public static views here: each createView overwrites it, so outside
     * code sees the view of the most recently built screen.
     */
    public static TextView rightTitleText;
    private LinearLayout jubaoTopicLayout;
    private LinearLayout uuLayout;
    public static TextView wallNameText;
    private TextView uuTopicText;
    LinearLayout controlLayout;
    private TextView scanHintText;
    private LinearLayout qrCodeLayout;
    private RelativeLayout backLayout;
    LinearLayout allowFreshmanLayout;
    LinearLayout allowNewChatLayout;
    /**
     * Its check changes go to TopicFlagSwitchListener, which bindListeners sets.
     */
    public static SwitchButton publicSwitch;
    public static TextView quitButton;

    public static ImageView wallArrowImage;
    private ImageView qrCodeImage;
    public static RoundImageView headImage;
    LinearLayout upToWallLayout;
    public static TextView roleNameText;
    private LinearLayout shareLayout;
    private TextView copyUrlText;


    /**
     * 二维码宽度
     */
    private int qrWidth;
    /**
     * 二维码高度
     */
    private int qrHeight;
    private String defaultType = "1";
    /**
     * One dot per picture page, built by setupPager only when there is more than one page; it
     * stays null otherwise.
     */
    private ImageView[] indicatorDots = null;
    /**
     * Set by prepareShareImage and passed to the share dialog; it is null when writing the image
     * failed.
     */
    private String shareImagePath;
    private ViewPager advPager;
    public static ViewGroup indicatorGroup;

    LinearLayout bodyLayout;
    RoundImageView creatorHeadImage;
    TextView creatorNameText;

    LinearLayout reportLayout;
    public static LinearLayout myIdCardLayout, joinedLayout;

    Activity activity;
    /**
     * Scratch reference: after setupPager it holds the last dot created.
     */
    private ImageView currentDot = null;
    RelativeLayout colorPutinLayout;
    ImageView blackMaskImage;
    /**
     * 保存到图库
     */
    private TextView saveToPicText;

    /**
     * Built in setupPager from the page views; its item clicks toggle the overlay.
     */
    AdvAdapter advAdapter;
    public static boolean visibleByDefault = true;

    /**
     * 图片列表
     */
    ArrayList<TopicDetailVo.Data.pic_array> picList = new ArrayList<>();
    String creatorId;

    int pageCounter = 0;

    /**
     * Sent as is_owner by QuitTopicTask; LoadTopicTask sets it from the topic's is_creater.
     */
    String isOwner = "0";
    /**
     * 图片url
     */

    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * 标签
     */

    ArrayList<String> tagList = new ArrayList<>();
    /**
     * Sent with the quit, flag and allow-join requests, and used as a key when the local row is
     * deleted after quitting.
     */
    String topicId;
    /**
     * The user's role in this topic; the chat screen changes it when the user picks another role.
     */
    public static String roleId;
    /**
     * QuitTopicTask passes it to deleteTopic together with topicId and roleId.
     */
    String toRoleId;
    String creatorRoleId;
    /**
     * Index of the page last selected in the pager, written by PageChangeListener.
     */
    private AtomicInteger currentPageIndex = new AtomicInteger(0);
    /**
     * True while the topic is on no wall (wall_id "0"), so it can be published to one.
     */
    public static boolean notOnWall = false;
    /**
     * shareTopic uses it as the title link, link, comment and site link.
     */
    String shareUrl;
    /**
     * Drawable id of the topic's background colour.
     */
    int bgColorRes;
    boolean shareEnabled = true;

    /**
     * context and activity end up as the same Activity; no view is touched until createView runs.
     */
    public TopicDetailView(
            final Activity activity,
            String topicId,
            final String roleId,
            String toRoleId,
            String creatorRoleId
    ) {
        super(activity);
        this.activity = activity;
        this.topicId = topicId;
        // roleId is static, so building a second view replaces it for every instance and for the
        // tasks that read TopicDetailView.roleId.
        TopicDetailView.roleId = roleId;
        this.toRoleId = toRoleId;
        this.creatorRoleId = creatorRoleId;
    }

    /**
     * Called by BackClickListener when the back area is tapped; without a listener set, the tap
     * does nothing.
     */
    public interface OnBackListener {
        void onBack();
    }

    OnBackListener backListener;

    /**
     * BackClickListener reads this field on each tap, so this method can be called before or after
     * createView.
     */
    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Inflated root returned by createView; the view fields point into it.
     */
    View rootView;

    /**
     * Must run after the constructor and before any method that touches views, such as hideLoading
     * or generateQrCode, because it assigns those views.
     */
    public View createView() {


        // Writes the share image before any view is looked up; it uses only context.
        prepareShareImage();

        // Inflated without a parent, so the caller has to attach the returned view itself.
        rootView = View.inflate(context, R.layout.topic_detaileseting, null);
        rightTitleText = (TextView) rootView.findViewById(R.id.tv_wall_name_right);

        reportLayout = (LinearLayout) rootView.findViewById(R.id.ly_jubao);
        bodyLayout = (LinearLayout) rootView.findViewById(R.id.ly_body);
        myIdCardLayout = (LinearLayout) rootView.findViewById(R.id.ly_my_id_card);
        joinedLayout = (LinearLayout) rootView.findViewById(R.id.ly_is_joind);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ly_loding);//加载界面
        final ImageView iv = (ImageView) rootView.findViewById(R.id.iv_id);
        // The icon's background in the layout must be an AnimationDrawable, or this cast fails.
        loadingAnimation = (AnimationDrawable) iv.getBackground();
        // Needs bodyLayout, loadingLayout and loadingAnimation, so it stays after all three are
        // looked up.
        showLoading();
        TopicDetailView.wallNameText = (TextView) rootView.findViewById(R.id.tv_wall_name);
        controlLayout = (LinearLayout) rootView.findViewById(R.id.ly_kongzhiqi);
        /**
         * 回到话题墙向上小箭头
         */
        TopicDetailView.wallArrowImage = (ImageView) rootView.findViewById(R.id.tv_arrow_up_wall);
        creatorHeadImage = (RoundImageView) rootView.findViewById(R.id.img_head_creater);
        creatorNameText = (TextView) rootView.findViewById(R.id.tv_name_creater);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.ly_share);
        jubaoTaLayout = (LinearLayout) rootView.findViewById(R.id.ly_jubaoTA);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.ry_back);
        jubaoTopicLayout = (LinearLayout) rootView.findViewById(R.id.ly_jubao_topic);
        uuLayout = (LinearLayout) rootView.findViewById(R.id.ly_UU);
        scanHintText = (TextView) rootView.findViewById(R.id.tv_saomiaojiaru);
        qrCodeLayout = (LinearLayout) rootView.findViewById(R.id.ly_erweima);
        upToWallLayout = (LinearLayout) rootView.findViewById(R.id.ly_up_to_wall);
        allowFreshmanLayout = (LinearLayout) rootView.findViewById(R.id.ly_allow_freshman);
        allowNewChatLayout = (LinearLayout) rootView.findViewById(R.id.ly_allow_new_chat);
        quitButton = (TextView) rootView.findViewById(R.id.bt_quit);
        publicSwitch = (SwitchButton) rootView.findViewById(R.id.sb_topublic);
        noTroubleSwitch = (SwitchButton) rootView.findViewById(R.id.sb_no_trouble);
        noFreshSwitch = (SwitchButton) rootView.findViewById(R.id.sb_no_fresh);
        acceptNewTalkSwitch = (SwitchButton) rootView.findViewById(R.id.sb_accept_new_talk);
        topicUrlText = (TextView) rootView.findViewById(R.id.tv_topic_url);
        topicTitleText = (TextView) rootView.findViewById(R.id.tv_topic_title);
        topicContentText = (TextView) rootView.findViewById(R.id.tv_topic_content);
        uuTopicText = (TextView) rootView.findViewById(R.id.tv_uu_topic);
        TextView uuText2 = (TextView) rootView.findViewById(R.id.tv_uu2me);
        qrCodeImage = (ImageView) rootView.findViewById(R.id.img_erweima);
        // The QR bitmap is 350 dp square, converted to pixels. generateQrCode reads these sizes,
        // so they must be set before it runs.
        qrWidth = PxToDp.dip2px(context, 350);
        qrHeight = PxToDp.dip2px(context, 350);
        headImage = (RoundImageView) rootView.findViewById(R.id.img_head);
        roleNameText = (TextView) rootView.findViewById(R.id.tv_role_name);
        copyUrlText = (TextView) rootView.findViewById(R.id.tv_copy_url);
        advPager = (ViewPager) rootView.findViewById(R.id.adv_pager);
        indicatorGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
        blackMaskImage = (ImageView) rootView.findViewById(R.id.img_30black_persent);
        colorPutinLayout = (RelativeLayout) rootView.findViewById(R.id.ry_color_putin);
        saveToPicText = (TextView) rootView.findViewById(R.id.tv_save_to_pic);
        topicDetailLayout = (RelativeLayout) rootView.findViewById(R.id.ry_topic_detail);

        // When windowWith is below 500, six text views get smaller sizes, given in sp.
        if (UU2MeApplication.windowWith < 500) {
            topicTitleText.setTextSize(16);
            topicContentText.setTextSize(11);
            scanHintText.setTextSize(12);
            uuTopicText.setTextSize(16);
            uuText2.setTextSize(12);
            topicUrlText.setTextSize(10);
        }
        // The cast holds only while ry_topic_detail's parent in the layout is a LinearLayout,
        // since a child's layout params are built by its parent.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) topicDetailLayout.getLayoutParams();
        // Makes the card square, with each side windowWith minus 10 dp: if windowWith were 720 and
        // 10 dp were 20 px, both sides would be 700.
        para.height = UU2MeApplication.windowWith - PxToDp.dip2px(context, 10);
        para.width = UU2MeApplication.windowWith - PxToDp.dip2px(context, 10);
        topicDetailLayout.setLayoutParams(para);

        noDisturbLayout = (LinearLayout) rootView.findViewById(R.id.ly_no_distrub);


        backLayout.setOnClickListener(new BackClickListener(this));
        // LoadTopicTask starts before the other listeners are bound. The screen stays on the
        // loading view until hideLoading is called.
        loadTopicDetail();
        bindListeners();

        return rootView;
    }

    /**
     * Each listener gets this object as its owner.
     */
    private void bindListeners() {
        upToWallLayout.setOnClickListener(new OpenTopicWallListener(this));
        shareLayout.setOnClickListener(new ThrottledClickListener(this));
        saveToPicText.setOnClickListener(new SaveImageClickListener(this));
        copyUrlText.setOnClickListener(new CopyUrlClickListener(this));

        publicSwitch.setOnCheckedChangeListener(new TopicFlagSwitchListener(this));

        noTroubleSwitch.setOnCheckedChangeListener(new DoNotDisturbSwitchListener(this));

        noFreshSwitch.setOnCheckedChangeListener(new TopicSettingSwitchListener(this));

        acceptNewTalkSwitch.setOnCheckedChangeListener(new OtherTopicSettingSwitchListener(this));

        quitButton.setOnClickListener(new QuitClickListener(this));

        jubaoTaLayout.setOnClickListener(new ReportRoleClickListener(this));

        jubaoTopicLayout.setOnClickListener(new ReportTopicClickListener(this));
    }

    /**
     * Runs after the user confirms in QuitConfirmDialog. Unlike the other tasks here, it is
     * created with canCancel true.
     */
    final void quitTopic() {
        new QuitTopicTask(this, context, true).execute(new Void[0]);
    }

    /**
     * 话题设置(是否上墙,是否接受新人加入)
     */
    final void setTopicSetting(String allowJoin) {
        new SetTopicSettingTask(this, context, false, allowJoin).execute(new Void[0]);
    }

    /**
     * 设置话题标识
     *
     * @param isPublic "1" makes the topic public, "0" private
     */
    final void setTopicFlag(String isPublic) {
        new SetTopicFlagTask(this, context, false, isPublic).execute(new Void[0]);
    }


    /**
     * changeStatus goes to ToggleDisturbTask unchanged once the role check passes.
     */
    final void setDoNotDisturb(String changeStatus) {
        // A static roleId of "0" means the user has no role in the topic, and no request is sent.
        if ("0".equals(TopicDetailView.roleId)) {
            ToastUtil.showToast("您还没有参与话题");
            return;
        }
        new ToggleDisturbTask(this, context, false, changeStatus).execute(new Void[0]);
    }

    /**
     * 话题分享
     */
    @SuppressWarnings({"deprecation", "unused"})
    final void shareTopic() {
        // Title and text come from whatever the title and content views show at the moment of
        // sharing. The image path may be null if prepareShareImage failed.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(topicTitleText.getText().toString());
        oks.setTitleUrl(shareUrl);
        oks.setText(topicContentText.getText().toString());
        oks.setImagePath(shareImagePath);
        oks.setUrl(shareUrl);
        oks.setComment(shareUrl);
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 加载话题详情
     */
    private void loadTopicDetail() {
        // Called once from createView, after the loading view is shown.
        new LoadTopicTask(this, context, false).execute(new Void[0]);
    }

    /**
     * 隐藏加载界面
     */
    final void hideLoading() {
        // Reverses showLoading; the isRunning check means stop is called only on a running
        // animation.
        loadingLayout.setVisibility(View.GONE);
        bodyLayout.setVisibility(View.VISIBLE);
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    /**
     * 显示加载界面
     */
    private void showLoading() {
        // The body is hidden first, so only the loading view and its animation appear.
        bodyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    /**
     * 构造图片在SD卡中的路径
     */
    private void prepareShareImage() {
        // Both branches write the logo as a JPEG at quality 100, so an existing file is
        // overwritten on every call.
        FileOutputStream fos = null;
        try {
            // The path is the string returned by this call with UU2Me.jpg appended. Any failure
            // along the way, including in that call, sets shareImagePath to null in the catch.
            shareImagePath = com.mob.tools.b.i.e(context, null)
                    + "UU2Me.jpg";
            File imgFile = new File(shareImagePath);
            if (!imgFile.exists()) {
                imgFile.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.logo_share);
                fos = new FileOutputStream(imgFile);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } else {
                Bitmap pic = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.logo_share);
                fos = new FileOutputStream(imgFile);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            shareImagePath = null;
        } finally {
            // A failed write skips the close above; the stream is closed here all the same.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据图片列表加载图片并初始化ViewPager
     */
    final void loadPicViews() {
        // Builds one page per entry of picList, each with two image views: the 300 size goes into
        // img_50 and the 800 size into img_800.
        List<View> pics = new ArrayList<View>();
        for (int i = 0; i < picList.size(); i++) {
            LogUtil.e("pic50800=" + picList.get(i).getUrl().getS_800());
            LogUtil.e("pic50800=" + picList.get(i).getUrl().getS_50());
            View view = LayoutInflater.from(context).inflate(R.layout.viewpager_pic_50_800, null);
            final RoundCornerImageView thumbImage = (RoundCornerImageView) view.findViewById(R.id.img_50);
            final RoundCornerImageView bigImage = (RoundCornerImageView) view.findViewById(R.id.img_800);
            ImageLoader.getInstance().displayImage(picList.get(i).getUrl()
                            .getS_300(), thumbImage,
                    ImageLoaderOptions.list_options);
            // The large image's load is given an ImageLoadListener holding the small image view.
            ImageLoader.getInstance().displayImage(picList.get(i).getUrl()
                            .getS_800(), bigImage,
                    ImageLoaderOptions.list_options,
                    new ImageLoadListener(this, thumbImage)
            );
            pics.add(view);
        }
        // Pages are handed over only after all are built, so the dots and the adapter see the full
        // count.
        setupPager(pics);
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content             内容
     */
    public void generateQrCode(String content) {
        // Does nothing for null or empty content. A WriterException is printed and leaves the
        // image unchanged.
        try {
            if (null == content || "".equals(content) || content.length() < 1) {
                return;
            }
            // 生成二维码
            Hashtable<EncodeHintType, String> qrParam = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint makes the encoder write the content as UTF-8 bytes.
            qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8");   // 设置编码
            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is requested at the bitmap's own size, so each matrix cell maps to one
            // pixel.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, qrParam);
            // 为二维码数据赋颜色
            int[] data = new int[qrWidth * qrHeight];
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    // Row-major index: with qrWidth 700, the cell at x 3, y 2 lands at 2 × 700 + 3
                    // = 1403.
                    int offset = y * qrWidth + x;
                    if (matrix.get(x, y)) {
                        data[offset] = Color.BLACK;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            // The stride equals qrWidth, matching the row-major layout of data.
            bitmap.setPixels(data, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            qrCodeImage.setImageBitmap(bitmap);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在ViewPager中显示网络图片
     *
     * @param pics
     */
    private void setupPager(List<View> pics) {
        // Dots are added only when there is more than one page; the first dot starts selected.
        if (pics.size() > 1) {
            indicatorDots = new ImageView[pics.size()];
            //循环加入底部圆点
            for (int i = 0; i < pics.size(); i++) {
                currentDot = new ImageView(context);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 10 left and right, 2 top and bottom.
                dotParams.setMargins(10, 2, 10, 2);
                currentDot.setLayoutParams(dotParams);
                indicatorDots[i] = currentDot;
                if (i == 0) {
                    indicatorDots[i].setBackgroundResource(R.drawable.round_choose_yes);
                } else {
                    indicatorDots[i].setBackgroundResource(R.drawable.round_choose_no);
                }
                indicatorGroup.addView(indicatorDots[i]);
            }
        }
        advAdapter = new AdvAdapter(pics);
        // Tapping any page toggles the overlay.
        advAdapter.setmClickListener(new ToggleOverlayListener());
        advPager.setAdapter(advAdapter);
        advPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 切换背景遮罩显示
     */
    private void toggleOverlay() {
        // The mask's visibility is the state. If the mask is visible, it is hidden along with the
        // text, dots and QR views; otherwise all of them are shown again.
        if (blackMaskImage.getVisibility() == View.VISIBLE) {
            blackMaskImage.setVisibility(View.GONE);
            topicTitleText.setVisibility(View.GONE);
            topicContentText.setVisibility(View.GONE);
            topicUrlText.setVisibility(View.GONE);
            indicatorGroup.setVisibility(View.GONE);
            qrCodeImage.setVisibility(View.GONE);
            uuLayout.setVisibility(View.GONE);
            scanHintText.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.GONE);
        } else {
            blackMaskImage.setVisibility(View.VISIBLE);
            topicTitleText.setVisibility(View.VISIBLE);
            topicContentText.setVisibility(View.VISIBLE);
            topicUrlText.setVisibility(View.VISIBLE);
            indicatorGroup.setVisibility(View.VISIBLE);
            qrCodeImage.setVisibility(View.VISIBLE);
            uuLayout.setVisibility(View.VISIBLE);
            scanHintText.setVisibility(View.VISIBLE);
            qrCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面切换监听器
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int pageIndex, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pageIndex) {
            currentPageIndex.getAndSet(pageIndex);
            // Needs a dot for every page from setupPager. For pageIndex 2 of three pages, dot 2
            // gets round_choose_yes and dots 0 and 1 get round_choose_no.
            for (int i = 0; i < indicatorDots.length; i++) {
                indicatorDots[pageIndex].setBackgroundResource(R.drawable.round_choose_yes);
                if (pageIndex != i) {
                    indicatorDots[i].setBackgroundResource(R.drawable.round_choose_no);
                }
            }
        }
    }

    /**
     * Viewpager广告项的点击监听器
     */
    private class ToggleOverlayListener implements AdvAdapter.ItemClickListener {
        @Override
        public void onItemClick(int iPosition) {
            toggleOverlay();
        }
    }


}
