package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.OfficeServer.Fail;
import server.OfficeServer.Req;
import server.OfficeServer.Upload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the office server that cannot be had: form set-up (80001), the fifteen form
 * submissions, record lists, record details with the approval timeline, approve / reject /
 * revoke / urge, and the notices these leave.
 */
final class Records {

    private Records() {
    }

    /** A form: its code, model, name, notice type, the key of its line items, and its fields {key, label, kind}. */
    static final class Form {
        final String code, model, name, notice, rowsKey;
        final String[][] fields;

        Form(String code, String model, String name, String notice, String rowsKey, String... fields) {
            this.code = code;
            this.model = model;
            this.name = name;
            this.notice = notice;
            this.rowsKey = rowsKey;
            this.fields = new String[fields.length][];
            for (int i = 0; i < fields.length; i++) this.fields[i] = fields[i].split("\\|");
        }
    }

    // field kinds: t text, d epoch-second time, leave a leave type id, pay a pay way id
    static final Form[] FORMS = {
            new Form("72002", "leave", "请假申请", "12", null,
                    "type|请假类型|leave", "start_time|开始时间|d", "end_time|结束时间|d", "note|请假事由|t"),
            new Form("73002", "evection", "出差申请", "16", null,
                    "bourn|出差地点|t", "start_time|开始时间|d", "end_time|结束时间|d", "note|出差事由|t"),
            new Form("74002", "overtime", "加班申请", "14", null,
                    "start_time|开始时间|d", "end_time|结束时间|d", "note|加班事由|t"),
            new Form("75002", "travel", "差旅费报销", "34", "journey",
                    "reason|出差事由|t", "start_time|开始时间|d", "end_time|结束时间|d",
                    "reimbursement_amount|报销总额|t", "traffic_fee|交通费|t", "lodge_fee|住宿费|t", "food_fee|餐费|t",
                    "miscellaneous_fee|杂费|t", "other_fee|其他费用|t", "traffic_amount|行程费用合计|t", "note|备注|t"),
            new Form("75003", "standby", "备用金申请", "32", null,
                    "reason|申请事由|t", "amount|申请金额|t", "use_date|使用时间|d", "return_date|归还时间|d"),
            new Form("75004", "goout", "外出申请", "13", null,
                    "reason|外出事由|t", "start_time|开始时间|d", "end_time|结束时间|d"),
            new Form("75005", "pay_apply", "付款申请", "33", null,
                    "reason|付款事由|t", "amount|付款金额|t", "pay_way|付款方式|pay", "pay_date|付款时间|d",
                    "pay_object|付款对象|t", "opening_bank|开户行|t", "bank_account|银行账号|t"),
            new Form("75006", "procurement", "采购申请", "91", "details",
                    "cate|采购类型|t", "reason|采购事由|t", "amount|采购金额|t", "delivery_date|期望交付时间|d"),
            new Form("75007", "contract_apply", "合同申请", "15", null,
                    "contract_no|合同编号|t", "sign_time|签订时间|d", "a_company|甲方|t", "a_principal|甲方负责人|t",
                    "b_company|乙方|t", "b_principal|乙方负责人|t", "content|合同内容|t"),
            new Form("75008", "recruitment", "招聘申请", "22", null,
                    "position|招聘岗位|t", "neet_nums|需求人数|t", "now_nums|现有人数|t", "work_time|期望到岗时间|d",
                    "work_duty|岗位职责|t"),
            new Form("75009", "receive", "物品领用", "93", "details",
                    "purpose|领用用途|t", "content|领用说明|t"),
            new Form("75010", "positive", "转正申请", "21", null,
                    "position|岗位|t", "entry_time|入职时间|d", "positive_time|转正时间|d", "summary|工作总结|t"),
            new Form("75011", "usecar", "用车申请", "92", "details",
                    "reason|用车事由|t", "use_time|用车时间|d", "back_time|返回时间|d", "origin|出发地|t",
                    "return_site|返回地|t"),
            new Form("75012", "useseal", "用章申请", "94", null,
                    "file_name|文件名称|t", "file_type|文件类型|t", "file_nums|文件份数|t", "seal_type|印章类型|t",
                    "use_time|用章时间|d", "note|备注|t"),
            new Form("81002", "reimbursement", "报销申请", "31", "details",
                    "kind|报销类型|t", "total_money|报销金额|t", "note|备注|t"),
    };

