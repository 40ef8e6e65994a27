/*
 * The replacement server's live part: the TV and radio channel lists, each channel's programme
 * schedule for a day (what has a recording, what is on air now, what is to come, from the clock;
 * the setting stub.live.time "HH:mm" stands for today's time),
 * the play records, and a short real sound file (WAV, made on request) for every live stream and
 * recording address that it hands out, so that a player gets a real answer.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveModule implements StubServer.Module {

    static final String MEDIA = "http://media.tvnews.example";
    /** The length of every stream and recording file, in seconds. */
    static final int MEDIA_SECONDS = 5;

    @Override
    public void register(final StubServer server) {
        server.on("/api/content/getlivelist", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : server.store.where("live_channels", "lmid", r.intParam("lmid", 0))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("liveid", c.get("liveid"));
                m.put("title", c.get("title"));
                m.put("img", c.get("img"));
                m.put("live", c.get("live"));
                data.add(m);
            }
            return ok(data);
        });
        server.on("/api/content/getplaybill", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            Map<String, Object> channel = server.store.first("live_channels", "liveid", r.param("liveid"));
            if (channel == null) {
                return fail("no such channel");
            }
            long day = Store.number(r.param("day")) * 1000;
            List<Map<String, Object>> programs = server.store.where("live_programs", "liveid", channel.get("liveid"));
            String dayName = new SimpleDateFormat("yyyyMMdd").format(new Date(day));
            long now = now();
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < programs.size(); i++) {
                long start = day + minutes(programs.get(i)) * 60000L;
                long end = i + 1 < programs.size() ? day + minutes(programs.get(i + 1)) * 60000L : day + 86400000L;
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("seq", i + 1);
                m.put("title", programs.get(i).get("title"));
                m.put("time", programs.get(i).get("time"));
                if (end <= now) {
                    m.put("enabled", 2);
                    m.put("record", MEDIA + "/record/" + channel.get("liveid") + "/" + dayName + "/" + (i + 1));
                } else if (start <= now) {
                    m.put("enabled", 1);
                    m.put("record", channel.get("live"));
                } else {
                    m.put("enabled", 0);
                    m.put("record", "null");
                }
                data.add(m);
            }
            return ok(data);
        });
        server.on("/api/content/getplay_live", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            Map<String, Object> channel = server.store.first("live_channels", "liveid", r.param("id"));
            if (channel == null) {
                return fail("no such channel");
            }
            channel.put("plays", Store.number(channel.get("plays")) + 1);
            Map<String, Object> play = new LinkedHashMap<String, Object>();
            play.put("liveid", channel.get("liveid"));
            play.put("time", System.currentTimeMillis() / 1000);
            server.store.insert("live_plays", play);
            return ok(channel.get("plays"));
        });
        // /live/<liveid>: the channel's stream
        server.onPrefix("/live/", r -> {
            List<String> s = r.segmentsAfter("/live/");
            if (s.size() != 1 || server.store.first("live_channels", "liveid", s.get(0)) == null) {
                return StubServer.Response.status(404, "no such stream");
            }
            return StubServer.Response.bytes("audio/wav", wav(Store.number(s.get(0))));
        });
        // /record/<liveid>/<yyyyMMdd>/<seq>: a programme's recording, for a programme that has ended
        server.onPrefix("/record/", r -> {
            List<String> s = r.segmentsAfter("/record/");
            if (s.size() != 3 || server.store.first("live_channels", "liveid", s.get(0)) == null) {
                return StubServer.Response.status(404, "no such recording");
            }
            int seq = (int) Store.number(s.get(2));
            List<Map<String, Object>> programs = server.store.where("live_programs", "liveid", s.get(0));
            Date day = new SimpleDateFormat("yyyyMMdd").parse(s.get(1));
            long end = seq < programs.size() ? day.getTime() + minutes(programs.get(seq)) * 60000L
                    : day.getTime() + 86400000L;
            if (seq < 1 || seq > programs.size() || end > now()) {
                return StubServer.Response.status(404, "no such recording");
            }
            return StubServer.Response.bytes("audio/wav", wav(Store.number(s.get(0)) * 100 + seq));
        });
    }

    private static long now() {
        String setting = System.getProperty("stub.live.time");
        return setting == null ? System.currentTimeMillis() : LocalDate.now().atTime(LocalTime.parse(setting))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long minutes(Map<String, Object> program) {
        String[] hm = String.valueOf(program.get("time")).split(":");
        return Long.parseLong(hm[0]) * 60 + Long.parseLong(hm[1]);
    }

    private static StubServer.Response ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", 1);
        m.put("message", "");
        m.put("data", data);
        return StubServer.Response.json(m);
    }

    private static StubServer.Response fail(String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", 0);
        m.put("message", message);
        return StubServer.Response.json(m);
    }

    /** MEDIA_SECONDS of a tone (8 kHz, 8 bit, mono) whose pitch tells the streams apart. */
    static byte[] wav(long which) {
        int rate = 8000;
        int n = rate * MEDIA_SECONDS;
        double hz = 220 + (which % 40) * 20;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + n);
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + n, 4);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        le(out, 16, 4);
        le(out, 1, 2); // PCM
        le(out, 1, 2); // mono
        le(out, rate, 4);
        le(out, rate, 4); // bytes per second
        le(out, 1, 2); // bytes per sample
        le(out, 8, 2); // bits per sample
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        le(out, n, 4);
        for (int i = 0; i < n; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, long v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (v >> (8 * i)) & 0xff);
        }
    }
}
