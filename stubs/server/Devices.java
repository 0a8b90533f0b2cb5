// Stand-in for the app's back end: the device actions (lists, details, registration, shipping and
// activation, doors and spraying, use times, parameters, videos, goods ways of the exchange machines,
// upkeep records and problem feedback).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Store.d;
import static server.Store.fail;
import static server.Store.i;
import static server.Store.like;
import static server.Store.o;
import static server.Store.ok;
import static server.Store.page;
import static server.Store.pick;
import static server.Store.s;

/**
 * Registers the device routes on a BackEnd, each handler reading request fields and answering with
 * JSON built by ok, fail and o, while reading or changing rows of the shared Store tables in place
 * (devices, deviceDates, goodsWays, bags, commands, maintenance, problems). dev gives a deep copy
 * of a device with org, unit and type names and its doors, and devices filters those copies by the
 * caller's organisation, unit and search text. Door and spray routes only record a command row
 * and, for doors, set the door's status. bins rebuilds a device's doors, reusing old entries by
 * position.
 */
class Devices {

    /** How each result class names a device's fields (record fields on the right of "="). */
    static final String LIST = "id,deviceName,orgName,address,aMainBoard=mainboard,orgId";
    static final String INFO = "id,deviceName,mainBoard_Id=mainboard,org_id=orgId,partId=unitId,device_type_id=typeId,device_type=typeTitle,"
            + "device_big_type=bigType,status,gps,gaode=address,reg_time=regTime,vm_version=vmVersion,deviceIns";
    static final String BASE = "id,deviceName,errorMsg,serviceTerm,simCard,simServiceTerm,a_main_board=mainboard,addr=address,orgName,orgId,"
            + "status,contentType,outTime,whetherToShow";
    static final String CHECK_INFO = "id,device_name=deviceName,deviceType=typeTitle,mainBoard_Id=mainboard,check_finish_time=checkTime";

