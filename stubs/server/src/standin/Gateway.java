/*
 * Stands in for the endpoints of the app's backend server (http://203.0.113.10:8080/marketGateway/<endpoint>):
 * each answer is computed from the stand-in's data (Data) and the request. Answers are
 * {"code":"1","message":…,"list":[…]}; failures use "0", "-2" (no access / refused), "-3" (group gone),
 * "-4" (already friends).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import standin.Data.Bid;
import standin.Data.Bounty;
import standin.Data.Group;
import standin.Data.Res;
import standin.Data.Send;
import standin.Data.Tag;
import standin.Data.User;
import standin.StandInServer.Params;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

class Gateway {

    private final Data d;

    Gateway(Data d) {
        this.d = d;
    }

    Object handle(String name, Params p) {
        return switch (name) {
            case "dengLu" -> dengLu(p);
            case "jiaZhangZiLiao" -> jiaZhangZiLiao(p);
            case "huoQuYongHuXiangQing" -> yongHuXiangQing(p);
            case "huoQuYiZuYongHuXinXi" -> yiZuYongHuXinXi(p);
            case "huoQuHaoYouLieBiao" -> haoYouLieBiao(p);
            case "jieShouWeiHaoYou" -> jieShouWeiHaoYou(p);
            case "shanChuHaoYou" -> shanChuHaoYou(p);
            case "huoQuQunLieBiao" -> qunLieBiao(p);
            case "huoQuYiZuQunXinXi" -> yiZuQunXinXi(p);
            case "huoQuQunChengYuanLieBiao" -> qunChengYuanLieBiao(p);
            case "xiuGaiQunXinXi" -> xiuGaiQunXinXi(p);
            case "qunTianJiaDuoGeChengYuan" -> qunTianJiaDuoGeChengYuan(p);
            case "jieSanQun" -> jieSanQun(p);
            case "tuiChuQun" -> tuiChuQun(p);
            case "huoQuYongHuIdJiHe" -> yongHuIdJiHe(p);
            case "huoQuToken" -> token();
            case "faSongWoDeZiYuan" -> faSong(p);
            case "yanZhengToken" -> yanZhengToken(p);
            case "huoQuFaSongDeZiYuan" -> huoQuFaSongDeZiYuan(p);
            case "huoQuWoDeZiYuan" -> woDeZiYuan(p);
            case "shanChuZiYuan" -> shanChuZiYuan(p);
            case "huoQuQoDeBiaoQian" -> biaoQian(p);
            case "tianJiaBiaoQian" -> tianJiaBiaoQian(p);
            case "ziYuanFangRuBiaoQian" -> fangRuBiaoQian(p);
            case "huoQuWoDeJiaoAnZiYuanXiangQing", "huoQuWoDeShiTiZiYuanXiangQing", "huoQuWoDeShiJuanZiYuanXiangQing" ->
                    detail(p, this::resDetail);
            case "huoQuWoDeShiPingZiYuanXiangQing" -> detail(p, this::videoDetail);
            case "huoQuXueXiDanXiangQing" -> detail(p, this::xueXiDan);
            case "huoQuXueXiDanMuLuFuJianXiangQing" -> fuJianShiPin(p);
            case "woDeZiYuanYiDuJiLu" -> yiDu(p);
            case "woDeZiYuanWeiDuJiLu" -> weiDu(p);
            case "huoQuXuanShangXiangQing" -> xuanShang(p);
            case "quXiaoXuanShang" -> quXiaoXuanShang(p);
            case "cheBiao" -> cheBiao(p);
            case "zhongBiao" -> zhongBiao(p);
            default -> null;
        };
    }

    // ---- answers and shapes ----

    static JSONObject answer(String code, String message, List<?> list) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("list", list == null ? new JSONArray() : list);
        return o;
    }

    static JSONObject ok(String message, List<?> list) {
        return answer("1", message, list);
    }

    static JSONObject fail(String code, String message) {
        return answer(code, message, null);
    }

    /** An object of key/value pairs, null values left out. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static String str(Object o) {
        return o == null ? null : o.toString();
    }

    static <T> List<T> page(List<T> all, Params p) {
        int size = Math.max(1, p.integer("meiYeShuLiang", 10));
        int from = (Math.max(1, p.integer("dangQianYeMa", 1)) - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    private long count(Function<Res, Boolean> test) {
        return d.res.values().stream().filter(test::apply).count();
    }

    private Integer age(User u) {
        return u.chuShengRiQi == null ? null : Period.between(LocalDate.parse(u.chuShengRiQi), LocalDate.now()).getYears();
    }

    private JSONObject jiaZhang(User u) {
        return obj("yongHuId", u.yongHuId, "yongHuMing", u.yongHuMing, "yong_hu_ming", u.yongHuMing, "niCheng", u.niCheng,
                "xianShiMing", u.niCheng, "xingMing", u.xingMing, "xingBie", u.xingBie,
                "chuShengRiQi", u.chuShengRiQi, "nianLing", age(u), "xianJuZhuDi", u.xianJuZhuDi, "diZhi", u.diZhi,
                "dianHua", u.dianHua, "dianZiYouXiang", u.dianZiYouXiang, "touXiang", u.touXiang, "touXiangUrl", u.touXiang,
                "xiaoQu", u.xiaoQu, "xueDuan", u.xueDuan, "nianJi", u.nianJi, "xueKe", u.xueKe, "leiXing", u.leiXing,
                "keYongJinE", u.keYongJinE, "zongJinE", u.zongJinE, "keYongYuE", u.keYongYuE, "zongYuE", u.zongYuE,
                "beiKeXiaoErId", u.beiKeXiaoErId, "pengYouBiaoZhi", "2",
                "woDeZiYuanShu", count(r -> u.yongHuId.equals(r.yongHuId)),
                "woDeXuanShangShu", d.bounties.values().stream().filter(b -> u.yongHuId.equals(b.yongHuId)).count());
    }

    /** A user as the viewer sees him: remark and friend flag ("0" friend, "1" not, "2" himself). */
    private JSONObject userInfo(User u, String viewer) {
        String remark = viewer == null ? null : d.friendsOf(viewer).get(u.yongHuId);
        String flag = u.yongHuId.equals(viewer) ? "2" : remark != null ? "0" : "1";
        return obj("yongHuId", u.yongHuId, "yongHuMing", u.yongHuMing, "niCheng", u.niCheng, "beiZhuMing", remark,
                "xianShiMing", remark != null ? remark : u.niCheng, "touXiang", u.touXiang, "xingBie", u.xingBie,
                "nianLing", age(u), "xiaoQu", u.xiaoQu, "xianJuZhuDi", u.xianJuZhuDi, "diZhi", u.diZhi, "dianHua", u.dianHua,
                "nianJi", u.nianJi, "xueKe", u.xueKe, "xueDuan", u.xueDuan, "leiXing", u.leiXing,
                "ziYuanZongShu", count(r -> u.yongHuId.equals(r.yongHuId)), "pengYouBiaoZhi", flag);
    }

    private JSONObject groupInfo(Group g) {
        return obj("qunId", g.qunId, "qunHao", g.qunHao, "mingCheng", g.mingCheng, "jianJie", g.jianJie, "touXiang", g.touXiang,
                "qunRenYuanShu", g.chengYuan.size(), "chuangJianShiJian", g.chuangJianShiJian, "groupId", g.qunId,
                "groupName", g.mingCheng, "allowInvites", g.allowInvites);
    }

    private JSONObject myResc(Res r) {
        User u = d.users.get(r.yongHuId);
        return obj("woDeZiYuanId", r.woDeZiYuanId, "ziYuanLeiXing", r.ziYuanLeiXing, "ziYuanBiaoTi", r.ziYuanBiaoTi,
                "ziYuanTuPianUrl", r.ziYuanTuPianUrl, "ziYuanTuPian", r.ziYuanTuPianUrl, "jiaGe", r.jiaGe, "size", r.size,
                "miaoShu", r.miaoShu, "tuoZhanMing", r.tuoZhanMing, "xueDuan", r.xueDuan, "nianJi", r.nianJi, "xueKe", r.xueKe,
                "zhangTai", r.zhangTai, "chuangJianShiJian", r.chuangJianShiJian, "yongHuId", r.yongHuId,
                "niCheng", u == null ? null : u.niCheng);
    }

    private JSONObject tag(Tag t) {
        return obj("biaoQianId", t.biaoQianId, "biaoQianMing", t.biaoQianMing, "biaoQianMingCheng", t.biaoQianMing,
                "mingCheng", t.biaoQianMing);
    }

    private List<JSONObject> tagsOf(Res r) {
        Set<String> ids = d.tagsOf(r.woDeZiYuanId);
        return d.tags.stream().filter(t -> ids.contains(t.biaoQianId)).map(this::tag).toList();
    }

    private JSONObject detailBase(Res r) {
        return obj("woDeZiYuanId", r.woDeZiYuanId, "biaoTi", r.ziYuanBiaoTi, "miaoShu", r.miaoShu,
                "ziYuanTuPian", r.ziYuanTuPianUrl, "tuoZhanMing", r.tuoZhanMing, "daXiao", String.valueOf(r.size),
                "chuangJianShiJian", r.chuangJianShiJian, "xueDuan", r.xueDuan, "nianJi", r.nianJi, "xueKe", r.xueKe,
                "leiXing", r.ziYuanLeiXing, "jiaGe", r.jiaGe, "zhuangTai", r.zhangTai,
                "faSongRenShu", d.receivers(r.woDeZiYuanId).size(), "liuLanRenShu", d.reads.getOrDefault(r.woDeZiYuanId, Map.of()).size(),
                "ziYuanLaiYuan", r.ziYuanLaiYuan == 1 ? "获取的" : "创建的", "suoShuBiaoQianList", tagsOf(r));
    }

    private JSONObject resDetail(Res r) {
        JSONObject o = detailBase(r);
        o.putAll(obj("url", r.url, "pdfUrl", r.pdfUrl, "swfUrl", r.swfUrl,
                "shiJuanDaSanZhuangTai", r.shiJuanDaSanZhuangTai, "shiTiNeiRong", r.shiTiNeiRong));
        return o;
    }

    private JSONObject videoDetail(Res r) {
        JSONObject o = detailBase(r);
        o.put("url", r.url == null ? List.of()
                : List.of(obj("type", r.tuoZhanMing, "url", r.url, "bankstatus", 1, "bankpath", "")));
        return o;
    }

    private JSONObject xueXiDan(Res r) {
        User u = d.users.get(r.yongHuId);
        JSONArray muLu = (JSONArray) r.muLu.clone();
        for (int i = 0; i < muLu.size(); i++) {
            JSONObject node = muLu.getJSONObject(i).clone();
            JSONArray fuJian = new JSONArray();
            for (Object f : node.getJSONArray("fuJian")) {
                JSONObject a = ((JSONObject) f).clone();
                a.putAll(obj("yongYouZheId", r.yongHuId, "xueKe", r.xueKe, "xueDuan", r.xueDuan, "nianJi", str(r.nianJi)));
                fuJian.add(a);
            }
            node.put("fuJian", fuJian);
            muLu.set(i, node);
        }
        return obj("xueXiDanId", r.woDeZiYuanId, "yongHuId", r.yongHuId, "niCheng", u == null ? null : u.niCheng,
                "biaoTi", r.ziYuanBiaoTi, "miaoShu", r.miaoShu, "fengMian", r.ziYuanTuPianUrl,
                "chuangJianShiJian", r.chuangJianShiJian, "xueDuan", r.xueDuan, "nianJi", r.nianJi, "xueKe", r.xueKe,
                "yueDuRenShu", d.reads.getOrDefault(r.woDeZiYuanId, Map.of()).size(),
                "faSongRenShu", d.receivers(r.woDeZiYuanId).size(), "biaoQian", tagsOf(r), "muLu", muLu);
    }

    // ---- account and users ----

    private JSONObject dengLu(Params p) {
        String name = p.get("yongHuMing"), pwd = p.get("miMa");
        for (User u : d.users.values()) {
            if (u.yongHuMing != null && u.yongHuMing.equals(name) && u.miMa != null && u.miMa.equals(pwd)) {
                return ok("登录成功", List.of(jiaZhang(u)));
            }
        }
        return fail("0", "用户名或密码错误");
    }

    private JSONObject jiaZhangZiLiao(Params p) {
        User u = d.users.get(p.get("jiaZhangId"));
        return u == null ? fail("0", "用户不存在") : ok("获取成功", List.of(jiaZhang(u)));
    }

    private JSONObject yongHuXiangQing(Params p) {
        User u = d.users.get(p.get("beiYongHuId"));
        return u == null ? fail("0", "用户不存在") : ok("获取成功", List.of(userInfo(u, p.get("yongHuId"))));
    }

    private JSONObject yiZuYongHuXinXi(Params p) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : p.ids("yongHuIds")) {
            User u = d.users.get(id);
            if (u != null) list.add(userInfo(u, p.get("yongHuId")));
        }
        return ok("获取成功", list);
    }

    // ---- friends ----

    private JSONObject haoYouLieBiao(Params p) {
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, String> f : d.friendsOf(p.get("yongHuId")).entrySet()) {
            User u = d.users.get(f.getKey());
            if (u == null) continue;
            list.add(obj("yongHuId", u.yongHuId, "beiZhuMing", f.getValue() != null ? f.getValue() : u.niCheng,
                    "niCheng", u.niCheng, "touXiang", u.touXiang, "leiXing", u.leiXing, "xueDuan", u.xueDuan,
                    "xueKe", u.xueKe, "nianJi", u.nianJi, "xingBie", u.xingBie, "xiaoQu", u.xiaoQu));
        }
        return ok("获取成功", list);
    }

    private JSONObject jieShouWeiHaoYou(Params p) {
        User me = d.users.get(p.get("yongHuId")), other = d.users.get(p.get("beiYongHuId"));
        if (me == null || other == null) return fail("0", "用户不存在");
        if (d.isFriend(me.yongHuId, other.yongHuId)) return fail("-4", "已经是好友啦");
        if (d.requests.stream().noneMatch(r -> r.from.equals(other.yongHuId) && r.to.equals(me.yongHuId))) {
            return fail("0", "没有该好友请求");
        }
        d.friendsOf(me.yongHuId).put(other.yongHuId, other.niCheng);
        d.friendsOf(other.yongHuId).put(me.yongHuId, me.niCheng);
        d.requests.removeIf(r -> r.from.equals(other.yongHuId) && r.to.equals(me.yongHuId)
                || r.from.equals(me.yongHuId) && r.to.equals(other.yongHuId));
        return ok("已添加为好友", null);
    }

    private JSONObject shanChuHaoYou(Params p) {
        String me = p.get("yongHuId"), other = p.get("beiYongHuId");
        if (me == null || other == null || !d.isFriend(me, other)) return fail("0", "你们还不是好友");
        d.friendsOf(me).remove(other);
        d.friendsOf(other).remove(me);
        return ok("删除好友成功", null);
    }

    // ---- groups ----

    private JSONObject qunLieBiao(Params p) {
        String me = p.get("yongHuId");
        if (!d.users.containsKey(me)) return fail("0", "用户不存在");
        List<JSONObject> list = new ArrayList<>();
        for (Group g : d.groups.values()) {
            if (!g.chengYuan.contains(me)) continue;
            list.add(obj("qunId", g.qunId, "mingCheng", g.mingCheng, "qunHao", g.qunHao, "jianJie", g.jianJie,
                    "touXiang", g.touXiang, "qunRenYuanShu", String.valueOf(g.chengYuan.size()),
                    "chuangJianShiJian", g.chuangJianShiJian, "yongHuId", g.yongHuId));
        }
        return ok("获取成功", list);
    }

    private JSONObject yiZuQunXinXi(Params p) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : p.ids("qunIds")) {
            Group g = d.groups.get(id);
            if (g != null) list.add(groupInfo(g));
        }
        return ok("获取成功", list);
    }

    private JSONObject qunChengYuanLieBiao(Params p) {
        Group g = d.groups.get(p.get("qunId"));
        String me = p.get("yongHuId");
        if (g == null) return fail("-3", "该群已解散");
        if (!g.chengYuan.contains(me)) return fail("-3", "您已不在该群中");
        List<JSONObject> members = new ArrayList<>();
        for (String id : g.chengYuan) {
            User u = d.users.get(id);
            if (u != null) members.add(userInfo(u, me));
        }
        JSONObject o = groupInfo(g);
        o.putAll(obj("yongHuId", g.yongHuId, "qunZhuBiaoZhi", g.yongHuId.equals(me) ? "1" : "0",
                "qunChengYuan", members, "getMsgBlocked", g.pingBi.contains(me)));
        return ok("获取成功", List.of(o));
    }

    private JSONObject xiuGaiQunXinXi(Params p) {
        Group g = d.groups.get(p.get("qunId"));
        if (g == null) return fail("-3", "该群已解散");
        if (p.get("qunMingCheng") == null) return fail("0", "群名称不能为空");
        g.mingCheng = p.get("qunMingCheng");
        if (p.get("qunJianJie") != null) g.jianJie = p.get("qunJianJie");
        return ok("修改成功", null);
    }

    private JSONObject qunTianJiaDuoGeChengYuan(Params p) {
        Group g = d.groups.get(p.get("qunId"));
        if (g == null) return fail("-3", "该群已解散");
        int added = 0;
        for (String id : p.ids("yongHuIds")) {
            if (d.users.containsKey(id) && !g.chengYuan.contains(id)) {
                g.chengYuan.add(id);
                added++;
            }
        }
        return added == 0 ? fail("0", "没有可添加的成员") : ok("添加成功", null);
    }

    private JSONObject jieSanQun(Params p) {
        Group g = d.groups.get(p.get("qunId"));
        if (g == null) return fail("-3", "该群已解散");
        if (!g.yongHuId.equals(p.get("yongHuId"))) return fail("0", "只有群主可以解散群");
        d.groups.remove(g.qunId);
        return ok("群已解散", null);
    }

    private JSONObject tuiChuQun(Params p) {
        Group g = d.groups.get(p.get("qunId"));
        String who = p.get("yongHuId");
        if (g == null) return fail("-3", "该群已解散");
        if (!g.chengYuan.contains(who)) return fail("0", "不在该群中");
        if (g.yongHuId.equals(who)) return fail("0", "群主不能退出群，请解散群");
        g.chengYuan.remove(who);
        g.pingBi.remove(who);
        return ok("已退出该群", null);
    }

    // ---- sending resources ----

    private JSONObject yongHuIdJiHe(Params p) {
        Set<String> ids = new LinkedHashSet<>();
        for (String q : p.ids("qunIds")) {
            Group g = d.groups.get(q);
            if (g != null) ids.addAll(g.chengYuan);
        }
        for (String f : p.ids("haoYouYongHuIds")) {
            if (d.users.containsKey(f)) ids.add(f);
        }
        ids.remove(p.get("yongHuId"));
        ids.remove(p.get("faSongZheId"));
        return ids.isEmpty() ? fail("0", "没有接收者") : ok("获取成功", new ArrayList<>(ids));
    }

    private JSONObject token() {
        String t = UUID.randomUUID().toString().replace("-", "");
        d.tokens.put(t, System.currentTimeMillis());
        return ok("获取成功", List.of(obj("token", t)));
    }

    private JSONObject faSong(Params p) {
        String from = p.get("faSongZheId");
        if (!d.users.containsKey(from)) return fail("0", "用户不存在");
        if (!d.tokenValid(p.get("token"))) return fail("0", "token无效或已过期");
        List<String> resIds = p.ids("woDeZiYuanIds");
        for (String id : resIds) {
            Res r = d.res.get(id);
            if (r == null || !r.yongHuId.equals(from)) return fail("-2", "只能发送自己的资源");
        }
        List<String> to = new ArrayList<>();
        for (String id : p.ids("jieShouZheIds")) {
            if (d.users.containsKey(id) && !id.equals(from)) to.add(id);
        }
        if (resIds.isEmpty() || to.isEmpty()) return fail("0", "没有要发送的资源或接收者");
        Send s = new Send();
        s.faSongZheId = from;
        s.token = p.get("token");
        s.woDeZiYuanIds = resIds;
        s.jieShouZheIds = to;
        s.shiJian = System.currentTimeMillis();
        d.sends.add(s);
        return ok("发送成功", null);
    }

    private JSONObject yanZhengToken(Params p) {
        String resId = p.get("woDeZiYuanId"), me = p.get("yongHuId"), token = p.get("token");
        if (d.tokenValid(token)) {
            for (Send s : d.sends) {
                if (token.equals(s.token) && s.woDeZiYuanIds.contains(resId) && s.jieShouZheIds.contains(me)) {
                    return ok("资源有效", null);
                }
            }
        }
        return fail("0", "资源已过期");
    }

    private JSONObject huoQuFaSongDeZiYuan(Params p) {
        Res r = d.res.get(p.get("woDeZiYuanId"));
        String me = p.get("yongHuId");
        if (r == null || !d.users.containsKey(me)) return fail("0", "资源不存在");
        if (!d.receivedValid(r.woDeZiYuanId, me)) return fail("-2", "资源已过期或您无权获取");
        for (Res o : d.res.values()) {
            if (me.equals(o.yongHuId) && r.woDeZiYuanId.equals(o.laiYuanId)) return fail("0", "您已获取过该资源");
        }
        Res c = JSON.parseObject(JSON.toJSONString(r), Res.class);
        c.woDeZiYuanId = d.newId();
        c.yongHuId = me;
        c.ziYuanLaiYuan = 1;
        c.laiYuanId = r.woDeZiYuanId;
        c.chuangJianShiJian = Data.now();
        for (Object n : c.muLu) {
            JSONObject node = (JSONObject) n;
            node.put("xueXiDanMuLuId", node.getString("xueXiDanMuLuId") + "-" + c.woDeZiYuanId);
            String fu = node.getString("fuId");
            if (fu != null && !fu.isEmpty()) node.put("fuId", fu + "-" + c.woDeZiYuanId);
            for (Object f : node.getJSONArray("fuJian")) {
                ((JSONObject) f).put("fuJianId", ((JSONObject) f).getString("fuJianId") + "-" + c.woDeZiYuanId);
            }
        }
        d.res.put(c.woDeZiYuanId, c);
        return ok("获取成功", List.of(myResc(c)));
    }

    // ---- my resources and tags ----

    private JSONObject woDeZiYuan(Params p) {
        String me = p.get("yongHuId");
        if (!d.users.containsKey(me)) return fail("0", "用户不存在");
        Double min = p.number("jiaGeQi"), max = p.number("jiaGeZhi");
        Integer xueKe = p.integer("xueKe"), xueDuan = p.integer("xueDuan"), nianJi = p.integer("nianJi");
        Integer leiXing = p.integer("leiXing"), laiYuan = p.integer("ziYuanLaiYuan");
        String tag = p.get("biaoQianId"), key = p.get("guanJianZi");
        List<Res> rows = new ArrayList<>();
        for (Res r : d.res.values()) {
            if (!me.equals(r.yongHuId)
                    || min != null && r.jiaGe < min || max != null && r.jiaGe > max
                    || xueKe != null && !xueKe.equals(r.xueKe) || xueDuan != null && !xueDuan.equals(r.xueDuan)
                    || nianJi != null && !nianJi.equals(r.nianJi)
                    || leiXing != null && leiXing != r.ziYuanLeiXing || laiYuan != null && laiYuan != r.ziYuanLaiYuan
                    || tag != null && !d.tagsOf(r.woDeZiYuanId).contains(tag)
                    || key != null && (r.ziYuanBiaoTi == null || !r.ziYuanBiaoTi.toLowerCase().contains(key.toLowerCase()))) {
                continue;
            }
            rows.add(r);
        }
        rows.sort(Comparator.comparing((Res r) -> r.chuangJianShiJian).reversed());
        return ok("获取成功", page(rows, p).stream().map(this::myResc).toList());
    }

    private JSONObject shanChuZiYuan(Params p) {
        String me = p.get("yongHuId");
        List<Res> gone = new ArrayList<>();
        for (String idType : p.ids("woDeZiYuanIdHeLeiXings")) {
            Res r = d.res.get(idType.split("/")[0]);
            if (r == null || !r.yongHuId.equals(me)) return fail("0", "删除失败");
            gone.add(r);
        }
        if (gone.isEmpty()) return fail("0", "删除失败");
        for (Res r : gone) {
            d.res.remove(r.woDeZiYuanId);
            d.resTags.remove(r.woDeZiYuanId);
        }
        return ok("删除成功", null);
    }

    private JSONObject biaoQian(Params p) {
        String me = p.get("yongHuId");
        if (!d.users.containsKey(me)) return fail("0", "获取标签失败");
        return ok("获取成功", d.tags.stream().filter(t -> t.yongHuId.equals(me)).map(this::tag).toList());
    }

    private JSONObject tianJiaBiaoQian(Params p) {
        String me = p.get("yongHuId"), name = p.get("biaoQianMing");
        if (!d.users.containsKey(me)) return fail("0", "用户不存在");
        if (name == null) return fail("0", "标签名不能为空");
        if (d.tags.stream().anyMatch(t -> t.yongHuId.equals(me) && t.biaoQianMing.equals(name))) return fail("0", "该标签已存在");
        Tag t = new Tag();
        t.biaoQianId = d.newId();
        t.yongHuId = me;
        t.biaoQianMing = name;
        d.tags.add(t);
        return ok("添加成功", List.of(tag(t)));
    }

    private JSONObject fangRuBiaoQian(Params p) {
        String me = p.get("yongHuId");
        List<String> tagIds = p.ids("biaoQianIds"), resIds = p.ids("woDeZiYuanIds");
        if (tagIds.isEmpty() || resIds.isEmpty()) return fail("0", "请选择标签和资源");
        for (String t : tagIds) {
            if (d.tags.stream().noneMatch(x -> x.biaoQianId.equals(t) && x.yongHuId.equals(me))) return fail("0", "标签不存在");
        }
        for (String r : resIds) {
            if (!d.res.containsKey(r) || !d.res.get(r).yongHuId.equals(me)) return fail("0", "资源不存在");
        }
        for (String r : resIds) d.tagsOf(r).addAll(tagIds);
        return ok("添加成功", null);
    }

    // ---- resource details and read records ----

    /** null when the viewer may read r (a receiver's read is recorded), else why not. No viewer: readable. */
    private String refusal(Res r, String viewer) {
        if (r == null) return "资源不存在";
        if (viewer == null || viewer.equals(r.yongHuId)) return null;
        if (!d.receivedValid(r.woDeZiYuanId, viewer)) return "您无权查看该资源";
        d.reads.computeIfAbsent(r.woDeZiYuanId, k -> new LinkedHashMap<>()).putIfAbsent(viewer, System.currentTimeMillis());
        return null;
    }

    private JSONObject detail(Params p, Function<Res, JSONObject> shape) {
        Res r = d.res.get(p.get("woDeZiYuanId"));
        String no = refusal(r, p.get("yongHuId"));
        return no != null ? fail("-2", no) : ok("获取成功", List.of(shape.apply(r)));
    }

    private JSONObject fuJianShiPin(Params p) {
        String id = p.get("xueXiDanMuLuFuJianId");
        for (Res r : d.res.values()) {
            for (Object n : r.muLu) {
                for (Object o : ((JSONObject) n).getJSONArray("fuJian")) {
                    JSONObject f = (JSONObject) o;
                    if (!f.getString("fuJianId").equals(id)) continue;
                    if (f.getIntValue("leiXing") != 2) return fail("0", "该附件不是视频");
                    User u = d.users.get(r.yongHuId);
                    String time = f.getString("shiChang"), url = f.getString("ziYuanLuJing"), type = f.getString("tuoZhanMing");
                    JSONObject segment = obj("url", url, "start", "0", "end", time, "index", "0",
                            "size", f.getString("ziYuanDaXiao"), "time", time, "type", type, "appname", "", "bankpath", "", "bankstatus", "1");
                    return ok("获取成功", List.of(obj("yongYouZheId", r.yongHuId, "niCheng", u == null ? null : u.niCheng,
                            "ziYuanTuPian", r.ziYuanTuPianUrl, "xueDuan", r.xueDuan, "nianJi", r.nianJi,
                            "ziYuanLaiYuan", r.ziYuanLaiYuan, "url", List.of(obj("appname", "", "bankpath", "", "bankstatus", "1",
                                    "type", type, "url", url, "segment", List.of(segment))))));
                }
            }
        }
        return fail("0", "获取资源失败");
    }

    private JSONObject yiDu(Params p) {
        Res r = d.res.get(p.get("woDeZiYuanId"));
        if (r == null) return fail("0", "资源不存在");
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : d.reads.getOrDefault(r.woDeZiYuanId, Map.of()).entrySet()) {
            User u = d.users.get(e.getKey());
            if (u != null) list.add(obj("yongHuId", u.yongHuId, "niCheng", u.niCheng, "touXiangUrl", u.touXiang,
                    "yueDuShiJian", Data.time(e.getValue())));
        }
        return ok("获取成功", page(list, p));
    }

    private JSONObject weiDu(Params p) {
        Res r = d.res.get(p.get("woDeZiYuanId"));
        if (r == null) return fail("0", "资源不存在");
        Map<String, Long> read = d.reads.getOrDefault(r.woDeZiYuanId, Map.of());
        List<JSONObject> list = new ArrayList<>();
        for (String id : d.receivers(r.woDeZiYuanId)) {
            User u = d.users.get(id);
            if (u != null && !read.containsKey(id)) list.add(obj("yongHuId", u.yongHuId, "niCheng", u.niCheng, "touXiangUrl", u.touXiang));
        }
        return ok("获取成功", page(list, p));
    }

    // ---- bounties ----

    private List<Bid> bidsOf(Bounty b) {
        return d.bids.stream().filter(x -> x.xuanShangId.equals(b.xuanShangId)).toList();
    }

    private JSONObject bid(Bid x) {
        Res r = d.res.getOrDefault(x.woDeZiYuanId, new Res());
        User u = d.users.get(x.jingBiaoRenId);
        return obj("jingBiaoId", x.jingBiaoId, "jingBiaoRenId", x.jingBiaoRenId, "niCheng", u == null ? null : u.niCheng,
                "jingBiaoRenTouXiang", u == null ? null : u.touXiang, "jingBiaoRenZiYuanPingFen", x.jingBiaoRenZiYuanPingFen,
                "woDeZiYuanId", x.woDeZiYuanId, "biaoTi", r.ziYuanBiaoTi, "miaoShu", r.miaoShu, "ziYuanTuPian", r.ziYuanTuPianUrl,
                "ziYuanLeiXing", String.valueOf(r.ziYuanLeiXing), "jiaGe", x.jiaGe, "xueDuan", str(r.xueDuan),
                "nianJi", str(r.nianJi), "xueKe", str(r.xueKe), "changJianShiJian", x.changJianShiJian,
                "zhongBiaoBiaoZhi", x.zhongBiaoBiaoZhi);
    }

    private JSONObject xuanShang(Params p) {
        Bounty b = d.bounties.get(p.get("xuanShangId"));
        if (b == null) return fail("0", "悬赏不存在");
        String me = p.get("yongHuId");
        List<Bid> all = bidsOf(b);
        int op = b.zhuangTai != 0 ? 0 : b.yongHuId.equals(me) ? 1
                : all.stream().anyMatch(x -> x.jingBiaoRenId.equals(me)) ? 2 : 3;
        User u = d.users.get(b.yongHuId);
        return ok("获取成功", List.of(obj("yongHuId", b.yongHuId, "niCheng", u == null ? null : u.niCheng, "biaoTi", b.biaoTi,
                "miaoShu", b.miaoShu, "changJianShiJian", b.changJianShiJian, "xueDuan", b.xueDuan, "nianJi", b.nianJi,
                "xueKe", b.xueKe, "jiaGeQi", b.jiaGeQi, "jiaGeZhi", b.jiaGeZhi, "zhuangTai", b.zhuangTai,
                "caoZuoBiaoZhi", op, "jingBiaoList", page(all, p).stream().map(this::bid).toList())));
    }

    private JSONObject quXiaoXuanShang(Params p) {
        Bounty b = d.bounties.get(p.get("xuanShangId"));
        String me = p.get("yongHuId");
        if (b == null) return fail("0", "悬赏不存在");
        if (me != null && !me.equals(b.yongHuId)) return fail("-2", "只有发布者可以取消悬赏");
        if (b.zhuangTai != 0) return fail("0", "悬赏已结束");
        b.zhuangTai = 5;
        return ok("已取消", null);
    }

    private JSONObject cheBiao(Params p) {
        Bounty b = d.bounties.get(p.get("xuanShangId"));
        String me = p.get("yongHuId");
        if (b == null) return fail("0", "悬赏不存在");
        if (b.zhuangTai != 0) return fail("0", "悬赏已结束");
        if (!d.bids.removeIf(x -> x.xuanShangId.equals(b.xuanShangId) && x.jingBiaoRenId.equals(me))) {
            return fail("-2", "您没有参与该悬赏的竞标");
        }
        return ok("已撤标", null);
    }

    private JSONObject zhongBiao(Params p) {
        Bounty b = d.bounties.get(p.get("xuanShangId"));
        String me = p.get("yongHuId");
        Bid win = b == null ? null : bidsOf(b).stream().filter(x -> x.jingBiaoId.equals(p.get("jingBiaoId"))).findFirst().orElse(null);
        if (win == null) return fail("-2", "竞标不存在");
        if (me != null && !me.equals(b.yongHuId)) return fail("-2", "只有发布者可以选择中标");
        if (b.zhuangTai != 0) return fail("-2", "悬赏已结束");
        win.zhongBiaoBiaoZhi = 1;
        b.zhuangTai = 2;
        return ok("中标成功", null);
    }
}
