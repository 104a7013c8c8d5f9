// Stand-in for the older version's backend (api.example, live-api.example, livestream.example... as utils.OkHttpUtil
// sends them here): the paths the older screens call, on the same users, lives, follows and coins as Api (Store).
package server;

import server.Store.Fail;
import server.Store.Live;
import server.Store.User;

import java.util.*;
import java.util.function.Function;

import static server.Store.o;
import static server.Store.page;
import static server.Store.toInt;

/**
 * The old answers are the bean classes themselves: most carry responseCode "200" (a bad user or token "000007") next to
 * their fields; BindNumber / CrashBean / GetSmsNum / LiveBean carry ret and info. Paths with ids in them (/follow/a/b,
 * /live/id) are matched by their first segment.
 */
final class OldApi {

    /** An answer with its own HTTP status (the old code reads 201 or a failure from the status). */
    static final class Status {
        final int code;
        final Object body;

        Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private final Store store;
    private final Map<String, Function<Api.Req, Object>> routes = new HashMap<>();
    private final Set<String> collects = new HashSet<>();                 // "userId:liveId"
    private final List<Map<String, Object>> crashes = new ArrayList<>();

    Object call(Api.Req r, String path) {
        String[] seg = path.split("/");
        Function<Api.Req, Object> handler = routes.get(path);
        if (handler == null && seg.length > 2) handler = routes.get("/" + seg[1] + "/*");
        if (handler == null) return null;
        if (seg.length > 2) r.p.put("path", path.substring(seg[1].length() + 2));
        try {
            return handler.apply(r);
        } catch (Fail f) {
            Map<String, Object> answer = o("responseCode", f.ret >= 400 ? String.valueOf(f.ret) : "000007", "responseMsg", f.getMessage());
            return f.ret >= 400 ? new Status(f.ret, answer) : answer;
        }
    }

    private void on(String path, Function<Api.Req, Object> handler) {
        routes.put(path, handler);
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = o("responseCode", "200", "responseMsg", "成功");
        m.putAll(o(kv));
        return m;
    }

    /** The user of the request: the one the accessToken (or token) belongs to, else the one named by key. */
    private User me(Api.Req r, String key) {
        String token = r.p.containsKey("accessToken") ? r.p("accessToken") : r.p.get("token");
        User u = token == null ? store.user(r.p(key)) : store.byToken(token);
        if (token != null && !r.p(key).isEmpty() && u.id != r.i(key)) throw new Fail(Store.RET_TOKEN, "登录已失效");
        return u;
    }

    OldApi(Store store) {
        this.store = store;
        people();
        lives();
        wallet();
    }

    // ---------------------------------------------------------------- people

