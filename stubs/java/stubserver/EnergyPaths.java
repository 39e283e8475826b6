/*
 * Stub server paths of the energy area: daily consumption records of vehicles 101..106, from
 * stubs/data/energy.json, in the fields of the app's EnergyElecResultBean, EnergyGasResultBean and
 * EnergyOilResultBean, chosen by the vehicle's energy type in vehicles.json.
 *
 * energy.json:
 *   energyDays {vehicleId: [record...]}, a record [daysAgo, km, amount, (fedBack,) from, to]: the day
 *     (days before today, so the data stays inside the ranges the app asks for), kilometres driven,
 *     energy used (kWh electric, L oil, kg or m3 gas), for electric vehicles also the kWh fed back,
 *     and the first and last report time of the day.
 *   energyGasUnits {vehicleId: "m3" | "kg"}  the gas a gas vehicle is measured in (kg if not listed)
 * Readings at the end of the last recorded day are the vehicle's mileage and consumption totals; the
 * earlier ones are worked back from the records. The reverse (fed back) meter counts from the oldest record.
 *
 * /powerConsStats/getIosPowerConsStatsList {pageIndex, pageSize, startTime, endTime (yyyyMMddHHmmss),
 *   vehicleId}: the vehicle's records of the days in the range, oldest first, paged; totalCount of all.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class EnergyPaths {

    public static void register(StubServer s) {
        s.route("/powerConsStats/getIosPowerConsStatsList", r -> {
            String id = r.str("vehicleId");
            JsonObject v = VehiclePaths.vehicle(s, id);
            JsonArray days = s.data.getAsJsonObject("energyDays").getAsJsonArray(id);
            JsonArray all = new JsonArray();
            if (v != null && days != null) {
                String from = day(r.str("startTime")), to = day(r.str("endTime"));
                String type = v.get("energy").getAsString();
                JsonObject units = s.data.getAsJsonObject("energyGasUnits");
                boolean m3 = units.has(id) && units.get(id).getAsString().equals("m3");
                // readings at the end of each day, worked back from today's totals
                double mile = v.get("mileage").getAsDouble(), used = v.get("consumption").getAsDouble(), back = 0;
                for (JsonElement e : days) {
                    if (e.getAsJsonArray().size() > 5) back += e.getAsJsonArray().get(3).getAsDouble();
                }
                for (JsonElement e : days) {
                    JsonArray d = e.getAsJsonArray();
                    String key = LocalDate.now().minusDays(d.get(0).getAsInt()).format(DateTimeFormatter.BASIC_ISO_DATE);
                    double km = d.get(1).getAsDouble(), amount = d.get(2).getAsDouble();
                    if (key.compareTo(from) >= 0 && key.compareTo(to) <= 0) {
                        all.add(record(type, m3, key, d, mile, used, back));
                    }
                    mile -= km;
                    used -= amount;
                    if (d.size() > 5) back -= d.get(3).getAsDouble();
                }
            }
            // oldest first
            JsonArray sorted = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) sorted.add(all.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", sorted.size());
            data.add("data", StubServer.page(sorted, r.num("pageIndex", 1), r.num("pageSize", 20)));
            return StubServer.answer(1, "success", data);
        });
    }

    // the yyyyMMdd of a yyyyMMddHHmmss time
    private static String day(String time) {
        return time == null ? "" : time.substring(0, Math.min(8, time.length()));
    }

    private static JsonObject record(String type, boolean m3, String key, JsonArray d, double mile, double used, double back) {
        double km = d.get(1).getAsDouble(), amount = d.get(2).getAsDouble();
        String date = key.substring(0, 4) + "-" + key.substring(4, 6) + "-" + key.substring(6) + " ";
        String from = date + d.get(d.size() - 2).getAsString(), to = date + d.get(d.size() - 1).getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("timeKey", Integer.parseInt(key));
        o.addProperty("totalMileage", num(km));
        o.addProperty("beginTotalMileage", num(mile - km));
        o.addProperty("endTotalMileage", num(mile));
        String per100 = num(km == 0 ? 0 : amount / km * 100);
        switch (type) {
            case "electric":
                double fed = d.get(3).getAsDouble();
                o.addProperty("beginPositiveTPower", num(used - amount));
                o.addProperty("endPositiveTPower", num(used));
                o.addProperty("beginReverseTPower", num(back - fed));
                o.addProperty("endReverseTPower", num(back));
                o.addProperty("beginElecTime", from);
                o.addProperty("endElecTime", to);
                o.addProperty("elecAmount100km", per100);
                o.addProperty("posiPowerAmount100km", per100);
                o.addProperty("revePowerAmount100km", num(km == 0 ? 0 : fed / km * 100));
                break;
            case "gas":
                // a vehicle measured in m3 has no kg readings ("0"), one measured in kg no m3 rate ("0")
                o.addProperty("beginGasAmount", m3 ? "0" : num(used - amount));
                o.addProperty("endGasAmount", m3 ? "0" : num(used));
                o.addProperty("beginGasAmountCm", m3 ? num(used - amount) : "0");
                o.addProperty("endGasAmountCm", m3 ? num(used) : "0");
                o.addProperty("gasAmount", num(amount));
                o.addProperty("gasAmount100km", m3 ? "0" : per100);
                o.addProperty("gasAmountCubicMetre", m3 ? num(amount) : "0");
                o.addProperty("gasAmountCubicMetre100km", m3 ? per100 : "0");
                o.addProperty("beginGasTime", from);
                o.addProperty("endGasTime", to);
                break;
            default:
                o.addProperty("beginOilAmount", num(used - amount));
                o.addProperty("endOilAmount", num(used));
                o.addProperty("oilAmount", num(amount));
                o.addProperty("oilAmount100km", per100);
                o.addProperty("beginOilTime", from);
                o.addProperty("endOilTime", to);
        }
        return o;
    }

    // two decimals at most, as text
    private static String num(double x) {
        return BigDecimal.valueOf(x).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
