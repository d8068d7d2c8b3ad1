// Stand-in for the app's community server (the real one can't be had): JDK only, state in memory.
// Run: java stubs/server/CommunityServer.java PORT [VERSION]   (binds 127.0.0.1:PORT; publishes app VERSION, V1.0.1 when absent)
// Seeded owner: phone 13800138000, password 123456 (bound to 龙溪花园 1栋 1单元 1201).
// Verification codes are printed on standard output ("verifycode PHONE CODE"), standing in for the SMS.
// Paths are matched after "/community/api/" whatever the host; pictures are served under /pic/.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommunityServer {

    static class Fail extends RuntimeException {
        Fail(String m) { super(m); }
    }

    static class Owner {
        String phone, pass, sipPass;
        BigDecimal balance = new BigDecimal("0.00");
        int points, callTime;
        String room;                                    // current room (changecell)
        List<Map<String, Object>> houses = new ArrayList<>(), coupons = new ArrayList<>(),
                orders = new ArrayList<>(), records = new ArrayList<>();
    }

    static final SecureRandom RND = new SecureRandom();
    static final Map<String, Owner> owners = new LinkedHashMap<>(), sessions = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final List<Map<String, Object>> streets = new ArrayList<>(), cells = new ArrayList<>(), buildings = new ArrayList<>(),
            units = new ArrayList<>(), rooms = new ArrayList<>(), bills = new ArrayList<>(), prepay = new ArrayList<>(),
            prepaid = new ArrayList<>(), notices = new ArrayList<>(), doors = new ArrayList<>(), devices = new ArrayList<>(),
            shop = new ArrayList<>(), passes = new ArrayList<>(), suggests = new ArrayList<>();
    static int seq = 0;
    static Owner cur;
    static String base, version = "V1.0.1";

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        if (args.length > 1) version = args[1];
        seed();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", CommunityServer::handle);
        server.start();   // default executor: one request at a time, so the state needs no locks
        System.out.println("CommunityServer listening on 127.0.0.1:" + port);
        System.out.flush();
    }

    // ---------------------------------------------------------------- seed
    static String id() { return String.valueOf(++seq); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static final long DAY = 86400000L;

    static void seed() {
        long now = System.currentTimeMillis();
        String[][] st = {{"龙溪街道", "500112001"}, {"回兴街道", "500112002"}, {"双龙湖街道", "500112003"}};
        for (String[] s : st) streets.add(m("name", s[0], "code", s[1], "_parent", "500112"));
        String[][] cs = {{"龙溪花园", "023-67810001"}, {"金港新区", "023-67810002"}};
        for (String[] c : cs) {
            Map<String, Object> cell = m("cellId", id(), "cellName", c[0], "provinceId", "500000", "cityId", "500100",
                    "areaId", "500112", "streetId", "500112001", "concat", c[1], "shopId", "S" + seq);
            cells.add(cell);
            for (int b = 1; b <= 2; b++) {
                Map<String, Object> bd = m("buildingId", id(), "buildingNum", String.valueOf(b),
                        "buildingName", b == 1 ? "A座" : "", "_cell", cell.get("cellId"));
                buildings.add(bd);
                for (int u = 1; u <= 2; u++) {
                    Map<String, Object> un = m("unitId", id(), "unitName", u + "单元", "unitNum", String.valueOf(u),
                            "_building", bd.get("buildingId"), "_cell", cell.get("cellId"));
                    units.add(un);
                    for (int f = 1; f <= 12; f++)
                        for (int r = 1; r <= 2; r++)
                            rooms.add(m("roomId", id(), "roomNum", String.valueOf(f * 100 + r), "_unit", un.get("unitId")));
                }
            }
        }
        Map<String, Object> c1 = cells.get(0), c2 = cells.get(1);
        String n1 = (String) c1.get("cellName"), n2 = (String) c2.get("cellName");
        String[] topics = {"停水通知", "电梯维保通知", "消防演练通知", "垃圾分类宣传", "物业费缴纳提醒"};
        for (int i = 0; i < 25; i++)
            notices.add(m("gid", id(), "title", topics[i % 5] + "（第" + (25 - i) + "期）",
                    "content", "尊敬的业主：" + topics[i % 5] + "，详情请咨询物业服务中心。", "starttime", time(now - i * DAY), "_cell", c1.get("cellId")));
        for (int i = 0; i < 3; i++)
            notices.add(m("gid", id(), "title", topics[i] + "（金港）", "content", "金港新区" + topics[i] + "。",
                    "starttime", time(now - i * DAY), "_cell", c2.get("cellId")));
        String[][] ds = {{"东大门", "LXHY0001"}, {"西大门", "LXHY0002"}, {"1栋1单元", "LXHY0003"}};
        for (String[] d : ds) doors.add(m("doorId", id(), "doorName", d[0], "serial", d[1], "communityName", n1, "_cell", c1.get("cellId")));
        doors.add(m("doorId", id(), "doorName", "南门", "serial", "JGXQ0001", "communityName", n2, "_cell", c2.get("cellId")));
        devices.add(dev("东大门摄像头", "LX-CAM-0001", "admin", "", "东大门", n1, "1", "0", null));
        devices.add(dev("地下车库摄像头", "LX-CAM-0002", "admin", "", "地下车库", n1, "0", "0", null));
        devices.add(dev("南门摄像头", "JG-CAM-0001", "admin", "", "南门", n2, "1", "0", null));
        prepay.add(m("gid", id(), "name", "预缴3个月物业费", "money", "470.40"));
        prepay.add(m("gid", id(), "name", "预缴半年物业费", "money", "940.80"));
        prepay.add(m("gid", id(), "name", "预缴一年物业费", "money", "1881.60"));
        Object[][] items = {{"洗衣液", 300, "0"}, {"大米5kg", 800, "0"}, {"50元购物卡", 1000, "0"}, {"电饭煲", 2000, "0"}, {"幸运抽奖", 100, "1"}};
        for (Object[] it : items)
            shop.add(m("gid", id(), "name", it[0], "integral", String.valueOf(it[1]), "isDraw", it[2]));

        Owner o = new Owner();
        o.phone = "13800138000";
        o.pass = "123456";
        o.sipPass = sipPass();
        o.balance = new BigDecimal("1000.00");
        o.points = 1200;
        o.callTime = 120;
        owners.put(o.phone, o);
        String room = findRoom((String) c1.get("cellId"), "1", "1", "1201");
        o.houses.add(m("roomId", room, "ownerType", "0"));
        o.room = room;
        devices.add(dev("家用摄像头", "HOME-0001", "admin", "123456", "我家门口", n1, "0", "1", o.phone));
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -5);
        for (int i = 0; i < 6; i++) {
            boolean paid = i < 3;
            String late = paid ? "0.00" : i == 3 ? "3.14" : i == 4 ? "1.57" : "0.00";
            bills.add(m("billId", id(), "billName", new SimpleDateFormat("yyyy年MM月").format(cal.getTime()) + "物业费",
                    "billDate", new SimpleDateFormat("yyyy-MM").format(cal.getTime()), "stateId", paid ? 1 : 0,
                    "stateName", paid ? "已缴" : "未缴", "totalMoney", new BigDecimal("156.80"), "lataMoney", new BigDecimal(late), "_room", room));
            cal.add(Calendar.MONTH, 1);
        }
        Object[][] cp = {{"10", "社区超市代金券", 30}, {"20", "洗衣店代金券", 90}, {"5", "水果店代金券", -10}};
        for (Object[] c : cp)
            o.coupons.add(m("gid", id(), "price", c[0], "shopName", c[1], "enddate", time(now + (Integer) c[2] * DAY) + ".0"));
        Object[][] od = {{"0", "待付款", "酱油", "12.50", "2"}, {"1", "待取货", "大米5kg", "45.00", "1"},
                {"1", "待取货", "鸡蛋", "1.20", "30"}, {"2", "已完成", "牛奶", "5.50", "6"}};
        for (Object[] x : od)
            o.orders.add(m("orderId", "D" + (20240000 + Integer.parseInt(id())), "stateId", x[0], "stateName", x[1],
                    "orderCommodityList", List.of(m("commodityName", x[2], "price", x[3], "num", x[4]))));
        o.records.add(m("gid", id(), "doorName", "东大门", "serial", "LXHY0001", "type", "6", "remark", "扫码开门（东大门）", "createDate", time(now - 2 * DAY)));
        o.records.add(m("gid", id(), "doorName", "西大门", "serial", "LXHY0002", "type", "2", "remark", "密码开门（西大门）", "createDate", time(now - DAY)));
        for (int i = 1; i <= 3; i++)
            passes.add(m("gid", id(), "createdate", time(now - i * DAY / 3), "cellName", n1, "buildingName", "1栋",
                    "unitName", "1单元", "numberName", "1201", "_pic", "/pic/pass" + i + ".png", "_room", room));
    }

    static Map<String, Object> dev(String name, String devId, String user, String pwd, String region, String cell, String type, String createType, String owner) {
        return m("gid", id(), "name", name, "deviceId", devId, "username", user, "password", pwd, "regionName", region,
                "cellName", cell, "type", type, "createType", createType, "_owner", owner);
    }

    static String sipPass() { return String.format("%08d", RND.nextInt(100000000)); }

    // ---------------------------------------------------------------- lookups
    static Map<String, Object> find(List<Map<String, Object>> l, String k, Object v) {
        for (Map<String, Object> x : l) if (String.valueOf(x.get(k)).equals(String.valueOf(v))) return x;
        return null;
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> l, String k, Object v) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : l) if (String.valueOf(x.get(k)).equals(String.valueOf(v))) r.add(x);
        return r;
    }

    static String findRoom(String cellId, String buildingNum, String unitNum, String roomNum) {
        for (Map<String, Object> b : where(buildings, "_cell", cellId))
            if (b.get("buildingNum").equals(buildingNum))
                for (Map<String, Object> u : where(units, "_building", b.get("buildingId")))
                    if (u.get("unitNum").equals(unitNum)) return (String) find(where(rooms, "_unit", u.get("unitId")), "roomNum", roomNum).get("roomId");
        return null;
    }

    /** The room with its unit, building and community, as owner/cells lists it. */
    static Map<String, Object> house(Map<String, Object> h) {
        Map<String, Object> r = find(rooms, "roomId", h.get("roomId")), u = find(units, "unitId", r.get("_unit")),
                b = find(buildings, "buildingId", u.get("_building")), c = find(cells, "cellId", b.get("_cell"));
        return m("roomId", r.get("roomId"), "roomNum", r.get("roomNum"), "unitId", u.get("unitId"), "unitNum", u.get("unitNum"),
                "unitName", u.get("unitName"), "buildingId", b.get("buildingId"), "buildingNum", b.get("buildingNum"),
                "buildingName", b.get("buildingName"), "cellId", c.get("cellId"), "cellName", c.get("cellName"), "ownerType", h.get("ownerType"));
    }

    static Owner need() {
        if (cur == null) throw new Fail("请先登录");
        return cur;
    }

    static String room(Owner o) {
        if (o.room == null && !o.houses.isEmpty()) o.room = (String) o.houses.get(0).get("roomId");
        return o.room;
    }

    static Map<String, Object> curCell(Owner o) {
        String r = room(o);
        return r == null ? null : find(cells, "cellId", house(m("roomId", r)).get("cellId"));
    }

    static Set<Object> myCells(Owner o) {
        Set<Object> s = new HashSet<>();
        for (Map<String, Object> h : o.houses) s.add(house(h).get("cellId"));
        return s;
    }

    static List<Map<String, Object>> myDoors(Owner o) {
        Set<Object> s = myCells(o);
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> d : doors) if (s.contains(d.get("_cell"))) r.add(d);
        return r;
    }

    static String todayPwd(Map<String, Object> door) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return String.valueOf(100000 + Math.floorMod((door.get("serial") + day).hashCode(), 900000));
    }

    static List<Map<String, Object>> visibleDevices(Owner o) {
        Set<Object> names = new HashSet<>();
        for (Object c : myCells(o)) names.add(find(cells, "cellId", c).get("cellName"));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> d : devices)
            if (o.phone.equals(d.get("_owner")) || d.get("_owner") == null && names.contains(d.get("cellName"))) r.add(d);
        return r;
    }

    static <T> List<T> page(List<T> l, Map<String, String> p, int defRows) {
        int page = Math.max(1, num(p.get("page"), 1)), rows = num(p.get("rows"), defRows);
        if (rows <= 0) return l;
        int from = Math.min(l.size(), (page - 1) * rows);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + rows)));
    }

    static int num(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }

    static String req(Map<String, String> p, String k, String msg) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw new Fail(msg);
        return v.trim();
    }

    static String str(Map<String, String> p, String k) { return p.getOrDefault(k, "").trim(); }

    /** The owner's unpaid bills named in a comma list. */
    static List<Map<String, Object>> myBills(Owner o, String ids) {
        String r = room(o);
        if (r == null) throw new Fail("请先绑定房屋");
        List<Map<String, Object>> l = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Map<String, Object> b = find(where(bills, "_room", r), "billId", id.trim());
            if (b == null || !b.get("stateId").equals(0)) throw new Fail("账单不存在或已缴费");
            if (!l.contains(b)) l.add(b);
        }
        if (l.isEmpty()) throw new Fail("请选择账单");
        return l;
    }

    static BigDecimal sum(List<Map<String, Object>> l) {
        BigDecimal s = new BigDecimal("0.00");
        for (Map<String, Object> b : l) s = s.add((BigDecimal) b.get("totalMoney")).add((BigDecimal) b.get("lataMoney"));
        return s;
    }

    static Map<String, Object> prepayItem(Map<String, String> p) {
        Map<String, Object> it = find(prepay, "gid", req(p, "detailId", "请选择预缴项目"));
        if (it == null) throw new Fail("预缴项目不存在");
        if (room(need()) == null) throw new Fail("请先绑定房屋");
        return it;
    }

    static String tradeNo() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + RND.nextInt(9000)); }

    static String hash(String alg, String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * sign_type names RSA2, but the sign is a bare SHA-256 hex digest and the values are not
     * URL-encoded; a real Alipay order string carries an RSA signature in base64 over the fields.
     */
    static String alipayOrder(BigDecimal amount, String subject, String what) {
        String biz = "{\"out_trade_no\":\"" + tradeNo() + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject
                + "\",\"body\":\"" + what + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String s = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + time(System.currentTimeMillis()) + "&version=1.0";
        return s + "&sign=" + hash("SHA-256", s);
    }

    static Map<String, Object> ok(Object data, String msg) { return m("success", true, "message", msg, "data", data); }

    static Map<String, Object> ok(Object data) { return ok(data, "操作成功"); }

    static final Map<String, String> WAYS = Map.of("1", "一键开门", "2", "密码开门", "3", "摇一摇开门", "6", "扫码开门");

    // ---------------------------------------------------------------- requests
    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            if (path.startsWith("/pic/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            int i = path.indexOf("/community/api/");
            String api = i >= 0 ? path.substring(i + 15) : path.replaceFirst("^/+", "");
            Map<String, String> p = params(ex);
            String tok = ex.getRequestHeaders().getFirst("token");
            cur = tok == null ? null : sessions.get(tok);
            Object reply;
            try {
                reply = answer(api, p, tok);
            } catch (Fail f) {
                reply = api.equals("getbalance") ? m("statuscode", "100001", "reason", f.getMessage())
                        : m("success", false, "message", f.getMessage());
            }
            if (reply == null) {
                send(ex, 404, "application/json;charset=UTF-8", json(m("success", false, "message", "接口不存在")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json;charset=UTF-8", json(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json;charset=UTF-8", json(m("success", false, "message", "服务器异常")).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object answer(String api, Map<String, String> p, String tok) {
        long now = System.currentTimeMillis();
        switch (api) {
            // -------- owner
            case "login": {
                Owner o = owners.get(str(p, "phone"));
                if (o == null || !o.pass.equals(p.get("pass"))) throw new Fail("账号或密码错误");
                String t = UUID.randomUUID().toString().replace("-", "");
                sessions.put(t, o);
                return ok(m("statuscode", "000000", "reason", "登录成功", "sipaccount", o.phone, "sippassword", o.sipPass,
                        "token", t, "ipaddr", base.replaceAll("^http://|:\\d+$", ""), "port", "5060"), "登录成功");
            }
            case "owner/verifycode": {
                String phone = str(p, "phone");
                if (!phone.matches("1[1-9]\\d{9}")) throw new Fail("请输入正确的手机号");
                String code = String.format("%06d", RND.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("verifycode " + phone + " " + code);
                System.out.flush();
                return ok(null, "验证码已发送");
            }
            case "owner/register": {
                String phone = str(p, "phone");
                if (!phone.matches("1[1-9]\\d{9}")) throw new Fail("请输入正确的手机号");
                if (owners.containsKey(phone)) throw new Fail("该手机号已注册");
                checkCode(phone, p.get("verifycode"));
                Owner o = new Owner();
                o.phone = phone;
                o.pass = pass(p);
                o.sipPass = sipPass();
                owners.put(phone, o);
                codes.remove(phone);
                return ok(null, "注册成功");
            }
            case "owner/resetpass": {
                String phone = str(p, "phone");
                Owner o = owners.get(phone);
                if (o == null) throw new Fail("该手机号未注册");
                checkCode(phone, p.get("code"));
                o.pass = pass(p);
                codes.remove(phone);
                sessions.values().removeIf(x -> x == o);
                return ok(null, "密码修改成功");
            }
            case "owner/quite":
                need();
                sessions.remove(tok);
                return ok(null, "已退出登录");
            case "version":
                return ok(m("version", version, "remark", "1.优化物业缴费流程\n2.修复已知问题",
                        "path", base + "/download/banjubaoyz-" + version + ".apk"));
            case "getbalance": {
                Owner o = need();
                return m("statuscode", "000000", "reason", "查询成功", "amount", String.format("%.3f", o.balance), "calltime", String.valueOf(o.callTime));
            }
            case "ownerIntegral/integral":
                return ok(String.valueOf(need().points));
            // -------- house
            case "owner/cells": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> h : need().houses) l.add(house(h));
                return ok(l);
            }
            case "owner/changecell": {
                Owner o = need();
                Map<String, Object> h = find(o.houses, "roomId", str(p, "roomId"));
                if (h == null) throw new Fail("房屋不存在");
                o.room = (String) h.get("roomId");
                Map<String, Object> c = curCell(o);
                return ok(m("concat", c.get("concat"), "headImg", base + "/pic/head" + o.phone + ".png", "integral", String.valueOf(o.points),
                        "cellName", c.get("cellName"), "cellId", c.get("cellId"), "shopId", c.get("shopId")));
            }
            case "city/queryList":
                need();
                return ok(where(streets, "_parent", str(p, "parentId")));
            case "cell": {
                need();
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> c : cells) {
                    boolean hit = c.get("cellName").toString().contains(str(p, "cellName"));
                    for (String k : new String[]{"provinceId", "cityId", "areaId", "streetId"})
                        if (!str(p, k).isEmpty() && !str(p, k).equals(c.get(k))) hit = false;
                    if (hit) l.add(c);
                }
                return ok(m("total", l.size(), "data", page(l, p, 10)));
            }
            case "owner/buildings":
                need();
                return ok(page(where(buildings, "_cell", str(p, "cellId")), p, 10));
            case "owner/units": {
                need();
                List<Map<String, Object>> l = where(units, "_building", str(p, "buildingId"));
                l.removeIf(u -> !u.get("_cell").equals(str(p, "cellId")));
                return ok(page(l, p, 10));
            }
            case "owner/room": {
                need();
                return ok(m("roomId", roomOf(p)));
            }
            case "owner/apply": {
                Owner o = need();
                String roomId = roomOf(p);
                if (!str(p, "roomId").isEmpty() && !str(p, "roomId").equals(roomId)) throw new Fail("房间不存在");
                String type = str(p, "ownerType");
                if (!type.matches("[0-3]")) throw new Fail("请选择住户类型");
                if (find(o.houses, "roomId", roomId) != null) throw new Fail("您已绑定该房屋");
                o.houses.add(m("roomId", roomId, "ownerType", type));
                if (o.room == null) o.room = roomId;
                return ok(null, "提交成功");
            }
            // -------- property
            case "push/queryPushInfoList": {
                Map<String, Object> c = curCell(need());
                return ok(c == null ? List.of() : page(where(notices, "_cell", c.get("cellId")), p, 10));
            }
            case "bill/findTotalMoney": {
                String r = room(need());
                if (r == null) throw new Fail("请先绑定房屋");
                List<Map<String, Object>> l = where(where(bills, "_room", r), "stateId", 0);
                return ok(sum(l));
            }
            case "bill/queryBillInfoList": {
                String r = room(need());
                if (r == null) throw new Fail("请先绑定房屋");
                List<Map<String, Object>> l = where(bills, "_room", r);
                String sort = str(p, "sort");
                if (!sort.isEmpty()) {
                    StringBuilder k = new StringBuilder();   // state_id -> stateId
                    for (String w : sort.split("_")) k.append(k.length() == 0 ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1));
                    Comparator<Map<String, Object>> cmp = (a, b) -> {
                        Object x = a.get(k.toString()), y = b.get(k.toString());
                        if (x instanceof Comparable && y != null && x.getClass() == y.getClass()) return ((Comparable) x).compareTo(y);
                        return String.valueOf(x).compareTo(String.valueOf(y));
                    };
                    l.sort("desc".equalsIgnoreCase(str(p, "order")) ? cmp.reversed() : cmp);
                }
                return ok(page(l, p, 10));
            }
            case "bill/queryBillGatherList":
                need();
                return ok(prepay);
            case "bill/alipay":
            case "bill/payGH":
                return ok(alipayOrder(sum(myBills(need(), str(p, "billId"))), str(p, "subject"), "bills " + str(p, "billId")));
            case "bill/billGatherAlipay": {
                Map<String, Object> it = prepayItem(p);
                return ok(alipayOrder(new BigDecimal((String) it.get("money")), str(p, "subject"), (String) it.get("name")));
            }
            case "bill/billGatherWxpay": {
                Owner o = need();
                BigDecimal amount = str(p, "detailId").isEmpty() ? sum(myBills(o, str(p, "billId")))
                        : new BigDecimal((String) prepayItem(p).get("money"));
                String ts = String.valueOf(now / 1000), nonce = hash("MD5", tradeNo() + RND.nextLong()),
                        prepayId = "wx" + tradeNo() + amount.movePointRight(2).intValue();
                // The prepay id is made here rather than obtained from WeChat Pay's unified order,
                // and the MD5 covers the fields without the merchant API key, which a real WeChat
                // Pay app sign appends before hashing.
                String sign = hash("MD5", "appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid="
                        + prepayId + "&timestamp=" + ts).toUpperCase();
                return ok(m("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", prepayId, "packageValue", "Sign=WXPay",
                        "noncestr", nonce, "timestamp", ts, "sign", sign));
            }
            case "bill/blancePay": {
                Owner o = need();
                List<Map<String, Object>> l = myBills(o, str(p, "billId"));
                pay(o, sum(l));
                for (Map<String, Object> b : l) {
                    b.put("stateId", 1);
                    b.put("stateName", "已缴");
                    b.put("payTime", time(now));
                }
                return ok(tradeNo(), "支付成功");
            }
            case "bill/balanceGatherPay": {
                Owner o = need();
                Map<String, Object> it = prepayItem(p);
                BigDecimal amount = new BigDecimal((String) it.get("money"));
                pay(o, amount);
                prepaid.add(m("gid", id(), "name", it.get("name"), "money", amount, "createDate", time(now), "_room", room(o), "_owner", o.phone));
                return ok(tradeNo(), "支付成功");
            }
            case "suggest/add": {
                Owner o = need();
                String remark = req(p, "remark", "请输入反馈内容");
                int files = num(p.get("_files"), 0);
                suggests.add(m("gid", id(), "type", str(p, "type"), "remark", remark, "pictures", files, "_owner", o.phone));
                return ok(null, "反馈成功，收到" + files + "张图片");
            }
            // -------- doors
            case "door/drivers":
                return ok(myDoors(need()));
            case "door/info": {
                Map<String, Object> d = find(myDoors(need()), "doorId", str(p, "door"));
                if (d == null) throw new Fail("门禁不存在");
                return ok(todayPwd(d), "获取成功");
            }
            case "door/open": {
                Map<String, Object> d = find(myDoors(need()), "serial", str(p, "seria"));
                if (d == null) throw new Fail("门禁设备不存在");
                return ok(String.format("%010d", Math.floorMod((d.get("serial") + "" + now).hashCode(), 1000000000)), "开门成功");
            }
            case "door/record": {
                Owner o = need();
                Map<String, Object> d = find(myDoors(o), "serial", str(p, "mac"));
                if (d == null) throw new Fail("门禁设备不存在");
                String type = str(p, "type");
                if (type.equals("2") && !todayPwd(d).equals(str(p, "cardNum"))) throw new Fail("门禁密码错误");
                o.records.add(m("gid", id(), "doorName", d.get("doorName"), "serial", d.get("serial"), "type", type, "cardNum", str(p, "cardNum"),
                        "remark", WAYS.getOrDefault(type, "开门") + "（" + d.get("doorName") + "）", "createDate", time(now)));
                return ok(null, "记录成功");
            }
            case "record": {
                List<Map<String, Object>> l = new ArrayList<>(need().records);
                Collections.reverse(l);
                return ok(l);
            }
            case "v1/passMessage/queryPassList": {
                Owner o = need();
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> x : passes)
                    if (find(o.houses, "roomId", x.get("_room")) != null) {
                        Map<String, Object> y = new LinkedHashMap<>(x);
                        y.put("path", base + x.get("_pic"));
                        l.add(y);
                    }
                return ok(l);
            }
            // -------- cameras
            case "viewDevice/queryViewDeviceList": {
                List<Map<String, Object>> l = visibleDevices(need());
                l.removeIf(d -> !str(p, "cellName").isEmpty() && !str(p, "cellName").equals(d.get("cellName"))
                        || !str(p, "regionName").isEmpty() && !str(p, "regionName").equals(d.get("regionName")));
                return ok(l);
            }
            case "viewDevice/add": {
                Owner o = need();
                String[] f = deviceForm(p);
                Map<String, Object> c = curCell(o);
                devices.add(dev(f[0], f[1], f[2], f[3], f[4], c == null ? "" : (String) c.get("cellName"), f[5], "1", o.phone));
                return ok(null, "添加成功");
            }
            case "viewDevice/update": {
                Map<String, Object> d = ownDevice(p, "公共设备不能修改");
                String[] f = deviceForm(p);
                String[] k = {"name", "deviceId", "username", "password", "regionName", "type"};
                for (int j = 0; j < k.length; j++) d.put(k[j], f[j]);
                return ok(null, "修改成功");
            }
            case "viewDevice/delete":
                devices.remove(ownDevice(p, "公共设备不能删除"));
                return ok(null, "删除成功");
            // -------- shop
            case "integralShop":
                need();
                return ok(m("rows", str(p, "isDraw").isEmpty() ? shop : where(shop, "isDraw", str(p, "isDraw"))));
            case "ownerIntegralShop/add": {
                Owner o = need();
                Map<String, Object> it = find(shop, "gid", str(p, "shopId"));
                if (it == null) throw new Fail("商品不存在");
                int cost = Integer.parseInt((String) it.get("integral"));
                if (o.points < cost) throw new Fail("积分不足");
                o.points -= cost;
                o.orders.add(m("orderId", "D" + (20240000 + Integer.parseInt(id())), "stateId", "1", "stateName", "待取货",
                        "orderCommodityList", List.of(m("commodityName", it.get("name"), "price", "0", "num", "1"))));
                return ok(String.valueOf(o.points), "兑换成功");
            }
            case "shop/giveMyCouponList":
                return ok(need().coupons);
            case "shop/queryOrderList": {
                List<Map<String, Object>> l = new ArrayList<>(need().orders);
                if (!str(p, "stateId").isEmpty()) l = where(l, "stateId", str(p, "stateId"));
                return ok(l);
            }
            default:
                return null;
        }
    }

    static void checkCode(String phone, String code) {
        if (code == null || code.trim().isEmpty()) throw new Fail("请输入验证码");
        if (!code.trim().equals(codes.get(phone))) throw new Fail("验证码错误");
    }

    static String pass(Map<String, String> p) {
        String s = p.getOrDefault("pass", "");
        if (s.length() < 6) throw new Fail("密码不能少于6位");
        return s;
    }

    static String roomOf(Map<String, String> p) {
        Map<String, Object> u = find(units, "unitId", str(p, "unitId"));
        if (u == null || !u.get("_building").equals(str(p, "buildingId")) || !u.get("_cell").equals(str(p, "cellId")))
            throw new Fail("请选择单元");
        Map<String, Object> r = find(where(rooms, "_unit", u.get("unitId")), "roomNum", str(p, "roomNum"));
        if (r == null) throw new Fail("房间不存在");
        return (String) r.get("roomId");
    }

    static void pay(Owner o, BigDecimal amount) {
        if (o.balance.compareTo(amount) < 0) throw new Fail("余额不足");
        o.balance = o.balance.subtract(amount);
    }

    static String[] deviceForm(Map<String, String> p) {
        String type = str(p, "type");
        if (!type.matches("[01]")) throw new Fail("请选择设备类型");
        return new String[]{req(p, "name", "请输入设备名称"), req(p, "deviceId", "请输入设备编号"), req(p, "username", "请输入设备账号"),
                str(p, "password"), req(p, "regionName", "请输入设备区域"), type};
    }

    static Map<String, Object> ownDevice(Map<String, String> p, String publicMsg) {
        Owner o = need();
        Map<String, Object> d = find(devices, "gid", str(p, "viewDeviceId"));
        if (d == null || !visibleDevices(o).contains(d)) throw new Fail("设备不存在");
        if (!o.phone.equals(d.get("_owner"))) throw new Fail(publicMsg);
        return d;
    }

    // ---------------------------------------------------------------- HTTP plumbing
    static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q.getBytes(StandardCharsets.UTF_8), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) multipart(body, ct, p);
        else form(body, p);
        return p;
    }

    /** Form fields; %XX and '+' are decoded, raw UTF-8 (the app sends most values unencoded) is kept. */
    static void form(byte[] b, Map<String, String> p) {
        int start = 0;
        for (int i = 0; i <= b.length; i++) {
            if (i < b.length && b[i] != '&') continue;
            int eq = start;
            while (eq < i && b[eq] != '=') eq++;
            if (i > start) p.put(dec(b, start, eq), eq < i ? dec(b, eq + 1, i) : "");
            start = i + 1;
        }
    }

    static String dec(byte[] b, int from, int to) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = from; i < to; i++) {
            int h, l;
            if (b[i] == '+') out.write(' ');
            else if (b[i] == '%' && i + 2 < to && (h = Character.digit(b[i + 1], 16)) >= 0 && (l = Character.digit(b[i + 2], 16)) >= 0) {
                out.write(h * 16 + l);
                i += 2;
            } else out.write(b[i]);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Multipart: fields go in as sent; files are counted under "_files", once per name (as a disk keeps them). */
    static void multipart(byte[] body, String ct, Map<String, String> p) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) return;
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);
        Set<String> files = new HashSet<>();
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) break;
            int next = s.indexOf(delim, start);
            if (next < 0) break;
            String part = s.substring(start + 2, Math.max(start + 2, next - 2));
            int he = part.indexOf("\r\n\r\n");
            if (he >= 0) {
                String head = part.substring(0, he);
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (fn.find()) files.add(fn.group(1));
                else if (n.find()) p.put(n.group(1), new String(part.substring(he + 4).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            pos = next;
        }
        p.put("_files", String.valueOf(files.size()));
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    /** A small solid PNG whose colour comes from its name. */
    static byte[] png(String name) throws Exception {
        java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int c = name.hashCode() & 0xffffff | 0x404040;
        for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) im.setRGB(x, y, c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- JSON
    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        json(b, o);
        return b.toString();
    }

    static void json(StringBuilder b, Object o) {
        if (o == null) b.append("null");
        else if (o instanceof BigDecimal) b.append(((BigDecimal) o).toPlainString());
        else if (o instanceof Number || o instanceof Boolean) b.append(o);
        else if (o instanceof Map) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (e.getKey().toString().startsWith("_")) continue;   // internal fields stay on the server
                if (!first) b.append(',');
                first = false;
                quote(b, e.getKey().toString());
                b.append(':');
                json(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            boolean first = true;
            for (Object x : (Collection<?>) o) {
                if (!first) b.append(',');
                first = false;
                json(b, x);
            }
            b.append(']');
        } else quote(b, o.toString());
    }

    static void quote(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        b.append('"');
    }
}
