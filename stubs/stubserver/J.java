/*
 * Part of the replacement of the app's two remote backends (byn and yz, see StubServer): small helpers for building
 * the JSON answers, money and dates, and the error that a handler throws to answer with a failure envelope.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

final class J {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private J() {
    }

    /** A handler throws this to answer with the base's failure envelope: code, message, data {}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiError fail(int code, String msg) {
        return new ApiError(code, msg);
    }

    /** An object from key/value pairs. A null value is written as "" so that no field ever reads as null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return new JsonPrimitive("");
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static JsonArray strings(Iterable<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    /**
     * One page of a list, as every paged list answers: {data:[…], current_page, per_page, page_size, total,
     * last_page}. A page past the end has an empty data list.
     */
    static JsonObject page(List<? extends JsonElement> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return obj("data", arr(all.subList(from, to)),
                "current_page", page,
                "per_page", size,
                "page_size", size,
                "total", all.size(),
                "last_page", Math.max(1, (all.size() + size - 1) / size));
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(TIME);
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    /**
     * A moment on the day daysAgo days before today. Today's moments stay before now; earlier days get a time
     * between 09:00 and 21:00 picked by salt, so seeded rows spread over the day.
     */
    static long daysAgo(long now, int daysAgo, int salt) {
        LocalDate d = day(now).minusDays(daysAgo);
        long start = d.atStartOfDay(ZONE).toInstant().toEpochMilli();
        if (daysAgo <= 0) {
            long sinceMidnight = now - day(now).atStartOfDay(ZONE).toInstant().toEpochMilli();
            return start + Math.max(0, sinceMidnight - (Math.abs(salt) % 6) * 60_000L);
        }
        return start + (9 * 3600 + (Math.abs(salt) % 24) * 1800) * 1000L;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format(Locale.ROOT, "%02x", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
