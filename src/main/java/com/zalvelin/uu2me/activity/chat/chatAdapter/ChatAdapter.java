/*
 * Renders the shared chatInfos list with three view types, caching holders in each row's tag, and
 * keeps imageUrls as a parallel list of picture URLs that only setData rebuilds. Both popups are
 * inflated once in the constructor and reused; showMemberPopup and showCopyPopup rebind their
 * items to the tapped row before showing. Row actions are small listener objects built on every
 * bind with the adapter and the position. They reach the adapter's fields and the three listener
 * interfaces set through the overloaded setListener methods.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.beans.ChatInfo;
import com.zalvelin.uu2me.beans.TopicUid;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.util.PxToDp;
import com.zalvelin.uu2me.util.TextUtil;
import com.zalvelin.uu2me.util.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天消息列表。Rows are system lines, my messages (right) and the others' messages (left):
 * text with faces and links, pictures, topic cards. A tap on another member's avatar opens the
 * member popup (@, kick, report); a long press on a text opens the copy popup.
 */
public class ChatAdapter extends BaseAdapter {

	/**
	 * Role id of the member whose popup was opened last; the report dialog reports this role.
	 */
	static String reportRoleId;

	Context context;
	/**
	 * The caller's own LinkedList, not a copy; positions index it directly, so the caller's
	 * changes appear after the next setData or notifyDataSetChanged.
	 */
	List<ChatInfo> chatInfos;
	String topicId;
	/**
	 * Full-size URL of every picture in the list, in list order, for the picture viewer.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * 成员操作弹窗
	 */
	PopupWindow popupWindow;
	/**
	 * The creator's kick item of the member popup.
	 */
	View kickView;
	/**
	 * Their visibility and listeners are reset on every showMemberPopup.
	 */
	private TextView atView, blockView, reportView;
	/**
	 * 复制弹窗
	 */
	PopupWindow copyPopup;
	/**
	 * Rebound to the pressed row on every showCopyPopup.
	 */
	private TextView copyView;

	/**
	 * Each stays null until its setListener overload is called; the overload is picked by the
	 * argument's static type.
	 */
	ChatItemListener itemListener;
	AtUserListener atUserListener;
	ContentListener contentListener;

	/**
	 * Type ids must stay within 0 to 2 to match getViewTypeCount's 3.
	 */
	private static final int TYPE_SYSTEM = 0;
	private static final int TYPE_FROM = 1;
	private static final int TYPE_TO = 2;

