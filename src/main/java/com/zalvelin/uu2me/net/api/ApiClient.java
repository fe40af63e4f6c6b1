/*
 * Most methods here follow one path: a new parameter map gets the session token from addToken,
 * then the call's own fields. The map is turned into JSON and Base64-encoded. It is then handed to
 * log, which prints it with sensitive values masked and empties it. The body is posted with
 * ConnectionUtil to a route string of the form mod=name&func=name, and JsonUtil parses the reply
 * text into the bean the method returns. A few calls also keep the raw reply in shared preferences
 * under the keys "Wall_List", "getRolelist" and "hotTopic", and the uid login sets the
 * application's state flag.
 */
package com.zalvelin.uu2me.net.api;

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
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.api.ApiService;
import com.zalvelin.uu2me.util.Base64Utils;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LandAppUtils;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.http.ConnectionUtil;

import java.util.HashMap;
import java.util.Map;

public class ApiClient implements ApiService {

    /**
     * Created eagerly when the class loads. The constructor is private, so this is the only
     * instance, and callers reach it as ApiService through getInstance.
     */
    private static ApiService service = new ApiClient();

    private ApiClient() {
    }

    /**
     * Checked before each call to log. When false, the parameter map is neither printed nor
     * cleared, which changes nothing that is sent, because the body has already been encoded by
     * then.
     */
    private Boolean LOG = true;

    // 打印请求参数后清空
    private void log(Map<String, Object> map) {
        // Keys password, token, hash and smscode print their value as ***, and every other entry
        // prints in full, one LogUtil.e line per key. The map is cleared afterwards, so callers
        // must build the JSON body first: if log ran earlier, the request would be sent without
        // its fields. A null map is skipped.
        if (map != null) {
            for (String key : map.keySet()) {
                if (key.equals("password") || key.equals("token") || key.equals("hash") || key.equals("smscode")) {
                    LogUtil.e("key:" + key + ", value:***");
                } else {
                    LogUtil.e("key:" + key + ", value:" + map.get(key));
                }
            }
            map.clear();
        }
    }

    /**
     * Returns the one instance made in the static field, so every caller shares the same object
     * and its LOG setting.
     */
    public static ApiService getInstance() {
        return service;
    }

