/*
 * Stub server paths of sign-in, home and mine (data: stubs/data/auth.json: users with MD5 passwords,
 * roles with their auth codes, today's fault counts).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class AuthPaths {

    public static void register(final StubServer s) {
        s.openRoute("/userauth/login", r -> {
            JsonObject u = user(s, r.str("userName"));
            if (u == null || !u.get("pwd").getAsString().equalsIgnoreCase(r.str("pwd"))) {
                return StubServer.answer(0, "用户登录失败", null);
            }
            JsonObject usrInfo = new JsonObject();
            usrInfo.addProperty("roleIds", u.get("roleIds").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", s.issueToken(r.str("userName")));
            data.add("usrInfo", usrInfo);
            return StubServer.answer(1, "成功", data);
        });
        s.route("/userauth/logout", r -> {
            s.endToken(r.token);
            return StubServer.answer(1, "成功", null);
        });
        s.route("/userinfo/usrBehavior", r -> StubServer.answer(1, "成功", null));
        s.route("/sysauth/getAllAuthByRoleIds", r -> {
            Set<String> auths = new LinkedHashSet<>();
            for (String id : String.valueOf(r.str("roleIds")).split(",")) {
                for (JsonElement e : s.data.getAsJsonArray("roles")) {
                    JsonObject role = e.getAsJsonObject();
                    if (role.get("roleId").getAsString().equals(id.trim())) {
                        for (String a : role.get("auths").getAsString().split(",")) auths.add(a);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("auths", String.join(",", auths));
            return StubServer.answer(1, "成功", data);
        });
        s.route("/workbenchinfo/getWidgetPersonalInfo", r -> {
            JsonObject u = user(s, r.user);
            JsonObject data = new JsonObject();
            data.add("userName", u.get("name"));
            data.add("orgName", u.get("orgName"));
            data.add("career", u.get("career"));
            data.add("url", u.get("url"));
            return StubServer.answer(1, "成功", data);
        });
        s.route("/jwfaultmonitor/getFaultMonitorStat", r -> {
            JsonObject data = s.data.getAsJsonObject("faultStat").deepCopy();
            // 有车辆数据时，车辆总数取自车辆数据
            if (s.data.has("vehicles") && s.data.get("vehicles").isJsonArray()) {
                data.addProperty("totalVehicleNum", s.data.getAsJsonArray("vehicles").size());
            }
            // 有故障记录时（alarms.json，时间为距今秒数 ago），故障车辆数为时间段内有故障的车辆数
            if (s.data.has("faultRecords")) {
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
                long start = f.parse(r.str("startTime")).getTime(), end = f.parse(r.str("endTime")).getTime();
                Set<String> faulty = new HashSet<>();
                for (JsonElement e : s.data.getAsJsonArray("faultRecords")) {
                    long t = System.currentTimeMillis() - e.getAsJsonObject().get("ago").getAsLong() * 1000L;
                    if (t >= start && t <= end) faulty.add(e.getAsJsonObject().get("vehicleId").getAsString());
                }
                data.addProperty("faultVehicleNum", faulty.size());
            }
            return StubServer.answer(1, "成功", data);
        });
    }

    static JsonObject user(StubServer s, String userName) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userName").getAsString().equals(userName)) return e.getAsJsonObject();
        }
        return null;
    }
}
