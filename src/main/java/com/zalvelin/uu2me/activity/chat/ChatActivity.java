/*
 * Runs the chat screen for one topic conversation, group or one-to-one, named by the ChatMsg
 * passed in the intent. Rows reach the shared infos list, which ChatAdapter renders, from three
 * sources: pages read from MessageDatabase, rows appended at once when the user sends text or an
 * image, and pushes broadcast under the "HomeWebSocketReceiver" action. While the user has no role
 * in the topic, the send button opens a role panel, and solveData installs the saved role before
 * chatting can go on. An emoticon popup, sized to the measured keyboard height, inserts face tags
 * as image spans. A drawer holds the topic detail view, and several UU2MeApplication statics are
 * set on create and resume and reset on destroy.
 */
package com.zalvelin.uu2me.activity.chat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.ImageLookActivity;
import com.zalvelin.uu2me.activity.PartakeTopicActivity;
import com.zalvelin.uu2me.activity.base.MyActivity;
import com.zalvelin.uu2me.activity.chat.chatAdapter.ChatAdapter;
import com.zalvelin.uu2me.activity.chat.chatAdapter.FaceAdapter;
import com.zalvelin.uu2me.activity.chat.chatAdapter.FaceVPAdapter;
import com.zalvelin.uu2me.adapter.ChatRoleGalleryAdapter;
import com.zalvelin.uu2me.beans.Avatar;
import com.zalvelin.uu2me.beans.ChatInfo;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.beans.MessageListDataVo;
import com.zalvelin.uu2me.beans.PicArray;
import com.zalvelin.uu2me.beans.PicArrayT;
import com.zalvelin.uu2me.beans.RidAndRList;
import com.zalvelin.uu2me.beans.TArray;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.beans.TopicUid;
import com.zalvelin.uu2me.beans.WarkMan;
import com.zalvelin.uu2me.beans.WarkManSyS;
import com.zalvelin.uu2me.beans.WarkManing;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.topic.TopicDetailView;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LandAppUtils;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.PxToDp;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.TextUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.BitmapUtiles;
import com.zalvelin.uu2me.widget.ConfirmDialog2;
import com.zalvelin.uu2me.widget.ImageFileWriter;
import com.zalvelin.uu2me.widget.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天页面
 * 
 */
public class ChatActivity extends MyActivity implements View.OnClickListener {

	/**
	 * Comma-separated send ids of the roles mentioned with "@" in the last sent text, rebuilt by
	 * atMessage; "0" means no entry matched.
	 */
	private String atId;
	/**
	 * Backing list handed to ChatRoleGalleryAdapter in initCreatRole for the role gallery.
	 */
	ArrayList<RidAndRList.Role> roles_list = new ArrayList<RidAndRList.Role>();
	/**
	 * Decides what a PHOTORESOULT result is used for. True sends the picked image through the
	 * preview and out as a chat image; false runs the system square crop and uses the result as
	 * the new role avatar. solveData sets it back to true.
	 */
	boolean isSendMsg = true;// 判断是否是上传图片
	/**
	 * When true, the next sent text or image first saves topic_info into the local topic table and
	 * then clears the flag, so the topic is stored only once.
	 */
	public boolean is_save_topic = false;
	ChatRoleGalleryAdapter adapter;
	/**
	 * Rows shown by the chat list, oldest first. loadAddData replaces this reference with a new
	 * list that has the older rows in front, which is why every change is followed by
	 * mLvAdapter.setData with the current reference.
	 */
	LinkedList<ChatInfo> infos = new LinkedList<ChatInfo>();
	/**
	 * Candidates for @ mentions; atMessage checks them against the sent text and then empties the
	 * list.
	 */
	LinkedList<ChatInfo> atList = new LinkedList<ChatInfo>();
	List<MessageListDataVo> chatMsgByUserName;
	/**
	 * Height in px for the emoticon popup and cover. initViews starts it at 240 dp, and
	 * changeKeyboardHeight replaces it once the keyboard has been measured.
	 */
	int keyboardHeight;
	EditText dit_name;
	EditText input;
	ImageView iv_send;
	private Gallery gallery;
	private TextView tvCreate;
	LinearLayout lyCreateOne;
	LinearLayout lyChooseOne;
	private TextView tvUseThisFirst;
	private TextView tvUseThisSecond;
	ChatMsg chatMsg;
	Button send;
	private FrameLayout fl_close;
	private FrameLayout fl_tpd;
	LinearLayout emoticonsCover;
	RelativeLayout mainLayout;
	TextView tvNoRoles;
	protected TextView tv_home_title;
	private RelativeLayout ryLeftBack;
	DrawerLayout drawerLayout;
	private LinearLayout ry_message;
	private ImageView image_face;
	ChatAdapter mLvAdapter;
	private ViewPager mViewPager;
	private LinearLayout mDotsLayout;
	ListView mListView;
	private String regex;
	// 头像
	RoundImageView imgHead;
	String IMG_HEAD_URL;
	String author_id;
	String roleId;
	String roleName;
	long timeTouch;
	private View inflate;
	private View view;
	private MessageReceiver receiver;
	FrameLayout fl_chat_role;
	/**
	 * Bitmap from the last image result. For avatars it stays set, so solveData can write it to
	 * file after the role is saved.
	 */
	Bitmap photo;
	/**
	 * Base64 text of the cropped avatar, encoded as JPEG at quality 100.
	 */
	private String picStr;
	TopicListDataVo topic_info;
	private RelativeLayout ryRight;
	private View chat_pb_list;
	ProgressBar pb_add_list;
	/**
	 * Takes delayed empty messages posted in this class with the codes 300, 1, 3008 and -3001;
	 * what each code does is decided in ChatMessageHandler.
	 */
	Handler mHander = new ChatMessageHandler(this);
	PopupWindow popupWindow;
	private View popUpView;

