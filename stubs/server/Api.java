// Stand-in for the app's backend HTTP API: one handler per path NetConfig names (ApiClient posts forms or GETs queries),
// each answering the BaseEntity envelope {ret, info, msg} with msg shaped as the entity class ApiClient parses it into.
package server;

import server.Store.Comment;
import server.Store.Fail;
import server.Store.GiftRecord;
import server.Store.Live;
import server.Store.Moment;
import server.Store.User;

import java.util.*;
import java.util.function.Function;

import static server.Store.o;
import static server.Store.page;
import static server.Store.toInt;

final class Api {

    /** One request: the query and form parameters, and the raw body. */
    final class Req {
        final Map<String, String> p;
        final String body;

        Req(Map<String, String> p, String body) {
            this.p = p;
            this.body = body;
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            return toInt(p.get(k), 0);
        }

        User me() {
            return store.byToken(p.get("token"));
        }

        /** The signed-in user when the token is good, else null (for answers that only mark "followed"). */
        User viewer() {
            Integer id = p.get("token") == null ? null : store.tokens.get(p.get("token"));
            return id == null ? null : store.users.get(id);
        }

        /** The user named by userId, or the signed-in user when there is none. */
        User userOrMe() {
            return p.get("userId") == null || p("userId").isEmpty() ? me() : store.user(p("userId"));
        }
    }

    /** Fields that go to the top of the envelope instead of into msg (LibertyEntity, StarStatusEntity). */
    static final class Top extends LinkedHashMap<String, Object> {
    }

    private static final Set<String> LOGIN_ANSWERS = new HashSet<>(Arrays.asList("/u/user/valid", "/u/user/validToken"));
    private final Store store;
    private final Chat chat;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    Object call(String path, Map<String, String> params, String body) {
        Function<Req, Object> handler = routes.get(path);
        if (handler == null) return null;
        Map<String, Object> answer = o("ret", 0, "info", "成功");
        try {
            Object msg = handler.apply(new Req(params, body));
            if (msg instanceof Top) answer.putAll((Top) msg);
            else if (msg != null) answer.put("msg", msg);
        } catch (Fail f) {
            answer = o("ret", f.ret, "info", f.getMessage());
            if (LOGIN_ANSWERS.contains(path)) answer.put("msg", o());
        }
        return answer;
    }