    static Form form(String model) {
        for (Form f : FORMS) if (f.model.equals(model)) return f;
        return null;
    }

    static void register(OfficeServer s) {
        Store st = s.store;
        for (Form f : FORMS) s.on(f.code, r -> submit(st, r, f));
        s.on("80001", r -> setup(st, r));
        s.on("60015", r -> todo(st, r));
        s.on("60017", r -> mine(st, r));
        s.on("60019", r -> copied(st, r));
        s.on("60018", r -> detail(st, r, false));
        s.on("60020", r -> detail(st, r, true));
        s.on("60016", r -> check(st, r));
        s.on("60021", r -> revoke(st, r));
        s.on("60024", r -> urge(st, r));
    }

    // ---- helpers ----

    static boolean isCurrentApprover(Store.Record rec, Store.User u) {
        return rec.status == 1 && rec.current < rec.steps.size() && rec.steps.get(rec.current).user.equals(u.id);
    }

    private static Store.User currentApprover(Store st, Store.Record rec) {
        return rec.status == 1 && rec.current < rec.steps.size() ? st.userById(rec.steps.get(rec.current).user) : null;
    }

    private static Store.Record record(Store st, String id) {
        for (Store.Record r : st.records) if (String.valueOf(r.id).equals(id.trim())) return r;
        throw new Fail("申请不存在");
    }

    private static String state(Store st, Store.Record rec) {
        switch (rec.status) {
            case 1:
                Store.User u = currentApprover(st, rec);
                return u == null ? "审批中" : "待" + u.name + "审批";
            case 2:
                return "已驳回";
            case 3:
                return "已通过";
            default:
                return "已撤销";
        }
    }

    private static String applicantName(Store st, Store.Record rec) {
        Store.User u = st.userById(rec.user);
        return u == null ? "" : u.name;
    }

    private static String title(Store st, Store.Record rec) {
        return applicantName(st, rec) + "的" + form(rec.model).name;
    }

    /** A field as the screens show it. */
    private static String value(Store st, String[] field, String raw) {
        switch (field[2]) {
            case "d":
                long t = Store.seconds(raw);
                return t > 0 ? st.format(t, "yyyy-MM-dd HH:mm") : raw;
            case "leave":
                return typeTitle(st.seed.leave_types, raw);
            case "pay":
                return typeTitle(st.seed.pay_ways, raw);
            default:
                return raw;
        }
    }

    private static String typeTitle(List<Store.TypeItem> items, String id) {
        for (Store.TypeItem t : items) if (String.valueOf(t.id).equals(id)) return t.title;
        return id;
    }

    private static List<String> ids(Store st, String joined) {
        List<String> out = new ArrayList<>();
        for (String id : joined.split(",")) {
            id = id.trim();
            if (id.isEmpty() || out.contains(id)) continue;
            if (st.userById(id) == null) throw new Fail("所选人员不存在");
            out.add(id);
        }
        return out;
    }

    private static List<Map<String, String>> rows(Form f, String json) {
        List<Map<String, String>> out = new ArrayList<>();
        if (json.trim().isEmpty()) return out;
        JsonArray array;
        try {
            array = OfficeServer.GSON.fromJson(json, JsonArray.class);
        } catch (RuntimeException e) {
            throw new Fail("明细格式有误");
        }
        for (JsonElement e : array) {
            if (!e.isJsonObject()) continue;
            Map<String, String> row = new LinkedHashMap<>();
            boolean blank = true;
            for (Map.Entry<String, JsonElement> v : ((JsonObject) e).entrySet()) {
                String s = v.getValue().isJsonNull() ? "" : v.getValue().isJsonPrimitive() ? v.getValue().getAsString() : v.getValue().toString();
                row.put(v.getKey(), s);
                if (!s.trim().isEmpty()) blank = false;
            }
            if (blank) continue;
            if ("journey".equals(f.rowsKey)) {
                Map<String, String> j = new LinkedHashMap<>();
                j.put("gLocation", row.getOrDefault("gLocation", ""));
                j.put("rLocation", row.getOrDefault("rLocation", ""));
                j.put("tool", row.getOrDefault("tool", ""));
                j.put("money", row.getOrDefault("money", ""));
                row = j;
            }
            out.add(row);
        }
        return out;
    }