	/**
	 * 滚动查询最新一页聊天的记录
	 */
	String limit = "15";
	/**
	 * Cursor passed to loadRecentChatMessages when paging history. initViews starts it at "0", the
	 * same value chatUI passes for the newest page.
	 */
	String message_id;
	private int count;
	private int editStart;
	private int editEnd;
	/**
	 * Index in infos of the row just appended by sendMsg or sendImage; it is handed to the send
	 * callbacks so they can find that row.
	 */
	int numberSize;
	boolean isWallList = true;
	/**
	 * Asset path of the face last picked in the emoticon grid; it is static, and FaceCallback
	 * reads it when a face is selected.
	 */
	public static String pngFace;
	private List<String> staticFacesList;
	boolean is_drawer = false;
	/**
	 * Request codes for onActivityResult: camera capture, gallery pick, and the preview or crop
	 * result.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	int isAdd = 0;
	int isChatUIKey = 0;
	boolean chatUIKey = true;
	private int chatUIKeynumber = 0;
	boolean isSending = true;

	/**
	 * Sets up the screen in a fixed order. The ChatMsg extra is read first because initViews and
	 * nearly every later step use its fields. Faces are listed before initViews builds the
	 * emoticon pages. enablePopUpView follows initViews because the popup takes keyboardHeight and
	 * popUpView from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflate = View.inflate(this, R.layout.chat_main, null);
		setContentView(inflate);
		chatMsg = (ChatMsg) getIntent().getSerializableExtra("chatMsg");
		// Publishes this topic in application-wide state; onResume sets topic_id and isHome again,
		// and onDestroy puts topic_id back to "0".
		UU2MeApplication.isOne2One = 1;
		UU2MeApplication.topic_id = chatMsg.topic_id;
		UU2MeApplication.isHome = 1;
		UU2MeApplication.photoState = 0;
		initStaticFaces();
		initViews();
		enablePopUpView();
		checkKeyboardHeight(mainLayout);
		// The receiver is registered with the push permission named here, so only broadcasters
		// holding it reach MessageReceiver. The null check keeps one receiver per activity, and
		// onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("HomeWebSocketReceiver");
		if (receiver == null) {
			receiver = new MessageReceiver();
			registerReceiver(receiver, filter, "com.zalvelin.uu2me.permission.PUSH", null);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void initViews() {
		ryLeftBack = (RelativeLayout) findViewById(R.id.ry_back);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		ry_message = (LinearLayout) findViewById(R.id.ry_message);
		pb_add_list = (ProgressBar) findViewById(R.id.pb_add_list);
		iv_send = (ImageView) findViewById(R.id.iv_send);
		ryRight = (RelativeLayout) findViewById(R.id.ry_right);
		tv_home_title = (TextView) findViewById(R.id.tv_home_title);
		mainLayout = (RelativeLayout) findViewById(R.id.chat_main);
		emoticonsCover = (LinearLayout) findViewById(R.id.footer_for_emoticons);
		popUpView = getLayoutInflater().inflate(R.layout.emoticons_popup, null);
		mDotsLayout = (LinearLayout) popUpView
				.findViewById(R.id.face_dots_container);
		mViewPager = (ViewPager) popUpView.findViewById(R.id.face_viewpager);
		mListView = (ListView) findViewById(R.id.message_chat_listview);

		// The topic detail drawer gets the full window width stored in UU2MeApplication.windowWith
		// and full height.
		fl_tpd = (FrameLayout) findViewById(R.id.fl_tpd);
		DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) fl_tpd
				.getLayoutParams();
		layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.width = UU2MeApplication.windowWith;
		fl_tpd.setLayoutParams(layoutParams);
		mLvAdapter = new ChatAdapter(this, infos, chatMsg.topic_id);
		// Default popup height of 240 dp until the keyboard is measured; it must be set before
		// enablePopUpView creates the popup.
		keyboardHeight = PxToDp.dip2px(this, 240);
		fl_chat_role = (FrameLayout) findViewById(R.id.fl_chat_role);
		fl_close = (FrameLayout) findViewById(R.id.fl_close);
		mListView.setAdapter(mLvAdapter);
		message_id = "0";
		initCreatRole();
		addListener();
		// InitViewPager fills views, so it has to run before FaceVPAdapter is built from that
		// list.
		InitViewPager();
		FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
		mViewPager.setAdapter(mVpAdapter);
		mViewPager.setOnPageChangeListener(new PageChangeListener());
		if (chatMsg.is_group.equals("1")) {
			tv_home_title.setText(chatMsg.title);
		} else {
			tv_home_title.setText(chatMsg.other_nickname);
		}
		image_face = (ImageView) findViewById(R.id.image_face);
		input = (EditText) findViewById(R.id.input_sms);
		send = (Button) findViewById(R.id.send_sms);
		// edit becomes 0 once the user has a role in this topic (role id other than "0") and 1
		// while one still has to be chosen.
		if (!chatMsg.role_id.equals("0")) {
			edit = 0;
		} else {
			edit = 1;
		}
		setListener();
		initRefresh();
		initDrawer();
	}

	/**
	 * Builds the topic detail page with this chat's topic and role ids and places it in the
	 * drawer. Its back action and the right header button are wired to drawer helpers, and drawer
	 * state changes go to DrawerStateListener.
	 */
	private void initDrawer() {
		TopicDetailView homeTopicDetailsPage = // 走话题详情界面
		new TopicDetailView(ChatActivity.this, chatMsg.topic_id,
				chatMsg.role_id, chatMsg.to_role_id, chatMsg.topic_create_role_id);
		view = homeTopicDetailsPage.createView();
		homeTopicDetailsPage.setBackListener(new DrawerCloseListener(this));
		fl_tpd.addView(view);
		ryRight.setOnClickListener(new ChatDetailsClickListener(this));
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
	}

	private void initRefresh() {
		// Calls the refresh handler once right away instead of waiting for a user pull, then
		// watches scrolling for further pages and posts code 300 to mHander after 300 ms.
		new SwipeRefreshListener(this).onRefresh();
		mListView.setOnScrollListener(new ChatScrollListener(this));
		mHander.sendEmptyMessageDelayed(300, 300);

	}

	/**
	 * 处理事件
	 */
	private void setListener() {
		image_face.setOnClickListener(this);
		send.setOnClickListener(this);
		// Pattern of an inserted face tag: "[#face/png/f_static_", three digits, then the ".png#]"
		// tail. isDeletePng compiles its own copy of the same text.
		regex = "(\\[#face/png/f_static_)\\d{3}(.png\\#])";
		input.setMaxLines(5);
		input.addTextChangedListener(new InputTextWatcher(this));
		iv_send.setOnClickListener(new PictureClickListener(this));
		mListView.setOnTouchListener(new ChatTouchListener(this));
		input.setOnTouchListener(new ChatInputTouchListener(this));
		// A View keeps only one click listener, so this replaces the activity set on image_face a
		// few lines up; onClick is then reached only through send.
		image_face.setOnClickListener(new EmoticonsClickListener(this));
		ryLeftBack.setOnClickListener(new ExitClickListener(this));

	}

	/**
	 * 内部监听
	 */
	private void addListener() {
		mLvAdapter.setListener(new ContentClickListener(this));
		mLvAdapter.setListener(new AtUserSelectListener(this));
		mLvAdapter.setListener(new ChatSendListener(this));
		tv_home_title.setOnClickListener(new ScrollToPositionClickListener(this));
		fl_close.setOnClickListener(new HideRolePanelClickListener(this));
	}

	/**
	 * Opens the topic carried by a topic link. An empty topic id, or the topic already open, only
	 * shows a toast. Otherwise a fresh ChatMsg is filled from the link data and a new ChatActivity
	 * is started with it, and code -3001 is posted to mHander 300 ms later.
	 */
	final void urlToChat(TopicUid urlTid) {
		if (TextUtils.isEmpty(urlTid.data.topic_id)) {
			ToastUtil.showToast("话题连接失效");
		} else {
			if (chatMsg.topic_id.equals(urlTid.data.topic_id)) {
				ToastUtil.showToast("已在当前话题");
			} else {
				Intent intent = new Intent(this, ChatActivity.class);
				ChatMsg chatMsg = new ChatMsg();
				chatMsg.is_group = urlTid.data.is_group;
				chatMsg.title = urlTid.data.topic_title;
				chatMsg.nick_name = urlTid.data.role_nickname;
				chatMsg.other_nickname = urlTid.data.other_nickname;
				chatMsg.role_avatar = urlTid.data.role_avatar.s_150;
				chatMsg.topic_id = urlTid.data.topic_id;
				chatMsg.role_id = urlTid.data.role_id;
				chatMsg.to_role_id = urlTid.data.other_rold_id;
				chatMsg.topic_create_role_id = urlTid.data.creater_role_id;
				chatMsg.is_create = urlTid.data.is_creater;
				intent.putExtra("chatMsg", chatMsg);
				ChatActivity.this.startActivity(intent);
				mHander.sendEmptyMessageDelayed(-3001, 300);
			}
		}
	}

	/**
	 * 加载历史聊天条
	 */
	final void addChatUi() {
		LogUtil.e("addChatUi");
		if (chatMsg.is_group.equals("1")) {
			chatMsgByUserName = MessageDatabase
					.getInstance(this).loadRecentChatMessages(
							chatMsg.topic_id, "0", message_id);
		} else {
			chatMsgByUserName = MessageDatabase
					.getInstance(this).loadRecentChatMessages(
							chatMsg.topic_id, chatMsg.to_role_id, message_id);
		}
		LogUtil.e("chatMsgByUserName =" + chatMsgByUserName.size());
		LogUtil.e("message_id =" + message_id);
		new LoadOlderMessagesTask(this, this, false).execute();
	}

