/*
 * The replacement server's store: tables of rows, seeded from every JSON file in stubs/data
 * (each file an object of table name → array of rows) and changed by the requests.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();

    static File dataDir() {
        String dir = System.getProperty("stub.data");
        if (dir != null) {
            return new File(dir);
        }
        File f = new File(System.getProperty("user.dir"), "stubs/data");
        return f;
    }

    Store(File dir) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (!f.getName().endsWith(".json")) {
                continue;
            }
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<Map<String, Object>> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(toMap(row.getAsJsonObject()));
                }
            }
        }
    }

    /** The rows of a table; an unknown table is made empty. */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<Map<String, Object>>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows whose field equals the value (compared as text). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized Map<String, Object> first(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it the next "id" when it has none. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) {
            long max = 0;
            for (Map<String, Object> r : table(table)) {
                max = Math.max(max, number(r.get("id")));
            }
            row.put("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    public static long number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> toMap(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            m.put(e.getKey(), toValue(e.getValue()));
        }
        return m;
    }

    static Object toValue(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return null;
        }
        if (v.isJsonObject()) {
            return toMap(v.getAsJsonObject());
        }
        if (v.isJsonArray()) {
            List<Object> l = new ArrayList<Object>();
            for (JsonElement x : (JsonArray) v) {
                l.add(toValue(x));
            }
            return l;
        }
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && !p.getAsString().contains(".") ? (Object) p.getAsLong() : (Object) d;
        }
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        return p.getAsString();
    }
}
