/*
 * Lets the user choose or create a role and then creates a topic under that role. Topic settings
 * arrive as intent extras in initView: picture IDs and URLs, colour, title, description and
 * privacy. The picture IDs are joined into pic_ids. Two square panels sized from the screen width
 * hold a role gallery and a create form that starts slid off-screen. Roles load through
 * LoadRolesTask at start and again on each "UP_ROLE" broadcast. A new role gets either a cropped
 * camera or gallery photo or a preset avatar, and is uploaded with its nickname. On success,
 * solveData stores the new role and starts CreateTopicTask.
 */
package com.zalvelin.uu2me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.adapter.RoleGalleryAdapter;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.beans.MyFigure;
import com.zalvelin.uu2me.beans.WallTopicDetailVo;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.PxToDp;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.BitmapUtiles;
import com.zalvelin.uu2me.widget.ConfirmDialog;
import com.zalvelin.uu2me.widget.ImageFileWriter;
import com.zalvelin.uu2me.widget.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatRoleActivity extends BaseActivity{
	TextView tvUseThisFirst,tvCreate;
	private TextView tvUseThisSecond;
	//创建用户控件
	private EditText dit_name;
	/**
	 * Cropped avatar set in onActivityResult; when photoState is 1 it is shrunk and written to a
	 * file before the upload.
	 */
	private Bitmap photo;
	private File file;
	/**
	 * Base64 text of the cropped avatar's JPEG bytes, set in onActivityResult.
	 */
	private String picStr;

	private LinearLayout lyChooseOne,lyCreateOne;//一键和自己创建用户
	
	private String name;//用户不能为空
	String IMG_HEAD_URL;
	String roleName;//昵称
	String ispublic,title,description,bgcolor;

	ArrayList<String> listPicURL=new ArrayList<String>();
	String category_id="-1";//话题类型
	String wall_id = "1";//话题墙id
	/**
	 * Comma-separated picture IDs built in initView; for example, IDs 7 and 9 become "7,9".
	 */
	String pic_ids="";
	String isgroup="-1";//聊天模式
	private String lat,lng,city_id,province_id; //经纬度
	String mWeidu,mJingdu;
	private String  create_id;
	/**
	 * ID of the role created by the last successful upload, set in solveData.
	 */
	String author_id;
	WallTopicDetailVo topicOne;
	//头像控件
	RoundImageView imgHead;

	private ImageView imgGoCreateRole;//打开角色设置
	ImageView imgOneToOne,imgGroupChat;//聊天模式
	LinearLayout lyGoCreateRole;//创建角色
	private LinearLayout lyGroupChat,lyOneToOne;//模式
	TextView tv_liaotianmoshi;//聊天模式字样
	
	Gallery gallery;
	List<MyFigure.Data> list;
	RoleGalleryAdapter adapter;
	/**
	 * Request codes for onActivityResult: PHOTOHRAPH for the camera, PHOTOZOOM for a picked image
	 * to crop, and PHOTORESOULT for the crop output.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照 
	public static final int PHOTOZOOM = 2; // 缩放 
	public static final int PHOTORESOULT = 3;// 结果 
	public static final int ROLE = 4;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Drawable resource ID for the topic colour; it defaults to topic_color_4 when the extra is
	 * missing.
	 */
	int topicColorInt;
	private ArrayList<String> listPicID = new ArrayList<String>();
	/**
	 * This screen's own receiver, registered in initTitle and unregistered in onDestroy.
	 */
	public RoleUpdateReceiver receiver;
	
	@Override
	public void initTitle() {
	
		 // Listens for "UP_ROLE" broadcasts through the filter field, which is initialised when
		 // the object is constructed and so is ready by the time this runs.
		 try {  
			 	receiver=new RoleUpdateReceiver();
			    registerReceiver(receiver, filter);  
		    } catch(Exception e) {  
		    }  

		
		
		//向左按钮		
		iv_home_leftview.setBackgroundResource(R.drawable.back);
		//隐藏向右按钮
		iv_home_rightview.setVisibility(View.GONE);
		//向左标题
		tv_home_title.setText("创建话题");
		
		
	
		
	}
	
	/**
	 * Action that a role refresh broadcast must carry for the receiver to get it.
	 */
	IntentFilter filter = new IntentFilter("UP_ROLE");  
	
	class RoleUpdateReceiver extends BroadcastReceiver {
		 @Override  
		    public void onReceive(Context context, Intent intent) {  
			 // Reloads roles with type 1, rather than the 0 used for the first load in initView.
			 getRoles(1);
		    }  
	}
	@Override
	public View initView() {
		UU2MeApplication.mlistAvtivity.add(this);	

		// A missing extra gives null; the size() call below then throws inside the try, and
		// pic_ids stays empty.
		listPicID=getIntent().getStringArrayListExtra("PIC_ID");       //图片ID
		listPicURL=getIntent().getStringArrayListExtra("PIC_URL");     //图片Url
		topicColorInt=getIntent().getIntExtra("TOPIC_COLOR_INT",R.drawable.topic_color_4);    //背景颜色设置值
		LogUtil.e("TOPIC_COLOR_INT=="+topicColorInt);
		
		    description=getIntent().getStringExtra("description");           //描述
		    title=getIntent().getStringExtra("title");                      //名称
		    ispublic=getIntent().getStringExtra("ispublic");                //私密
		    bgcolor=getIntent().getStringExtra("BG_COLOR");                 //背景颜色
		    
		try {
			if(listPicID.size()>0){
				for(int i=0;i<listPicID.size();i++){
					pic_ids+=listPicID.get(i)+",";		
					LogUtil.e("listPicID="+listPicID.get(i));
				}
			}
			// Drops the trailing comma, so "7,9," becomes "7,9". With no IDs the string is empty,
			// substring(0,-1) throws, and the catch leaves pic_ids as "".
			pic_ids=pic_ids.substring(0,pic_ids.length()-1);
			LogUtil.e("listPicID="+pic_ids);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		    initData();
		//填充主布局
		 View view=View.inflate(this, R.layout.activity_create_role, null);
		 imgGroupChat=(ImageView) view.findViewById(R.id.img_group_chat);//群聊
		 
		 imgOneToOne=(ImageView) view.findViewById(R.id.img_one_to_one);//一对一
		 lyGroupChat=(LinearLayout) view.findViewById(R.id.ly_group_chat);
		 lyOneToOne=(LinearLayout) view.findViewById(R.id.ly_one_to_one);
		 tv_liaotianmoshi=(TextView) view.findViewById(R.id.tv_liaotianmoshi);

		 lyGoCreateRole=(LinearLayout) view.findViewById(R.id.ly_go_create_role);
		 imgGoCreateRole=(ImageView) view.findViewById(R.id.img_go_create_role);

		 imgHead=(RoundImageView) view.findViewById(R.id.img_head);
		 dit_name=(EditText) view.findViewById(R.id.et_nick_name);
		 
		 gallery=(Gallery) view.findViewById(R.id.gallery);
		 list=new ArrayList<MyFigure.Data>();
		 adapter=new RoleGalleryAdapter(this,list);
		 gallery.setAdapter(adapter);
		 gallery.setOnItemSelectedListener(new RoleSelectedListener(this));
		 
		 fl_home_leftview.setOnClickListener(new QuitDialogClickListener(this));
		 
		 // The back view gets a listener but is hidden, so back presses are handled by onKeyDown.
		 fl_home_leftview.setVisibility(View.GONE);
		 
		 
		 
		 tvCreate=(TextView) view.findViewById(R.id.tv_create);//创建角色
		 lyCreateOne=(LinearLayout) view.findViewById(R.id.ly_create_role);
		 lyChooseOne=(LinearLayout) view.findViewById(R.id.ly_choose_role);
		 
		 // Both panels are made square with a side equal to the screen width minus 20dp in pixels;
		 // for example, if 20dp converts to 60px on a 1080px wide screen, each side is 1020px.
		 RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) lyChooseOne.getLayoutParams();
		 params.height=UU2MeApplication.windowWith-PxToDp.dip2px(this, 20);
		 params.width=UU2MeApplication.windowWith-PxToDp.dip2px(this, 20);
		 lyChooseOne.setLayoutParams(params);
		 
		 RelativeLayout.LayoutParams paramsCreate= (RelativeLayout.LayoutParams) lyCreateOne.getLayoutParams();
		 paramsCreate.height=UU2MeApplication.windowWith-PxToDp.dip2px(this, 20);
		 paramsCreate.width=UU2MeApplication.windowWith-PxToDp.dip2px(this, 20);
		
		 lyCreateOne.setLayoutParams(paramsCreate);
		 // Moves the create panel 1500px to the right with zero duration so that only the choose
		 // panel shows at first.
		 ViewPropertyAnimator.animate(lyCreateOne).translationXBy(1500).setDuration(0).start();
		 tvCreate.setOnClickListener(new AddRoleClickListener2(this));
		 
		 tvUseThisFirst=(TextView) view.findViewById(R.id.tv_usethis_first);//一键创建
		 tvUseThisSecond=(TextView) view.findViewById(R.id.tv_usethis_second);
		 tvUseThisFirst.setOnClickListener(new CreateTopicClickListener(this));//一键创建
		 tvUseThisSecond.setOnClickListener(new UploadRoleClickListener(this));
			
		 imgHead.setOnClickListener(new AvatarClickListener(this));

		   //打开设置角色
		 imgGoCreateRole.setOnClickListener(new OpenSettingCardListener(this));
		 
		 lyGroupChat.setOnClickListener(new GroupChatModeListener(this));
		 lyOneToOne.setOnClickListener(new OneToOneModeListener(this));

		 // First role load, with type 0; the gallery's list is empty until roles arrive.
		 getRoles(0);
		return view;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
		// Unregisters the receiver registered in initTitle; if it stayed registered after
		// destruction, Android would report it as a leaked receiver.
		this.unregisterReceiver(receiver);
	}

	@Override
	public void initData() {
	}
	
	@Override
	public void onClick(View v) {
	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to 200x200 and returned as bitmap data
	 * in the result extras, delivered under PHOTORESOULT.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		// 启动截取操作，之后返回的是在PHOTORESOULT状态中.
		startActivityForResult(intent, PHOTORESOULT);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera results pass even without an intent, because the photo is read from temp.jpg
		// rather than from the returned data; every other case needs data.
		if (data != null || requestCode==PHOTOHRAPH) {
			switch (requestCode) {
			case PHOTOHRAPH:
				// A cancelled camera leaves nothing to crop.
				if (resultCode != RESULT_CANCELED) {
					// Crops temp.jpg in the external storage root, which is where the captured
					// photo is read from; a cancelled capture skips this step.
					startPhotoZoom(Uri.fromFile(new File(Environment
							.getExternalStorageDirectory() + "/temp.jpg")));
				}
				break;
			case PHOTOZOOM:
				try {
					// Crops the picked image's URI; any failure here is only logged.
					startPhotoZoom(data.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case PHOTORESOULT:
				if (data != null) {

					Uri uriAvatar = data.getData();
				
					Bundle extras = data.getExtras();
					if (extras != null) {
					
						try {
							// Bitmap from the crop's "data" extra. photoState 1 marks a
							// user-supplied photo, and both upLoadRole and solveData check for it.
							photo = extras.getParcelable("data");

							UU2MeApplication.photoState=1;
							imgHead.setImageBitmap(photo);

							//转为Base64字符串
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
							byte[] urlBmp = baos.toByteArray();
							// Flag 0 is Base64.DEFAULT, which inserts line breaks into the output.
							picStr = Base64.encodeToString(urlBmp, 0, urlBmp.length, 0);
							LogUtil.d("url", picStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	}
	/**
	 * Handles the role upload response. Only resCode 1 saves the own photo as the avatar and goes
	 * on to create the topic.
	 */
	final void solveData(String result){
		// Parses the upload reply into Lands; a resCode of 1 means success.
		Lands lands=JsonUtil.parseJsonToBean(result, Lands.class);
		
		// Saves the uploaded photo locally as "headpng" only when the upload succeeded and the
		// photo was the user's own (photoState 1).
		if(UU2MeApplication.photoState==1&&lands.resCode==1){
			ImageFileWriter.save(photo, "headpng");
			
		}

		if(lands.resCode==1){
			UU2MeApplication.state=true;
			ToastUtil.showToast(lands.resDesc);
			// Keeps the new role's ID and its s_150 photo URL for the topic creation that follows.
			author_id=lands.data.new_role_id;
			IMG_HEAD_URL=lands.data.new_role_photo.s_150;
			
			// When the returned role ID differs from the stored one, the stored login data is
			// replaced by this reply. The old token is copied across first so later requests, such
			// as the upload map, keep sending it.
			if(lands.data.role_id!=UU2MeApplication.lands.data.role_id){//非第一次创建
				String token=UU2MeApplication.lands.data.token;
			
				UU2MeApplication.state=true;
				UU2MeApplication.lands=lands;
				UU2MeApplication.lands.data.token=token;
			
			}
			// createTopic ignores its argument.
			createTopic("");
		
		}
		
	}
	
	/**
	 * Validates the input and then uploads. photoState 0 means no avatar was chosen and an empty
	 * nickname also stops the upload; each case only shows a prompt. photoState 1 posts the shrunk
	 * photo file, and photoState 2 posts only the preset avatar name, both to the same endpoint.
	 * Any other photoState sends nothing.
	 */
	final  void  upLoadRole(){
		// Shown before validation, so it also appears when one of the prompts follows.
		ToastUtil.showToast("请稍等……");
		name=dit_name.getText().toString().trim();
		
		if(UU2MeApplication.photoState==0){//未选择头像
			ToastUtil.showToast("请选择头像");
		}else if(TextUtils.isEmpty(name)){
			ToastUtil.showToast("请输入昵称");	
		}else{
			
			roleName=name;

			//如果更改了头像
			String path = null;
			if(UU2MeApplication.photoState==1){
				// Caps the bitmap with maxBitmap250 before it is written to the upload file.
				photo=BitmapUtiles.maxBitmap250(photo);
				
				file=ImageFileWriter.save(photo, "headpng12312312");
			
			   path=HttpHelps.baseUrlpic+"mod=image&func=do_addrole_upload";
			   Map<String,String> map=new HashMap<String,String>();
			   map.put("uid", UU2MeApplication.lands.data.uid);//用户ID
				map.put("role_nickname", name);//角色昵称
				map.put("token", UU2MeApplication.lands.data.token);
				RoleFileCallback mAction=new RoleFileCallback(this);
				mAction.post(path, file, map, 0);

			}else if(UU2MeApplication.photoState==2){
				// Preset avatar names are numbered from 1, so position 0 gives "hp_1.jpg".
				String  photo_id="hp_"+(UU2MeApplication.photoPosition+1)+".jpg";
				path=HttpHelps.baseUrlpic+"mod=image&func=do_addrole_upload";
				   Map<String,String> map=new HashMap<String,String>();
				  map.put("uid", UU2MeApplication.lands.data.uid);//用户ID
				  map.put("role_nickname", name);//角色昵称
				  map.put("photo_id", photo_id);//角色头像ID
				  map.put("token", UU2MeApplication.lands.data.token);
				  RoleHttpCallback mAction=new RoleHttpCallback(this);
				  mAction.post(path, map, 0, "");
				
			}


		}

	}
	
	
	private void getRoles(int type){
		new LoadRolesTask(this,this,true,type).execute();
	}
	
	/**
	 * roleImg is not used here.
	 */
	final void createTopic(String roleImg){//创建角色成功后 使用该角色创建话题
		new CreateTopicTask(this,this,true).execute();
	}

	
	/**
	 * Back opens the exit confirmation instead of its default handling; other keys get theirs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back handling, so the screen
		// stays open behind the confirmation dialog.
		if(keyCode!=KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		ConfirmDialog confirmDialog=new ExitConfirmDialog2(this, this, "退出后放弃创建此话题...");
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
		return false;
	}

}