	/**
	 * * 滚动查询最新一页聊天的记录
	 */
	final void loadAddData(List<MessageListDataVo> messages, int state) {
		LinkedList<ChatInfo> olderInfos = new LinkedList<ChatInfo>();
		for (MessageListDataVo data : messages) {
			if (data.type.equals("3000")) {
				LogUtil.e("data.type =" + data.type);
				olderInfos.add(set3000(data.content, data.send_time + "000",
						data.role_avatar.s_150, data.messge_id));
			}
			if (data.send_id.equals(SharedPreferenceUtil.getString(
					UU2MeApplication.context, "userId"))) {
				if (data.type.equals("3001")) {
					// A 13-character send_time is kept as it is; any other length gets "000"
					// appended, so "1234567890" becomes "1234567890000", the same form as the
					// millisecond timestamps of locally sent messages. Records from others always
					// get "000" appended.
					if (data.send_time.length() == 13) {
						olderInfos.add(getChatInfoTo(data.content, data.send_time,
								data.role_avatar.s_150, data.messge_id,
								data.role_nickname, data.role_id, data.is_creater, 0, 0,
								data.send_id, data.t_array));
					} else {

						olderInfos.add(getChatInfoTo(data.content, data.send_time
								+ "000", data.role_avatar.s_150,
								data.messge_id, data.role_nickname,
								data.role_id, data.is_creater , 0, 0,
								data.send_id, data.t_array));
					}
				} else if (data.type.equals("3002")) {
					if (data.send_time.length() == 13) {
						olderInfos.add(getChatImage(data.pic_array.url.s_300,
								data.pic_array.url.s_0, data.send_time,
								data.role_avatar.s_150, data.messge_id,
								data.role_nickname, data.role_id, data.is_creater,
								0, 0, data.send_id, data.pic_array.height,
								data.pic_array.width));
					} else {
						olderInfos.add(getChatImage(data.pic_array.url.s_300,
								data.pic_array.url.s_0,
								data.send_time + "000", data.role_avatar.s_150,
								data.messge_id, data.role_nickname,
								data.role_id, data.is_creater , 0, 0,
								data.send_id, data.pic_array.height,
								data.pic_array.width));
					}
				}
			} else {
				if (data.type.equals("3001")) {
					olderInfos.add(getChatInfoFrom(data.content, data.send_time
							+ "000", data.role_avatar.s_150, data.messge_id,
							data.role_nickname, data.role_id , data.is_creater,
							data.send_id, data.t_array));
				} else if (data.type.equals("3002")) {
					olderInfos.add(getChatImageFrom(data.pic_array.url.s_300,
							data.pic_array.url.s_0, data.send_time + "000",
							data.role_avatar.s_150, data.messge_id,
							data.role_nickname, data.role_id, data.is_creater,
							data.send_id, data.pic_array.height,
							data.pic_array.width));

				}
			}
		}
		// The older rows come first, followed by the current ones, and infos now points at the
		// combined list.
		olderInfos.addAll(infos);
		infos = olderInfos;
		mLvAdapter.setData(infos);
		LogUtil.e("dataList.size() =" + messages.size());
		LogUtil.e("infos.size() =" + infos.get(0).message_id);
		// Selecting the first previously shown row keeps the view in place: with 15 older rows
		// prepended, position 15 is the row that was at the top before.
		mListView.setSelection(messages.size());
		mHander.sendEmptyMessageDelayed(1, 500);
		// Normal transcript mode keeps the list from jumping to the bottom after prepending;
		// sendMsg and sendImage switch it to always-scroll.
		mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_NORMAL);
		pb_add_list.setVisibility(View.GONE);
	}

	/**
	 * 加载聊天界面
	 */
	final void chatUI() {
		if (chatMsg.is_group.equals("1")) {
			chatMsgByUserName = MessageDatabase
					.getInstance(this).loadRecentChatMessages(
							chatMsg.topic_id, "0", "0");
		} else {
			chatMsgByUserName = MessageDatabase
					.getInstance(this).loadRecentChatMessages(
							chatMsg.topic_id, chatMsg.to_role_id, "0");
		}
		LogUtil.e("chatMsgByUserName =" + chatMsgByUserName.size());
		loadData(chatMsgByUserName, 0);
		new LoadMessagesTask(this, this, false).execute();
	}

	/**
	 * 修改聊天数据
	 * 
	 * @param messages
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	final void loadData(List<MessageListDataVo> messages, int state) {
		if (messages.size() != 0) {
			for (MessageListDataVo data : messages) {
				LogUtil.e("data.role_nickname =" + data.role_nickname
						+ " data.is_creater =" + data.is_creater);
				if (data.type.equals("3000")) {
					infos.add(set3000(data.content, data.send_time + "000",
							data.role_avatar.s_150, data.messge_id));
				}
				if (data.type.equals("3004")) {
					infos.add(getSystemInfo(data.content, data.send_time + "000"));
				}
				LogUtil.e("data.is_creater =" + data.is_creater);
				if (data.send_id.equals(SharedPreferenceUtil.getString(
						UU2MeApplication.context, "userId"))) {
					if (data.type.equals("3001")) {
						if (data.send_time.length() == 13) {
							infos.add(getChatInfoTo(data.content,
									data.send_time, data.role_avatar.s_150,
									data.messge_id, data.role_nickname,
									data.role_id, data.is_creater,0,0, data.send_id,
									data.t_array));
						} else {
							infos.add(getChatInfoTo(data.content, data.send_time
									+ "000", data.role_avatar.s_150,
									data.messge_id, data.role_nickname,
									data.role_id, data.is_creater,0,0, data.send_id,
									data.t_array));
						}
					} else if (data.type.equals("3002")) {
						if (data.send_time.length() == 13) {
							infos.add(getChatImage(data.pic_array.url.s_300,
									data.pic_array.url.s_0, data.send_time,
									data.role_avatar.s_150, data.messge_id,
									data.role_nickname, data.role_id, data.is_creater, 
									0, 0, data.send_id, data.pic_array.height,
									data.pic_array.width));
						} else {
							infos.add(getChatImage(data.pic_array.url.s_300,
									data.pic_array.url.s_0, data.send_time
											+ "000", data.role_avatar.s_150,
									data.messge_id, data.role_nickname,
									data.role_id, data.is_creater, 0, 0,
									data.send_id, data.pic_array.height,
									data.pic_array.width));
						}
					}
				} else {
					if (data.type.equals("3001")) {
						infos.add(getChatInfoFrom(data.content, data.send_time
								+ "000", data.role_avatar.s_150,
								data.messge_id, data.role_nickname,
								data.role_id, data.is_creater, data.send_id,
								data.t_array));
					} else if (data.type.equals("3002")) {
						infos.add(getChatImageFrom(data.pic_array.url.s_300,
								data.pic_array.url.s_0, data.send_time + "000",
								data.role_avatar.s_150, data.messge_id,
								data.role_nickname, data.role_id, data.is_creater,
								data.send_id, data.pic_array.height,
								data.pic_array.width));
					}
				}
			}
			mListView.setBackgroundColor(Color.argb(255, 239, 239, 244));
			mLvAdapter.setData(infos);
			// ListView clamps Integer.MAX_VALUE to the last row, so this scrolls to the newest
			// message.
			mListView.setSelection(Integer.MAX_VALUE);
			if (state == 1) {
				if (messages.size() > 8) {
					mListView.scrollTo(0, 100);
				}
			}
		}
	}

	/**
	 * 创建角色
	 */
	private void initCreatRole() {
		LogUtil.e("chatMsg.role_id =" + chatMsg.role_id);
		if (chatMsg.role_id.equals("0") || chatMsg.role_id.equals("-1")) {
			getRoles();
		} else {
			chatUI();

		}
		// 没有角色的TextView提示
		tvNoRoles = (TextView) findViewById(R.id.tv_no_roles);
		// 选完角色，如果返回，头像
		imgHead = (RoundImageView) findViewById(R.id.img_head);
		// 角色昵称
		dit_name = (EditText) findViewById(R.id.et_nick_name);
		gallery = (Gallery) findViewById(R.id.gallery);
		adapter = new ChatRoleGalleryAdapter(this, roles_list);
		// 为Gallery设置adapter
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new RoleSpinnerSelectListener(this));
		// 创建图标
		tvCreate = (TextView) findViewById(R.id.tv_create);
		// 创建角色页面
		lyCreateOne = (LinearLayout) findViewById(R.id.ly_create_role);
		// 选择角色的页面
		lyChooseOne = (LinearLayout) findViewById(R.id.ly_choose_role);
		// 默认选择的第一个
		ViewPropertyAnimator.animate(lyCreateOne).translationXBy(
				1500.0F).setDuration(0).start();
		tvCreate.setOnClickListener(new AddRoleClickListener(this));
		// 第一个使用这个角色
		tvUseThisFirst = (TextView) findViewById(R.id.tv_usethis_first);
		// 第二个使用这个角色
		tvUseThisSecond = (TextView) findViewById(R.id.tv_usethis_second);
		// 头像点击事件
		imgHead.setOnClickListener(new AvatarClickListener(this));
		// 选择这个角色
		tvUseThisFirst.setOnClickListener(new ConfirmRoleClickListener(this));
		// 输入监听
		dit_name.setOnEditorActionListener(new EnterKeyListener(this));
		// 编辑框监听
		dit_name.addTextChangedListener(new NickNameWatcher(this));
		// 保存选择角色的时候的监听
		tvUseThisSecond.setOnClickListener(new RoleSaveClickListener(this));

	}

	/**
	 * Handles the reply to saving a role. Empty content does nothing; any other reply is parsed
	 * and its resDesc shown. On resCode 1 it saves a picked avatar to "headpng", swaps the global
	 * Lands when the role id changed, and updates the static detail views. It then copies the new
	 * role into chatMsg, hides the role panel, and shows the keyboard 100 ms later.
	 */
	final void solveData(String content) {
		if (content.equals("")) {

		} else {
			Lands data = JsonUtil.parseJsonToBean(content, Lands.class);
			ToastUtil.showToast(data.resDesc);
			if (data.resCode == 1) {
				if (UU2MeApplication.photoState == 1) {
					ImageFileWriter.saveImageFile(photo, "headpng");
				}
				if (data.resCode == 1) {
					// The token from the earlier Lands is carried over, so the new Lands still
					// holds the token that httpText and httpImage send.
					if (data.data.role_id != UU2MeApplication.lands.data.role_id) {
						String token = UU2MeApplication.lands.data.token;
						UU2MeApplication.state = true;
						UU2MeApplication.lands = data;
						UU2MeApplication.lands.data.token = token;
					}
					isSendMsg = true;
					TopicDetailView.joinedLayout.setVisibility(View.VISIBLE);
					TopicDetailView.myIdCardLayout.setVisibility(View.VISIBLE);
					TopicDetailView.roleNameText
							.setText(data.data.new_role_nickname);
					TopicDetailView.roleId = roleId;
					ImageLoader.getInstance().displayImage(
							data.data.new_role_photo.s_150,
							TopicDetailView.headImage,
							ImageLoaderOptions.list_options);
					chatMsg.role_id = data.data.new_role_id;
					chatMsg.nick_name = data.data.new_role_nickname;
					chatMsg.role_avatar = data.data.new_role_photo.s_150;
					edit = 0;
					fl_chat_role.setVisibility(View.GONE);
					key = 0;
					input.setFocusable(true);
					input.setFocusableInTouchMode(true);
					input.requestFocus();
					input.postDelayed(new ShowKeyboardTask(this), 100);
				}
			}
		}
	}

	public void getRoles() {
		new RoleListLoadTask(this, this, false).execute();
	}

	/**
	 * System rows carry only text and time and are marked with isSystem 1.
	 */
	final ChatInfo getSystemInfo(String content, String time) {

		ChatInfo info = new ChatInfo();
		info.content = content;
		info.time = time;
		info.isSystem = 1;
		return info;
	}

	private ChatInfo set3000(String content, String time, String icon,
			String message_id) {

		ChatInfo info = new ChatInfo();
		info.content = content;

		info.time = time;
		info.is_3000 = "1";
		info.icon = icon;
		info.message_id = message_id;
		return info;
	}

	/**
	 * Builds a text row for the user's own message. fromOrTo 1 marks own rows, and 0, set by
	 * getChatInfoFrom, marks others' rows. isLoad and errorMg set the loading and error state. The
	 * group flag and is_tvKick are copied from chatMsg when the row is built.
	 */
	final ChatInfo getChatInfoTo(String contents, String time, String icon,
			String message_id, String name, String roleID, String is_creater ,int isLoad,int errorMg,
			String send_id, TArray t_array) {

		ChatInfo info = new ChatInfo();
		info.content = contents;
		info.fromOrTo = 1;
		info.name = name;
		info.time = time;
		info.icon = icon;
		info.roleId = roleID;
		info.message_id = message_id;
		info.is_creater = is_creater;
		info.isLoading = isLoad;
		info.errorMag = errorMg;
		info.is_group = chatMsg.is_group;
		info.send_id = send_id;
		info.is_t_array = t_array;
		info.is_tvKick = chatMsg.is_create;

		return info;
	}

	/**
	 * Own image row given by address: imageUrl is the 300 size and imageUrlBit the full size;
	 * height and width are kept as strings.
	 */
	private ChatInfo getChatImage(String imageUrl, String imageUrlBit, String time,
			String icon, String message_id, String name, String roleId, String is_creater,
			int isLoading, int errorMag, String send_id, String height,
			String width) {

		ChatInfo info = new ChatInfo();
		info.is_creater = is_creater;
		info.fromOrTo = 1;
		info.isImage = 1;
		info.name = name;
		info.imageUrl = imageUrl;
		info.icon = icon;
		info.time = time;
		info.roleId = roleId;
		info.imageUrlBit = imageUrlBit;
		info.message_id = message_id;
		info.isLoading = isLoading;
		info.errorMag = errorMag;
		info.is_group = chatMsg.is_group;
		info.send_id = send_id;
		info.imgHeight = height;
		info.imgWidth = width;
		info.is_tvKick = chatMsg.is_create;
		return info;
	}

	/**
	 * Own image that is not uploaded yet. The thumbnail bitmap is shown directly (isBitMap 1), and
	 * the full bitmap is kept in file.
	 */
	final ChatInfo getChatImageBitMap(Bitmap thumbnail, String imageUrlBit,
			String time, String icon, String message_id, String name, String roldId,
			String is_creater, int isLoading, int errorMag, Bitmap file, String send_id,
			String height, String width) {

		ChatInfo info = new ChatInfo();
		info.is_creater = is_creater;
		info.fromOrTo = 1;
		info.isImage = 1;
		info.name = name;
		info.isBitMap = 1;
		info.bitmap = thumbnail;
		info.icon = icon;
		info.time = time;
		info.roleId = roldId;
		info.imageUrlBit = imageUrlBit;
		info.message_id = message_id;
		info.isLoading = isLoading;
		info.errorMag = errorMag;
		info.file = file;
		info.is_group = chatMsg.is_group;
		info.send_id = send_id;
		info.imgHeight = height;
		info.imgWidth = width;
		info.is_tvKick = chatMsg.is_create;
		return info;
	}

	/**
	 * Text row from someone else; the loading and error states always start at 0.
	 */
	private ChatInfo getChatInfoFrom(String contents, String time, String icon,
			String message_id, String name, String roldId, String is_creater, String send_id, TArray t_array) {

		ChatInfo info = new ChatInfo();
		info.is_creater = is_creater;
		info.content = contents;
		info.fromOrTo = 0;
		info.name = name;
		info.time = time;
		info.icon = icon;
		info.roleId = roldId;
		info.message_id = message_id;
		info.isLoading = 0;
		info.errorMag = 0;
		info.is_group = chatMsg.is_group;
		info.send_id = send_id;
		info.is_t_array = t_array;
		info.is_tvKick = chatMsg.is_create;
		return info;
	}

	/**
	 * Image row from someone else, with its 300 size and full size addresses kept in iconFromUrl
	 * and iconFromUrlBit.
	 */
	private ChatInfo getChatImageFrom(String iconFromUrl, String iconFromUrlBit,
			String time, String icon, String message_id, String name, String roleId,
			String is_creater, String send_id, String height, String width) {
		ChatInfo info = new ChatInfo();
		info.is_creater = is_creater;
		info.fromOrTo = 0;
		info.iconFromUrl = iconFromUrl;
		info.iconFromUrlBit = iconFromUrlBit;
		info.name = name;
		info.time = time;
		info.icon = icon;
		info.roleId = roleId;
		info.isImage = 1;
		info.message_id = message_id;
		info.isLoading = 0;
		info.errorMag = 0;
		info.is_group = chatMsg.is_group;
		info.send_id = send_id;
		info.imgHeight = height;
		info.imgWidth = width;
		info.is_tvKick = chatMsg.is_create;
		return info;
	}

	boolean isKeyBoardVisible = false;
	int edit = 0;
	/**
	 * Records what the back key must undo: 1 when the create page was slid in, 2 when only the
	 * role panel is shown, 0 otherwise.
	 */
	int key = 0;
	int keyDown = 0;

	/**
	 * Handles only the send button. With a role, text that trims to empty is refused, and anything
	 * else is sent untrimmed. Without a role the role panel opens. If the global role id is also
	 * "0", both role pages slide 1500 px left so the create page shows and key becomes 1;
	 * otherwise the panel opens as it is and key becomes 2.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_sms:
			if (!chatMsg.role_id.equals("0")) {
				reply = input.getText().toString().trim();
				if (TextUtils.isEmpty(reply)) {
					ToastUtil.showToast("不能发送空消息");
					input.setText("");
				} else {
					reply = input.getText().toString();
					LogUtil.e("reply =" + reply);
					input.setText("");
					sendMsg(reply, null);
				}
			} else {
				if (UU2MeApplication.lands.data.role_id.equals("0")) {
					fl_chat_role.setVisibility(View.VISIBLE);
					ViewPropertyAnimator.animate(lyChooseOne)
							.translationXBy(-1500.0F)
							.setDuration(0).start();
					ViewPropertyAnimator.animate(lyCreateOne)
							.translationXBy(-1500.0F)
							.setDuration(0).start();
					key = 1;
				} else {
					key = 2;
					fl_chat_role.setVisibility(View.VISIBLE);
				}
				edit = 1;
				keyDown = 2;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发送信息 reply
	 */
	String reply = "";

	/**
	 * Shows an image at once and uploads it: bitmap is the full size and bitmap500 the thumbnail.
	 * A row with isLoading 1 and an empty message id is appended, and its index is kept in
	 * numberSize and passed to httpImage. If no Lands is present, only LandAppUtils.land() runs
	 * and nothing is sent.
	 */
	private void sendImage(Bitmap bitmap, Bitmap bitmap500) {
		if (is_save_topic) {
			LogUtil.e("chatMsg.is_group =" + chatMsg.is_group);
			LogUtil.e("topic_info.is_group =" + topic_info.is_group);
			// One-to-one topics are stored with is_group "2" and the partner's role; group topics
			// are stored with other role "0".
			if (chatMsg.is_group.equals("1")) {
				topic_info.other_rold_id = "0";
			} else {
				topic_info.is_group = "2";
				topic_info.other_rold_id = chatMsg.to_role_id;
			}
			topic_info.role_id = chatMsg.role_id;
			MessageDatabase.getInstance(UU2MeApplication.context).saveTopic(
					SharedPreferenceUtil.getString(UU2MeApplication.context,
							"userId"), topic_info);
			is_save_topic = false;
			FragmentTopic.noData();
		}
		is_Send_Msg = true;
		mListView.setBackgroundColor(Color.argb(255, 239, 239, 244));
		timedbImg = ("" + new Date().getTime());
		if (UU2MeApplication.lands == null) {
			LandAppUtils.land();
		} else {
			int isLoading = 1;
			infos.add(getChatImageBitMap(bitmap500, "", timedbImg, chatMsg.role_avatar,
					"", chatMsg.nick_name, "", chatMsg.is_create, isLoading, 0, bitmap,
					UU2MeApplication.lands.data.uid, "" + bitmap.getHeight(),
					"" + bitmap.getWidth()));
			numberSize = infos.size() - 1;
			mLvAdapter.setData(infos);
			mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			mLvAdapter.notifyDataSetChanged();
			httpImage(bitmap, bitmap500, timedbImg, numberSize);
		}
	}

	/**
	 * Writes both bitmaps to files named from the timestamp. It saves a type 3002 record using
	 * those file paths as image addresses and the timestamp as message id. It then posts the
	 * full-size file to the upload URL with topic, role, target role ("0" for groups), uid and
	 * token. ImageUploadCallback receives both bitmaps, the timestamp and the row index i.
	 */
	final void httpImage(Bitmap bitmap, Bitmap thumbnail, String timedbImg, int i) {
		File thumbnailFile = ImageFileWriter.saveImageFile(thumbnail, timedbImg);

		File imageFile = ImageFileWriter.saveImageFile(bitmap, timedbImg);
		LogUtil.e("imageFile =" + imageFile.toString());
		LogUtil.e("bitmap =" + bitmap.getHeight());
		LogUtil.e("bitmap =" + bitmap.getWidth());
		LogUtil.e("bitmap500 =" + thumbnail.getWidth());
		LogUtil.e("bitmap500 =" + thumbnail.getHeight());
		MessageListDataVo data = new MessageListDataVo();
		data.t_array = new TArray();
		data.pic_array = new PicArray();
		data.role_avatar = new Avatar();
		data.role_avatar.s_150 = chatMsg.role_avatar;
		data.t_array.topic_id = "0";
		data.t_array.pic_array = new PicArrayT();
		data.type = "3002";
		data.is_creater = chatMsg.is_create;
		data.send_id = UU2MeApplication.lands.data.uid;
		data.role_id = chatMsg.role_id;
		data.role_nickname = chatMsg.nick_name;
		data.send_time = timedbImg;
		data.messge_id = timedbImg;
		data.pic_array.url.s_300 = thumbnailFile.toString();
		data.pic_array.url.s_0 = imageFile.toString();
		MessageDatabase.getInstance(this).saveChatMessage(chatMsg.topic_id,
				chatMsg.to_role_id, data);
		String url = HttpHelps.baseUrlpic + "mod=image&func=do_msg_upload";
		Map<String, String> params = new HashMap<String, String>();
		params.put("topic_id", chatMsg.topic_id);
		params.put("role_id", chatMsg.role_id);
		if (chatMsg.is_group.equals("1")) {
			params.put("to_role_id", "0");
		} else {
			params.put("to_role_id", chatMsg.to_role_id);
		}
		params.put("type", "3002");
		params.put("uid", UU2MeApplication.lands.data.uid);
		params.put("token", UU2MeApplication.lands.data.token);
		LogUtil.e("url =" + url);
		new ImageUploadCallback(this, thumbnail ,bitmap, timedbImg)
				.post(url, imageFile, params, i);
	}

	String timedb;
	String timedbImg;

	/**
	 * Sends text right away. Tags are converted by TextUtil.replaceSend, a row with an empty
	 * message id is appended and scrolled to, and the input is cleared. httpText then saves and
	 * posts the text, and atMessage sends notices to mentioned users. Without Lands only
	 * LandAppUtils.land() runs.
	 */
	private void sendMsg(String text, ChatInfo info) {
		if (is_save_topic) {
			if (chatMsg.is_group.equals("1")) {
				topic_info.other_rold_id = "0";
			} else {
				topic_info.is_group = "2";
				topic_info.other_rold_id = chatMsg.to_role_id;
			}
			topic_info.role_id = chatMsg.role_id;
			MessageDatabase.getInstance(UU2MeApplication.context).saveTopic(
					SharedPreferenceUtil.getString(UU2MeApplication.context,
							"userId"), topic_info);
			is_save_topic = false;
			FragmentTopic.noData();
		}
		is_Send_Msg = true;
		reply = TextUtil.replaceSend(text);
		mListView.setBackgroundColor(Color.argb(255, 239, 239, 244));
		// This millisecond timestamp serves as both local message id and send_time and has 13
		// digits, which is why the loaders keep 13-character times unchanged.
		timedb = ("" + new Date().getTime());
		if (UU2MeApplication.lands == null) {
			LandAppUtils.land();
		} else {
			int isLoading = 0;
			infos.add(getChatInfoTo(reply, timedb, chatMsg.role_avatar,
					"", chatMsg.nick_name, chatMsg.role_id, chatMsg.is_create, isLoading, 0, 
					UU2MeApplication.lands.data.uid, null));
			LogUtil.e("reply1 =" + reply);
			numberSize = infos.size() - 1;
			mLvAdapter.setData(infos);
			mListView.setSelection(infos.size() - 1);
			mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			input.setText("");
			httpText(reply, numberSize, timedb);
			atMessage();
		}
	}

	/**
	 * Saves the outgoing text locally under the topic and partner role, with the timestamp as
	 * message id, then posts it to send_msg. SendMessageCallback receives the timestamp, the row
	 * index and the text.
	 */
	final void httpText(String reply, int index, String timedb) {
		MessageListDataVo data = new MessageListDataVo();
		data.t_array = new TArray();
		data.pic_array = new PicArray();
		data.role_avatar = new Avatar();
		data.role_avatar.s_150 = chatMsg.role_avatar;
		data.t_array.topic_id = "0";
		data.t_array.pic_array = new PicArrayT();
		data.content = reply;
		data.type = "3001";
		data.is_creater = chatMsg.is_create;
		data.send_id = UU2MeApplication.lands.data.uid;
		data.role_id = chatMsg.role_id;
		LogUtil.e("chat.role_id =" + data.role_id);
		data.role_nickname = chatMsg.nick_name;
		data.send_time = timedb;
		data.messge_id = timedb;
		MessageDatabase.getInstance(this).saveChatMessage(chatMsg.topic_id,
				chatMsg.to_role_id, data);
		String url = HttpHelps.baseUrlapi + "mod=chat&func=send_msg";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", UU2MeApplication.lands.data.uid);
		params.put("topic_id", chatMsg.topic_id);
		params.put("role_id", chatMsg.role_id);
		params.put("content", reply);
		params.put("type", "3001");
		if (chatMsg.is_group.equals("1")) {
			params.put("to_role_id", "0");
		} else {
			params.put("to_role_id", chatMsg.to_role_id);
		}
		params.put("token", UU2MeApplication.lands.data.token);
		LogUtil.e("url =" + url);
		new SendMessageCallback(this, timedb).post(url, params, index,
				reply);
	}

	/**
	 * Runs SendReplyTask for this activity.
	 */
	private void messagesend() {

		new SendReplyTask(this, this, false).execute();

	}

	/**
	 * Builds atId from the entries whose name appears in reply as "@" plus the name. The first
	 * entry starts the value and later matches follow after a comma, so entries A and B both
	 * mentioned give A's send id, a comma, then B's. Each matched entry also gets its own
	 * AtNoticeTask, and the list is emptied afterwards whether or not anything matched.
	 */
	private void atMessage() {
		atId = "0";
		if (atList.size() == 0) {
			atId = "0";
		} else {
			for (int i = 0; i < atList.size(); i++) {
				if (reply.contains("@" + atList.get(i).name)) {
					if (i == 0) {
						atId = atList.get(i).send_id;
					} else {
						atId = atId + "," + atList.get(i).send_id;
					}
				}
			}

		}
		LogUtil.e("atId =" + atId);
		for (ChatInfo atInfo : atList) {
			if (reply.contains("@" + atInfo.name)) {
				new AtNoticeTask(this, this, false, atInfo).execute();
				LogUtil.e("1@" + atInfo.name + " ");
			}
		}
		atList.clear();

	}

	/**
	 * Leaving the chat resets the global topic id and photo state and clears this topic's unread
	 * count. It tells the topic lists to reload through the "TopicJoinedReceiver" broadcast and
	 * PartakeTopicActivity.initDb. It then unregisters the push receiver and runs LeaveChatTask
	 * with the application context.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.topic_id = "0";
		UU2MeApplication.photoState = 0;
		// One-to-one topics opened by their creator also keep a combined record with other role
		// "0", which numCreater lowers as well; every other case only clears the pair record.
		if (chatMsg.is_group.equals("1")) {
			initNumMessage();
			LogUtil.e("initNumMessage 1");
		} else if ("1".equals(chatMsg.is_create)) {
			numCreater();
			LogUtil.e("numCreater 1");
		} else {
			initNumMessage();
			LogUtil.e("initNumMessage 0");
		}
		FragmentTopic.noData();
		Intent intent = new Intent();
		intent.setAction("TopicJoinedReceiver");
		sendBroadcast(intent);
		PartakeTopicActivity.initDb();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		new LeaveChatTask(ChatActivity.this, UU2MeApplication.context, false)
				.execute();
	}

	/**
	 * Subtracts this topic's unread count from the global badge and zeroes it in the database. A
	 * global count of 10 and unread 4 give 6; unread 12 would give -2, which is clamped to 0. An
	 * empty unread string counts as 0, and with no stored record nothing changes.
	 */
	private void initNumMessage() {
		int num = 0;
		List<TopicListDataVo> topicBytoRid = MessageDatabase.getInstance(
				UU2MeApplication.context).loadTopicsByTopicAndRolesAndOther(
				chatMsg.topic_id, chatMsg.role_id, chatMsg.to_role_id);
		if (topicBytoRid.size() > 0) {
			TopicListDataVo topicListDataVo = topicBytoRid.get(0);
			LogUtil.e("topicListDataVo.topic_id =" + topicListDataVo.topic_id);
			LogUtil.e("topicListDataVo.topic_title ="
					+ topicListDataVo.topic_title);
			if (!topicListDataVo.unread_num.equals("")) {
				num = Integer.parseInt(topicListDataVo.unread_num);
			}
			UU2MeApplication.count -= num;
			if (UU2MeApplication.count < 0) {
				UU2MeApplication.count = 0;
			}
			FragmentTopic.setNumber();
			topicListDataVo.unread_num = "0";
			topicListDataVo.is_at = "0";
			MessageDatabase.getInstance(UU2MeApplication.context).updateTopic(
					SharedPreferenceUtil.getString(UU2MeApplication.context,
							"userId"), chatMsg.topic_id, chatMsg.role_id,
					chatMsg.to_role_id, topicListDataVo);
		}
	}

	/**
	 * Does what initNumMessage does for the creator's pair record, then takes the pair's unread
	 * count off the combined record with other role "0": combined 7 and pair 3 leave 4. number2 is
	 * read before the pair record is zeroed, so the old count can still be subtracted.
	 */
	private void numCreater() {
		int num = 0;
		List<TopicListDataVo> topicBytoRid = MessageDatabase
				.getInstance(UU2MeApplication.context)
				.loadTopicsByTopicAndRolesAndOther(chatMsg.topic_id,
						chatMsg.role_id, chatMsg.to_role_id);
		LogUtil.e("topicBytoRid.size() =" + topicBytoRid.size());
		if (topicBytoRid.size() > 0) {
			TopicListDataVo topicListDataVo = topicBytoRid.get(0);
			if (!topicListDataVo.unread_num.equals("")) {
				num = Integer.parseInt(topicListDataVo.unread_num);
			}
			LogUtil.e("num =" + num);
			UU2MeApplication.count -= num;
			if (UU2MeApplication.count < 0) {
				UU2MeApplication.count = 0;
			}
			String number = topicListDataVo.unread_num;
			int number2 = 0;
			if (!number.equals("")) {
				number2 = Integer.parseInt(topicListDataVo.unread_num);
			}
			List<TopicListDataVo> topicBytoR = MessageDatabase.getInstance(UU2MeApplication.context)
					.loadTopicsByTopicAndRolesAndOther(chatMsg.topic_id, chatMsg.role_id, "0");
			TopicListDataVo topicListDataVoF = topicBytoR.get(0);
			topicListDataVo.unread_num = "0";
			topicListDataVo.is_at = "0";
			MessageDatabase.getInstance(UU2MeApplication.context)
					.updateTopic(
							SharedPreferenceUtil.getString(
									UU2MeApplication.context, "userId"),
							topicListDataVo.topic_id, topicListDataVo.role_id,
							topicListDataVo.other_rold_id, topicListDataVo);
			if (!topicListDataVoF.unread_num.equals("")) {
				topicListDataVoF.unread_num = ""
						+ (Integer.parseInt(topicListDataVoF.unread_num) - number2);
				LogUtil.e("topicListDataVoF.unread_num =" + topicListDataVoF.unread_num);
				MessageDatabase.getInstance(UU2MeApplication.context)
						.updateTopic(
								SharedPreferenceUtil.getString(
										UU2MeApplication.context, "userId"),
								topicListDataVo.topic_id,
								topicListDataVo.role_id, "0",
								topicListDataVoF);
			}
		}
	}

	boolean is_Send_Msg = false;

	/**
	 * Appends a pushed text message as a row from someone else and scrolls to it; group and
	 * one-to-one pushes are built the same way.
	 */
	private void writtenMessage(WarkMan warkMan) {
		if (warkMan.data.is_group.equals("1")) {
			infos.add(getChatInfoFrom(warkMan.data.content, warkMan.data.send_time + "000",
					warkMan.data.send_avatar.s_150, warkMan.data.message_id,
					warkMan.data.send_nick, warkMan.data.send_role_id, 
					warkMan.data.is_creater, warkMan.data.send_id, warkMan.data.t_array));
			mLvAdapter.setData(infos);
			mListView.setSelection(infos.size() - 1);
		} else {
			infos.add(getChatInfoFrom(warkMan.data.content, warkMan.data.send_time + "000",
					warkMan.data.send_avatar.s_150, warkMan.data.message_id,
					warkMan.data.send_nick, warkMan.data.send_role_id, 
					warkMan.data.is_creater, warkMan.data.send_id, warkMan.data.t_array));
			mLvAdapter.setData(infos);
			mListView.setSelection(infos.size() - 1);
		}
	}

	/**
	 * Appends a pushed image as a row from someone else, using its 300 size and full size
	 * addresses, and scrolls to it.
	 */
	private void imageMessage(WarkMan warkMan) {
		if (warkMan.data.is_group.equals("1")) {
			infos.add(getChatImageFrom(warkMan.data.pic_array.url.s_300,
					warkMan.data.pic_array.url.s_0, warkMan.data.send_time
							+ "000", warkMan.data.send_avatar.s_150,
					warkMan.data.message_id, warkMan.data.send_nick,
					warkMan.data.send_role_id, warkMan.data.is_creater , 
					warkMan.data.send_id, warkMan.data.pic_array.height,
					warkMan.data.pic_array.width));
			mLvAdapter.setData(infos);
			mListView.setSelection(infos.size() - 1);
		} else {
			infos.add(getChatImageFrom(warkMan.data.pic_array.url.s_300,
					warkMan.data.pic_array.url.s_0, warkMan.data.send_time
							+ "000", warkMan.data.send_avatar.s_150,
					warkMan.data.message_id, warkMan.data.send_nick,
					warkMan.data.send_role_id, warkMan.data.is_creater , 
					warkMan.data.send_id, warkMan.data.pic_array.height,
					warkMan.data.pic_array.width));
			mLvAdapter.setData(infos);
			mListView.setSelection(infos.size() - 1);
		}
	}

	/**
	 * Filters pushed JSON carried in the "author" extra and turns what belongs to this topic into
	 * rows and local records.
	 */
	class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("chat页面广播接收");
			String actionSend = intent.getAction();
			if (actionSend.equals("HomeWebSocketReceiver")) {
				String remoteMsg = intent.getStringExtra("author");
				WarkMan warkMan = JsonUtil.parseJsonToBean(remoteMsg,
						WarkMan.class);
				// resCode 3008 for this topic shows the typing text in the title, and code 3008 is
				// posted to mHander 2 s later. Other codes except 3006 are taken only when they
				// are for this topic, come from another account, and come from a role other than
				// the user's current one.
				if (warkMan.resCode == 3008
						&& JsonUtil.parseJsonToBean(remoteMsg, WarkManing.class).data.topic_id
								.equals(chatMsg.topic_id)) {
					tv_home_title.setText("正在输入...");
					mHander.sendEmptyMessageDelayed(3008, 2000);
				} else if (warkMan.resCode != 3006
						&& !warkMan.data.send_id.equals(UU2MeApplication.lands.data.uid)
						&& warkMan.data.topic_id.equals(chatMsg.topic_id)) {
					// 筛选不是同个角色消息,踢出成员，要另外处理发送者既是你自己的，又是同个角色发的消息
					if (!warkMan.data.send_role_id.equals(chatMsg.role_id)) {
						// 3005 is parsed again as WarkManSyS and always adds a system line; when
						// receive_id is this account, a non-cancelable KickedDialog is shown
						// first.
						if (warkMan.resCode == 3005) {
							WarkManSyS warkManSyS = JsonUtil.parseJsonToBean(
									remoteMsg, WarkManSyS.class);
							if (warkManSyS.data.topic_id
									.equals(chatMsg.topic_id)) {
								if (!warkManSyS.data.send_role_id
										.equals(chatMsg.role_id)) {
									if (warkMan.data.receive_id
											.equals(UU2MeApplication.lands.data.uid)) {
										ConfirmDialog2 kickedDialog = new KickedDialog(this, 
												ChatActivity.this, 
												"您已经被踢出话题");
										kickedDialog.setCancelable(false);
										kickedDialog.setCanceledOnTouchOutside(false);
										kickedDialog.show();
									}
									infos.add(getSystemInfo(warkManSyS.data.content,
											warkManSyS.data.send_time + "000"));
									mLvAdapter.setData(infos);
									mListView.setSelection(infos.size() - 1);
								}
							}
						} else if (warkMan.data.is_group.equals("1")
								|| warkMan.data.send_role_id.equals(chatMsg.to_role_id)) {
							// Past this point only group pushes, or pushes from the partner role,
							// are handled: 3001 and 3002 become rows and are saved locally under
							// this topic and partner role, and 3004 becomes a system line.
							if (warkMan.resCode == 3001) {
								writtenMessage(warkMan);
								MessageListDataVo data = new MessageListDataVo();
								WarkMan.Data pushData = warkMan.data;
								data.messge_id = pushData.message_id;
								LogUtil.e("data.content =" + pushData.content);
								data.role_id = pushData.send_role_id;
								data.send_id = pushData.send_id;
								data.role_nickname = pushData.send_nick;
								data.content = pushData.content;
								data.type = "" + warkMan.resCode;
								data.send_time = pushData.send_time;
								data.is_creater = pushData.is_creater;
								data.role_avatar = pushData.send_avatar;
								data.pic_array = new PicArray();
								data.t_array = pushData.t_array;
								// The push's seconds time is stored as it arrived, and the loaders
								// add "000" when they read it back.
								MessageDatabase.getInstance(ChatActivity.this).saveChatMessage(chatMsg.topic_id, chatMsg.to_role_id, data);
							} else if (warkMan.resCode == 3002) {
								imageMessage(warkMan);
								MessageListDataVo data = new MessageListDataVo();
								WarkMan.Data pushData = warkMan.data;
								data.messge_id = pushData.message_id;
								data.role_id = pushData.send_role_id;
								data.send_id = pushData.send_id;
								data.role_nickname = pushData.send_nick;
								data.content = pushData.content;
								data.type = "" + warkMan.resCode;
								data.send_time = pushData.send_time;
								data.is_creater = pushData.is_creater;
								data.role_avatar = pushData.send_avatar;
								data.pic_array = pushData.pic_array;
								data.t_array = new TArray();
								data.t_array.topic_id = "0";
								data.t_array.pic_array = new PicArrayT();
								MessageDatabase.getInstance(ChatActivity.this).saveChatMessage(
										chatMsg.topic_id, chatMsg.to_role_id, data);
							} else if (warkMan.resCode == 3003) {
							} else if (warkMan.resCode == 3004) {
								infos.add(getSystemInfo(warkMan.data.content,
										warkMan.data.send_time + "000"));
								mLvAdapter.setData(infos);
								mListView
										.setSelection(infos.size() - 1);
							} else if (warkMan.resCode == 3005) {
							}
							mListView.setBackgroundColor(Color.argb(255, 239,
									239, 244));
						}
					}
				}
			}
		}

	}

	/**
	 * Builds one grid page and one 16 by 16 px dot per page and marks the first dot selected;
	 * staticFacesList must already be filled.
	 */
	private void InitViewPager() {
		for (int i = 0; i < getPagerCount(); i++) {
			views.add(viewPagerItem(i));
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
			mDotsLayout.addView(dotsItem(i), params);
		}
		mDotsLayout.getChildAt(0).setSelected(true);
	}

	/**
	 * Each page has columns times rows cells, 24 in all: 23 faces, and the delete icon in the last
	 * cell.
	 */
	private int columns = 6;
	private int rows = 4;
	private List<View> views = new ArrayList<View>();

	// 生成每一面的表情
	private View viewPagerItem(int position) {
		// Page position takes faces starting at position times 23, up to 23 of them, cut at the
		// end of the list: with 50 faces, page 2 gets indices 46 to 49 followed by the delete
		// icon.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.face_gridview, null);// 表情布局
		GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
		List<String> subList = new ArrayList<String>();
		subList.addAll(staticFacesList.subList(
				(position) * (columns * rows - 1),
				(columns * rows - 1) * (position + 1) > staticFacesList.size() ? staticFacesList
						.size() : (columns * rows - 1) * (position + 1)));
		/**
		 * 末尾添加删除图标
		 */
		subList.add("emotion_del_normal.png");
		FaceAdapter gridChildAdapter = new FaceAdapter(subList, this);
		gridChildAdapter.setListener(facelistener);
		gridview.setAdapter(gridChildAdapter);
		gridview.setNumColumns(columns);
		return gridview;
	}

	FaceCallback facelistener = new FaceCallback();

	class FaceCallback implements FaceAdapter.FaceSelectListener {

		@Override
		public void onFaceSelected() {
			insert(getFace(pngFace));
		}

		@Override
		public void onFaceDeleted() {
			delete();
		}

	}

	/**
	 * Builds the text for one face as "[#" + path + "#]" with an ImageSpan over the whole tag, so
	 * the input shows the picture while the tag stays in the text. The picture is a square of the
	 * text size plus 15 px (text size 42 gives 57 px). If the asset cannot be read, the tag is
	 * returned as plain text.
	 */
	private SpannableStringBuilder getFace(String png) {
		SpannableStringBuilder spannableString = new SpannableStringBuilder();
		int size = (int) (input.getTextSize()) + 15;
		try {
			String c = "[#" + png + "#]";
			spannableString.append(c);
			Bitmap original = BitmapFactory.decodeStream(getAssets().open(png));
			Bitmap scaled = Bitmap.createScaledBitmap(original, size, size,
					true);
			ImageSpan span = new ImageSpan(this, scaled);
			spannableString.setSpan(span, spannableString.length()
					- c.length(), spannableString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spannableString;

	}

	/**
	 * Replaces any selected text with the given text at the cursor. The end is read again after
	 * the deletion, because the old end no longer marks the cursor.
	 */
	private void insert(CharSequence text) {
		int iCursorStart = Selection.getSelectionStart(input.getText());
		int iCursorEnd = Selection.getSelectionEnd(input.getText());
		if (iCursorStart != iCursorEnd) {
			input.getText().replace(iCursorStart, iCursorEnd, "");
		}
		iCursorEnd = Selection.getSelectionEnd(input.getText());
		input.getText().insert(iCursorEnd, text);
	}

	/**
	 * 删除图标执行事件
	 * 
	 * 
	 */
	private void delete() {
		// With a selection, removes the selected text; with a plain cursor right after a face tag,
		// removes the whole tag; otherwise removes one character. Nothing happens on empty input
		// or at position 0.
		if (input.getText().length() != 0) {
			int iCursorEnd = Selection.getSelectionEnd(input.getText());
			int iCursorStart = Selection.getSelectionStart(input
					.getText());
			if (iCursorEnd > 0) {
				if (iCursorEnd == iCursorStart) {
					if (isDeletePng(iCursorEnd)) {
						String st = "[#face/png/f_static_000.png#]";
						input.getText().delete(iCursorEnd - st.length(),
								iCursorEnd);
					} else {
						input.getText().delete(iCursorEnd - 1,
								iCursorEnd);
					}
				} else {
					input.getText().delete(iCursorStart, iCursorEnd);
				}
			}
		}
	}

	/**
	 * 判断即将删除的字符串是否是图标
	 */
	private boolean isDeletePng(int cursor) {
		// Checks whether the characters just before the cursor form a face tag. The template
		// string is used only for its length of 29, which every tag with a three-digit number
		// shares.
		String st = "[#face/png/f_static_000.png#]";
		String content = input.getText().toString().substring(0, cursor);
		if (content.length() >= st.length()) {
			String checkStr = content.substring(content.length() - st.length(),
					content.length());
			String regex = "(\\[#face/png/f_static_)\\d{3}(.png\\#])";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(checkStr);
			return m.matches();
		}
		return false;
	}

	// 生成dots
	private ImageView dotsItem(int position) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dot_image, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		iv.setId(position);
		return iv;
	}

	// 获取页面数
	private int getPagerCount() {
		// Pages needed for 23 faces per page, rounded up: 46 faces give 2 pages and 47 give 3.
		int count = staticFacesList.size();
		return count % (columns * rows - 1) == 0 ? count
				/ (columns * rows - 1) : count / (columns * rows - 1) + 1;
	}

	// 初始化静态图
	private void initStaticFaces() {
		// Lists the face asset folder and drops the delete icon, so that icon appears only as the
		// fixed last cell of each page; errors are only printed.
		try {
			staticFacesList = new ArrayList<String>();
			String[] faces = getAssets().list("face/png");
			for (int i = 0; i < faces.length; i++) {
				staticFacesList.add(faces[i]);
			}
			staticFacesList.remove("emotion_del_normal.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Moves the selected state to the dot of the page now shown; each dot's id is its index.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
				mDotsLayout.getChildAt(i).setSelected(false);
			}
			mDotsLayout.getChildAt((position)).setSelected(true);
		}

	}

	/**
	 * Back and other non-delete keys close one layer at a time: an open drawer, then the slid
	 * create page (moved back 1500 px right), then the plain role panel, then the emoticon popup.
	 * Only when none of these is open does the default handling run. The delete key always goes to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			consumed = super.onKeyDown(keyCode, event);
		} else {
			if (is_drawer) {
				drawerLayout.closeDrawers();
			} else if (key == 1) {
				key = 0;
				fl_chat_role.setVisibility(View.GONE);
				ViewPropertyAnimator.animate(lyChooseOne)
						.translationXBy(1500.0F)
						.setDuration(0).start();
				ViewPropertyAnimator.animate(lyCreateOne)
						.translationXBy(1500.0F)
						.setDuration(0).start();

			} else if (key == 2) {
				key = 0;
				fl_chat_role.setVisibility(View.GONE);
			} else if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				consumed = super.onKeyDown(keyCode, event);
			}
		}
		return consumed;
	}

	/**
	 * 隐藏输入法
	 */
	public void hideSoftInputView() {
		// Hides the keyboard unless the window's soft input mode is the hidden state, and only
		// when some view has focus, since the window token comes from that view.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The popup is not focusable, so the input keeps focus and the keyboard stays up; its height
	 * is the keyboardHeight at creation time. EmoticonsDismissListener is called when it closes.
	 */
	private void enablePopUpView() {
		popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT,
				keyboardHeight, false);
		popupWindow.setOnDismissListener(new EmoticonsDismissListener(this));
	}

	int previousHeightDiffrence = 0;

	/**
	 * KeyboardLayoutListener runs on every layout pass of parentLayout, which is how a measured
	 * keyboard height reaches changeKeyboardHeight.
	 */
	private void checkKeyboardHeight(final View parentLayout) {
		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this, parentLayout));
	}

	/**
	 * Restores the globals that onDestroy of any ChatActivity resets, so they name this topic
	 * whenever this screen is in front again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		UU2MeApplication.isHome = 1;
		UU2MeApplication.topic_id = chatMsg.topic_id;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Stores a measured keyboard height and resizes the emoticon cover to match. With a navigation
	 * bar, the bar height is taken off (keyboard 800 and bar 96 give 704). Without one, heights of
	 * 100 or less are ignored.
	 */
	final void changeKeyboardHeight(int height) {

		if (checkDeviceHasNavigationBar(this)) {
			int navigationBarHeight = getNavigationBarHeight(this);

			keyboardHeight = height;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, this.keyboardHeight - navigationBarHeight);
			emoticonsCover.setLayoutParams(params);
		} else {
			if (height > 100) {
				keyboardHeight = height;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, this.keyboardHeight);
				emoticonsCover.setLayoutParams(params);
			}
		}

	}

	/**
	 * With isSendMsg the image goes to ImageLookActivity for preview; otherwise the system crop
	 * action is asked for a 1:1 crop of 200 by 200, returned as data. Both results come back under
	 * PHOTORESOULT.
	 */
	public void startPhotoZoom(Uri fromFile) {
		if (isSendMsg) {
			LogUtil.e("uri == " + fromFile.toString());
			Intent intent = new Intent(ChatActivity.this,
					ImageLookActivity.class);
			intent.setDataAndType(fromFile, "image/*");
			intent.putExtra("return-data", true);
			ChatActivity.this.startActivityForResult(intent,
					PHOTORESOULT);
		} else {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(fromFile, "image/*");
			// 宽高的比例
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// 输出图片的大小
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);

			ChatActivity.this.startActivityForResult(intent,
					PHOTORESOULT);
		}

	}

	/**
	 * Camera results arrive without data because the photo is written to temp.jpg on external
	 * storage, so PHOTOHRAPH is let through even when data is null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e("返回 = " + requestCode);
		if (data != null || requestCode == PHOTOHRAPH) {
			switch (requestCode) {
			case PHOTOHRAPH:
				// 照相
				LogUtil.e("拍照");
				Uri imageUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory() + "/temp.jpg"));

				if (resultCode == RESULT_OK) {
					startPhotoZoom(imageUri);
				}
				break;
			case PHOTOZOOM:
				LogUtil.e("相册");
				// 相册
				try {
					Uri uri = data.getData();
					startPhotoZoom(uri);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case PHOTORESOULT:
				if (data != null) {
					if (isSendMsg) {
						// The image to send is read from UU2MeApplication.image_look_uri, not from
						// the result. BitmapUtiles scales it down into a 2000 and a 500 version,
						// and photo is cleared afterwards.
						Uri ImgUri = UU2MeApplication.image_look_uri;
						if (ImgUri != null) {
							try {
								photo = null;
								photo = BitmapUtiles.getThumbnail(ImgUri, 1000);
								sendImage(BitmapUtiles.maxBitmap2000(photo),
										BitmapUtiles.maxBitmap500(photo));
								photo = null;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						data.getData();
						Bundle extras = data.getExtras();
						if (extras != null) {
							try {
								// 给头像设置图片
								photo = (Bitmap) extras.getParcelable("data");
								UU2MeApplication.photoState = 1;
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								imgHead.setImageBitmap(photo);
								photo.compress(Bitmap.CompressFormat.JPEG, 100,
										stream);
								byte[] b = stream.toByteArray(); // 将图片流以字符串形式存储下来
								picStr = Base64.encodeToString(b, 0, b.length,
										Base64.DEFAULT);
								LogUtil.d("url", picStr);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Reads the platform's config_showNavigationBar flag, then lets the system property
	 * qemu.hw.mainkeys override it through reflection on SystemProperties: "1" means no bar, "0"
	 * means a bar. Any reflection failure keeps the resource value.
	 */
	static boolean checkDeviceHasNavigationBar(Context activity) {
		boolean hasNavigationBar = false;
		Resources rs = activity.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass,
					"qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {

		}
		return hasNavigationBar;

	}

	/**
	 * Returns the platform navigation_bar_height dimension in px, or 0 when that resource is
	 * missing or no bar is present.
	 */
	static int getNavigationBarHeight(Context activity) {
		int navigationBarHeight = 0;
		Resources rs = activity.getResources();
		int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
		if (id > 0 && checkDeviceHasNavigationBar(activity)) {
			navigationBarHeight = rs.getDimensionPixelSize(id);
		}
		return navigationBarHeight;
	}

}
