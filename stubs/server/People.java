package server;

import server.OfficeServer.Fail;
import server.OfficeServer.Req;
import server.OfficeServer.Upload;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the office server that cannot be had: login and session, password, phone and
 * profile changes, address book, notices and announcements, weekly reports.
 */
final class People {

    private People() {
    }

    static void register(OfficeServer s) {
        Store st = s.store;
        s.on("60001", r -> login(st, r));
        s.on("60002", r -> loginBean(st, r.user, r.token));
        s.on("60098", r -> {
            st.tokens.remove(r.token);
            return ok();
        });
        s.on("60003", r -> changePassword(st, r));
        s.on("60009", r -> sendCode(st, r));
        s.on("60010", r -> changeMobile(st, r));
        s.on("60011", r -> resetPassword(st, r));
        s.on("60004", r -> profile(st, r));
        s.on("60012", r -> departments(st, r));
        s.on("60005", r -> people(st, r));
        s.on("99001", r -> noticeList(st, r));
        s.on("99002", r -> announcement(st, r));
        s.on("99003", r -> noticeSum(st, r));
        s.on("71001", r -> saveWeekly(st, r));
        s.on("71002", r -> myWeeklies(st, r));
        s.on("71005", r -> deptWeeklies(st, r));
        s.on("71006", r -> weeklyItem(st, weekly(st, r.p("id"))));
    }

