package server;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the office server that cannot be had: the state it keeps in memory, seeded at start
 * from seed.json (company, departments, people, leave types, pay ways, office Wi-Fi, office hours,
 * announcements, notices), with the helpers the handlers share.
 */
final class Store {

    static final int PAGE_SIZE = 10;

    static final class Dept { String id, name, parent; }

    static final class User {
        String id, mobile, password, name, birthday, position, dept, level, manager, avatar, face;
        int sex;
    }

    static final class TypeItem { int id; String title; }

    static final class Announcement { int id; String title, content; int days_ago; long add_time; }

    static final class Notice {
        String id, to, user, type, title, content, key_id, view_type;
        int days_ago, is_read;
        long add_time;
    }

    static final class Weekly {
        String id, user, status, content_compelte, content_undone, next_content;
        List<String> reviewers = new ArrayList<>();
        int days_ago;
        long add_time, submit_time;
    }

    /** One punch: type 1 clock-in, 2 clock-out; go_out "1" for a field punch. */
    static final class Punch {
        String user, date, go_out, state, address, note;
        int type, status;
        long time;
        List<String> imgs = new ArrayList<>();
    }

    /** One approver's step: status 0 waiting, 1 approved, 2 rejected. */
    static final class Step {
        String user, note = "";
        int status;
        long time;
    }

    /** An application: status 1 pending, 2 rejected, 3 approved, 4 revoked. */
    static final class Record {
        int id, status = 1, current;
        String code, model, user;
        long add_time, end_time;
        Map<String, String> fields = new LinkedHashMap<>();
        List<Map<String, String>> rows = new ArrayList<>();
        List<String> imgs = new ArrayList<>();
        List<Step> steps = new ArrayList<>();
        List<String> cc = new ArrayList<>();
    }

    static final class Seed {
        String company, go_work_time, after_work_time;
        List<String> wifi_list;
        List<TypeItem> leave_types, pay_ways;
        List<Dept> departments;
        List<User> users;
        Map<String, List<String>> default_cc;
        List<Announcement> announcements;
        List<Notice> notices;
        List<Weekly> weeklies;
    }

    static final class StoredFile {
        final byte[] bytes;
        final String type;
        StoredFile(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    final Seed seed;
    final List<User> users;
    final List<Dept> depts;
    final List<Notice> notices = new ArrayList<>();
    final List<Record> records = new ArrayList<>();
    final List<Punch> punches = new ArrayList<>();
    final List<Weekly> weeklies = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final ZoneId zone = ZoneId.systemDefault();
    final LocalDate firstDay;
    Clock clock = Clock.systemDefaultZone();
    String baseUrl = "";
    private int nextId = 1;
    private final SecureRandom random = new SecureRandom();

    Store(Seed seed) {
        this.seed = seed;
        this.users = seed.users;
        this.depts = seed.departments;
        this.firstDay = today();
        long now = now();
        for (User u : users) {
            u.face = avatar(u);
        }
        for (Announcement a : seed.announcements) {
            a.add_time = now - a.days_ago * 86400L;
        }
        for (Notice n : seed.notices) {
            for (User u : users) {
                if ("*".equals(n.to) || u.id.equals(n.to)) {
                    notify(u.id, n.type, n.title, n.content, n.key_id, n.view_type).add_time = now - n.days_ago * 86400L;
                }
            }
        }
        if (seed.weeklies != null) {
            for (Weekly w : seed.weeklies) {
                w.id = newId();
                w.add_time = now - w.days_ago * 86400L;
                w.submit_time = "2".equals(w.status) ? w.add_time : 0;
                weeklies.add(w);
            }
        }
    }

    /** Reads the seed: system property oa.seed, else server/seed.json on the class path, else stubs/server/seed.json. */
    static Seed loadSeed() throws IOException {
        String path = System.getProperty("oa.seed");
        if (path == null) {
            InputStream in = Store.class.getResourceAsStream("/server/seed.json");
            if (in != null) {
                try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new Gson().fromJson(r, Seed.class);
                }
            }
            path = "stubs/server/seed.json";
        }
        Path p = Paths.get(path);
        return new Gson().fromJson(new String(Files.readAllBytes(p), StandardCharsets.UTF_8), Seed.class);
    }

    // ---- time ----

    long now() {
        return clock.millis() / 1000;
    }

    LocalDate today() {
        return LocalDate.now(clock.withZone(zone));
    }

