// Stand-in for the app's backend (state and rules), used by the tests and the start command; not the real server.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The backend's state in memory and what each route does with it. Every entry point is synchronized. */
class Store {
    static final int PAGE_SIZE = 10;
    /** The ApiService paths (after /index.php/) that this stand-in answers; anything else is 404. */
    static final Set<String> ROUTES = new HashSet<>(Arrays.asList(
            "index/login/login", "index/login/sendCode", "index/index/getUserInfo", "index/user/userInfo",
            "index/user/aboutUs", "index/user/editUserInfo", "index/user/myMeeting", "index/index/isStartMeeting",
            "index/index/joinMeeting", "index/index/leaveMeeting", "index/user/cameraSwitch", "index/user/mikeSwitch",
            "index/user/setView", "index/user/delMeeting", "index/user/myMessage", "index/index/messageCount",
            "index/user/messageInfo"));

    // ---- the data file's shape (field names as in data.json) ----
    static class User {
        long id;
        String mobile, name, head_photo = "", room_number, room_password, token, registration_id;
        int camera_switch = 1, mike_switch = 1;
        boolean paid;
    }

    static class Meeting {
        long id, host_id;
        String meeting_number, password, start_time, end_time = "", replay_url = "";
        List<Long> participants = new ArrayList<>();
        Set<Long> hidden_for = new HashSet<>();

        boolean ended() { return end_time != null && !end_time.isEmpty(); }
    }

    static class Message {
        long id, user_id;
        String title, content, create_time;
        int is_read;
    }

    static class About { String version_number, file_path; }

    static class Generated { long host_id; int count; }

    static class Data {
        String customer_service;
        About about;
        long staff_user_id;
        List<User> users = new ArrayList<>();
        List<Meeting> meetings = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        Generated generated_ended_meetings;
    }

    /** One answer: {"status": n, "msg": "...", "data": {...}}. */
    static class Result {
        final int status;
        final String msg;
        final Map<String, Object> data;

        Result(int status, String msg, Map<String, Object> data) {
            this.status = status;
            this.msg = msg;
            this.data = data == null ? new LinkedHashMap<String, Object>() : data;
        }
    }

    private final Data d;
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean staffOnline;
    /** "http://127.0.0.1:port", set by the server when it starts; prefixes replay paths. */
    volatile String host = "";

    Store(Data d) {
        this.d = d;
        for (Meeting m : d.meetings) {
            if (m.participants == null) m.participants = new ArrayList<>();
            if (m.hidden_for == null) m.hidden_for = new HashSet<>();
            if (m.end_time == null) m.end_time = "";
            if (m.replay_url == null) m.replay_url = "";
        }
        Generated g = d.generated_ended_meetings;
        if (g != null && user(g.host_id) != null) {
            User host = user(g.host_id);
            for (int i = 1; i <= g.count; i++) {
                Meeting m = new Meeting();
                m.id = nextMeetingId();
                m.host_id = host.id;
                m.meeting_number = host.room_number;
                m.password = host.room_password;
                m.start_time = String.format("2024-05-%02d 10:00:00", i);
                m.end_time = String.format("2024-05-%02d 11:00:00", i);
                m.replay_url = "/replay/" + m.id + ".mp4";
                d.meetings.add(m);
            }
        }
    }

