// Stand-in for the app's back end: pick-ups at residents' homes, the manager's messages, collection
// from transfer points, the warehouse (in, stock, out), vehicles and staff, attendance and figures.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Store.d;
import static server.Store.fail;
import static server.Store.i;
import static server.Store.like;
import static server.Store.o;
import static server.Store.ok;
import static server.Store.page;
import static server.Store.pick;
import static server.Store.s;

class Recycling {

    /** Pick-up states: 0 waiting for confirmation, 1 confirmed, 2 refused, 4 cancelled, 5 done; the tabs 0-3 show them. */
    static final String[][] TABS = {{"0"}, {"1"}, {"2", "4"}, {"5"}};
    static final String[] STATE = {"待确认", "待上门", "已拒绝", "", "已取消", "已完成"};
    /** Message kinds and the flags of unread ones that every message list carries. */
    static final String[][] KINDS = {{"fault", "faultMessage"}, {"bucket", "bucketsMessage"}, {"sys", "sysMessage"}};

    static void register(BackEnd b) {
        Store db = b.db;
        // pick-ups
        b.on("recoveryApp/retrieveList", r -> ok(o("list", page(pickups(db, r, ""), r.page()))));
        b.on("recoveryApp/retrieveTitleList", r -> ok(o("list", pickups(db, r, r.s("title")))));
        b.on("recoveryApp/retrieveById", r -> {
            JsonObject p = db.one("pickups", "id", r.s("resId"));
            return p == null ? fail(-1, "预约不存在") : ok(o("RecycleVo", pickup(db, p)));
        });
        b.on("recoveryApp/refuse", r -> ok(o("refuse", pick(db.where("refuses", x -> Store.eq(x, "type", r.s("type"))), "id,refuseName"))));
        b.on("recoveryApp/retrieveType", r -> ok(o("retrieveTypeList", pick(db.t("retrieveTypes"), "id,parent_id,title,code,status"))));
        b.on("recoveryApp/updateConfirm", r -> move(db, r, "0", p -> {
            p.addProperty("goTime", r.s("goTime"));
            p.addProperty("reserveremark", r.s("reserveremark"));
        }));
        b.on("recoveryApp/updatefail", r -> move(db, r, "2".equals(r.s("status")) ? "0" : "1", p -> {
            p.addProperty("refuse", r.i("refuse"));
            p.addProperty("refuseName", s(db.one("refuses", "id", r.s("refuse")), "refuseName"));
            p.addProperty("reserveremark", r.s("reserveremark"));
        }));
        b.on("recoveryApp/updateSuccess", r -> move(db, r, "1", p -> {
            p.addProperty("imgUrl", r.s("imgurls"));
            p.addProperty("resType", r.s("resType"));
            p.addProperty("weight", r.s("weight"));
            p.addProperty("payType", r.i("restore"));
            p.addProperty("total_money", r.d("totalMoney"));
            p.addProperty("restore", "1".equals(r.s("restore")) ? r.i("totalMoney") : 0);
            JsonObject c = db.one("customers", "id", s(p, "customer_id"));
            if (c != null && "1".equals(r.s("restore"))) {
                c.addProperty("score", i(c, "score") + r.i("totalMoney"));
            }
        }));

        // messages: faults and full bins of devices, system notices, and pick-ups as recycling messages
        String[] lists = {"information/queryFault", "information/queryBuckets", "information/querySYS"};
        for (int n = 0; n < lists.length; n++) {
            final String kind = KINDS[n][0];
            b.on(lists[n], r -> {
                List<JsonObject> l = db.where("messages", m -> s(m, "kind").equals(kind));
                l.sort(Comparator.comparing((JsonObject m) -> s(m, "create_time")).reversed());
                // the rows of system notices (SysAdapter) read their text as context
                l.replaceAll(m -> {
                    JsonObject x = m.deepCopy();
                    x.addProperty("context", s(m, "content"));
                    return x;
                });
                return ok(counts(db, o("logwarn", page(l, r.page()))));
            });
        }
        b.on("information/recovery", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : pickups(db, r, "")) {
                l.add(o("id", i(p, "id"), "title", s(p, "res_name") + "预约上门回收", "content", s(p, "address") + " " + s(p, "resTypeName"),
                        "create_time", s(p, "create_time"), "order_state", s(p, "orderStateName"), "look_up", i(p, "order_state") == 0 ? 0 : 1));
            }
            return ok(counts(db, o("logwarn", page(l, r.page()))));
        });
        b.on("information/querySysDetail", r -> {
            JsonObject m = db.one("messages", "id", r.s("id"));
            if (m == null) {
                return fail(-1, "消息不存在");
            }
            m.addProperty("look_up", 1);
            return ok(pick(m, "id,create_time,title,content,look_up"));
        });

        // collection from transfer points
        b.on("centralized/collectionUser", r -> {
            JsonObject car = db.one("cars", "driverId", s(r.user, "id"));
            return ok(o("bcarVO", o("userId", i(r.user, "id"), "trueName", s(r.user, "trueName"), "bCar", car)));
        });
        b.on("centralized/collectionFocus", r -> {
            JsonObject d = Checks.device(db, r.s("mainboard_id"));
            if (d == null) {
                return fail(-1, "收集点不存在");
            }
            List<JsonObject> types = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("ins")) {
                JsonObject t = db.one("retrieveTypes", "id", s(e.getAsJsonObject(), "type_id"));
                if (t != null && types.stream().noneMatch(x -> i(x, "id") == i(t, "id"))) {
                    JsonObject x = pick(t, "id,code,parent_id,title,status,picUrl,wxPicUrl,retrieveName=title");
                    x.addProperty("time", s(lastCollection(db, i(d, "id"), i(t, "code")), "time"));
                    types.add(x);
                }
            }
            return ok(o("collectionVO", o("collectName", s(d, "deviceName"), "collectionId", i(d, "id"), "orgId", i(d, "orgId"),
                    "unitId", i(d, "unitId"), "retrieveIntegralVoList", types)));
        });
        b.on("centralized/collectionSweepUser", r -> {
            JsonObject u = db.one("users", "mobile", r.s("userMobile"));
            if (u == null) {
                u = db.one("users", "id", r.s("userMobile"));
            }
            return u == null ? fail(-1, "未找到该人员") : ok(o("orgId", i(u, "organizationId"), "userId", i(u, "id"), "trueName", s(u, "trueName")));
        });
        b.on("centralized/collectionCarNumber", r -> {
            JsonObject c = db.one("cars", "carNumber", r.s("carNumber"));
            return c == null ? fail(-1, "未找到该车辆") : ok(o("bCar", car(db, c)));
        });
        b.on("centralized/scopeConfirmation", r -> {
            JsonObject t = db.one("retrieveTypes", "code", r.s("code"));
            if (t == null) {
                return fail(-1, "垃圾类型不存在");
            }
            // the remainder typed at the device's last collection of the kind is part of the sum
            double left = d(lastCollection(db, r.i("deviceId"), i(t, "code")), "balanceWeight");
            double sum = left;
            for (JsonObject c : window(db, r.i("deviceId"), t, r.s("startTime"), r.s("endTime"))) {
                sum += d(c, "weight") / 1000;
            }
            return ok(o("carrierRangeVO", o("type", s(t, "kind"), "integral", i(t, "integral"), "metering_units", t.get("metering_units"),
                    "sumWeight", sum, "balanceWeight", left, "retrieveTypeList", db.where("retrieveTypes", x -> i(x, "parent_id") == i(t, "id")))));
        });
        b.on("centralized/addCollection", r -> {
            JsonObject t = db.one("retrieveTypes", "code", r.s("code"));
            if (t == null || r.d("reviewWeight") <= 0) {
                return fail(-1, t == null ? "请选择垃圾类型" : "请输入重量");
            }
            JsonObject c = db.add("collections", r.p.deepCopy());
            c.remove("token");
            c.addProperty("time", Store.now());
            window(db, r.i("deviceId"), t, r.s("startTime"), r.s("carrierTime")).forEach(x -> x.addProperty("collectTime", Store.now()));
            return o("errcode", 0, "errmsg", "收运成功");
        });

        // warehouse
        BackEnd.Action storage = r -> {
            // a keeper's own warehouse, else the first of the caller's organisation, or the one whose card was scanned
            JsonObject w = !r.s("storageCard").isEmpty() ? db.one("warehouses", "warehouseCode", r.s("storageCard"))
                    : db.one("warehouses", "enterId", s(r.user, "id")) != null ? db.one("warehouses", "enterId", s(r.user, "id"))
                    : db.one("warehouses", "orgId", s(r.user, "organizationId"));
            if (w == null) {
                return fail(-1, "未找到仓库");
            }
            List<JsonObject> kinds = new ArrayList<>();
            for (JsonObject t : db.where("retrieveTypes", t -> i(t, "parent_id") == 0)) {
                kinds.add(o("id", i(t, "id"), "code", i(t, "code"), "retrieveName", s(t, "title"), "warehouseId", i(w, "id")));
            }
            JsonObject vo = o("warehouseId", i(w, "id"), "warehouseName", s(w, "warehouseName"), "orgId", i(w, "orgId"),
                    "userId", i(w, "enterId"), "userName", s(w, "enterName"), "warehouseRetrieveList", kinds);
            return ok(o(r.path.endsWith("scanStorage") ? "scanStorage" : "storageUser", vo));
        };
        b.on("garbageStorage/storageUser", storage);
        b.on("garbageStorage/scanStorage", storage);
        b.on("garbageStorage/collectionStorage", r -> {
            double sum = 0;
            for (JsonObject c : db.where("collections", c -> s(c, "code").equals(r.s("code")) && s(c, "carNumber").equals(r.s("carNumber"))
                    && !c.has("storageTime"))) {
                sum += d(c, "reviewWeight");
            }
            return sum == 0 ? fail(-2, "该车辆暂无此类垃圾") : ok(o("sumReviewWeight", String.valueOf(sum)));
        });
        b.on("garbageStorage/addStorage", r -> {
            if (db.one("warehouses", "id", r.s("warehouseid")) == null || r.d("intoWeight") <= 0) {
                return fail(-1, "请选择仓库并填写入库重量");
            }
            JsonObject in = db.add("storages", r.p.deepCopy());
            in.remove("token");
            in.addProperty("time", Store.now());
            db.where("collections", c -> s(c, "code").equals(r.s("garbageCode")) && s(c, "carNumber").equals(r.s("carNumber"))
                    && !c.has("storageTime")).forEach(c -> c.addProperty("storageTime", Store.now()));
            JsonObject st = stock(db, r.i("warehouseid"), r.s("garbageCode"));
            st.addProperty("weight", d(st, "weight") + r.d("intoWeight"));
            return o("errcode", 0, "errmsg", "入库成功");
        });
        b.on("outbound/stockWeight", r -> {
            JsonObject st = stock(db, r.i("warehouseId"), r.s("code"));
            return d(st, "weight") <= 0 ? fail(-2, "该仓库暂无此类库存") : ok(o("stockWeight", d(st, "weight")));
        });
        b.on("outbound/addOutbound", r -> {
            JsonObject st = stock(db, r.i("warehouseId"), r.s("garbageCode"));
            if (r.d("outboundWeight") <= 0 || r.d("outboundWeight") > d(st, "weight")) {
                return fail(-1, "出库重量超过库存");
            }
            st.addProperty("weight", d(st, "weight") - r.d("outboundWeight"));
            JsonObject out = db.add("outbounds", r.p.deepCopy());
            out.remove("token");
            out.addProperty("time", Store.now());
            return o("errcode", 0, "errmsg", "出库成功");
        });

        // vehicles, staff, warehouses and organisations
        b.on("centralized/collectionCar", r -> {
            List<JsonObject> l = new ArrayList<>();
            db.where("cars", c -> Store.eq(c, "orgId", r.s("orgId"))).forEach(c -> l.add(car(db, c)));
            return ok(o("bCars", l));
        });
        b.on("centralized/userList", r -> ok(o("users", pick(db.where("users", u -> Store.eq(u, "organizationId", r.s("orgId"))),
                "id,name,trueName,sex,mobile,status,createTime,remark"))));
        b.on("garbageStorage/storageList", r -> ok(o("warehouseList", db.where("warehouses", w -> Store.eq(w, "orgId", r.s("orgId"))))));
        b.on("engineRegApp/getOrgUnit", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : db.t("orgs")) {
                JsonObject x = g.deepCopy();
                x.add("unitList", Store.json(db.where("units", u -> i(u, "org") == i(g, "id"))));
                l.add(x);
            }
            return ok(o("orgList", l));
        });
        b.on("centralized/updateBcar", r -> {
            JsonObject c = db.one("cars", "id", r.s("carId"));
            if (c == null) {
                return fail(-1, "车辆不存在");
            }
            c.addProperty("driverId", r.i("driverId"));
            c.addProperty("carrieriId", r.i("carrieriId"));
            return o("errcode", 0, "errmsg", "修改成功");
        });
        b.on("garbageStorage/updateWarehouse", r -> {
            JsonObject w = db.one("warehouses", "id", r.s("warehouseId"));
            JsonObject u = db.one("users", "id", r.s("intoUserId"));
            if (w == null || u == null) {
                return fail(-1, "仓库或人员不存在");
            }
            w.addProperty("enterId", i(u, "id"));
            w.addProperty("enterName", s(u, "trueName"));
            return o("errcode", 0, "errmsg", "修改成功");
        });

        // attendance: "1" clocks in, "0" clocks out; a day shows both and whether each may still be done
        b.on("userAttendance/saveSerAttendance", r -> {
            String day = Store.now().substring(0, 10);
            String kind = "1".equals(r.s("type")) ? "work" : "rush";
            if (!db.where("attendance", a -> i(a, "userId") == r.i("u") && s(a, "day").equals(day) && s(a, "kind").equals(kind)).isEmpty()) {
                return fail(-1, "今天已打过卡");
            }
            db.add("attendance", o("userId", r.i("u"), "day", day, "kind", kind, "time", Store.now().substring(11),
                    "gps", r.s("gps"), "gpsName", r.s("gpsName")));
            return o("errcode", 0, "errmsg", "打卡成功", "data", day(db, r.i("u"), day));
        });
        b.on("userAttendance/listUserAttendance", r -> ok(day(db, r.i("u"), r.s("time").isEmpty() ? Store.now().substring(0, 10) : r.s("time"))));

        // figures of an organisation
        b.on("appDataReport/getCastData", r -> {
            List<JsonObject> l = casts(db, r.s("org_id"), false);
            return ok(o("countCast", l.size(), "list", byKind(db, l)));
        });
        b.on("appDataReport/getCheckData", r -> {
            List<JsonObject> l = casts(db, r.s("org_id"), true);
            return ok(o("checkCount", l.size(), "list", byKind(db, l)));
        });
        b.on("appDataReport/getDeviceData", r -> {
            Map<String, Integer> by = new LinkedHashMap<>();
            List<JsonObject> l = db.where("devices", d -> Store.eq(d, "orgId", r.s("org_id")));
            for (JsonObject d : l) {
                by.merge(s(db.one("deviceTypes", "id", s(d, "typeId")), "title"), 1, Integer::sum);
            }
            List<JsonObject> out = new ArrayList<>();
            by.forEach((k, v) -> out.add(o("name", k, "num", v + "台")));
            return ok(o("count", l.size(), "list", out));
        });
        b.on("appDataReport/getDoorRecycleData", r -> {
            List<JsonObject> l = db.where("pickups", p -> Store.eq(p, "orgId", r.s("org_id")));
            Map<String, Integer> by = new LinkedHashMap<>();
            int money = 0, score = 0, start = 0, done = 0;
            for (JsonObject p : l) {
                by.merge(STATE[i(p, "order_state")], 1, Integer::sum);
                money += i(p, "payType") == 2 ? i(p, "total_money") : 0;
                score += i(p, "restore");
                start += i(p, "order_state") == 0 ? 1 : 0;
                done += i(p, "order_state") == 5 ? 1 : 0;
            }
            List<JsonObject> out = new ArrayList<>();
            by.forEach((k, v) -> out.add(o("typeName", k, "count", v)));
            return ok(o("sumMoney", money, "sumScore", score, "countByStart", start, "countBySuccess", done, "list", out));
        });
    }

    interface Change {
        void apply(JsonObject p);
    }

    /** A pick-up moved from one of the states it may be in to the state the request names. */
    static JsonElement move(Store db, BackEnd.Req r, String from, Change change) {
        JsonObject p = db.one("pickups", "id", r.s("resId"));
        if (p == null || !java.util.Arrays.asList(from.split(",")).contains(s(p, "order_state"))) {
            return fail(-1, p == null ? "预约不存在" : "该预约已" + STATE[i(p, "order_state")]);
        }
        change.apply(p);
        p.addProperty("order_state", r.i("status"));
        p.addProperty("retrieveUser", s(r.user, "trueName"));
        p.addProperty("update_time", Store.now());
        return o("errcode", 0, "errmsg", "操作成功", "data", null);
    }

    static List<JsonObject> pickups(Store db, BackEnd.Req r, String title) {
        List<String> states = java.util.Arrays.asList(TABS[Math.max(0, Math.min(3, r.i("status")))]);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : db.t("pickups")) {
            if (states.contains(s(p, "order_state")) && Store.eq(p, "orgId", r.s("orgId"))
                    && like(p, title, "res_name", "mobile", "address", "nick")) {
                l.add(pickup(db, p));
            }
        }
        l.sort(Comparator.comparing((JsonObject p) -> s(p, "create_time")).reversed());
        return l;
    }

    static JsonObject pickup(Store db, JsonObject p) {
        JsonObject x = p.deepCopy();
        List<String> names = new ArrayList<>();
        for (String t : Devices.split(s(p, "resType"))) {
            names.add(s(db.one("retrieveTypes", "id", t), "title"));
        }
        x.addProperty("resTypeName", String.join(",", names));
        x.addProperty("orderStateName", STATE[i(p, "order_state")]);
        x.add("imgList", Store.json(Devices.split(s(p, "imgUrl"))));
        x.add("imgListUrl", x.get("imgList"));
        return x;
    }

    /** The flags the tabs' red dots read: 1 where a kind has unread messages (for pick-ups: one waits for confirmation), else 0. */
    static JsonObject counts(Store db, JsonObject data) {
        for (String[] k : KINDS) {
            data.addProperty(k[1], db.where("messages", m -> s(m, "kind").equals(k[0]) && i(m, "look_up") == 0).isEmpty() ? 0 : 1);
        }
        data.addProperty("doorRecycleLookUp", db.where("pickups", p -> i(p, "order_state") == 0).isEmpty() ? 0 : 1);
        return data;
    }

    /** A device's drops of a kind not collected yet, from start up to end (open when end is empty): what a collection counts and takes. */
    static List<JsonObject> window(Store db, int deviceId, JsonObject t, String start, String end) {
        return db.where("casts", c -> i(c, "deviceId") == deviceId && i(c, "type_id") == i(t, "id") && !c.has("collectTime")
                && s(c, "castTime").compareTo(start) >= 0 && (end.isEmpty() || s(c, "castTime").compareTo(end) <= 0));
    }

    static JsonObject lastCollection(Store db, int deviceId, int code) {
        JsonObject last = o("time", "2000-01-01 00:00:00");
        for (JsonObject c : db.where("collections", c -> i(c, "deviceId") == deviceId && i(c, "code") == code)) {
            last = s(c, "time").compareTo(s(last, "time")) >= 0 ? c : last;
        }
        return last;
    }

    static JsonObject car(Store db, JsonObject c) {
        JsonObject x = c.deepCopy();
        x.addProperty("driverName", s(db.one("users", "id", s(c, "driverId")), "trueName"));
        x.addProperty("carrieriName", s(db.one("users", "id", s(c, "carrieriId")), "trueName"));
        return x;
    }

    static JsonObject stock(Store db, int warehouse, String code) {
        for (JsonObject st : db.t("stocks")) {
            if (i(st, "warehouseId") == warehouse && s(st, "code").equals(code)) {
                return st;
            }
        }
        return db.add("stocks", o("warehouseId", warehouse, "code", code, "weight", 0));
    }

    /** A manager's attendance on a day: the times to keep, when each was done and where. */
    static JsonObject day(Store db, int user, String day) {
        JsonObject work = null, rush = null;
        for (JsonObject a : db.where("attendance", a -> i(a, "userId") == user && s(a, "day").equals(day))) {
            if ("work".equals(s(a, "kind"))) {
                work = a;
            } else {
                rush = a;
            }
        }
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        c.set(Calendar.DAY_OF_MONTH, 1);
        String start = f.format(c.getTime());
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        boolean today = day.equals(f.format(new Date()));
        return o("worktime", "09:00", "rushtime", "18:00", "startMonth", start, "endMonth", f.format(c.getTime()), "systemTime", Store.now(),
                "worktimeSuccess", s(work, "time"), "workGpsName", s(work, "gpsName"),
                "workStatusName", work == null ? "" : s(work, "time").compareTo("09:00") > 0 ? "迟到" : "正常",
                "rushtimeSuccess", s(rush, "time"), "rushGpsName", s(rush, "gpsName"),
                "rushStatusName", rush == null ? "" : s(rush, "time").compareTo("18:00") < 0 ? "早退" : "正常",
                "wortype", today && work == null ? 1 : 0, "rushType", today && rush == null ? 0 : 1);
    }

    /** The drops into an organisation's devices, or only the checked ones. */
    static List<JsonObject> casts(Store db, String org, boolean checked) {
        return db.where("casts", c -> (!checked || i(c, "checkStatus") != 0) && Store.eq(db.one("devices", "id", s(c, "deviceId")), "orgId", org));
    }

    /** Weight put in, by kind of waste, in the given drops. */
    static List<JsonObject> byKind(Store db, List<JsonObject> casts) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : db.where("retrieveTypes", t -> i(t, "parent_id") == 0)) {
            int w = 0;
            for (JsonObject c : casts) {
                w += i(c, "type_id") == i(t, "id") ? i(c, "weight") : 0;
            }
            l.add(o("title", s(t, "title"), "orgRtypeWeight", w, "measure", i(t, "metering_units") == 1 ? "g" : "次"));
        }
        return l;
    }
}
