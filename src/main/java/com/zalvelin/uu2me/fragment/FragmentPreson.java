/*
 * Shows the signed-in user's avatar, name and a blurred copy of the avatar, and opens other
 * screens when its rows or the avatar are tapped. initView inflates the layout and wires the click
 * handlers. It then calls initHead, which onResume calls again; initHead only does work while the
 * application-wide state flag is set and clears it, so a profile refresh is applied once. The blur
 * work runs on BlurBackgroundThread, and blur posts the finished bitmap back to the UI thread.
 */
package com.zalvelin.uu2me.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.AccountNumberActivity;
import com.zalvelin.uu2me.activity.FollowWallActivity;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.activity.LandActivity;
import com.zalvelin.uu2me.activity.MyFigureActivity;
import com.zalvelin.uu2me.activity.OpinionActivity;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.base.BaseFragment;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.CommonUtil;
import com.zalvelin.uu2me.util.LandAppUtils;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.widget.BitmapBlur;
import com.zalvelin.uu2me.widget.RoundImageView;

@SuppressLint("ValidFragment")
public class FragmentPreson extends BaseFragment implements View.OnClickListener {

	private View view;
	private RelativeLayout el_preson_land;
	private RelativeLayout el_preson_part;
	private RelativeLayout el_preson_uu;
	private RelativeLayout el_preson_setting;
	private RelativeLayout el_preson_encourage;
	private RelativeLayout el_preson_opinion;
	private RoundImageView riv_head;
	HomeActivity context;
	ImageView iv_back;
	private RelativeLayout el_preson_message;
	private TextView tv_name;
	

	@SuppressLint("ValidFragment")
	public FragmentPreson(HomeActivity context) {
		// The HomeActivity kept here starts every activity this fragment opens, so it must be the
		// activity that hosts the fragment.
		this.context = context;
	}

	@Override
	public View initView() {
		view = inflater.inflate(R.layout.fragment_preson, null);
		el_preson_land = (RelativeLayout) view.findViewById(R.id.el_preson_land);
		el_preson_part = (RelativeLayout) view.findViewById(R.id.el_preson_part);
		el_preson_uu = (RelativeLayout) view.findViewById(R.id.el_preson_uu);
		el_preson_setting = (RelativeLayout) view.findViewById(R.id.el_preson_setting);
		el_preson_encourage = (RelativeLayout) view.findViewById(R.id.el_preson_encourage);
		el_preson_opinion = (RelativeLayout) view.findViewById(R.id.el_preson_opinion);
		el_preson_message = (RelativeLayout) view.findViewById(R.id.el_preson_message);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		riv_head = (RoundImageView) view.findViewById(R.id.riv_head);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
	
		el_preson_land.setOnClickListener(this);
		el_preson_part.setOnClickListener(this);
		el_preson_uu.setOnClickListener(this);
		el_preson_encourage.setOnClickListener(this);
		el_preson_opinion.setOnClickListener(this);
		el_preson_message.setOnClickListener(this);
		riv_head.setOnClickListener(this);
		// The settings row has its own listener object, which is why onClick has no case for it.
		el_preson_setting.setOnClickListener(new SettingClickListener(this));
		
		initHead();
		return view;
	}
	
	
	
	@Override
	public void onResume() {
		initHead();
		super.onResume();
	}
	
	
	private void initHead(){
		// Resetting the flag right away means the next onResume skips the reload until other code
		// sets the flag again.
		if(UU2MeApplication.state){
			UU2MeApplication.state=false;
			Lands lands=UU2MeApplication.lands;
			// A role_id of "0" is treated as no role, so the avatar, name and blur are left as the
			// layout shows them.
			if(lands != null && lands.data != null && !"0".equals(lands.data.role_id)){
				ImageLoader.getInstance().displayImage(lands.data.role_photo.s_150, riv_head,
						ImageLoaderOptions.list_optionsList);
				tv_name.setText(lands.data.role_name);
				// 获取头像虚化背景
				String avatarUrl = UU2MeApplication.lands.data.role_photo.s_0;
				// Fetching and blurring the full-size avatar happens on its own thread so the UI
				// thread is not blocked.
				BlurBackgroundThread thread = new BlurBackgroundThread(this, avatarUrl);
				thread.start();
			}
			
		}
	}