    private void people() {
        // userId or myUserId: the viewer; id: the person (the viewer when there is none)
        on("/user", r -> {
            User viewer = store.user(r.p.containsKey("myUserId") ? r.p("myUserId") : r.p("userId"));
            return person(r.p.containsKey("id") ? store.user(r.p("id")) : viewer, viewer);
        });
        // userType 1: whom userId follows, 0: his fans, 2: those the host (userId) silenced; none for an unknown user
        on("/findUserRelatives", r -> {
            int id = r.i("userId");
            User viewer = store.users.get(r.i("queryUserId"));
            List<Integer> ids = new ArrayList<>("1".equals(r.p("userType")) ? store.users.getOrDefault(id, new User()).follows
                    : "2".equals(r.p("userType")) ? store.muted.getOrDefault(id, Collections.emptySet()) : store.fans(id));
            List<Map<String, Object>> users = new ArrayList<>();
            for (int u : page(ids, r.p("start"), r.p.containsKey("count") ? r.p("count") : "100")) users.add(person(store.user(u), viewer));
            return ok("users", users);
        });
        on("/users", r -> {
            User me = me(r, "userId");
            String key = r.p("nickName").trim();
            List<Map<String, Object>> users = new ArrayList<>();
            for (User u : store.users.values())
                if (!key.isEmpty() && (String.valueOf(u.id).equals(key) || u.nickName.contains(key))) users.add(person(u, me));
            return ok("users", users);
        });
        on("/follow", r -> {
            User me = me(r, "userId"), other = store.user(r.p("toUserId"));
            if (other == me) throw new Fail(400, "不能关注自己");
            me.follows.add(other.id);
            return ok();
        });
        // DELETE /follow/{userId}/{toUserId}
        on("/follow/*", r -> {
            String[] ids = r.p("path").split("/");
            r.p.put("userId", ids[0]);
            me(r, "userId").follows.remove(toInt(ids[1], 0));
            return ok();
        });
        Function<Api.Req, Object> complain = r -> {
            store.reports.add(o("from", r.i("userId"), "toUserId", r.p("toUserId"), "liveId", r.p("toLiveId"),
                    "reason", r.p("complainReason"), "content", r.p("complainContent"), "time", System.currentTimeMillis()));
            return ok();
        };
        on("/complain", complain);
        on("/criticism", complain);
        on("/contributionList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            int total = 0;
            for (int[] c : store.contributions(r.i("userId"), 0)) {
                User u = store.user(c[0]);
                total += c[1];
                list.add(o("userId", String.valueOf(r.i("userId")), "fromUserId", String.valueOf(u.id), "userName", u.nickName,
                        "userPic", u.photo, "userSex", String.valueOf(u.sexInt), "userLevel", String.valueOf(store.level(u)), "total", c[1]));
            }
            return ok("conList", o("list", page(list, r.p("start"), r.p("count")), "total", String.valueOf(total)));
        });
        // consumption level: reqNow coins spent, req coins still to spend for the next level
        on("/getUserFanNext", r -> {
            User u = store.user(r.p("userId"));
            int level = store.level(u), next = u.coinOut;
            for (Map<String, Object> l : store.levels) if ((Integer) l.get("level") == level + 1) next = (Integer) l.get("coin");
            return ok("level", level, "reqNow", u.coinOut, "req", next - u.coinOut);
        });
        on("/updateUser", r -> {
            User me = me(r, "userId");
            if (r.p("nickName").trim().isEmpty()) throw new Fail(400, "昵称不能为空");
            me.nickName = r.p("nickName");
            me.sign = r.p("sign");
            me.sexInt = toInt(r.p("sex"), me.sexInt);
            if (!r.p("photo").isEmpty()) me.photo = r.p("photo");
            if (!r.p("liveImg").isEmpty()) me.cover = r.p("liveImg");
            return person(me, me);
        });
        on("/isPhoneNeed", r -> o("ret", 0, "info", "成功", "msg", o("isPhoneNeed", store.config.getOrDefault("isBindPhone", 0))));
        on("/getAuthSmsCode", r -> {
            try {
                me(r, "userId");
                store.sendSms(r.p("phone"));
                return o("ret", "0", "info", "验证码已发送");
            } catch (Fail f) {
                return o("ret", String.valueOf(f.ret), "info", f.getMessage());
            }
        });
        on("/anchorAuth", r -> {
            try {
                User me = me(r, "userId"), owner = store.byPhone(r.p("phone"));
                if (owner != null && owner != me) throw new Fail(2, "该手机号已绑定其他账号");
                store.checkSms(r.p("phone"), r.p("smsCode"), true);
                me.phone = r.p("phone");
                return o("ret", 0, "info", "认证成功");
            } catch (Fail f) {
                return o("ret", f.ret, "info", f.getMessage());
            }
        });
        on("/onCrash", r -> {
            crashes.add(new LinkedHashMap<>(r.p));
            return o("ret", 0, "info", "成功");
        });
        // system messages: who followed the user, newest first
        on("/newss", r -> {
            List<Integer> fans = new ArrayList<>(store.fans(store.user(r.p("userId")).id));
            Collections.reverse(fans);
            List<Map<String, Object>> news = new ArrayList<>();
            for (int id : page(fans, r.p("start"), "20"))
                news.add(o("nickName", store.user(id).nickName, "photo", photo(store.user(id)), "content", "关注了你"));
            return ok("news", news);
        });
    }

    /** A user without a photo has none in the answer (the old screens load a photo only when there is one). */
    private static String photo(User u) {
        return u.photo.isEmpty() ? null : u.photo;
    }

