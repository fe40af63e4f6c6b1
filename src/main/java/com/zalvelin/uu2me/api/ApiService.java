package com.zalvelin.uu2me.api;

import com.zalvelin.uu2me.beans.AppBasicVo;
import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.beans.CheckUlrReturnVo;
import com.zalvelin.uu2me.beans.ClassificationBean;
import com.zalvelin.uu2me.beans.CreateTopicSuccessVo;
import com.zalvelin.uu2me.beans.CreateWallBean;
import com.zalvelin.uu2me.beans.DeliberationVo;
import com.zalvelin.uu2me.beans.HotTopic;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.beans.MsgList;
import com.zalvelin.uu2me.beans.MyFigure;
import com.zalvelin.uu2me.beans.RidAndRList;
import com.zalvelin.uu2me.beans.SelectWallBean;
import com.zalvelin.uu2me.beans.SendMsg;
import com.zalvelin.uu2me.beans.TopicDetailVo;
import com.zalvelin.uu2me.beans.TopicList;
import com.zalvelin.uu2me.beans.TopicUid;
import com.zalvelin.uu2me.beans.UserId;
import com.zalvelin.uu2me.beans.VersionNews;
import com.zalvelin.uu2me.beans.WallBean;
import com.zalvelin.uu2me.beans.WallTopicResultVo;

/**
 * 服务器接口（实现类：net.api.ApiClient）。每个方法同步请求，需在后台线程调用
 */
public interface ApiService {

	AppBasicVo getAppBasicVo();

	WallTopicResultVo getWallTopicList(String page_start, String page_size, String wall_id, String category_id);

	WallTopicResultVo getWallTopicListPaged(String page_start, String page_size, String keyword, String wall_id, String category_id);

	MyFigure getMyFigure(String uid);

	CreateTopicSuccessVo createTopic(String topic_desc, String category_id, String create_id, String wall_id, String title, String lat, String lng, String role_id, String pic_ids, String is_group, String is_public, String province, String city, String bg_color);

	BaseVo fetchBaseVo(String topic_id, String is_public);

	TopicDetailVo getTopicDetail(String topic_id, String role_id, String origin);

	UserId loginUser(String device_id, String mobile, String passwod, String lng, String lat, String device, String username);

	Lands fetchLands(String uid, String hash, String device_id, String locRound_lng, String locRound_lat, String device_type, String version_name, String channel_name);

	TopicList getTopicList(String uid);

	MsgList getMsgList(String topic_id, String last_msg_id, String page_size, String origin, String role_id);

	SendMsg sendMsg(String topic_id, String role_id, String uid, String msg, String format, String origin);

	BaseBeans getBeansById(String lastPage);

	Lands fetchLandsExt(String mobile, String pass, String device_id, String lng, String lat, String device_type, String version_name, String channel_name);

	MyFigure getMyFigureByUser(String uid, String character_id);

	Lands fetchLandsPair(String loginUserId, String loginUserName);

	BaseBeans deleteBeans(String userId);

	BaseBeans postBaseBeans(String userId, String detail, String contacts);

	CheckUlrReturnVo checkUrl(String url);

	BaseVo submitBaseVo(String topic_id, String state, String uid);

	BaseVo updateBaseVo(String topic_id, String status);

	BaseVo updateBaseVoExt(String topicId, String userId, String status);

	BaseVo removeBaseVoExt(String cause, String topicId, String userId);

	BaseVo removeBaseVo(String cause, String topicId);

	RidAndRList getRidAndRList(String uid, String topicId);

	TopicList getTopicListByType(String uid, String type);

	TopicList getTopicListFiltered(String uid, String type, String groupType);

	BaseBeans queryBeans(String topicId, String userId, String follow);

	BaseBeans loadBeans(String userId, String topicId);

	BaseBeans loadBeansExt(String uid, String topicId, String followUid);

	BaseBeans syncBeans(String uid, String topicId);

	BaseBeans reportBeans(String topicId, String follow);

	HotTopic getHotTopic(String type, String groupType);

	TopicUid getTopicUid(String uid, String topicId);

	BaseVo uploadBaseVo(String type, String value);

	VersionNews getVersionNews(String name, String code, String channel);

	SelectWallBean getSelectWall(String type);

	ClassificationBean getClassification(String wall_id);

	BaseBeans reportBeansExt(String uid, String wall_id, String status);

	BaseVo saveBaseVo(String topic_id, String wall_id, String category_id);

	BaseBeans confirmBeans(String wall_id, String user_id);

	WallBean getWall(String wall_id);

	CreateWallBean getCreateWallBean();

	DeliberationVo getDeliberation();
}
