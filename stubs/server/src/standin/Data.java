/*
 * Stands in for the database of the app's backend server and of its chat service: the stand-in
 * server's state, loaded from the seed (resource standin/seed.json) and kept in memory while it runs.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Data {

    public static class User {
        public String yongHuId, yongHuMing, miMa, chatPassword, niCheng, xingMing, chuShengRiQi, xianJuZhuDi, diZhi,
                dianHua, dianZiYouXiang, touXiang, xiaoQu, keYongJinE, zongJinE, keYongYuE, zongYuE, beiKeXiaoErId;
        public Integer leiXing, xingBie, xueDuan, nianJi, xueKe;
    }

    public static class Friend {
        public String yongHuId, haoYouId, beiZhuMing;
    }

    public static class Request {
        public String from, to, reason;
    }

    public static class Group {
        public String qunId, qunHao, mingCheng, jianJie, touXiang, yongHuId, chuangJianShiJian;
        public boolean allowInvites;
        public List<String> chengYuan = new ArrayList<>();
        public Set<String> pingBi = new LinkedHashSet<>();
    }

    public static class Res {
        public String woDeZiYuanId, yongHuId, ziYuanBiaoTi, miaoShu, ziYuanTuPianUrl, url, pdfUrl, swfUrl, tuoZhanMing,
                chuangJianShiJian, shiTiNeiRong, laiYuanId;
        public int ziYuanLeiXing, jiaGe, zhangTai, ziYuanLaiYuan;
        public long size;
        public Integer xueDuan, nianJi, xueKe, shiJuanDaSanZhuangTai;
        public JSONArray muLu = new JSONArray();
    }

    public static class Tag {
        public String biaoQianId, yongHuId, biaoQianMing;
    }

    public static class Link {
        public String woDeZiYuanId, biaoQianId;
    }

    public static class Token {
        public String token;
        public long ageMinutes;
    }

    public static class Send {
        public String faSongZheId, token;
        public List<String> woDeZiYuanIds = new ArrayList<>(), jieShouZheIds = new ArrayList<>();
        public long shiJian;
    }

    public static class Read {
        public String woDeZiYuanId, yongHuId;
        public long yueDuShiJian;
    }

    public static class Bounty {
        public String xuanShangId, yongHuId, biaoTi, miaoShu, xueDuan, nianJi, xueKe, jiaGeQi, jiaGeZhi, changJianShiJian;
        public int zhuangTai;
    }

    public static class Bid {
        public String jingBiaoId, xuanShangId, jingBiaoRenId, woDeZiYuanId, jiaGe, jingBiaoRenZiYuanPingFen, changJianShiJian;
        public int zhongBiaoBiaoZhi;
    }

    public static class Msg {
        public String msgId, from, to, chatType, type;
        public long time;
        public JSONObject body = new JSONObject(), attrs = new JSONObject();
        public boolean read;
        final Set<String> readBy = new HashSet<>(), deliveredTo = new HashSet<>();
    }

    /** One entry of a user's chat event log; seq is its place in that log, counted from 1. */
    static class Event {
        int seq;
        String kind, from, reason, msgId;
        Msg msg;
    }

    public static class Seed {
        public long tokenLifeMinutes;
        public List<User> users = new ArrayList<>();
        public List<Friend> friends = new ArrayList<>();
        public List<Request> friendRequests = new ArrayList<>();
        public List<Group> groups = new ArrayList<>();
        public List<Res> resources = new ArrayList<>();
        public List<Tag> tags = new ArrayList<>();
        public List<Link> resourceTags = new ArrayList<>();
        public List<Token> tokens = new ArrayList<>();
        public List<Send> sends = new ArrayList<>();
        public List<Read> reads = new ArrayList<>();
        public List<Bounty> bounties = new ArrayList<>();
        public List<Bid> bids = new ArrayList<>();
        public List<Msg> messages = new ArrayList<>();
    }

    final long tokenLife;
    final Map<String, User> users = new LinkedHashMap<>();
    /** user id -> (friend id -> the remark that user gives the friend) */
    final Map<String, Map<String, String>> friends = new LinkedHashMap<>();
    final List<Request> requests;
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Res> res = new LinkedHashMap<>();
    final List<Tag> tags;
    /** resource id -> tag ids */
    final Map<String, Set<String>> resTags = new LinkedHashMap<>();
    /** token -> time it was issued (ms) */
    final Map<String, Long> tokens = new LinkedHashMap<>();
    final List<Send> sends;
    /** resource id -> (reader id -> time of the first read, ms) */
    final Map<String, Map<String, Long>> reads = new LinkedHashMap<>();
    final Map<String, Bounty> bounties = new LinkedHashMap<>();
    final List<Bid> bids;
    final Map<String, Msg> msgs = new LinkedHashMap<>();
    final Map<String, List<Event>> events = new LinkedHashMap<>();
    private long nextId = 900000;

    Data(InputStream seedJson) throws IOException {
        Seed s = JSON.parseObject(new String(seedJson.readAllBytes(), StandardCharsets.UTF_8), Seed.class);
        long now = System.currentTimeMillis();
        tokenLife = s.tokenLifeMinutes * 60000L;
        for (User u : s.users) users.put(u.yongHuId, u);
        for (Friend f : s.friends) friendsOf(f.yongHuId).put(f.haoYouId, f.beiZhuMing);
        requests = s.friendRequests;
        for (Group g : s.groups) groups.put(g.qunId, g);
        for (Res r : s.resources) res.put(r.woDeZiYuanId, r);
        tags = s.tags;
        for (Link l : s.resourceTags) tagsOf(l.woDeZiYuanId).add(l.biaoQianId);
        for (Token t : s.tokens) tokens.put(t.token, now - t.ageMinutes * 60000L);
        sends = s.sends;
        for (Read r : s.reads) reads.computeIfAbsent(r.woDeZiYuanId, k -> new LinkedHashMap<>()).put(r.yongHuId, r.yueDuShiJian);
        for (Bounty b : s.bounties) bounties.put(b.xuanShangId, b);
        bids = s.bids;
        for (Request r : requests) event(r.to, "invite", r.from, r.reason, null, null);
        for (Msg m : s.messages) {
            for (String to : deliver(m)) {
                m.deliveredTo.add(to);
                if (m.read) m.readBy.add(to);
            }
        }
    }

    Map<String, String> friendsOf(String id) {
        return friends.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    Set<String> tagsOf(String resId) {
        return resTags.computeIfAbsent(resId, k -> new LinkedHashSet<>());
    }

    boolean isFriend(String a, String b) {
        return friendsOf(a).containsKey(b);
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    boolean tokenValid(String token) {
        Long issued = token == null ? null : tokens.get(token);
        return issued != null && System.currentTimeMillis() - issued < tokenLife;
    }

    /** A receiver may use a resource while a send of it to him has a token that has not expired. */
    boolean receivedValid(String resId, String userId) {
        for (Send s : sends) {
            if (s.woDeZiYuanIds.contains(resId) && s.jieShouZheIds.contains(userId) && tokenValid(s.token)) return true;
        }
        return false;
    }

    /** Everyone a resource was ever sent to, in order, once each. */
    List<String> receivers(String resId) {
        Set<String> ids = new LinkedHashSet<>();
        for (Send s : sends) {
            if (s.woDeZiYuanIds.contains(resId)) ids.addAll(s.jieShouZheIds);
        }
        return new ArrayList<>(ids);
    }

    // ---- chat ----

    Event event(String user, String kind, String from, String reason, String msgId, Msg msg) {
        List<Event> log = events.computeIfAbsent(user, k -> new ArrayList<>());
        Event e = new Event();
        e.seq = log.size() + 1;
        e.kind = kind;
        e.from = from;
        e.reason = reason;
        e.msgId = msgId;
        e.msg = msg;
        log.add(e);
        return e;
    }

    /** Stores a message, puts it in the sender's log and in each receiver's; returns the receivers. */
    List<String> deliver(Msg m) {
        List<String> to = new ArrayList<>();
        if ("GroupChat".equals(m.chatType)) {
            Group g = groups.get(m.to);
            for (String member : g.chengYuan) {
                if (!member.equals(m.from) && !g.pingBi.contains(member)) to.add(member);
            }
        } else {
            to.add(m.to);
        }
        msgs.put(m.msgId, m);
        event(m.from, "message", null, null, null, m);
        for (String u : to) event(u, "message", null, null, null, m);
        return to;
    }
}
