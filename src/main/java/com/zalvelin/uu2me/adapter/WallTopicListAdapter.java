/*
 * List adapter for wall topic rows. For each topic it shows the title, description, time, a group
 * or single icon, and the s_300 URL of the first picture when there is one. Views are cached in a
 * tagged ViewHolder. The list is swapped in by setList and can be read back by getList.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.beans.WallTopicDetailVo;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.util.TimeUtils;

import java.util.ArrayList;

/**
 * List adapter for wall topic rows (search results, the list version of the wall): title, text,
 * time, group or single icon, and the first picture when the topic has one. The list is the
 * caller's own, so rows follow it after notifyDataSetChanged.
 */
public class WallTopicListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so the adapter works before setList.
	 */
	private ArrayList<WallTopicDetailVo> list = new ArrayList<WallTopicDetailVo>();

	public WallTopicListAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<WallTopicDetailVo> list) {
		this.list = list;
	}

	/**
	 * Returns the held list itself, so a caller can append a page and then call
	 * notifyDataSetChanged.
	 */
	public ArrayList<WallTopicDetailVo> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list from setList shows as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Created once per inflated row and kept in its tag.
	 */
	static class ViewHolder {
		ImageView picture, groupIcon;
		TextView title, content, time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent. The holder is filled once and stored as the row's tag.
			convertView = View.inflate(context, R.layout.item_wall_topic, null);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.img_topic_pic);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.groupIcon = (ImageView) convertView.findViewById(R.id.img_isgroup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WallTopicDetailVo topic = list.get(position);
		holder.title.setText(topic.getTitle());
		holder.content.setText(topic.getTopic_desc());
		holder.time.setText(TimeUtils.getHHmmTime(topic.getCtime()));
		// The picture is shown again explicitly, since a recycled row may have hidden it. A null
		// or empty pic_array hides it.
		if (topic.getPic_array() != null && topic.getPic_array().size() > 0) {
			holder.picture.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(topic.getPic_array().get(0).getUrl().getS_300(),
					holder.picture, ImageLoaderOptions.list_options);
		} else {
			holder.picture.setVisibility(View.GONE);
		}
		// is_group is a string. Only "1" counts as a group, and null or any other value gets the
		// single icon. The literal comes first so a null is_group does not throw.
		if ("1".equals(topic.getIs_group())) {
			holder.groupIcon.setImageResource(R.drawable.wall_icon_group);
		} else {
			holder.groupIcon.setImageResource(R.drawable.wall_icon_single);
		}
		return convertView;
	}
}
