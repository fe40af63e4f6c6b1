package com.zalvelin.uu2me.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The stand-in server's state (all in memory) and its API: call() answers one "mod&func" request
 * of the app with the envelope {resCode, resDesc, data} its beans read. See StandInServer.
 * Ids and flags are strings; objects the beans type as objects are always JSON objects.
 */
public class State {
    public static class User {
        public String uid, hash, deviceId = "", mobile = "", password = "", defaultRole = "0", pushId = "";
        public final Set<String> walls = new HashSet<>();
    }

    public static class Role {
        public String id, uid, nickname, pic;
        public boolean deleted;
    }

    public static class Topic {
        public String id = "", title = "", desc = "", createId = "", roleId = "", wallId = "0", categoryId = "0",
                isGroup = "0", isPublic = "1", allowJoin = "1", status = "1", bgColor = "", lat = "", lng = "",
                province = "", city = "", code = "";
        public long ctime;
        public final List<String> pics = new ArrayList<>();
    }

    public static class Member {
        public String topicId, uid, roleId;
        public boolean disturb, kicked;
        public long joined;
        public final Set<String> votes = new HashSet<>();
    }

    /** One conversation row of a user (key uid|topic|other role): read position, @ flag, hidden. */
    public static class Row {
        public long lastRead;
        public boolean at, hidden;
    }

    /** conv: "0" in a group, the visitor's role in a one-to-one topic. */
    public static class Msg {
        public long id, time;
        public String topicId, conv, sendId, roleId, type, content, pic;
    }

    public static class Pic {
        public byte[] bytes;
        public int width, height;
    }

    public static class Wall {
        public String id, title, description, createId;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> sms = new HashMap<>();
    public final Map<String, Role> roles = new LinkedHashMap<>();
    public final Map<String, Wall> walls = new LinkedHashMap<>();
    public final List<Map<String, Object>> categories = new ArrayList<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final List<Member> members = new ArrayList<>();
    public final Map<String, Row> rows = new HashMap<>();
    public final List<Msg> messages = new ArrayList<>();
    public final Map<String, Pic> pics = new HashMap<>();
    public final List<Map<String, Object>> complaints = new ArrayList<>(), advice = new ArrayList<>();
    public String agreement = "<h3>UU2Me 用户协议</h3><p>请文明发言，不发布违法、暴力、广告等内容。</p>"
            + "<p>你发布的话题、角色和图片由你负责；被踢出的角色不能再在该话题中发言。</p>";
    public String wallHint = "一面墙需要一个名称和一段简介，说明它收集什么样的话题。提交后即可使用。";
    /** Sends a text to the sockets bound to a uid (set by StandInServer). */
    public BiConsumer<String, String> push = (uid, text) -> { };
    /** Prints every request (the standalone server). */
    public boolean log;
    /** The parameters of the last request of each "mod&func" (for tests that check what the app sent). */
    public final Map<String, Map<String, String>> lastParams = new HashMap<>();
    /** A newer APK on offer (update_apk/get_new, the login data, GET /apk/UU2Me.apk); null: none. */
    public byte[] apk;
    public String apkName = "2.0", apkCode = "2", apkDesc = "新版本：修复了一些问题";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();
    private String host = "127.0.0.1";
    private int uidSeq = 10001, roleSeq = 1001, topicSeq = 1001, wallSeq = 2, picSeq = 1;
    private long msgSeq = 1;

    public State() {
        User u = new User();
        u.uid = "1000";
        u.hash = hex();
        u.defaultRole = "1000";
        users.put(u.uid, u);
        role("1000", "1000", "小U", "hp_1");
        Topic t = topic("1000", u, "1000");
        t.title = "小U";
        t.desc = "有问题和建议，告诉小U";
        t.isPublic = "0";
        wall("1", "广场", "所有人的墙", u);
        String[] names = {"全部", "生活", "情感", "兴趣", "校园", "游戏", "音乐", "电影", "运动"};
        for (int i = 0; i < names.length; i++)
            categories.add(obj("id", "" + i, "name", names[i], "description", names[i] + "话题", "ctime", "" + now(), "status", "1"));
    }

    /** The SMS code last sent to a mobile number. */
    public synchronized String smsCode(String mobile) {
        return sms.get(mobile);
    }

