/*
 * Stands in for the chat service the app's chat SDK talks to (/chat/<call>, the calls
 * below): accounts are the stand-in's users, groups are the same groups the
 * marketGateway endpoints change, and each user has a log of events (messages, friend requests,
 * read acks, deliveries) that he polls.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import standin.Data.Event;
import standin.Data.Group;
import standin.Data.Msg;
import standin.Data.Request;
import standin.Data.User;
import standin.StandInServer.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Chat {

    private final Data d;
    /** user + " " + conversation -> the length of the user's log when he cleared or deleted that conversation */
    private final Map<String, Integer> cleared = new HashMap<>();

    Chat(Data d) {
        this.d = d;
    }

    /** The answer to the call, or null (a 404) for a call it doesn't know. */
    Object handle(String call, Params p) {
        String user = p.get("user");
        if (!call.equals("send") && !call.equals("invite") && !d.users.containsKey(user)) return refuse("unknown user");
        return switch (call) {
            case "login" -> login(p);
            case "send" -> send(p);
            case "poll" -> poll(user, p.integer("since", 0));
            case "ack" -> ack(user, p.get("to"), p.get("msgId"));
            case "read" -> read(user, p.get("conversation"));
            case "invite" -> invite(p.get("from"), p.get("to"), p.get("reason"));
            case "contacts" -> ok().fluentPut("users", new ArrayList<>(d.friendsOf(user).keySet()));
            case "groups" -> ok().fluentPut("groups", d.groups.values().stream()
                    .filter(g -> g.chengYuan.contains(user)).map(g -> group(g, user)).toList());
            case "group" -> d.groups.containsKey(p.get("groupId"))
                    ? ok().fluentPut("group", group(d.groups.get(p.get("groupId")), user)) : refuse("unknown group");
            case "block", "unblock" -> block(user, d.groups.get(p.get("groupId")), call.equals("block"));
            case "removeFromGroup" -> removeFromGroup(user, d.groups.get(p.get("groupId")), p.get("member"));
            case "exitAndDeleteGroup" -> exitAndDelete(user, d.groups.get(p.get("groupId")));
            case "clear" -> {
                cleared.put(user + " " + p.get("conversation"), d.events.getOrDefault(user, List.of()).size());
                yield ok();
            }
            default -> null;
        };
    }

    static JSONObject ok() {
        return new JSONObject(true).fluentPut("ok", true);
    }

    static JSONObject refuse(String error) {
        return new JSONObject(true).fluentPut("ok", false).fluentPut("error", error);
    }

    private JSONObject login(Params p) {
        User u = d.users.get(p.get("user"));
        if (u.chatPassword == null || !u.chatPassword.equals(p.get("password"))) return refuse("wrong user or password");
        return ok().fluentPut("nick", u.niCheng);
    }

    private JSONObject send(Params p) {
        String from = p.get("from"), to = p.get("to"), chatType = p.get("chatType") == null ? "Chat" : p.get("chatType");
        if (!d.users.containsKey(from)) return refuse("unknown sender");
        if (chatType.equals("GroupChat")) {
            Group g = d.groups.get(to);
            if (g == null) return refuse("unknown group");
            if (!g.chengYuan.contains(from)) return refuse("the sender is not in the group");
        } else if (!d.users.containsKey(to)) {
            return refuse("unknown receiver");
        }
        Msg old = d.msgs.get(p.get("msgId"));
        if (old != null) return ok().fluentPut("time", old.time);
        Msg m = new Msg();
        m.msgId = p.get("msgId") != null ? p.get("msgId") : d.newId();
        m.from = from;
        m.to = to;
        m.chatType = chatType;
        m.type = p.get("type") == null ? "TXT" : p.get("type");
        m.time = System.currentTimeMillis();
        if (p.get("body") != null) m.body = JSON.parseObject(p.get("body"));
        if (p.get("attrs") != null) m.attrs = JSON.parseObject(p.get("attrs"));
        d.deliver(m);
        return ok().fluentPut("time", m.time);
    }

    private JSONObject message(Msg m, String user) {
        boolean mine = m.from.equals(user);
        return new JSONObject(true).fluentPut("msgId", m.msgId).fluentPut("from", m.from).fluentPut("to", m.to)
                .fluentPut("chatType", m.chatType).fluentPut("type", m.type).fluentPut("time", m.time)
                .fluentPut("body", m.body).fluentPut("attrs", m.attrs).fluentPut("direct", mine ? "SEND" : "RECEIVE")
                .fluentPut("read", mine || m.readBy.contains(user));
    }

    /**
     * The user's events after since (friend requests only while still pending, messages only after the user last
     * cleared their conversation); a single-chat message he receives here for the first time is "delivered" to its sender.
     */
    private JSONObject poll(String user, int since) {
        List<Event> log = d.events.getOrDefault(user, List.of());
        int end = log.size();
        List<JSONObject> out = new ArrayList<>();
        for (int i = Math.max(0, since); i < end; i++) {
            Event e = log.get(i);
            if (e.kind.equals("invite") && d.requests.stream().noneMatch(r -> r.from.equals(e.from) && r.to.equals(user))) continue;
            if (e.kind.equals("message") && e.seq <= cleared.getOrDefault(user + " " + (e.msg.chatType.equals("GroupChat")
                    || e.msg.from.equals(user) ? e.msg.to : e.msg.from), 0)) continue;
            JSONObject o = new JSONObject(true).fluentPut("seq", e.seq).fluentPut("kind", e.kind);
            switch (e.kind) {
                case "message" -> {
                    o.put("msg", message(e.msg, user));
                    if (e.msg.chatType.equals("Chat") && !e.msg.from.equals(user) && e.msg.deliveredTo.add(user)) {
                        d.event(e.msg.from, "delivered", null, null, e.msg.msgId, null);
                    }
                }
                case "invite" -> o.fluentPut("from", e.from).fluentPut("reason", e.reason);
                case "ack" -> o.fluentPut("msgId", e.msgId).fluentPut("from", e.from);
                default -> o.put("msgId", e.msgId);
            }
            out.add(o);
        }
        return ok().fluentPut("seq", end).fluentPut("events", out);
    }

    private JSONObject ack(String user, String to, String msgId) {
        Msg m = d.msgs.get(msgId);
        if (m == null) return refuse("unknown message");
        if (!d.users.containsKey(to)) return refuse("unknown user " + to);
        m.readBy.add(user);
        d.event(to, "ack", user, null, msgId, null);
        return ok();
    }

    private JSONObject read(String user, String conversation) {
        for (Msg m : d.msgs.values()) {
            boolean inIt = m.chatType.equals("GroupChat") ? m.to.equals(conversation)
                    : m.from.equals(conversation) && m.to.equals(user) || m.from.equals(user) && m.to.equals(conversation);
            if (inIt) m.readBy.add(user);
        }
        return ok();
    }

    private JSONObject invite(String from, String to, String reason) {
        if (!d.users.containsKey(from)) return refuse("unknown user " + from);
        if (!d.users.containsKey(to)) return refuse("unknown user " + to);
        d.requests.removeIf(r -> r.from.equals(from) && r.to.equals(to));
        Request r = new Request();
        r.from = from;
        r.to = to;
        r.reason = reason;
        d.requests.add(r);
        d.event(to, "invite", from, reason, null, null);
        return ok();
    }

    private JSONObject group(Group g, String user) {
        return new JSONObject(true).fluentPut("groupId", g.qunId).fluentPut("name", g.mingCheng)
                .fluentPut("members", g.chengYuan).fluentPut("blocked", g.pingBi.contains(user));
    }

    private JSONObject block(String user, Group g, boolean on) {
        if (g == null) return refuse("unknown group");
        if (!g.chengYuan.contains(user)) return refuse("not a member of the group");
        if (on && g.yongHuId.equals(user)) return refuse("the owner may not block the group");
        if (on) g.pingBi.add(user);
        else g.pingBi.remove(user);
        return ok();
    }

    private JSONObject removeFromGroup(String user, Group g, String member) {
        if (g == null) return refuse("unknown group");
        if (!g.yongHuId.equals(user)) return refuse("only the owner removes members");
        if (member == null || member.equals(user) || !g.chengYuan.remove(member)) return refuse("not a member: " + member);
        g.pingBi.remove(member);
        return ok();
    }

    /** A group already gone (the gateway's jieSanQun disbands it first) leaves nothing to do. */
    private JSONObject exitAndDelete(String user, Group g) {
        if (g == null) return ok();
        if (g.yongHuId.equals(user)) d.groups.remove(g.qunId);
        else if (!g.chengYuan.remove(user)) return refuse("not a member of the group");
        g.pingBi.remove(user);
        return ok();
    }
}
