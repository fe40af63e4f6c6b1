/*
 * Server calls of the app, one method per request, returning parsed beans. Every argument is a
 * String, including ids, paging values, coordinates and flags, so callers convert numbers first.
 * Per the interface comment each call blocks until the response arrives, so callers such as
 * HideTopicTask must run off the main thread. Several calls return the shared result types
 * BaseBeans or BaseVo.
 */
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

	/**
	 * Paging arguments are page_start and page_size as strings. searchWallTopics adds a keyword to
	 * the same arguments.
	 */
	WallTopicResultVo getWallTopicList(String page_start, String page_size, String wall_id, String category_id);

	WallTopicResultVo searchWallTopics(String page_start, String page_size, String keyword, String wall_id, String category_id);

	MyFigure getRoleList(String uid);

	/**
	 * Every topic field, such as coordinates, is_group, is_public and the picture ids in pic_ids,
	 * travels as a single string.
	 */
	CreateTopicSuccessVo createTopic(String topic_desc, String category_id, String create_id, String wall_id, String title, String lat, String lng, String role_id, String pic_ids, String is_group, String is_public, String province, String city, String bg_color);

	BaseVo setTopicPublic(String topic_id, String is_public);

	TopicDetailVo getTopicDetail(String topic_id, String role_id, String to_role_id);

	UserId registerUser(String device_id, String mobile, String passwod, String lng, String lat, String device, String username);

	/**
	 * Returns the same Lands type as loginByMobile and changeRole.
	 */
	Lands loginByUid(String uid, String hash, String device_id, String locRound_lng, String locRound_lat, String device_type, String version_name, String channel_name);

	TopicList getTopicList(String uid);

	MsgList getMsgList(String topic_id, String last_msg_id, String page_size, String to_role_id, String role_id);

	SendMsg sendMsg(String topic_id, String role_id, String uid, String msg, String format, String to_role_id);

	BaseBeans getCheckCode(String mobile);

	Lands loginByMobile(String mobile, String smscode, String device_id, String lng, String lat, String device_type, String version_name, String channel_name);

	/**
	 * Like getRoleList, but with an extra order argument.
	 */
	MyFigure getRoleListAndCache(String uid, String order);

	Lands changeRole(String uid, String role_id);

	BaseBeans deleteRole(String role_id);

	BaseBeans addAdvice(String rid, String detail, String contacts);

	CheckUlrReturnVo checkUrl(String url);

	BaseVo setDoNotDisturb(String topic_id, String is_disturb, String uid);

	BaseVo setAllowJoin(String topic_id, String allow_join);

	BaseVo quitTopic(String topicId, String roleId, String isOwner);

	BaseVo reportRole(String cause, String topicId, String toRoleId);

	BaseVo reportTopic(String cause, String topicId);

	RidAndRList getRidAndRList(String uid, String topicId);

	TopicList getTopicListByTopicId(String uid, String topicId);

	/**
	 * Pages through the topics of one role, with the same string paging as the wall calls.
	 */
	TopicList getTopicListByRole(String role_id, String page_start, String page_size);

	BaseBeans kickMember(String uid, String topicId, String toRoleId);

	BaseBeans forbidRole(String roleId, String topicId);

	BaseBeans outTopic(String uid, String topicId, String toRoleId);

	BaseBeans atUser(String uid, String topicId);

	/**
	 * HideTopicTask calls this with a row's topic_id and other_rold_id, and treats resCode 1 as
	 * success.
	 */
	BaseBeans hideMember(String topicId, String toRoleId);

	HotTopic getHotTopic(String wall_id, String number);

	TopicUid getTopicUid(String uid, String topicId);

	BaseVo setNotify(String type, String value);

	VersionNews getVersionNews(String name, String code, String channel);

	SelectWallBean getWallList(String is_attention);

	ClassificationBean getClassification(String wall_id);

	BaseBeans followWall(String uid, String wall_id, String status);

	BaseVo sendTopicToWall(String topic_id, String wall_id, String category_id);

	BaseBeans addWall(String title, String description);

	WallBean getWall(String wall_id);

	CreateWallBean getWallApplyDescription();

	DeliberationVo getDeliberation();
}
