/*
 * Second step of creating a topic: it takes the topic's text, visibility, colour and picture ids
 * from the previous screen, then lets the user pick an existing role or make a new one to post as.
 * A role list loader runs on start and again for every "UP_ROLE" broadcast. A new role's head
 * comes from the camera or gallery through the system crop activity, upLoadRole sends it with the
 * nickname, and solveData handles the reply, may replace the global login data and then starts
 * topic creation. UU2MeApplication.photoState links these steps: 0 means no head, 1 a cropped
 * bitmap, 2 a preset head sent by id.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.adapter.RoleAdapter;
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

public class CreatRoleSecondActivity extends BaseActivity
{
	private LinearLayout lyCreateOne;
	private LinearLayout lyChooseOne;

	TextView tvUseThisFirst;
	private TextView tvUseThisSecond;
	RoundImageView imgHead;
	public static final int ROLE = 4;
	private Bitmap photo;
	/** 用来标识请求照相功能的activity */
	public static final int PHOTOHRAPH = 1;
	/** 用来标识请求 gallery 的 activity */
	public static final int PHOTOZOOM = 2;
	/** 用来标识请求裁剪图片的 activity */
	public static final int PHOTORESOULT = 3;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private LinearLayout lyGroupChat;
	private LinearLayout lyOneToOne;
	ImageView imgGroupChat;
	ImageView imgOneToOne;
	LinearLayout lyGoCreateRole;
	private ImageView imgGoCreateRole;
	TextView tvCreate;
	private GridView gvRoles;
	RoleAdapter rolesAdapter;
	private EditText ditName;
	private File file;

	/**
	 * Base64 text of the cropped head as a quality-100 JPEG, filled in by onActivityResult.
	 */
	private String picStr;
	String mWeidu;
	String mJingdu;

	String roleName;
	private String lng;
	List<MyFigure.Data> list;
	ArrayList<String> listPicURL = new ArrayList<String>();
	TextView tvChatType;

	String categoryId = "-1";
	String wallId = "1";
	private String lat;

	private String province_id;
	private String city_id;
	WallTopicDetailVo topicOne;

	String ispublic;
	String title;
	String description;
	String bgcolor;
	int topicColorInt;
	private ArrayList<String> listPicID = new ArrayList<String>();
	/**
	 * Comma-joined picture ids from the "PIC_ID" extra, built in initView; stays "" when there are
	 * none.
	 */
	String picIds = "";
	String isgroup = "-1";
	private String name;
	String imgHeadUrl;
	// 注册广播 收到后刷新角色列表
	RoleUpdateReceiver receiver;

	/**
	 * Reloads the role list for each matching broadcast while the receiver is registered.
	 */
	class RoleUpdateReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			getRoles(1);
		}
	}

	public static final int NONE = 0;
	String author_id;
	IntentFilter filter = new IntentFilter("UP_ROLE");

	@Override
	public void initTitle()
	{
		try
		{
			// This screen's own receiver, unregistered in onDestroy, so registration must succeed
			// here for that unregister call to work.
			receiver = new RoleUpdateReceiver();
			// 只接收UP_ROLE这个Action的广播
			registerReceiver(receiver, filter);
		}
		catch (Exception e)
		{
		}
		iv_home_leftview.setBackgroundResource(R.drawable.back);
		iv_home_rightview.setVisibility(View.GONE);
		tv_home_title.setText("创建话题");
	}

	@Override
	public View initView()
	{
		UU2MeApplication.mlistAvtivity.add(this);
		listPicID = getIntent().getStringArrayListExtra("PIC_ID");

		listPicURL = getIntent().getStringArrayListExtra("PIC_URL");
		// The colour is a drawable resource id; R.drawable.topic_color_4 is used when the extra is
		// absent.
		topicColorInt = getIntent().getIntExtra("TOPIC_COLOR_INT", R.drawable.topic_color_4);
		LogUtil.e("TOPIC_COLOR_INT==" + topicColorInt);
		// 话题的描述
		description = getIntent().getStringExtra("description");
		// 话题命题
		title = getIntent().getStringExtra("title");
		// 是否公开话题
		ispublic = getIntent().getStringExtra("ispublic");
		// 背景颜色
		bgcolor = getIntent().getStringExtra("BG_COLOR");
		try
		{
			if (listPicID.size() > 0)
			{
				for (int i = 0; i < listPicID.size(); i++)
				{
					picIds += listPicID.get(i) + ",";
					LogUtil.e("listPicID=" + listPicID.get(i));
				}
			}

			// Drops the trailing comma: ids "7" and "9" give "7,9," and then "7,9". With an empty
			// list substring(0, -1) throws, and with a null list size() throws; either way the
			// catch leaves picIds as "".
			picIds = picIds.substring(0, picIds.length() - 1);
			LogUtil.e("listPicID=" + picIds);
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
		initData();
		View view = View.inflate(this, R.layout.activity_create_role_second, null);
		gvRoles = (GridView) view.findViewById(R.id.gv_roles);
		
		// The adapter starts on an empty list; getRoles(0) at the end of initView starts the
		// loader.
		list = new ArrayList<MyFigure.Data>();
		
		rolesAdapter = new RoleAdapter(CreatRoleSecondActivity.this, list);
		rolesAdapter.setRoleAdapterListener(new RoleAdapterListener(this));
		gvRoles.setAdapter(rolesAdapter);

		imgGroupChat = (ImageView) view.findViewById(R.id.img_group_chat);
		imgOneToOne = (ImageView) view.findViewById(R.id.img_one_to_one);
		lyGroupChat = (LinearLayout) view.findViewById(R.id.ly_group_chat);
		lyOneToOne = (LinearLayout) view.findViewById(R.id.ly_one_to_one);
		tvChatType = (TextView) view.findViewById(R.id.tv_liaotianmoshi);
		lyGoCreateRole = (LinearLayout) view.findViewById(R.id.ly_go_create_role);

		imgGoCreateRole = (ImageView) view.findViewById(R.id.img_go_create_role);

		imgHead = (RoundImageView) view.findViewById(R.id.img_head);
		ditName = (EditText) view.findViewById(R.id.et_nick_name);

		// The on-screen back button gets the quit listener but is hidden right after, so the
		// hardware back key in onKeyDown is the way out.
		fl_home_leftview.setOnClickListener(new QuitDialogClickListener(this));
		fl_home_leftview.setVisibility(View.GONE);
		tvCreate = (TextView) view.findViewById(R.id.tv_create);

		lyCreateOne = (LinearLayout) view.findViewById(R.id.ly_create_role);
		lyChooseOne = (LinearLayout) view.findViewById(R.id.ly_choose_role);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lyChooseOne.getLayoutParams();
		// Both panels are made square with side equal to the window width less 20dp: at 1080 px
		// wide, with dip2px(20) giving 60, the side is 1020 px.
		params.height = UU2MeApplication.windowWith - PxToDp.dip2px(CreatRoleSecondActivity.this, 20);
		params.width = UU2MeApplication.windowWith - PxToDp.dip2px(CreatRoleSecondActivity.this, 20);

		lyChooseOne.setLayoutParams(params);

		RelativeLayout.LayoutParams paramsCreate = (RelativeLayout.LayoutParams) lyCreateOne.getLayoutParams();
		paramsCreate.height = UU2MeApplication.windowWith - PxToDp.dip2px(CreatRoleSecondActivity.this, 20);
		paramsCreate.width = UU2MeApplication.windowWith - PxToDp.dip2px(CreatRoleSecondActivity.this, 20);

		lyCreateOne.setLayoutParams(paramsCreate);

		// With duration 0 the create panel is shifted 1500 px to the right at once, with no
		// visible animation.
		ViewPropertyAnimator.animate(lyCreateOne).translationXBy(1500).setDuration(0).start();
		// tvCreate and tvUseThisFirst share the same listener class.
		tvCreate.setOnClickListener(new UseFirstRoleClickListener(this));

		tvUseThisFirst = (TextView) view.findViewById(R.id.tv_usethis_first);
		tvUseThisSecond = (TextView) view.findViewById(R.id.tv_usethis_second);
		tvUseThisFirst.setOnClickListener(new UseFirstRoleClickListener(this));
		tvUseThisSecond.setOnClickListener(new UseSecondRoleClickListener(this));
		imgHead.setOnClickListener(new HeadPhotoClickListener(this));
		imgGoCreateRole.setOnClickListener(new OpenSettingCardListener(this));
		lyGroupChat.setOnClickListener(new GroupChatClickListener(this));
		lyOneToOne.setOnClickListener(new OneToOneClickListener(this));
		getRoles(0);
		return view;
	}

	@Override
	public void initData()
	{

	}

	@Override
	public void onClick(View v)
	{

	}

	/**
	 * 裁剪图片方法实现
	 *
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri)
	{
		// Asks the system crop activity for a 1:1 crop scaled to 200×200 and returned inside the
		// result Intent ("return-data"), which comes back as PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	/**
	 * 选择图片后，获取图片的路径
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the camera request may return without an Intent, because its picture is read from
		// temp.jpg instead; any other result without data is ignored.
		if (data == null && requestCode != PHOTOHRAPH)
		{
			return;
		}
		switch (requestCode)
		{
			case PHOTOHRAPH:
				// A cancelled camera leaves nothing to crop.
				if (resultCode == RESULT_CANCELED)
				{
					break;
				}
				// 设置文件保存路径这里放在跟目录下
				File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
				Uri uri = Uri.fromFile(picture);
				startPhotoZoom(uri);
				break;

			case PHOTOZOOM:
				try
				{
					// Gallery result: the picked image's Uri goes to the crop step; an exception
					// is logged and the head stays unchanged.
					startPhotoZoom(data.getData());

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;

			case PHOTORESOULT:
				if (data != null)
				{
					Uri tempUri = data.getData();
					Bundle extras = data.getExtras();
					if (extras != null)
					{// 这里是有些拍照后的图片是直接存放到Bundle中的所以我们可以从这里面获取Bitmap图片
						try
						{
							// With return-data the cropped bitmap arrives under "data"; photoState
							// 1 tells upLoadRole to upload this bitmap.
							photo = extras.getParcelable("data");
							UU2MeApplication.photoState = 1;
							imgHead.setImageBitmap(photo);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
							byte[] b = baos.toByteArray();
							// The JPEG bytes are kept as Base64 text in picStr.
							picStr = Base64.encodeToString(b, 0, b.length, Base64.DEFAULT);
							LogUtil.d("url", picStr);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
		unregisterReceiver(receiver);
	}

	final void upLoadRole()
	{
		// The wait toast appears before validation, so it shows even when a check below fails.
		ToastUtil.showToast("请稍等……");
		name = ditName.getText().toString().trim();
		// Checks run in order, a head first and then a non-blank nickname; a failing check only
		// shows a toast.
		if (UU2MeApplication.photoState == 0)
		{
			ToastUtil.showToast("请选择头像");
		}
		else if (TextUtils.isEmpty(name))
		{
			ToastUtil.showToast("请输入昵称");
		}
		else
		{
			roleName = name;
			if (UU2MeApplication.photoState == 1)
			{
				// State 1: the bitmap is reduced by maxBitmap250, written to a file and posted as
				// a multipart upload with uid, nickname and token.
				photo = BitmapUtiles.maxBitmap250(photo);
				this.file = ImageFileWriter.saveBitmap(photo, "headpng12312312");

				String url = HttpHelps.baseUrlpic + "mod=image&func=do_addrole_upload";
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", UU2MeApplication.lands.data.uid);// 用来区分
				params.put("role_nickname", name);
				params.put("token", UU2MeApplication.lands.data.token);
				new RoleUploadWithPhoto(this).post(url, file, params, 0);
			}
			else if (UU2MeApplication.photoState == 2)
			{
				// State 2 sends a preset head by name instead of a file: photoPosition 0 gives
				// "hp_1.jpg" and 4 gives "hp_5.jpg". Any other photoState sends nothing.
				String photo_id = "hp_" + (UU2MeApplication.photoPosition + 1) + ".jpg";
				String url = HttpHelps.baseUrlpic + "mod=image&func=do_addrole_upload";
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", UU2MeApplication.lands.data.uid);// 用来区分
				params.put("role_nickname", name);
				params.put("photo_id", photo_id);
				params.put("token", UU2MeApplication.lands.data.token);
				new RoleUploadByPhotoId(this).post(url, params, 0, "");
			}

		}
	}

	/**
	 * 获取角色列表
	 */
	@SuppressWarnings("deprecation")
	private void getRoles(int tag)
	{
		// Starts a new RoleListLoader on each call, from initView and from the broadcast receiver.
		new RoleListLoader(CreatRoleSecondActivity.this, this, true).execute();
	}

	final void createTopic(String description)
	{
		new TopicCreator(this, this, true).execute();
	}

	final void solveData(String result)
	{

		// A resCode other than 1 leaves every field and the global state unchanged.
		Lands lands = JsonUtil.parseJsonToBean(result, Lands.class);
		// 保存头像
		if (UU2MeApplication.photoState == 1 && lands.resCode == 1)
		{
			// Saved only when the role was created.
			ImageFileWriter.saveBitmap(this.photo, "headpng");
		}
		if (lands.resCode == 1)
		{
			UU2MeApplication.state = true;
			ToastUtil.showToast(lands.resDesc);
			// The new role's id and its s_150 photo URL are kept in author_id and imgHeadUrl for
			// the topic step.
			author_id = lands.data.new_role_id;
			imgHeadUrl = lands.data.new_role_photo.s_150;
			// When the reply names a different role from the global login data, the reply becomes
			// the global lands. Token, is_black and identity_code are read from the old object
			// first and copied onto the new one, so those three values carry over.
			if (lands.data.role_id != UU2MeApplication.lands.data.role_id)
			{

				String token = UU2MeApplication.lands.data.token;
				String is_black = UU2MeApplication.lands.data.is_black;
				String identity_code = UU2MeApplication.lands.data.identity_code;
				UU2MeApplication.state = true;
				UU2MeApplication.lands = lands;
				UU2MeApplication.lands.data.token = token;
				UU2MeApplication.lands.data.identity_code = identity_code;
				UU2MeApplication.lands.data.is_black = is_black;
			}
			// Topic creation starts only after a successful role reply.
			createTopic("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back opens the abandon dialog instead of its default handling; other keys get theirs.
		if (keyCode != KeyEvent.KEYCODE_BACK)
		{
			return super.onKeyDown(keyCode, event);
		}
		// The back key does not reach super, so it does not finish the activity by itself; the
		// dialog can be dismissed with back or by touching outside it.
		ConfirmDialog dialog = new ExitConfirmDialog2(this, this, "退出后放弃创建此话题...");
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return false;
	}

}
