/*
 * Stub server paths of vehicle monitoring, answered from the "vehicles" and "orgs" of stubs/data/vehicles.json
 * (fields described in VehiclePaths).
 *
 * /vehicleinfo/getVehicleDynamicInfo {vehicleIds: "101,102"}: for each id asked that exists, the fields of the
 *   app's GetCarInfoBean.DataBean (id, vehicleName, orgName, isOnline, lat, lon, direction, movementState,
 *   alarmStatus2, btyMamageSysState); a vehicle without a position has no lat/lon.
 * /vehicleinfo/getPcVehicleRealTimeInfo {vehicleId}: that vehicle's real-time values in the fields of the app's
 *   RunTimeBean.DataBean (data null for an unknown id). Electric vehicles report totalConsumption (kWh), motor
 *   voltage/current and battery SOC; gas vehicles gasAmount (kg); oil vehicles totalConsumption (L); both of these
 *   the 24 V supply voltage and capacitor SOC; each sends its rev and temperature, terminalCode and simCardNo.
 *   reportTime is reportAgo seconds before the request.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MonitorPaths {

    public static void register(StubServer s) {
        s.route("/vehicleinfo/getVehicleDynamicInfo", r -> {
            JsonArray data = new JsonArray();
            String ids = r.str("vehicleIds");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                JsonObject v = find(s, "vehicles", id.trim());
                if (v == null) continue;
                JsonObject o = new JsonObject();
                o.add("id", v.get("id"));
                o.add("vehicleName", v.get("name"));
                JsonObject org = find(s, "orgs", v.get("orgId").getAsString());
                o.add("orgName", org == null ? null : org.get("name"));
                o.add("isOnline", v.get("online"));
                o.add("lat", v.get("lat"));
                o.add("lon", v.get("lng"));
                o.add("direction", v.get("direction"));
                o.add("movementState", v.get("moving"));
                o.add("alarmStatus2", v.get("alarm"));
                o.add("btyMamageSysState", v.get("bmsState"));
                data.add(o);
            }
            return StubServer.answer(1, "success", data);
        });
        s.route("/vehicleinfo/getPcVehicleRealTimeInfo", r -> {
            JsonObject v = find(s, "vehicles", r.str("vehicleId"));
            if (v == null) return StubServer.answer(1, "success", null);
            JsonObject o = new JsonObject();
            o.add("vehicleId", v.get("id"));
            o.add("vehicleName", v.get("name"));
            o.add("lat", v.get("lat"));
            o.add("lon", v.get("lng"));
            o.add("speed", v.get("speed"));
            o.add("totalMileage", v.get("mileage"));
            o.addProperty("reportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() - v.get("reportAgo").getAsLong() * 1000L)));
            for (String k : new String[]{"mainMotorRev", "mainMotorTemp", "engineRev", "engineWaterTemp", "terminalCode", "simCardNo"}) {
                if (v.has(k)) o.add(k, v.get(k));
            }
            String energy = v.get("energy").getAsString();
            if ("electric".equals(energy)) {
                o.addProperty("powerType", "Electric");
                o.add("totalConsumption", v.get("consumption"));
                o.add("mainMotorVoltage", v.get("voltage"));
                o.add("mainMotorCurrent", v.get("current"));
                o.add("batteryCapacitySOC", v.get("soc"));
            } else {
                o.addProperty("powerType", "gas".equals(energy) ? "Gas" : "Fuel");
                o.add("gas".equals(energy) ? "gasAmount" : "totalConsumption", v.get("consumption"));
                o.add("powerSupplyVolt24V", v.get("voltage"));
                o.add("capacitorSOC", v.get("soc"));
            }
            return StubServer.answer(1, "success", o);
        });
    }

    // the entry of data[key] with this id, or null
    private static JsonObject find(StubServer s, String key, String id) {
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }
}