	/**
	 * 虚化头像
	 * @param image
	 */
	final void blur(Bitmap image, ImageView iv) {
		// 以 UU2MeApplication.windowWith 为边长创建正方形画布
		Bitmap blurTemplate = Bitmap.createBitmap(UU2MeApplication.windowWith, UU2MeApplication.windowWith,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(blurTemplate);
		// Shifting the canvas by the view's offset puts the part of the image under the view at
		// the bitmap's corner; with the view at left 40 and top 120, image pixel (40,120) lands at
		// (0,0).
		canvas.translate(-iv.getLeft() / 1.0F, -iv.getTop() / 1.0F);
		canvas.scale(1.0F / 1.0F, 1.0F / 1.0F);
		Paint paint = new Paint();
		// Bitmap filtering smooths the pixels when the bitmap is drawn through the canvas
		// transform.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(image, 0, 0, paint);
		image = BitmapBlur.blur(blurTemplate, 90, true);
		
		// The blurred bitmap has to be set on the UI thread, so it goes through SetImageRunnable
		// and CommonUtil.runOnUiThread.
		CommonUtil.runOnUiThread(new SetImageRunnable(this, iv, image));
	}

	

	@Override
	public void onClick(View v) {
		// The isLand preference is read on every click, so each branch below sees its current
		// value.
		boolean isLand= SharedPreferenceUtil.getBoolean(getContext(), "isLand");
		switch (v.getId()) {
		case R.id.el_preson_land:
			if(isLand){
				context.startActivity(new Intent(context,LandActivity.class));
				
			}else{
				context.startActivity(new Intent(context,AccountNumberActivity.class));

			}
			break;
		case R.id.el_preson_part:
			context.startActivity(new Intent(context,MyFigureActivity.class));
			
			break;
		case R.id.el_preson_uu:
			if(UU2MeApplication.lands!=null){
				// Without a loaded profile (lands is null), LandAppUtils.land() runs and no chat
				// is opened.
				Intent intent = new Intent(context, ChatActivity.class);
				ChatMsg chatMsg = new ChatMsg();
				// These fixed values describe one built-in conversation titled "小U", and ids
				// "1000" stand for its topic and target role.
				chatMsg.is_group = "2";
				chatMsg.title = "小U";
				chatMsg.is_create = "0";
				chatMsg.role_id = "0";
				chatMsg.other_nickname ="小U";
				chatMsg.topic_id = "1000";
				chatMsg.to_role_id = "1000";
				chatMsg.topic_create_role_id = "1000";
				intent.putExtra("chatMsg",chatMsg);
				
				context.startActivity(intent);
			}else{
				LandAppUtils.land();
			}
			break;
		case R.id.el_preson_opinion:
			context.startActivity(new Intent(context,OpinionActivity.class));			
			break;
		case R.id.el_preson_message:
			context.startActivity(new Intent(context,FollowWallActivity.class));
			break;
		case R.id.riv_head:
			// A null profile ignores the tap, a resCode other than 1 calls LandAppUtils.land(),
			// and a role_id of "0" picks the screen from the isLand preference.
			if(UU2MeApplication.lands!=null){
				if(UU2MeApplication.lands.resCode==1){
					if(UU2MeApplication.lands.data.role_id.equals("0"))
					{
						boolean isFirst=SharedPreferenceUtil.getBoolean(UU2MeApplication.context,"isLand");
						if(isFirst){
							context.startActivity(new Intent(context,LandActivity.class));
						}else{
							context.startActivity(new Intent(context,MyFigureActivity.class));
						}
					}else{
						context.startActivity(new Intent(context,MyFigureActivity.class));
					}
				}else{
					LandAppUtils.land();
				}
			}
			break;
		default:
			break;
		}

	}

	
	
}