    /** Loads data.json from the classpath (beside this class), else from stubs/server/backend/data.json. */
    static Store load() {
        try (InputStream in = open(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(r, Data.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend data.json", e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("data.json");
        if (in != null) return in;
        File f = new File("stubs/server/backend/data.json");
        if (f.isFile()) return new FileInputStream(f);
        throw new IOException("data.json is neither on the classpath (backend/data.json) nor at " + f.getAbsolutePath());
    }

    // ---- test-only hooks (reached through BackendServer) ----
    synchronized String lastCode(String mobile) { return codes.get(mobile); }

    synchronized void markPaid(String userId) {
        User u = user(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        u.paid = true;
    }

    synchronized void setStaffOnline(boolean online) { staffOnline = online; }

    synchronized String userIdOf(String mobile) {
        User u = byMobile(mobile);
        return u == null ? null : String.valueOf(u.id);
    }

    /** Whether /replay/<meetingId>.mp4 may be served: the meeting has ended and has that replay. */
    synchronized boolean hasReplay(long meetingId) {
        Meeting m = meeting(meetingId);
        return m != null && m.ended() && m.replay_url.equals("/replay/" + meetingId + ".mp4");
    }

    // ---- routes ----
    /** Answers one of ROUTES with the request's fields. */
    synchronized Result handle(String route, Map<String, String> p) {
        switch (route) {
            case "index/login/sendCode": return sendCode(p);
            case "index/login/login": return login(p);
            case "index/user/aboutUs": return aboutUs();
            case "index/index/joinMeeting": return joinMeeting(p);
            case "index/index/leaveMeeting": return leaveMeeting(p);
            default: break;
        }
        User u = user(p.get("user_id"));
        if (u == null || u.token == null || !u.token.equals(p.get("token"))) return fail(9, "请重新登录");
        switch (route) {
            case "index/index/getUserInfo": return ok(map("name", u.name, "head_photo", u.head_photo, "mobile", u.mobile,
                    "camera_switch", u.camera_switch, "mike_switch", u.mike_switch));
            case "index/user/userInfo": return ok(map("name", u.name, "head_photo", u.head_photo, "mobile", u.mobile,
                    "meeting_number", u.room_password));
            case "index/user/editUserInfo": return editUserInfo(u, p);
            case "index/user/myMeeting": return myMeeting(u, p);
            case "index/index/isStartMeeting": return isStartMeeting(u);
            case "index/user/cameraSwitch":
                u.camera_switch = u.camera_switch == 1 ? 0 : 1;
                return ok(switches(u));
            case "index/user/mikeSwitch":
                u.mike_switch = u.mike_switch == 1 ? 0 : 1;
                return ok(switches(u));
            case "index/user/setView": return ok(switches(u));
            case "index/user/delMeeting": return delMeeting(u, p);
            case "index/user/myMessage": return myMessage(u, p);
            case "index/index/messageCount": {
                int n = 0;
                for (Message m : d.messages) if (m.user_id == u.id && m.is_read == 0) n++;
                return ok(map("count", n));
            }
            case "index/user/messageInfo": return messageInfo(u, p);
            default: return fail(0, "接口不存在");
        }
    }

    private Result sendCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) return fail(0, "手机号格式不正确");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": your code is " + code + "（【芝麻会议】您的验证码是 " + code + "）");
        return ok(null, "验证码已发送");
    }

    private Result login(Map<String, String> p) {
        String mobile = p.get("mobile");
        String code = p.get("code");
        if (!isMobile(mobile)) return fail(0, "手机号格式不正确");
        if (code == null || code.isEmpty() || !code.equals(codes.get(mobile))) return fail(0, "验证码错误");
        User u = byMobile(mobile);
        if (u == null) {
            u = new User();
            long id = 1000;
            for (User o : d.users) id = Math.max(id, o.id);
            u.id = id + 1;
            u.mobile = mobile;
            u.name = "用户" + mobile.substring(7);
            u.room_number = newRoomNumber();
            u.room_password = String.format("%06d", random.nextInt(1000000));
            u.camera_switch = 1;
            u.mike_switch = 1;
            d.users.add(u);
        }
        String reg = p.get("registration_id");
        if (reg != null) u.registration_id = reg;
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        return ok(map("user_id", u.id, "token", u.token), "登录成功");
    }

    private Result aboutUs() {
        return ok(map("version", map("version_number", d.about.version_number, "file_path", d.about.file_path),
                "customer_service", d.customer_service));
    }

    private Result editUserInfo(User u, Map<String, String> p) {
        if (!"mobile".equals(p.get("sig"))) return fail(0, "参数错误");
        String mobile = p.get("content");
        if (!isMobile(mobile)) return fail(0, "手机号格式不正确");
        User other = byMobile(mobile);
        if (other != null && other != u) return fail(0, "该手机号已被使用");
        u.mobile = mobile;
        return ok(map("mobile", mobile), "修改成功");
    }

    private Result isStartMeeting(User u) {
        if (!u.paid) return new Result(2, "您还未开通会议室，请联系客服", map("customer_service", d.customer_service));
        Meeting m = ongoing(u.room_number);
        if (m == null || m.host_id != u.id) {
            m = new Meeting();
            m.id = nextMeetingId();
            m.host_id = u.id;
            m.meeting_number = u.room_number;
            m.password = u.room_password;
            m.start_time = now();
            d.meetings.add(m);
        }
        return ok(map("meeting_number", m.meeting_number));
    }

    private Result joinMeeting(Map<String, String> p) {
        String userId = p.get("user_id");
        String token = p.get("token");
        User u = user(userId);
        if (token != null && !token.isEmpty() && (u == null || !token.equals(u.token))) return fail(9, "请重新登录");
        String number = p.get("meeting_number");
        if (number == null || number.trim().isEmpty()) {
            if (!staffOnline) return fail(3, "客服不在线");
            User staff = user(d.staff_user_id);
            return ok(map("user_id", staff.id, "name", staff.name), "进入服务会议室");
        }
        Meeting m = ongoing(number.trim());
        if (m == null) {
            for (Meeting o : d.meetings) if (o.meeting_number.equals(number.trim())) return fail(0, "会议已结束");
            return fail(0, "会议不存在");
        }
        boolean known = u != null && (u.id == m.host_id || m.participants.contains(u.id));
        if (!known) {
            String pwd = p.get("meeting_password");
            if (pwd == null || pwd.isEmpty()) return fail(2, "请输入会议密码");
            if (!pwd.equals(m.password)) return fail(2, "会议密码错误");
            if (u != null) m.participants.add(u.id);
        }
        User host = user(m.host_id);
        return ok(map("user_id", host.id, "name", host.name), "加入成功");
    }

    private Result leaveMeeting(Map<String, String> p) {
        User u = user(p.get("user_id"));
        Meeting m = ongoing(p.get("meeting_number"));
        if (u != null && m != null && m.host_id == u.id) {
            m.end_time = now();
            m.replay_url = "/replay/" + m.id + ".mp4";
            for (Long pid : m.participants) {
                Message msg = new Message();
                long id = 0;
                for (Message o : d.messages) id = Math.max(id, o.id);
                msg.id = id + 1;
                msg.user_id = pid;
                msg.title = "会议已结束";
                msg.content = "您参加的会议（会议号 " + m.meeting_number + "，主持人 " + u.name + "）已结束，可在“我的会议”中查看回放。";
                msg.create_time = m.end_time;
                d.messages.add(msg);
            }
            return ok(null, "会议已结束");
        }
        return ok(null, "已退出会议");
    }

    private Result myMeeting(User u, Map<String, String> p) {
        String status = p.get("status");
        if (!"1".equals(status) && !"2".equals(status)) return fail(0, "参数错误");
        boolean ended = "2".equals(status);
        List<Meeting> mine = new ArrayList<>();
        for (Meeting m : d.meetings) {
            if (m.ended() != ended || m.hidden_for.contains(u.id)) continue;
            if (m.host_id == u.id || m.participants.contains(u.id)) mine.add(m);
        }
        Collections.sort(mine, new Comparator<Meeting>() {
            @Override public int compare(Meeting a, Meeting b) {
                int c = b.start_time.compareTo(a.start_time);
                return c != 0 ? c : Long.compare(b.id, a.id);
            }
        });
        List<Object> list = new ArrayList<>();
        for (Meeting m : page(mine, p.get("page"))) {
            User host = user(m.host_id);
            list.add(map("meeting_id", m.id, "meeting_number", m.meeting_number, "user_id", m.host_id,
                    "title", host == null ? "" : host.name, "replay_url", m.replay_url.isEmpty() ? "" : host() + m.replay_url,
                    "start_time", m.start_time, "end_time", m.end_time));
        }
        return ok(map("list", list));
    }

    private Result delMeeting(User u, Map<String, String> p) {
        Meeting m = meeting(parseId(p.get("meeting_id")));
        if (m == null || m.hidden_for.contains(u.id) || (m.host_id != u.id && !m.participants.contains(u.id))) {
            return fail(0, "会议不存在");
        }
        m.hidden_for.add(u.id);
        return ok(null, "删除成功");
    }

    private Result myMessage(User u, Map<String, String> p) {
        List<Message> mine = new ArrayList<>();
        for (Message m : d.messages) if (m.user_id == u.id) mine.add(m);
        Collections.sort(mine, new Comparator<Message>() {
            @Override public int compare(Message a, Message b) {
                int c = b.create_time.compareTo(a.create_time);
                return c != 0 ? c : Long.compare(b.id, a.id);
            }
        });
        List<Object> list = new ArrayList<>();
        for (Message m : page(mine, p.get("page"))) {
            list.add(map("message_id", m.id, "title", m.title, "content", m.content, "is_read", m.is_read,
                    "create_time", m.create_time));
        }
        return ok(map("list", list));
    }

    private Result messageInfo(User u, Map<String, String> p) {
        long id = parseId(p.get("message_id"));
        for (Message m : d.messages) {
            if (m.id == id && m.user_id == u.id) {
                m.is_read = 1;
                return ok(map("message_id", m.id, "title", m.title, "content", m.content, "create_time", m.create_time));
            }
        }
        return fail(0, "消息不存在");
    }

    // ---- helpers ----
    private String host() { return host; }

    private static <T> List<T> page(List<T> all, String page) {
        int n = 1;
        try { n = Math.max(1, Integer.parseInt(page == null ? "1" : page.trim())); } catch (NumberFormatException ignored) { }
        int from = (n - 1) * PAGE_SIZE;
        if (from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private Map<String, Object> switches(User u) {
        return map("camera_switch", u.camera_switch, "mike_switch", u.mike_switch);
    }

    private User user(String id) {
        long n = parseId(id);
        return n < 0 ? null : user(n);
    }

    private User user(long id) {
        for (User u : d.users) if (u.id == id) return u;
        return null;
    }

    private User byMobile(String mobile) {
        for (User u : d.users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private Meeting meeting(long id) {
        for (Meeting m : d.meetings) if (m.id == id) return m;
        return null;
    }

    private Meeting ongoing(String number) {
        for (Meeting m : d.meetings) if (!m.ended() && m.meeting_number.equals(number)) return m;
        return null;
    }

    private long nextMeetingId() {
        long id = 0;
        for (Meeting m : d.meetings) id = Math.max(id, m.id);
        return id + 1;
    }

    private String newRoomNumber() {
        while (true) {
            String n = String.valueOf(10000000 + random.nextInt(90000000));
            boolean used = false;
            for (User u : d.users) used |= n.equals(u.room_number);
            if (!used) return n;
        }
    }

    private static long parseId(String s) {
        try { return s == null ? -1 : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    private static boolean isMobile(String s) { return s != null && s.matches("\\d{11}"); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static Result ok(Map<String, Object> data) { return ok(data, "成功"); }

    private static Result ok(Map<String, Object> data, String msg) { return new Result(1, msg, data); }

    private static Result fail(int status, String msg) { return new Result(status, msg, null); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