    static Map<String, Object> ok() {
        return new LinkedHashMap<>();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- session ----

    private static Object login(Store st, Req r) {
        if (r.p("mobile").isEmpty()) throw new Fail("请输入手机号");
        if (r.p("password").isEmpty()) throw new Fail("请输入密码");
        Store.User u = st.userByMobile(r.p("mobile"));
        if (u == null) throw new Fail("该手机号未注册");
        if (!md5(u.password).equalsIgnoreCase(r.p("password"))) throw new Fail("账号或密码错误");
        return loginBean(st, u, st.issueToken(u));
    }

    private static Object loginBean(Store st, Store.User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", st.userBean(u));
        m.put("login_credentials", token);
        return m;
    }

    // ---- password, code, phone ----

    private static Object changePassword(Store st, Req r) {
        if (!md5(r.user.password).equalsIgnoreCase(r.p("oldpass"))) throw new Fail("原密码错误");
        checkNewPassword(r.p("newpass"));
        r.user.password = r.p("newpass");
        st.dropTokens(r.user);
        return ok();
    }

    private static void checkNewPassword(String pass) {
        if (pass.trim().isEmpty()) throw new Fail("请输入新密码");
        if (pass.length() < 6) throw new Fail("密码至少6位");
    }

    private static Object sendCode(Store st, Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        Store.User owner = st.userByMobile(mobile);
        if ("2".equals(r.p("type"))) {
            if (owner != null) throw new Fail("该手机号已被使用");
        } else if (owner == null) {
            throw new Fail("该手机号未注册");
        }
        String code = st.newCode(mobile);
        OfficeServer.log("SMS to " + mobile + ": 验证码 " + code);
        return ok();
    }

    private static Object changeMobile(Store st, Req r) {
        if (!r.user.password.equals(r.p("password"))) throw new Fail("密码错误");
        String mobile = r.p("newmobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        if (st.userByMobile(mobile) != null) throw new Fail("该手机号已被使用");
        if (!st.useCode(mobile, r.p("code"))) throw new Fail("验证码错误");
        r.user.mobile = mobile;
        st.dropTokens(r.user);
        return ok();
    }

    private static Object resetPassword(Store st, Req r) {
        Store.User u = st.userByMobile(r.p("mobile"));
        if (u == null) throw new Fail("该手机号未注册");
        checkNewPassword(r.p("newpassword"));
        if (!st.useCode(u.mobile, r.p("code"))) throw new Fail("验证码错误");
        u.password = r.p("newpassword");
        st.dropTokens(u);
        return ok();
    }

    // ---- profile ----

    private static Object profile(Store st, Req r) {
        Map<String, Object> out = ok();
        Upload face = null;
        for (Upload up : r.uploads) if ("face_img".equals(up.field)) face = up;
        if (face != null) {
            if (face.bytes.length == 0) throw new Fail("头像上传失败");
            r.user.face = st.saveFile(face.filename, face.bytes, face.type);
            out.put("face_img", st.url(r.user.face));
            return out;
        }
        if (r.params.containsKey("sex")) {
            if (!r.p("sex").equals("1") && !r.p("sex").equals("2")) throw new Fail("性别有误");
            r.user.sex = Integer.parseInt(r.p("sex"));
        } else if (r.params.containsKey("birthday")) {
            try {
                LocalDate day = LocalDate.parse(r.p("birthday"));
                if (day.isAfter(st.today())) throw new Fail("出生日期不能晚于今天");
            } catch (DateTimeParseException e) {
                throw new Fail("出生日期格式有误");
            }
            r.user.birthday = r.p("birthday");
        } else {
            throw new Fail("没有要修改的资料");
        }
        out.put("face_img", st.url(r.user.face));
        return out;
    }

    // ---- address book ----

    /** AddressBookBean: top departments with their child departments; level = a department id narrows to it. */
    private static Object departments(Store st, Req r) {
        List<Store.Dept> groups = new ArrayList<>();
        if (r.p("level").isEmpty()) {
            groups.addAll(st.children(""));
        } else {
            Store.Dept d = st.dept(r.p("level"));
            if (d == null) throw new Fail("部门不存在");
            groups.add(d);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Dept g : groups) {
            List<Store.Dept> kids = st.children(g.id);
            if (kids.isEmpty()) kids.add(g);
            List<Map<String, Object>> childs = new ArrayList<>();
            for (Store.Dept k : kids) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", k.id);
                c.put("name", k.name);
                c.put("count", st.usersUnder(k.id).size());
                childs.add(c);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("name", g.name);
            m.put("childs", childs);
            list.add(m);
        }
        Map<String, Object> out = ok();
        out.put("list", list);
        return out;
    }

    /** AddressBookPeopleBean: the people of dept (its subtree), or whose name or mobile holds name. */
    private static Object people(Store st, Req r) {
        List<Store.User> found = new ArrayList<>();
        if (!r.p("dept").isEmpty()) {
            if (st.dept(r.p("dept")) == null) throw new Fail("部门不存在");
            found = st.usersUnder(r.p("dept"));
        } else if (!r.p("name").trim().isEmpty()) {
            String q = r.p("name").trim();
            for (Store.User u : st.users) if (u.name.contains(q) || u.mobile.contains(q)) found.add(u);
        }
        Map<String, Object> out = ok();
        out.put("list", st.persons(found));
        return out;
    }

    // ---- notices ----

    static Map<String, Object> noticeItem(Store.Notice n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("key_id", n.key_id);
        m.put("type", n.type);
        m.put("title", n.title);
        m.put("content", n.content);
        m.put("add_time", String.valueOf(n.add_time));
        m.put("is_read", n.is_read);
        m.put("view_type", n.view_type);
        return m;
    }

    /** NoticeBean: type notice = the user's notices, type affiche = the announcements; newest first, paged. */
    private static Object noticeList(Store st, Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        if ("affiche".equals(r.p("type"))) {
            List<Store.Announcement> all = new ArrayList<>(st.seed.announcements);
            all.sort(Comparator.comparingLong((Store.Announcement a) -> a.add_time).reversed());
            for (Store.Announcement a : Store.page(all, r.p("page"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(a.id));
                m.put("key_id", String.valueOf(a.id));
                m.put("type", "100");
                m.put("title", a.title);
                m.put("content", a.content);
                m.put("add_time", String.valueOf(a.add_time));
                m.put("is_read", 1);
                m.put("view_type", "1");
                list.add(m);
            }
        } else if ("notice".equals(r.p("type")) || r.p("type").isEmpty()) {
            List<Store.Notice> mine = new ArrayList<>();
            for (Store.Notice n : st.notices) if (n.user.equals(r.user.id)) mine.add(n);
            mine.sort(Comparator.comparingLong((Store.Notice n) -> n.add_time)
                    .thenComparingInt(n -> Integer.parseInt(n.id)).reversed());
            for (Store.Notice n : Store.page(mine, r.p("page"))) list.add(noticeItem(n));
        } else {
            throw new Fail("消息类型有误");
        }
        Map<String, Object> out = ok();
        out.put("list", list);
        return out;
    }

    /** Marks the user's notice read, if it is the user's. */
    static void markRead(Store st, Store.User u, String nid) {
        for (Store.Notice n : st.notices) if (n.id.equals(nid) && n.user.equals(u.id)) n.is_read = 1;
    }

    /** AnnouncementViewBean; also marks the user's notices of it read. */
    private static Object announcement(Store st, Req r) {
        Store.Announcement found = null;
        for (Store.Announcement a : st.seed.announcements) if (String.valueOf(a.id).equals(r.p("id"))) found = a;
        if (found == null) throw new Fail("公告不存在");
        for (Store.Notice n : st.notices) {
            if (n.user.equals(r.user.id) && "100".equals(n.type) && n.key_id.equals(r.p("id"))) n.is_read = 1;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", found.id);
        d.put("type", 100);
        d.put("title", found.title);
        d.put("content", found.content);
        d.put("enabled", 1);
        d.put("add_time", (int) found.add_time);
        d.put("key_id", String.valueOf(found.id));
        d.put("company_id", "1");
        d.put("user_id", "");
        d.put("view_type", 1);
        Map<String, Object> out = ok();
        out.put("datail", d);
        return out;
    }

    /** NoticeSumBean: unread notices and records waiting for this user's approval. */
    private static Object noticeSum(Store st, Req r) {
        int unread = 0;
        for (Store.Notice n : st.notices) if (n.user.equals(r.user.id) && n.is_read == 0) unread++;
        int tasks = 0;
        for (Store.Record rec : st.records) if (Records.isCurrentApprover(rec, r.user)) tasks++;
        Map<String, Object> out = ok();
        out.put("notice_nums", unread);
        out.put("task_nums", tasks);
        return out;
    }

    // ---- weekly reports ----

    static Map<String, Object> weeklyItem(Store st, Store.Weekly w) {
        Store.User author = st.userById(w.user);
        List<Store.User> reviewers = new ArrayList<>();
        for (String id : w.reviewers) {
            Store.User u = st.userById(id);
            if (u != null) reviewers.add(u);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", w.id);
        m.put("user_id", w.user);
        m.put("name", author == null ? "" : author.name);
        m.put("add_time", String.valueOf(w.add_time));
        m.put("submit_time", w.submit_time == 0 ? "" : String.valueOf(w.submit_time));
        m.put("status", w.status);
        m.put("notice", st.persons(reviewers));
        m.put("content_compelte", w.content_compelte);
        m.put("content_undone", w.content_undone);
        m.put("next_content", w.next_content);
        return m;
    }

    private static Store.Weekly weekly(Store st, String id) {
        for (Store.Weekly w : st.weeklies) if (w.id.equals(id)) return w;
        throw new Fail("周报不存在");
    }

    /** Creates a report, or updates the draft named by id; status 1 draft, 2 submitted. */
    private static Object saveWeekly(Store st, Req r) {
        if (r.p("content_compelte").trim().isEmpty()) throw new Fail("本周已完成工作不能为空");
        String status = r.p("status");
        if (!status.equals("1") && !status.equals("2")) throw new Fail("周报状态有误");
        List<String> reviewers = new ArrayList<>();
        for (String id : r.p("reviewer").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (st.userById(id.trim()) == null) throw new Fail("审阅人不存在");
            if (!reviewers.contains(id.trim())) reviewers.add(id.trim());
        }
        Store.Weekly w;
        if (!r.p("id").isEmpty()) {
            w = weekly(st, r.p("id"));
            if (!w.user.equals(r.user.id)) throw new Fail("只能修改自己的周报");
            if ("2".equals(w.status)) throw new Fail("周报已提交，不能修改");
        } else {
            w = new Store.Weekly();
            w.id = st.newId();
            w.user = r.user.id;
            w.add_time = st.now();
            st.weeklies.add(w);
        }
        w.content_compelte = r.p("content_compelte");
        w.content_undone = r.p("content_undone");
        w.next_content = r.p("next_content");
        w.reviewers = reviewers;
        w.status = status;
        if ("2".equals(status)) w.submit_time = st.now();
        return ok();
    }

    private static long weekStart(Store st) {
        LocalDate monday = st.today().with(DayOfWeek.MONDAY);
        return st.epoch(monday, LocalTime.MIDNIGHT);
    }

    private static Map<String, Object> weeklyList(Store st, List<Store.Weekly> list, String page) {
        list.sort(Comparator.comparingLong((Store.Weekly w) -> w.add_time)
                .thenComparingInt(w -> Integer.parseInt(w.id)).reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Weekly w : page == null ? list : Store.page(list, page)) items.add(weeklyItem(st, w));
        Map<String, Object> out = ok();
        out.put("list", items);
        return out;
    }

    /** get_now 1: this week's reports of the user; 0: the earlier ones, paged. */
    private static Object myWeeklies(Store st, Req r) {
        boolean now = "1".equals(r.p("get_now"));
        long monday = weekStart(st);
        List<Store.Weekly> list = new ArrayList<>();
        for (Store.Weekly w : st.weeklies) {
            if (w.user.equals(r.user.id) && (w.add_time >= monday) == now) list.add(w);
        }
        return weeklyList(st, list, now ? null : r.p("page"));
    }

    /**
     * Submitted reports the user may read, those that name the user as reviewer or come from someone
     * whose manager chain holds the user; when dept is sent, only those of the people in dept (its subtree).
     */
    private static Object deptWeeklies(Store st, Req r) {
        String dept = r.p("dept");
        if (!dept.isEmpty() && st.dept(dept) == null) throw new Fail("部门不存在");
        List<Store.Weekly> list = new ArrayList<>();
        for (Store.Weekly w : st.weeklies) {
            Store.User author = st.userById(w.user);
            if (!"2".equals(w.status) || author == null) continue;
            boolean visible = (w.reviewers.contains(r.user.id) || st.chain(author).contains(r.user))
                    && (dept.isEmpty() || st.under(author.dept, dept));
            if (visible) list.add(w);
        }
        return weeklyList(st, list, r.p("page"));
    }
}
