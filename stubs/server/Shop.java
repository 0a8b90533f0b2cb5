// Stand-in for the app's back end: the shop side (a shop's goods and their audit, residents' exchange
// orders paid in score, the shop's score, settlement code, reports and messages).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static server.Store.fail;
import static server.Store.i;
import static server.Store.like;
import static server.Store.o;
import static server.Store.ok;
import static server.Store.page;
import static server.Store.pick;
import static server.Store.s;

class Shop {

    /** Order states: 0 waiting to be exchanged, 1 exchanged, 2 cancelled. */
    static final String[] STATE = {"待兑换", "已兑换", "已取消"};
    /** Sort orders of the passed goods' tabs: default, most sold, most in stock, most points. */
    static final String[] SORT = {"id", "changeNumber", "surplus", "score"};
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    static void register(BackEnd b) {
        Store db = b.db;
        b.on("sellerAppHome/getSeller", r -> ok(pick(seller(db, r), "id,title,owner,mobile,score,proviceId,proviceName,cityId,cityName,"
                + "areaId,areaName,address,gaode,gaodeaddress,remark,createTime,type,orgId")));
        b.on("SellerAppSettlement/SellerAppCode", r -> {
            JsonObject sl = seller(db, r);
            sl.addProperty("encryptionId", Store.newToken());
            return ok(o("encryptionId", s(sl, "encryptionId"), "score", i(sl, "score"), "money", i(sl, "score") / 100.0));
        });

        // goods
        b.on("sellerAppGoods/sellerAppListPageGoods", r -> {
            List<JsonObject> l = db.where("shopGoods", g -> s(g, "sellerId").equals(r.s("sellerId")) && Store.eq(g, "auditStatus", r.s("auditType"))
                    && like(g, r.s("keyWord"), "goodsName"));
            String key = SORT[Math.max(0, Math.min(3, r.i("state")))];
            l.sort(Comparator.comparing((JsonObject g) -> i(g, key)).reversed());
            return ok(o("list", page(l, r.page())));
        });
        b.on("sellerAppGoods/sellerAppAddGoods", r -> {
            if (r.s("goodsName").isEmpty() || r.i("score") <= 0) {
                return fail(-1, "请填写商品名称和积分");
            }
            JsonObject g = db.add("shopGoods", o("sellerId", r.i("sellerId"), "changeNumber", 0, "notPass", "", "auditUserName", ""));
            return edit(r, g, "添加成功,等待审核");
        });
        b.on("sellerAppGoods/sellerAppEditGoods", r -> {
            JsonObject g = goods(db, r, "id");
            return g == null ? fail(-1, "商品不存在") : edit(r, g, "修改成功,等待审核");
        });
        b.on("sellerAppGoods/sellerAppDelGoods", r -> {
            JsonObject g = goods(db, r, "id");
            return g == null || !db.t("shopGoods").remove(g) ? fail(-1, "商品不存在") : o("errcode", 0, "errmsg", "删除成功", "data", null);
        });
        b.on("sellerAppGoods/sellersSale", r -> {
            JsonObject c = Checks.customer(db, r.s("cardNum"));
            if (c == null) {
                return fail(-1, "未找到该居民");
            }
            List<JsonObject> l = pick(db.where("shopGoods", g -> s(g, "sellerId").equals(r.s("sellerId")) && i(g, "auditStatus") == 1),
                    "id,imgUrl,goodsName,surplus,score");
            l.forEach(g -> g.addProperty("surplus", s(g, "surplus")));
            return ok(o("customer", c, "goodsList", page(l, r.page())));
        });
        b.on("sellerAppGoods/addExchangeOrder", r -> {
            JsonObject g = goods(db, r, "goodsId");
            JsonObject c = db.one("customers", "id", r.s("customerId"));
            if (g == null || c == null || i(g, "surplus") <= 0) {
                return fail(-1, g == null || c == null ? "商品或居民不存在" : "商品已售完");
            }
            if (i(c, "score") < i(g, "score")) {
                return fail(-1, "居民积分不足");
            }
            c.addProperty("score", i(c, "score") - i(g, "score"));
            JsonObject sl = db.one("sellers", "id", s(g, "sellerId"));
            sl.addProperty("score", i(sl, "score") + i(g, "score"));
            JsonObject x = order(db, g, c, 1);
            news(db, x, c, "当面兑换了" + s(g, "goodsName"));
            return o("errcode", 0, "errmsg", "兑换成功", "data", null);
        });

        // exchange orders
        b.on("sellerAppExchange/sellerAppListPageExchange", r -> ok(o("list", page(pick(orders(db, r.s("sellerId"),
                x -> Store.eq(x, "state", r.s("state")) && like(x, r.s("keyWord"), "exchangeNo", "orderNo", "goodsName", "userMobile")),
                "id,imgUrl,orderNo,goodsName,surplus,state,userMobile,address,score,exchangeNo"), r.page()))));
        b.on("sellerAppExchange/sellerAppExchangeByExchangeNo", r -> {
            List<JsonObject> l = orders(db, r.s("sellerId"), x -> s(x, "exchangeNo").equals(r.s("exchangeNo")));
            return l.isEmpty() ? fail(-1, "兑换码不存在") : ok(l.get(0));
        });
        b.on("sellerAppExchange/getExchangeById", r -> {
            // type 1: opened from the shop's order news (whose id is its order's); the order's news are then read
            if (r.i("type") == 1) {
                db.where("shopNews", n -> s(n, "sellerUserId").equals(r.s("sellerId")) && s(n, "exchangeId").equals(r.s("exchangeId")))
                        .forEach(n -> n.addProperty("lookUp", 1));
            }
            List<JsonObject> l = orders(db, r.s("sellerId"), x -> s(x, "id").equals(r.s("exchangeId")));
            return l.isEmpty() ? fail(-1, "订单不存在") : ok(l.get(0));
        });
        b.on("sellerAppExchange/inputExchange", r -> {
            JsonObject x = db.one("exchanges", "id", r.s("exchangeId"));
            if (x == null || !s(x, "sellerUserId").equals(r.s("sellerId")) || !s(x, "exchangeNo").equals(r.s("exchangeNo"))) {
                return fail(-1, "兑换码不正确");
            }
            if (i(x, "state") != 0) {
                return fail(-1, "该订单" + STATE[i(x, "state")]);
            }
            x.addProperty("state", 1);
            x.addProperty("exchangeTime", Store.now());
            JsonObject sl = db.one("sellers", "id", s(x, "sellerUserId"));
            sl.addProperty("score", i(sl, "score") + i(x, "score"));
            news(db, x, db.one("customers", "id", s(x, "createUserId")), "订单已兑换");
            return o("errcode", 0, "errmsg", "兑换成功", "data", null);
        });
        b.on("sellerAppExchange/cancelOrder", r -> {
            JsonObject x = db.one("exchanges", "id", r.s("exchangeId"));
            if (x == null || !s(x, "sellerUserId").equals(r.s("sellerId")) || i(x, "state") != 0) {
                return fail(-1, x == null ? "订单不存在" : "该订单不能取消");
            }
            x.addProperty("state", 2);
            JsonObject c = db.one("customers", "id", s(x, "createUserId"));
            if (c != null) {
                c.addProperty("score", i(c, "score") + i(x, "score"));
            }
            JsonObject g = db.one("shopGoods", "id", s(x, "goodsId"));
            if (g != null) {
                g.addProperty("surplus", i(g, "surplus") + 1);
                g.addProperty("changeNumber", Math.max(0, i(g, "changeNumber") - 1));
            }
            news(db, x, c, "订单已取消");
            return o("errcode", 0, "errmsg", "订单已取消", "data", null);
        });

        // score and reports over exchanged orders
        b.on("sellerAppHome/getSellerList", r -> scores(db, r, db.where("exchanges", x -> s(x, "sellerUserId").equals(r.s("sellerId"))
                && i(x, "state") == 1), "exchangeTime", "goodsName", 1));
        b.on("sellerAppHome/listConsumption", r -> scores(db, r, db.where("settlements", x -> s(x, "sellerId").equals(r.s("sellerId"))),
                "time", null, 2));
        b.on("sellerAppHome/getDayListReport", r -> {
            String day = DAY.format(parse(r.s("time").replace('/', '-')));
            JsonObject rep = report(db, r.s("sellerId"), day, day);
            return ok(o("listAllScore", i(rep, "score"), "listAllPrice", i(rep, "price"), "listAllOrder", i(rep, "order"), "listAllUser", i(rep, "user")));
        });
        b.on("sellerAppHome/getWeek", r -> {
            // the last 8 weeks by the month they start in, oldest first; a week is "0" (no report yet) until it is over
            Map<String, JsonObject> months = new LinkedHashMap<>();
            Calendar c = monday(new Date());
            c.add(Calendar.DAY_OF_MONTH, -7 * 7);
            String thisMonth = new SimpleDateFormat("yyyy/MM").format(new Date());
            for (int n = 0; n < 8; n++) {
                String start = DAY.format(c.getTime());
                String month = new SimpleDateFormat("yyyy/MM").format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 6);
                JsonObject m = months.computeIfAbsent(month, k -> o("id", k, "state", k.equals(thisMonth) ? 1 : 0, "details", new com.google.gson.JsonArray()));
                m.getAsJsonArray("details").add(o("id", c.get(Calendar.WEEK_OF_YEAR), "title", "第" + c.get(Calendar.WEEK_OF_YEAR) + "周", "startTime", start,
                        "endTime", DAY.format(c.getTime()), "time", start + "~" + DAY.format(c.getTime()), "state", n == 7 ? "0" : "1"));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return ok(o("listAllWeek", new ArrayList<>(months.values())));
        });
        b.on("sellerAppHome/getWeekByTime", r -> {
            Calendar c = monday(parse(r.s("time")));
            String start = DAY.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 6);
            JsonObject rep = report(db, r.s("sellerId"), start, DAY.format(c.getTime()));
            return ok(o("id", c.get(Calendar.WEEK_OF_YEAR), "title", "第" + c.get(Calendar.WEEK_OF_YEAR) + "周", "startTime", start,
                    "endTime", DAY.format(c.getTime()), "time", start + "~" + DAY.format(c.getTime()),
                    "state", start.equals(DAY.format(monday(new Date()).getTime())) ? 1 : 0, "weekScore", s(rep, "score"),
                    "weekPrice", s(rep, "price"), "weekOrder", s(rep, "order"), "weekUser", s(rep, "user")));
        });
        b.on("sellerAppHome/getMonthTime", r -> {
            Map<String, JsonObject> years = new LinkedHashMap<>();
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            for (int n = 0; n < 12; n++) {
                String[] m = month(c);
                JsonObject y = years.computeIfAbsent(m[0].substring(0, 4), k -> o("id", Integer.parseInt(k), "details", new com.google.gson.JsonArray()));
                y.getAsJsonArray("details").add(o("id", c.get(Calendar.MONTH) + 1, "title", m[0].substring(0, 7), "startMonth", m[0], "endMonth", m[1]));
                c.add(Calendar.MONTH, -1);
            }
            return ok(o("listAllScore", new ArrayList<>(years.values())));
        });
        b.on("sellerAppHome/getMonthReport1", r -> {
            Calendar c = Calendar.getInstance();
            c.setTime(parse(r.s("time")));
            c.set(Calendar.DAY_OF_MONTH, 1);
            String[] m = month(c);
            JsonObject rep = report(db, r.s("sellerId"), m[0], m[1]);
            return ok(o("month", m[0].substring(0, 7), "monthStart", m[0], "monthEnd", m[1], "monthScore", s(rep, "score"),
                    "monthPrice", s(rep, "price"), "monthOrder", s(rep, "order"), "monthUser", s(rep, "user")));
        });