    private static void notify(Store st, String userId, Store.Record rec, String content, String viewType) {
        st.notify(userId, form(rec.model).notice, form(rec.model).name, content, String.valueOf(rec.id), viewType);
    }

    /** LeaveBean-shaped answer of a form submission. */
    private static Map<String, Object> leaveBean(List<Map<String, Object>> headers, List<Map<String, Object>> notice,
                                                 List<Store.TypeItem> types) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("headers", headers);
        out.put("notice", notice);
        out.put("types", types);
        return out;
    }

    // ---- 80001 and the submissions ----

    /** Default approvers (the applicant's manager chain), default cc, and the types of leave or pay. */
    private static Object setup(Store st, Req r) {
        Form f = form(r.p("model"));
        if (f == null) throw new Fail("未知的申请类型");
        List<Store.User> cc = new ArrayList<>();
        List<String> ccIds = st.seed.default_cc == null ? null : st.seed.default_cc.get(f.model);
        if (ccIds != null) {
            for (String id : ccIds) {
                Store.User u = st.userById(id);
                if (u != null && u != r.user) cc.add(u);
            }
        }
        List<Store.TypeItem> types = f.model.equals("leave") ? st.seed.leave_types
                : f.model.equals("pay_apply") ? st.seed.pay_ways : new ArrayList<>();
        return leaveBean(st.persons(st.chain(r.user)), st.persons(cc), types);
    }

    private static Object submit(Store st, Req r, Form f) {
        for (String[] field : f.fields) {
            if (field[2].equals("d") && Store.seconds(r.p(field[0])) <= 0) throw new Fail("请选择" + field[1]);
        }
        if (r.params.containsKey("start_time") && Store.seconds(r.p("end_time")) <= Store.seconds(r.p("start_time"))) {
            throw new Fail("结束时间必须晚于开始时间");
        }
        Store.Record rec = new Store.Record();
        rec.code = f.code;
        rec.model = f.model;
        rec.user = r.user.id;
        rec.add_time = st.now();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            if (!k.equals("approver") && !k.equals("inform") && !k.equals(f.rowsKey)) rec.fields.put(k, e.getValue());
        }
        if (f.rowsKey != null) {
            rec.rows = rows(f, r.p(f.rowsKey));
            boolean needed = f.model.equals("receive") || f.model.equals("procurement") || f.model.equals("reimbursement");
            if (rec.rows.isEmpty() && needed) throw new Fail("请至少填写一条明细");
        }
        List<String> approvers = ids(st, r.p("approver"));
        if (!r.params.containsKey("approver")) {
            for (Store.User u : st.chain(r.user)) approvers.add(u.id);
        }
        approvers.remove(r.user.id);
        if (approvers.isEmpty()) throw new Fail("请选择审批人");
        rec.cc = ids(st, r.p("inform"));
        List<Upload> photos = new ArrayList<>(r.uploads);
        photos.sort(Comparator.comparing(u -> u.field));
        for (Upload u : photos) {
            if (u.bytes.length > 0) rec.imgs.add(st.saveFile(u.filename, u.bytes, u.type));
        }
        for (String id : approvers) {
            Store.Step s = new Store.Step();
            s.user = id;
            rec.steps.add(s);
        }
        rec.id = st.records.size() + 1;
        st.records.add(rec);
        String who = r.user.name;
        notify(st, approvers.get(0), rec, who + "提交了" + f.name + "，请您审批", "2");
        for (String id : rec.cc) notify(st, id, rec, who + "的" + f.name + "抄送给您", "3");
        return leaveBean(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    // ---- lists ----

    private static Map<String, Object> listItem(Store st, Store.Record rec) {
        Form f = form(rec.model);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(rec.id));
        m.put("model", rec.model);
        m.put("title", title(st, rec));
        m.put("add_date", st.format(rec.add_time, "yyyy-MM-dd HH:mm"));
        String[] keys = {"txt_one", "txt_two", "txt_three"};
        for (int i = 0; i < keys.length; i++) {
            m.put(keys[i], i < f.fields.length
                    ? f.fields[i][1] + "：" + value(st, f.fields[i], rec.fields.getOrDefault(f.fields[i][0], "")) : "");
        }
        m.put("state", state(st, rec));
        m.put("status", String.valueOf(rec.status));
        return m;
    }

    private static Object list(Store st, List<Store.Record> found, String page) {
        found.sort(Comparator.comparingInt((Store.Record x) -> x.id).reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Record rec : Store.page(found, page)) items.add(listItem(st, rec));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", items);
        return out;
    }

    /** status 0: waiting for this user's approval; 1: the ones this user has approved or rejected. */
    private static Object todo(Store st, Req r) {
        List<Store.Record> found = new ArrayList<>();
        for (Store.Record rec : st.records) {
            if ("1".equals(r.p("status"))) {
                for (Store.Step s : rec.steps) if (s.user.equals(r.user.id) && s.status != 0) found.add(rec);
            } else if (isCurrentApprover(rec, r.user)) {
                found.add(rec);
            }
        }
        return list(st, found, r.p("page"));
    }

    /** The user's own records: status 1 pending, 2 finished; module = a model. */
    private static Object mine(Store st, Req r) {
        List<Store.Record> found = new ArrayList<>();
        for (Store.Record rec : st.records) {
            if (!rec.user.equals(r.user.id)) continue;
            if (!r.p("module").isEmpty() && !rec.model.equals(r.p("module"))) continue;
            if ("1".equals(r.p("status")) && rec.status != 1) continue;
            if ("2".equals(r.p("status")) && rec.status == 1) continue;
            found.add(rec);
        }
        return list(st, found, r.p("page"));
    }

    /** Records that copy the user. */
    private static Object copied(Store st, Req r) {
        List<Store.Record> found = new ArrayList<>();
        for (Store.Record rec : st.records) if (rec.cc.contains(r.user.id)) found.add(rec);
        return list(st, found, r.p("page"));
    }

    // ---- detail ----

    private static Map<String, Object> header(String name, String position, int status, long time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("p_name", position);
        m.put("status", status);
        m.put("time", time == 0 ? "" : String.valueOf(time));
        return m;
    }

    /** 60018 (applicant's, cc's view) / 60020 (approver's view); nid marks that notice read. */
    private static Object detail(Store st, Req r, boolean approverView) {
        Store.Record rec = record(st, r.p("id"));
        boolean isApprover = false;
        for (Store.Step s : rec.steps) if (s.user.equals(r.user.id)) isApprover = true;
        if (!rec.user.equals(r.user.id) && !isApprover && !rec.cc.contains(r.user.id)) throw new Fail("无权查看该申请");
        if (!r.p("nid").isEmpty()) People.markRead(st, r.user, r.p("nid"));
        Form f = form(rec.model);
        Store.User applicant = st.userById(rec.user);
        List<Map<String, Object>> headers = new ArrayList<>();
        headers.add(header(applicant.name, "发起申请", 1, rec.add_time));
        for (Store.Step s : rec.steps) {
            Store.User u = st.userById(s.user);
            headers.add(header(u.name, u.position, s.status, s.time));
        }
        if (rec.status == 4) headers.add(header(applicant.name, "撤销申请", 4, rec.end_time));
        List<String> cc = new ArrayList<>();
        for (String id : rec.cc) cc.add(st.userById(id).name);
        List<String> imgs = new ArrayList<>();
        for (String file : rec.imgs) imgs.add(st.url(file));
        boolean mayAct = approverView ? isCurrentApprover(rec, r.user) : rec.user.equals(r.user.id);

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", rec.id);
        out.put("title", title(st, rec));
        out.put("state", state(st, rec));
        out.put("status", rec.status);
        out.put("check_status", mayAct ? "0" : "1");
        out.put("inform", String.join("、", cc));
        out.put("imgs", String.join(",", imgs));
        out.put("headers", headers);
        if (f.rowsKey == null) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] field : f.fields) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", field[1]);
                m.put("value", value(st, field, rec.fields.getOrDefault(field[0], "")));
                rows.add(m);
            }
            out.put("detail", rows);
        } else {
            Map<String, Object> d = new LinkedHashMap<>();
            for (String[] field : f.fields) d.put(field[0], rec.fields.getOrDefault(field[0], ""));
            d.put("id", rec.id);
            d.put("number", "SQ" + st.format(rec.add_time, "yyyyMMdd") + String.format("%04d", rec.id));
            if (f.model.equals("procurement")) d.put("delivery_date", (int) Store.seconds(rec.fields.getOrDefault("delivery_date", "")));
            d.put(f.rowsKey, rec.rows);
            out.put("detail", d);
        }
        return out;
    }

    // ---- actions ----

    private static Object ack() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", new ArrayList<>());
        return out;
    }

    /** Approve (status 1) passes to the next approver or finishes; reject (status 2) finishes. */
    private static Object check(Store st, Req r) {
        Store.Record rec = record(st, r.p("check_id"));
        if (rec.status != 1) throw new Fail("该申请已处理");
        if (!isCurrentApprover(rec, r.user)) throw new Fail("您不是当前审批人");
        String name = form(rec.model).name;
        Store.Step step = rec.steps.get(rec.current);
        step.time = st.now();
        if ("1".equals(r.p("status"))) {
            step.status = 1;
            step.note = r.p("note");
            rec.current++;
            Store.User next = currentApprover(st, rec);
            if (next != null) {
                notify(st, next.id, rec, applicantName(st, rec) + "提交了" + name + "，请您审批", "2");
                notify(st, rec.user, rec, r.user.name + "已通过您的" + name + "，等待" + next.name + "审批", "1");
            } else {
                rec.status = 3;
                rec.end_time = st.now();
                notify(st, rec.user, rec, "您的" + name + "已通过", "1");
                for (String id : rec.cc) notify(st, id, rec, applicantName(st, rec) + "的" + name + "已通过", "3");
            }
        } else if ("2".equals(r.p("status"))) {
            step.status = 2;
            step.note = r.p("note");
            rec.status = 2;
            rec.end_time = st.now();
            String reason = r.p("note").trim().isEmpty() ? "" : "，理由：" + r.p("note").trim();
            notify(st, rec.user, rec, "您的" + name + "被驳回，审批人：" + r.user.name + reason, "1");
        } else {
            step.time = 0;
            throw new Fail("审批状态有误");
        }
        return ack();
    }

    private static Store.Record ownPending(Store st, Req r, String what) {
        Store.Record rec = record(st, r.p("id"));
        if (!rec.user.equals(r.user.id)) throw new Fail("只有申请人可以" + what);
        if (rec.status != 1) throw new Fail("该申请已处理，不能" + what);
        return rec;
    }

    private static Object revoke(Store st, Req r) {
        Store.Record rec = ownPending(st, r, "撤销");
        Store.User current = currentApprover(st, rec);
        rec.status = 4;
        rec.end_time = st.now();
        if (current != null) notify(st, current.id, rec, r.user.name + "撤销了" + form(rec.model).name, "2");
        return ack();
    }

    private static Object urge(Store st, Req r) {
        Store.Record rec = ownPending(st, r, "催办");
        Store.User current = currentApprover(st, rec);
        if (current != null) notify(st, current.id, rec, r.user.name + "催您尽快审批" + form(rec.model).name, "2");
        return ack();
    }

    // ---- for tests ----

    static Map<String, Object> snapshot(Store st, Store.Record rec) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", rec.id);
        m.put("code", rec.code);
        m.put("model", rec.model);
        m.put("applicant", st.userById(rec.user).mobile);
        m.put("status", rec.status);
        m.put("state", state(st, rec));
        m.put("add_time", rec.add_time);
        m.put("fields", new LinkedHashMap<>(rec.fields));
        m.put("rows", new ArrayList<>(rec.rows));
        List<String> imgs = new ArrayList<>();
        for (String f : rec.imgs) imgs.add(st.url(f));
        m.put("imgs", imgs);
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Store.Step s : rec.steps) {
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("approver", st.userById(s.user).mobile);
            step.put("status", s.status);
            step.put("note", s.note);
            step.put("time", s.time);
            steps.add(step);
        }
        m.put("steps", steps);
        Store.User current = currentApprover(st, rec);
        m.put("current_approver", current == null ? "" : current.mobile);
        List<String> cc = new ArrayList<>();
        for (String id : rec.cc) cc.add(st.userById(id).mobile);
        m.put("cc", cc);
        return m;
    }
}
