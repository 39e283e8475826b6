/*
 * Stub server paths of the settings: change password, find password by an SMS code, app update
 * (data: stubs/data/settings.json: app versions and the update files they name; the users and their
 * MD5 passwords are AuthPaths' data, changed here in place so that /userauth/login checks the new one).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Password changes, SMS codes and download counts alter only the in-memory data and the static
 * SMS_CODES map, so they last only while the process runs. Nothing here expires a code: it stays
 * valid until a new code for that phone replaces it or a successful reset removes it.
 */
public class SettingsPaths {

    /** The SMS codes sent, by phone. There is no SMS gateway: the code is logged and kept here. */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    public static void register(final StubServer s) {
        s.route("/userauth/changePassword", r -> {
            JsonObject u = find(s, "users", "userName", r.user);
            if (u == null || !u.get("pwd").getAsString().equalsIgnoreCase(r.str("oldPwd"))) {
                return StubServer.answer(1980, "原密码错误", null);
            }
            u.addProperty("pwd", r.str("newPwd"));
            return StubServer.answer(1, "成功", null);
        });
        s.openRoute("/userauth/sendPasswdPhoneValidation", r -> {
            String phone = r.str("phone");
            if (phone == null || find(s, "users", "phone", phone) == null) {
                return StubServer.answer(2005, "手机号未绑定", null);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS_CODES.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return StubServer.answer(1, "成功", null);
        });
        s.openRoute("/userauth/validPasswdSmsCode", r -> codeValid(r)
                ? StubServer.answer(1, "成功", null) : StubServer.answer(2020, "验证码不正确", null));
        s.openRoute("/userauth/resetPasswd", r -> {
            JsonObject u = find(s, "users", "phone", r.str("phone"));
            if (u == null || !codeValid(r)) {
                return StubServer.answer(1980, "验证码已过期", null);
            }
            u.addProperty("pwd", r.str("pwd"));
            SMS_CODES.remove(r.str("phone"));
            return StubServer.answer(1, "成功", null);
        });
        // 最新的版本配置（appName、osType 相符，targetVersion 最大），uri 指向本服务上的安装包
        s.route("/syssetting/getAppUpdateVersion", r -> {
            JsonObject latest = null;
            for (JsonElement e : s.data.getAsJsonArray("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("appName").getAsString().equals(r.str("appName")) && v.get("osType").getAsString().equals(r.str("osType"))
                        && (latest == null || compare(v.get("targetVersion").getAsString(), latest.get("targetVersion").getAsString()) > 0)) {
                    latest = v;
                }
            }
            if (latest == null) {
                return StubServer.answer(1, "成功", null);
            }
            JsonObject data = latest.deepCopy();
            String file = latest.get("file").getAsString();
            data.remove("file");
            data.addProperty("uri", s.url() + file);
            // The size is the length in characters of the file's text in settings.json divided by
            // 1024 and rounded down, so any file shorter than 1024 characters reports 0.
            data.addProperty("fileSize", s.data.getAsJsonObject("appFiles").get(file).getAsString().length() / 1024);
            return StubServer.answer(1, "成功", data);
        });
        s.route("/syssetting/updateAppVersionCount", r -> {
            JsonObject v = find(s, "appVersions", "id", r.str("id"));
            if (v == null) {
                return StubServer.answer(-1, "版本不存在", null);
            }
            v.addProperty("downloadCount", v.get("downloadCount").getAsInt() + 1);
            return StubServer.answer(1, "成功", null);
        });
        for (Map.Entry<String, JsonElement> f : s.data.getAsJsonObject("appFiles").entrySet()) {
            final String content = f.getValue().getAsString();
            s.openRoute(f.getKey(), r -> content);
        }
    }

    private static boolean codeValid(StubServer.Req r) {
        String code = SMS_CODES.get(String.valueOf(r.str("phone")));
        return code != null && code.equals(r.str("code"));
    }

    private static JsonObject find(StubServer s, String list, String key, String value) {
        for (JsonElement e : s.data.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** 版本号按点分的数字比较："1.10.0" 大于 "1.9.2" */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
