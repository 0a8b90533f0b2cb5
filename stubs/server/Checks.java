// Stand-in for the app's back end: inspections of what residents put into the devices (casts), their
// pass/fail, grades and clearing, and the residents themselves (codes, scores, bag claims, non-smart
// points and the city/county scoring).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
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

class Checks {

    /** A cast as the inspection lists show it (DeviceCheckInfoBeanEntity, ListWeightByPd). */
    static final String CAST = "check_id=id,check_status=checkStatus,username,mobile,unit=unitType,device_name=deviceName,deviceType=typeTitle,"
            + "cast_time=castTime,imgUrl,previousImgUrl,weight,title=typeName,typeCode,get_score=score,check_finish_time=checkTime,"
            + "deviceId,card_number=cardNumber,deviceInfo=typeId";
    /** A cast as a resident's history shows it (CustomerInfoListBean). */
    static final String HISTORY = "id,check_id=id,castTime,deviceId,deviceName,deviceNo=deviceId,typeName,gtypeId=type_id,weight,unitType,"
            + "checkStatus,checkStatusName,inspectId,score,getcastscore=score,customerId,orderNo,unitId,org_id=orgId";
    static final String[] STATUS = {"未检查", "合格", "不合格"};

    static void register(BackEnd b) {
        Store db = b.db;
        b.on("checkApp/noPassage", r -> ok(o("list", db.t("noPassReasons"))));
        b.open("checkApp/checkDevice", r -> {
            JsonObject d = device(db, r.s("d"));
            if (d == null) {
                return fail(-1, "设备不存在");
            }
            JsonObject c = check(db, d, r.i("u"));
            List<JsonObject> l = pick(casts(db, x -> i(x, "deviceId") == i(d, "id") && i(x, "checkStatus") == 0), CAST);
            JsonObject info = l.isEmpty() ? o() : l.get(0).deepCopy();
            JsonObject dv = Devices.dev(db, d);
            info.addProperty("device_name", s(dv, "deviceName"));
            info.addProperty("deviceType", s(dv, "typeTitle"));
            info.addProperty("check_finish_time", s(d, "checkTime"));
            info.add("list", Store.json(l));
            return ok(o("deviceCheckInfo", info, "deviceCheckId", i(c, "id")));
        });
        b.on("checkApp/getDeviceCastCheckList", r -> {
            JsonObject d = device(db, r.s("d"));
            return ok(o("deviceCastCheckList", pick(casts(db, x -> (d == null || i(x, "deviceId") == i(d, "id"))
                    && (r.s("w").isEmpty() || d(x, "weight") == r.d("w"))
                    && like(db.one("customers", "id", s(x, "customerId")), r.s("m"), "mobile", "cardNumber", "serialNumber")), CAST)));
        });
        b.on("checkApp/newUpdateCastCheckState", r -> {
            int n = 0;
            for (String id : r.s("cast_ids").split(",")) {
                JsonObject c = db.one("casts", "id", id.trim());
                if (c != null) {
                    c.addProperty("checkStatus", r.i("check_status"));
                    c.addProperty("checkReason", r.i("check_reason"));
                    c.addProperty("checkPhoto", r.s("check_photo"));
                    c.addProperty("inspectId", r.i("u"));
                    c.addProperty("deviceCheckId", r.i("deviceCheckId"));
                    c.addProperty("checkTime", Store.now());
                    n++;
                    JsonObject d = db.one("devices", "id", s(c, "deviceId"));
                    if (d != null) {
                        d.addProperty("checkTime", Store.now());
                    }
                }
            }
            return n == 0 ? fail(-1, "没有要审核的投放") : o("errcode", 0, "errmsg", "审核成功", "data", null);
        });
        // weight inspection and grading: a device's doors as tabs, each door's casts
        BackEnd.Action tabs = r -> {
            JsonObject d = device(db, r.any("mainboard_id", "scanning"));
            if (d == null) {
                return fail(-1, "设备不存在");
            }
            JsonObject dv = Devices.dev(db, d);
            JsonObject info = pick(dv, Devices.CHECK_INFO);
            info.addProperty("deviceId", i(d, "id"));
            info.addProperty("deviceType", s(dv, "typeTitle"));
            List<JsonObject> ins = new ArrayList<>();
            for (JsonElement e : dv.getAsJsonArray("deviceIns")) {
                ins.add(pick(e.getAsJsonObject(), "id,device_id,inner_order,retrieveTitle,status,type_id"));
            }
            return ok(o("deviceCheckId", i(check(db, d, r.i("u")), "id"), "deviceId", i(d, "id"), "deviceCheckInfo", info, "deviceIns", ins));
        };
        b.on("checkApp/weightCheckDevice", tabs);
        b.on("checkApp/getQueryMbId", tabs);
        b.on("checkApp/getWeightCheckDevice", r -> ok(o("listWeightByPd", pick(casts(db, x -> i(x, "deviceId") == r.i("deviceId")
                && Store.eq(x, "type_id", r.s("type_id")) && i(x, "checkStatus") == 0), CAST))));
        b.on("checkApp/addGrade", r -> {
            int n = 0;
            for (String id : r.s("cast_ids").split(",")) {
                JsonObject c = db.one("casts", "id", id.trim());
                if (c != null) {
                    c.addProperty("grade", r.i("grade"));
                    c.addProperty("score", Math.max(0, i(c, "score") - r.i("grade")));
                    c.addProperty("deviceCheckId", r.i("deviceCheckId"));
                    n++;
                }
            }
            return n == 0 ? fail(-1, "没有要评分的投放") : o("errcode", 0, "errmsg", "评分成功", "data", null);
        });
        // clearing a device: its casts by kind (unitType as 设备清运's list reads it: times, weight, count), then moved out
        b.on("checkApp/castClean", r -> {
            JsonObject d = device(db, r.s("scanning"));
            if (d == null) {
                return fail(-1, "设备不存在");
            }
            Map<Integer, JsonObject> kinds = new LinkedHashMap<>();
            boolean unchecked = false;
            for (JsonObject c : casts(db, x -> i(x, "deviceId") == i(d, "id") && !x.has("cleanTime"))) {
                JsonObject k = kinds.computeIfAbsent(i(c, "type_id"), t -> o("gtypeId", t, "gtypeName", s(c, "typeName"),
                        "unitType", s(c, "unitType").replace("counter", "count"), "countGcode", 0, "sumWeight", 0, "passWeight", 0,
                        "nopassWeight", 0, "sumScore", 0, "passStatusName", STATUS[1], "noStatusName", STATUS[2]));
                k.addProperty("countGcode", i(k, "countGcode") + 1);
                k.addProperty("sumWeight", i(k, "sumWeight") + i(c, "weight"));
                k.addProperty("sumScore", i(k, "sumScore") + i(c, "score"));
                String w = i(c, "checkStatus") == 2 ? "nopassWeight" : "passWeight";
                k.addProperty(w, i(k, w) + i(c, "weight"));
                unchecked |= i(c, "checkStatus") == 0;
            }
            return ok(o("device", pick(Devices.dev(db, d), Devices.CHECK_INFO), "deviceCleanList", new ArrayList<>(kinds.values()),
                    "jumpStatus", unchecked ? 1 : 0, "jumpType", Math.max(1, Math.min(3, i(d, "bigType")))));
        });
        b.on("checkApp/addCastClean", r -> {
            List<String> kinds = Arrays.asList(r.s("codes").split(","));
            List<JsonObject> l = db.where("casts", x -> i(x, "deviceId") == r.i("deviceId") && !x.has("cleanTime") && kinds.contains(s(x, "type_id")));
            l.forEach(c -> c.addProperty("cleanTime", Store.now()));
            JsonObject d = db.one("devices", "id", r.s("deviceId"));
            if (d != null) {
                d.getAsJsonArray("ins").forEach(e -> {
                    if (kinds.contains(s(e.getAsJsonObject(), "type_id"))) {
                        e.getAsJsonObject().addProperty("weight", 0);
                    }
                });
            }
            return l.isEmpty() ? fail(-1, "暂无清运数据") : o("errcode", 0, "errmsg", "清运成功,共" + l.size() + "条", "data", null);
        });

        // residents
        b.on("checkApp/sweepCode", r -> {
            JsonObject c = customer(db, r.s("m"));
            return c == null ? fail(-1, "未找到该居民") : ok(o("customer", c, "retrieveTypeVoList", rules(db)));
        });
        b.on("checkApp/getIntegralRuleList", r -> ok(o("customer", null, "retrieveTypeVoList", rules(db))));
        b.on("checkApp/newSweepRecovery", r -> {
            JsonObject c = db.one("customers", "id", r.s("customerId"));
            JsonObject t = db.one("retrieveTypes", "code", r.s("code"));
            if (c == null || t == null) {
                return fail(-1, c == null ? "未找到该居民" : "请选择垃圾类型");
            }
            boolean pass = !"2".equals(r.s("sweepStatus"));
            db.add("casts", o("customerId", i(c, "id"), "type_id", i(t, "id"), "weight", r.i("weight"), "score", pass ? r.i("score") : 0,
                    "castTime", Store.now(), "imgUrl", r.s("imgUrl"), "checkStatus", pass ? 1 : 2, "inspectId", r.i("u"),
                    "checkTime", Store.now(), "deviceId", 0, "orgId", r.i("orgId")));
            if (pass) {
                c.addProperty("score", i(c, "score") + r.i("score"));
            }
            return o("errcode", 0, "errmsg", pass ? "提交成功,积分+" + r.i("score") : "已记录不合格", "data", null);
        });
        b.on("checkApp/sweepCode1", r -> {
            JsonObject c = customer(db, r.s("m"));
            return c == null ? fail(-1, "未找到该居民") : ok(o("customer", c,
                    "list", db.where("scoreLevels", x -> i(x, "kind") == 1), "list1", db.where("scoreLevels", x -> i(x, "kind") == 2)));
        });
        b.on("checkApp/newSweepRecovery1", r -> {
            JsonObject c = db.one("customers", "id", r.s("customerId"));
            if (c == null) {
                return fail(-1, "未找到该居民");
            }
            db.add("cityScores", o("customerId", i(c, "id"), "score", r.i("score"), "cg", r.i("cg"), "ps", r.i("ps"),
                    "imgUrl", r.s("imgUrl"), "u", r.i("u"), "time", Store.now()));
            c.addProperty("score", i(c, "score") + r.i("score"));
            return o("errcode", 0, "errmsg", "提交成功", "data", null);
        });
        b.on("checkApp/customerDital", r -> ok(o("clist", db.where("customers", c -> Store.eq(c, "org_id", r.s("orgId"))
                && like(c, r.s("mud"), "mobile", "serialNumber", "cardNumber", "username", "nick", "address")))));
        b.on("checkApp/updateScore", r -> {
            JsonObject c = db.one("customers", "id", r.s("customerId"));
            if (c == null || !r.s("score").matches("-?\\d+")) {
                return fail(-1, c == null ? "未找到该居民" : "积分格式不正确");
            }
            c.addProperty("score", i(c, "score") + r.i("score"));
            db.add("scoreChanges", o("customerId", i(c, "id"), "score", r.i("score"), "reason", r.s("reason"), "u", r.i("u"), "time", Store.now()));
            return o("errcode", 0, "errmsg", "积分修改成功", "data", null);
        });
        b.on("checkApp/customerByIdDatil", r -> {
            JsonObject c = db.one("customers", "id", r.s("customerId"));
            if (c == null) {
                c = customer(db, r.s("cardNumber"));
            }
            if (c == null) {
                return fail(-1, "未找到该居民");
            }
            final int id = i(c, "id");
            List<JsonObject> h = pick(casts(db, x -> i(x, "customerId") == id), HISTORY);
            List<JsonObject> rec = db.where("receives", x -> i(x, "customerId") == id && i(x, "status") == 0 && i(x, "receiveOrExchange") == 0);
            JsonObject last = rec.isEmpty() ? null : rec.get(rec.size() - 1).deepCopy();
            if (last != null) {
                last.addProperty("vendingName", s(db.one("devices", "id", s(last, "vendingId")), "deviceName"));
                last.addProperty("cardNumber", s(c, "cardNumber"));
            }
            return ok(o("customer", c, "qrNewReceive", last, "castList", page(h, r.page())));
        });
        b.on("checkApp/deleteQrNewReceive", r -> {
            List<JsonObject> l = db.where("receives", x -> s(x, "customerId").equals(r.s("customerId")) && i(x, "status") == 0
                    && i(x, "receiveOrExchange") == 0);
            l.forEach(x -> x.addProperty("status", 2));
            return l.isEmpty() ? fail(-1, "暂无领袋记录") : o("errcode", 0, "errmsg", "清除成功", "data", null);
        });
        b.on("checkApp/getExchangeReceiveList", r -> ok(o("exchangeRecordList", pick(db.where("receives",
                x -> s(x, "customerId").equals(r.s("customerId")) && i(x, "status") != 2 && i(x, "receiveOrExchange") == 1),
                "id,receiveTime,goodsName,goodsId,status"))));
        b.on("checkApp/deleteCustomerQrNewReceive", r -> {
            // "全部清除" sends the ids as a comma list
            for (String id : r.s("id").split(",")) {
                if (db.one("receives", "id", id) == null) {
                    return fail(-1, "记录不存在");
                }
            }
            for (String id : r.s("id").split(",")) {
                db.one("receives", "id", id).addProperty("status", 2);
            }
            return o("errcode", 0, "errmsg", "清除成功");
        });
        b.on("checkApp/cargoHandling", r -> {
            JsonObject x = db.one("receives", "id", r.s("id"));
            if (x == null || i(x, "status") != 1) {
                return fail(-1, x == null ? "记录不存在" : "该记录已处理");
            }
            x.addProperty("status", 0);
            return o("errcode", 0, "errmsg", "处理成功");
        });

        // a resident's card and one-time bags
        b.on("checkApp/updateCard", r -> {
            JsonObject c = db.one("customers", "id", r.s("customerId"));
            JsonObject other = db.one("customers", "serialNumber", r.s("serialNumber"));
            if (c == null || r.s("serialNumber").isEmpty() || other != null && other != c) {
                return fail(-1, c == null ? "未找到该居民" : "该卡已被绑定");
            }
            c.addProperty("serialNumber", r.s("serialNumber"));
            c.addProperty("cardNumber", r.s("serialNumber"));
            return o("errcode", 0, "errmsg", "绑定成功", "data", null);
        });
        b.on("aBisposable/getList", r -> ok(o("list", page(db.where("oneTimeBags", x -> s(x, "customerId").equals(r.s("customerId"))), r.page()))));
        b.on("aBisposable/BindingBag", r -> {
            JsonObject c = db.one("customers", "id", r.s("customerId"));
            if (c == null || r.s("bagNumber").isEmpty() || db.one("oneTimeBags", "qrCode", r.s("bagNumber")) != null) {
                return fail(-1, c == null ? "未找到该居民" : "该袋子已被绑定");
            }
            db.add("oneTimeBags", o("orgId", i(c, "org_id"), "customerId", i(c, "id"), "qrCode", r.s("bagNumber"),
                    "garbageTypeName", "一次性垃圾袋", "createTime", Store.now()));
            return o("errcode", 0, "errmsg", "绑定成功", "data", null);
        });
        b.on("aBisposable/del", r -> db.t("oneTimeBags").removeIf(x -> s(x, "id").equals(r.s("id")))
                ? o("errcode", 0, "errmsg", "删除成功", "data", null) : fail(-1, "记录不存在"));

        // residents of a non-smart point, scored by hand
        b.on("nonIntelligenc/getCustomer", r -> {
            JsonObject c = customer(db, r.s("number"));
            return c == null ? fail(-1, "未找到该居民") : ok(o("nonIntelligenceUserVO",
                    pick(c, "id,nick,mobile,address,randomNumber=serialNumber"), "retrieveTypeList", pick(db.where("retrieveTypes",
                            t -> i(t, "parent_id") == 0), "code,title")));
        });
        b.on("nonIntelligenc/add", r -> {
            JsonObject c = db.one("customers", "id", r.s("customerId"));
            if (c == null || !r.p.has("nonIntelligenceAddVOS")) {
                return fail(-1, c == null ? "未找到该居民" : "请选择评分");
            }
            for (JsonElement e : r.p.getAsJsonArray("nonIntelligenceAddVOS")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject t = db.one("retrieveTypes", "code", s(v, "code"));
                db.add("casts", o("customerId", i(c, "id"), "type_id", i(t, "id"), "weight", 0, "score", i(v, "stars"),
                        "castTime", Store.now(), "imgUrl", s(v, "imgUrl"), "checkStatus", i(v, "stars") > 0 ? 1 : 2,
                        "inspectId", r.i("u"), "checkTime", Store.now(), "deviceId", 0));
                c.addProperty("score", i(c, "score") + i(v, "stars"));
            }
            return o("errcode", 0, "errmsg", "提交成功");
        });

        // shop settlement by a manager: the shop, its score worked out as money, then settled
        b.on("checkApp/getSellerById", r -> {
            JsonObject sl = db.one("sellers", "encryptionId", r.s("encryptionId"));
            return sl == null ? fail(-1, "商户不存在") : ok(pick(sl, "id,title,owner,address,score"));
        });
        b.on("checkApp/reckon", r -> {
            JsonObject sl = db.one("sellers", "id", r.s("sellerId"));
            return sl == null || r.i("score") > i(sl, "score") ? fail(-1, "积分不足") : ok(o("money", r.i("score") / 100.0));
        });
        b.on("checkApp/AppSettlement", r -> {
            JsonObject sl = db.one("sellers", "id", r.s("sellerId"));
            if (sl == null || r.i("score") <= 0 || r.i("score") > i(sl, "score")) {
                return fail(-1, "积分不足");
            }
            sl.addProperty("score", i(sl, "score") - r.i("score"));
            db.add("settlements", o("sellerId", i(sl, "id"), "score", r.i("score"), "money", r.i("score") / 100.0, "u", r.i("u"), "time", Store.now()));
            return ok(null);
        });
    }

