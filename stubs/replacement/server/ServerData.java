/*
 * Part of the replacement of the app's server (see ReplacementServer): its data, seeded at start
 * and kept in memory, and the work each request tag does on it.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tables of JSON rows keyed by tag, the seeded users and the request handlers.
 */
public class ServerData {
    /**
     * Version of the app the server offers (AppVersion), settable by -Dserver.appVersionCode.
     */
    static final int APP_VERSION_CODE = Integer.getInteger("server.appVersionCode", 1);
    /**
     * How many free ids of each kind (UID, household id) a user holds after a UniqueId request.
     */
    static final int RESERVED_IDS = 20;

    /**
     * Rows per table (tag); uploaded and seeded rows alike.
     */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /**
     * Seeded users by UserID: UserInfo fields plus Password and the union codes they work in.
     */
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /**
     * Device number per DeviceUniqueId (two digits, part of the household numbers).
     */
    private final Map<String, String> devices = new HashMap<>();
    /**
     * Free ids per user: "UID" + UserId and "HHId" + UserId lists.
     */
    private final Map<String, List<String>> freeIds = new HashMap<>();
    private long nextServerId = 1;
    private long nextUniqueId = 1;

    ServerData() {
        seed();
    }

    /**
     * @param userId a UserID.
     * @return true when the server knows the user.
     */
    public synchronized boolean isUser(int userId) {
        return users.containsKey(userId);
    }

