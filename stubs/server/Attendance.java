/*
 * Registers seven transaction handlers on the server, all reading and writing the shared Store,
 * and OfficeServer runs each one while holding the store lock. A punch is a clock-in when the user
 * has no type-1 punch that day and a clock-out otherwise, which is why clockOut takes the last
 * type-2 punch. Late and early states compare the punch time with st.goWork() and st.afterWork().
 * Approved (status 3) leave and evection records mark a day as leave or trip and excuse absent
 * punches. A day with no punch counts as missing only on a weekday from st.firstDay up to
 * yesterday.
 */
package server;

import server.OfficeServer.Fail;
import server.OfficeServer.Req;
import server.OfficeServer.Upload;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the office server that cannot be had: punches (Wi-Fi and field), today's punch
 * data, field-punch records, month statistics, the attendance calendar and company attendance.
 * States follow the office hours in the seed. Status numbers (punch rows and calendar days):
 * 0 no punch yet / rest, 1 normal, 2 late, 3 early, 4 missing, 5 field, 6 leave, 7 business trip.
 */
final class Attendance {

    static final int REST = 0, NORMAL = 1, LATE = 2, EARLY = 3, MISSING = 4, FIELD = 5, LEAVE = 6, TRIP = 7;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private Attendance() {
    }

    static void register(OfficeServer s) {
        Store st = s.store;
        s.on("60006", r -> punchData(st, r));
        s.on("60007", r -> punch(st, r));
        s.on("60008", r -> fieldPunches(st, r));
        s.on("60013", r -> statistics(st, r));
        s.on("60014", r -> calendar(st, r));
        s.on("60022", r -> absentees(st, r));
        s.on("60023", r -> company(st));
    }

    static Map<String, Object> snapshot(Store st, Store.Punch p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", p.date);
        m.put("type", p.type);
        m.put("time", p.time);
        m.put("status", p.status);
        m.put("state", p.state);
        m.put("go_out", p.go_out);
        m.put("address", p.address);
        m.put("note", p.note);
        List<String> imgs = new ArrayList<>();
        for (String f : p.imgs) imgs.add(st.url(f));
        m.put("imgs", imgs);
        return m;
    }

    // ---- punches of a day ----

    private static Store.Punch clockIn(Store st, String user, LocalDate day) {
        for (Store.Punch p : st.punches) {
            if (p.user.equals(user) && p.date.equals(day.format(DAY)) && p.type == 1) return p;
        }
        return null;
    }

    private static Store.Punch clockOut(Store st, String user, LocalDate day) {
        Store.Punch last = null;
        for (Store.Punch p : st.punches) {
            if (p.user.equals(user) && p.date.equals(day.format(DAY)) && p.type == 2) last = p;
        }
        return last;
    }

    /** An approved record of model whose start_time..end_time touches day. */
    private static Store.Record approved(Store st, String user, String model, LocalDate day) {
        long from = st.epoch(day, LocalTime.MIDNIGHT), to = st.epoch(day.plusDays(1), LocalTime.MIDNIGHT);
        for (Store.Record r : st.records) {
            if (r.status == 3 && r.user.equals(user) && r.model.equals(model)
                    && Store.seconds(r.fields.getOrDefault("start_time", "")) < to
                    && Store.seconds(r.fields.getOrDefault("end_time", "")) >= from) {
                return r;
            }
        }
        return null;
    }

    private static boolean workday(LocalDate day) {
        return day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    // ---- 60006 / 60007 / 60008 ----

    private static Map<String, Object> row(Store.Punch p, int statusIfNone, String stateIfNone) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", p == null ? statusIfNone : p.status);
        m.put("go_out", p == null ? "0" : p.go_out);
        m.put("time", p == null ? "" : String.valueOf(p.time));
        m.put("state", p == null ? stateIfNone : p.state);
        return m;
    }

