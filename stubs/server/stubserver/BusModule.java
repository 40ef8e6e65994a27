/*
 * The bus server of the replacement server (/busapi/index.php/...), worked out from its own data
 * in stubs/data/bus.json: the stations with their coordinates, and the lines with their stops in
 * order. A line runs both ways: direction (sxx) 1 along its stop list, direction 0 back. Buses leave
 * the first stop of a direction every "interval" minutes between planBegin and planEnd and take
 * "minutesPerStop" from one stop to the next; their positions follow from the time of day (the
 * setting stub.bus.time "HH:mm" stands for the clock). A bus numbers the stops in the order of the
 * line's list (preStationOrder), whichever way it runs. Transfers: the lines that serve both
 * places, else for each pair of lines one change at the shared stop that makes the shortest ride.
 * Answers are {"status":1,"results":[...]}, status 0 for a line that does not exist.
 */
package stubserver;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusModule implements StubServer.Module {

    private static final String PREFIX = "/busapi/index.php/";

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.onPrefix(PREFIX, this::handle);
    }

    private StubServer.Response handle(StubServer.Request r) {
        List<String> s = r.segmentsAfter(PREFIX);
        String path = String.join("/", s);
        if (path.equals("lines")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> line : server.store.table("bus_lines")) {
                out.add(direction(line, 0));
            }
            return ok(out);
        }
        if (path.equals("stations")) {
            return ok(server.store.table("bus_stations"));
        }
        if (path.equals("stations/info")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> line : server.store.table("bus_lines")) {
                if (stops(line).contains(r.param("stat"))) {
                    out.add(direction(line, 0));
                }
            }
            return ok(out);
        }
        if (path.equals("line/change")) {
            return ok(change(r.param("from"), r.param("to")));
        }
        if (s.size() == 4 && path.startsWith("line/search/id/")) {
            Map<String, Object> line = line(s.get(3));
            List<Object> out = new ArrayList<Object>();
            if (line != null) {
                out.add(direction(line, 0));
                out.add(direction(line, 1));
            }
            return ok(out);
        }
        if (s.size() == 6 && s.get(2).equals("id") && s.get(4).equals("sxx")
                && (path.startsWith("line/stations/") || path.startsWith("gps/index/"))) {
            Map<String, Object> line = line(s.get(3));
            int sxx = "0".equals(s.get(5)) ? 0 : 1;
            if (line == null) {
                return answer(0, new ArrayList<Object>());
            }
            return ok(s.get(0).equals("line") ? stations(stopsOf(line, sxx)) : buses(line, sxx));
        }
        return StubServer.Response.status(404, "no bus route " + path);
    }

    private static StubServer.Response ok(Object results) {
        return answer(1, results);
    }

    private static StubServer.Response answer(int status, Object results) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        m.put("results", results);
        return StubServer.Response.json(m);
    }

    private Map<String, Object> line(String code) {
        return server.store.first("bus_lines", "lineCode", code);
    }

    @SuppressWarnings("unchecked")
    private static List<String> stops(Map<String, Object> line) {
        return (List<String>) (List<?>) line.get("stops");
    }

    /** The stops of a direction in riding order. */
    private static List<String> stopsOf(Map<String, Object> line, int sxx) {
        List<String> out = new ArrayList<String>(stops(line));
        if (sxx == 0) {
            Collections.reverse(out);
        }
        return out;
    }

    private static Map<String, Object> direction(Map<String, Object> line, int sxx) {
        List<String> stops = stopsOf(line, sxx);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String k : new String[]{"lineCode", "displayName", "lineTypeName", "planBegin", "planEnd"}) {
            m.put(k, line.get(k));
        }
        m.put("firstStation", stops.get(0));
        m.put("lastStation", stops.get(stops.size() - 1));
        m.put("sxx", sxx);
        return m;
    }

    private Map<String, Object> station(String name) {
        return server.store.first("bus_stations", "statName", name);
    }

    private List<Object> stations(List<String> names) {
        List<Object> out = new ArrayList<Object>();
        for (String n : names) {
            out.add(station(n));
        }
        return out;
    }

    private static double coord(Map<String, Object> station, String field) {
        return Double.parseDouble(String.valueOf(station.get(field)));
    }

    private static double minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    private static double now() {
        String setting = System.getProperty("stub.bus.time");
        if (setting != null) {
            return minutes(setting);
        }
        LocalTime t = LocalTime.now();
        return t.getHour() * 60 + t.getMinute() + t.getSecond() / 60.0;
    }

    /** The buses of a direction now: each at the last stop it reached, in it (1), just gone (2) or on the way (0). */
    private List<Object> buses(Map<String, Object> line, int sxx) {
        List<String> stops = stopsOf(line, sxx);
        int n = stops.size();
        double perStop = Store.number(line.get("minutesPerStop"));
        double interval = Store.number(line.get("interval"));
        double trip = (n - 1) * perStop;
        double now = now();
        List<Object> out = new ArrayList<Object>();
        int k = 0;
        for (double start = minutes((String) line.get("planBegin")); start <= minutes((String) line.get("planEnd")); start += interval, k++) {
            double t = now - start;
            if (t < 0 || t > trip) {
                continue;
            }
            int at = Math.min((int) (t / perStop), n - 1);
            double rest = t - at * perStop;
            Map<String, Object> from = station(stops.get(at));
            Map<String, Object> to = station(stops.get(Math.min(at + 1, n - 1)));
            double f = rest / perStop;
            Map<String, Object> bus = new LinkedHashMap<String, Object>();
            bus.put("busCode", Integer.parseInt((String) line.get("lineCode")) * 1000 + sxx * 500 + k);
            bus.put("preStationOrder", sxx == 0 ? n - at : at + 1);
            bus.put("curtime", String.format("%02d:%02d:00", (int) now / 60, (int) now % 60));
            bus.put("busLatitude", coord(from, "statLatitude") + (coord(to, "statLatitude") - coord(from, "statLatitude")) * f);
            bus.put("busLongitude", coord(from, "statLongitude") + (coord(to, "statLongitude") - coord(from, "statLongitude")) * f);
            bus.put("sxxStatus", sxx);
            bus.put("busFlag", at == n - 1 || rest < 1 ? 1 : rest < 2 ? 2 : 0);
            out.add(bus);
        }
        return out;
    }

    /** Direct lines (flag "0"), or when there are none one change at a shared stop (flag "1"). */
    private List<Object> change(String from, String to) {
        List<Object> out = new ArrayList<Object>();
        List<Map<String, Object>> lines = server.store.table("bus_lines");
        for (Map<String, Object> line : lines) {
            if (stops(line).contains(from) && stops(line).contains(to)) {
                out.add(scheme("", (String) line.get("lineCode"), "", "0"));
            }
        }
        if (!out.isEmpty()) {
            return out;
        }
        for (Map<String, Object> a : lines) {
            if (!stops(a).contains(from)) {
                continue;
            }
            for (Map<String, Object> b : lines) {
                if (a == b || !stops(b).contains(to)) {
                    continue;
                }
                String best = null;
                int bestRide = Integer.MAX_VALUE;
                for (String stop : stops(a)) {
                    if (stop.equals(from) || stop.equals(to) || !stops(b).contains(stop)) {
                        continue;
                    }
                    int ride = Math.abs(stops(a).indexOf(from) - stops(a).indexOf(stop))
                            + Math.abs(stops(b).indexOf(stop) - stops(b).indexOf(to));
                    if (ride < bestRide) {
                        bestRide = ride;
                        best = stop;
                    }
                }
                if (best != null) {
                    out.add(scheme(best, (String) a.get("lineCode"), (String) b.get("lineCode"), "1"));
                }
            }
        }
        return out;
    }

    private static Map<String, Object> scheme(String stop, String fromLine, String toLine, String flag) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("statName", stop);
        m.put("fromlinecode", fromLine);
        m.put("tolinecode", toLine);
        m.put("flag", flag);
        return m;
    }
}