    public synchronized Map<String, Object> call(String api, Map<String, String> p, byte[] file, String host) {
        this.host = host;
        lastParams.put(api, p);
        if (log) System.out.println("request " + api + " " + p.keySet());
        User me = users.get(tokens.get(p.get("token")));
        String token = p.get("token");
        Map<String, Object> open = switch (api) {
            case "login&register" -> register(p);
            case "login&uid_login" -> uidLogin(p);
            case "login&get_check_code" -> checkCode(p);
            case "login&dologin" -> doLogin(p);
            case "category&list" -> ok("", categories);
            case "wall&get_list" -> ok("", walls.values().stream().filter(w -> !"1".equals(p.get("is_attention"))
                    || me != null && me.walls.contains(w.id)).map(w -> wall(w, me)).collect(Collectors.toList()));
            case "wall&info" -> walls.containsKey(p.get("wall_id")) ? ok("", wall(walls.get(p.get("wall_id")), me)) : fail(-1, "墙不存在");
            case "wall&apply" -> ok("", obj("description", wallHint));
            case "topic&gettopiclist" -> topicList(me, p, false);
            case "topic&search" -> topicList(me, p, true);
            case "topic&get_info" -> topics.containsKey(p.get("topic_id")) ? ok("", detail(topics.get(p.get("topic_id")), me)) : fail(-1, "话题不存在");
            case "short&getbyurl" -> byUrl(me, p);
            case "keywords&get_list" -> keywords(p);
            case "update_apk&get_new" -> version(p);
            case "uu_config&argement" -> ok("", agreement);
            case "advise&add" -> advise(me, p);
            case "image&upload", "image&do_upload" -> upload(file);
            default -> null;
        };
        if (open != null) return open;
        if (me == null) return fail(-2002, "登录验证失败");
        Map<String, Object> r = switch (api) {
            case "user&rolelist" -> ok("", rolesOf(me.uid).stream().map(this::roleView).collect(Collectors.toList()));
            case "user&rolechange" -> roleChange(me, p, token);
            case "user&roledel" -> roleDel(me, p);
            case "image&do_addrole_upload" -> addRole(me, p, file, token);
            case "topic&add" -> addTopic(me, p);
            case "topic&topublic", "topic&allowjoin", "topic&send_to_wall" -> setTopic(me, p, api);
            case "topic&quit" -> quit(me, p);
            case "wall&add" -> addWall(me, p);
            case "wall&wall_attention" -> {
                if (!walls.containsKey(p.get("wall_id"))) yield fail(-1, "墙不存在");
                if ("1".equals(p.get("status"))) me.walls.add(p.get("wall_id"));
                else me.walls.remove(p.get("wall_id"));
                yield ok("1".equals(p.get("status")) ? "已关注" : "已取消关注", null);
            }
            case "message&list_uid" -> ok("", rowsOf(me.uid, null));
            case "message&list_one" -> ok("", rowsOf(me.uid, str(p.get("topic_id"))));
            case "message&list_rid" -> listRid(me, p);
            case "message&get_rid" -> getRid(me, p);
            case "message&list_topic_uid" -> ok("", topics.containsKey(p.get("topic_id"))
                    ? entryRow(topics.get(p.get("topic_id")), me.uid) : row(new Topic(), me.uid, "0", "0"));
            case "chat&msg_list" -> msgList(me, p);
            case "chat&send_msg" -> send(me, p, "3001", null);
            case "image&do_msg_upload" -> file == null ? fail(-1, "没有收到图片") : send(me, p, "3002", storePic(file));
            case "message&out_topic" -> {
                Row row = rs(me.uid, str(p.get("topic_id")), str(p.get("to_role_id")));
                row.lastRead = msgSeq - 1;
                row.at = false;
                yield ok("", null);
            }
            case "message&dnd" -> {
                Member m = member(str(p.get("topic_id")), me.uid);
                if (m != null) m.disturb = "1".equals(p.get("is_disturb"));
                yield m == null ? fail(-1, "你不在该话题中") : ok("设置成功", null);
            }
            case "message&member_hide" -> {
                rs(me.uid, str(p.get("topic_id")), str(p.get("to_role_id"))).hidden = true;
                yield ok("已删除", null);
            }
            case "message&forbid" -> forbid(me, p);
            case "message&kick" -> kick(me, p);
            case "message&at" -> at(me, p);
            case "complaint&jb_topic", "complaint&jb_role" -> {
                complaints.add(obj("uid", me.uid, "kind", api, "type", str(p.get("type")), "topic_id", str(p.get("topic_id")),
                        "to_role_id", str(p.get("to_role_id")), "time", "" + now()));
                yield ok("举报成功，我们会尽快处理", null);
            }
            default -> null;
        };
        return r != null ? r : fail(0, "未知接口 " + api);
    }

    // ---------------------------------------------------------------- accounts and roles

    private Map<String, Object> register(Map<String, String> p) {
        String dev = str(p.get("device_id"));
        User u = dev.isEmpty() ? null : users.values().stream().filter(x -> dev.equals(x.deviceId)).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.deviceId = dev;
            u.password = str(p.get("password"));
        }
        return ok("注册成功", obj("uid", u.uid, "hash", u.hash));
    }

    private Map<String, Object> uidLogin(Map<String, String> p) {
        User u = users.get(p.get("uid"));
        if (u == null || !u.hash.equals(p.get("hash"))) return fail(-1, "登录验证失败");
        return lands(u, newToken(u), null, "登录成功");
    }

    private Map<String, Object> checkCode(Map<String, String> p) {
        String mobile = str(p.get("mobile")).trim();
        if (!mobile.matches("1\\d{10}")) return fail(-1, "手机号码格式不正确");
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(mobile, code);
        // Printed on every request, whether log is set or not, and no text message goes out as it
        // would from the real backend.
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private Map<String, Object> doLogin(Map<String, String> p) {
        String mobile = str(p.get("username")).trim();
        String code = sms.get(mobile);
        if (code == null || !code.equals(p.get("smscode"))) return fail(-1, "验证码错误");
        sms.remove(mobile);
        User u = users.values().stream().filter(x -> mobile.equals(x.mobile)).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.mobile = mobile;
        }
        return lands(u, newToken(u), null, "登录成功");
    }

