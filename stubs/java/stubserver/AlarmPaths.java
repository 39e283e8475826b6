/*
 * Stub server paths of the alarm area: fault records, the fault code list, NTC and capacitor alarms,
 * from stubs/data/alarms.json. Record times are kept there as seconds before now ("ago"), so the data
 * stays inside the ranges the app asks for (today by default, within half a year).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public final class AlarmPaths {

    public static void register(StubServer s) {
        // faultCodes: the one code chosen (its segments are comma separated); empty or missing: all codes
        s.route("/newenergy/getFaultRecordList", r -> {
            String code = r.str("faultCodes");
            return records(s, "faultRecords", r, o -> code == null || code.isEmpty() || code.equals(o.get("neFaultCode").getAsString()));
        });
        s.route("/newenergy/getFaultCodeList", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement c : list(s, "faultCodes")) {
                JsonObject o = new JsonObject();
                o.add("faultCode", c);
                all.add(o);
            }
            return StubServer.answer(1, "", data(all.size(), StubServer.page(all, r.num("pageIndex", 1), r.num("pageSize", 20))));
        });
        // faultCodes: patterns split by "|", each "a,b,c" with "*" for any segment
        s.route("/xnyfault/getIosFaultList", r -> {
            String[] patterns = r.str("faultCodes") == null ? new String[0] : r.str("faultCodes").split("\\|");
            return records(s, "xnyFaults", r, o -> {
                String[] code = o.get("neFaultCode").getAsString().split(",");
                for (String p : patterns) {
                    String[] seg = p.trim().split(",");
                    boolean match = seg.length == code.length;
                    for (int i = 0; match && i < seg.length; i++) {
                        match = seg[i].equals("*") || seg[i].equals(code[i]);
                    }
                    if (match) return true;
                }
                return false;
            });
        });
    }

    /** records of the vehicles asked, reported in [startTime, endTime], that pass the code test; newest first, paged */
    private static JsonObject records(StubServer s, String key, StubServer.Req r, Predicate<JsonObject> code) {
        List<String> vehicles = csv(r.str("vehicleIds"));
        String from = r.str("startTime"), to = r.str("endTime");
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        long now = System.currentTimeMillis(), midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(s, key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            long ago = o.remove("ago").getAsLong();
            // one of the last hour never falls before today's midnight, so "today" holds it just after midnight too
            String time = f.format(new Date(ago < 3600 ? Math.max(now - ago * 1000L, midnight) : now - ago * 1000L));
            if (!vehicles.contains(o.get("vehicleId").getAsString()) || !code.test(o)
                    || (from != null && time.compareTo(from) < 0) || (to != null && time.compareTo(to) > 0)) continue;
            o.addProperty("reportTime", time);
            found.add(o);
        }
        found.sort((a, b) -> b.get("reportTime").getAsString().compareTo(a.get("reportTime").getAsString()));
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        return StubServer.answer(1, "", data(all.size(), StubServer.page(all, r.num("pageIndex", 1), r.num("pageSize", 20))));
    }

    private static JsonObject data(int total, JsonArray rows) {
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", total);
        d.add("data", rows);
        return d;
    }

    private static JsonArray list(StubServer s, String key) {
        return s.data.has(key) ? s.data.getAsJsonArray(key) : new JsonArray();
    }

    private static List<String> csv(String v) {
        return v == null || v.trim().isEmpty() ? new ArrayList<>() : Arrays.asList(v.trim().split("\\s*,\\s*"));
    }
}
