/*
 * Caches chat messages and conversation-list entries (topics) in a local SQLite database with two
 * tables, chat and topic, which the inner helper creates. getInstance hands out one shared
 * instance. It opens a single writable connection when it is built, and every method uses that
 * connection. Save methods flatten nested bean objects (avatars, pictures, topic cards) into flat
 * text columns. Load methods rebuild fresh beans from cursor columns by position, so each SELECT
 * list must keep the order its getString indexes expect. Chat loaders page backwards by message id
 * and return each page oldest-first, while topic loaders return rows newest-first by send_time.
 * Errors raised inside the try blocks are printed rather than thrown, so callers see them only as
 * empty lists or rows that were never written.
 */
package com.zalvelin.uu2me.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvelin.uu2me.beans.Avatar;
import com.zalvelin.uu2me.beans.MessageListDataVo;
import com.zalvelin.uu2me.beans.PicArray;
import com.zalvelin.uu2me.beans.PicArrayT;
import com.zalvelin.uu2me.beans.TArray;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageDatabase {

	/**
	 * The one writable connection, opened in the constructor and shared by every query and write
	 * below; nothing in this class closes it.
	 */
	private SQLiteDatabase database;
	/**
	 * Helper that creates the schema the first time the connection is opened.
	 */
	private DatabaseHelper helper;
	/**
	 * Set on the first getInstance call and then reused, so the Context passed first stays
	 * reachable through the helper for as long as this instance exists.
	 */
	private static MessageDatabase instance = null;
	
	/**
	 * Calling getWritableDatabase here makes the helper run onCreate when the database file is
	 * new, before any method can query. Calling this public constructor directly, instead of
	 * getInstance, opens a second connection beside the shared one.
	 */
	public MessageDatabase(Context mContext) {
		helper = new DatabaseHelper(mContext);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * Builds the instance on the first call only; later calls ignore their context argument and
	 * return the instance built by the first caller.
	 */
	public static MessageDatabase getInstance(Context context){
		if(instance == null) instance = new MessageDatabase(context);
		return instance;
	}
	
	/**
	 * 保存聊天信息
	 * @param topic_id
	 * @param to_role_id
	 * @param message
	 */
	public void saveChatMessage(String topic_id,String to_role_id,MessageListDataVo message) {
		
		// The nested objects role_avatar, pic_array, pic_array.url, t_array and
		// t_array.pic_array.url are all dereferenced. If any of them is null, the
		// NullPointerException is caught below and no row is written.
		try {
			ContentValues values = new ContentValues();
			values.put("topic_id", topic_id);
			values.put("to_role_id", to_role_id);
			
			// messge_id goes into an int column, so SQLite's integer affinity stores a numeric
			// string such as "105" as the number 105. This is what lets the loaders sort and
			// compare ids numerically.
			values.put("messge_id", message.messge_id);
			values.put("role_id", message.role_id);
			values.put("send_id", message.send_id);
			values.put("role_nickname", message.role_nickname);
			values.put("photo_id", message.photo_id);
			values.put("content", message.content);
			values.put("type", message.type);
			values.put("send_time", message.send_time);
			values.put("role_avatar", message.role_avatar.s_150);
			// Only two picture sizes are kept: the s_300 URL as small_image_url and the s_0 URL as
			// real_image; the loaders put them back into the same url fields.
			values.put("small_image_url", message.pic_array.url.s_300);
			values.put("real_image", message.pic_array.url.s_0);
		  values.put("is_creater", message.is_creater);
		  values.put("t_array_title", message.t_array.title);
		  values.put("t_array_topic_id", message.t_array.topic_id);
		  values.put("t_array_description", message.t_array.description);
		  values.put("t_array_is_group", message.t_array.is_group);
		  values.put("t_array_pic_array", message.t_array.pic_array.url.s_300);
		  values.put("pic_array_height", message.pic_array.height);
		  values.put("pic_array_width", message.pic_array.width);
			// "_id" is the null-column hack for an empty value set. insert signals a clash on the
			// unique (topic_id, messge_id) pair by returning -1 instead of throwing, so a message
			// saved twice keeps its first row. The return value is not checked, so the log line
			// below runs either way.
			database.insert("chat", "_id", values);
			LogUtil.e("聊天插入成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
     * 取出消息id之前的10条消息；消息id为"0"时按发送时间取10条消息
     * @param topic_id
     * @param to_role_id
     * @param messge_id
     * @param time
     * @return List<MessageListDataVo>
     */
    public List<MessageListDataVo> loadChatMessagesBySendTime(String topic_id,String to_role_id,String messge_id,String time) {
    	List<MessageListDataVo> chatList = new ArrayList<MessageListDataVo>();
    	String sendTimeSql = null;
    	String messageIdSql = null;
    	String sql = null;
        // First-page query, used when messge_id is "0". It takes only rows whose stored send_time
        // text equals time exactly, and returns the ten highest ids among them.
        sendTimeSql = " select messge_id,role_id,send_id,role_nickname,photo_id,content,type,send_time,role_avatar,small_image_url,real_image , is_creater ,t_array_title ,t_array_topic_id ,t_array_description ,t_array_is_group , t_array_pic_array ,pic_array_height ,pic_array_width from chat where  topic_id =? and to_role_id = ?  and send_time =? order by messge_id desc limit 10";
        // Later-page query: the ten highest ids strictly below messge_id. The bound string is
        // compared as a number because the column has integer affinity.
        messageIdSql = " select messge_id,role_id,send_id,role_nickname,photo_id,content,type,send_time,role_avatar,small_image_url,real_image , is_creater ,t_array_title ,t_array_topic_id ,t_array_description ,t_array_is_group , t_array_pic_array ,pic_array_height ,pic_array_width from chat where messge_id < ? and topic_id =? and to_role_id = ?  order by messge_id desc limit 10";
        
        //消息id为"0"时按发送时间取，其他时候按消息id取
        boolean isTime = "0".equals(messge_id);
        sql = isTime ? sendTimeSql : messageIdSql ;
        // Each argument array follows its own query's placeholders: the time query binds topic,
        // role and time, while the id query binds the id first.
        String[] args = isTime ? new String[] {topic_id,to_role_id,time} : new String[] {messge_id,topic_id,to_role_id};
    	try {
			// The getString indexes below follow the SELECT list. Adding or moving a column in
			// either SQL string means shifting every later index in the loop.
			Cursor cursor = database.rawQuery(sql,args);

			while (cursor.moveToNext()) {
				MessageListDataVo message_list_data_vo = new MessageListDataVo();
	            PicArray pic_array = new PicArray();
	            Avatar avatar_vo = new Avatar();
	            TArray t_array = new TArray();
	            // New nested objects are built for every row, so no two results share an avatar,
	            // picture or topic-card instance.
	            PicArrayT ByT_array = new PicArrayT();
	            t_array.pic_array = ByT_array;
		            
	            message_list_data_vo.pic_array = pic_array;
	            message_list_data_vo.role_avatar = avatar_vo;
	            message_list_data_vo.t_array = t_array;
	            
	            // getString returns null for a NULL column, so fields a row never had, such as an
	            // empty t_array title, come back as null.
	            message_list_data_vo.messge_id=cursor.getString(0);
	            message_list_data_vo.role_id=cursor.getString(1);
	            message_list_data_vo.send_id=cursor.getString(2);
	            message_list_data_vo.role_nickname=cursor.getString(3);
	            message_list_data_vo.photo_id=cursor.getString(4);
	            message_list_data_vo.content=cursor.getString(5);
	            message_list_data_vo.type=cursor.getString(6);
	            message_list_data_vo.send_time=cursor.getString(7);
	            message_list_data_vo.role_avatar.s_150=cursor.getString(8);
	            message_list_data_vo.pic_array.url.s_300=cursor.getString(9);
	            message_list_data_vo.pic_array.url.s_0=cursor.getString(10);
	            
	            message_list_data_vo.is_creater = cursor.getString(11);
	            
	            message_list_data_vo.t_array.title = cursor.getString(12);
	            message_list_data_vo.t_array.topic_id = cursor.getString(13);
	            message_list_data_vo.t_array.description = cursor.getString(14);
	            message_list_data_vo.t_array.is_group = cursor.getString(15);
	            message_list_data_vo.t_array.pic_array.url.s_300 = cursor.getString(16);
	            
	            message_list_data_vo.pic_array.height = cursor.getString(17);
	            message_list_data_vo.pic_array.width = cursor.getString(18);
	            
	            // Rows arrive newest-first, and inserting each one at index 0 reverses them. For
	            // example, ids 50, 49, …, 41 end up as 41, 42, …, 50, and the caller can pass 41
	            // to fetch the page before it.
	            chatList.add(0,message_list_data_vo);
			}
			cursor.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty list comes back both when nothing matches and when the query throws, so callers
		// cannot tell the two apart.
		return chatList;
    }
    
    /**
     * 删除聊天信息
     * @param topic_id
     * @param save_role_id
     * @param to_role_id
     * @param sendTime
     */
    public void deleteChatMessage(String topic_id,String save_role_id,String to_role_id,String sendTime) {
		// 按话题id、角色id、对象id和发送时间删除
		String sql ="DELETE FROM chat WHERE topic_id =? and role_id=? and to_role_id=? and send_time=?";
		
		try {
			// Removes every row that matches all four values. role_id here is the sender column,
			// and send_time must equal the stored text exactly. Matching no rows is not an error,
			// and the log line runs even then.
			database.execSQL(sql, new Object[] {topic_id,save_role_id,to_role_id,sendTime});
			LogUtil.e("聊天删除成功");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 根据消息id获取之前的15条消息记录；消息id为"0"时获取最新15条
     * @param topic_id
     * @param to_role_id
     * @param messge_id
     * @return List<MessageListDataVo>
     */
    public List<MessageListDataVo> loadRecentChatMessages(String topic_id,String to_role_id,String messge_id) 
    {
        // Same backward paging as loadChatMessagesBySendTime, but with 15 rows per page, and the
        // first page is simply the newest 15 of the conversation, with no time filter.
        List<MessageListDataVo> chatList = new ArrayList<MessageListDataVo>();
        String sql = null;
        String firstSql = " select messge_id,role_id,send_id,role_nickname,photo_id,content,type,send_time,role_avatar,small_image_url,real_image "
            + " , is_creater ,t_array_title ,t_array_topic_id ,t_array_description ,t_array_is_group , t_array_pic_array "
            + " ,pic_array_height ,pic_array_width " 
            + " from chat where  topic_id =? and to_role_id = ? " 
            + " order by messge_id desc limit 15";
       String lastSql = " select messge_id,role_id,send_id,role_nickname,photo_id,content,type,send_time,role_avatar,small_image_url,real_image "
           + " , is_creater ,t_array_title ,t_array_topic_id ,t_array_description ,t_array_is_group , t_array_pic_array "
           + " ,pic_array_height ,pic_array_width "
           + " from chat where messge_id < ? and topic_id =? and to_role_id = ? " 
           + " order by messge_id desc limit 15";
        
        //消息id为"0"时取最新的15条记录
        boolean isFirst = "0".equals(messge_id);
        // "0" means "no page loaded yet"; any other value is the smallest id the caller already
        // holds.
        sql = isFirst?firstSql : lastSql ;
        String[] args = isFirst ? new String[] {topic_id,to_role_id} : new String[] {messge_id,topic_id,to_role_id};
        try {
            // Worked example with ids 1 to 40 stored: "0" yields 26 to 40, then passing 26 yields
            // 11 to 25, then 11 yields 1 to 10, and 1 yields an empty list.
            Cursor cursor = database.rawQuery(sql,args);
            while (cursor.moveToNext()) {
                MessageListDataVo message_list_data_vo = new MessageListDataVo();
                PicArray pic_array = new PicArray();
                Avatar avatar_vo = new Avatar();
                
                TArray t_array = new TArray();
                PicArrayT ByT_array = new PicArrayT();
                t_array.pic_array = ByT_array;
                
                message_list_data_vo.pic_array = pic_array;
                message_list_data_vo.role_avatar = avatar_vo;
                message_list_data_vo.t_array = t_array;
                
                message_list_data_vo.messge_id=cursor.getString(0);
                message_list_data_vo.role_id=cursor.getString(1);
                message_list_data_vo.send_id=cursor.getString(2);
                message_list_data_vo.role_nickname=cursor.getString(3);
                message_list_data_vo.photo_id=cursor.getString(4);
                message_list_data_vo.content=cursor.getString(5);
                message_list_data_vo.type=cursor.getString(6);
                message_list_data_vo.send_time=cursor.getString(7);
                message_list_data_vo.role_avatar.s_150=cursor.getString(8);
                message_list_data_vo.pic_array.url.s_300=cursor.getString(9);
                message_list_data_vo.pic_array.url.s_0=cursor.getString(10);
                
                message_list_data_vo.is_creater = cursor.getString(11);
                
                message_list_data_vo.t_array.title = cursor.getString(12);
                message_list_data_vo.t_array.topic_id = cursor.getString(13);
                message_list_data_vo.t_array.description = cursor.getString(14);
                message_list_data_vo.t_array.is_group = cursor.getString(15);
                message_list_data_vo.t_array.pic_array.url.s_300 = cursor.getString(16);
                
                message_list_data_vo.pic_array.height = cursor.getString(17);
                message_list_data_vo.pic_array.width = cursor.getString(18);
                
                // Reverses the descending rows, so the returned page is oldest-first and element 0
                // carries the id to pass for the next older page.
                chatList.add(0,message_list_data_vo);
            }
            cursor.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatList;
    }
	
	/**
	 * 获取话题聊天历史---根据话题id ，对象id，最早消息id（"0"时取最新的）
	 * @param topic_id
	 * @param to_role_id
	 * @param earliestMessageID
	 * @return List<MessageListDataVo>
	 */
	public List<MessageListDataVo> loadChatHistory(String topic_id,String to_role_id,String earliestMessageID) {
		// Lighter loader that takes up to 100 rows and reads only the first eleven columns.
		// is_creater, the t_array fields and the picture height and width are not read, and
		// t_array is not assigned, so those keep whatever MessageListDataVo starts with.
		List<MessageListDataVo> chatList = new ArrayList<MessageListDataVo>();
		String sql = null;
		String firstSql = " select messge_id,role_id,send_id,role_nickname,photo_id,content,type,send_time,role_avatar,small_image_url,real_image "
	        + " from chat where  topic_id =? and to_role_id = ? " 
		    + " order by messge_id desc limit 100";
		String lastSql = " select messge_id,role_id,send_id,role_nickname,photo_id,content,type,send_time,role_avatar,small_image_url,real_image "
	        + " from chat where messge_id < ? and topic_id =? and to_role_id = ? " 
		    + " order by messge_id desc limit 100";
		 //消息id为"0"时取最新的100条记录
        boolean isFirst = "0".equals(earliestMessageID);
        sql = isFirst?firstSql : lastSql ;
        // Same "0" convention as the other chat loaders: "0" takes the newest 100 rows, and any
        // other id takes the 100 highest ids below it.
        String[] args = isFirst ? new String[] {topic_id,to_role_id} : new String[] {earliestMessageID,topic_id,to_role_id};
		try {
			Cursor cursor = database.rawQuery(sql,args);
			
			while (cursor.moveToNext()) {
				MessageListDataVo message_list_data_vo = new MessageListDataVo();
	            PicArray pic_array = new PicArray();
	            Avatar avatar_vo = new Avatar();
	            message_list_data_vo.pic_array = pic_array;
	            message_list_data_vo.role_avatar = avatar_vo;
	            
	            message_list_data_vo.messge_id=cursor.getString(0);
	            message_list_data_vo.role_id=cursor.getString(1);
	            message_list_data_vo.send_id=cursor.getString(2);
	            message_list_data_vo.role_nickname=cursor.getString(3);
	            message_list_data_vo.photo_id=cursor.getString(4);
	            message_list_data_vo.content=cursor.getString(5);
	            message_list_data_vo.type=cursor.getString(6);
	            message_list_data_vo.send_time=cursor.getString(7);
	            message_list_data_vo.role_avatar.s_150=cursor.getString(8);
	            message_list_data_vo.pic_array.url.s_300=cursor.getString(9);
	            message_list_data_vo.pic_array.url.s_0=cursor.getString(10);
				// Same reversal to oldest-first; the first element's id is the earliestMessageID
				// for the next older batch.
				chatList.add(0,message_list_data_vo);
			}
			cursor.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chatList;
	}
	
	/**
	 * 增加话题列表
	 * @param uid
	 * @param topic
	 */
	public void saveTopic(String uid,TopicListDataVo topic) {

		// role_avatar, other_photo_url and group_avatars are dereferenced. If any is null, a
		// NullPointerException is caught below and nothing is inserted or updated.
		try {
			ContentValues values = new ContentValues();
			values.put("uid", uid);
			values.put("message_id", topic.message_id);
			values.put("message_content", topic.message_content);
			values.put("message_type", topic.message_type);
			values.put("message_role_id", topic.message_role_id);
			values.put("message_role_nickname", topic.message_role_nickname);
			values.put("role_id", topic.role_id);
			values.put("role_nickname", topic.role_nickname);
			values.put("role_avatar", topic.role_avatar.s_150);
			values.put("other_rold_id", topic.other_rold_id);
			values.put("other_photo_url", topic.other_photo_url.s_150);
			values.put("other_nickname", topic.other_nickname);
			values.put("send_time", topic.send_time);
			values.put("topic_id", topic.topic_id);
			values.put("topic_title", topic.topic_title);
			// unread_num and all the is_ flags are stored as text, exactly as the bean holds them.
			values.put("unread_num", topic.unread_num);
			values.put("group_avatars", topic.group_avatars.s_150);
			values.put("is_creater", topic.is_creater);
			values.put("creater_role_id", topic.creater_role_id);
			values.put("is_distrub", topic.is_distrub);
			values.put("is_group", topic.is_group);
			values.put("is_at", topic.is_at);
			values.put("is_hide", topic.is_hide);
			values.put("status", topic.status);
			values.put("is_public", topic.is_public);
			values.put("is_kicked_out", topic.is_kicked_out);
			// 插入失败（话题已存在）时改为更新
			if(database.insert("topic", "_id", values)==-1){
				// The key arguments come from the topic itself, so the update rewrites the key
				// columns with the values they already have. The unique key leaves out uid but the
				// update's WHERE includes it, so if the clashing row was saved under another uid,
				// no row matches and nothing changes. insert also returns -1 on other failures,
				// which take this path too.
				updateTopic(uid, topic.topic_id, topic.role_id, topic.other_rold_id, topic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取话题列表---自己的uid
	 * @param uid
	 * @return List<TopicListDataVo>
	 */
	public List<TopicListDataVo> loadTopicsByUid(String uid){
		// Returns every topic row saved for one account uid, newest first. send_time is a text
		// column, so it sorts by string comparison, which follows time order only while the values
		// share one length and format.
		List<TopicListDataVo> topicList = new ArrayList<TopicListDataVo>();
		try {
			Cursor cursor = database.rawQuery(" select message_id,message_content,message_type,message_role_id,message_role_nickname,role_id,role_nickname,role_avatar,other_rold_id,other_photo_url ,other_nickname ,send_time,topic_id ,topic_title,unread_num,group_avatars, is_creater, creater_role_id ,is_distrub ,is_group ,is_at ,is_hide ,status ,is_public ,is_kicked_out from topic where  uid =? order by send_time desc",new String[] {uid});
			// Indexes 0 to 24 follow the SELECT list. The same mapping is repeated in the three
			// other topic loaders, so any column change has to be made in all four.
			while (cursor.moveToNext()) {
				TopicListDataVo topic_vo = new TopicListDataVo();
				Avatar group_avatars = new Avatar();
				Avatar role_avatar = new Avatar();
				Avatar other_photo_url = new Avatar();
				topic_vo.group_avatars = group_avatars;
				topic_vo.role_avatar = role_avatar;
				topic_vo.other_photo_url = other_photo_url;
				
				topic_vo.message_id = cursor.getString(0);
				topic_vo.message_content = cursor.getString(1);
				topic_vo.message_type = cursor.getString(2);
				topic_vo.message_role_id = cursor.getString(3);
				topic_vo.message_role_nickname = cursor.getString(4);
				topic_vo.role_id = cursor.getString(5);
				topic_vo.role_nickname = cursor.getString(6);
				topic_vo.role_avatar.s_150 = cursor.getString(7);
				topic_vo.other_rold_id = cursor.getString(8);
				topic_vo.other_photo_url.s_150 = cursor.getString(9);
				topic_vo.other_nickname = cursor.getString(10);
				topic_vo.send_time = cursor.getString(11);
				topic_vo.topic_id = cursor.getString(12);
				topic_vo.topic_title = cursor.getString(13);
				topic_vo.unread_num = cursor.getString(14);
				
				topic_vo.group_avatars.s_150 = cursor.getString(15);
				topic_vo.is_creater = cursor.getString(16);
				topic_vo.creater_role_id = cursor.getString(17);
				topic_vo.is_distrub = cursor.getString(18);
				topic_vo.is_group = cursor.getString(19);
				topic_vo.is_at = cursor.getString(20);
				topic_vo.is_hide = cursor.getString(21);
				topic_vo.status = cursor.getString(22);
				topic_vo.is_public = cursor.getString(23);
				topic_vo.is_kicked_out = cursor.getString(24);
				
				// No reversal here, unlike the chat loaders, so element 0 is the topic with the
				// greatest send_time.
				topicList.add(topic_vo);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicList;
	}
	
	/**
	 * 获取话题列表---roleId
	 * @param role_id
	 * @return List<TopicListDataVo>
	 */
	public List<TopicListDataVo> loadTopicsByRoleId(String role_id){
		// Same columns and order as loadTopicsByUid, filtered by role_id with no uid condition, so
		// rows for that role saved under several uids all appear.
		List<TopicListDataVo> topicList = new ArrayList<TopicListDataVo>();
		try {
			Cursor cursor = database.rawQuery(" select message_id,message_content,message_type,message_role_id,message_role_nickname,role_id,role_nickname,role_avatar,other_rold_id,other_photo_url ,other_nickname" +
				" ,send_time,topic_id ,topic_title,unread_num,group_avatars, is_creater, creater_role_id ,is_distrub ,is_group ,is_at ,is_hide ,status ,is_public ,is_kicked_out from topic where  role_id =? order by send_time desc",new String[] {role_id});
			
			while (cursor.moveToNext()) {
				TopicListDataVo topic_vo = new TopicListDataVo();
				Avatar group_avatars = new Avatar();
				Avatar role_avatar = new Avatar();
				Avatar other_photo_url = new Avatar();
				topic_vo.group_avatars = group_avatars;
				topic_vo.role_avatar = role_avatar;
				topic_vo.other_photo_url = other_photo_url;
				
				topic_vo.message_id = cursor.getString(0);
				topic_vo.message_content = cursor.getString(1);
				topic_vo.message_type = cursor.getString(2);
				topic_vo.message_role_id = cursor.getString(3);
				topic_vo.message_role_nickname = cursor.getString(4);
				topic_vo.role_id = cursor.getString(5);
				topic_vo.role_nickname = cursor.getString(6);
				topic_vo.role_avatar.s_150 = cursor.getString(7);
				topic_vo.other_rold_id = cursor.getString(8);
				topic_vo.other_photo_url.s_150 = cursor.getString(9);
				topic_vo.other_nickname = cursor.getString(10);
				topic_vo.send_time = cursor.getString(11);
				topic_vo.topic_id = cursor.getString(12);
				topic_vo.topic_title = cursor.getString(13);
				topic_vo.unread_num = cursor.getString(14);
				
				topic_vo.group_avatars.s_150 = cursor.getString(15);
				topic_vo.is_creater = cursor.getString(16);
				topic_vo.creater_role_id = cursor.getString(17);
				topic_vo.is_distrub = cursor.getString(18);
				topic_vo.is_group = cursor.getString(19);
				topic_vo.is_at = cursor.getString(20);
				topic_vo.is_hide = cursor.getString(21);
				topic_vo.status = cursor.getString(22);
				topic_vo.is_public = cursor.getString(23);
				topic_vo.is_kicked_out = cursor.getString(24);
				
				topicList.add(topic_vo);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicList;
	}
	
	/**
	 * 获取某条话题的列表---话题id，角色id，对象id
	 * @param topic_id 话题id
	 * @param role_id 角色id
	 * @param other_id 对象角色id
	 * @return List<TopicListDataVo>
	 */
	public List<TopicListDataVo> loadTopicsByTopicAndRolesAndOther(String topic_id,String role_id,String other_id) {
		// With all three key columns bound to values, the unique (topic_id, other_rold_id,
		// role_id) constraint allows at most one row, so the list has zero or one entry.
		List<TopicListDataVo> topicList = new ArrayList<TopicListDataVo>();
		try {
			Cursor cursor = database.rawQuery(" select message_id,message_content,message_type,message_role_id,message_role_nickname,role_id,role_nickname,role_avatar,other_rold_id,other_photo_url ,other_nickname" +
				" ,send_time,topic_id ,topic_title,unread_num,group_avatars, is_creater, creater_role_id ,is_distrub ,is_group,is_at,is_hide, status ,is_public ,is_kicked_out " +
				" from topic where  topic_id =? and role_id =? and other_rold_id =? order by send_time desc",new String[] {topic_id,role_id,other_id});
			
			while (cursor.moveToNext()) {
				TopicListDataVo topic_vo = new TopicListDataVo();
				Avatar group_avatars = new Avatar();
				Avatar role_avatar = new Avatar();
				Avatar other_photo_url = new Avatar();
				topic_vo.group_avatars = group_avatars;
				topic_vo.role_avatar = role_avatar;
				topic_vo.other_photo_url = other_photo_url;
				
				topic_vo.message_id = cursor.getString(0);
				topic_vo.message_content = cursor.getString(1);
				topic_vo.message_type = cursor.getString(2);
				topic_vo.message_role_id = cursor.getString(3);
				topic_vo.message_role_nickname = cursor.getString(4);
				topic_vo.role_id = cursor.getString(5);
				topic_vo.role_nickname = cursor.getString(6);
				topic_vo.role_avatar.s_150 = cursor.getString(7);
				topic_vo.other_rold_id = cursor.getString(8);
				topic_vo.other_photo_url.s_150 = cursor.getString(9);
				topic_vo.other_nickname = cursor.getString(10);
				topic_vo.send_time = cursor.getString(11);
				topic_vo.topic_id = cursor.getString(12);
				topic_vo.topic_title = cursor.getString(13);
				topic_vo.unread_num = cursor.getString(14);
				
				topic_vo.group_avatars.s_150 = cursor.getString(15);
				topic_vo.is_creater = cursor.getString(16);
				topic_vo.creater_role_id = cursor.getString(17);
				topic_vo.is_distrub = cursor.getString(18);
				topic_vo.is_group = cursor.getString(19);
				topic_vo.is_at = cursor.getString(20);
				topic_vo.is_hide = cursor.getString(21);
				topic_vo.status = cursor.getString(22);
				topic_vo.is_public = cursor.getString(23);
				topic_vo.is_kicked_out = cursor.getString(24);
				
				topicList.add(topic_vo);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicList;
	}
	
	/**
	 * 获取某条话题的列表---话题id，角色id
	 * @param topic_id 话题id
	 * @param role_id 角色id
	 * @return List<TopicListDataVo>
	 */
	public List<TopicListDataVo> loadTopicsByTopicAndRole(String topic_id,String role_id) {
		// Without the other role, one row per other_rold_id can match. For example, a topic saved
		// against two different other roles returns two entries, newest first.
		List<TopicListDataVo> topicList = new ArrayList<TopicListDataVo>();
		try {
			Cursor cursor = database.rawQuery(" select message_id,message_content,message_type,message_role_id,message_role_nickname,role_id,role_nickname,role_avatar,other_rold_id,other_photo_url ,other_nickname" +
				" ,send_time,topic_id ,topic_title,unread_num,group_avatars, is_creater, creater_role_id ,is_distrub ,is_group,is_at,is_hide, status ,is_public ,is_kicked_out " +
				" from topic where  topic_id =? and role_id =?  order by send_time desc",new String[] {topic_id,role_id});
			
			while (cursor.moveToNext()) {
				TopicListDataVo topic_vo = new TopicListDataVo();
				Avatar group_avatars = new Avatar();
				Avatar role_avatar = new Avatar();
				Avatar other_photo_url = new Avatar();
				topic_vo.group_avatars = group_avatars;
				topic_vo.role_avatar = role_avatar;
				topic_vo.other_photo_url = other_photo_url;
				
				topic_vo.message_id = cursor.getString(0);
				topic_vo.message_content = cursor.getString(1);
				topic_vo.message_type = cursor.getString(2);
				topic_vo.message_role_id = cursor.getString(3);
				topic_vo.message_role_nickname = cursor.getString(4);
				topic_vo.role_id = cursor.getString(5);
				topic_vo.role_nickname = cursor.getString(6);
				topic_vo.role_avatar.s_150 = cursor.getString(7);
				topic_vo.other_rold_id = cursor.getString(8);
				topic_vo.other_photo_url.s_150 = cursor.getString(9);
				topic_vo.other_nickname = cursor.getString(10);
				topic_vo.send_time = cursor.getString(11);
				topic_vo.topic_id = cursor.getString(12);
				topic_vo.topic_title = cursor.getString(13);
				topic_vo.unread_num = cursor.getString(14);
				
				topic_vo.group_avatars.s_150 = cursor.getString(15);
				topic_vo.is_creater = cursor.getString(16);
				topic_vo.creater_role_id = cursor.getString(17);
				topic_vo.is_distrub = cursor.getString(18);
				topic_vo.is_group = cursor.getString(19);
				topic_vo.is_at = cursor.getString(20);
				topic_vo.is_hide = cursor.getString(21);
				topic_vo.status = cursor.getString(22);
				topic_vo.is_public = cursor.getString(23);
				topic_vo.is_kicked_out = cursor.getString(24);
				
				topicList.add(topic_vo);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicList;
	}
	
	/**
	 * 更新聊天列表中某条项目
	 * @param uid
	 * @param topic_id
	 * @param roles_id
	 * @param other_id
	 * @param topic
	 */
	public void updateTopic(String uid,String topic_id,String roles_id,String other_id, TopicListDataVo topic) {
		// The key columns topic_id, role_id and other_rold_id are overwritten from topic as well. If
		// topic holds other values than the arguments, the row moves to a new key. A clash with an
		// existing key raises SQLException, which is caught, and the row keeps its old values.
		String sql = "update topic set "
			+"message_id = ?"
			+",message_content = ?"
			+",message_type = ?"
			+",message_role_id = ?"
			+",message_role_nickname = ?"

			+",role_id = ?"
			+",role_nickname = ?"
			+",role_avatar = ?"

			+",other_rold_id = ?"
			+",other_photo_url = ?"
			+",other_nickname = ?"

			+",send_time = ?"
			+",topic_id = ?"
			+",topic_title = ?"
			
			+",unread_num = ?"
			+",group_avatars = ?"
			+",is_creater = ?"
			
			+",creater_role_id = ?"
			+",is_distrub = ?"
			+",is_group = ?"
			+",is_at = ?"
			+",is_hide = ?"
			+",status = ?"
			+",is_public = ?"
			+",is_kicked_out = ?"
			
			+"  where uid = ? and topic_id = ? and role_id=? and other_rold_id=?";
		// The first 25 values follow the SET clause column by column, and the last 4 fill the
		// WHERE keys; the count and order must match the placeholders. This array is built outside
		// the try, so a null avatar object throws a NullPointerException to the caller rather than
		// being caught.
		Object[] args = new Object[] {
			topic.message_id, topic.message_content, topic.message_type, topic.message_role_id, topic.message_role_nickname,
			topic.role_id, topic.role_nickname, topic.role_avatar.s_150,
			topic.other_rold_id, topic.other_photo_url.s_150, topic.other_nickname,
			topic.send_time, topic.topic_id, topic.topic_title,
			topic.unread_num, topic.group_avatars.s_150, topic.is_creater,
			topic.creater_role_id, topic.is_distrub, topic.is_group, topic.is_at, topic.is_hide, topic.status, topic.is_public, topic.is_kicked_out,
			uid, topic_id, roles_id, other_id};
		try {
			// A WHERE that matches no row is not an error; the statement then changes nothing and
			// nothing is logged.
			database.execSQL(sql, args);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除话题列表
	 * @param topic_id
	 * @param roles_id
	 * @param other_id
	 */
	public void deleteTopic(String topic_id,String roles_id,String other_id) {
		// There is no uid condition, so the matching row is removed whichever uid saved it. At
		// most one row can match, because the unique key covers these three columns.
		String sql = "DELETE FROM topic WHERE topic_id =? and role_id=? and other_rold_id=?";
		try {
			database.execSQL(sql, new Object[] {topic_id,roles_id,other_id});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Defines the database name, the schema version and the two table layouts that every method
	 * above reads and writes by column name.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context mContext) {
			// The null factory selects the default cursor factory. Version 1 is the number
			// SQLiteOpenHelper compares with the stored version to decide between onCreate and
			// onUpgrade.
			super(mContext, "uu2me_with_uu", null, 1);
		}

		/* (non-Javadoc)
		 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 聊天消息表，(topic_id,messge_id) 唯一
			db.execSQL("CREATE TABLE  IF NOT EXISTS chat( _id INTEGER PRIMARY KEY AUTOINCREMENT, topic_id text , to_role_id text , role_id text , send_id text, role_nickname text, photo_id text , content text , type text, send_time text,role_avatar text, small_image_url text , real_image text , messge_id int , is_creater text,t_array_title text,t_array_topic_id text,t_array_description text,t_array_is_group text, t_array_pic_array text ,pic_array_height text ,pic_array_width text,CONSTRAINT uu_chatID UNIQUE (topic_id,messge_id))");
			// 话题列表表，(topic_id,other_rold_id,role_id) 唯一
			db.execSQL("CREATE TABLE  IF NOT EXISTS topic( _id INTEGER PRIMARY KEY AUTOINCREMENT, uid text , message_id int " +
				", message_content text , message_type text , message_role_id text, message_role_nickname text, role_id text , role_nickname text" +
				" , role_avatar text, other_rold_id text,other_photo_url text, other_nickname text , send_time text , topic_id text ,topic_title text " +
				", unread_num text ,group_avatars text,is_creater text ,creater_role_id text , is_distrub text ,is_group text ,is_hide text" +
				",is_at text,status text ,is_public text,is_kicked_out text" +
				", CONSTRAINT uu_topic_list UNIQUE (topic_id,other_rold_id,role_id))");
		}

		/* (non-Javadoc)
		 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version bump drops both tables before recreating them, so every cached message
			// and topic row is lost; no data is carried across.
			dropTables(db);
			// Rebuilds both tables empty with the same statements used for a new database.
			onCreate(db);
		}
		
		/**
		 * 删除已有表
		 */
		private void dropTables(SQLiteDatabase db){
			// IF EXISTS keeps the drop from failing when a table is already missing, so the
			// upgrade still reaches onCreate.
			db.execSQL("DROP TABLE IF EXISTS chat");
			db.execSQL("DROP TABLE IF EXISTS topic");
		}
		
	}
	
	
	
}
