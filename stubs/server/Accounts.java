// Stand-in for the app's back end: the start and account actions (version, guide and login pictures,
// manager and shop login, phone codes, registration, passwords, faces, photo upload), and the collection
// server that the statistics part (com.mivaro.statistics.upload) reports to.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Store.fail;
import static server.Store.i;
import static server.Store.o;
import static server.Store.ok;
import static server.Store.pick;
import static server.Store.s;

class Accounts {

    static final String LOGIN_FIELDS = "id,name,password,trueName,sex,mobile,email,tel,organizationId,departmentId,positionId,roleId,createTime,createrId,status,token";

    static void register(BackEnd b) {
        Store db = b.db;
        b.open("checkApp/selectVersion", r -> {
            JsonObject v = db.t("version").get(0);
            return ok(o("versonVo", o("versionCode", i(v, "versionCode"), "versionName", s(v, "versionName"),
                    "details", s(v, "details"), "isUpdate", i(v, "isUpdate"), "downloadUrl", r.url(s(v, "file")))));
        });
        // guide pages (0), login background (1), home pictures (2)
        String[] ads = {"homePage/getHomePageAdsGuide", "homePage/getHomePageLogin", "homePage/getHomePageAds"};
        for (int n = 0; n < ads.length; n++) {
            final int type = n;
            b.open(ads[n], r -> ok(o("adsHomeList", db.where("ads", a -> i(a, "type") == type))));
        }
        b.open("loginPost", r -> {
            JsonObject u = db.one("users", "name", r.s("userName"));
            if (u == null || !s(u, "password").equals(r.s("passWord"))) {
                return fail(-1, "用户名或密码错误");
            }
            if (!u.has("token")) {
                u.addProperty("token", Store.newToken());
            }
            JsonObject data = pick(u, LOGIN_FIELDS);
            data.add("organization", db.one("orgs", "id", s(u, "organizationId")));
            data.add("menuList", Store.json(db.t("menus")));
            return o("errcode", 0, "errmsg", "登录成功", "data", data);
        });
        b.open("sellerAppLogin/login", r -> {
            JsonObject u = db.one("sellers", "userName", r.s("userName"));
            if (u == null || !s(u, "passWord").equals(r.s("passWord"))) {
                return fail(-1, "用户名或密码错误");
            }
            if (!u.has("token")) {
                u.addProperty("token", Store.newToken());
            }
            JsonObject seller = pick(u, "id,title,address,mobile,owner,score");
            seller.add("menuList", Store.json(db.t("shopMenus")));
            return o("errcode", 0, "errmsg", "登录成功", "data", o("token", s(u, "token"), "seller", seller));
        });

        // phone codes: "sent" by keeping them in the sms table, where a test finds them
        b.on("checkApp/phoneDx", r -> sms(db, r.s("phone")));
        b.open("sellerAppHome/sendAppCode", r -> db.one("sellers", "mobile", r.s("mobile")) == null
                ? fail(-1, "该手机号未绑定商户") : sms(db, r.s("mobile")));
        b.open("phonepwd", r -> {
            if (db.one("users", "mobile", r.s("phone")) == null) {
                return fail(-1, "该手机号未注册");
            }
            sms(db, r.s("phone"));
            return ok(o("phone", r.s("phone")));
        });
        b.open("smsUpdateUserPwd", r -> {
            JsonObject u = db.one("users", "mobile", r.s("phone"));
            if (u == null || !codeOk(db, r.s("phone"), r.s("code"))) {
                return fail(-1, "验证码错误");
            }
            u.addProperty("password", r.s("newPwd"));
            u.remove("token");
            return ok(null);
        });
        b.open("sellerAppHome/updatePassWord", r -> {
            JsonObject u = db.one("sellers", "mobile", r.s("mobile"));
            if (u == null || !codeOk(db, r.s("mobile"), r.s("code"))) {
                return fail(-1, "验证码错误");
            }
            u.addProperty("passWord", r.s("password"));
            u.remove("token");
            return ok(null);
        });
        b.on("updateUserPwd", r -> {
            if (!s(r.user, "password").equals(r.s("oldPwd"))) {
                return fail(-1, "原密码错误");
            }
            r.user.addProperty("password", r.s("newPwd"));
            return ok(null);
        });

        // residents registered by a manager
        b.on("checkApp/sceneList", r -> ok(o("sceneList", db.t("scenes"))));
        BackEnd.Action units = r -> ok(o("unitList", db.where("units", u -> Store.eq(u, "org", r.s("orgId")))));
        b.on("checkApp/getunitList", units);
        b.on("engineRegApp/getunitList", units);
        b.on("checkApp/customerAdd", r -> {
            if (!codeOk(db, r.s("phone"), r.s("code"))) {
                return fail(-1, "验证码错误");
            }
            if (db.one("customers", "mobile", r.s("phone")) != null) {
                return fail(-1, "该手机号已注册");
            }
            JsonObject unit = db.one("units", "id", r.s("unitId"));
            db.add("customers", o("username", r.s("username"), "nick", r.s("nick"), "mobile", r.s("phone"),
                    "sex", r.i("sex"), "serialNumber", r.s("serialCard"), "cardNumber", r.s("serialCard"),
                    "unitId", r.i("unitId"), "unitName", s(unit, "unit_name"), "address", r.s("address"),
                    "scene", r.i("scene"), "org_id", r.i("orgId"), "score", 0, "status", 1, "origin", 2,
                    "createTime", Store.now(), "hasFace", false));
            return o("errcode", 0, "errmsg", "注册成功", "data", null);
        });

        // faces: type 1 the signed-in manager, 0 a resident
        b.on("checkAdminIsHaveFace", r -> {
            JsonObject who = face(db, r);
            return who == null ? fail(-1, "用户不存在") : ok(o("isHaveFace", who.has("hasFace") && who.get("hasFace").getAsBoolean()));
        });
        b.on("deleteFaceAdmin", r -> {
            JsonObject who = face(db, r);
            if (who == null) {
                return fail(-1, "用户不存在");
            }
            who.addProperty("hasFace", false);
            return o("errcode", 0, "errmsg", "删除成功");
        });
        b.on("anBoard/registeredFaceByApp", r -> {
            // a resident (type 0) is known by the phone the screen sends; a manager (type 1) by id
            JsonObject who = "1".equals(r.s("type")) ? face(db, r) : db.one("customers", "mobile", r.s("mobile"));
            if (who == null) {
                return fail(-1, "用户不存在");
            }
            who.addProperty("hasFace", true);
            return o("errcode", 0, "errmsg", "人脸注册成功");
        });

        b.open("uploadPhotos/uploadFileList", r -> {
            if (r.files.isEmpty()) {
                return fail(-1, "没有上传文件");
            }
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                urls.add(r.url(db.putFile(f.getKey(), f.getValue())));
            }
            return ok(urls);
        });

