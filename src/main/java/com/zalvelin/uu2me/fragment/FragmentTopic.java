package com.zalvelin.uu2me.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.adapter.TopicListAdapter;
import com.zalvelin.uu2me.beans.TopicList;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.base.BaseFragment;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.TextUtil;
import com.zalvelin.uu2me.util.TimeUtils;
import com.zalvelin.uu2me.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTopic extends BaseFragment implements PullToRefreshView.HeaderRefreshListener,PullToRefreshView.FooterRefreshListener{

	public static PullToRefreshScrollView ptrsv_topicsunfold;
	public static PullToRefreshScrollView ptrsv_topicsfold;

	public	static ImageView img_head;
	public static TextView tv_title;
	public static TextView tv_time;
	public	static TextView tv_number;
	public	static TextView tv_content;
	public static TextView tv_publish_number;



	public static ImageView iv_blank_page;
	public static TextView tvUrl;
	public	static ImageView imgScan;
	public static ListView lvTopicsunfold;
	public static ListView lvTopicsfold;

	public  static LinearLayout lyUnFold;
	public static LinearLayout lyFold;
	private LinearLayout lyIJoined;
	private View view;
	private View fragment_pager_url;
	private View fragment_pager_unfold;
	private View dividerView;


	public static TopicListDataVo data; 
	public static TopicList topicData;
	public static TopicListAdapter is_creater_adapter;
	public static TopicListAdapter no_creater_adapter;


	public static List<TopicListDataVo> list;
	private TopicList topicList;
	public static Activity activity;
	private long time;
	ArrayList<Bitmap> mBmps = new ArrayList<Bitmap>();
	TextView tv_home_leftview;
	private RelativeLayout ry_back;
	boolean isFold;

	@Override
	public View initView() {
		view = inflater.inflate(R.layout.fragment_topic, null);
		tv_home_leftview = (TextView) view.findViewById(R.id.tv_home_leftview);
		ry_back = (RelativeLayout) view.findViewById(R.id.ry_back);
		activity = getActivity();
		setupView(view);
		initData();
		addListener();

		isFold = SharedPreferenceUtil.getBoolean(getContext(), "isfold");
		if (isFold != true) {
			tv_home_leftview.setBackgroundResource(R.drawable.topic_left_tile);
			SharedPreferenceUtil.saveBoolean(activity, "isfold", false);

		} else {
			tv_home_leftview.setBackgroundResource(R.drawable.topic_left_grouping);
			SharedPreferenceUtil.saveBoolean(activity, "isfold", true);

		}
		ry_back.setOnClickListener(new TopicLeftViewClickListener(FragmentTopic.this));

		return view;
	}

	public static void newData() {

		initData();
	}

	public static void noData() {
		list = MessageDatabase
				.getInstance(UU2MeApplication.context)
				.loadTopicsByUid(
						SharedPreferenceUtil.getString(
								UU2MeApplication.context, "userId"));					
		LogUtil.e("list ="+list.size());
		loadData(list);
	}


	public static void initData() {

		list = MessageDatabase
				.getInstance(UU2MeApplication.context)
				.loadTopicsByUid(
						SharedPreferenceUtil.getString(
								UU2MeApplication.context, "userId"));					
		LogUtil.e("list initData  ="+list.size());

		loadData(list);

		// refresh the topic list in the background
		new TopicListTask(UU2MeApplication.context, false).execute();	
	}


	public static void loadData(List<TopicListDataVo> list) {

		// An empty list is drawn too: a list shows its header rows (link, scan, "我参与的") only once
		// it has an adapter, and the other list and the badge must not keep the rows of before.
		{
			List<TopicListDataVo> is_creater = new ArrayList<TopicListDataVo>();
			List<TopicListDataVo> all_creater = new ArrayList<TopicListDataVo>();
			List<TopicListDataVo> data_creater = new ArrayList<TopicListDataVo>();
			UU2MeApplication.count=0;
			boolean uuTopicCleared = SharedPreferenceUtil.getBooleanFalse(
					UU2MeApplication.context, "uutopic");
			for (TopicListDataVo data : list) {
				if (data.topic_id.equals("1000") && !data.role_id.equals("0")) {
					LogUtil.e("haredPreferenceUtil.getBooleanFalse");
					MessageDatabase
					.getInstance(UU2MeApplication.context).deleteTopic("1000", "0", "1000");
					SharedPreferenceUtil.saveBoolean(
							UU2MeApplication.context, "uutopic", true);

				}
				String s = data.unread_num;
				int unread = TextUtils.isEmpty(s) ? 0: Integer.parseInt(s);
				if (!data.is_group.equals("0")) {
					UU2MeApplication.count = unread+UU2MeApplication.count;

				}
				if(data.is_creater.equals("0")){
					all_creater.add(data);
					data_creater.add(data);
				}else if(data.is_creater.equals("1")){
					if (data.is_group.equals("0")) {				
						is_creater.add(data);					
					}else if (data.is_group.equals("1")) {
						all_creater.add(data);
						is_creater.add(data);
					}else{
						all_creater.add(data);
					}
				}		
			}
			LogUtil.e("is_creater.size() =" + is_creater.size());
			LogUtil.e("all_creater.size() =" + all_creater.size());
			is_creater_adapter = new TopicListAdapter(activity, is_creater, 1,1);
			no_creater_adapter = new TopicListAdapter(activity, all_creater, 1,1);
			tv_publish_number.setText("我发起的(" + is_creater.size() + ")");
			lvTopicsunfold.setAdapter(no_creater_adapter);	
			lvTopicsfold.setAdapter(is_creater_adapter);	
			setNumber();
			iv_blank_page.setVisibility(list.size()==0 ? View.VISIBLE : View.GONE);

			if(data_creater.size()==0){
				tv_title.setText("我参与的");
				tv_content.setText("没有消息");
				tv_time.setVisibility(View.INVISIBLE);
				tv_number.setVisibility(View.INVISIBLE);
			}else{
				int i = 0;
				for (TopicListDataVo topicData : data_creater) {
					String s = topicData.unread_num;
					int unread = TextUtils.isEmpty(s) ? 0 : Integer
							.parseInt(s);
					if (!topicData.is_group.equals("0")) {
						i = unread + i;
					}
				}


				if (i>99) {
					tv_number.setVisibility(View.VISIBLE);
					tv_number.setText("99+");
					tv_number.setBackgroundResource(R.drawable.num_3);
				} else if (i == 0) {
					tv_number.setVisibility(View.INVISIBLE);
				} else {
					if (i < 100 && i >= 10) {
						tv_number.setBackgroundResource(R.drawable.num_2);
						tv_number.setText(i + "");
					} else {
						tv_number.setBackgroundResource(R.drawable.num_1);
						tv_number.setText(" " + i + " ");
					}
					tv_number.setVisibility(View.VISIBLE);
				} 



				data = data_creater.get(0);
				if (StringUtil.isNullOrEmpty(data.message_role_nickname)) {
					tv_content.setVisibility(View.GONE);
				} else {
					tv_content.setVisibility(View.VISIBLE);
				}
				if (data.is_group.equals("1")) {
					if (data.message_type.equals("2")) {
						tv_content.setText(data.message_role_nickname+ ":"
								+ "[图片]");
					}else {
						SpannableString emotionContent = TextUtil.getEmotionContent(
								UU2MeApplication.context,tv_content,data.message_role_nickname + ":"
										+ data.message_content);

						tv_content.setText(emotionContent);
					}
				} else {
					if (data.message_type.equals("2")) {
						tv_content.setText(data.message_role_nickname + ":"
								+ "[图片]");
					}else {
						SpannableString emotionContent = TextUtil.getEmotionContent(
								UU2MeApplication.context,tv_content,data.message_role_nickname + ":"
										+ data.message_content);
						tv_content.setText(emotionContent);

					}
				}


				tv_title.setText("我参与的");
				tv_time.setVisibility(View.VISIBLE);
				tv_time.setText(TimeUtils.getHHmmTime(data.send_time));




				iv_blank_page.setVisibility(View.GONE);
			}


		}
	}
	public static void setNumber(){
		if (UU2MeApplication.count > 99) {
			HomeActivity.setTVNumber( "99+");
		} else if (UU2MeApplication.count == 0) {
			HomeActivity.setTVNumber("");
		} else {
			if (UU2MeApplication.count < 100 && UU2MeApplication.count >= 10)  {
			} else {
			}					
			HomeActivity.setTVNumber(UU2MeApplication.count + "");
		}
	}

	private void setupView(View view) {
		lvTopicsunfold = (ListView) view.findViewById(R.id.lv_topicsunfold);
		lvTopicsfold = (ListView) view.findViewById(R.id.lv_topicsfold);
		ptrsv_topicsunfold = (PullToRefreshScrollView) view.findViewById(R.id.ptrsv_topicsunfold);
		ptrsv_topicsfold = (PullToRefreshScrollView) view.findViewById(R.id.ptrsv_topicsfold);
		fragment_pager_url = View.inflate(activity,
				R.layout.fragment_pager_url, null);
		fragment_pager_unfold = View.inflate(activity,
				R.layout.fragment_pager_unfold, null);
		dividerView= View
				.inflate(activity, R.layout.view, null);
		lyUnFold = (LinearLayout) fragment_pager_unfold
				.findViewById(R.id.ly_unfold);					
		lyFold = (LinearLayout) fragment_pager_unfold
				.findViewById(R.id.ly_fold);		
		lyIJoined = (LinearLayout) fragment_pager_unfold
				.findViewById(R.id.ly_i_joined);	


		img_head = (ImageView) fragment_pager_unfold
				.findViewById(R.id.img_head);		

		iv_blank_page = (ImageView) view
				.findViewById(R.id.iv_blank_page);


		tv_title = (TextView) fragment_pager_unfold
				.findViewById(R.id.tv_title);
		tv_time = (TextView) fragment_pager_unfold
				.findViewById(R.id.tv_time);
		tv_number = (TextView) fragment_pager_unfold
				.findViewById(R.id.tv_number);
		tv_content = (TextView) fragment_pager_unfold
				.findViewById(R.id.tv_content);
		tv_publish_number=(TextView) fragment_pager_unfold.findViewById(R.id.tv_publish_number);

		tvUrl=(TextView) fragment_pager_url
				.findViewById(R.id.tv_link);
		imgScan=(ImageView) fragment_pager_url
				.findViewById(R.id.img_scan);		

		lvTopicsunfold.addHeaderView(fragment_pager_url);		
		// A view can be in one list only: the second list gets its own copy of the header.
		fragment_pager_url = View.inflate(activity, R.layout.fragment_pager_url, null);
		lvTopicsfold.addHeaderView(fragment_pager_url);
		lvTopicsfold.addHeaderView(fragment_pager_unfold);					
		if(true==SharedPreferenceUtil.getBoolean(getActivity(),"isfold")) {
			ptrsv_topicsunfold.setVisibility(View.VISIBLE);
			ptrsv_topicsfold.setVisibility(View.GONE);
		}else{
			ptrsv_topicsunfold.setVisibility(View.GONE);	
			ptrsv_topicsfold.setVisibility(View.VISIBLE);
		}
	}

	private void addListener() {
		lvTopicsfold.setOnScrollListener(new TopicScrollListener(FragmentTopic.this));
		tvUrl.setOnClickListener(new JoinTopicClickListener(FragmentTopic.this));
		imgScan.setOnClickListener(new ScanClickListener(FragmentTopic.this));
		fragment_pager_url.findViewById(R.id.tv_link).setOnClickListener(new JoinTopicClickListener(FragmentTopic.this));
		fragment_pager_url.findViewById(R.id.img_scan).setOnClickListener(new ScanClickListener(FragmentTopic.this));
		lyIJoined.setOnClickListener(new TopicJoinedClickListener(FragmentTopic.this));

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		view.getId();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		view.getId();
	}

	

}
