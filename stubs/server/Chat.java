// Stand-in for the app's live-room chat socket (NetConfig.SERVER_CHAT_URL): takes the JSON {type, msg} commands of
// SocketSendCmdConstant (1 LOGIN ... 16 DANMA) and answers or broadcasts to everyone in the room the types of SocketConstant.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import server.Store.Fail;
import server.Store.GiftRecord;
import server.Store.Live;
import server.Store.User;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static server.Store.o;

final class Chat extends WebSocketServer {

    /** Who is on one connection and which room he is in. */
    static final class Session {
        int userId, liveId, level, sex, vip;
        String name = "", img = "";
    }

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);

    Chat(Store store, InetSocketAddress address) {
        super(address);
        this.store = store;
        setReuseAddr(true);
        setConnectionLostTimeout(0);    // no ping checks: the app's client pings on its own schedule
    }

    void startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("chat socket did not start");
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (store) {
            leave(conn.getAttachment());
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[chat] " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        synchronized (store) {
            Session s = conn.getAttachment();
            int type = -1;
            try {
                JsonObject e = JsonParser.parseString(text).getAsJsonObject();
                type = e.get("type").getAsInt();
                JsonObject m = e.has("msg") && e.get("msg").isJsonObject() ? e.getAsJsonObject("msg") : new JsonObject();
                if (type != 1 && s.userId == 0) send(conn, 1, o("reason", "未登录"));
                else handle(conn, s, type, m);
            } catch (Fail f) {
                send(conn, 27, o("type", type, "msg", f.getMessage()));
            } catch (RuntimeException ex) {
                send(conn, 27, o("type", type, "msg", "消息格式错误"));
            }
        }
    }

    private void handle(WebSocket conn, Session s, int type, JsonObject m) {
        switch (type) {
            case 1: {   // LOGIN -> 3 ok / 2 failed
                Integer id = store.tokens.get(str(m, "token"));
                if (id == null) {
                    send(conn, 2, o("reason", "登录已失效，请重新登录"));
                    return;
                }
                User u = store.user(id);
                s.userId = u.id;
                s.name = u.nickName;
                s.img = u.photo;
                s.sex = u.sexInt;
                s.level = store.level(u);
                Live own = store.onAirOf(u.id);
                send(conn, 3, o("liveId", own == null ? 0 : own.id));
                return;
            }
            case 2: {   // CREATE_LIVE_ROOM (host) -> 4 room info
                Live l = store.live(str(m, "liveId"));
                if (l.userId != s.userId || !l.onAir) throw new Fail(Store.RET_BAD, "不能开启该直播间");
                join(s, l, m);
                if (!str(m, "title").isEmpty()) l.title = str(m, "title");
                send(conn, 4, roomInfo(l));
                return;
            }
            case 3: {   // ENTER_LIVE_ROOM -> 4 to him, 5 to the room (18 when he may not talk)
                Live l = store.live(str(m, "liveId"));
                if (!l.onAir) {
                    send(conn, 9, endFigures(l));
                    return;
                }
                join(s, l, m);
                if (s.userId != l.userId) {
                    l.inRoom.add(s.userId);
                    l.viewers.add(s.userId);
                    l.maxUsers = Math.max(l.maxUsers, l.inRoom.size());
                }
                send(conn, 4, roomInfo(l));
                toRoom(l.id, 5, o("userId", s.userId, "name", s.name, "img", s.img, "level", s.level, "sex", s.sex, "vip", s.vip));
                long silence = store.silence(l, s.userId);
                if (silence > 0) send(conn, 18, o("time", String.valueOf(silence)));
                return;
            }
            case 4:     // EXIT_LIVE_ROOM -> 6 to the room
                leave(s);
                return;
            case 5: {   // PRAISE -> 7, and 16 the first time this user praises this live
                Live l = room(s);
                toRoom(l.id, 7, o("count", Math.max(1, num(m, "count"))));
                if (l.praised.add(s.userId)) toRoom(l.id, 16, o("userId", String.valueOf(s.userId), "name", s.name));
                return;
            }
            case 6:     // TALK_IN_ROOM -> 8
            case 16: {  // SEND_DANMA (one coin) -> 12
                Live l = room(s);
                long silence = store.silence(l, s.userId);
                if (silence > 0) {
                    send(conn, 18, o("time", String.valueOf(silence)));
                    return;
                }
                String txt = str(m, "txt");
                if (txt.trim().isEmpty()) throw new Fail(Store.RET_BAD, "内容不能为空");
                int qLevel = store.intimacyLevel(store.intimacy(s.userId, l.userId));
                if (type == 6) {
                    toRoom(l.id, 8, o("userId", s.userId, "name", s.name, "txt", txt, "qLevel", qLevel, "color", false));
                    return;
                }
                User u = store.user(s.userId);
                if (u.coin < 1) throw new Fail(Store.RET_BAD, "钻石余额不足");
                u.coin--;
                u.coinOut++;
                toRoom(l.id, 12, o("userId", s.userId, "name", s.name, "img", s.img, "txt", txt, "level", s.level,
                        "vip", s.vip, "qLevel", qLevel, "color", false));
                return;
            }
            case 7: {   // FINISH_LIVE_ROOM (host) -> 9 with the figures to the room
                Live l = room(s);
                if (l.userId != s.userId) throw new Fail(Store.RET_BAD, "只有主播可以结束直播");
                store.finish(l);
                toRoom(l.id, 9, endFigures(l));
                for (WebSocket c : getConnections()) {
                    Session other = c.getAttachment();
                    if (other != null && other.liveId == l.id) other.liveId = 0;
                }
                return;
            }
            case 8:     // REGET_INFO_ROOM -> 4
                send(conn, 4, roomInfo(room(s)));
                return;
            case 9: {   // SEND_GIFT_ROOM -> 11, 28, and 20 / 19 when a level rises
                Live l = store.live(str(m, "liveId"));
                if (!l.onAir) throw new Fail(Store.RET_BAD, "直播已结束");
                User u = store.user(s.userId);
                int before = store.intimacyLevel(store.intimacy(u.id, l.userId)), levelBefore = store.level(u);
                GiftRecord g = store.sendGift(u, l, num(m, "giftId"), Math.max(1, num(m, "curCount")));
                toRoom(l.id, 11, o("userId", u.id, "name", s.name, "img", s.img, "giftId", g.giftId, "totalCount", num(m, "totalCount"),
                        "taskId", str(m, "taskId"), "level", store.level(u), "vip", s.vip, "giftPre", store.gifts.get(g.giftId).pre));
                toRoom(l.id, 28, o("curYuzi", l.yuzi, "liveUserId", l.userId));
                int after = store.intimacyLevel(store.intimacy(u.id, l.userId));
                if (after > before)
                    toRoom(l.id, 20, o("userId", String.valueOf(u.id), "name", s.name, "liveUserId", String.valueOf(l.userId), "qLevel", String.valueOf(after)));
                s.level = store.level(u);
                if (s.level > levelBefore)
                    toRoom(l.id, 19, o("userId", String.valueOf(u.id), "name", s.name, "level", String.valueOf(s.level), "sex", u.sexInt));
                return;
            }
            case 11: {  // SKILL_SIT: the assault skill takes the seat beside the host -> 23 (27 type 11 when refused)
                Live l = room(s);
                Map<String, Object> skill = store.skill("3");
                try {
                    store.useSkill(store.user(s.userId), l.userId, skill);
                } catch (Fail f) {
                    send(conn, 27, o("type", 11, "msg", f.getMessage()));
                    return;
                }
                int time = (Integer) skill.get("time");
                l.sitUser = s.userId;
                l.sitUntil = System.currentTimeMillis() + time * 1000L;
                toRoom(l.id, 23, o("userId", String.valueOf(s.userId), "name", s.name, "time", time, "img", s.img, "level", s.level, "vip", s.vip));
                return;
            }
            case 13: {  // OTHER: passed through to the room -> 26
                Live l = store.live(str(m, "liveId"));
                toRoom(l.id, 26, o("sender", String.valueOf(s.userId), "jsonType", num(m, "jsonType"), "json", str(m, "json")));
                return;
            }
            default:
                throw new Fail(Store.RET_BAD, "未知的消息类型");
        }
    }

    private void join(Session s, Live l, JsonObject m) {
        if (s.liveId != 0 && s.liveId != l.id) leave(s);
        s.liveId = l.id;
        if (!str(m, "name").isEmpty()) s.name = str(m, "name");
        if (!str(m, "img").isEmpty()) s.img = str(m, "img");
        if (m.has("sex")) s.sex = num(m, "sex");
        s.vip = num(m, "vip");
    }

    private void leave(Session s) {
        if (s == null || s.liveId == 0) return;
        Live l = store.lives.get(s.liveId);
        s.liveId = 0;
        if (l == null || !l.inRoom.remove(s.userId)) return;
        toRoom(l.id, 6, o("userId", s.userId, "name", s.name));
    }

    private Live room(Session s) {
        Live l = store.lives.get(s.liveId);
        if (l == null || !l.onAir) throw new Fail(Store.RET_BAD, "不在直播间");
        return l;
    }

    /** Message 4: audience count, roe received, the audience and the user on the seat beside the host. */
    private Map<String, Object> roomInfo(Live l) {
        List<Map<String, Object>> users = new ArrayList<>(), vips = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (WebSocket c : getConnections()) {
            Session s = c.getAttachment();
            if (s == null || s.liveId != l.id || !l.inRoom.contains(s.userId)) continue;
            Map<String, Object> a = o("u", s.userId, "p", s.img, "l", s.level, "v", s.vip, "s", s.sex);
            if (s.userId == l.sitUser && l.sitUntil > now) {
                a.put("t", (int) ((l.sitUntil - now) / 1000));
                vips.add(a);
            } else if (users.size() < 50) users.add(a);
        }
        return o("userCount", l.inRoom.size(), "yuziCount", l.yuzi, "users", users, "vips", vips);
    }

    private Map<String, Object> endFigures(Live l) {
        long end = l.onAir ? System.currentTimeMillis() : l.end;
        return o("time", (int) ((end - l.start) / 1000), "viewers", l.viewers.size(), "yuziCount", l.yuzi);
    }

    // ---------------------------------------------------------------- sending

    private static void send(WebSocket conn, int type, Object msg) {
        if (conn.isOpen()) conn.send(StubServer.GSON.toJson(o("type", type, "msg", msg)));
    }

    /** To every connection in the room (the host too). */
    void toRoom(int liveId, int type, Object msg) {
        for (WebSocket c : getConnections()) {
            Session s = c.getAttachment();
            if (s != null && s.liveId == liveId) send(c, type, msg);
        }
    }

    /** To every connection of one signed-in user. */
    void toUser(int userId, int type, Object msg) {
        for (WebSocket c : getConnections()) {
            Session s = c.getAttachment();
            if (s != null && s.userId == userId) send(c, type, msg);
        }
    }

    private static String str(JsonObject m, String k) {
        return m.has(k) && !m.get(k).isJsonNull() ? m.get(k).getAsString() : "";
    }

    private static int num(JsonObject m, String k) {
        return Store.toInt(str(m, k), 0);
    }
}