        // statistics: the device's settings, then its reports kept as sent
        b.open("cloudytrace/setting.do", r -> {
            db.add("statDevices", o("sys_data", r.s("sys_data"), "ip", r.ip, "time", Store.now()));
            JsonObject set = db.t("statSettings").get(0).deepCopy();
            set.addProperty("ip", r.ip);
            return set;
        });
        b.open("cloudytrace/upload.do", r -> {
            JsonObject x = r.p.deepCopy();
            x.addProperty("time", Store.now());
            db.add("statUploads", x);
            return o("errcode", 0, "errmsg", "ok");
        });
        b.open("cloudytrace/logfile.do", r -> {
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                db.add("statUploads", o("type", "logfile", "sys_data", r.s("sys_data"), "file", db.putFile(f.getKey(), f.getValue()), "time", Store.now()));
            }
            return o("errcode", r.files.isEmpty() ? -1 : 0, "errmsg", r.files.isEmpty() ? "no file" : "ok");
        });
    }

    static JsonObject face(Store db, BackEnd.Req r) {
        return db.one("1".equals(r.s("type")) ? "users" : "customers", "id", r.any("u", "customerId"));
    }

    static JsonElement sms(Store db, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return fail(-1, "手机号格式不正确");
        }
        db.add("sms", o("phone", phone, "code", String.valueOf(100000 + new Random().nextInt(900000)), "time", Store.now()));
        return o("errcode", 0, "errmsg", "验证码已发送", "data", o());
    }

    /** The code matches the last one sent to the phone. */
    static boolean codeOk(Store db, String phone, String code) {
        String last = null;
        for (JsonObject m : db.t("sms")) {
            if (s(m, "phone").equals(phone)) {
                last = s(m, "code");
            }
        }
        return last != null && last.equals(code);
    }
}