	public ChatAdapter(Context context, LinkedList<ChatInfo> infos, String topicId) {
		this.context = context;
		this.topicId = topicId;
		// imageUrls already exists from its field initializer, so setData can clear and fill it
		// here.
		setData(infos);

		View memberView = LayoutInflater.from(context).inflate(R.layout.popup_chat_member, null);
		atView = (TextView) memberView.findViewById(R.id.tv_pop_at);
		blockView = (TextView) memberView.findViewById(R.id.tv_pop_block);
		kickView = memberView.findViewById(R.id.tv_pop_kick);
		reportView = (TextView) memberView.findViewById(R.id.tv_pop_report);
		memberView.setOnClickListener(new NoOpClickListener(this));
		popupWindow = new PopupWindow(memberView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent but non-null background is needed so outside touches and back close the
		// popup on older Android releases.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);

		View copyLayout = LayoutInflater.from(context).inflate(R.layout.popup_chat_copy, null);
		copyView = (TextView) copyLayout.findViewById(R.id.tv_pop_copy);
		copyLayout.setOnClickListener(new EmptyClickListener(this));
		copyPopup = new PopupWindow(copyLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		copyPopup.setBackgroundDrawable(new ColorDrawable(0));
		copyPopup.setOutsideTouchable(true);
	}

	/**
	 * Takes the list (ChatActivity keeps using the same one) and redraws.
	 */
	public void setData(LinkedList<ChatInfo> infos) {
		this.chatInfos = infos;
		imageUrls.clear();
		for (ChatInfo info : infos) {
			if (info.isImage == 1) {
				// Mine use imageUrlBit and the others' use iconFromUrlBit. Rows with a null or
				// empty URL are skipped, so list indices can differ from row positions: rows text,
				// my picture, their picture give URLs at 0 and 1 for positions 1 and 2.
				String url = info.fromOrTo == 1 ? info.imageUrlBit : info.iconFromUrlBit;
				if (url != null && !url.equals("")) {
					imageUrls.add(url);
				}
			}
		}
		// imageUrls is rebuilt only here, so after changing the list in place call setData again,
		// not just notifyDataSetChanged.
		notifyDataSetChanged();
	}

	public void setListener(ChatItemListener listener) {
		this.itemListener = listener;
	}

	public void setListener(AtUserListener listener) {
		this.atUserListener = listener;
	}

	public void setListener(ContentListener listener) {
		this.contentListener = listener;
	}

	@Override
	public int getCount() {
		return chatInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return chatInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever rows are inserted above.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		ChatInfo info = chatInfos.get(position);
		// isSystem 1 or is_3000 "1" wins over fromOrTo; a null is_3000 counts as not a notice.
		if (info.isSystem == 1 || "1".equals(info.is_3000)) {
			return TYPE_SYSTEM;
		}
		// fromOrTo 1 is my right-side row; every other value, 0 included, is a left-side row.
		return info.fromOrTo == 1 ? TYPE_TO : TYPE_FROM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatInfo info = chatInfos.get(position);
		int type = getItemViewType(position);
		if (type == TYPE_SYSTEM) {
			// The list recycles by view type, so a non-null convertView always has the matching
			// layout.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_system, parent, false);
			}
			SystemHolder holder = SystemHolder.fromView(convertView);
			holder.content.setText(info.content);
			// A type-3000 notice shows its icon; a system line has none.
			if ("1".equals(info.is_3000)) {
				holder.icon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(info.icon, holder.icon, ImageLoaderOptions.list_optionsList);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
			return convertView;
		}

		if (convertView == null) {
			// attachToRoot false takes layout params from the parent without adding the row to it.
			convertView = LayoutInflater.from(context).inflate(
					type == TYPE_TO ? R.layout.item_chat_to : R.layout.item_chat_from, parent, false);
		}
		ViewHolder holder = ViewHolder.fromView(convertView);
		// Every field is set on each bind because a recycled view still holds the previous row's
		// state.
		holder.time.setText(TimeUtils.getHHmmTime(info.time));
		holder.name.setText(info.name);
		holder.creator.setVisibility("1".equals(info.is_creater) ? View.VISIBLE : View.GONE);
		ImageLoader.getInstance().displayImage(info.icon, holder.head, ImageLoaderOptions.list_optionsList);

		// Each branch sets both content and image visibility so a row recycled from the other kind
		// is reset.
		if (info.isImage == 1) {
			holder.content.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			setImageSize(holder.image, info.imgWidth, info.imgHeight);
			if (type == TYPE_TO) {
				if (info.isBitMap == 1) {
					holder.image.setImageBitmap(info.bitmap);
				} else {
					ImageLoader.getInstance().displayImage(toUri(info.imageUrl), holder.image, ImageLoaderOptions.list_options);
				}
				holder.image.setOnClickListener(new OpenImageListener(this, position));
			} else {
				// The others' pictures load from iconFromUrl, not imageUrl.
				ImageLoader.getInstance().displayImage(toUri(info.iconFromUrl), holder.image, ImageLoaderOptions.list_options);
				holder.image.setOnClickListener(new OpenIconListener(this, position));
			}
		} else {
			holder.image.setVisibility(View.GONE);
			holder.content.setVisibility(View.VISIBLE);
			setContent(holder.content, info, position);
			// Only text rows get the long press; picture rows do not.
			holder.content.setOnLongClickListener(new CopyPopupListener(this, position));
		}

		// A message that carries a topic shows its card; topic_id "0" means none.
		if (info.is_t_array != null && info.is_t_array.topic_id != null
				&& !info.is_t_array.topic_id.equals("0") && !info.is_t_array.topic_id.equals("")) {
			holder.topic.setVisibility(View.VISIBLE);
			holder.topicTitle.setText(info.is_t_array.title);
			holder.topicDesc.setText(info.is_t_array.description);
			// With no pic_array the url is null, and the image loader then clears the view rather
			// than keeping a recycled picture.
			String pic = info.is_t_array.pic_array == null ? null : info.is_t_array.pic_array.url.s_300;
			ImageLoader.getInstance().displayImage(pic, holder.topicPic, ImageLoaderOptions.list_options);
			if (type == TYPE_TO) {
				holder.topic.setOnClickListener(new TopicLoadListener(this, position));
			} else {
				holder.topic.setOnClickListener(new LoadTopicListener(this, position));
			}
		} else {
			holder.topic.setVisibility(View.GONE);
		}

		if (type == TYPE_TO) {
			// Sending and failure state are shown only on my rows.
			holder.loading.setVisibility(info.isLoading == 1 ? View.VISIBLE : View.GONE);
			// A failed message shows the resend icon.
			if (info.errorMag == 1) {
				holder.error.setVisibility(View.VISIBLE);
				if (info.isImage == 1) {
					// A fresh listener is made on each bind, so a recycled row never resends an
					// older position.
					holder.error.setOnClickListener(new ResendImageListener(this, position));
				} else {
					holder.error.setOnClickListener(new ResendTextListener(this, position));
				}
			} else {
				holder.error.setVisibility(View.GONE);
			}
		} else {
			// Only the others' avatars open the member popup.
			holder.head.setOnClickListener(new MemberPopupListener(this, position));
		}
		return convertView;
	}

	/**
	 * Faces become images and links become UrlClickableSpans handed to the content listener.
	 */
	private void setContent(TextView textView, ChatInfo info, int position) {
		// A null content shows as empty text.
		String content = info.content == null ? "" : info.content;
		// Faces are turned into spans first, so Linkify works on the same SpannableString and its
		// links sit beside the face spans.
		SpannableString spannable = TextUtil.getEmotionContent(context, textView, content);
		// Each URLSpan from Linkify is swapped for a UrlClickableSpan over the same start and end,
		// and the original span goes with it for its URL.
		if (Linkify.addLinks(spannable, Linkify.WEB_URLS)) {
			// getSpans returns an array, so removing spans inside the loop does not disturb the
			// iteration.
			for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
				int start = spannable.getSpanStart(span);
				int end = spannable.getSpanEnd(span);
				spannable.removeSpan(span);
				spannable.setSpan(new UrlClickableSpan(this, info, position, span), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// LinkMovementMethod makes the spans react to taps; without links it is cleared so a
			// recycled view does not keep it.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			textView.setMovementMethod(null);
		}
		textView.setText(spannable);
	}

	/**
	 * Pictures keep their proportions within 150 dp.
	 */
	private void setImageSize(ImageView imageView, String width, String height) {
		// The longer side gets 150 dp and the shorter scales by integer division, kept at least 1
		// px. If dip2px gives 450, an 800x600 picture becomes 450x337 (450*600/800 = 337.5,
		// truncated) and a 300x900 picture becomes 150x450.
		int max = PxToDp.dip2px(context, 150);
		int w = max;
		int h = max;
		try {
			// A null or non-numeric size throws and leaves the max square, as does 0x0 by dividing
			// by zero; 0x100 gives width 1.
			int iw = Integer.parseInt(width);
			int ih = Integer.parseInt(height);
			if (iw >= ih) {
				h = Math.max(1, max * ih / iw);
			} else {
				w = Math.max(1, max * iw / ih);
			}
		} catch (Exception e) {
			// no size known: a square
		}
		// Both row layouts must hold the picture in a LinearLayout for these params.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
	}

	/**
	 * A picture not yet uploaded is a path on this device.
	 */
	private static String toUri(String url) {
		if (url != null && url.startsWith("/")) {
			return "file://" + url;
		}
		return url;
	}

	/**
	 * Opens the member popup under the avatar of the row at position.
	 */
	void showMemberPopup(View anchor, int position) {
		ChatInfo info = chatInfos.get(position);
		// The field is static, so a report always concerns the member whose popup opened last, in
		// any adapter.
		reportRoleId = info.roleId;
		boolean group = "1".equals(info.is_group);
		// is_tvKick is "1" when the current user created the topic: the creator removes a member
		// at once, the others vote.
		boolean creator = "1".equals(info.is_tvKick);
		// Outside a group only report shows; in a group a non-creator sees @, block and report,
		// and the creator sees @, kick and report.
		atView.setVisibility(group ? View.VISIBLE : View.GONE);
		// The one popup serves every row, so its listeners are rebuilt with this position on each
		// open.
		atView.setOnClickListener(new AtClickListener(this, position));
		blockView.setVisibility(group && !creator ? View.VISIBLE : View.GONE);
		blockView.setOnClickListener(new BlockConfirmListener(this, position));
		kickView.setVisibility(group && creator ? View.VISIBLE : View.GONE);
		// Arms the kick item for this row; its tap asks for confirmation.
		new ExpandKickListener(this, position).onClick(anchor);
		reportView.setOnClickListener(new ShowDialogListener(this));
		// The popup opens below the avatar, or above it when there is no room below.
		popupWindow.showAsDropDown(anchor);
	}

	/**
	 * Opens the copy popup over the text of the row at position.
	 */
	void showCopyPopup(View anchor, int position) {
		// Rebinding on each open makes Copy act on the row that was long-pressed.
		copyView.setOnClickListener(new CopyTextListener(this, position));
		copyPopup.showAsDropDown(anchor);
	}

	static class SystemHolder {
		ImageView icon;
		TextView content;

		SystemHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_system_icon);
			content = (TextView) view.findViewById(R.id.tv_system_content);
		}

		/**
		 * Child views are looked up once per inflated row and the holder is kept in the view's
		 * tag; system and message rows never share a view, because each view type has its own
		 * layout.
		 */
		static SystemHolder fromView(View view) {
			SystemHolder holder = (SystemHolder) view.getTag();
			if (holder == null) {
				holder = new SystemHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}

	/**
	 * Serves both left and right rows, so item_chat_to and item_chat_from share these ids.
	 */
	static class ViewHolder {
		TextView time, name, creator, content, topicTitle, topicDesc;
		ImageView head, image, topicPic, error;
		View topic;
		ProgressBar loading;

		ViewHolder(View view) {
			time = (TextView) view.findViewById(R.id.tv_chat_time);
			head = (ImageView) view.findViewById(R.id.iv_chat_head);
			name = (TextView) view.findViewById(R.id.tv_chat_name);
			creator = (TextView) view.findViewById(R.id.tv_chat_creator);
			content = (TextView) view.findViewById(R.id.tv_chat_content);
			image = (ImageView) view.findViewById(R.id.iv_chat_image);
			topic = view.findViewById(R.id.ly_chat_topic);
			topicPic = (ImageView) view.findViewById(R.id.iv_topic_pic);
			topicTitle = (TextView) view.findViewById(R.id.tv_topic_title);
			topicDesc = (TextView) view.findViewById(R.id.tv_topic_desc);
			// loading and error are only touched for TYPE_TO rows, so only item_chat_to needs
			// these ids.
			loading = (ProgressBar) view.findViewById(R.id.pb_chat_loading);
			error = (ImageView) view.findViewById(R.id.iv_chat_error);
		}

		static ViewHolder fromView(View view) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}

	/**
	 * Resend of a failed message of mine.
	 */
	public interface ChatItemListener {
		/**
		 * i is the row's position in chatInfos.
		 */
		void onSendText(ChatInfo chatInfo, int i);

		void onSendImage(ChatInfo chatInfo, int i);
	}

	/**
	 * "@" in the member popup.
	 */
	public interface AtUserListener {
		/**
		 * AtClickListener calls this with the row's ChatInfo and position, before it dismisses the
		 * member popup.
		 */
		void onAtUserSelected(ChatInfo chatInfo, int i);
	}

	/**
	 * Topic cards and links in the messages.
	 */
	public interface ContentListener {
		void onTopicResolved(TopicUid topicUid, int i);

		/**
		 * url is the target of the tapped link span; the ChatInfo lets the listener prefer the
		 * message's topic over it.
		 */
		void onUrlClick(ChatInfo chatInfo, int i, String url);
	}
}