        // messages: order news of the shop, system notices read per shop
        b.on("news/getOrderList", r -> {
            List<JsonObject> l = db.where("shopNews", x -> s(x, "sellerUserId").equals(r.s("sellerId")));
            l.sort(Comparator.comparing((JsonObject x) -> i(x, "id")).reversed());
            // a news item goes out under its order's id: the app opens, redeems and cancels the order with it
            return ok(o("list", page(pick(l, "id=exchangeId,exchangeNo,createTime,goodsId,goodsName,sellerUserId,state,stateName,score,"
                    + "createUserId,content,createUserName,orderNo,lookUp"), r.page())));
        });
        b.on("news/getSysMg", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : db.where("messages", m -> "sys".equals(s(m, "kind")))) {
                JsonObject x = pick(m, "id,create_time,title,content,context=content");
                int read = read(db, r.s("sellerId"), i(m, "id")) ? 1 : 0;
                x.addProperty("look_up", read);
                x.addProperty("cLookUp", read);
                l.add(x);
            }
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "create_time")).reversed());
            return ok(o("list", page(l, r.page())));
        });
        b.on("news/getSysMessage", r -> {
            JsonObject m = db.one("messages", "id", r.s("id"));
            if (m == null) {
                return fail(-1, "消息不存在");
            }
            if (!read(db, r.s("sellerId"), i(m, "id"))) {
                db.add("shopReads", o("sellerId", r.i("sellerId"), "messageId", i(m, "id")));
            }
            JsonObject x = pick(m, "id,create_time,title,content");
            x.addProperty("look_up", 1);
            return ok(x);
        });
        b.on("news/allNews", r -> {
            db.where("shopNews", x -> s(x, "sellerUserId").equals(r.s("sellerId"))).forEach(x -> x.addProperty("lookUp", 1));
            for (JsonObject m : db.where("messages", m -> "sys".equals(s(m, "kind")) && !read(db, r.s("sellerId"), i(m, "id")))) {
                db.add("shopReads", o("sellerId", r.i("sellerId"), "messageId", i(m, "id")));
            }
            return o("errcode", 0, "errmsg", "已全部标为已读", "data", null);
        });
    }

    static JsonObject seller(Store db, BackEnd.Req r) {
        return db.one("sellers", "id", r.s("sellerId").isEmpty() ? s(r.user, "id") : r.s("sellerId"));
    }

    /** One of the shop's own goods. */
    static JsonObject goods(Store db, BackEnd.Req r, String key) {
        JsonObject g = db.one("shopGoods", "id", r.s(key));
        return g != null && s(g, "sellerId").equals(r.s("sellerId")) ? g : null;
    }

    static JsonElement edit(BackEnd.Req r, JsonObject g, String msg) {
        g.addProperty("goodsName", r.s("goodsName"));
        g.addProperty("score", r.i("score"));
        g.addProperty("surplus", r.i("surplus"));
        g.addProperty("imgUrl", r.s("imgUrl"));
        g.addProperty("auditStatus", 0);
        g.addProperty("auditCreateTime", Store.now());
        return o("errcode", 0, "errmsg", msg, "data", null);
    }

    /** An exchange order of a resident for a shop's goods; state 1 when done at once. */
    static JsonObject order(Store db, JsonObject g, JsonObject c, int state) {
        g.addProperty("surplus", i(g, "surplus") - 1);
        g.addProperty("changeNumber", i(g, "changeNumber") + 1);
        return db.add("exchanges", o("exchangeNo", String.valueOf(10000000 + new Random().nextInt(90000000)),
                "orderNo", "E" + System.currentTimeMillis(), "createTime", Store.now(), "exchangeTime", state == 1 ? Store.now() : "",
                "goodsId", i(g, "id"), "sellerUserId", i(g, "sellerId"), "createUserId", i(c, "id"), "state", state,
                "score", i(g, "score"), "deductionScore", i(g, "score")));
    }

    /** A shop's orders with what the order screens show of goods, resident and shop. */
    static List<JsonObject> orders(Store db, String seller, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : db.where("exchanges", x -> s(x, "sellerUserId").equals(seller))) {
            JsonObject y = x.deepCopy();
            JsonObject g = db.one("shopGoods", "id", s(x, "goodsId"));
            JsonObject c = db.one("customers", "id", s(x, "createUserId"));
            y.addProperty("goodsName", s(g, "goodsName"));
            y.addProperty("imgUrl", s(g, "imgUrl"));
            y.addProperty("surplus", s(g, "surplus"));
            y.addProperty("stateName", STATE[i(x, "state")]);
            y.addProperty("nick", s(c, "nick"));
            y.addProperty("userMobile", s(c, "mobile"));
            y.addProperty("address", s(c, "address"));
            y.addProperty("sellerMobile", s(db.one("sellers", "id", seller), "mobile"));
            if (p.test(y)) {
                l.add(y);
            }
        }
        l.sort(Comparator.comparing((JsonObject x) -> i(x, "id")).reversed());
        return l;
    }

    static void news(Store db, JsonObject x, JsonObject c, String content) {
        JsonObject n = pick(x, "exchangeNo,goodsId,sellerUserId,state,score,createUserId,orderNo");
        n.addProperty("exchangeId", i(x, "id"));
        n.addProperty("goodsName", s(db.one("shopGoods", "id", s(x, "goodsId")), "goodsName"));
        n.addProperty("stateName", STATE[i(x, "state")]);
        n.addProperty("createUserName", s(c, "nick"));
        n.addProperty("content", s(c, "nick") + content);
        n.addProperty("createTime", Store.now());
        n.addProperty("lookUp", 0);
        db.add("shopNews", n);
    }

    static boolean read(Store db, String seller, int message) {
        return !db.where("shopReads", x -> s(x, "sellerId").equals(seller) && i(x, "messageId") == message).isEmpty();
    }

    /** A score list by day: income from exchanged orders (state 1) or settlements paid out (state 2). */
    static JsonElement scores(Store db, BackEnd.Req r, List<JsonObject> rows, String timeField, String titleField, int state) {
        JsonObject sl = seller(db, r);
        int in = 0, out = 0;
        for (JsonObject x : db.where("exchanges", x -> s(x, "sellerUserId").equals(s(sl, "id")) && i(x, "state") == 1)) {
            in += i(x, "score");
        }
        for (JsonObject x : db.where("settlements", x -> s(x, "sellerId").equals(s(sl, "id")))) {
            out += i(x, "score");
        }
        rows.sort(Comparator.comparing((JsonObject x) -> s(x, timeField)).reversed());
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject x : page(rows, r.page())) {
            JsonObject d = days.computeIfAbsent(s(x, timeField).substring(0, 10), k -> o("time", k, "details", new com.google.gson.JsonArray()));
            String title = titleField == null ? "积分结算" : s(db.one("shopGoods", "id", s(x, "goodsId")), titleField);
            d.getAsJsonArray("details").add(o("title", title, "score", i(x, "score"), "state", state, "statue", state));
        }
        return ok(o("allScore", i(sl, "score"), "sellerCountScore", in, "consumptionScore", out, "list", new ArrayList<>(days.values())));
    }

    /** Score, money, orders and residents of a shop's exchanged orders between two days. */
    static JsonObject report(Store db, String seller, String from, String to) {
        int score = 0, n = 0;
        Set<String> users = new HashSet<>();
        for (JsonObject x : db.where("exchanges", x -> s(x, "sellerUserId").equals(seller) && i(x, "state") == 1)) {
            String day = s(x, "exchangeTime").length() >= 10 ? s(x, "exchangeTime").substring(0, 10) : "";
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                score += i(x, "score");
                n++;
                users.add(s(x, "createUserId"));
            }
        }
        return o("score", score, "price", score / 100, "order", n, "user", users.size());
    }

    static Date parse(String day) {
        try {
            return day.isEmpty() ? new Date() : DAY.parse(day);
        } catch (java.text.ParseException e) {
            return new Date();
        }
    }

    static Calendar monday(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c;
    }

    /** First and last day of the month a calendar on its first day is in. */
    static String[] month(Calendar first) {
        Calendar c = (Calendar) first.clone();
        String start = DAY.format(c.getTime());
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new String[]{start, DAY.format(c.getTime())};
    }
}