    /** PunchDataBean: office hours, today's clock-in and clock-out rows, the office Wi-Fi list. */
    private static Object punchData(Store st, Req r) {
        for (Store.Notice n : st.notices) if (n.user.equals(r.user.id) && "11".equals(n.type)) n.is_read = 1;
        LocalDate today = st.today();
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(row(clockIn(st, r.user.id, today), REST, "未打卡"));
        list.add(row(clockOut(st, r.user.id, today), REST, "未打卡"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("go_work_time", st.seed.go_work_time);
        out.put("after_word_time", st.seed.after_work_time);
        out.put("list", list);
        out.put("wifi_list", new ArrayList<>(st.seed.wifi_list));
        return out;
    }

    private static boolean officeWifi(Store st, String mac) {
        if (mac.length() < 3) return false;
        String head = mac.substring(0, mac.length() - 3);
        for (String bssid : st.seed.wifi_list) {
            if (bssid.length() >= 3 && bssid.substring(0, bssid.length() - 3).equalsIgnoreCase(head)) return true;
        }
        return false;
    }

    /** A Wi-Fi punch (mac) or a field punch (go_out 1, address, note, photos): the first of the day clocks in. */
    private static Object punch(Store st, Req r) {
        boolean field = "1".equals(r.p("go_out"));
        Store.Punch p = new Store.Punch();
        if (field) {
            if (r.p("address").trim().isEmpty()) throw new Fail("未获取到当前位置，请稍后再试");
            p.address = r.p("address");
            p.note = r.p("note");
            List<Upload> photos = new ArrayList<>(r.uploads);
            photos.sort(Comparator.comparing(u -> u.field));
            for (Upload u : photos) p.imgs.add(st.saveFile(u.filename, u.bytes, u.type));
        } else {
            if (!officeWifi(st, r.p("mac"))) throw new Fail("请在连接办公Wifi后再进行打卡操作");
            p.address = "";
            p.note = "";
        }
        LocalDate today = st.today();
        long now = st.now();
        p.user = r.user.id;
        p.date = today.format(DAY);
        p.time = now;
        p.go_out = field ? "1" : "0";
        if (clockIn(st, r.user.id, today) == null) {
            p.type = 1;
            p.status = now <= st.epoch(today, st.goWork()) ? NORMAL : LATE;
            p.state = p.status == NORMAL ? "正常" : "迟到";
        } else {
            p.type = 2;
            p.status = now >= st.epoch(today, st.afterWork()) ? NORMAL : EARLY;
            p.state = p.status == NORMAL ? "正常" : "早退";
        }
        st.punches.add(p);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("type", p.type);
        out.put("time", String.valueOf(p.time));
        out.put("state", p.state);
        out.put("status", p.status);
        return out;
    }

    /** GoOutPunchDataBean: today's field punches, newest first; nums as a string. */
    private static Object fieldPunches(Store st, Req r) {
        String today = st.today().format(DAY);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Punch p : st.punches) {
            if (!p.user.equals(r.user.id) || !p.date.equals(today) || !"1".equals(p.go_out)) continue;
            List<String> imgs = new ArrayList<>();
            for (String f : p.imgs) imgs.add(st.url(f));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("out_address", p.address);
            m.put("out_note", p.note);
            m.put("time", String.valueOf(p.time));
            m.put("imgs", imgs);
            list.add(0, m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("nums", String.valueOf(list.size()));
        out.put("list", list);
        return out;
    }

    // ---- 60013 / 60014 ----

    private static Map<String, Object> span(long start, long end) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time_s", String.valueOf(start));
        m.put("time_e", end == 0 ? "" : String.valueOf(end));
        return m;
    }

    /** StatisticsMonthBean: this month's late, early, missing, field, trip and leave entries. */
    private static Object statistics(Store st, Req r) {
        LocalDate today = st.today(), first = today.withDayOfMonth(1);
        List<Map<String, Object>> late = new ArrayList<>(), early = new ArrayList<>(), missing = new ArrayList<>(),
                field = new ArrayList<>(), trip = new ArrayList<>(), leave = new ArrayList<>();
        for (LocalDate d = first; !d.isAfter(today); d = d.plusDays(1)) {
            Store.Punch in = clockIn(st, r.user.id, d), out = clockOut(st, r.user.id, d);
            if (in != null && in.status == LATE) late.add(span(in.time, 0));
            if (out != null && out.status == EARLY) early.add(span(out.time, 0));
            boolean away = approved(st, r.user.id, "leave", d) != null || approved(st, r.user.id, "evection", d) != null;
            if (d.isBefore(today) && !d.isBefore(st.firstDay) && workday(d) && !away) {
                if (in == null) missing.add(span(st.epoch(d, st.goWork()), 0));
                if (out == null) missing.add(span(st.epoch(d, st.afterWork()), 0));
            }
        }
        String month = first.format(DAY).substring(0, 6);
        for (Store.Punch p : st.punches) {
            if (p.user.equals(r.user.id) && "1".equals(p.go_out) && p.date.startsWith(month)) field.add(span(p.time, 0));
        }
        long from = st.epoch(first, LocalTime.MIDNIGHT), to = st.epoch(first.plusMonths(1), LocalTime.MIDNIGHT);
        for (Store.Record rec : st.records) {
            if (rec.status != 3 || !rec.user.equals(r.user.id)) continue;
            long s = Store.seconds(rec.fields.getOrDefault("start_time", "")), e = Store.seconds(rec.fields.getOrDefault("end_time", ""));
            if (s >= to || e < from) continue;
            if (rec.model.equals("leave")) leave.add(span(s, e));
            if (rec.model.equals("evection")) trip.add(span(s, e));
        }
        String[] titles = {"迟到", "早退", "缺卡", "外勤", "出差", "请假"};
        List<List<Map<String, Object>>> records = Arrays.asList(late, early, missing, field, trip, leave);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", titles[i]);
            m.put("total", records.get(i).size());
            m.put("record", records.get(i));
            list.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    private static int dayStatus(Store st, String user, LocalDate d, Store.Punch in, Store.Punch out) {
        LocalDate today = st.today();
        if (d.isAfter(today)) return REST;
        if (approved(st, user, "leave", d) != null) return LEAVE;
        if (approved(st, user, "evection", d) != null) return TRIP;
        if (in == null && out == null) {
            return d.isBefore(today) && workday(d) && !d.isBefore(st.firstDay) ? MISSING : REST;
        }
        if (in != null && in.status == LATE) return LATE;
        if (out != null && out.status == EARLY) return EARLY;
        if ((in == null || out == null) && d.isBefore(today)) return MISSING;
        if ((in != null && "1".equals(in.go_out)) || (out != null && "1".equals(out.go_out))) return FIELD;
        return NORMAL;
    }

    /** CustomBean: one entry per day of the previous and the current month, in order. */
    private static Object calendar(Store st, Req r) {
        LocalDate first = st.today().withDayOfMonth(1).minusMonths(1), end = st.today().withDayOfMonth(1).plusMonths(1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (LocalDate d = first; d.isBefore(end); d = d.plusDays(1)) {
            Store.Punch in = clockIn(st, r.user.id, d), out = clockOut(st, r.user.id, d);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", d.format(DAY));
            m.put("status", dayStatus(st, r.user.id, d, in, out));
            m.put("gowork", in == null ? "" : String.valueOf(in.time));
            m.put("afterwork", out == null ? "" : String.valueOf(out.time));
            list.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    // ---- 60022 / 60023 ----

    /** PersonBean list of the people in dept_id (or everyone) who have not clocked in today. */
    private static Object absentees(Store st, Req r) {
        String dept = r.p("dept_id");
        if (!dept.isEmpty() && st.dept(dept) == null) throw new Fail("部门不存在");
        LocalDate today = st.today();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.User u : st.usersUnder(dept.isEmpty() ? null : dept)) {
            if (clockIn(st, u.id, today) != null) continue;
            Map<String, Object> m = st.person(u);
            if (approved(st, u.id, "leave", today) != null) {
                m.put("state", "请假");
                m.put("status", LEAVE);
            } else if (approved(st, u.id, "evection", today) != null) {
                m.put("state", "出差");
                m.put("status", TRIP);
            } else {
                m.put("state", "未打卡");
                m.put("status", MISSING);
            }
            all.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", Store.page(all, r.p("page")));
        return out;
    }

    /** amount, att_nums and the six {title, nums} of today for a group of people. */
    private static Map<String, Object> card(Store st, List<Store.User> people) {
        LocalDate today = st.today();
        int att = 0, late = 0, missing = 0, early = 0, leave = 0, trip = 0, overtime = 0;
        for (Store.User u : people) {
            Store.Punch in = clockIn(st, u.id, today), out = clockOut(st, u.id, today);
            boolean onLeave = approved(st, u.id, "leave", today) != null;
            boolean onTrip = approved(st, u.id, "evection", today) != null;
            if (in != null) att++;
            if (in != null && in.status == LATE) late++;
            if (in == null && !onLeave && !onTrip) missing++;
            if (out != null && out.status == EARLY) early++;
            if (onLeave) leave++;
            if (onTrip) trip++;
            if (approved(st, u.id, "overtime", today) != null) overtime++;
        }
        String[] titles = {"迟到", "缺卡", "早退", "请假", "出差", "加班"};
        int[] nums = {late, missing, early, leave, trip, overtime};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", titles[i]);
            m.put("nums", nums[i]);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("amount", people.size());
        m.put("att_nums", att);
        m.put("list", list);
        return m;
    }

    /** CompanyAttendanceBean: today's card for the company and for each department without sub-departments. */
    private static Object company(Store st) {
        Map<String, Object> total = card(st, st.users);
        total.put("date", st.today().toString());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Dept d : st.depts) {
            if (!st.children(d.id).isEmpty()) continue;
            Map<String, Object> m = card(st, st.usersUnder(d.id));
            m.put("title", d.name);
            m.put("dept_id", d.id);
            list.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", total);
        out.put("list", list);
        return out;
    }
}