    private Map<String, Object> person(User u, User viewer) {
        return ok("userId", u.id, "userUniqueId", String.valueOf(u.id), "nickName", u.nickName, "photo", photo(u),
                "sign", u.sign, "sex", String.valueOf(u.sexInt), "level", store.level(u), "addr", u.life.getOrDefault("addr", ""),
                "fansNum", store.fans(u.id).size(), "focusNum", u.follows.size(), "livesCount", store.liveCount(u.id),
                "bean", u.yuzi, "coin", u.coin, "money", u.yuzi / 10, "sendTotal", u.coinOut, "gainTotal", u.yuziIn,
                "isFollow", viewer != null && viewer.follows.contains(u.id), "title", "0", "url", "0");
    }

    // ---------------------------------------------------------------- lives

    private void lives() {
        on("/broad/top", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : store.banners) list.add(o("title", b.get("title"), "img", b.get("img"), "url", b.get("url")));
            return ok("broadList", list);
        });
        on("/liveList/lives", r -> {
            boolean signedIn = r.p("token").isEmpty() || store.tokens.containsKey(r.p("token"));
            List<Live> lives = store.onAir();
            lives.sort((a, b) -> b.inRoom.size() - a.inRoom.size());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Live l : page(lives, r.p("start"), r.p("count"))) {
                User host = store.user(l.userId);
                list.add(o("liveId", String.valueOf(l.id), "userId", String.valueOf(host.id), "nickName", host.nickName,
                        "userLogo", host.photo, "liveLogo", l.cover, "liveTitle", l.title, "position", l.addr,
                        "watchingCount", String.valueOf(l.inRoom.size()), "chatroomId", String.valueOf(l.id),
                        "rtmpPlayUrl", "rtmp://127.0.0.1/live/" + l.id, "hlsPlayUrl", "http://127.0.0.1/hls/" + l.id + ".m3u8"));
            }
            return o("ret", signedIn ? "0" : "000007", "info", signedIn ? "成功" : "登录已失效", "msg", o("lives", list));
        });
        on("/liveFollowList", r -> {
            User me = store.user(r.p("userId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Live l : store.onAir()) if (me.follows.contains(l.userId) && (r.i("lastId") <= 0 || l.id < r.i("lastId"))) list.add(live(l, me));
            return ok("lives", page(list, "0", r.p("count")));
        });
        // a publisher's lives, newest first (the viewer sees no hidden replay of another)
        on("/livePersonalList", r -> {
            User viewer = store.user(r.p("userId"));
            int publisher = r.i("publisherId"), lastId = r.i("lastId");
            List<Live> all = new ArrayList<>(store.lives.values());
            Collections.reverse(all);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Live l : all)
                if (l.userId == publisher && !l.deleted && (lastId <= 0 || l.id < lastId)) list.add(live(l, viewer));
            return ok("lives", page(list, r.p("start"), r.p("count")));
        });
        on("/hideReplay", r -> {
            Live l = store.live(r.p("liveId"));
            if (l.userId != r.i("userId") || l.onAir) throw new Fail(400, "不能隐藏该回放");
            l.deleted = true;
            return ok();
        });
        // GET /live/{id}?userId: the live; PUT /live/{id} with state 2: the host ends it
        on("/live/*", r -> {
            Live l = store.live(r.p("path"));
            if (r.p.containsKey("state")) {
                if (me(r, "userId").id != l.userId) throw new Fail(400, "不是你的直播");
                store.finish(l);
            }
            return live(l, store.users.get(r.i("userId")));
        });
        on("/collect", r -> {
            String key = store.user(r.p("userId")).id + ":" + store.live(r.p("liveId")).id;
            if ("1".equals(r.p("collectState"))) {
                collects.remove(key);
                return ok("isCollect", false);
            }
            collects.add(key);
            return new Status(201, ok("isCollect", true));
        });
        // users in a live: type 2 those the host silenced, else those in the room
        on("/liveUsers", r -> {
            Live l = store.live(r.p("liveId"));
            Set<Integer> muted = store.muted.getOrDefault(l.userId, Collections.emptySet());
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : "2".equals(r.p("type")) ? muted : l.inRoom) {
                User u = store.user(id);
                list.add(o("userId", u.id, "nickName", u.nickName, "photo", u.photo, "level", store.level(u),
                        "disableSendMsg", muted.contains(id) ? 1 : 0));
            }
            return ok("liveUsersList", page(list, r.p("start"), r.p("count")));
        });
        // the host silences (disableSendMsg 1) or frees a user of his live; userId and id name the two of them
        on("/updateLiveUsers", r -> {
            Live l = store.live(r.p("liveId"));
            User host = store.byToken(r.p("accessToken"));
            if (host.id != l.userId) throw new Fail(400, "只有主播可以禁言");
            int user = r.i("userId") == host.id ? r.i("id") : r.i("userId");
            Set<Integer> muted = store.muted.computeIfAbsent(host.id, k -> new HashSet<>());
            if ("1".equals(r.p("disableSendMsg"))) muted.add(store.user(user).id);
            else muted.remove(user);
            return new Status(201, ok());
        });
    }

    /** The bean Live: duration in ms, state 1 on air, 2 ended (replay). */
    private Map<String, Object> live(Live l, User viewer) {
        User host = store.user(l.userId);
        return ok("liveId", l.id, "userId", host.id, "nickName", host.nickName, "photo", host.photo, "title", l.title,
                "img", l.cover, "addr", l.addr, "audience", l.viewers.size(), "likes", l.praised.size(),
                "duration", (l.onAir ? System.currentTimeMillis() : l.end) - l.start, "state", l.onAir ? 1 : 2,
                "rtmpPlayUrl", "rtmp://127.0.0.1/live/" + l.id, "hlsPlayUrl", "http://127.0.0.1/hls/" + l.id + ".m3u8",
                "lchatroomId", String.valueOf(l.id), "isFollow", viewer != null && viewer.follows.contains(host.id),
                "isCollect", viewer != null && collects.contains(viewer.id + ":" + l.id));
    }

    // ---------------------------------------------------------------- wallet

    private void wallet() {
        // roe (beanCount) for diamonds (coinCount) at one of the old price list's rates
        on("/convert", r -> {
            User me = store.user(r.p("userId"));
            int bean = r.i("beanCount"), coin = r.i("coinCount");
            if (!Arrays.asList("188:80", "888:360", "1888:800", "8888:3600", "18888:8000").contains(bean + ":" + coin)) throw new Fail(400, "兑换比例不对");
            if (me.yuzi < bean) throw new Fail(400, "鱼子不足");
            me.yuzi -= bean;
            me.coin += coin;
            return ok();
        });
        // cash-out records: money in fen, created in seconds
        on("/draws", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.cashouts)
                if (r.i("userId") == (Integer) c.get("userId"))
                    list.add(o("cardNo", c.getOrDefault("cardNo", ""), "money", toInt(String.valueOf(c.get("money")), 0), "created", c.get("time")));
            Collections.reverse(list);
            return o("drawMoney", page(list, r.p("start"), r.p("count")));
        });
        on("/isDeposit", r -> {
            int id = store.user(r.p("userId")).id;
            boolean paid = false;
            for (Map<String, Object> order : store.orders) paid |= (Integer) order.get("userId") == id && Boolean.TRUE.equals(order.get("paid"));
            return ok("isDeposit", paid ? "0" : "1");
        });
        // a WeChat order for total_fee diamonds; the WeChat pay stand-in never pays it
        on("/pay/weChat/prePay", r -> {
            User me = me(r, "userId");
            String prepayId = "wx" + Long.toHexString(System.nanoTime()), nonce = Long.toHexString(System.nanoTime() * 31);
            store.orders.add(o("prepayid", prepayId, "tradeNo", r.p("tradeNo"), "userId", me.id, "coin", r.i("total_fee"), "paid", false));
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            return ok("obj", o("prepayid", prepayId, "noncestr", nonce, "timestamp", stamp, "package_str", "Sign=WXPay",
                    "sign", Integer.toHexString((prepayId + nonce + stamp).hashCode())));
        });
        on("/pay/weChat/checkPayOrder", r -> {
            for (Map<String, Object> order : store.orders)
                if (r.p("tradeNo").equals(order.get("tradeNo")) && Boolean.TRUE.equals(order.get("paid")))
                    return ok("obj", String.valueOf(store.user(r.p("userId")).coin));
            return o("responseCode", "400", "responseMsg", "订单未支付");
        });
    }
}