    private void on(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    Api(Store store, Chat chat) {
        this.store = store;
        this.chat = chat;
        loginRoutes();
        liveRoutes();
        intimacyRoutes();
        personRoutes();
        walletRoutes();
        dynamicRoutes();
    }

    // ---------------------------------------------------------------- login and start

    private void loginRoutes() {
        Function<Req, Object> valid = r -> {
            User u = r.me();
            return login(u, r.p("token"));
        };
        on("/u/user/valid", valid);
        on("/u/user/validToken", valid);
        on("/u/collect/device", r -> {
            store.devices.add(o("unique", r.p("unique"), "clientType", r.p("clientType"), "channel", r.p("channel")));
            return null;
        });
        on("/u/device/isActive", r -> {
            boolean known = false;
            for (Map<String, Object> d : store.devices) known |= r.p("unique").equals(d.get("unique"));
            return o("isActive", known ? 1 : 0);
        });
        on("/main/sys/versionUpdate", r -> store.version);
        on("/main/live/startPage", r -> store.launchAd);
        on("/sms/sendSmsCode", r -> {
            String phone = r.p("mobile");
            User owner = store.byPhone(phone);
            if ("1".equals(r.p("type")) && owner != null) throw new Fail(Store.RET_BAD, "该手机号已绑定其他账号");
            store.sendSms(phone);
            return null;
        });
        // phone + code: is this phone still free (a new user fills in a profile, a third-party user may bind it)?
        on("/u/user/validPhoneBind", r -> {
            store.checkSms(r.p("phone"), r.p("code"), false);
            return o("bindPhone", store.byPhone(r.p("phone")) == null);
        });
        // third-party account: does it belong to a user with a phone?
        on("/u/user/validBindPhone", r -> {
            User u = store.byAccount(r.p("type"), r.p("account"));
            return o("bindPhone", u != null && !u.phone.isEmpty());
        });
        on("/u/user/login", r -> {
            String type = r.p("type").isEmpty() ? "1" : r.p("type"), phone = r.p("phone");
            User u;
            if ("1".equals(type)) {
                phone = phone.isEmpty() ? r.p("account") : phone;
                store.checkSms(phone, r.p("code"), true);
                u = store.byPhone(phone);
            } else {
                if (r.p("account").isEmpty()) throw new Fail(Store.RET_BAD, "授权信息不完整");
                u = store.byAccount(type, r.p("account"));
                if (!phone.isEmpty()) {
                    store.checkSms(phone, r.p("code"), true);
                    if (u == null) u = store.byPhone(phone);
                }
            }
            if (u == null) {
                String nick = first(r.p("nickName"), r.p("nickNameWechat"), r.p("nickNameWeibo"), r.p("nickNameQq"));
                u = store.newUser(nick, phone);
                u.photo = r.p("photo");
                u.sign = r.p("sign");
                u.sexInt = toInt(r.p("sex"), 2);
            }
            if (!"1".equals(type)) {
                u.account = r.p("account");
                u.accountType = type;
            }
            if (u.phone.isEmpty()) u.phone = phone;
            if (!r.p("push").isEmpty()) u.push = r.p("push");
            if (!r.p("addr").isEmpty()) u.life.put("addr", r.p("addr"));
            return login(u, store.issueToken(u));
        });
        on("/u/user/bind", r -> {
            User u = r.me();
            String type = r.p("type"), account = r.p("account");
            if ("1".equals(type)) {
                store.checkSms(account, r.p("code"), true);
                User owner = store.byPhone(account);
                if (owner != null && owner != u) throw new Fail(Store.RET_BAD, "该手机号已绑定其他账号");
                u.phone = account;
            } else {
                User owner = store.byAccount(type, account);
                if (owner != null && owner != u) throw new Fail(Store.RET_BAD, "该账号已绑定其他用户");
                u.account = account;
                u.accountType = type;
                if ("3".equals(type)) {           // a verified Weibo account: Weibo verification
                    u.oauth = 1;
                    u.oauthDesc = r.p("nickNameWeibo");
                    u.oauthReq.put(1, new String[]{"1", "已绑定微博认证"});
                }
            }
            return null;
        });
        on("/u/wechat/accessToken", r -> {
            if (r.p("code").isEmpty()) throw new Fail(Store.RET_BAD, "code 无效");
            // The openId and accessToken come from hashes of the code and the device id, with no
            // call out. A WeChat login code is normally traded with WeChat's OAuth service for
            // these values.
            String openId = "wx" + Integer.toHexString(r.p("code").hashCode());
            return o("accessToken", Integer.toHexString((openId + r.p("unique")).hashCode()), "openId", openId);
        });
        on("/u/user/info", r -> userInfo(r.userOrMe(), r.viewer()));
        on("/u/user/updatePush", r -> {
            r.me().push = r.p("push");
            return null;
        });
        on("/u/report/address", r -> {
            User u = r.me();
            u.life.put("addr", r.p("addr"));
            return null;
        });
        on("/u/user/logout", r -> {
            r.me();
            store.tokens.remove(r.p("token"));
            return null;
        });
        on("/msg/filter/valid", r -> {
            String msg = r.p("msg").toLowerCase();
            boolean ok = !msg.trim().isEmpty();
            for (String w : new String[]{"fuck", "shit", "傻逼", "操你", "官方客服"}) ok &= !msg.contains(w);
            return o("valid", ok ? 1 : 0);
        });
        // an image upload (UpLoadImgImpl, multipart token/type/file): stored, msg is the address it is served at;
        // a new user uploads his photo before he has a token (EditInfoPresenter uploads, then signs in)
        on("/upload/img", r -> {
            User me = r.viewer();
            String file = r.p("file");
            if (file.isEmpty()) throw new Fail(Store.RET_BAD, "没有图片");
            String path = "img/upload/" + (me == null ? "new" : me.id) + "_" + System.nanoTime() + file.replaceFirst("^[^.]*", "");
            store.uploads.put(path, r.p("file.bytes").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            return store.base + path;
        });
    }

    private Map<String, Object> login(User u, String token) {
        return o("userId", u.id, "token", token, "phone", u.phone, "impwd", u.impwd, "nickName", u.nickName,
                "photo", u.photo, "sex", String.valueOf(u.sexInt), "conLevel", store.level(u), "bindPhone", !u.phone.isEmpty());
    }

    // ---------------------------------------------------------------- lives

    private void liveRoutes() {
        on("/main/recommend/lives", r -> {
            List<Live> lives = store.onAir();
            lives.sort((a, b) -> b.inRoom.size() - a.inRoom.size() != 0 ? b.inRoom.size() - a.inRoom.size() : b.yuzi - a.yuzi);
            return o("lives", liveItems(page(lives, r.p("start"), r.p("count"))));
        });
        on("/main/live/followLiveList", r -> {
            User me = r.me();
            List<Live> lives = new ArrayList<>();
            for (Live l : store.onAir()) if (me.follows.contains(l.userId)) lives.add(l);
            return o("lives", liveItems(page(lives, r.p("start"), r.p("count"))));
        });
        on("/main/sys/banner", r -> o("banner", store.banners));
        on("/yz/info/getGiftListNew", r -> o("gifts", new ArrayList<>(store.gifts.values())));
        on("/main/live/getLive", r -> liveItem(store.live(r.p("liveId"))));
        on("/main/live/startLive", r -> {
            User me = r.me();
            if (r.p("title").length() > 50) throw new Fail(Store.RET_BAD, "标题太长");
            Live l = store.newLive(me);
            l.title = r.p("title");
            l.addr = r.p("addr");
            l.lat = r.p("addrLat");
            l.lng = r.p("addrLng");
            l.actId = r.p("actId");
            l.cover = r.p("cover").isEmpty() ? me.cover : r.p("cover");
            l.liveType = r.p("liveType");
            l.liveTypeId = r.p("liveTypeId");
            if (!r.p("cover").isEmpty()) me.cover = r.p("cover");
            return o("liveId", String.valueOf(l.id), "rtmpPublishUrl", "rtmp://127.0.0.1/live/" + l.id,
                    "rtmpPlayUrl", "rtmp://127.0.0.1/live/" + l.id, "hlsPlayBackUrl", "http://127.0.0.1/hls/" + l.id + ".m3u8",
                    "shareUrl", shareUrl(l));
        });
        // the operator closes a live for a violation: the room is told why (10), then the live ends
        on("/admin/stopLive", r -> {
            Live l = store.live(r.p("liveId"));
            chat.toRoom(l.id, 10, o("reason", r.p("reason").isEmpty() ? "直播内容违规" : r.p("reason")));
            store.finish(l);
            return null;
        });
        // the operator publishes a new build: from now on the version check offers it (force 1: a forced update)
        on("/admin/publishVersion", r -> {
            store.version.putAll(o("interVersion", r.p("interVersion"), "force", r.p("force").isEmpty() ? "0" : r.p("force"),
                    "url", store.base + "app/caviar-" + r.p("interVersion") + ".apk", "content", r.p("content")));
            return null;
        });
        on("/main/live/startNotify", r -> {
            User me = r.me();
            store.informs.add(o("startNotify", me.id, "liveId", r.p("liveId"), "fans", store.fans(me.id).size()));
            return null;
        });
        on("/main/liveUser/share", r -> {
            r.me();
            Live l = store.live(r.p("liveId"));
            User host = store.user(l.userId);
            return o("title", host.nickName + "正在直播", "content", l.title.isEmpty() ? host.nickName + "的直播间" : l.title,
                    "url", shareUrl(l), "img", l.cover, "liveId", String.valueOf(l.id), "rtmpPublishUrl", "rtmp://127.0.0.1/live/" + l.id);
        });
        on("/main/liveUser/shareLive", r -> {
            User me = r.me();
            Live l = store.live(r.p("liveId"));
            store.shares.add(o("userId", me.id, "liveId", l.id, "platform", r.p("sharePlatform"), "time", System.currentTimeMillis()));
            if (l.onAir)     // pass-through 5: "shared this live"
                chat.toRoom(l.id, 26, o("sender", String.valueOf(me.id), "jsonType", 5,
                        "json", StubServer.GSON.toJson(o("userId", me.id, "nickName", me.nickName))));
            return null;
        });
        on("/a/liveActivity", r -> o("topic", store.topics, "contest", store.contests));
        on("/a/getActivity", r -> {
            for (Map<String, Object> c : store.contests) if (r.p("id").equals(c.get("id"))) return c;
            throw new Fail(Store.RET_BAD, "活动不存在");
        });
        on("/a/movieStudio", r -> {
            User me = r.me();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> scene : page(store.scenes, r.p("start"), r.p("count"))) {
                Map<String, Object> m = new LinkedHashMap<>(scene);
                m.put("nickName", me.nickName);
                m.put("photo", me.photo);
                list.add(m);
            }
            return list;
        });
        on("/main/sys/config", r -> o("status", store.config.getOrDefault(r.p("name"), 0)));
        on("/info/inform", r -> {
            store.informs.add(o("body", r.body, "time", System.currentTimeMillis()));
            return null;
        });
        on("/u/relation/isFollow", r -> o("isFollow", r.me().follows.contains(r.i("anchorId")) ? 1 : 0));
        Function<Req, Object> follow = r -> {
            User me = r.me();
            User other = store.user(r.p("anchorId"));
            if (other == me) throw new Fail(Store.RET_BAD, "不能关注自己");
            if ("2".equals(r.p("type")) || "0".equals(r.p("type"))) {
                me.follows.remove(other.id);
            } else if (me.follows.add(other.id)) {
                Live l = store.onAirOf(other.id);
                if (l != null && l.inRoom.contains(me.id))
                    chat.toRoom(l.id, 21, o("userId", String.valueOf(me.id), "name", me.nickName, "liveUserId", String.valueOf(other.id)));
            }
            return null;
        };
        on("/u/relation/addFollow", follow);
        on("/u/relation/followsWithIds", r -> {
            List<String> ids = new ArrayList<>();
            for (int id : r.me().follows) ids.add(String.valueOf(id));
            return ids;
        });
        on("/u/user/search", r -> {
            User me = r.me();
            String key = r.p("key").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (User u : store.users.values())
                if (!key.isEmpty() && (String.valueOf(u.id).equals(key) || u.nickName.contains(key)))
                    found.add(o("userId", u.id, "nickName", u.nickName, "photo", u.photo, "sex", u.sexInt,
                            "isFollow", me.follows.contains(u.id) ? 1 : 0));
            return o("total", found.size(), "users", page(found, r.p("start"), r.p("count")));
        });
        on("/main/sys/report", r -> {
            User me = r.me();
            store.user(r.p("againstUserId"));
            store.reports.add(o("from", me.id, "againstUserId", r.p("againstUserId"), "time", System.currentTimeMillis()));
            return null;
        });
        // the host silences a user in his rooms until he lifts it
        on("/main/liveUser/addDisableMsg", r -> {
            User me = r.me();
            Live l = store.live(r.p("liveId"));
            if (l.userId != me.id) throw new Fail(Store.RET_BAD, "只有主播可以禁言");
            User to = store.user(r.p("toUserId"));
            store.muted.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(to.id);
            chat.toRoom(l.id, 13, o("userId", String.valueOf(to.id), "name", to.nickName, "operator", me.nickName, "time", "0"));
            return null;
        });
        // an audience member uses the silence skill (skill 4) on another one
        on("/main/liveUser/addTempDisableMsg", r -> {
            User me = r.me();
            Live l = store.live(r.p("liveId"));
            User to = store.user(r.p("toUserId"));
            Map<String, Object> skill = store.skill("4");
            store.useSkill(me, l.userId, skill);
            int seconds = (Integer) skill.get("time");
            store.silenced.put(l.id + ":" + to.id, System.currentTimeMillis() + seconds * 1000L);
            chat.toRoom(l.id, 13, o("userId", String.valueOf(to.id), "name", to.nickName, "operator", me.nickName, "time", String.valueOf(seconds)));
            return null;
        });
        on("/main/liveUser/disableSendMsgList", r -> {
            User me = r.me();
            int anchor = r.p("liveUserId").isEmpty() ? me.id : r.i("liveUserId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : store.muted.getOrDefault(anchor, Collections.emptySet())) {
                User u = store.user(id);
                list.add(o("userId", String.valueOf(u.id), "nickName", u.nickName, "photo", u.photo));
            }
            return list;
        });
        on("/main/liveUser/removeDisableMsg", r -> {
            User me = r.me();
            User to = store.user(r.p("toUserId"));
            if (!store.muted.getOrDefault(me.id, new HashSet<>()).remove(to.id)) throw new Fail(Store.RET_BAD, "该用户未被禁言");
            Live l = store.onAirOf(me.id);
            if (l != null) chat.toRoom(l.id, 14, o("userId", String.valueOf(to.id), "name", to.nickName, "operator", me.nickName));
            return null;
        });
        on("/main/live/getReplayList", r -> {
            User me = r.me();
            int owner = r.p("liveUserId").isEmpty() ? me.id : r.i("liveUserId"), lastId = r.i("lastId");
            List<Map<String, Object>> list = new ArrayList<>();
            List<Live> ended = new ArrayList<>(store.lives.values());
            Collections.reverse(ended);
            for (Live l : ended) {
                if (l.userId != owner || l.onAir || l.deleted || (lastId > 0 && l.id >= lastId)) continue;
                User u = store.user(l.userId);
                Map<String, Object> replay = o("replayId", String.valueOf(l.id), "liveId", String.valueOf(l.id), "userId", String.valueOf(u.id),
                        "nickName", u.nickName, "photo", u.photo, "liveTitle", l.title, "liveImg", l.cover, "addr", l.addr,
                        "audienceNum", String.valueOf(l.viewers.size()), "startTime", String.valueOf(l.start),
                        "timeLength", (int) ((l.end - l.start) / 1000), "hlsPlayBackUrl", "http://127.0.0.1/hls/" + l.id + ".m3u8");
                replay.values().removeIf(""::equals);
                list.add(replay);
            }
            return page(list, "0", r.p("count"));
        });
        on("/main/live/delReplay", r -> {
            User me = r.me();
            Live l = store.live(r.p("liveId"));
            if (l.userId != me.id || l.onAir) throw new Fail(Store.RET_BAD, "不能删除该回放");
            l.deleted = true;
            return null;
        });
    }

    private String shareUrl(Live l) {
        return store.page("share/live.html", "直播分享") + "?liveId=" + l.id;
    }

    private List<Map<String, Object>> liveItems(List<Live> lives) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Live l : lives) list.add(liveItem(l));
        return list;
    }

    Map<String, Object> liveItem(Live l) {
        User u = store.user(l.userId);
        return o("liveId", l.id, "userId", u.id, "nickName", u.nickName, "userLogo", u.photo, "auth", u.oauth,
                "address", l.addr, "liveImg", l.cover, "liveTitle", l.title, "audienceNum", l.inRoom.size(),
                "rtmpPlayUrl", "rtmp://127.0.0.1/live/" + l.id, "hlsPlayUrl", "http://127.0.0.1/hls/" + l.id + ".m3u8",
                "score", l.inRoom.size() * 10 + l.yuzi, "actId", toInt(l.actId, 0), "yuzi", l.yuzi, "onAir", l.onAir);
    }

    // ---------------------------------------------------------------- intimacy and skills

    private void intimacyRoutes() {
        on("/u/intimacy/config/getAllConfig", r -> store.intimacyLevels);
        on("/u/intimacy/config/getAllSkillNew", r -> store.skills);
        // the user's skills with one anchor (read both as AllSkillEntity and IntimateKillsEntity: type 1 = usable now)
        on("/u/intimacy/searchUserSkillNew", r -> {
            User me = r.me();
            int anchor = r.i("anchorId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : store.skills) {
                Map<String, Object> m = new LinkedHashMap<>(s);
                boolean unlocked = store.isUnlocked(me.id, anchor, s.get("id"));
                int left = store.usesLeft(me.id, anchor, s);
                m.put("skill", s.get("id"));
                m.put("isLock", unlocked ? "1" : "0");
                m.put("type", unlocked && left != 0 ? 1 : 0);
                m.put("maxCount", s.get("count"));
                m.put("useCount", Math.max(0, left));
                list.add(m);
            }
            return list;
        });
        on("/u/intimacy/searchIntimacyLevel", r -> {
            int total = store.intimacy(r.me().id, r.i("anchorId"));
            return o("total", total, "level", store.intimacyLevel(total));
        });
        on("/u/intimacy/searchUserIntimacy", r -> {
            User me = r.me();
            int anchor = r.i("anchorId"), total = store.intimacy(me.id, anchor);
            return o("intimacy", me.follows.contains(anchor) ? o("level", store.intimacyLevel(total), "total", total) : null,
                    "tasks", tasks(me, anchor));
        });
        on("/u/intimacy/hasTaskCount", r -> {
            User me = r.me();
            int open = 0;
            for (Map<String, Object> t : tasks(me, r.i("anchorId"))) if (!(Boolean) t.get("finish")) open++;
            return o("hasCount", open);
        });
        on("/u/intimacy/ownSkill", r -> {
            User me = r.me();
            int anchor = r.i("anchorId");
            Map<String, Object> s = store.skill(r.p("skillId"));
            int left = store.usesLeft(me.id, anchor, s);
            return o("isLock", store.isUnlocked(me.id, anchor, s.get("id")) ? 1 : 0, "hasCount", left < 0 ? 999 : left);
        });
        on("/u/intimacy/unlock", r -> {
            User me = r.me();
            int anchor = r.i("anchorId");
            Map<String, Object> s = store.skill(r.p("skillId"));
            if (!me.follows.contains(anchor)) throw new Fail(Store.RET_NOT_FOLLOW, "还没关注主播呢");
            if (store.intimacyLevel(store.intimacy(me.id, anchor)) < (Integer) s.get("lockLevel"))
                throw new Fail(Store.RET_SKILL_LOCKED, "亲密等级不够，还不能解锁");
            store.unlocked.add(me.id + ":" + anchor + ":" + s.get("id"));
            Live l = store.onAirOf(anchor);
            if (l != null)     // pass-through 6: "unlocked skill X"
                chat.toRoom(l.id, 26, o("sender", String.valueOf(me.id), "jsonType", 6, "json", s.get("name") + "_" + me.id + "_" + me.nickName));
            return null;
        });
        on("/u/admin/intimacy/useIntimacySkill", r -> {
            User me = r.me();
            Map<String, Object> s = store.skill(r.p("skillId"));
            store.useSkill(me, r.i("anchorId"), s);
            return o("time", s.get("time"));
        });
    }

    /** Intimacy tasks with one anchor, counted from the state: follow, gifts today, share today. */
    private List<Map<String, Object>> tasks(User me, int anchor) {
        long dayStart = Store.today() * 24L * 3600 * 1000;
        int gifts = 0, shares = 0;
        for (GiftRecord g : store.giftRecords) if (g.from == me.id && g.to == anchor && g.time >= dayStart) gifts += g.value;
        for (Map<String, Object> s : store.shares) {
            Live l = store.lives.get((Integer) s.get("liveId"));
            if (s.get("userId").equals(me.id) && l != null && l.userId == anchor && (Long) s.get("time") >= dayStart) shares++;
        }
        int[][] t = {{1, me.follows.contains(anchor) ? 1 : 0, 1}, {2, Math.min(shares, 1), 1}, {3, Math.min(gifts, 100), 100}};
        String[][] names = {{"关注主播", "关注主播即可完成"}, {"分享直播", "今天分享一次主播的直播"}, {"送出礼物", "今天为主播送出100钻石的礼物"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < t.length; i++)
            list.add(o("id", String.valueOf(t[i][0]), "name", names[i][0], "desc", names[i][1], "total", String.valueOf(t[i][2]),
                    "val", String.valueOf(t[i][1]), "finish", t[i][1] >= t[i][2]));
        return list;
    }

    // ---------------------------------------------------------------- person

    private void personRoutes() {
        on("/yz/info/userInfo", r -> property(r.me()));
        on("/yz/info/queryUserInfo", r -> {
            r.me();
            return property(r.userOrMe());
        });
        on("/yz/info/getUserLevelConfig", r -> o("rights", store.levels));
        on("/yz/info/queryUserRight", r -> {
            User me = r.me();
            int level = store.level(me);
            Top top = new Top();
            top.put("currentlevel", String.valueOf(level));
            top.put("nextLevel", String.valueOf(Math.min(level + 1, store.levels.size())));
            return top;
        });
        on("/u/star/growth", r -> {
            User u = r.userOrMe();
            Top top = new Top();
            top.put("userId", String.valueOf(u.id));
            top.put("rotio", String.valueOf(Math.min(100, u.yuziIn / 100)));
            top.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
            return top;
        });
        on("/u/oauth/info", r -> {
            User u = r.userOrMe();
            return o("type", String.valueOf(u.oauth), "desc", u.oauthDesc,
                    "actorsUrl", store.page("auth/person.html", "认证：个人认证"), "groupsUrl", store.page("auth/org.html", "认证：机构认证"));
        });
        on("/u/oauth/status", r -> {
            String[] req = r.me().oauthReq.get(r.i("type"));
            return req == null ? o("isClick", "0", "status", "", "reason", "")
                    : o("isClick", "1", "status", req[0], "reason", req[1]);
        });
        on("/yz/oauth/declare", r -> {
            User me = r.me();
            int type = r.i("type");
            if (me.oauthReq.containsKey(type)) throw new Fail(Store.RET_BAD, "认证已提交，请勿重复提交");
            me.oauthReq.put(type, new String[]{"0", "认证已提交，审核中"});
            return null;
        });
        on("/u/user/update", r -> {
            User me = r.me();
            if (r.p.containsKey("nickName")) {
                if (r.p("nickName").trim().isEmpty()) throw new Fail(Store.RET_BAD, "昵称不能为空");
                me.nickName = r.p("nickName");
            }
            if (r.p.containsKey("sign")) me.sign = r.p("sign");
            if (r.p.containsKey("sex")) me.sexInt = toInt(r.p("sex"), me.sexInt);
            if (r.p.containsKey("photo")) me.photo = r.p("photo");
            if (r.p.containsKey("cover")) me.cover = r.p("cover");
            return null;
        });
        on("/u/user/resume/save", r -> {
            User me = r.me();
            for (String k : new String[]{"name", "height", "birthday", "film", "addr", "profile", "photo"})
                if (r.p.containsKey(k)) me.life.put(k, r.p(k));
            return null;
        });
        on("/u/user/resume/searchById", r -> {
            User u = r.userOrMe();
            if (!u.life.containsKey("film")) return null;   // no résumé saved yet (film and profile are required to save)
            Map<String, Object> life = o("name", "", "height", "", "birthday", "", "film", "", "addr", "", "profile", "", "photo", "");
            life.putAll(u.life);
            return life;
        });
        on("/u/relation/fans", r -> {
            User viewer = r.me(), u = r.userOrMe();
            return o("list", people(new ArrayList<>(store.fans(u.id)), viewer, r));
        });
        on("/u/relation/follows", r -> {
            User viewer = r.me(), u = r.userOrMe();
            return o("list", people(new ArrayList<>(u.follows), viewer, r));
        });
        // contribution ranking of a host: type 7 = the last seven days, otherwise all time
        on("/u/rank/cost", r -> {
            User viewer = r.me(), host = r.userOrMe();
            long since = "7".equals(r.p("type")) ? System.currentTimeMillis() - 7L * 24 * 3600 * 1000 : 0;
            List<Map<String, Object>> costs = new ArrayList<>();
            int total = 0;
            for (int[] c : store.contributions(host.id, since)) {
                User u = store.user(c[0]);
                total += c[1];
                costs.add(o("userId", String.valueOf(u.id), "nickName", u.nickName, "photo", u.photo, "sex", String.valueOf(u.sexInt),
                        "yuzi", String.valueOf(c[1]), "isFollow", viewer.follows.contains(u.id) ? "1" : "0"));
            }
            return o("total", String.valueOf(total), "costs", page(costs, r.p("start"), r.p("count")));
        });
        on("/yz/info/userRank", r -> {
            int host = r.i("userId"), total = 0;
            List<Map<String, Object>> rank = new ArrayList<>();
            for (int[] c : store.contributions(host, 0)) {
                total += c[1];
                rank.add(o("userId", String.valueOf(c[0]), "yuzi", String.valueOf(c[1])));
            }
            return o("rank", page(rank, r.p("start"), r.p("count")), "totalYuzi", String.valueOf(total));
        });
        on("/u/relation/getAllPush", r -> {
            User me = r.me();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : me.follows) {
                User u = store.user(id);
                list.add(o("userId", String.valueOf(u.id), "nickName", u.nickName, "photo", u.photo, "sex", String.valueOf(u.sexInt),
                        "push", !me.pushOff.contains(id)));
            }
            return o("liveSwitch", me.liveSwitch ? 1 : 2, "list", page(list, r.p("start"), r.p("count")));
        });
        on("/u/relation/savePush", r -> {
            User me = r.me();
            int anchor = r.i("anchorId");
            if (!me.follows.contains(anchor)) throw new Fail(Store.RET_BAD, "还没关注该主播");
            if ("2".equals(r.p("type"))) me.pushOff.add(anchor);
            else me.pushOff.remove(anchor);
            return null;
        });
        on("/u/user/liveJmsSwitch", r -> {
            r.me().liveSwitch = !"2".equals(r.p("type")) && !"0".equals(r.p("type"));
            return null;
        });
    }

    private List<Map<String, Object>> people(List<Integer> ids, User viewer, Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : page(ids, r.p("start"), r.p("count"))) {
            User u = store.user(id);
            list.add(o("userId", String.valueOf(u.id), "nickName", u.nickName, "photo", u.photo, "sex", String.valueOf(u.sexInt),
                    "sign", u.sign, "level", String.valueOf(store.level(u)), "isFollow", viewer.follows.contains(u.id) ? "1" : "0"));
        }
        return list;
    }

    Map<String, Object> userInfo(User u, User viewer) {
        return o("id", String.valueOf(u.id), "userNo", String.valueOf(u.id), "nickName", u.nickName, "photo", u.photo,
                "auditPhoto", u.photo, "audit", "1", "sex", String.valueOf(u.sexInt), "sign", u.sign, "authPhone", u.phone,
                "starGrowth", String.valueOf(Math.min(100, u.yuziIn / 100)), "lives", String.valueOf(store.liveCount(u.id)),
                "attns", String.valueOf(u.follows.size()), "fans", String.valueOf(store.fans(u.id).size()),
                "conLevel", String.valueOf(store.level(u)), "cover", u.cover, "oauth", u.oauth, "coin", String.valueOf(u.coin),
                "coinOut", String.valueOf(u.coinOut), "isFollow", viewer != null && viewer.follows.contains(u.id) ? "1" : "0");
    }

    private Map<String, Object> property(User u) {
        return o("coin", String.valueOf(u.coin), "yuzi", String.valueOf(u.yuzi), "coinOut", String.valueOf(u.coinOut),
                "yuziIn", String.valueOf(u.yuziIn), "income", String.valueOf(u.income), "money", String.valueOf(u.yuzi / 10));
    }

    // ---------------------------------------------------------------- wallet

    private void walletRoutes() {
        on("/yz/info/getProductList", r -> o("product", store.products));
        // a WeChat order; the WeChat pay stand-in never pays it, so no coins are added here
        on("/yz/coinIn/wechat", r -> {
            User me = r.me();
            Map<String, Object> product = null;
            for (Map<String, Object> p : store.products) if (r.p("productId").equals(p.get("productId"))) product = p;
            if (product == null) throw new Fail(Store.RET_BAD, "商品不存在");
            String prepayId = "wx" + Long.toHexString(System.nanoTime());
            store.orders.add(o("prepayid", prepayId, "userId", me.id, "productId", product.get("productId"), "paid", false));
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The sign is a String.hashCode of only prepayid, noncestr and timestamp, and
            // partnerid is fixed. WeChat Pay expects an MD5 signature over all the sorted payment
            // fields plus the merchant key, so the WeChat Pay service would refuse this order.
            return o("partnerid", "stub", "prepayid", prepayId, "noncestr", nonce, "timestamp", stamp,
                    "sign", Integer.toHexString((prepayId + nonce + stamp).hashCode()));
        });
        on("/yz/info/coinBanner", r -> store.walletBanner);
        on("/yz/coinIn/getIncome", r -> {
            User me = r.me();
            if (me.income <= 0) throw new Fail(Store.RET_BAD, "暂无可领取的收益");
            int add = me.income;
            me.coin += add;
            me.income = 0;
            return o("coin", String.valueOf(me.coin), "coinAdd", String.valueOf(add));
        });
        on("/yz/info/getYuzi2CoinList", r -> store.exchanges);
        on("/yz/coinIn/exchange", r -> {
            User me = r.me();
            Map<String, Object> x = null;
            for (Map<String, Object> e : store.exchanges) if (String.valueOf(e.get("id")).equals(r.p("exchangeId"))) x = e;
            if (x == null) throw new Fail(Store.RET_BAD, "兑换档位不存在");
            int n = Math.max(1, r.i("count")), yuzi = (Integer) x.get("yuzi") * n;
            if (me.yuzi < yuzi) throw new Fail(Store.RET_BAD, "鱼子不足");
            me.yuzi -= yuzi;
            me.coin += (Integer) x.get("coin") * n;
            return o("coin", String.valueOf(me.coin), "yuzi", String.valueOf(me.yuzi));
        });
        on("/yz/info/isCoinOutOpen", r -> {
            User me = r.me();
            return o("open", me.yuzi >= 1000 && !me.phone.isEmpty());
        });
        // income records: the gifts this user received
        on("/yz/info/getIncomeRecord", r -> {
            User me = r.me();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.giftRecords.size() - 1; i >= 0; i--) {
                GiftRecord g = store.giftRecords.get(i);
                if (g.to != me.id) continue;
                User from = store.user(g.from);
                list.add(o("time", g.time / 1000, "nickName", from.nickName, "photo", from.photo, "sex", String.valueOf(from.sexInt),
                        "coin", String.valueOf(g.value), "money", "0"));
            }
            List<Map<String, Object>> records = page(list, r.p("start"), r.p("count"));
            return records.isEmpty() ? o() : o("record", records);    // an empty page leaves the list out
        });
        on("/yz/info/getCashoutRecord", r -> {
            User me = r.me();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.cashouts) if (me.id == (Integer) c.get("userId")) list.add(c);
            List<Map<String, Object>> records = page(list, r.p("start"), r.p("count"));
            return records.isEmpty() ? o() : o("record", records);    // an empty page leaves the list out
        });
    }

    // ---------------------------------------------------------------- dynamics

    private void dynamicRoutes() {
        on("/m/getMoments", r -> o("moments", moments(r, 0)));
        on("/m/getUserMoments", r -> o("moments", moments(r, r.userOrMe().id)));
        on("/m/getMomentsById", r -> moment(store.moment(r.p("momentsId")), r.me()));
        on("/m/addMoments", r -> {
            User me = r.me();
            if (r.p("content").isEmpty()) throw new Fail(Store.RET_BAD, "内容不能为空");
            return o("momentsId", String.valueOf(store.newMoment(me, r.p("content"), r.p("addr")).id));
        });
        on("/m/delMoments", r -> {
            User me = r.me();
            Moment m = store.moment(r.p("momentsId"));
            if (m.userId != me.id) throw new Fail(Store.RET_BAD, "只能删除自己的动态");
            store.moments.remove(m.id);
            store.forgetUnread(c -> c.momentsId == m.id);
            return null;
        });
        on("/m/addLike", r -> {
            User me = r.me();
            Moment m = store.moment(r.p("momentsId"));
            if (m.likes.add(me.id) && m.userId != me.id) {
                store.notifyLike(m, me);
                pushUnread(store.user(m.userId));
            }
            return null;
        });
        on("/m/delLike", r -> {
            User me = r.me();
            Moment m = store.moment(r.p("momentsId"));
            if (m.likes.remove(me.id)) store.forgetUnread(c -> c.id == 0 && c.momentsId == m.id && c.userId == me.id);
            return null;
        });
        on("/m/getComments", r -> {
            r.me();
            Moment m = store.moment(r.p("momentsId"));
            int lastId = r.i("lastId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = m.comments.size() - 1; i >= 0; i--)
                if (lastId <= 0 || m.comments.get(i).id < lastId) list.add(comment(m.comments.get(i)));
            return o("comments", page(list, "0", r.p("count")));
        });
        on("/m/addComment", r -> {
            User me = r.me();
            Moment m = store.moment(r.p("momentsId"));
            if (r.p("content").trim().isEmpty()) throw new Fail(Store.RET_BAD, "评论内容不能为空");
            Comment c = store.newComment(me, m, r.p("content"), r.p("replyUserId"), r.p("replyUserNickName"));
            store.notifyComment(m, c);
            for (int id : new LinkedHashSet<>(Arrays.asList(m.userId, c.replyUserId)))
                if (store.users.containsKey(id) && id != me.id) pushUnread(store.user(id));
            return o("commentId", String.valueOf(c.id));
        });
        on("/m/delComment", r -> {
            User me = r.me();
            Moment m = store.moment(r.p("momentsId"));
            int id = r.i("commentId");
            if (!m.comments.removeIf(c -> c.id == id && (c.userId == me.id || m.userId == me.id)))
                throw new Fail(Store.RET_BAD, "不能删除该评论");
            store.forgetUnread(c -> c.momentsId == m.id && c.id == id);
            return null;
        });
        on("/m/report", r -> {
            User me = r.me();
            store.reports.add(o("from", me.id, "momentsId", r.p("momentsId"), "commentId", r.p("commentId"), "time", System.currentTimeMillis()));
            return null;
        });
        on("/m/getUnreadCount", r -> o("count", r.me().unread.size()));
        on("/m/getUnreadMessages", r -> {
            User me = r.me();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = me.unread.size() - 1; i >= 0; i--) {
                Comment c = me.unread.get(i);
                Map<String, Object> content = contentOf(store.moments.get(c.momentsId));
                Object imgs = content.get("img"), img = imgs instanceof List && !((List<?>) imgs).isEmpty() ? ((List<?>) imgs).get(0) : "";
                list.add(o("momentsId", String.valueOf(c.momentsId), "img", img, "text", content.getOrDefault("text", ""), "comment", comment(c)));
            }
            me.unread.clear();
            return o("messages", list);
        });
    }

    /** The moment's owner gets the new unread count on the chat socket (message 15, system message type 3). */
    private void pushUnread(User owner) {
        chat.toUser(owner.id, 15, o("sender", "system", "type", 3,
                "txt", StubServer.GSON.toJson(o("momUnreadCount", owner.unread.size()))));
    }

    private List<Map<String, Object>> moments(Req r, int userId) {
        User viewer = r.me();
        int lastId = r.i("lastId");
        List<Map<String, Object>> list = new ArrayList<>();
        List<Moment> all = new ArrayList<>(store.moments.values());
        Collections.reverse(all);
        for (Moment m : all)
            if ((userId == 0 || m.userId == userId) && (lastId <= 0 || m.id < lastId)) list.add(moment(m, viewer));
        return page(list, "0", r.p("count").isEmpty() ? "20" : r.p("count"));
    }

    private Map<String, Object> moment(Moment m, User viewer) {
        User u = store.user(m.userId);
        List<Map<String, Object>> latest = new ArrayList<>();
        for (int i = m.comments.size() - 1; i >= 0 && latest.size() < 3; i--) latest.add(comment(m.comments.get(i)));
        return o("momentsId", String.valueOf(m.id), "userId", String.valueOf(u.id), "nickName", u.nickName, "logo", u.photo,
                "content", m.content, "addr", m.addr, "createTime", m.time, "likeCount", m.likes.size(),
                "commentsCount", m.comments.size(), "liked", m.likes.contains(viewer.id) ? "1" : "0",
                "followed", viewer.follows.contains(u.id), "v", u.oauth, "vLogo", vLogo(u), "comments", latest);
    }

    private Map<String, Object> comment(Comment c) {
        User u = store.user(c.userId);
        return o("commentId", String.valueOf(c.id), "momentsId", String.valueOf(c.momentsId), "userId", String.valueOf(u.id),
                "nickName", u.nickName, "logo", u.photo, "content", c.content, "createTime", String.valueOf(c.time),
                "replyUserId", c.replyUserId == 0 ? "" : String.valueOf(c.replyUserId), "replyNickName", c.replyNickName,
                "v", u.oauth, "vLogo", vLogo(u));
    }

    private String vLogo(User u) {
        return u.oauth == 0 ? "" : store.base + "img/v" + u.oauth + ".png";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> contentOf(Moment m) {
        try {
            Map<String, Object> c = StubServer.GSON.fromJson(m.content, Map.class);
            return c == null ? new HashMap<>() : c;
        } catch (RuntimeException e) {
            return o("text", m.content);
        }
    }

    private static String first(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return "";
    }
}
