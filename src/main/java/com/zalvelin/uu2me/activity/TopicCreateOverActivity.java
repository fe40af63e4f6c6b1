/*
 * Confirmation screen shown after a topic is created. initView reads the topic from intent extras
 * and fills the title, content, URL and role name. It renders a QR code of the topic URL, sizes
 * the topic card from the screen width, and shows either a pager of the topic's pictures or, with
 * none, the colour background chosen from BG_COLOR. It needs TOPIC_URL, since the URL label calls
 * replace on it. setListener then wires the public switch, whose path leads to toPublic and
 * SetTopicPublicTask, and the save, copy, share and wall buttons. Sharing uses a JPEG of the share
 * logo that initImagePath writes at startup and showShare hands to OnekeyShare with the topic text
 * and URL.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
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
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.ColorToInt;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.PxToDp;
import com.zalvelin.uu2me.widget.RoundCornerImageView;
import com.zalvelin.uu2me.widget.RoundImageView;
import com.zalvelin.uu2me.widget.movablecheckbox.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TopicCreateOverActivity extends BaseActivity {
	/** 分享图片文件名 */
	private static final String FILE_NAME = "UU2Me.jpg";
	/** 是否分享出去 */
	boolean share = true;
	/** 话题对象 */
	String id;
	/** 话题url */
	String topicURL;
	/** 相关图片 */
	private ArrayList<String> listURL = new ArrayList<String>();
	/** <ul>1、逻辑：定义图片导航条队长度以及其他相关属性 */
	private ImageView[] imageViews = null;
	/** <ul>2、逻辑：定义变化的ImageView对象 */
	private ImageView imageView = null;
	/** <ul>3、逻辑：填充ViewPage页的适配器 */
	private ViewPager advPager = null;
	/** <ul>4、逻辑：点击切换 */
	private AtomicInteger what = new AtomicInteger(0);
	AdvAdapter mAdapter;

	/** 逻辑：定义checkBox */
	private SwitchButton sbFreshMan,sbToPublic,sbNoTrouble,sbAcceptNewTalk;
	/** 二维码的宽高*/
	private int QR_WIDTH, QR_HEIGHT;
	/** 二维码*/
	private ImageView imgErWeiMa;
	private RoundImageView imgHead;
	/** 角色名*/
	private TextView tvRoleName;
	/** 复制url*/
	private TextView tvCopyUrl;
	private ImageView img30Black;
	private LinearLayout lyContoller,lyShare,ly_up_to_wall;
	/** 逻辑：显示运营的布局 */
	private RelativeLayout ryColorPutin;
	private TextView tvTopicTitle,tvTopicContent,tvSaomiao,tv_uu_topic,tv_uu2me,tvTopicURL;
	private TextView tvSaveToPic;
	private String topicTitle,topicContent,imgHeadURL,roleName,ispublic,bgcolor;
	private int topicColorInt;
	private String testImage;
	public static boolean savepic = true;
	/**
	 * Static, so it refers to the indicator container of the most recently built instance; that
	 * instance drops it when destroyed.
	 */
	public static ViewGroup group;
	RelativeLayout ryTopicDetail;
	@Override
	public void initTitle() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
		if (group != null && group.getContext() == this) group = null;
		// Sent on every destroy, whatever the user did on this screen.
		sendBroadcast(new Intent("UP_DATA"));
		finish();
	}

	@Override
	public View initView() {
		UU2MeApplication.mlistAvtivity.add(this);
		ShareSDK.initSDK(this);
		initImagePath();
		id = getIntent().getStringExtra("TOPIC_ID");
		listURL = getIntent().getStringArrayListExtra("PIC_URL");
		// The extra's value, or the default resource, is replaced further down by the colour
		// ColorToInt derives from BG_COLOR.
		topicColorInt = getIntent().getIntExtra("TOPIC_COLOR_INT",R.drawable.topic_color_4);
		LogUtil.e("TOPIC_COLOR_INT4==2130838087");
		imgHeadURL = getIntent().getStringExtra("IMG_HEAD_URL");
		topicURL = getIntent().getStringExtra("TOPIC_URL");
		topicTitle = getIntent().getStringExtra("TOPIC_TITLE");
		topicContent = getIntent().getStringExtra("TOPIC_CONTENT");
		roleName = getIntent().getStringExtra("ROLE_NAME");
		ispublic = getIntent().getStringExtra("IS_PUBLIC");
		bgcolor =getIntent().getStringExtra("BG_COLOR");
		View view = View.inflate(this, R.layout.topic_create_over, null);
		ly_up_to_wall = (LinearLayout) view.findViewById(R.id.ly_up_to_wall);
		tv_uu_topic = (TextView) view.findViewById(R.id.tv_uu_topic);
		tv_uu2me = (TextView) view.findViewById(R.id.tv_uu2me);
		tvTopicTitle = (TextView) view.findViewById(R.id.tv_topic_title);
		tvTopicContent = (TextView) view.findViewById(R.id.tv_topic_content);
		tvSaomiao = (TextView) view.findViewById(R.id.tv_saomiaojiaru);
		tvTopicURL = (TextView) view.findViewById(R.id.tv_topic_url);
		lyShare = (LinearLayout) view.findViewById(R.id.ly_share);
		lyContoller = (LinearLayout) view.findViewById(R.id.ly_kongzhiqi);
		lyContoller.setVisibility(View.GONE);
		sbToPublic = (SwitchButton) view.findViewById(R.id.sb_topublic);
		sbNoTrouble = (SwitchButton) view.findViewById(R.id.sb_no_trouble);
		sbFreshMan = (SwitchButton) view.findViewById(R.id.sb_no_fresh);
		sbAcceptNewTalk = (SwitchButton) view.findViewById(R.id.sb_accept_new_talk);
		imgErWeiMa = (ImageView) view.findViewById(R.id.img_erweima);
		imgHead = (RoundImageView) view.findViewById(R.id.img_head);
		tvRoleName = (TextView) view.findViewById(R.id.tv_role_name);
		tvCopyUrl = (TextView) view.findViewById(R.id.tv_copy_url);
		advPager = (ViewPager) view.findViewById(R.id.adv_pager);
		group = (ViewGroup) view.findViewById(R.id.viewGroup);
		img30Black = (ImageView) view.findViewById(R.id.img_30black_persent);
		ryColorPutin = (RelativeLayout) view.findViewById(R.id.ry_color_putin);
		tvSaveToPic = (TextView) view.findViewById(R.id.tv_save_to_pic);
		ryTopicDetail = (RelativeLayout) view.findViewById(R.id.ry_topic_detail);
		/** 给文本内容赋值*/
		tvTopicURL.setText(topicURL.replace("http://", ""));
		tvTopicTitle.setText(topicTitle);
		tvTopicContent.setText(topicContent);
		tvRoleName.setText(roleName);
		// The QR bitmap is 300 dp square in pixels, so its size follows screen density;
		// createQRImage reads these fields and must run after them.
		QR_WIDTH = PxToDp.dip2px(this, 300);
		QR_HEIGHT = PxToDp.dip2px(this, 300);
		createQRImage(topicURL);
		ImageLoader.getInstance().displayImage(imgHeadURL, imgHead,ImageLoaderOptions.list_options);
		// This resource id, not the TOPIC_COLOR_INT extra, is what the background uses.
		topicColorInt = ColorToInt.getColor(bgcolor);
		ryColorPutin.setBackgroundResource(topicColorInt);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ryTopicDetail.getLayoutParams();
		// Height uses a 10 dp inset and width a 20 dp inset from UU2MeApplication.windowWith, so
		// the card is slightly taller than wide by the difference of the two.
		layoutParams.height = UU2MeApplication.windowWith - PxToDp.dip2px(this, 10);
		layoutParams.width = UU2MeApplication.windowWith - PxToDp.dip2px(this, 20);
		ryTopicDetail.setLayoutParams(layoutParams);
		/** 设置标题*/
		fl_home_leftview.setVisibility(View.GONE);
		tv_home_title.setVisibility(View.GONE);
		iv_home_rightview.setVisibility(View.GONE);
		tv_home_rightview.setText("完成");
		tv_home_rightview.setVisibility(View.VISIBLE);
		tv_home_rightview.setOnClickListener(new TopicDoneClickListener(TopicCreateOverActivity.this));
		// When windowWith is below 500 the texts shrink; setTextSize takes these values in scaled
		// pixels.
		if(UU2MeApplication.windowWith <500){
			tvTopicTitle.setTextSize(16);
			tvTopicContent.setTextSize(11);
			tvSaomiao.setTextSize(12);
			tv_uu_topic.setTextSize(16);
			tv_uu2me.setTextSize(12);
			tvTopicURL.setTextSize(10);
		}
		//添加图片
        try {
			// A missing PIC_URL extra leaves listURL null; the exception from size() is caught
			// below and the colour background stays visible. An empty list keeps that background
			// too, without an exception.
			if (listURL.size() > 0) {
			    img30Black.setVisibility(View.VISIBLE);
			    ryColorPutin.setVisibility(View.GONE);
			    createViewPager();
			} 
		} catch (Exception e) {
		    e.printStackTrace();
		}
		setListener();
		return view;
	}
	@Override
	public void initData() {
	}
	@Override
	public void onClick(View v) {
	}
	/** 勾选事件*/
	private void setListener() {
		// Only the string "1" means public; null or any other value leaves the switch off. The
		// state is set before PublicCheckListener is attached, so this initial value never reaches
		// it.
		if("1".equals(ispublic)){
			sbToPublic.setChecked(true);
		}else{
			sbToPublic.setChecked(false);
		}
		tvSaveToPic.setOnClickListener(new SavePicClickListener(TopicCreateOverActivity.this));
		tvCopyUrl.setOnClickListener(new CopyUrlClickListener(TopicCreateOverActivity.this));
		sbToPublic.setOnCheckedChangeListener(new PublicCheckListener(TopicCreateOverActivity.this));
		lyShare.setOnClickListener(new ShareClickListener(TopicCreateOverActivity.this));
		ly_up_to_wall.setOnClickListener(new ToTopicWallClickListener(TopicCreateOverActivity.this));
	}
	private void initViewPager(List<View> list_views) {
	    // Indicator dots are built only for two or more pages; with one picture imageViews stays
	    // null and no dots are added.
	    if (list_views.size() > 1) {
	        imageViews = new ImageView[list_views.size()];
	        for (int i = 0; i < list_views.size(); i++) {
	            imageView = new ImageView(TopicCreateOverActivity.this);
	            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
	                    LinearLayout.LayoutParams.WRAP_CONTENT,
	                    LinearLayout.LayoutParams.WRAP_CONTENT);
	            // Margins are raw pixels, not dp.
	            margin.setMargins(10, 2, 10, 2);
	            imageView.setLayoutParams(margin);
	            imageViews[i] = imageView;
	            if (i == 0) {
	                imageViews[i] 
	                        .setBackgroundResource(R.drawable.round_choose_yes);
	            } else {
	                imageViews[i] 
	                        .setBackgroundResource(R.drawable.round_choose_no);
	            }
	            // Dots go into the static group found in initView, the container of the instance
	            // building them.
	            group.addView(imageViews[i]);
	        }
	    }
	    mAdapter = new AdvAdapter(list_views);
	    mAdapter.setmClickListener(new AdvClickListener());
	    advPager.setAdapter(mAdapter);
	    advPager.setOnPageChangeListener(new PageChangeListener());
	    advPager.setOnTouchListener(new TopicTouchListener(
	            TopicCreateOverActivity.this));
	
	}
	private class AdvClickListener implements AdvAdapter.ItemClickListener {

	    @Override
	    public void onItemClick(int entry) {
	    }
	}

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

	    @Override
	    public void onPageScrollStateChanged(int arg0) {
	    }

	    @Override
	    public void onPageScrolled(int arg0, float arg1, int arg2) {
	    }

	    @Override
	    public void onPageSelected(int position) {
	        // what keeps the current page index.
	        what.getAndSet(position);

	        // Highlights the selected dot and dims the rest: on page 2 of 4, dot 2 uses
	        // round_choose_yes and dots 0, 1 and 3 use round_choose_no.
	        for (int i = 0; i < imageViews.length; i++) {
	        	
	            imageViews[position]
	                    .setBackgroundResource(R.drawable.round_choose_yes);
	
	            if (position != i) {
	                imageViews[i]
	                        .setBackgroundResource(R.drawable.round_choose_no);
	            }
	        }
	
	    }
	
	}
	/**
	 * 创建广告视图
	 * 
	 */
	private void createViewPager() {
		// One center-cropped, full-size RoundCornerImageView per URL, in listURL order, each
		// loaded asynchronously by ImageLoader.
		List<View> list_views = new ArrayList<View>();
		for (int i = 0; i < listURL.size(); i++) {
			final RoundCornerImageView viewRound = new RoundCornerImageView(TopicCreateOverActivity.this);
			viewRound.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			viewRound.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(listURL.get(i), viewRound,ImageLoaderOptions.list_options);
			list_views.add(viewRound);
		}
		initViewPager(list_views);
		// initViewPager creates mAdapter, so this call has to follow it.
		mAdapter.notifyDataSetChanged();
	}
	/** 创建二维码*/
    public void createQRImage(String url) 
    { 
        // A null or empty URL returns before anything is drawn, leaving imgErWeiMa unchanged; only
        // WriterException is caught below.
        try 
        { 
            //判断URL合法性 
            if (url == null || "".equals(url) || url.length() < 1) 
            { 
                return; 
            } 
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>(); 
            // Encodes the URL text as UTF-8, so non-ASCII characters survive in the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); 
            //图像数据转换，使用了矩阵转换 
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints); 
            // The array starts as zeros, which are fully transparent pixels, so only set modules
            // become opaque black and the light modules show whatever lies behind imgErWeiMa.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT]; 
            //下面这里按照二维码的算法，逐个生成二维码的图片， 
            //两个for循环是图片横列扫描的结果 
            for (int y = 0; y < QR_HEIGHT; y++) 
            { 
                for (int x = 0; x < QR_WIDTH; x++) 
                { 
                    // Row-major index: with QR_WIDTH 600, module (5, 2) lands at 2 * 600 + 5 =
                    // 1205.
                    if (bitMatrix.get(x, y)) 
                    { 
                        pixels[y * QR_WIDTH + x] = 0xff000000; 
                    } 
                } 
            } 
            //生成二维码图片的格式，使用ARGB_8888 
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888); 
            // Stride QR_WIDTH matches the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT); 
            imgErWeiMa.setImageBitmap(bitmap);
        } 
        catch (WriterException e) 
        { 
            e.printStackTrace(); 
        } 
    } 
    final void toPublic(String publicFlag) {
		// Each call starts a new task instance; publicFlag is passed through unchanged.
		new SetTopicPublicTask(
				TopicCreateOverActivity.this, TopicCreateOverActivity.this,
				false,  publicFlag).execute();
	}
    /**
     * 分享前调用，初始化分享图片路径并写入分享图片
     */
    private void initImagePath() {
    	try {
			// The share image path is that library directory plus FILE_NAME; both branches decode
			// logo_share and write it as quality-100 JPEG, overwriting any earlier file, the first
			// branch creating the file first.
			testImage = com.mob.tools.b.i.e(this, null) + FILE_NAME;
			File file = new File(testImage);
			if (!file.exists()) {
				file.createNewFile();
				// 获取本地位图
				Bitmap pic = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.logo_share);

				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				fos.flush();
				fos.close();
			} else {
				Bitmap pic = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.logo_share);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			// Any failure, including one from the library call or decoding, leaves testImage null,
			// so showShare then passes a null image path.
			t.printStackTrace();
			testImage = null;
		}
	}

	final void showShare() {
		// Calls initSDK again even though initView already did.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(tvTopicTitle.getText().toString());
		// titleUrl 跳转链接
		oks.setTitleUrl(topicURL);
		// text是分享文本
		oks.setText(tvTopicContent.getText().toString());
		// imagePath是图片的本地路径
		oks.setImagePath(testImage);
		// The topic URL fills every link field: title URL, URL, comment and site URL; title and
		// text come from the labels, not from the extras directly.
		oks.setUrl(topicURL);
		// comment是对这条分享的评论
		oks.setComment(topicURL);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(topicURL);

		// 启动分享GUI
		oks.show(this);
	}

}
