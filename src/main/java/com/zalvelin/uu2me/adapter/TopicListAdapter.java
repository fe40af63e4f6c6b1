/*
 * Binds a list of TopicListDataVo rows into swipeable topic items and routes their actions.
 * getView fills each recycled item from its row, choosing the avatar, title, message preview,
 * badges and actions from the row's string flags plus listType and roleMode. It then attaches
 * fresh click listeners that capture the row's position. Those listeners and the tasks they start
 * reach back into the package-visible topics, activity, listener and newDisturbState fields, and
 * call openChat, openOneToOneChat, setDoNotDisturb and quitTopic. openSwipeLayouts tracks rows
 * swiped open so that opening one closes the rest.
 */
package com.zalvelin.uu2me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.OneToOneActivity;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.util.TextUtil;
import com.zalvelin.uu2me.util.TimeUtils;
import com.zalvelin.uu2me.widget.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    /**
     * Package-visible so the listeners and tasks in this package can read rows and remove them
     * after a quit or delete. A null list makes getCount return 0.
     */
    List<TopicListDataVo> topics;
    private int listType;
    /**
     * Called by RemoveTopicTask after a successful quit. It may be null, which that task checks.
     */
    OnTopicsChangedListener listener;
    /**
     * roleMode 0 hides the quit, delete and do-not-disturb labels and the unread badge in getView.
     */
    private int roleMode;
    /**
     * Holds the row bound by the latest getView call, shared across calls rather than kept per
     * item.
     */
    private TopicListDataVo currentTopic;
    private Handler handler = new NoDataHandler(this);
    /**
     * Replaces the list reference and redraws. Listeners built by earlier getView calls keep their
     * old positions until their rows are bound again.
     */
    public void setTopics(List<TopicListDataVo> topics) {
        this.topics = topics;
        this.notifyDataSetChanged();
    }
    public void setOnTopicsChangedListener(OnTopicsChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Serves as the context for inflation, text, preferences, dialogs and tasks, and starts the
     * chat screens.
     */
    public Activity activity;

    public TopicListAdapter(Activity activity, List<TopicListDataVo> topics, int listType, int roleModle) {
        this.activity = activity;
        this.topics = topics;
        this.listType = listType;
        this.roleMode = roleModle;
    }

    /**
     * Caches an item's child views. disturbView and atIcon are package-visible because
     * DoNotDisturbClickListener and SwipeDeleteClickListener change them.
     */
    static class ViewHolder {
        private TextView hideView, wallView, backView, deleteView;
        TextView disturbView, atIcon;
        private ImageView avatar;
        private LinearLayout container;
        private TextView title, content, time, unreadBadge;

        public ViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.img_head);
            title = (TextView) view.findViewById(R.id.tv_title);
            content = (TextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_time);
            unreadBadge = (TextView) view.findViewById(R.id.tv_number);
            atIcon = (TextView) view.findViewById(R.id.tv_at);
            hideView = (TextView) view.findViewById(R.id.is_hide);
            wallView = (TextView) view.findViewById(R.id.tv_is_wall);
            backView = (TextView) view.findViewById(R.id.tv_back);
            disturbView = (TextView) view.findViewById(R.id.tv_disturb);
            deleteView = (TextView) view.findViewById(R.id.tv_delete);
            container = (LinearLayout) view.findViewById(R.id.ll);
        }

        // Reuses the holder stored in the view's tag, creating it on first use
        public static ViewHolder fromView(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    @Override
    public int getCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled convertView already carries its holder in its tag, so only new views are
        // inflated and looked up.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_topics, null);
        }
        holder = ViewHolder.fromView(convertView);
        currentTopic = topics.get(position);
        if(currentTopic.is_public.equals("1")) {
            holder.wallView.setVisibility(View.GONE);
        } else {
            holder.wallView.setVisibility(View.VISIBLE);
        }
        // Group rows (is_group 1) use the group avatar and topic_title. Their preview is prefixed
        // with the sender's nickname, or with 我 when that nickname equals the row's own
        // role_nickname. An empty avatar URL is passed to the loader as an empty string.
        if (currentTopic.is_group.equals("1")) {
            if (TextUtils.isEmpty(currentTopic.group_avatars.s_150)) {
                ImageLoader.getInstance()
                        .displayImage("", holder.avatar, ImageLoaderOptions.round_options28);
            } else {
                ImageLoader.getInstance()
                        .displayImage(currentTopic.group_avatars.s_150, holder.avatar, ImageLoaderOptions.round_options28);
            }
            // Message type 3002 is shown as the [图片] placeholder instead of the message text.
            // Other types go through TextUtil.getEmotionContent, which builds a SpannableString
            // for the content view.
            if (currentTopic.message_type.equals("3002")) {
                if (currentTopic.role_nickname.equals(currentTopic.message_role_nickname)) {
                    holder.content.setText("我 :[图片]");
                } else {
                    holder.content.setText(currentTopic.message_role_nickname + ":[图片]");
                }
            } else {
                SpannableString spannableString = currentTopic.role_nickname.equals(currentTopic.message_role_nickname) ?
                        TextUtil.getEmotionContent(activity, holder.content, "我 :" + currentTopic.message_content) :
                        TextUtil.getEmotionContent(activity, holder.content, currentTopic.message_role_nickname + ":" + currentTopic.message_content);
                holder.content.setText(spannableString);
            }
            holder.title.setText(currentTopic.topic_title);
        } else {
            // Non-group rows show the preview without any sender prefix.
            if (currentTopic.message_type.equals("3002")) {
                if (currentTopic.role_nickname.equals(currentTopic.message_role_nickname)) {
                    holder.content.setText("[图片]");
                } else {
                    holder.content.setText("[图片]");
                }
            } else {
                SpannableString spannableString = currentTopic.role_nickname.equals(currentTopic.message_role_nickname) ?
                        TextUtil.getEmotionContent(activity, holder.content, currentTopic.message_content) :
                        TextUtil.getEmotionContent(activity, holder.content, currentTopic.message_content);
                holder.content.setText(spannableString);
            }
            // is_group 0 uses the fixed one_list drawable, and is_group 2 loads the other party's
            // photo.
            if(currentTopic.is_group.equals("0")) {
                holder.avatar.setImageResource(R.drawable.one_list);
            } else if(currentTopic.is_group.equals("2")) {
                ImageLoader.getInstance().displayImage(currentTopic.other_photo_url.s_150, holder.avatar, ImageLoaderOptions.round_options28);
            }
            // listType 2 always titles the row with other_nickname. Otherwise is_group 2 does the
            // same, and all other rows use topic_title.
            if(listType == 2) {
                holder.title.setText(currentTopic.other_nickname);
            } else {
                if(currentTopic.is_group.equals("2")) {
                    holder.title.setText(currentTopic.other_nickname);
                } else {
                    holder.title.setText(currentTopic.topic_title);
                }
            }
        }
        // An empty message_content overrides any preview set above, including the picture
        // placeholder.
        if(TextUtils.isEmpty(currentTopic.message_content)) {
            holder.content.setText("没有消息");
        }

        if(currentTopic.is_at.equals("1")) {
            holder.atIcon.setVisibility(View.VISIBLE);
        } else {
            holder.atIcon.setVisibility(View.GONE);
        }

        if(currentTopic.is_distrub.equals("1")) {
            holder.disturbView.setText("取消免打扰");
        }else {
            holder.disturbView.setText("免打扰");
        }

        // roleMode 0 hides all three actions. Otherwise the quit label (backView) shows only for
        // group rows (is_group 1) whose is_creater is not 1.
        if(roleMode == 0) {
            holder.backView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
            holder.disturbView.setVisibility(View.GONE);
        } else if(currentTopic.is_creater.equals("1")) {
            holder.backView.setVisibility(View.GONE);
        } else {
            holder.backView.setVisibility(View.VISIBLE);
            if(currentTopic.is_group.equals("1")) {
                holder.backView.setVisibility(View.VISIBLE);
            } else {
                holder.backView.setVisibility(View.GONE);
            }
        }

        String time = TimeUtils.getHHmmTime(currentTopic.send_time);
        holder.time.setText(time);

        // An empty value or 0 hides the badge, and any other text is parsed with Integer.parseInt,
        // which throws on non-numeric text. For example, 150 shows 99+ on num_3, 42 shows 42 on
        // num_2, and 7 shows " 7 " padded on num_1. With roleMode 0 the badge is still filled but
        // stays invisible.
        String unreadMessageCountStr = currentTopic.unread_num;
        if (unreadMessageCountStr.equals("0")
                || unreadMessageCountStr.equals("")) {
            holder.unreadBadge.setVisibility(View.INVISIBLE);
        } else {
            int unreadMessageCount = Integer
                    .parseInt(unreadMessageCountStr);
            if (unreadMessageCount > 99) {
                if(roleMode == 0) {
                    holder.unreadBadge.setVisibility(View.INVISIBLE);
                } else {
                    holder.unreadBadge.setVisibility(View.VISIBLE);
                }
                holder.unreadBadge.setText("99+");
                holder.unreadBadge.setBackgroundResource(R.drawable.num_3);
            } else {
                if (unreadMessageCount < 100 && unreadMessageCount >= 10) {
                    holder.unreadBadge.setBackgroundResource(R.drawable.num_2);
                    holder.unreadBadge.setText(unreadMessageCountStr);
                } else {
                    holder.unreadBadge.setBackgroundResource(R.drawable.num_1);
                    holder.unreadBadge.setText(" " + unreadMessageCountStr + " ");
                }
                if(roleMode == 0) {
                    holder.unreadBadge.setVisibility(View.INVISIBLE);
                } else {
                    holder.unreadBadge.setVisibility(View.VISIBLE);
                }
            }
        }


        // The cast requires the root of item_topics to be a SwipeLayout.
        final SwipeLayout swipeLayout = (SwipeLayout) convertView;
        // New listener objects are attached on every bind, so each captures this call's position
        // and holder and replaces those left from the view's previous row.
        swipeLayout.setOnSwipeListener(new SwipeStatusListener());

        holder.backView.setOnClickListener(new QuitTopicClickListener(this, position));

        holder.disturbView.setOnClickListener(new DoNotDisturbClickListener(this, holder, position));

        holder.deleteView.setOnClickListener(new DeleteTopicClickListener(this, position));

        holder.container.setOnClickListener(new SwipeDeleteClickListener(this, swipeLayout, position, holder));

        return convertView;
    }

    /**
     * one 到 one聊天
     */
    void openOneToOneChat(int position){
        // Copies the row's ids, names and avatar into a ChatMsg sent as the chatMsg extra.
        // role_avatar must be non-null because its s_150 is read.
        Intent intent = new Intent(activity, OneToOneActivity.class);
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.is_group =topics.get(position).is_group;
        chatMsg.title = topics.get(position).topic_title;
        chatMsg.nick_name = topics.get(position).role_nickname;
        chatMsg.role_avatar = topics.get(position).role_avatar.s_150;
        chatMsg.other_nickname = topics.get(position).other_nickname;
        chatMsg.topic_id = topics.get(position).topic_id;
        chatMsg.role_id = topics.get(position).role_id;
        chatMsg.to_role_id = topics.get(position).other_rold_id;
        chatMsg.topic_create_role_id =topics.get(position).creater_role_id;
        chatMsg.is_create = topics.get(position).is_creater;
        intent.putExtra("chatMsg", chatMsg);
        activity.startActivity(intent);
    }

    final void openChat(int position) {
        Intent intent = new Intent(activity, ChatActivity.class);
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.is_group = topics.get(position).is_group;
        chatMsg.title = topics.get(position).topic_title;
        chatMsg.nick_name = topics.get(position).role_nickname;
        chatMsg.other_nickname = topics.get(position).other_nickname;
        chatMsg.role_avatar = topics.get(position).role_avatar.s_150;
        chatMsg.topic_id = topics.get(position).topic_id;
        // Topic id 1000 is the one case where role_id is sent as 0 instead of the row's own
        // role_id.
        if (topics.get(position).topic_id.equals("1000")) {
            chatMsg.role_id = "0";
        } else {
            chatMsg.role_id = topics.get(position).role_id;
        }
        chatMsg.to_role_id = topics.get(position).other_rold_id;
        chatMsg.topic_create_role_id =topics.get(position).creater_role_id;
        chatMsg.is_create = topics.get(position).is_creater;
        intent.putExtra("chatMsg", chatMsg);
        activity.startActivity(intent);
    }


    /**
     * Holds the SwipeLayouts reported by SwipeStatusListener.onOpen. SwipeDeleteClickListener
     * treats a non-empty list as "a row is open" and ignores the tap.
     */
    ArrayList<SwipeLayout> openSwipeLayouts = new ArrayList<SwipeLayout>();

    /**
     * The list is cleared after the loop, so it ends empty whether or not close triggers onClose
     * for each layout.
     */
    public  void closeAllSwipeLayouts(){
        for(int i=0;i < openSwipeLayouts.size(); i++){
            openSwipeLayouts.get(i).close();
        }
        openSwipeLayouts.clear();
    }

    /**
     * 列表开始滚动时关闭打开的条目
     */
    public void onScrollStart() {
        closeAllSwipeLayouts();
    }
    /**
     * Written by DoNotDisturbClickListener on each tap and read when the request is sent, either
     * at once or from DoNotDisturbDialog on confirm. One value serves every row.
     */
    String newDisturbState;

    class SwipeStatusListener implements SwipeLayout.OnSwipeListener{

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Starting to open any row closes the others, so at most the newly opened row stays
            // open.
            closeAllSwipeLayouts();
        }
        @Override
        public void onStartClose(SwipeLayout layout) {
        }
        @Override
        public void onOpen(SwipeLayout layout) {
            openSwipeLayouts.add(layout);
        }
        @Override
        public void onClose(SwipeLayout layout) {
            openSwipeLayouts.remove(layout);
        }
    }

    public interface OnTopicsChangedListener {
        void onTopicsChanged();
    }

    /**
     * Starts a SetDoNotDisturbTask with a progress indicator. The task keeps its own reference to
     * the flag string, so a later reassignment of newDisturbState does not change it.
     */
    final void setDoNotDisturb(String topic_id,String isDistrub, TextView disturbView) {
        new SetDoNotDisturbTask(this, activity, true, topic_id, isDistrub, disturbView).execute();
    }

    /**
     * Starts a RemoveTopicTask with a progress indicator. The position must still index the same
     * row in topics when the task finishes.
     */
    final void quitTopic(String topic_id, String role_id, String is_create, int position) {
        new RemoveTopicTask(this, activity, true, topic_id, role_id, is_create, position).execute();
    }
}
