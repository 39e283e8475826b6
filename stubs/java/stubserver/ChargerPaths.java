/*
 * Stub server paths of the charging area: station/pile tree, piles of stations, guns of a pile, station
 * points for the map, charging records, pile faults and fault types, from stubs/data/chargers.json.
 * Record and fault times are kept there as minutes before now ("beginAgo", "startAgo"), so the data stays
 * inside the ranges the app asks for (last days, last half year).
 */
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class ChargerPaths {

    /** pile state in the tree and gun info (OffLine, Idle, Working, Fault) -> code of the pile list */
    private static final List<String> STATES = Arrays.asList("OffLine", "Idle", "Working", "Fault");

    private final StubServer s;

    private ChargerPaths(StubServer s) {
        this.s = s;
    }

    public static void register(StubServer s) {
        ChargerPaths p = new ChargerPaths(s);
        s.route("/iosapp/getV2ChargingPileTree", r -> StubServer.answer(1, "", p.tree("", "1")));
        s.route("/iosapp/getPowerPileInfoList", p::pileInfo);
        s.route("/iosapp/getPowerPileGunInfoList", p::gunInfo);
        s.route("/iosapp/getPoiInfoList", p::poiInfo);
        s.route("/newenergy/getPcChargerFaultRecordList", p::faults);
        s.route("/newenergy/getV2PcEnergySupplyDeviceRecordList", p::records);
        s.route("/newenergy/getChargerFaultType", r -> {
            JsonArray datas = new JsonArray();
            for (JsonElement t : list("chargerFaultTypes", p.s)) {
                JsonObject o = new JsonObject();
                o.add("eventName", t);
                datas.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("datas", datas);
            return StubServer.answer(1, "", data);
        });
    }

    private static JsonArray list(String key, StubServer s) {
        return s.data.has(key) ? s.data.getAsJsonArray(key) : new JsonArray();
    }

    private List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key, s)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(o.get(field).getAsString())) out.add(o);
        }
        return out;
    }

    private static List<String> ids(String csv) {
        return csv == null ? new ArrayList<>() : Arrays.asList(csv.split("\\s*,\\s*"));
    }

    private static String time(int minutesAgo) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(at(minutesAgo)));
    }

    /** one of the last hour never falls before today's midnight, so "today" holds it just after midnight too */
    private static long at(int minutesAgo) {
        long t = System.currentTimeMillis() - minutesAgo * 60000L;
        return minutesAgo < 60 ? Math.max(t, LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()) : t;
    }

    /** yyyyMMddHHmmss text compares in time order; a missing bound lets everything through */
    private static boolean inRange(String t, String from, String to) {
        return (from == null || from.isEmpty() || t.compareTo(from) >= 0) && (to == null || to.isEmpty() || t.compareTo(to) <= 0);
    }

    private static JsonObject node(String id, String type, String parentId, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("objectId", id);
        o.addProperty("objectType", type);
        o.addProperty("parentId", parentId);
        o.addProperty("objectName", name);
        return o;
    }

    /** org -> child orgs and stations -> piles; counts are piles and piles online below the node */
    private JsonArray tree(String parentId, String orgId) {
        JsonArray out = new JsonArray();
        for (JsonObject org : where("chargerOrgs", "id", orgId)) {
            JsonObject n = node(orgId, "Organization", parentId, org.get("name").getAsString());
            JsonArray children = new JsonArray();
            for (JsonObject child : where("chargerOrgs", "parentId", orgId)) {
                children.addAll(tree(orgId, child.get("id").getAsString()));
            }
            for (JsonObject st : where("chargerStations", "orgId", orgId)) {
                String stId = st.get("id").getAsString();
                JsonObject sn = node(stId, "EleStation", orgId, st.get("name").getAsString());
                JsonArray piles = new JsonArray();
                for (JsonObject p : where("chargerPiles", "stationId", stId)) {
                    String state = p.get("state").getAsString();
                    JsonObject pn = node(p.get("id").getAsString(), "ElePile", stId, p.get("name").getAsString());
                    pn.addProperty("pileState", state);
                    pn.addProperty("isOnline", "OffLine".equals(state) ? 0 : 1);
                    pn.addProperty("objectCount", "1");
                    pn.addProperty("onlineCount", "OffLine".equals(state) ? "0" : "1");
                    pn.add("children", new JsonArray());
                    piles.add(pn);
                }
                sn.add("children", piles);
                count(sn);
                children.add(sn);
            }
            n.add("children", children);
            count(n);
            out.add(n);
        }
        return out;
    }

    private static void count(JsonObject n) {
        int all = 0, online = 0;
        for (JsonElement c : n.getAsJsonArray("children")) {
            all += c.getAsJsonObject().get("objectCount").getAsInt();
            online += c.getAsJsonObject().get("onlineCount").getAsInt();
        }
        n.addProperty("objectCount", "" + all);
        n.addProperty("onlineCount", "" + online);
    }

    private Object pileInfo(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (String stId : ids(r.str("chargeStationIds"))) {
            for (JsonObject st : where("chargerStations", "id", stId)) {
                for (JsonObject p : where("chargerPiles", "stationId", stId)) {
                    String pileId = p.get("id").getAsString();
                    JsonObject o = new JsonObject();
                    o.addProperty("pileId", pileId);
                    o.addProperty("pileCode", p.get("code").getAsString());
                    o.addProperty("chargeMachineNumber", p.get("name").getAsString());
                    o.addProperty("poiId", stId);
                    o.addProperty("poiName", st.get("name").getAsString());
                    o.addProperty("pileState", "" + STATES.indexOf(p.get("state").getAsString()));
                    JsonArray gunStates = new JsonArray();
                    for (JsonObject g : where("chargerGuns", "pileId", pileId)) {
                        JsonObject gs = new JsonObject();
                        gs.add("gunName", g.get("index"));
                        gs.add("chargeMachineIndex", g.get("index"));
                        gs.add("gunState", g.get("chargeState"));
                        gs.add("chargeState", g.get("chargeState"));
                        gs.add("workState", g.get("workState"));
                        gs.addProperty("chargeAmount", g.get("soc").getAsString());
                        gunStates.add(gs);
                    }
                    o.addProperty("gunCount", gunStates.size());
                    o.add("chargeState", gunStates);
                    out.add(o);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", out.size());
        data.add("data", out);
        return StubServer.answer(1, "", data);
    }

    private Object gunInfo(StubServer.Req r) {
        String pileId = r.str("chargeMachineId");
        JsonObject data = new JsonObject();
        for (JsonObject p : where("chargerPiles", "id", pileId == null ? "" : pileId)) {
            JsonObject st = where("chargerStations", "id", p.get("stationId").getAsString()).get(0);
            JsonObject dev = new JsonObject();
            dev.addProperty("id", pileId);
            dev.add("pileCode", p.get("code"));
            dev.add("manufacturingCode", p.get("name"));
            dev.add("pileState", p.get("state"));
            dev.add("powerStationId", st.get("id"));
            dev.add("powerStationName", st.get("name"));
            dev.addProperty("pileFaultState", "Fault".equals(p.get("state").getAsString()));
            data.add("energyPlusDevice", dev);
            JsonArray guns = new JsonArray();
            for (JsonObject g : where("chargerGuns", "pileId", pileId)) {
                JsonObject o = new JsonObject();
                o.add("chargeMachineIndex", g.get("index"));
                o.add("workState", g.get("workState"));
                o.add("chargeState", g.get("chargeState"));
                o.add("currentSoc", g.get("soc"));
                o.add("vehicleNumber", g.has("vehicle") ? g.get("vehicle") : null);
                o.add("vehicleJobNumber", g.has("jobNumber") ? g.get("jobNumber") : null);
                o.add("chargeCardId", g.has("cardId") ? g.get("cardId") : null);
                o.add("chargedElectricity", g.has("energy") ? g.get("energy") : null);
                o.add("beginSoc", g.has("beginSoc") ? g.get("beginSoc") : null);
                if (g.has("beginAgo")) o.addProperty("beginTime", time(g.get("beginAgo").getAsInt()));
                guns.add(o);
            }
            data.add("data", guns);
        }
        // guns of a finished charge carry explicit nulls (vehicleNumber, chargedElectricity): keep them
        return new GsonBuilder().serializeNulls().create().toJson(StubServer.answer(1, "", data.size() == 0 ? null : data));
    }

    private Object poiInfo(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (String stId : ids(r.str("chargeStationIds"))) {
            for (JsonObject st : where("chargerStations", "id", stId)) {
                int total = 0, free = 0;
                for (JsonObject p : where("chargerPiles", "stationId", stId)) {
                    total++;
                    if ("Idle".equals(p.get("state").getAsString())) free++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("chargeStationId", stId);
                o.add("displayName", st.get("name"));
                o.add("latitude", st.get("lat"));
                o.add("longitude", st.get("lon"));
                o.addProperty("freeNumber", free);
                o.addProperty("totalNumber", total);
                out.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", out);
        return StubServer.answer(1, "", data);
    }

    /** faults of the pile in stationIds, of faultType when one is given, starting in the range, newest first */
    private Object faults(StubServer.Req r) {
        String pileId = r.str("stationIds");
        String type = r.str("faultType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : where("chargerFaults", "pileId", pileId == null ? "" : pileId)) {
            int ago = f.get("startAgo").getAsInt();
            String start = time(ago);
            if ((type != null && !type.isEmpty() && !type.equals(f.get("type").getAsString()))
                    || !inRange(start, r.str("startTimeFrom"), r.str("startTimeTo"))) continue;
            int seconds = f.get("seconds").getAsInt();
            JsonObject o = new JsonObject();
            o.add("faultType", f.get("type"));
            o.addProperty("startTime", start);
            o.addProperty("endTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(at(ago) + seconds * 1000L)));
            o.addProperty("duration", "" + seconds);
            found.add(o);
        }
        found.sort((a, b) -> b.get("startTime").getAsString().compareTo(a.get("startTime").getAsString()));
        return paged(found, r);
    }

    /** charging records of pileId that began in the range, ordered by beginTime as asked ("beginTime|desc") */
    private Object records(StubServer.Req r) {
        String pileId = r.str("pileId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : where("chargerRecords", "pileId", pileId == null ? "" : pileId)) {
            int ago = rec.get("beginAgo").getAsInt();
            String begin = time(ago);
            if (!inRange(begin, r.str("startTime"), r.str("endTime"))) continue;
            JsonObject pile = where("chargerPiles", "id", pileId).get(0);
            JsonObject st = where("chargerStations", "id", pile.get("stationId").getAsString()).get(0);
            JsonObject o = new JsonObject();
            o.add("id", rec.get("id"));
            o.addProperty("pileId", pileId);
            o.add("batteryCharger", pile.get("name"));
            o.add("chargerName", st.get("name"));
            o.add("nozzleConnectionState", rec.get("gun"));
            o.add("vehicleName", rec.get("vehicle"));
            o.add("chargeVehicleCode", rec.get("code"));
            o.add("cardId", rec.get("cardId"));
            o.add("chargeElectricQuantity", rec.get("energy"));
            o.add("beginSOC", rec.get("beginSOC"));
            o.add("endSOC", new JsonPrimitive(rec.get("endSOC").getAsString()));
            o.add("stopReason", rec.get("stopReason"));
            o.addProperty("beginTime", begin);
            o.addProperty("endTime", time(ago - rec.get("minutes").getAsInt()));
            found.add(o);
        }
        boolean desc = !"beginTime|asc".equals(r.str("orderBy"));
        found.sort((a, b) -> (desc ? -1 : 1) * a.get("beginTime").getAsString().compareTo(b.get("beginTime").getAsString()));
        return paged(found, r);
    }

    private static Object paged(List<JsonObject> found, StubServer.Req r) {
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", all.size());
        data.add("data", StubServer.page(all, r.num("pageIndex", 1), r.num("pageSize", 20)));
        return StubServer.answer(1, "", data);
    }
}
