/*
 * Stub server paths of the vehicle area: the org tree and the vehicles of stubs/data/vehicles.json.
 *
 * vehicles.json (plain fields, read by the other areas too):
 *   userOrgs  {user: orgId}  the org a user sees the tree from; a user not listed sees the root org "1"
 *   orgs[]    id, name, type ("Ent" root or "Org"), parentId (null at the root)
 *   vehicles[] id (101..106, 108), name (Chinese), pinyin (syllables of the Chinese part, space separated),
 *             plate, vin, orgId, energy ("electric" | "gas" | "oil"), online (1/0), createTime,
 *             real-time values: lat, lng (GPS, WGS-84; 108 has none), direction (degrees), speed (km/h),
 *             moving (1/0), alarm (1/0), bmsState (6 = charging), soc (%), mileage (km), voltage (V),
 *             current (A), consumption (total: kWh electric, kg gas, L oil), reportAgo (seconds before the
 *             request of the last report), mainMotorRev and mainMotorTemp (electric) or engineRev and
 *             engineWaterTemp (gas, oil), terminalCode, simCardNo
 *
 * /vehicleinfo/getVehicleTreeXny {keywords, queryField}: without keywords the user's org with its direct
 *   children (orgs without their children, vehicles); with keywords the vehicles whose name, plate, vin,
 *   pinyin or pinyin initials contain them, each under its org path from the user's org.
 * /vehicleinfo/getVehicleTreeNodesByOrg {objectId, objectType}: the direct children of that org.
 * Tree nodes have the fields of the app's ChildrenBean.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

public final class VehiclePaths {

    public static void register(StubServer s) {
        s.route("/vehicleinfo/getVehicleTreeXny", r -> {
            JsonObject root = org(s, userOrg(s, r.user));
            String kw = r.str("keywords");
            JsonArray data = new JsonArray();
            if (kw == null || kw.trim().isEmpty()) {
                data.add(node(s, root, true));
            } else {
                JsonObject found = matching(s, root, kw.trim().toLowerCase(Locale.ROOT));
                if (found != null) data.add(found);
            }
            return StubServer.answer(1, "success", data);
        });
        s.route("/vehicleinfo/getVehicleTreeNodesByOrg", r -> {
            JsonObject org = org(s, r.str("objectId"));
            JsonArray data = new JsonArray();
            if (org != null && under(s, org, userOrg(s, r.user))) {
                data = node(s, org, true).getAsJsonArray("children");
            }
            return StubServer.answer(1, "success", data);
        });
    }

    /** The vehicle with this id, or null. */
    public static JsonObject vehicle(StubServer s, String id) {
        for (JsonElement e : s.data.getAsJsonArray("vehicles")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject org(StubServer s, String id) {
        for (JsonElement e : s.data.getAsJsonArray("orgs")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static String userOrg(StubServer s, String user) {
        JsonObject map = s.data.getAsJsonObject("userOrgs");
        return user != null && map.has(user) ? map.get(user).getAsString() : "1";
    }

    // org lies in the subtree of the org with id top
    static boolean under(StubServer s, JsonObject org, String top) {
        for (JsonObject o = org; o != null; o = o.get("parentId").isJsonNull() ? null : org(s, o.get("parentId").getAsString())) {
            if (o.get("id").getAsString().equals(top)) return true;
        }
        return false;
    }

    static boolean childOf(JsonObject o, String orgId, String key) {
        JsonElement p = o.get(key);
        return p != null && !p.isJsonNull() && p.getAsString().equals(orgId);
    }

    // vehicle count and online count of an org's subtree
    static int[] count(StubServer s, String orgId) {
        int[] c = new int[2];
        for (JsonElement e : s.data.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (under(s, org(s, v.get("orgId").getAsString()), orgId)) {
                c[0]++;
                c[1] += v.get("online").getAsInt();
            }
        }
        return c;
    }

    // an org as a tree node; with children, its direct child orgs (childless) and vehicles
    static JsonObject node(StubServer s, JsonObject org, boolean withChildren) {
        String id = org.get("id").getAsString();
        int[] c = count(s, id);
        JsonObject n = new JsonObject();
        n.addProperty("objectId", id);
        n.addProperty("objectName", org.get("name").getAsString());
        n.addProperty("objectType", org.get("type").getAsString());
        n.addProperty("parentId", org.get("parentId").isJsonNull() ? "" : org.get("parentId").getAsString());
        n.addProperty("objectCount", String.valueOf(c[0]));
        n.addProperty("onlineCount", String.valueOf(c[1]));
        JsonArray children = new JsonArray();
        if (withChildren) {
            for (JsonElement e : s.data.getAsJsonArray("orgs")) {
                if (childOf(e.getAsJsonObject(), id, "parentId")) children.add(node(s, e.getAsJsonObject(), false));
            }
            for (JsonElement e : s.data.getAsJsonArray("vehicles")) {
                if (childOf(e.getAsJsonObject(), id, "orgId")) children.add(vehicleNode(e.getAsJsonObject()));
            }
        }
        n.add("children", children);
        return n;
    }

    static JsonObject vehicleNode(JsonObject v) {
        JsonObject n = new JsonObject();
        n.addProperty("objectId", v.get("id").getAsString());
        n.addProperty("objectName", v.get("name").getAsString());
        n.addProperty("objectType", "Vehicle");
        n.addProperty("orgId", v.get("orgId").getAsString());
        n.addProperty("parentId", v.get("orgId").getAsString());
        n.addProperty("isOnline", v.get("online").getAsInt());
        n.addProperty("is3gOnline", v.get("online").getAsInt());
        n.addProperty("createTime", v.get("createTime").getAsString());
        n.add("children", new JsonArray());
        return n;
    }

    static boolean matches(JsonObject v, String kw) {
        String py = v.get("pinyin").getAsString();
        StringBuilder initials = new StringBuilder();
        for (String syl : py.split(" ")) if (!syl.isEmpty()) initials.append(syl.charAt(0));
        for (String text : new String[]{v.get("name").getAsString(), v.get("plate").getAsString(),
                v.get("vin").getAsString(), py.replace(" ", ""), initials.toString()}) {
            if (text.toLowerCase(Locale.ROOT).contains(kw)) return true;
        }
        return false;
    }

    // the org node holding only the matching vehicles below it (and the orgs on their paths), or null
    static JsonObject matching(StubServer s, JsonObject org, String kw) {
        String id = org.get("id").getAsString();
        JsonObject n = node(s, org, false);
        JsonArray children = n.getAsJsonArray("children");
        for (JsonElement e : s.data.getAsJsonArray("orgs")) {
            if (childOf(e.getAsJsonObject(), id, "parentId")) {
                JsonObject sub = matching(s, e.getAsJsonObject(), kw);
                if (sub != null) children.add(sub);
            }
        }
        for (JsonElement e : s.data.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (childOf(v, id, "orgId") && matches(v, kw)) children.add(vehicleNode(v));
        }
        return children.size() > 0 ? n : null;
    }
}
