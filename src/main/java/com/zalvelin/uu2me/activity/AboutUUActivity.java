/*
 * Shows the about screen with the title bar, the installed version name, a share row and an
 * agreement link. initView first writes a JPEG copy of the share logo to disk and then inflates
 * the layout, so that showShare can pass that file's path to the one-key share panel. initData
 * reads the version name, version code and channel from the package manager and then starts a
 * version check task. showDialogs builds the update dialog and hands the download URL to its OK
 * listener. The screen joins the shared activity list in initTitle and leaves it in onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.widget.NewsVersionDialog;

import java.io.File;
import java.io.FileOutputStream;

/***
 * 关于UU界面
 */
public class AboutUUActivity extends BaseActivity {
	/**
	 * File name appended to the directory looked up in initImagePath; the logo JPEG is written
	 * under this name.
	 */
	private final static String FILE_NAME="UU2Me.jpg";
	private RelativeLayout rl_about_uu_share;
	private TextView tv_about_uu_agreement;
	/**
	 * Full path of the share logo image, or null when writing it failed; the share panel receives
	 * it as its image path.
	 */
	private String  testImage;
	private TextView tv_version;
	String channelName1;
	String version;
	int versionCode;
	RelativeLayout rl_about_uu_news;
	Intent version_intent;
	TextView tv_about_uu_news,tv_news;  //版本更新

	boolean share=true;
	@Override
	public void initTitle() {
		tv_home_title.setText("关于UUtoMe");//标题
		iv_home_rightview.setVisibility(View.GONE);//右按钮

		iv_home_leftview.setBackgroundResource(R.drawable.back);
		UU2MeApplication.mlistAvtivity.add(this);
	}

	@Override
	public View initView() {
		ShareSDK.initSDK(this);
		
		
		//图标路径
		initImagePath();
		//填充主布局
		View view=View.inflate(this, R.layout.activity_about_uu, null);
		rl_about_uu_share=(RelativeLayout) view.findViewById(R.id.rl_about_uu_share);
		rl_about_uu_news=(RelativeLayout) view.findViewById(R.id.rl_about_uu_news);
		tv_about_uu_news =(TextView) view.findViewById(R.id.tv_about_uu_news);
		tv_news=(TextView) view.findViewById(R.id.tv_news);
		tv_about_uu_agreement=(TextView) view.findViewById(R.id.tv_about_uu_agreement);
		tv_version=(TextView) view.findViewById(R.id.tv_version);
		return view;
	}
	
	
	@Override
	public void initData() {
		rl_about_uu_share.setOnClickListener(new AboutUUClickListener(this));
		tv_about_uu_agreement.setOnClickListener(new ProtocolClickListener(this));
		
		
		//版本更新
				PackageInfo packageInfo;
				// If the package lookup fails, version stays null and the version label keeps its
				// layout text, but the check task below still starts.
				try {
					packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					version = packageInfo.versionName;// 版本名
					versionCode = packageInfo.versionCode;// 版本号
					// Channel name read from the manifest meta-data; here it is only logged.
					channelName1=getChannelName(this);
					LogUtil.e("channelName1 ="+channelName1);
					LogUtil.e("version ="+version);
					LogUtil.e("versionCode ="+versionCode);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}				
				if(version!=null){
					tv_version.setText(version);
				}
				new VersionCheckTask(this,this,false).execute();
				
	}
	
	
	/**
	 * Builds a cancellable update dialog that shows the new version and its description; the OK
	 * button's listener receives the url and the dialog itself.
	 */
	final void showDialogs(String version,String desc,String url){
		NewsVersionDialog  versions = new NewsVersionDialog(this);
        versions.setVersionInfo(version, desc);
		versions.okButton.setOnClickListener(new AboutVersionClickListener(this,url,versions));
		versions.setCancelable(true);
		versions.setCanceledOnTouchOutside(true);
		versions.show();
		
	}
	
	/**
	 * Returns the string stored under the UMENG_CHANNEL meta-data key, or null when the activity,
	 * package manager, application info or meta-data is missing, or when the package is not found.
	 */
	private String getChannelName(Activity activity){
	    if (activity == null){
	        return null;
	    }
	    String channelName = null;
	    try{
	        PackageManager packageManager = activity.getPackageManager();
	        if (packageManager != null){
	            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(),
	                    PackageManager.GET_META_DATA);
	            if (applicationInfo != null){
	                if (applicationInfo.metaData != null){
	                    channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
	                }
	            }

	        }
	    } catch (PackageManager.NameNotFoundException e){
	        e.printStackTrace();
	    }

	    return channelName;
	}
	
	@Override
	public void onClick(View v) {

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);

	}
	
	/**
	 * 文件路径
	 */
	private  void initImagePath() { 
		// Both branches decode the logo and write it at JPEG quality 100, so an existing file is
		// overwritten each time the screen is created; the first branch differs only in creating
		// the empty file beforehand.
		try{ 
			testImage = com.mob.tools.b.i.e(this, null) + FILE_NAME; 
			File file = new File(testImage); 
			if(!file.exists()) {         
				file.createNewFile(); 
				Bitmap pic = BitmapFactory.decodeResource(getResources(),         R.drawable.logo_share); 
				FileOutputStream fos = new FileOutputStream(file); 
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos); 
				fos.flush(); 
				fos.close(); 
			}else{
				Bitmap pic = BitmapFactory.decodeResource(getResources(),         R.drawable.logo_share); 
				FileOutputStream fos = new FileOutputStream(file); 
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos); 
				fos.flush(); 
				fos.close(); 
			}
		} catch(Throwable t) {  
			t.printStackTrace();    
			testImage = null;  
		} 
	} 
	
//分享应用
	final void showShare(){
		
	        // Initialised again here; the panel reads testImage, so initImagePath must already
	        // have run.
	        ShareSDK.initSDK(this);
	        OnekeyShare oks = new OnekeyShare();
	        
	       //关闭SSO授权
	       oks.disableSSOWhenAuthorize();
	        // title标题
	             oks.setTitle("分享一个APP");
	             oks.setTitleUrl("http://www.appsite.example");
	       //text是分享文本
	           oks.setText("UU-让沟通更及时");
	       //imagePath是图片的本地路径
	            oks.setImagePath(testImage);
	       //url是分享链接
	            oks.setUrl("http://www.appsite.example");
	       //comment是对这条分享的评论
	           oks.setComment("http://www.appsite.example");
	       //site是分享此内容的网站名称
	           oks.setSite(getString(R.string.app_name));
	       //siteUrl是分享此内容的网站地址
	           oks.setSiteUrl("http://www.appsite.example");	
	       //启动分享GUI
	           oks.show(this);
	   }

}