    static void register(BackEnd b) {
        Store db = b.db;
        b.on("dFunction/deviceList", r -> ok(o("eList", page(pick(devices(db, r, r.s("keyWords"), ""), LIST), r.page()))));
        b.on("checkApp/equipmentWeight", r -> ok(o("eList", page(pick(devices(db, r, r.s("keyWords"), "0".equals(r.s("unitId")) ? "" : r.s("unitId")), LIST), r.page()))));
        b.on("checkApp/getUnit", r -> ok(o("unit", pick(db.where("units", u -> i(u, "org") == i(r.user, "organizationId")), "id,unitName=unit_name"))));
        b.on("engineRegApp/getDeviceInfo", r -> {
            JsonObject d = dev(db, db.one("devices", "mainboard", r.s("mainboard_id")));
            return d == null ? fail(-1, "设备不存在") : ok(o("device", pick(d, INFO)));
        });
        b.open("engineRegApp/deviceMbId", r -> db.one("devices", "mainboard", r.s("mbId")) == null
                ? fail(-1, "主板" + r.s("mbId") + "未注册,是否注册?") : o("errcode", 0, "errmsg", "主板已注册"));
        b.on("checkApp/basicInformation", r -> {
            JsonObject d = dev(db, db.one("devices", "id", r.s("id")));
            return d == null ? fail(-1, "设备不存在") : ok(pick(d, BASE));
        });
        b.on("checkApp/listEquipmentWeight", r -> {
            JsonObject d = dev(db, db.one("devices", "id", r.s("deviceId")));
            if (d == null) {
                return fail(-1, "设备不存在");
            }
            List<JsonObject> l = new ArrayList<>();
            double all = 0, cap = 0;
            for (JsonElement e : d.getAsJsonArray("deviceIns")) {
                JsonObject in = e.getAsJsonObject();
                all += d(in, "weight");
                cap += d(in, "capacity");
                l.add(o("garbageType", s(in, "retrieveTitle"), "weight", s(in, "weight"), "capacity", s(in, "capacity")));
            }
            return ok(o("time", Store.now(), "allWeight", String.valueOf(all), "getList", l,
                    "averageCapacity", String.valueOf(l.isEmpty() ? 0 : Math.round(cap / l.size()))));
        });

        // registration, factory test and shipping (status 1 registered, 6 tested, 8 shipped), activation (2)
        b.on("engineRegApp/deviceTypeLevelList", r -> {
            List<JsonObject> levels = new ArrayList<>();
            for (JsonObject t : db.t("deviceTypes")) {
                JsonObject level = levels.stream().filter(l -> s(l, "level").equals(s(t, "level"))).findFirst().orElse(null);
                if (level == null) {
                    levels.add(level = o("level", s(t, "level"), "deviceTypeVOs", new JsonArray()));
                }
                level.getAsJsonArray("deviceTypeVOs").add(t);
            }
            return ok(o("deviceTypeLevelList", levels));
        });
        b.on("engineRegApp/retrieveTypeList", r -> ok(o("retrieveTypeList",
                pick(db.where("retrieveTypes", t -> i(t, "parent_id") == 0), "id,parent_id,title,code,status"))));
        b.on("engineRegApp/device_register", r -> {
            JsonObject d = db.one("devices", "mainboard", r.s("mainboard_id"));
            int printing = d == null ? 1 : 2;
            if (d == null) {
                d = db.add("devices", o("mainboard", r.s("mainboard_id"), "status", 1, "regTime", Store.now()));
            }
            for (String f : new String[]{"deviceName", "gps", "address"}) {
                d.addProperty(f, r.s(f));
            }
            d.addProperty("typeId", r.i("device_type_id"));
            d.addProperty("bigType", r.i("device_type_id"));   // as the seeded devices have it (设备清运 jumps by it)
            d.addProperty("orgId", r.i("orgId"));
            d.addProperty("unitId", r.i("unitId"));
            d.add("ins", bins(db, d, r.s("retrieveList")));
            return ok(o("errcode", 0, "errmsg", "注册成功", "printingType", printing,
                    "printing", Store.json(java.util.Arrays.asList(s(d, "mainboard"), s(d, "deviceName")))));
        });
        b.on("engineRegApp/outgoingState", r -> {
            JsonObject d = db.one("devices", "mainboard", r.s("mainboard_id"));
            if (d == null) {
                return fail(-1, "设备不存在");
            }
            d.addProperty("status", "2".equals(r.s("menuType")) ? 8 : 6);
            d.addProperty("outTime", Store.now());
            return ok(o("errcode", 0, "errmsg", "2".equals(r.s("menuType")) ? "出厂成功" : "测试完成"));
        });
        b.on("engineRegApp/revokeStatus", r -> {
            JsonObject d = db.one("devices", "id", r.s("id"));
            if (d == null || i(d, "status") != 8) {
                return fail(-1, "设备未出厂");
            }
            d.addProperty("status", 6);
            return ok(o("errcode", 0, "errmsg", "撤销出厂成功"));
        });
        b.on("engineRegApp/outgoingSuccess", r -> {
            JsonObject d = db.one("devices", "mainboard", r.s("mainboard_id"));
            if (d == null) {
                return fail(-1, "设备不存在");
            }
            d.addProperty("deviceName", r.s("deviceName"));
            d.addProperty("address", r.s("address"));
            d.addProperty("gps", r.s("gps"));
            d.addProperty("orgId", r.i("orgId"));
            d.addProperty("unitId", r.i("partId"));
            d.addProperty("status", 2);
            if (!r.s("retrieveList").isEmpty()) {
                d.add("ins", bins(db, d, r.s("retrieveList")));
            }
            return o("errcode", 0, "errmsg", "激活成功", "data", o());
        });
        b.on("engineRegApp/enidMainboard", r -> {
            JsonObject d = db.one("devices", "mainboard", r.s("oldMainboard_id"));
            if (d == null || db.one("devices", "mainboard", r.s("newMainboard_id")) != null) {
                return fail(-1, d == null ? "原主板不存在" : "新主板已被使用");
            }
            d.addProperty("mainboard", r.s("newMainboard_id"));
            return ok(o("errcode", 0, "errmsg", "主板更换成功"));
        });
        b.open("qr/code", r -> {
            JsonObject d = db.one("devices", "id", r.s("id"));
            return d == null ? fail(-1, "设备不存在") : ok(java.util.Arrays.asList(
                    o("url", "http://admin.backend.example/crra/qr/device?mb=" + s(d, "mainboard"), "text", s(d, "deviceName")),
                    o("url", s(d, "mainboard"), "text", s(d, "mainboard"))));
        });

        // doors and spraying: commands kept for the device, a door's state changed
        b.on("dFunction/listDevicein", r -> {
            JsonObject d = dev(db, db.one("devices", "mainboard", r.s("aMainBoard")));
            return d == null ? fail(-1, "设备不存在") : ok(o("orgName", s(d, "orgName"), "deviceId", i(d, "id"),
                    "deviceName", s(d, "deviceName"), "adress", s(d, "address"), "mbid", s(d, "mainboard"), "deviceIns", d.get("deviceIns")));
        });
        b.open("dFunction/updoorOpen", r -> door(db, r, "updoorOpen", 1));
        b.open("dFunction/downdoorOpen", r -> door(db, r, "downdoorOpen", 2));
        b.open("dFunction/spray", r -> door(db, r, "spray", -1));
        b.open("deviceVoiceIntercom/genSig", r -> r.s("userId").isEmpty() ? fail(-1, "缺少userId")
                : ok(o("genUserSig", Integer.toHexString(("sig:" + r.s("userId")).hashCode()) + Store.newToken())));

        // use times of a device
        b.on("checkApp/mbDeviceDate", r -> {
            JsonObject d = dev(db, db.one("devices", "mainboard", r.s("mainboard_id")));
            return d == null ? fail(-1, "设备不存在") : ok(o("device", pick(d, "id,deviceName,device_type=typeTitle"),
                    "deviceDateList", db.where("deviceDates", x -> i(x, "deviceId") == i(d, "id"))));
        });
        b.on("checkApp/addDeviceDate", r -> {
            JsonObject x = db.one("deviceDates", "id", r.s("dateId"));
            if (x == null) {
                x = db.add("deviceDates", o("deviceId", r.i("deviceId"), "dateNo",
                        db.where("deviceDates", y -> i(y, "deviceId") == r.i("deviceId")).size() + 1));
            }
            x.addProperty("startDate", r.s("startTime"));
            x.addProperty("endDate", r.s("endTime"));
            return o("errcode", 0, "errmsg", "保存成功", "data", null);
        });
        b.on("checkApp/delDeviceDate", r -> db.t("deviceDates").removeIf(x -> s(x, "id").equals(r.s("id")))
                ? o("errcode", 0, "errmsg", "删除成功", "data", null) : fail(-1, "时间段不存在"));
        b.on("checkApp/deviceUnit", r -> ok(pick(devices(db, r, r.s("deviceName"), r.s("unitId")),
                "address,deviceId=id,deviceName,mainBoardId=mainboard,unitId")));
        b.on("checkApp/deviceAllDateAdd", r -> {
            for (String id : r.s("deviceIds").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                db.t("deviceDates").removeIf(x -> s(x, "deviceId").equals(id.trim()));
                int n = 0;
                for (JsonElement e : r.p.has("dateVOS") ? r.p.getAsJsonArray("dateVOS") : new JsonArray()) {
                    JsonObject v = e.getAsJsonObject();
                    db.add("deviceDates", o("deviceId", Integer.parseInt(id.trim()), "dateNo", ++n,
                            "startDate", first(v, "startTime", "startDate", "start"), "endDate", first(v, "endTime", "endDate", "end")));
                }
            }
            return o("errcode", 0, "errmsg", "设置成功");
        });

        b.on("appContents/contentsAll", r -> ok(o("list", db.t("contents"))));
        b.on("appVideo/deviceList", r -> ok(o("deviceVideoVOList", page(pick(db.where("devices",
                d -> !s(d, "monitorId").isEmpty() && like(d, r.s("keyWords"), "deviceName", "address", "mainboard")),
                "getMbid=mainboard,address,deviceName,monitorId,token=monitorToken"), r.page()))));
        b.on("appVideo/saveVideo", r -> {
            JsonObject d = db.one("devices", "mainboard", r.s("mbid"));
            if (d == null) {
                return fail(-1, "设备不存在");
            }
            d.addProperty("monitorId", r.s("monitorId"));
            d.addProperty("monitorCode", r.s("monitorCode"));
            d.addProperty("monitorToken", Store.newToken());
            return o("errcode", 0, "errmsg", "保存成功");
        });

        // goods ways of the exchange and bag machines
        b.on("appRepair/getGoodsDetailAndGoodsWay", r -> {
            JsonObject d = db.one("devices", "mainboard", r.s("mainboardId"));
            return d == null ? fail(-1, "设备不存在") : ok(o("goodswayVOList", db.where("goodsWays",
                    w -> i(w, "vendingId") == i(d, "id") && Store.eq(w, "goodsId", r.s("goodsId")))));
        });
        b.on("appRepair/getGoodsListByShowCode", r -> {
            JsonObject d = db.one("devices", "mainboard", r.s("mainboardId"));
            JsonObject w = d == null ? null : db.where("goodsWays", x -> i(x, "vendingId") == i(d, "id")
                    && s(x, "showCode").equals(r.s("showCode"))).stream().findFirst().orElse(null);
            return w == null ? fail(-1, "没有找到该货道") : ok(o("repairGoodOtherVO", goods(db, d, i(w, "goodsId"))));
        });
        b.on("appRepair/getListAndOpenDoor", r -> {
            JsonObject d = db.one("devices", "mainboard", r.s("mainboardId"));
            if (d == null) {
                return fail(-1, "设备不存在");
            }
            if ("0".equals(r.s("type"))) {
                db.add("commands", o("deviceId", i(d, "id"), "command", "openDoor", "u", r.s("u"), "time", Store.now()));
            }
            List<JsonObject> l = new ArrayList<>();
            db.where("goodsWays", w -> i(w, "vendingId") == i(d, "id")).stream().map(w -> i(w, "goodsId")).distinct()
                    .forEach(g -> l.add(goods(db, d, g)));
            return ok(o("goodList", l));
        });
        b.on("appRepair/updateGoodsWayByCode", r -> {
            for (String kv : r.s("goodsWayList").split(",")) {
                String[] x = kv.split("-");
                JsonObject w = db.one("goodsWays", "id", x[0].trim());
                if (w != null) {
                    // statue 1 fills the way up, 2 empties it, 0 keeps the residue sent
                    w.addProperty("goodswayResidue", "1".equals(r.s("statue")) ? i(w, "goodswayVolume")
                            : "2".equals(r.s("statue")) ? 0 : Integer.parseInt("0" + (x.length > 1 ? x[1].trim() : "")));
                    w.addProperty("updateDate", Store.now());
                }
            }
            return o("errcode", 0, "errmsg", "操作成功");
        });
        b.on("appRepair/updateRepairBag", r -> {
            JsonObject w = db.one("goodsWays", "id", r.s("goodsWayId"));
            if (w == null) {
                return fail(-1, "货道不存在");
            }
            if (db.one("bags", "code", r.s("code")) != null) {
                return fail(-1, "此袋子已经上货，不可以再次上货");
            }
            if (i(w, "goodswayResidue") >= i(w, "goodswayVolume")) {
                return fail(-1, "货道已满");
            }
            db.add("bags", o("code", r.s("code"), "goodsWayId", i(w, "id"), "goodsId", r.i("goodsId"), "time", Store.now()));
            w.addProperty("goodswayResidue", i(w, "goodswayResidue") + 1);
            return o("errcode", 0, "errmsg", "上货成功");
        });
        b.on("appRepair/updateDecreaseBag", r -> {
            JsonObject w = db.one("goodsWays", "id", r.s("goodsWayId"));
            if (w == null || i(w, "goodswayResidue") <= 0) {
                return fail(-1, "货道已空");
            }
            w.addProperty("goodswayResidue", i(w, "goodswayResidue") - 1);
            return o("errcode", 0, "errmsg", "减少成功");
        });
        BackEnd.Action clearWays = r -> {
            JsonObject d = db.one("devices", "mainboard", r.s("mainboardId"));
            if (d == null) {
                return fail(-1, "设备不存在");
            }
            db.where("goodsWays", w -> i(w, "vendingId") == i(d, "id")).forEach(w -> w.addProperty("goodswayResidue", 0));
            db.t("bags").removeIf(x -> db.where("goodsWays", w -> i(w, "vendingId") == i(d, "id")).stream()
                    .anyMatch(w -> i(w, "id") == i(x, "goodsWayId")));
            return o("errcode", 0, "errmsg", "清空成功", "data", null);
        };
        b.on("appRepair/deleteRepairWay", clearWays);
        b.on("appRepair/oneClickClearance", clearWays);

        // upkeep records
        b.on("appMaintenanceRecord/getMaintenanceRecordList", r -> ok(o("list", page(named(db, db.where("maintenance",
                m -> like(m, r.s("title"), "maintenanceTitle", "maintenanceDetails"))), r.page()))));
        b.on("appMaintenanceRecord/getMaintenanceRecordById", r -> {
            JsonObject m = db.one("maintenance", "id", r.s("id"));
            return m == null ? fail(-1, "记录不存在") : ok(named(db, java.util.Collections.singletonList(m)).get(0));
        });
        b.on("appMaintenanceRecord/addMaintenanceRecord", r -> {
            if (db.one("devices", "id", r.s("deviceId")) == null) {
                return fail(-1, "设备不存在");
            }
            db.add("maintenance", o("deviceId", r.i("deviceId"), "userId", r.i("u"), "imageUrl", r.s("imageUrl"),
                    "maintenanceTitle", r.s("maintenanceTitle"), "maintenanceDetails", r.s("maintenanceDetails"),
                    "maintenanceStart", r.s("maintenanceStart"), "maintenanceEnd", r.s("maintenanceEnd"), "createTime", Store.now()));
            return o("errcode", 0, "errmsg", "添加成功");
        });

        // problem feedback
        b.on("deviceProblem/problemList", r -> ok(page(problems(db, db.where("problems",
                p -> like(p, r.s("keyWords"), "title", "describe", "submitName"))), r.page())));
        b.open("deviceProblem/deviceProlem", r -> {
            JsonObject p = db.one("problems", "id", r.s("id"));
            return p == null ? fail(-1, "问题不存在") : ok(problems(db, java.util.Collections.singletonList(p)).get(0));
        });
        b.open("deviceProblem/addDeviceProlem", r -> {
            if ("1".equals(r.s("type")) && db.one("devices", "id", r.s("deviceId")) == null) {
                return fail(-1, "请选择设备");
            }
            db.add("problems", o("deviceId", r.i("deviceId"), "title", r.s("title"), "describe", r.s("describe"), "type", r.s("type"),
                    "image", r.s("image"), "submitId", r.i("submitId"), "submitName", r.s("submitName"), "submitDate", Store.now(), "treatmentPlan", "0"));
            return o("errcode", 0, "errmsg", "提交成功", "data", null);
        });
        b.open("deviceProblem/updateDeviceProlem", r -> {
            JsonObject p = db.one("problems", "id", r.s("id"));
            if (p == null) {
                return fail(-1, "问题不存在");
            }
            for (String f : new String[]{"treatmentDescribe", "treatmentImg", "treatmentName", "treatmentPlan"}) {
                p.addProperty(f, r.s(f));
            }
            p.addProperty("treatmentId", r.i("treatmentId"));
            p.addProperty("treatmentDate", Store.now());
            return o("errcode", 0, "errmsg", "处理成功", "data", null);
        });
    }