    /**
     * Unlike the other calls, this one adds no token, skips JSON and Base64, and is not logged.
     * The body is the HashMap's toString form, {key=value, key=value}, with key order set by the
     * HashMap. It goes to the path /version/getVersion rather than a mod/func route.
     */
    @Override
    public AppBasicVo getAppBasicVo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", "131");
        map.put("nike_name", "阿萨德萨的");
        return JsonUtil
                .parseJsonToBean(
                        ConnectionUtil.post(map.toString(),
                                "/version/getVersion"), AppBasicVo.class);
    }

    /**
     * Fetches one page of a wall's topics for a category. page_start and page_size are sent as the
     * strings given, with no range check here.
     */
    @Override
    public WallTopicResultVo getWallTopicList(String page_start,
                                              String page_size, String wall_id, String category_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("page_start", page_start);
        map.put("page_size", page_size);
        map.put("wall_id", wall_id);
        map.put("category_id", category_id);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=topic&func=gettopiclist");
        // Only page "1" is stored, so this method writes only first-page replies to "Wall_List",
        // and later pages leave the cache untouched. page_start must not be null, since equals is
        // called on it.
        if (page_start.equals("1")) {
            SharedPreferenceUtil.saveString(UU2MeApplication.context, "Wall_List", json);
        }
        // Logs the cached value after the post. It matches the reply just received only when
        // page_start was "1"; otherwise it shows whatever first page was stored earlier, or the
        // empty result of getString if nothing was stored.
        LogUtil.e("Wall_List=" + SharedPreferenceUtil.getString(UU2MeApplication.context, "Wall_List"));
        return JsonUtil.parseJsonToBean(json,
                WallTopicResultVo.class);
    }

    /**
     * Keyword search within a wall, using the same paging fields and the same result type as
     * getWallTopicList. Nothing is cached for search results.
     */
    @Override
    public WallTopicResultVo searchWallTopics(String page_start,
                                                   String page_size, String keyword, String wall_id,
                                                   String category_id) {// 按关键词搜索墙的话题
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("page_start", page_start);
        map.put("page_size", page_size);
        map.put("keyword", keyword);
        map.put("wall_id", wall_id);
        map.put("category_id", "0");
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        return JsonUtil.parseJsonToBean(ConnectionUtil.post(body,
                "mod=topic&func=search"), WallTopicResultVo.class);
    }

    /**
     * Posts to the same mod=user&func=rolelist route as getRoleListAndCache, but without an order
     * field and without caching. uid is put before the token, which is harmless because HashMap
     * iteration order does not follow insertion order.
     */
    @Override
    public MyFigure getRoleList(String uid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        addToken(map);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=user&func=rolelist");
        return JsonUtil.parseJsonToBean(json, MyFigure.class);
    }

    /**
     * All fourteen arguments are forwarded unchanged under keys of the same name. lat, lng,
     * pic_ids and the flags is_group and is_public are not parsed or validated here, so their
     * format is left to the caller and the server.
     */
    @Override
    public CreateTopicSuccessVo createTopic(String topic_desc,
                                            String category_id, String create_id, String wall_id,
                                            String title, String lat, String lng, String role_id,
                                            String pic_ids, String is_group, String is_public,
                                            String province, String city, String bg_color) {
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_desc", topic_desc);
        map.put("category_id", category_id);
        map.put("create_id", create_id);
        map.put("wall_id", wall_id);
        map.put("title", title);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("role_id", role_id);
        map.put("pic_ids", pic_ids);
        map.put("is_group", is_group);
        map.put("is_public", is_public);
        map.put("province", province);
        map.put("city", city);
        map.put("bg_color", bg_color);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=topic&func=add");
        return JsonUtil.parseJsonToBean(json, CreateTopicSuccessVo.class);
    }

    /**
     * Sends only the topic id and the new is_public value besides the token. Success or failure is
     * read by the caller from the returned BaseVo.
     */
    @Override
    public BaseVo setTopicPublic(String topic_id, String is_public) {//更改话题的权限
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_id", topic_id);
        map.put("is_public", is_public);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=topic&func=topublic");

        return JsonUtil.parseJsonToBean(json, BaseVo.class);
    }

    /**
     * Both role ids, role_id and to_role_id, go under their own names next to topic_id, and the
     * reply is parsed as TopicDetailVo.
     */
    @Override
    public TopicDetailVo getTopicDetail(String topic_id, String role_id,
                                        String to_role_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_id", topic_id);
        map.put("role_id", role_id);
        map.put("to_role_id", to_role_id);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=topic&func=get_info");
        return JsonUtil.parseJsonToBean(json, TopicDetailVo.class);
    }

    /**
     * There is no addToken call, so the registration request carries no token even while a login
     * is held. The password is stored under the key "password", which log masks, so renaming that
     * key would expose it in the log.
     */
    @Override
    public UserId registerUser(String device_id, String mobile,
                            String passwod, String lng, String lat, String device, String username) {//用户注册
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("device_id", device_id);
        map.put("username", username);
        map.put("mobile", mobile);
        map.put("password", passwod);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("device", "2");
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=login&func=register");
        // The reply is printed as received; the masking in log applies only to request fields, not
        // to reply text.
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, UserId.class);
    }

    /**
     * 通过USER_ID 获取 TOKEN
     */
    @Override
    public Lands loginByUid(String uid, String hash, String device_id,
                            String locRound_lng, String locRound_lat, String device_type,
                            String version_name, String channel_name) {
        // Builds a token-free request from uid and hash, and log masks hash. locRound_lng and
        // locRound_lat are sent under the plain keys lng and lat, as in the mobile login.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("hash", hash);
        map.put("device_id", device_id);
        map.put("lng", locRound_lng);
        map.put("lat", locRound_lat);
        map.put("device_type", device_type);
        map.put("version_name", version_name);
        map.put("channel_name", channel_name);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=login&func=uid_login");
        LogUtil.e(json);
        // The application-wide flag is set to true once post returns. This happens before parsing
        // and whatever the reply contains, so it does not mean the login succeeded.
        UU2MeApplication.state=true;
        return JsonUtil.parseJsonToBean(json, Lands.class);
    }

    /**
     * Posts the uid together with the token to list_uid and parses the reply as the same TopicList
     * type that getTopicListByTopicId and getTopicListByRole return.
     */
    @Override
    public TopicList getTopicList(String uid) {//根据UID获得当前用户的消息列表
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("uid", uid);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=list_uid");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, TopicList.class);
    }

    /**
     * last_msg_id is sent under the key message_id, while page_size and both role ids keep their
     * own names.
     */
    @Override
    public MsgList getMsgList(String topic_id, String last_msg_id,
                              String page_size, String to_role_id,
                              String role_id) {//获得某个话题的消息列表
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_id", topic_id);
        map.put("role_id", role_id);
        map.put("message_id", last_msg_id);
        map.put("page_size", page_size);
        map.put("to_role_id", to_role_id);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=chat&func=msg_list");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, MsgList.class);
    }

    /**
     * msg is sent under content and format under type. uid travels in addition to the token, so
     * both identify the sender in the request.
     */
    @Override
    public SendMsg sendMsg(String topic_id, String role_id, String uid,
                           String msg, String format, String to_role_id) {//发送消息
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_id", topic_id);
        map.put("role_id", role_id);
        map.put("uid", uid);
        map.put("content", msg);
        map.put("type", format);
        map.put("to_role_id", to_role_id);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=chat&func=send_msg");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, SendMsg.class);
    }

    /**
     * When a login is held, the token is included. When none is, addToken calls LandAppUtils.land
     * and the code request goes out with only the mobile number.
     */
    @Override
    public BaseBeans getCheckCode(String mobile) {//获得验证码
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("mobile", mobile);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=login&func=get_check_code");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, BaseBeans.class);
    }

    /**
     * The mobile number goes under the key username. addToken runs first, so with no held login,
     * LandAppUtils.land is called before this login request is even sent.
     */
    @Override
    public Lands loginByMobile(String mobile, String smscode, String device_id,
                               String lng, String lat, String device_type,
                               String version_name, String channel_name) {//用户登录
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("username", mobile);
        // The key "smscode" is masked by log(), so it must keep this exact name.
        map.put("smscode", smscode);
        map.put("device_id", device_id);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("device_type", device_type);
        map.put("version_name", version_name);
        map.put("channel_name", channel_name);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=login&func=dologin");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, Lands.class);
    }

    /**
     * Whatever text post returns, including a reply that reports an error, overwrites the
     * "getRolelist" preference before parsing. The cache therefore always reflects the latest
     * call, not the latest successful one.
     */
    @Override
    public MyFigure getRoleListAndCache(String uid, String order) {//获得角色列表并缓存
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("uid", uid);
        map.put("order", order);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=user&func=rolelist");
        SharedPreferenceUtil.saveString(UU2MeApplication.context, "getRolelist", json);
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, MyFigure.class);
    }

    /**
     * The reply is parsed as Lands, the same type the two login calls return, so callers can treat
     * a role switch like a fresh login result.
     */
    @Override
    public Lands changeRole(String uid,
                                String role_id) {//切换角色
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("uid", uid);
        map.put("role_id", role_id);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=user&func=rolechange");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, Lands.class);
    }

    /**
     * Only the role id and the token are sent, and the reply is parsed as the generic BaseBeans.
     */
    @Override
    public BaseBeans deleteRole(String role_id) {//删除角色
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("role_id", role_id);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=user&func=roledel");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, BaseBeans.class);
    }

    /**
     * detail is sent under message and contacts under contact, while rid keeps its name.
     */
    @Override
    public BaseBeans addAdvice(String rid, String detail,
                                   String contacts) {//提交建议反馈信息
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("rid", rid);
        map.put("message", detail);
        map.put("contact", contacts);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=advise&func=add");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, BaseBeans.class);
    }

    /**
     * The URL goes under topic_url to the short module, and the reply is parsed as
     * CheckUlrReturnVo.
     */
    @Override
    public CheckUlrReturnVo checkUrl(String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_url", url);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=short&func=getbyurl");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, CheckUlrReturnVo.class);
    }

    /**
     * The topic id, the is_disturb value and uid are sent as given. No check here limits
     * is_disturb to particular values.
     */
    @Override
    public BaseVo setDoNotDisturb(String topic_id, String is_disturb, String uid) {//更改当前用户的消息免打扰
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_id", topic_id);
        map.put("is_disturb", is_disturb);
        map.put("uid", uid);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=dnd");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, BaseVo.class);
    }

    /**
     * Sends allow_join for one topic as given, and the reply is parsed as BaseVo.
     */
    @Override
    public BaseVo setAllowJoin(String topic_id, String allow_join) {//更改话题的允许加入
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_id", topic_id);
        map.put("allow_join", allow_join);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=topic&func=allowjoin");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, BaseVo.class);
    }

    /**
     * The camel-case arguments map to the snake-case keys topic_id, role_id and is_owner. isOwner
     * is passed through as a string, not a boolean.
     */
    @Override
    public BaseVo quitTopic(String topicId, String roleId,
                                  String isOwner) {//退出话题
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_id", topicId);
        map.put("role_id", roleId);
        map.put("is_owner", isOwner);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=topic&func=quit");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, BaseVo.class);
    }

    /**
     * cause is sent under the key type, alongside the topic and the reported role.
     */
    @Override
    public BaseVo reportRole(String cause, String topicId,
                                  String toRoleId) {//举报角色
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("type", cause);
        map.put("topic_id", topicId);
        map.put("to_role_id", toRoleId);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=complaint&func=jb_role");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, BaseVo.class);
    }

    /**
     * Uses the same type key for cause as reportRole, but posts to jb_topic and carries no target
     * role.
     */
    @Override
    public BaseVo reportTopic(String cause, String topicId) {//举报话题
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("type", cause);
        map.put("topic_id", topicId);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=complaint&func=jb_topic");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, BaseVo.class);
    }

    /**
     * Sends uid and topic_id and parses the reply as RidAndRList.
     */
    @Override
    public RidAndRList getRidAndRList(String uid, String topicId) {//获得用户在话题中的角色
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("uid", uid);
        map.put("topic_id", topicId);
        String body = Base64Utils.encodeBase64(JsonUtil.parseMapToJson(map));
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=get_rid");
        LogUtil.e(json);
        return JsonUtil.parseJsonToBean(json, RidAndRList.class);
    }

    /**
     * Same reply type as getTopicList, but posted to list_one with topic_id added next to uid.
     */
    @Override
    public TopicList getTopicListByTopicId(String uid, String topicId) {//根据uid和话题ID获得单个话题的消息
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("uid", uid);
        map.put("topic_id", topicId);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=list_one");
        return JsonUtil.parseJsonToBean(json, TopicList.class);
    }

    /**
     * Pages by role rather than by user: role_id, page_start and page_size go to list_rid as
     * strings.
     */
    @Override
    public TopicList getTopicListByRole(String role_id, String page_start,
                                          String page_size) {//根据rid分页获取话题列表
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("role_id", role_id);
        map.put("page_start", page_start);
        map.put("page_size", page_size);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=list_rid");
        return JsonUtil.parseJsonToBean(json, TopicList.class);
    }

    /**
     * Sends the same three fields as outTopic (uid, topic_id and to_role_id) but to the func kick,
     * so the two routes differ only in name here.
     */
    @Override
    public BaseBeans kickMember(String uid, String topicId, String toRoleId) {//把指定人从话题中踢出
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("uid", uid);
        map.put("topic_id", topicId);
        map.put("to_role_id", toRoleId);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=kick");
        return JsonUtil.parseJsonToBean(json, BaseBeans.class);
    }

    /**
     * Only role_id and topic_id are sent; no duration or on/off value is part of the request.
     */
    @Override
    public BaseBeans forbidRole(String roleId, String topicId) {//禁止角色在当前话题说话
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("role_id", roleId);
        map.put("topic_id", topicId);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=forbid");
        return JsonUtil.parseJsonToBean(json, BaseBeans.class);
    }

    /**
     * Same field set as kickMember, posted to out_topic.
     */
    @Override
    public BaseBeans outTopic(String uid, String topicId, String toRoleId) {//把指定人移出话题
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("uid", uid);
        map.put("topic_id", topicId);
        map.put("to_role_id", toRoleId);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=out_topic");
        return JsonUtil.parseJsonToBean(json, BaseBeans.class);
    }

    /**
     * Sends uid and topic_id to the func at and parses the reply as BaseBeans.
     */
    @Override
    public BaseBeans atUser(String uid, String topicId) {//检测是否有人@你
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("uid", uid);
        map.put("topic_id", topicId);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=at");
        return JsonUtil.parseJsonToBean(json, BaseBeans.class);
    }

    /**
     * The request has no on/off value, only the topic and the target role, so one call serves both
     * switching directions.
     */
    @Override
    public BaseBeans hideMember(String topicId, String toRoleId) {//开启（关闭）角色的隐身模式
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_id", topicId);
        map.put("to_role_id", toRoleId);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=member_hide");
        return JsonUtil.parseJsonToBean(json, BaseBeans.class);
    }

    /**
     * Each reply replaces the "hotTopic" preference before parsing, whatever its content. number
     * is sent as the string given.
     */
    @Override
    public HotTopic getHotTopic(String wall_id, String number) {//获得关键词
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("wall_id", wall_id);
        map.put("number", number);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=keywords&func=get_list");
        SharedPreferenceUtil.saveString(UU2MeApplication.context, "hotTopic", json);
        return JsonUtil.parseJsonToBean(json, HotTopic.class);
    }

    /**
     * Sends uid and topic_id to list_topic_uid and parses the reply as TopicUid.
     */
    @Override
    public TopicUid getTopicUid(String uid, String topicId) {//获得话题里所有用户的UID
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("uid", uid);
        map.put("topic_id", topicId);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=list_topic_uid");
        return JsonUtil.parseJsonToBean(json, TopicUid.class);
    }

    /**
     * value is sent under the key statu, and type keeps its name.
     */
    @Override
    public BaseVo setNotify(String type, String value) {
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("type", type);
        map.put("statu", value);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=message&func=list_topic_uid");
        return JsonUtil.parseJsonToBean(json, BaseVo.class);
    }

    /**
     * name and code go under version_name and version_code, and channel goes under channel_id.
     */
    @Override
    public VersionNews getVersionNews(String name, String code, String channel) {
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("version_name", name);
        map.put("version_code", code);
        map.put("channel_id", channel);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=update_apk&func=get_new");
        return JsonUtil.parseJsonToBean(json, VersionNews.class);
    }

    /**
     * is_attention is the only field besides the token, and it is passed as given.
     */
    @Override
    public SelectWallBean getWallList(String is_attention) {//获得墙列表
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("is_attention", is_attention);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=wall&func=get_list");
        return JsonUtil.parseJsonToBean(json, SelectWallBean.class);
    }

    /**
     * Sends only wall_id and parses the reply as ClassificationBean.
     */
    @Override
    public ClassificationBean getClassification(String wall_id) {//根据墙的ID获得分类列表
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("wall_id", wall_id);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=category&func=list");
        return JsonUtil.parseJsonToBean(json, ClassificationBean.class);
    }

    /**
     * uid is sent alongside the token, together with wall_id and the status value as given.
     */
    @Override
    public BaseBeans followWall(String uid,String wall_id,String status) {//关注（取消关注）墙
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("uid", uid);
        map.put("wall_id", wall_id);
        map.put("status", status);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=wall&func=wall_attention");
        return JsonUtil.parseJsonToBean(json, BaseBeans.class);
    }

    /**
     * Sends topic_id, wall_id and category_id to send_to_wall and parses the reply as BaseVo.
     */
    @Override
    public BaseVo sendTopicToWall(String topic_id,String wall_id,String category_id) {//发话题到墙
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("topic_id", topic_id);
        map.put("wall_id", wall_id);
        map.put("category_id", category_id);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=topic&func=send_to_wall");
        return JsonUtil.parseJsonToBean(json, BaseVo.class);
    }

    /**
     * The reply is parsed as the generic BaseBeans rather than as a wall bean.
     */
    @Override
    public BaseBeans addWall(String title, String description) {//新增墙
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("title", title);
        map.put("description", description);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=wall&func=add");
        return JsonUtil.parseJsonToBean(json, BaseBeans.class);
    }

    /**
     * Sends only wall_id and parses the reply as WallBean.
     */
    @Override
    public WallBean getWall(String wall_id) {//获取墙的信息
        Map<String, Object> map = new HashMap<String, Object>();
        addToken(map);
        map.put("wall_id", wall_id);
        String requestJson = JsonUtil.parseMapToJson(map);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(map);
        String json = ConnectionUtil.post(body, "mod=wall&func=info");
        return JsonUtil.parseJsonToBean(json, WallBean.class);
    }

    /**
     * The request carries nothing but the token. With no held login, the body is built from an
     * empty map.
     */
    @Override
    public CreateWallBean getWallApplyDescription() {
        HashMap<String, Object> hashMap = new HashMap<>();
        addToken(hashMap);
        String requestJson = JsonUtil.parseMapToJson(hashMap);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(hashMap);
        String json = ConnectionUtil.post(body, "mod=wall&func=apply");
        return JsonUtil.parseJsonToBean(json, CreateWallBean.class);
    }

    /**
     * Same shape as getWallApplyDescription: the body holds only the token, or is built from an
     * empty map when no login is held.
     */
    @Override
    public DeliberationVo getDeliberation() {
        HashMap<String, Object> hashMap = new HashMap<>();
        addToken(hashMap);
        String requestJson = JsonUtil.parseMapToJson(hashMap);
        String body = Base64Utils.encodeBase64(requestJson);
        if (LOG)
            log(hashMap);
        String json = ConnectionUtil.post(body, "mod=uu_config&func=argement");
        return JsonUtil.parseJsonToBean(json, DeliberationVo.class);
    }


    // 未登录时重新登录，否则在参数中附带token
    private void addToken(Map<String, Object> map) {
        // The check runs once per request. When no login result is held, LandAppUtils.land is
        // called and the current request still goes out without a token key, even if land sets
        // lands. When lands is set, lands.data must not be null, or reading the token throws.
        if (UU2MeApplication.lands == null) {
            LandAppUtils.land();
        } else {
            map.put("token", UU2MeApplication.lands.data.token);
        }
    }
}