    private Map<String, Object> lands(User u, String token, Role made, String desc) {
        Role d = roles.get(u.defaultRole);
        return ok(desc, obj("uid", u.uid, "hash", u.hash, "token", str(token), "role_id", d == null ? "0" : d.id,
                "role_name", nick(d), "role_photo", av(d), "new_role_id", made == null ? "" : made.id,
                "new_role_nickname", nick(made), "new_role_photo", av(made), "status", "1", "identity_code", "",
                "is_black", "0", "versionCode", apk == null ? "" : apkCode, "versionDesc", apk == null ? "" : apkDesc,
                "versionName", apk == null ? "" : apkName, "versionURL", apk == null ? "" : "http://" + host + "/apk/UU2Me.apk"));
    }

    private Map<String, Object> roleChange(User me, Map<String, String> p, String token) {
        Role r = own(me, p.get("role_id"));
        if (r == null) return fail(-1, "角色不存在");
        me.defaultRole = r.id;
        return lands(me, token, null, "已设为默认角色");
    }

    /** The role leaves its topics; the topics it created are dissolved. */
    private Map<String, Object> roleDel(User me, Map<String, String> p) {
        Role r = own(me, p.get("role_id"));
        if (r == null) return fail(-1, "角色不存在");
        r.deleted = true;
        topics.values().stream().filter(t -> t.roleId.equals(r.id)).forEach(t -> t.status = "0");
        members.removeIf(m -> m.roleId.equals(r.id));
        if (me.defaultRole.equals(r.id)) {
            List<Role> left = rolesOf(me.uid);
            me.defaultRole = left.isEmpty() ? "0" : left.get(0).id;
        }
        return ok("角色已删除", null);
    }

    /** The avatar is the uploaded file, or a preset "hp_N.jpg" named by photo_id. */
    private Map<String, Object> addRole(User me, Map<String, String> p, byte[] file, String token) {
        String name = str(p.get("role_nickname")).trim();
        String pic = file != null ? storePic(file) : str(p.get("photo_id")).replace(".jpg", "");
        if (rolesOf(me.uid).size() >= 5) return fail(-1, "最多只能创建5个角色");
        if (name.isEmpty()) return fail(-1, "请输入昵称");
        if (pic.isEmpty()) return fail(-1, "请选择头像");
        Role r = role("" + roleSeq++, me.uid, name, pic);
        if (own(me, me.defaultRole) == null) me.defaultRole = r.id;
        return lands(me, token, r, "角色创建成功");
    }

    private Map<String, Object> roleView(Role r) {
        return obj("role_id", r.id, "uid", r.uid, "role_nickname", r.nickname,
                "photo_id", r.pic.startsWith("hp_") ? r.pic + ".jpg" : r.pic, "photo_url", av(r), "is_forbid", "0",
                "topicnum", "" + members.stream().filter(m -> m.roleId.equals(r.id)).count());
    }

    /** The user's roles, the default one first. */
    private List<Role> rolesOf(String uid) {
        List<Role> list = roles.values().stream().filter(r -> r.uid.equals(uid) && !r.deleted).collect(Collectors.toList());
        list.sort((a, b) -> Boolean.compare(!a.id.equals(users.get(uid).defaultRole), !b.id.equals(users.get(uid).defaultRole)));
        return list;
    }

    // ---------------------------------------------------------------- topics and walls

    private Map<String, Object> addTopic(User me, Map<String, String> p) {
        Role r = own(me, p.get("role_id"));
        if (r == null) r = own(me, me.defaultRole);
        if (r == null) return fail(-1, "请先创建角色");
        Topic t = topic("" + topicSeq++, me, r.id);
        t.title = str(p.get("title"));
        t.desc = str(p.get("topic_desc"));
        t.wallId = walls.containsKey(p.get("wall_id")) ? p.get("wall_id") : "0";
        t.categoryId = category(p.get("category_id"));
        t.isGroup = "1".equals(p.get("is_group")) ? "1" : "0";
        t.isPublic = "0".equals(p.get("is_public")) ? "0" : "1";
        t.bgColor = str(p.get("bg_color"));
        t.lat = str(p.get("lat"));
        t.lng = str(p.get("lng"));
        t.province = str(p.get("province"));
        t.city = str(p.get("city"));
        for (String id : str(p.get("pic_ids")).split(","))
            if (pics.containsKey(id.trim())) t.pics.add(id.trim());
        return ok("话题创建成功", wtd(t, me));
    }

    /** topublic, allowjoin and send_to_wall: the creator's settings. */
    private Map<String, Object> setTopic(User me, Map<String, String> p, String api) {
        Topic t = topics.get(p.get("topic_id"));
        if (t == null || !t.createId.equals(me.uid)) return fail(-1, "只有话题创建者可以设置");
        if (api.endsWith("topublic")) t.isPublic = "0".equals(p.get("is_public")) ? "0" : "1";
        else if (api.endsWith("allowjoin")) t.allowJoin = "0".equals(p.get("allow_join")) ? "0" : "1";
        else if (!walls.containsKey(p.get("wall_id"))) return fail(-1, "墙不存在");
        else {
            t.wallId = p.get("wall_id");
            t.categoryId = category(p.get("category_id"));
        }
        return ok("设置成功", null);
    }

    /** The creator dissolves the topic; a member leaves it. The membership is found by token uid. */
    private Map<String, Object> quit(User me, Map<String, String> p) {
        Topic t = topics.get(p.get("topic_id"));
        Member m = member(str(p.get("topic_id")), me.uid);
        if (t != null && t.createId.equals(me.uid)) {
            t.status = "0";
            return ok("话题已解散", null);
        }
        if (m == null) return fail(-1, "你不在该话题中");
        members.remove(m);
        return ok("已退出话题", null);
    }