    long epoch(LocalDate day, LocalTime time) {
        return day.atTime(time).atZone(zone).toEpochSecond();
    }

    LocalTime goWork() {
        return LocalTime.parse(seed.go_work_time);
    }

    LocalTime afterWork() {
        return LocalTime.parse(seed.after_work_time);
    }

    String format(long epochSeconds, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(java.util.TimeZone.getTimeZone(zone));
        return f.format(new Date(epochSeconds * 1000L));
    }

    static long seconds(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    // ---- people ----

    User userById(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    Dept dept(String id) {
        for (Dept d : depts) if (d.id.equals(id)) return d;
        return null;
    }

    List<Dept> children(String parent) {
        List<Dept> out = new ArrayList<>();
        for (Dept d : depts) if (parent.equals(d.parent)) out.add(d);
        return out;
    }

    /** Whether dept lies in the subtree of root (itself included). */
    boolean under(String dept, String root) {
        for (Dept d = dept(dept); d != null; d = dept(d.parent)) {
            if (d.id.equals(root)) return true;
        }
        return false;
    }

    List<User> usersUnder(String root) {
        List<User> out = new ArrayList<>();
        for (User u : users) if (root == null || under(u.dept, root)) out.add(u);
        return out;
    }

    /** The user's managers, nearest first: the default approvers. */
    List<User> chain(User u) {
        List<User> out = new ArrayList<>();
        for (User m = userById(u.manager); m != null && !out.contains(m); m = userById(m.manager)) out.add(m);
        return out;
    }

    String url(String file) {
        return file == null || file.isEmpty() ? "" : baseUrl + "files/" + file;
    }

    String deptName(User u) {
        Dept d = dept(u.dept);
        return d == null ? "" : d.name;
    }

    /** PersonBean. */
    Map<String, Object> person(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("user_id", u.id);
        m.put("name", u.name);
        m.put("mobile", u.mobile);
        m.put("p_name", u.position);
        m.put("dept_name", deptName(u));
        m.put("face", url(u.face));
        m.put("sex", u.sex);
        m.put("state", "");
        m.put("status", 0);
        return m;
    }

    List<Map<String, Object>> persons(List<User> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : list) out.add(person(u));
        return out;
    }

    /** User in LoginBean. */
    Map<String, Object> userBean(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("sex", u.sex);
        m.put("level", u.level);
        m.put("face", url(u.face));
        m.put("cname", seed.company);
        m.put("dname", deptName(u));
        m.put("pname", u.position);
        m.put("user", u.mobile);
        m.put("birthday", u.birthday == null ? "" : u.birthday);
        m.put("mobile", u.mobile);
        return m;
    }

    // ---- credentials and codes ----

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    User userByToken(String token) {
        return token == null ? null : userById(tokens.get(token));
    }

    void dropTokens(User u) {
        tokens.values().removeIf(u.id::equals);
    }

    String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    /** Checks and spends the code last sent to mobile. */
    boolean useCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    // ---- notices ----

    Notice notify(String userId, String type, String title, String content, String keyId, String viewType) {
        Notice n = new Notice();
        n.id = newId();
        n.user = userId;
        n.type = type;
        n.title = title;
        n.content = content;
        n.key_id = keyId == null ? "" : keyId;
        n.view_type = viewType;
        n.add_time = now();
        notices.add(n);
        return n;
    }

    // ---- files ----

    String saveFile(String originalName, byte[] bytes, String type) {
        String ext = "";
        int dot = originalName == null ? -1 : originalName.lastIndexOf('.');
        if (dot >= 0 && originalName.length() - dot <= 6) ext = originalName.substring(dot).toLowerCase();
        if (ext.isEmpty()) ext = ".png";
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
        files.put(name, new StoredFile(bytes, type == null || type.isEmpty() ? "application/octet-stream" : type));
        return name;
    }

    /** A plain coloured square as the seeded user's avatar, stored like an upload. */
    private String avatar(User u) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(u.avatar == null ? "#888888" : u.avatar));
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(255, 255, 255, 150));
        g.fillOval(28, 14, 40, 40);
        g.fillOval(14, 58, 68, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String name = "avatar_" + u.id + ".png";
        files.put(name, new StoredFile(out.toByteArray(), "image/png"));
        return name;
    }

    static <T> List<T> page(List<T> all, String page) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(page.trim()));
        } catch (RuntimeException ignored) {
            // no page: the first
        }
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
