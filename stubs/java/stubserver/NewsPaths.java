/*
 * Stand-in back end, news area: the push records (vehicle faults, charger faults, battery full) of
 * stubs/data/news.json. Each record's minutesAgo places it that long before the request, so its
 * times (yyyyMMddHHmmss) stay within the app's 30-day window whatever the date.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class NewsPaths {

    private NewsPaths() {
    }

    public static void register(StubServer s) {
        s.route("/xnyfault/getPushFaultRecordListNew", r -> {
            String start = r.str("startTime");
            String end = r.str("endTime");
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            long now = System.currentTimeMillis();
            JsonArray found = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("pushRecords")) {
                JsonObject record = e.getAsJsonObject().deepCopy();
                String time = format.format(new Date(now - record.remove("minutesAgo").getAsLong() * 60000L));
                if (start != null && !start.isEmpty() && time.compareTo(start) <= 0) continue;
                if (end != null && !end.isEmpty() && time.compareTo(end) > 0) continue;
                record.addProperty("terminalTime", time);
                record.addProperty("pushTime", time);
                record.addProperty("rowCreateTime", time);
                found.add(record);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", found.size());
            data.add("data", StubServer.page(found, r.num("page", 1), r.num("pageSize", 20)));
            return StubServer.answer(1, "success", data);
        });
    }
}