    /**
     * @param tag a table name.
     * @return a copy of the table's rows.
     */
    public synchronized List<JsonObject> rows(String tag) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject row : table(tag)) {
            copy.add(row.deepCopy());
        }
        return copy;
    }

    /**
     * Answers a download: the rows of table {@code tag} that match the request's filters, one page.
     *
     * @param tag     table name.
     * @param request GeoPacket-like filter (string fields equal, ModificationDate newer), or null.
     * @param userId  the requesting user, 0 when none.
     * @param limit   page size, 0 for all rows.
     * @param offset  rows to skip.
     */
    public synchronized JsonObject download(String tag, JsonElement request, int userId, int limit, int offset) {
        switch (tag) {
            case "Login":
            case "UserGeo":
            case "UniqueId":
            case "UnUsedUIdAndHHId":
            case "TargetAchievement":
            case "DataVerification":
            case "FetchVerification":
            case "MigrationSearch":
                return post(tag, request, userId);
            default:
                break;
        }
        JsonObject filter = request != null && request.isJsonObject() ? request.getAsJsonObject() : new JsonObject();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject row : table(tag)) {
            if (matches(tag, row, filter)) {
                matches.add(row);
            }
        }
        JsonArray page = new JsonArray();
        int end = limit > 0 ? Math.min(matches.size(), offset + limit) : matches.size();
        for (int i = Math.max(0, offset); i < end; i++) {
            page.add(matches.get(i).deepCopy());
        }
        JsonObject answer = success("Found " + matches.size() + " " + tag, null, page);
        answer.addProperty("TotalRecord", matches.size());
        return answer;
    }

    /**
     * Answers every request that is not a paged download: logins, lookups by the user, uploads.
     */
    public synchronized JsonObject post(String tag, JsonElement body, int userId) {
        JsonObject req = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
        switch (tag) {
            case "Login":
                return login(req);
            case "UserGeo":
                return userGeo(userId);
            case "UniqueId":
                return uniqueId(req);
            case "UnUsedUIdAndHHId":
                return req == null ? unusedIds(userId) : storeUnusedIds(req, userId);
            case "TargetAchievement":
                return targets(req);
            case "DataVerification":
                return verifications(req);
            case "FetchVerification":
                return verificationData(req);
            case "OperationStatus":
                return operationStatus(req);
            case "Migration":
                return migrate(req);
            case "MigrationSearch":
                return migrationSearch(req);
            case "PushRegister":
                return pushToken(req);
            case "AppVersion":
                return success("Latest version " + APP_VERSION_CODE, appVersion(), null);
            default:
                return store(tag, req);
        }
    }

    // ----------------------------------------------------------------------------- requests

    private JsonObject login(JsonObject req) {
        String name = str(req, "UserName");
        for (JsonObject user : users.values()) {
            if (user.get("UserName").getAsString().equals(name) && user.get("Password").getAsString().equals(str(req, "Password"))) {
                String deviceKey = str(req, "DeviceUniqueId");
                String device = devices.get(deviceKey);
                if (device == null) {
                    device = String.format(Locale.US, "%02d", devices.size() + 1);
                    devices.put(deviceKey, device);
                }
                JsonObject info = user.deepCopy();
                info.remove("Password");
                info.remove("Unions");
                info.addProperty("DeviceId", device);
                JsonObject packet = new JsonObject();
                packet.add("UserInfo", info);
                return success("Welcome " + info.get("FullName").getAsString(), packet, null);
            }
        }
        return failure("Wrong user name or password");
    }

    private JsonObject userGeo(int userId) {
        JsonObject user = users.get(userId);
        if (user == null) {
            return failure("Log in first");
        }
        JsonArray unions = new JsonArray();
        JsonArray villages = new JsonArray();
        List<String> upazilaCodes = new ArrayList<>();
        List<String> districtCodes = new ArrayList<>();
        for (JsonElement code : user.getAsJsonArray("Unions")) {
            for (JsonObject union : table("Unions")) {
                if (union.get("UnionCode").getAsString().equals(code.getAsString())) {
                    unions.add(union.deepCopy());
                    addOnce(upazilaCodes, union.get("UpazilaCode").getAsString());
                    addOnce(districtCodes, union.get("DistrictCode").getAsString());
                }
            }
            for (JsonObject village : table("Village")) {
                if (village.get("UnionCode").getAsString().equals(code.getAsString())) {
                    villages.add(village.deepCopy());
                }
            }
        }
        JsonObject packet = new JsonObject();
        packet.add("District", pick("District", "DistrictCode", districtCodes));
        packet.add("Upazila", pick("Upazila", "UpazilaCode", upazilaCodes));
        packet.add("Unions", unions);
        packet.add("Village", villages);
        return success("Geography of " + user.get("UserName").getAsString(), packet, null);
    }

    /**
     * Tops the user's free ids up to {@link #RESERVED_IDS} of each kind, given how many the
     * device still holds unused, and answers the new ones.
     */
    private JsonObject uniqueId(JsonObject req) {
        int userId = integer(req, "UserId");
        if (!users.containsKey(userId)) {
            return failure("Unknown user " + userId);
        }
        JsonObject packet = new JsonObject();
        packet.add("UIdList", reserve("UID", userId, RESERVED_IDS - integer(req, "UnUsedUId")));
        packet.add("HHIdList", reserve("HHId", userId, RESERVED_IDS - integer(req, "UnUsedHHId")));
        return success("Ids reserved", packet, null);
    }

    private JsonArray reserve(String kind, int userId, int count) {
        JsonArray list = new JsonArray();
        List<String> free = freeIds.computeIfAbsent(kind + userId, k -> new ArrayList<>());
        for (int i = 0; i < count; i++) {
            String id = String.format(Locale.US, "%d%06d", userId, nextUniqueId++);
            free.add(id);
            JsonObject item = new JsonObject();
            item.addProperty(kind, id);
            list.add(item);
        }
        return list;
    }

    /**
     * The user's free ids as last reported by the device (or all reserved ones), to restore them.
     */
    private JsonObject unusedIds(int userId) {
        if (!users.containsKey(userId)) {
            return failure("Log in first");
        }
        JsonObject packet = new JsonObject();
        packet.add("UnUsedUId", idRows("UID", userId));
        packet.add("UnUsedHHId", idRows("HHId", userId));
        return success("Free ids", packet, null);
    }

    private JsonArray idRows(String kind, int userId) {
        JsonArray rows = new JsonArray();
        for (String id : freeIds.getOrDefault(kind + userId, new ArrayList<>())) {
            JsonObject row = new JsonObject();
            row.addProperty(kind, id);
            row.addProperty("UserId", userId);
            row.addProperty("Status", 0);
            rows.add(row);
        }
        return rows;
    }

    /**
     * The device reports its unused ids: they become the user's free ids.
     */
    private JsonObject storeUnusedIds(JsonObject req, int userId) {
        if (!users.containsKey(userId)) {
            return failure("Log in first");
        }
        replaceIds("UID", userId, req.getAsJsonArray("UnUsedUId"));
        replaceIds("HHId", userId, req.getAsJsonArray("UnUsedHHId"));
        return success("Saved", new JsonObject(), null);
    }

    private void replaceIds(String kind, int userId, JsonArray rows) {
        List<String> free = new ArrayList<>();
        if (rows != null) {
            for (JsonElement row : rows) {
                free.add(str(row.getAsJsonObject(), kind));
            }
        }
        freeIds.put(kind + userId, free);
    }

    /**
     * Targets of the user with their achievement: the user's records in table TaskTag whose
     * DataCollectionDate lies in FromDate..ToDate.
     */
    private JsonObject targets(JsonObject req) {
        int userId = integer(req, "UserId");
        String from = str(req, "FromDate");
        String to = str(req, "ToDate");
        JsonArray list = new JsonArray();
        for (JsonObject target : table("Target")) {
            if (target.get("UserId").getAsInt() != userId) {
                continue;
            }
            int achieved = 0;
            for (JsonObject row : table(target.get("TaskTag").getAsString())) {
                String date = str(row, "DataCollectionDate");
                if (integer(row, "UserId") == userId && (from.isEmpty() || date.compareTo(from) >= 0)
                        && (to.isEmpty() || date.substring(0, Math.min(date.length(), to.length())).compareTo(to) <= 0)) {
                    achieved++;
                }
            }
            JsonObject item = target.deepCopy();
            item.addProperty("Achievement", achieved);
            list.add(item);
        }
        return success("Targets", null, list);
    }

    /**
     * Pending data corrections (table DataVerification, OperationStatus 0) sent by NotifiedBy.
     */
    private JsonObject verifications(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonObject op : table("DataVerification")) {
            if (integer(op, "OperationStatus") == 0 && (!op.has("NotifiedBy") || integer(op, "NotifiedBy") == integer(req, "NotifiedBy"))) {
                list.add(op.deepCopy());
            }
        }
        return success("Corrections", null, list);
    }

    /**
     * The server's current version of one record, by UUID and TableName.
     */
    private JsonObject verificationData(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonObject row : table(str(req, "TableName"))) {
            if (str(row, "UUID").equals(str(req, "UUID"))) {
                list.add(row.deepCopy());
            }
        }
        return success("Record", null, list);
    }

    /**
     * The device applied these corrections: they are marked done.
     */
    private JsonObject operationStatus(JsonObject req) {
        int done = 0;
        for (JsonElement id : req.getAsJsonArray("OperationId")) {
            for (JsonObject op : table("DataVerification")) {
                if (integer(op, "OperationId") == id.getAsInt()) {
                    op.addProperty("OperationStatus", 1);
                    done++;
                }
            }
        }
        return success(done + " operations done", new JsonObject(), null);
    }

    /**
     * Migration of a household (MigrationEntityType/MigrationType as sent). Out (type 1): the
     * household (or member) must be on the server and not already out; the MigrationInfo is stored.
     * In (any other type): a household that migrated out (same HouseID or HouseholdNo) is moved to
     * the geography sent (a household also to the HomeNo, HomeName and HouseID sent); the new
     * MigrationInfo row and the moved Registration come back.
     * MessageType: 3 done, 1 household not on the server, 2 already migrated, 4 nothing to migrate in.
     */
    private JsonObject migrate(JsonObject info) {
        JsonObject answer = new JsonObject();
        JsonArray infos = new JsonArray();
        JsonObject household = findRegistration(info);
        if (integer(info, "MigrationType") == 1) {
            if (household == null) {
                answer.addProperty("MessageType", 1);
            } else if (findOpenOut(household, info) != null) {
                answer.addProperty("MessageType", 2);
            } else {
                infos.add(storeMigration(info, household));
                answer.addProperty("MessageType", 3);
                answer.add("Registration", household.deepCopy());
            }
        } else {
            JsonObject out = household == null ? null : findOpenOut(household, info);
            if (out == null) {
                answer.addProperty("MessageType", 4);
            } else {
                out.addProperty("Status", 2);
                for (String key : new String[]{"GeoType", "DistrictCode", "UpazilaCode", "UnionCode", "VillageCode", "RcNSchoolCode"}) {
                    household.add(key, info.get(key));
                }
                for (String key : integer(info, "MigrationEntityType") == 1 ? new String[]{"HomeNo", "HomeName", "HouseID"} : new String[0]) {
                    household.add(key, info.get(key));
                }
                touch(household);
                infos.add(storeMigration(info, household));
                answer.addProperty("MessageType", 3);
                answer.add("Registration", household.deepCopy());
            }
        }
        answer.addProperty("Success", integer(answer, "MessageType") == 3);
        answer.add("MigrationInfo", infos);
        return success("Migration " + integer(answer, "MessageType"), answer, null);
    }

    /**
     * Households that migrated out and are not yet taken in, whose HouseID, HomeNo or HomeName is
     * one of the searched texts or one of whose members' names holds BenName; each with its members.
     */
    private JsonObject migrationSearch(JsonObject req) {
        JsonArray families = new JsonArray();
        for (JsonObject reg : table("Registration")) {
            JsonObject out = findOpenOut(reg, null);
            JsonArray members = reg.has("RegistrationDetails") && reg.get("RegistrationDetails").isJsonArray()
                    ? reg.getAsJsonArray("RegistrationDetails") : new JsonArray();
            boolean found = false;
            for (String key : new String[]{"HouseID", "HomeNo", "HomeName"}) {
                found |= !str(req, key).isEmpty() && str(reg, key).equalsIgnoreCase(str(req, key));
            }
            for (JsonElement m : members) {
                found |= !str(req, "BenName").isEmpty()
                        && str(m.getAsJsonObject(), "BenName").toLowerCase().contains(str(req, "BenName").toLowerCase());
            }
            if (out == null || !found) {
                continue;
            }
            JsonObject family = new JsonObject();
            for (String key : new String[]{"HouseID", "HouseholdNo", "HeadOfTheFamily", "HomeNo", "HomeName", "GeoType",
                    "DistrictCode", "UpazilaCode", "UnionCode", "VillageCode", "RcNSchoolCode"}) {
                family.add(key, reg.get(key));
            }
            family.add("MigrationRemarks", out.get("Remarks"));
            family.add("MigrationDate", out.get("MigrationDate"));
            JsonArray list = new JsonArray();
            for (JsonElement m : members) {
                JsonObject member = new JsonObject();
                for (String key : new String[]{"BenId", "UID", "BenName", "Gender", "DateOfBirth", "FatherName", "MotherName", "MigrationStatus"}) {
                    member.add(key, m.getAsJsonObject().get(key));
                }
                list.add(member);
            }
            family.add("MigrationFamilyMemberInfo", list);
            families.add(family);
        }
        return success("Found " + families.size() + " households", null, families);
    }

    private JsonObject findRegistration(JsonObject info) {
        for (JsonObject reg : table("Registration")) {
            if ((!str(info, "HouseholdNo").isEmpty() && str(reg, "HouseholdNo").equals(str(info, "HouseholdNo")))
                    || (!str(info, "HouseID").isEmpty() && str(reg, "HouseID").equals(str(info, "HouseID")))) {
                return reg;
            }
        }
        return null;
    }

    /**
     * The open out-migration of the household: for a household migration (info) its entity-type-1
     * row, for a member's the row of that UID; with no info, any.
     */
    private JsonObject findOpenOut(JsonObject household, JsonObject info) {
        for (JsonObject m : table("MigrationInfo")) {
            if (integer(m, "MigrationType") == 1 && integer(m, "Status") != 2
                    && str(m, "HouseholdNo").equals(str(household, "HouseholdNo"))
                    && (info == null || (integer(info, "MigrationEntityType") == 2
                    ? str(m, "UID").equals(str(info, "UID")) : integer(m, "MigrationEntityType") == 1))) {
                return m;
            }
        }
        return null;
    }

    private JsonObject storeMigration(JsonObject info, JsonObject household) {
        JsonObject row = info.deepCopy();
        row.addProperty("MigrationId", nextServerId++);
        row.addProperty("RecordId", integer(household, "ServerRecordId"));
        row.addProperty("HouseholdNo", str(household, "HouseholdNo"));
        row.addProperty("Status", 1);
        table("MigrationInfo").add(row);
        return row.deepCopy();
    }

    private JsonObject pushToken(JsonObject req) {
        if (!users.containsKey(integer(req, "UserId")) || str(req, "Token").isEmpty()) {
            return failure("Unknown user or empty token");
        }
        table("PushRegister").removeIf(row -> integer(row, "UserId") == integer(req, "UserId"));
        table("PushRegister").add(req.deepCopy());
        return success("Token registered", new JsonObject(), null);
    }

    private static JsonObject appVersion() {
        JsonObject v = new JsonObject();
        v.addProperty("VersionCode", APP_VERSION_CODE);
        v.addProperty("VersionName", System.getProperty("server.appVersionName", "1.0"));
        v.addProperty("DownloadUrl", "http://127.0.0.1/app-" + APP_VERSION_CODE + ".apk");
        return v;
    }

    /**
     * Stores one uploaded record of table {@code tag}: a record already on the server (same
     * UUID, else same ServerRecordId, HouseholdNo for Registration, TaskId for PushTask) is
     * replaced, others get a new ServerRecordId. Stored rows carry Status 1 (children too) and the
     * server's ModificationDate. Answer packet: RecordId and UUID as sent, ServerRecordId.
     */
    private JsonObject store(String tag, JsonObject record) {
        if (record == null || record.size() == 0) {
            return failure("Empty " + tag + " record");
        }
        if (integer(record, "UserId") != 0 && !users.containsKey(integer(record, "UserId"))) {
            return failure(tag + " record of unknown user " + integer(record, "UserId"));
        }
        List<JsonObject> rows = table(tag);
        JsonObject existing = null;
        for (JsonObject row : rows) {
            if (sameRecord(tag, row, record)) {
                existing = row;
            }
        }
        JsonObject row = record.deepCopy();
        long serverId = existing != null && existing.has("ServerRecordId") ? existing.get("ServerRecordId").getAsLong() : nextServerId++;
        row.addProperty("ServerRecordId", serverId);
        row.addProperty("Status", 1);
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement child : e.getValue().getAsJsonArray()) {
                    if (child.isJsonObject() && child.getAsJsonObject().has("Status")) {
                        child.getAsJsonObject().addProperty("Status", 1);
                    }
                }
            }
        }
        touch(row);
        if (existing != null) {
            rows.set(rows.indexOf(existing), row);
        } else {
            rows.add(row);
        }
        JsonObject packet = new JsonObject();
        packet.add("RecordId", record.get("RecordId"));
        packet.add("UUID", record.get("UUID"));
        packet.addProperty("ServerRecordId", serverId);
        return success("Saved", packet, null);
    }

    private static boolean sameRecord(String tag, JsonObject row, JsonObject record) {
        if (!str(record, "UUID").isEmpty()) {
            return str(row, "UUID").equals(str(record, "UUID"));
        }
        if ("Registration".equals(tag) && !str(record, "HouseholdNo").isEmpty()) {
            return str(row, "HouseholdNo").equals(str(record, "HouseholdNo"));
        }
        if ("PushTask".equals(tag)) {
            return str(row, "TaskId").equals(str(record, "TaskId"));
        }
        return integer(record, "ServerRecordId") > 0 && integer(row, "ServerRecordId") == integer(record, "ServerRecordId");
    }

    /**
     * Filter of downloads: every non-empty string field of the request that the row also has must
     * be equal; ModificationDate (MessageDate for PushTask) must be the same or newer; PushTask rows go to
     * MessageTo = Implementer.
     */
    private static boolean matches(String tag, JsonObject row, JsonObject filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            if (!e.getValue().isJsonPrimitive() || !e.getValue().getAsJsonPrimitive().isString()) {
                continue;
            }
            String value = e.getValue().getAsString();
            if (value.isEmpty()) {
                continue;
            }
            if (e.getKey().equals("ModificationDate")) {
                String dateKey = "PushTask".equals(tag) ? "MessageDate" : "ModificationDate";
                if (str(row, dateKey).compareTo(value) < 0) {
                    return false;
                }
            } else if (row.has(e.getKey()) && !str(row, e.getKey()).equals(value)) {
                return false;
            }
        }
        return !("PushTask".equals(tag) && filter.has("Implementer")
                && integer(row, "MessageTo") != integer(filter, "Implementer"));
    }

    // ------------------------------------------------------------------------------ helpers

    static JsonObject success(String message, JsonObject packet, JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", true);
        answer.addProperty("Message", message);
        answer.addProperty("TotalRecord", list != null ? list.size() : packet != null ? 1 : 0);
        JsonObject apiPacket = new JsonObject();
        apiPacket.add("Packet", packet);
        apiPacket.add("PacketList", list);
        answer.add("ApiPacket", apiPacket);
        return answer;
    }

    static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", false);
        answer.addProperty("Message", message);
        answer.addProperty("TotalRecord", 0);
        return answer;
    }

    private List<JsonObject> table(String tag) {
        return tables.computeIfAbsent(tag, k -> new ArrayList<>());
    }

    private JsonArray pick(String tag, String key, List<String> codes) {
        JsonArray list = new JsonArray();
        for (JsonObject row : table(tag)) {
            if (codes.contains(row.get(key).getAsString())) {
                list.add(row.deepCopy());
            }
        }
        return list;
    }

    private static void addOnce(List<String> list, String value) {
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    private static void touch(JsonObject row) {
        row.addProperty("ModificationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        return o.get(key).getAsString();
    }

    static int integer(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    // --------------------------------------------------------------------------------- seed

    private void seed() {
        user(101, "urban", "urban123", "3", "Nasrin Akter-01", "CO", new String[]{"61", "62"});
        user(102, "rural", "rural123", "1", "Karim Uddin-02", "CF", new String[]{"51"});

        add("District", "DistrictCode", "26", "DistrictName", "Dhaka");
        add("District", "DistrictCode", "85", "DistrictName", "Rangpur");
        add("Upazila", "DistrictCode", "26", "UpazilaCode", "16", "UpazilaName", "Mirpur");
        add("Upazila", "DistrictCode", "85", "UpazilaCode", "15", "UpazilaName", "Kaunia");
        add("Unions", "DistrictCode", "26", "UpazilaCode", "16", "UnionCode", "61", "UnionName", "Ward 2");
        add("Unions", "DistrictCode", "26", "UpazilaCode", "16", "UnionCode", "62", "UnionName", "Ward 3");
        add("Unions", "DistrictCode", "85", "UpazilaCode", "15", "UnionCode", "51", "UnionName", "Haragach");
        add("Village", "DistrictCode", "26", "UpazilaCode", "16", "UnionCode", "61", "VillageCode", "611", "VillageName", "Pallabi");
        add("Village", "DistrictCode", "26", "UpazilaCode", "16", "UnionCode", "62", "VillageCode", "621", "VillageName", "Kalshi");
        add("Village", "DistrictCode", "85", "UpazilaCode", "15", "UnionCode", "51", "VillageCode", "511", "VillageName", "Sarai");

        add("RcNSchool", "RcNSchoolCode", "2601010101", "RcNSchoolName", "Pallabi Learning Centre", "RcNSchoolTypeId", 1,
                "RcNSchoolTypeNameBangla", "শিখন কেন্দ্র", "RcNSchoolTypeNameEnglish", "Learning centre",
                "DistrictCode", "26", "UpazilaCode", "16", "UnionCode", "61", "VillageCode", "611");
        add("RcNSchool", "RcNSchoolCode", "8501010101", "RcNSchoolName", "Sarai Primary School", "RcNSchoolTypeId", 2,
                "RcNSchoolTypeNameBangla", "বিদ্যালয়", "RcNSchoolTypeNameEnglish", "School",
                "DistrictCode", "85", "UpazilaCode", "15", "UnionCode", "51", "VillageCode", "511");
        add("SchoolList", "RecordId", 1, "SchoolId", "S001", "SchoolName", "Mirpur Girls School", "DistrictCode", "26", "UpazilaCode", "16", "UnionCode", "61", "VillageCode", "611");
        add("SchoolList", "RecordId", 2, "SchoolId", "S002", "SchoolName", "Kaunia High School", "DistrictCode", "85", "UpazilaCode", "15", "UnionCode", "51", "VillageCode", "511");
        add("CatchmentArea", "RecordId", 1, "SlumNo", "101", "SlumName", "Bhashantek", "NoOfHH", 120, "RcNSchoolCode", "2601010101", "RcNSchoolName", "Pallabi Learning Centre");
        add("GroupNameE", "GroupId", "G01", "TypeId", "1", "CategoryId", "101", "GroupName", "Adolescent club", "GeoType", "4");
        add("GroupNameE", "GroupId", "G02", "TypeId", "2", "CategoryId", "201", "GroupName", "Parents group", "GeoType", "3");
        add("SessionCategoryE", "RecordId", 1, "TypeId", "1", "TypeName", "সচেতনতা", "TypeNameEn", "Awareness", "CategoryId", "101", "CategoryName", "শিশু সুরক্ষা", "CategoryNameEn", "Child protection", "GeoType", "4");
        add("SessionCategoryE", "RecordId", 2, "TypeId", "2", "TypeName", "অভিভাবক", "TypeNameEn", "Parenting", "CategoryId", "201", "CategoryName", "প্রারম্ভিক শিক্ষা", "CategoryNameEn", "Early learning", "GeoType", "3");
        add("Book", "RecordId", 1, "BookId", "1", "BookName", "Tuntuni and the tiger", "Quantity", 5, "Status", 1);
        add("Book", "RecordId", 2, "BookId", "2", "BookName", "The moon and the fox", "Quantity", 3, "Status", 1);
        add("Component", "ComponentId", "1", "ComponentName", "Basic Education");
        add("Component", "ComponentId", "2", "ComponentName", "ECCD");
        add("UserDesignation", "DesignationId", "1", "DesignationName", "CO", "ComponentId", "1");
        add("UserDesignation", "DesignationId", "2", "DesignationName", "CF", "ComponentId", "2");
        add("InterventionInfo", "InterventionCode", 3, "Intervention", "Reading for children", "ComponentId", "1", "ComponentName", "Basic Education", "IsActive", 1);
        add("InterventionInfo", "InterventionCode", 7, "Intervention", "Early learning at home", "ComponentId", "2", "ComponentName", "ECCD", "IsActive", 1);
        add("ServicePointCategory", "RecordId", 1, "ServicePointCategoryId", "1", "ServicePointCategoryName", "স্বাস্থ্য", "ServicePointCategoryNameEn", "Health", "IsActive", 1);
        add("ServicePointNames", "RecordId", 1, "ServicePointCategoryId", "1", "ServicePointCategoryName", "Health", "ServicePointId", "SP01", "ServicePointName", "Sarai Community Clinic",
                "DistrictCode", "85", "UpazilaCode", "15", "UnionCode", "51", "VillageCode", "511");
        add("RCMCommittee", "RecordId", 1, "HomeNo", "12", "MemberName", "Abdul Hai", "Gender", 1, "FatherName", "Abdul Latif", "Occupation", 2, "Designation", 1,
                "MobileNo", "01700000000", "OtherCommittee", "", "Remarks", "", "IsActive", 1, "ExitDate", "", "GeoType", "1", "DistrictCode", "85", "UpazilaCode", "15",
                "UnionCode", "51", "VillageCode", "511", "RcNSchoolCode", "8501010101", "UserId", 102, "Status", 1, "ModificationDate", "2024-01-01 00:00:00");
        // the session categories the RCMC meeting (202) and the attendance of a group (301) offer
        add("SessionCategoryE", "RecordId", 3, "TypeId", "2", "TypeName", "অভিভাবক", "TypeNameEn", "Parenting", "CategoryId", "202", "CategoryName", "আরসিএমসি সভা", "CategoryNameEn", "RCMC meeting", "GeoType", "4");
        add("SessionCategoryE", "RecordId", 4, "TypeId", "3", "TypeName", "শিখন", "TypeNameEn", "Learning", "CategoryId", "301", "CategoryName", "এলএনএস", "CategoryNameEn", "LNS session", "GeoType", "4");
        add("GroupNameE", "GroupId", "30101", "TypeId", "3", "CategoryId", "301", "GroupName", "LNS-1", "GeoType", "4");
        // the session categories and groups the CB-RFC form (102) and the book borrower selector (302) offer
        add("SessionCategoryE", "RecordId", 5, "TypeId", "1", "TypeName", "সচেতনতা", "TypeNameEn", "Awareness", "CategoryId", "102", "CategoryName", "পাঠচক্র", "CategoryNameEn", "Reading circle", "GeoType", "4");
        add("SessionCategoryE", "RecordId", 6, "TypeId", "3", "TypeName", "শিখন", "TypeNameEn", "Learning", "CategoryId", "302", "CategoryName", "বই পড়া", "CategoryNameEn", "Book reading", "GeoType", "4");
        add("GroupNameE", "GroupId", "10201", "TypeId", "1", "CategoryId", "102", "GroupName", "Reading circle-1", "GeoType", "4");
        add("GroupNameE", "GroupId", "30201", "TypeId", "3", "CategoryId", "302", "GroupName", "Book club-1", "GeoType", "4");
        add("Target", "UserId", 101, "Intervention", "3", "TaskName", "Households registered", "TaskTag", "Registration", "Target", 40);
        add("Target", "UserId", 101, "Intervention", "3", "TaskName", "Sessions held", "TaskTag", "SessionInfoE", "Target", 12);
        add("Target", "UserId", 102, "Intervention", "3", "TaskName", "Households registered", "TaskTag", "Registration", "Target", 30);
        for (int userId : users.keySet()) {
            for (int i = 1; i <= 2; i++) {
                add("PushTask", "RecordId", i, "TaskId", "T" + userId + "-" + i, "AppId", "", "Title", "Visit " + i,
                        "Message", "Follow up the households of the week", "ModelName", "Registration", "TableName", "Registration",
                        "MessageType", 1, "MessageTo", userId, "MessageFrom", 1, "MessageFromName", "Supervisor",
                        "MessageDate", "2024-01-0" + i + " 09:00:00", "TaskDate", "2024-01-0" + (i + 2), "TaskStatus", 0,
                        "SeenStatus", 0, "TaskRemarks", "", "Status", 1);
            }
        }
    }

    private void user(int id, String name, String password, String geoType, String fullName, String designation, String[] unions) {
        JsonObject u = new JsonObject();
        u.addProperty("UserID", id);
        u.addProperty("GeoType", geoType);
        u.addProperty("UserName", name);
        u.addProperty("Password", password);
        u.addProperty("FullName", fullName);
        u.addProperty("Designation", designation);
        u.addProperty("Organization", "Save the Children");
        u.addProperty("StaffID", "ST" + id);
        u.addProperty("PhoneNumber", "0171100" + id);
        u.addProperty("Email", name + "@org.example");
        u.addProperty("CreateDate", "2024-01-01");
        u.addProperty("EditDate", "2024-01-01");
        JsonArray codes = new JsonArray();
        for (String code : unions) {
            codes.add(code);
        }
        u.add("Unions", codes);
        users.put(id, u);
        add("User", "UserId", id, "UserName", name, "FullName", fullName, "ComponentId", "1", "DesignationId", "1", "PhoneNumber", "0171100" + id);
    }

    /**
     * Adds a row to table {@code tag}, as the server's staff do (e.g. a data correction in
     * DataVerification); tests use it too.
     *
     * @param keyValues column names each followed by its value.
     */
    public synchronized void add(String tag, Object... keyValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            row.add((String) keyValues[i], v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        table(tag).add(row);
    }
}