    /** A device by its board number (what the codes on it carry) or by its id. */
    static JsonObject device(Store db, String code) {
        JsonObject d = db.one("devices", "mainboard", code);
        return d != null || code.isEmpty() ? d : db.one("devices", "id", code);
    }

    /** A resident by any code that names them: card, serial, phone, chip or id. */
    static JsonObject customer(Store db, String code) {
        if (code.isEmpty()) {
            return null;
        }
        for (String f : new String[]{"serialNumber", "cardNumber", "mobile", "iccId", "id"}) {
            JsonObject c = db.one("customers", f, code);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** The open inspection of a device, started when there is none. */
    static JsonObject check(Store db, JsonObject d, int user) {
        for (JsonObject c : db.t("deviceChecks")) {
            if (i(c, "deviceId") == i(d, "id") && !c.has("finishTime")) {
                return c;
            }
        }
        return db.add("deviceChecks", o("deviceId", i(d, "id"), "userId", user, "startTime", Store.now()));
    }

    /** Casts with what their answers show: resident, device, kind. */
    static List<JsonObject> casts(Store db, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : db.where("casts", p)) {
            JsonObject x = c.deepCopy();
            JsonObject cu = db.one("customers", "id", s(c, "customerId"));
            JsonObject t = db.one("retrieveTypes", "id", s(c, "type_id"));
            JsonObject d = db.one("devices", "id", s(c, "deviceId"));
            x.addProperty("username", s(cu, "nick"));
            x.addProperty("mobile", s(cu, "mobile"));
            x.addProperty("cardNumber", s(cu, "cardNumber"));
            x.addProperty("serialNumber", s(cu, "serialNumber"));
            x.addProperty("unitName", s(cu, "unitName"));
            x.addProperty("unitId", i(cu, "unitId"));
            x.addProperty("typeName", s(t, "title"));
            x.addProperty("typeCode", i(t, "code"));
            x.addProperty("typeId", i(t, "id"));
            x.addProperty("unitType", s(t, "kind"));
            x.addProperty("deviceName", s(d, "deviceName"));
            x.addProperty("typeTitle", s(db.one("deviceTypes", "id", s(d, "typeId")), "title"));
            x.addProperty("checkStatusName", STATUS[Math.min(2, i(c, "checkStatus"))]);
            x.addProperty("customerId", s(c, "customerId"));
            if (!x.has("orderNo")) {
                x.addProperty("orderNo", String.format("T%08d", i(c, "id")));
            }
            l.add(x);
        }
        l.sort(Comparator.comparing((JsonObject x) -> i(x, "id")).reversed());
        return l;
    }

    /** The scoring rule of each kind of waste. */
    static List<JsonObject> rules(Store db) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : db.where("retrieveTypes", t -> i(t, "parent_id") == 0)) {
            l.add(o("title", s(t, "title"), "code", i(t, "code"), "integralDetail", o("id", i(t, "id"), "integral", i(t, "integral"),
                    "metering_units", t.get("metering_units"), "status", s(t, "status"), "type", s(t, "kind"))));
        }
        return l;
    }
}