    /** Public live topics, newest first; a wall listing shows only topics on a wall. */
    private Map<String, Object> topicList(User me, Map<String, String> p, boolean search) {
        long size = Math.max(1, num(p.get("page_size"), 20)), page = Math.max(1, num(p.get("page_start"), 1));
        String wall = str(p.get("wall_id")), cat = str(p.get("category_id"));
        String kw = str(p.get("keyword")).trim().replaceFirst("^#", "").toLowerCase();
        List<Topic> hits = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (!"1".equals(t.status) || !"1".equals(t.isPublic) || !search && "0".equals(t.wallId)) continue;
            if (wall.equals("-2") ? me == null || !me.walls.contains(t.wallId)
                    : !wall.isEmpty() && !wall.equals("0") && !wall.equals(t.wallId)) continue;
            if (!cat.isEmpty() && !cat.equals("0") && !cat.equals(t.categoryId)) continue;
            if (search && !(t.title + "\n" + t.desc).toLowerCase().contains(kw)) continue;
            hits.add(0, t);
        }
        return ok("", obj("topic_list", hits.stream().skip((page - 1) * size).limit(size).map(t -> wtd(t, me))
                .collect(Collectors.toList()), "page_total_num", "" + (hits.size() + size - 1) / size, "total", "" + hits.size()));
    }

    /** Accepts a chat_url with or without http://, its short code, or a topic id. */
    private Map<String, Object> byUrl(User me, Map<String, String> p) {
        String s = str(p.get("topic_url")).replaceAll("\\s", "").replaceFirst("(?i)^https?://", "").replaceAll("/+$", "");
        String key = s.substring(s.lastIndexOf('/') + 1);
        Topic t = topics.containsKey(key) ? topics.get(key)
                : topics.values().stream().filter(x -> x.code.equalsIgnoreCase(key)).findFirst().orElse(null);
        if (key.isEmpty() || t == null) return fail(-1, "没有找到该话题");
        return ok("", obj("topic_id", t.id, "topic_url", chatUrl(t), "topic", wtd(t, me)));
    }

    /** "#" + the titles of live public topics (newest first), then the category names. */
    private Map<String, Object> keywords(Map<String, String> p) {
        Set<String> words = new LinkedHashSet<>();
        new ArrayList<>(topics.values()).stream().filter(t -> "1".equals(t.status) && "1".equals(t.isPublic) && !t.title.isEmpty())
                .sorted((a, b) -> Long.compare(num(b.id, 0), num(a.id, 0))).forEach(t -> words.add("#" + t.title));
        categories.stream().skip(1).forEach(c -> words.add("#" + c.get("name")));
        return ok("", words.stream().limit(num(p.get("number"), 32)).collect(Collectors.toList()));
    }

    private Map<String, Object> wall(Wall w, User me) {
        return obj("wall_id", w.id, "wall_title", w.title, "is_attention", me != null && me.walls.contains(w.id) ? "1" : "0",
                "create_id", w.createId);
    }

    private Map<String, Object> addWall(User me, Map<String, String> p) {
        String title = str(p.get("title")).trim();
        if (title.isEmpty()) return fail(-1, "请输入墙的名称");
        me.walls.add(wall("" + wallSeq++, title, str(p.get("description")), me).id);
        return ok("提交成功", null);
    }

    // ---------------------------------------------------------------- conversations and chat

    /** The user's conversation rows: a group row; the creator's summary row plus one row per visitor; a visitor's row. */
    private List<Map<String, Object>> rowsOf(String uid, String topicId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Member m : members) {
            Topic t = topics.get(m.topicId);
            if (!m.uid.equals(uid) || topicId != null && !t.id.equals(topicId)) continue;
            if ("1".equals(t.isGroup)) addRow(out, t, uid, "1", "0");
            else if (uid.equals(t.createId)) {
                addRow(out, t, uid, "0", "0");
                for (Member v : members)
                    if (v.topicId.equals(t.id) && v != m) addRow(out, t, uid, "2", v.roleId);
            } else addRow(out, t, uid, "2", t.roleId);
        }
        return out;
    }

    private void addRow(List<Map<String, Object>> out, Topic t, String uid, String isGroup, String other) {
        if (!rs(uid, t.id, other).hidden) out.add(row(t, uid, isGroup, other));
    }

    /** The row through which a user enters a topic (member or not). */
    private Map<String, Object> entryRow(Topic t, String uid) {
        return "1".equals(t.isGroup) ? row(t, uid, "1", "0") : uid.equals(t.createId) ? row(t, uid, "0", "0") : row(t, uid, "2", t.roleId);
    }

    private Map<String, Object> row(Topic t, String uid, String isGroup, String other) {
        Member m = member(t.id, uid);
        Role mine = m == null ? null : roles.get(m.roleId), o = roles.get(other), cr = roles.get(t.roleId);
        Row r = rs(uid, t.id, other);
        String conv = "1".equals(isGroup) ? "0" : "0".equals(isGroup) ? null : other.equals(t.roleId) ? (m == null ? "" : m.roleId) : other;
        List<Msg> scope = messages.stream().filter(g -> g.topicId.equals(t.id) && (conv == null || conv.equals(g.conv))).collect(Collectors.toList());
        Msg last = scope.isEmpty() ? null : scope.get(scope.size() - 1);
        long unread = scope.stream().filter(g -> !g.sendId.equals(uid) && g.id > (conv == null ? rs(uid, t.id, g.conv) : r).lastRead).count();
        return obj("topic_id", t.id, "topic_title", t.title, "status", t.status, "is_group", isGroup, "is_public", t.isPublic,
                "creater_role_id", t.roleId, "group_avatars", urls(t.pics.isEmpty() ? (cr == null ? null : cr.pic) : t.pics.get(0)),
                "is_distrub", m != null && m.disturb ? "1" : "0", "is_hide", r.hidden ? "1" : "0",
                "send_time", "" + (last != null ? last.time : m != null ? m.joined : t.ctime), "unread_num", "" + unread,
                "role_id", mine == null ? "0" : mine.id, "role_nickname", nick(mine), "role_avatar", av(mine),
                "other_nickname", nick(o), "is_at", r.at ? "1" : "0", "other_rold_id", other, "other_photo_url", av(o),
                "message_content", last == null ? "" : last.content, "message_id", last == null ? "" : "" + last.id,
                "message_type", last == null ? "" : last.type, "message_role_id", last == null ? "" : last.roleId,
                "message_role_nickname", last == null ? "" : nick(roles.get(last.roleId)),
                "is_kicked_out", m != null && m.kicked ? "1" : "0", "is_creater", uid.equals(t.createId) ? "1" : "0");
    }

    private Map<String, Object> listRid(User me, Map<String, String> p) {
        Role r = own(me, p.get("role_id"));
        if (r == null) return fail(-1, "角色不存在");
        long size = Math.max(1, num(p.get("page_size"), 1000));
        return ok("", rowsOf(me.uid, null).stream().filter(row -> r.id.equals(row.get("role_id")))
                .skip(Math.max(0, num(p.get("page_start"), 0)) * size).limit(size).collect(Collectors.toList()));
    }

    private Map<String, Object> getRid(User me, Map<String, String> p) {
        Topic t = topics.get(p.get("topic_id"));
        if (t == null) return fail(-1, "话题不存在");
        Member m = member(t.id, me.uid);
        Role r = m == null ? null : roles.get(m.roleId);
        return ok("", obj("role_id", r == null ? "0" : r.id, "nickname", nick(r), "photo_url", av(r),
                "role_list", rolesOf(me.uid).stream().map(this::roleView).collect(Collectors.toList()), "topic_info", entryRow(t, me.uid)));
    }

    /** One page of a conversation (older than message_id unless it is "0"); marks it read. */
    private Map<String, Object> msgList(User me, Map<String, String> p) {
        Topic t = topics.get(p.get("topic_id"));
        if (t == null || !"1".equals(t.status)) return fail(-4, "该话题已被删除");
        Member m = member(t.id, me.uid);
        if (m != null && m.kicked) return fail(-2, "您已被踢出该话题");
        boolean group = "1".equals(t.isGroup), creator = me.uid.equals(t.createId);
        String conv = group ? "0" : creator ? str(p.get("to_role_id")) : m != null ? m.roleId : str(p.get("role_id"));
        Member other = group ? null : creator ? memberByRole(t, conv) : member(t.id, t.createId);
        long before = num(p.get("message_id"), 0) <= 0 ? Long.MAX_VALUE : num(p.get("message_id"), 0);
        List<Msg> scope = messages.stream().filter(g -> g.topicId.equals(t.id) && g.conv.equals(conv) && g.id < before).collect(Collectors.toList());
        List<Object> page = scope.stream().skip(Math.max(0, scope.size() - Math.max(1, num(p.get("page_size"), 15))))
                .map(g -> msg(g, t)).collect(Collectors.toList());
        if (m != null) {
            Row row = rs(me.uid, t.id, group ? "0" : creator ? conv : t.roleId);
            row.lastRead = msgSeq - 1;
            row.at = false;
        }
        Map<String, Object> r = page.isEmpty() && before != Long.MAX_VALUE ? fail(0, "没有更多消息了") : ok("", null);
        r.put("other_uid", other == null ? "0" : other.uid);
        r.put("data", page);
        return r;
    }

    /**
     * Stores a message (joining the topic on a first send when it allows joins) and pushes it to the
     * other members: in a group to all, in a one-to-one topic to the other party only.
     */
    private Map<String, Object> send(User me, Map<String, String> p, String type, String pic) {
        Topic t = topics.get(p.get("topic_id"));
        if (t == null || !"1".equals(t.status)) return fail(-4, "该话题已被删除");
        Member m = member(t.id, me.uid);
        if (m != null && m.kicked) return fail(-2, "您已被踢出该话题");
        boolean joined = m == null, group = "1".equals(t.isGroup);
        if (joined) {
            Role r = own(me, p.get("role_id"));
            if (r == null) return fail(-1, "请先选择角色");
            if (!"1".equals(t.allowJoin)) return fail(-1, "该话题不允许加入");
            m = join(t, me.uid, r.id);
        }
        String conv = group ? "0" : me.uid.equals(t.createId) ? str(p.get("to_role_id")) : m.roleId;
        Member to = group ? null : me.uid.equals(t.createId) ? memberByRole(t, conv) : member(t.id, t.createId);
        if (!group && (to == null || to == m)) return fail(-1, "对方已不在话题中");
        Msg g = new Msg();
        g.id = msgSeq++;
        g.time = now();
        g.topicId = t.id;
        g.conv = conv;
        g.sendId = me.uid;
        g.roleId = m.roleId;
        g.type = type;
        g.content = pic == null ? str(p.get("content")) : "[图片]";
        g.pic = pic;
        messages.add(g);
        touch(t, me.uid, conv);
        List<String> targets = new ArrayList<>();
        if (group) {
            for (Member x : members)
                if (x.topicId.equals(t.id) && !x.kicked && !x.uid.equals(me.uid)) targets.add(x.uid);
        } else targets.add(to.uid);
        for (String uid : targets) {
            touch(t, uid, conv);
            if (joined && group) push.accept(uid, warkman(3004, t, me.uid, m.roleId, nick(roles.get(m.roleId)) + " 加入了话题", null, uid));
            push.accept(uid, warkman(pic == null ? 3001 : 3002, t, me.uid, m.roleId, g.content, g, uid));
        }
        return ok("发送成功", msg(g, t));
    }

    /** A new message shows the rows it belongs to again. */
    private void touch(Topic t, String uid, String conv) {
        if ("1".equals(t.isGroup)) rs(uid, t.id, "0").hidden = false;
        else if (uid.equals(t.createId)) rs(uid, t.id, conv).hidden = rs(uid, t.id, "0").hidden = false;
        else rs(uid, t.id, t.roleId).hidden = false;
    }

    private Map<String, Object> forbid(User me, Map<String, String> p) {
        Topic t = topics.get(p.get("topic_id"));
        if (t == null || !t.createId.equals(me.uid)) return fail(-1, "只有话题创建者可以踢人");
        Member target = memberByRole(t, str(p.get("role_id")));
        if (target == null) return fail(-1, "该角色不在话题中");
        if (target.uid.equals(me.uid)) return fail(-1, "不能踢出自己");
        kickOut(t, target, me);
        return ok("已踢出话题", null);
    }

    /** One vote per member and target; five votes kick the target out. */
    private Map<String, Object> kick(User me, Map<String, String> p) {
        Topic t = topics.get(p.get("topic_id"));
        Member mine = t == null ? null : member(t.id, me.uid), target = t == null ? null : memberByRole(t, str(p.get("to_role_id")));
        if (mine == null || mine.kicked) return fail(-1, "你不在该话题中");
        if (target == null) return fail(-1, "该角色不在话题中");
        if (target.uid.equals(me.uid)) return fail(-1, "不能踢自己");
        if (target.uid.equals(t.createId)) return fail(-1, "不能踢话题创建者");
        if (target.kicked) return ok("TA已被踢出话题", null);
        if (!target.votes.add(me.uid)) return fail(-1, "你已经踢过TA了，已踢" + target.votes.size() + "次");
        if (target.votes.size() < 5) return ok("已踢" + target.votes.size() + "次", null);
        kickOut(t, target, me);
        return ok("TA已被踢满5次，已移出话题", null);
    }

    private void kickOut(Topic t, Member target, User by) {
        target.kicked = true;
        Member actor = member(t.id, by.uid);
        String line = nick(roles.get(target.roleId)) + " 被踢出话题";
        for (Member x : members)
            if (x.topicId.equals(t.id)) push.accept(x.uid, warkman(3005, t, by.uid, actor == null ? "0" : actor.roleId, line, null, target.uid));
    }

    /** Marks the row of the mentioned user (uid) in the topic with "@". */
    private Map<String, Object> at(User me, Map<String, String> p) {
        Topic t = topics.get(p.get("topic_id"));
        String uid = str(p.get("uid"));
        if (t == null || member(t.id, uid) == null) return ok("", null);
        Member mine = member(t.id, me.uid);
        rs(uid, t.id, "1".equals(t.isGroup) ? "0" : !uid.equals(t.createId) ? t.roleId : mine == null ? "0" : mine.roleId).at = true;
        return ok("", null);
    }

    /** The 3008 push for {"type":"my_typing"} from a socket bound to sendUid. */
    public synchronized String typing(String sendUid, String receiveUid, String topicId) {
        Topic t = topics.getOrDefault(topicId, new Topic());
        Member m = member(t.id, sendUid);
        return warkman(3008, t, sendUid, m == null ? "0" : m.roleId, "", null, receiveUid);
    }

    public synchronized String uidOf(String token, String pushId) {
        User u = users.get(tokens.get(token));
        if (u != null && pushId != null) u.pushId = pushId;
        return u == null ? null : u.uid;
    }

    // ---------------------------------------------------------------- misc

    private Map<String, Object> advise(User me, Map<String, String> p) {
        if (str(p.get("message")).trim().isEmpty()) return fail(-1, "请输入内容");
        advice.add(obj("uid", me == null ? "" : me.uid, "rid", str(p.get("rid")), "message", p.get("message"), "contact", str(p.get("contact"))));
        return ok("感谢您的反馈", null);
    }

    /** The APK on offer, else resCode 0 ("up to date") with the client's version echoed. */
    private Map<String, Object> version(Map<String, String> p) {
        if (apk != null) return ok("发现新版本", obj("version_name", apkName, "version_code", apkCode, "channel_id",
                str(p.get("channel_id")), "version_url", "http://" + host + "/apk/UU2Me.apk", "version_description", apkDesc));
        Map<String, Object> r = fail(0, "已是最新版本");
        r.put("data", obj("version_name", str(p.get("version_name")), "version_code", str(p.get("version_code")),
                "channel_id", str(p.get("channel_id")), "version_url", "", "version_description", ""));
        return r;
    }

    private Map<String, Object> upload(byte[] file) {
        if (file == null) return fail(-1, "没有收到图片");
        String id = storePic(file);
        Map<String, Object> r = ok("上传成功", null);
        r.put("pid", id);
        r.put("url", urls(id));
        return r;
    }

    private String storePic(byte[] bytes) {
        Pic pc = new Pic();
        pc.bytes = bytes;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            pc.width = img == null ? 0 : img.getWidth();
            pc.height = img == null ? 0 : img.getHeight();
        } catch (Exception e) {
            // not an image the JDK reads: stored without a size
        }
        String id = "" + picSeq++;
        pics.put(id, pc);
        return id;
    }

    /** The bytes of /pic/KEY_SIZE.jpg; the preset avatars hp_N are drawn on first use. */
    public synchronized byte[] picture(String name) {
        String key = name.replaceFirst("\\.\\w+$", "").replaceFirst("_\\d+$", "");
        if (!pics.containsKey(key) && key.matches("hp_\\d{1,3}")) {
            int n = Integer.parseInt(key.substring(3));
            BufferedImage img = new BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB);
            int rgb = java.awt.Color.HSBtoRGB(n * 0.137f % 1f, 0.45f, 0.9f), dark = java.awt.Color.HSBtoRGB(n * 0.137f % 1f, 0.6f, 0.55f);
            for (int y = 0; y < 150; y++)
                for (int x = 0; x < 150; x++)
                    img.setRGB(x, y, (x - 75) * (x - 75) + (y - 60) * (y - 60) < 900 || (x - 75) * (x - 75) + (y - 150) * (y - 150) < 2900 ? dark : rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "jpg", out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            Pic pc = new Pic();
            pc.bytes = out.toByteArray();
            pc.width = pc.height = 150;
            pics.put(key, pc);
        }
        return pics.containsKey(key) ? pics.get(key).bytes : null;
    }

    // ---------------------------------------------------------------- shapes

    /** WallTopicDetailVo: the topic as the viewer sees it. */
    private Map<String, Object> wtd(Topic t, User viewer) {
        Member m = viewer == null ? null : member(t.id, viewer.uid);
        Role mine = m == null ? null : roles.get(m.roleId), cr = roles.get(t.roleId);
        boolean creator = viewer != null && viewer.uid.equals(t.createId);
        Map<String, Object> r = topicBase(t, viewer);
        r.put("role_id", t.roleId);
        r.put("role", obj("role_id", mine == null ? "0" : mine.id, "role_nickname", nick(mine), "role_avatar", av(mine),
                "to_role_id", "1".equals(t.isGroup) || creator ? "0" : t.roleId, "to_role_nickname", nick(cr), "topic_id", t.id,
                "uid", viewer == null ? "" : viewer.uid));
        return r;
    }

    /** TopicDetailVo.Data: the topic with the viewer's role in it. */
    private Map<String, Object> detail(Topic t, User viewer) {
        Member m = viewer == null ? null : member(t.id, viewer.uid);
        Role mine = m == null ? null : roles.get(m.roleId);
        Wall w = walls.get(t.wallId);
        Map<String, Object> r = topicBase(t, viewer);
        r.putAll(obj("role_id", mine == null ? "0" : mine.id, "is_disturb", m != null && m.disturb ? "1" : "0",
                "role_photo", av(mine), "nickname", nick(mine), "role_name", nick(mine), "wall_title", w == null ? "" : w.title));
        return r;
    }

    private Map<String, Object> topicBase(Topic t, User viewer) {
        Role cr = roles.get(t.roleId);
        return obj("topic_id", t.id, "title", t.title, "topic_desc", t.desc, "wall_id", t.wallId, "category_id", t.categoryId,
                "create_id", t.createId, "ctime", "" + t.ctime, "is_public", t.isPublic, "is_group", t.isGroup, "status", t.status,
                "allow_join", t.allowJoin, "chat_url", chatUrl(t), "bg_color", t.bgColor, "lat", t.lat, "lng", t.lng,
                "is_creater", viewer != null && viewer.uid.equals(t.createId) ? "1" : "0", "creater_nickname", nick(cr),
                "creater_avatar", av(cr), "pic_array", t.pics.stream().map(this::picObj).collect(Collectors.toList()));
    }

    /** MessageListDataVo. */
    private Map<String, Object> msg(Msg g, Topic t) {
        Role r = roles.get(g.roleId);
        return obj("messge_id", "" + g.id, "type", g.type, "photo_id", str(g.pic), "send_time", "" + g.time, "content", g.content,
                "send_id", g.sendId, "role_id", g.roleId, "role_nickname", nick(r), "role_avatar", av(r),
                "is_creater", g.sendId.equals(t.createId) ? "1" : "0", "pic_array", picObj(g.pic), "t_array", tArray(g.content));
    }

    /** A WarkMan push; every code carries send_id, topic_id, send_role_id, is_group and receive_id. */
    private String warkman(int code, Topic t, String sendId, String roleId, String content, Msg g, String receiveId) {
        Role r = roles.get(roleId);
        return gson.toJson(obj("resCode", code, "resDesc", "", "data", obj("topic_id", t.id, "send_id", sendId,
                "send_role_id", roleId, "send_nick", nick(r), "send_avatar", av(r), "content", content,
                "send_time", "" + (g == null ? now() : g.time), "message_id", g == null ? "" : "" + g.id,
                "is_group", "1".equals(t.isGroup) ? "1" : "0", "is_creater", sendId.equals(t.createId) ? "1" : "0",
                "receive_id", receiveId, "t_array", tArray(content), "pic_array", picObj(g == null ? null : g.pic))));
    }

    private static final Pattern CHAT_URL = Pattern.compile("/t/([0-9a-z]+)");

    /** The topic card of a message that holds a known chat_url (else topic_id "0"). */
    private Map<String, Object> tArray(String content) {
        Matcher mt = CHAT_URL.matcher(str(content));
        Topic t = null;
        while (t == null && mt.find()) {
            String code = mt.group(1);
            t = topics.values().stream().filter(x -> x.code.equals(code)).findFirst().orElse(null);
        }
        return t == null ? obj("title", "", "description", "", "topic_id", "0", "is_group", "", "pic_array", picObj(null))
                : obj("title", t.title, "description", t.desc, "topic_id", t.id, "is_group", t.isGroup,
                "pic_array", picObj(t.pics.isEmpty() ? null : t.pics.get(0)));
    }

    private Map<String, Object> picObj(String id) {
        Pic pc = id == null ? null : pics.get(id);
        return obj("pic_id", str(id), "width", pc == null ? "" : "" + pc.width, "height", pc == null ? "" : "" + pc.height, "url", urls(id));
    }

    /** Avatar and picture URLs by size (one stored file serves every size). */
    private Map<String, Object> urls(String pic) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String s : new String[]{"0", "50", "150", "250", "300", "800", "1200"})
            r.put("s_" + s, pic == null || pic.isEmpty() ? "" : "http://" + host + "/pic/" + pic + "_" + s + ".jpg");
        return r;
    }

    private Map<String, Object> av(Role r) {
        return urls(r == null ? null : r.pic);
    }

    private String chatUrl(Topic t) {
        return t.code.isEmpty() ? "" : "http://" + host + "/t/" + t.code;
    }

    // ---------------------------------------------------------------- lookups and helpers

    private User newUser() {
        User u = new User();
        u.uid = "" + uidSeq++;
        u.hash = hex();
        users.put(u.uid, u);
        return u;
    }

    private String newToken(User u) {
        String t = hex();
        tokens.put(t, u.uid);
        return t;
    }

    /** A new topic with its creator as first member. */
    private Topic topic(String id, User creator, String roleId) {
        Topic t = new Topic();
        t.id = id;
        t.createId = creator.uid;
        t.roleId = roleId;
        t.ctime = now();
        t.code = newCode();
        topics.put(id, t);
        join(t, creator.uid, roleId);
        return t;
    }

    private Wall wall(String id, String title, String description, User creator) {
        Wall w = new Wall();
        w.id = id;
        w.title = title;
        w.description = description;
        w.createId = creator.uid;
        walls.put(id, w);
        return w;
    }

    private Role role(String id, String uid, String nick, String pic) {
        Role r = new Role();
        r.id = id;
        r.uid = uid;
        r.nickname = nick;
        r.pic = pic;
        roles.put(id, r);
        return r;
    }

    private Role own(User me, String id) {
        Role r = id == null ? null : roles.get(id);
        return r != null && !r.deleted && r.uid.equals(me.uid) ? r : null;
    }

    private Member join(Topic t, String uid, String roleId) {
        Member m = new Member();
        m.topicId = t.id;
        m.uid = uid;
        m.roleId = roleId;
        m.joined = now();
        members.add(m);
        rs(uid, t.id, "1".equals(t.isGroup) || uid.equals(t.createId) ? "0" : t.roleId).lastRead = msgSeq - 1;
        return m;
    }

    private Member member(String topicId, String uid) {
        return members.stream().filter(m -> m.topicId.equals(topicId) && m.uid.equals(uid)).findFirst().orElse(null);
    }

    private Member memberByRole(Topic t, String roleId) {
        return members.stream().filter(m -> m.topicId.equals(t.id) && m.roleId.equals(roleId)).findFirst().orElse(null);
    }

    private Row rs(String uid, String topicId, String other) {
        return rows.computeIfAbsent(uid + "|" + topicId + "|" + other, k -> new Row());
    }

    private String category(String c) {
        return categories.stream().anyMatch(x -> x.get("id").equals(c)) ? c : "0";
    }

    private String newCode() {
        String abc = "abcdefghjkmnpqrstuvwxyz23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(abc.charAt(rnd.nextInt(abc.length())));
            if (topics.values().stream().noneMatch(t -> t.code.contentEquals(b))) return b.toString();
        }
    }

    private String hex() {
        return String.format("%016x%016x", rnd.nextLong(), rnd.nextLong());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String nick(Role r) {
        return r == null ? "" : r.nickname;
    }

    static String str(String s) {
        return s == null ? "" : s;
    }

    private static long num(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String desc, Object data) {
        Map<String, Object> m = obj("resCode", 1, "resDesc", desc);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String desc) {
        return obj("resCode", code, "resDesc", desc);
    }
}