    /** A device with what its answers show of others: org and unit names, type title, its doors. */
    static JsonObject dev(Store db, JsonObject d) {
        if (d == null) {
            return null;
        }
        JsonObject x = d.deepCopy();
        x.addProperty("orgName", s(db.one("orgs", "id", s(d, "orgId")), "title"));
        x.addProperty("unitName", s(db.one("units", "id", s(d, "unitId")), "unit_name"));
        x.addProperty("typeTitle", s(db.one("deviceTypes", "id", s(d, "typeId")), "title"));
        JsonArray ins = new JsonArray();
        for (JsonElement e : d.has("ins") ? d.getAsJsonArray("ins") : new JsonArray()) {
            JsonObject in = e.getAsJsonObject().deepCopy();
            in.addProperty("device_id", i(d, "id"));
            in.addProperty("retrieveTitle", s(db.one("retrieveTypes", "id", s(in, "type_id")), "title"));
            ins.add(in);
        }
        x.add("deviceIns", ins);
        return x;
    }

    /** The devices of the caller's organisation, by search text and unit. */
    static List<JsonObject> devices(Store db, BackEnd.Req r, String text, String unit) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : db.t("devices")) {
            JsonObject x = dev(db, d);
            if ((r.user == null || !r.user.has("organizationId") || i(d, "orgId") == i(r.user, "organizationId"))
                    && Store.eq(d, "unitId", unit) && like(x, text, "deviceName", "address", "mainboard", "unitName")) {
                l.add(x);
            }
        }
        return l;
    }

    static JsonElement door(Store db, BackEnd.Req r, String command, int state) {
        JsonObject d = db.one("devices", "id", r.s("deviceId"));
        if (d == null) {
            return fail(-1, "设备不存在");
        }
        for (JsonElement e : d.getAsJsonArray("ins")) {
            if (state >= 0 && s(e.getAsJsonObject(), "inner_order").equals(r.s("inner_order"))) {
                e.getAsJsonObject().addProperty("status", state);
            }
        }
        db.add("commands", o("deviceId", i(d, "id"), "inner_order", r.s("inner_order"), "command", command, "time", Store.now()));
        return o("errcode", 0, "errmsg", "指令已下发", "data", null);
    }

    /** A device's doors, one for each kind of waste in the comma list, keeping what is in those it had. */
    static JsonArray bins(Store db, JsonObject d, String kinds) {
        JsonArray old = d.has("ins") ? d.getAsJsonArray("ins") : new JsonArray(), ins = new JsonArray();
        for (String t : split(kinds)) {
            int n = ins.size();
            JsonObject in = n < old.size() ? old.get(n).getAsJsonObject() : o("id", i(d, "id") * 100 + n + 1, "inner_order", n + 1,
                    "capacity", i(db.one("deviceTypes", "id", s(d, "typeId")), "capacity"), "weight", 0, "status", 0, "temperature", 20);
            in.addProperty("type_id", Integer.parseInt(t));
            ins.add(in);
        }
        return ins;
    }

    /** One kind of goods in a machine: its stock summed over the goods ways that hold it. */
    static JsonObject goods(Store db, JsonObject d, int goodsId) {
        JsonObject g = db.one("goods", "id", goodsId);
        int residue = 0, volume = 0;
        for (JsonObject w : db.where("goodsWays", x -> i(x, "vendingId") == i(d, "id") && i(x, "goodsId") == goodsId)) {
            residue += i(w, "goodswayResidue");
            volume += i(w, "goodswayVolume");
        }
        return o("goodsId", goodsId, "goodsName", s(g, "goodsName"), "goodsPrice", i(g, "score"), "goodsImage", s(g, "imgUrl"), "goodsType", s(g, "goodsType"),
                "goodsVolume", residue, "goodsCapacity", volume);
    }

    static List<JsonObject> named(Store db, List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : l) {
            JsonObject x = m.deepCopy();
            x.addProperty("deviceName", s(db.one("devices", "id", s(m, "deviceId")), "deviceName"));
            x.addProperty("userName", s(db.one("users", "id", s(m, "userId")), "trueName"));
            out.add(x);
        }
        out.sort(Comparator.comparing((JsonObject x) -> i(x, "id")).reversed());
        return out;
    }

    static List<JsonObject> problems(Store db, List<JsonObject> l) {
        List<JsonObject> out = named(db, l);
        for (JsonObject p : out) {
            p.add("imgList", Store.json(split(s(p, "image"))));
            p.add("treatmentImgList", Store.json(split(s(p, "treatmentImg"))));
        }
        return out;
    }

    static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split(",")) {
            if (!x.trim().isEmpty()) {
                l.add(x.trim());
            }
        }
        return l;
    }

    static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!s(o, k).isEmpty()) {
                return s(o, k);
            }
        }
        return "";
    }
}
