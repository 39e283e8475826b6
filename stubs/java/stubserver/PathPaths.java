/*
 * Stub server paths of the track playback area: a vehicle's track points in a time range, from
 * stubs/data/tracks.json. Point times are kept there as seconds before now ("ago"), so a track stays
 * inside the last 24 hours that the app may ask for.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PathPaths {

    public static void register(StubServer s) {
        // startTime, endTime: yyyyMMddHHmmss, both ends included; vehicleId: one vehicle
        s.route("/locusinfo/getLocusPointsInfoV2", r -> {
            String id = r.str("vehicleId"), from = r.str("startTime"), to = r.str("endTime");
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            long now = System.currentTimeMillis();
            JsonArray points = new JsonArray();
            JsonElement track = s.data.getAsJsonObject("tracks").get(id);
            for (JsonElement e : track == null ? new JsonArray() : track.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                String time = f.format(new Date(now - p.remove("ago").getAsLong() * 1000L));
                if (time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                    p.addProperty("reportTime", time);
                    points.add(p);
                }
            }
            String powerType = null;
            for (JsonElement v : s.data.getAsJsonArray("vehicles")) {
                if (v.getAsJsonObject().get("id").getAsString().equals(id)) {
                    String energy = v.getAsJsonObject().get("energy").getAsString();
                    powerType = Character.toUpperCase(energy.charAt(0)) + energy.substring(1);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("powerType", powerType);
            d.addProperty("total", points.size());
            d.add("data", points);
            return StubServer.answer(1, "", d);
        });
    }
}
