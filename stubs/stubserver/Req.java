/*
 * Part of the replacement of the app's two remote backends (byn and yz, see StubServer). This file reads one HTTP
 * request into a single parameter map: the query string, a form body, a JSON body and a multipart body all land in
 * the same map, because the app sends the same kind of call in each of these forms.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One parsed request: method, path, lower-case headers, the merged parameters and any uploaded files.
 */
final class Req {

    /** A file part of a multipart body. */
    static final class Upload {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();

    private Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
        }
        req.readForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            String type = req.header("content-type").toLowerCase(Locale.ROOT);
            if (type.startsWith("multipart/")) {
                req.readMultipart(body, boundaryOf(req.header("content-type")));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                req.readForm(new String(body, StandardCharsets.UTF_8));
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    req.readJson(text);
                } else if (text.contains("=")) {
                    req.readForm(text);
                }
            }
        }
        return req;
    }

    String header(String name) {
        String v = headers.get(name.toLowerCase(Locale.ROOT));
        return v == null ? "" : v;
    }

    /** The parameter as text, "" when absent. */
    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    boolean has(String name) {
        return !str(name).isEmpty();
    }

    /** The parameter as a whole number, def when absent or not a number ("2.0" reads as 2). */
    int integer(String name, int def) {
        String v = str(name);
        if (v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /** page, at least 1. */
    int page() {
        return Math.max(1, integer("page", 1));
    }

    /** page_size, def when absent or not positive, at most 100. */
    int pageSize(int def) {
        int n = integer("page_size", def);
        return n <= 0 ? def : Math.min(n, 100);
    }

    private void readForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private void readJson(String text) {
        JsonElement root;
        try {
            root = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return;
        }
        if (!root.isJsonObject()) {
            return;
        }
        JsonObject o = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || v.isJsonNull()) {
                params.put(e.getKey(), "");
            } else if (v.isJsonPrimitive()) {
                // Ints stay ints ("2"), strings stay strings: both read alike afterwards.
                params.put(e.getKey(), v.getAsString());
            } else {
                params.put(e.getKey(), v.toString());
            }
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        if (boundary.isEmpty()) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            String partType = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (filename != null) {
                files.put(name, new Upload(filename, partType, data));
                params.put(name, filename);
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String needle = key + "=\"";
        int i = 0;
        while ((i = head.indexOf(needle, i)) >= 0) {
            // "filename=" also contains "name=": only take the attribute that starts at a word edge.
            if (i == 0 || !Character.isLetter(head.charAt(i - 1))) {
                int end = head.indexOf('"', i + needle.length());
                return end < 0 ? null : head.substring(i + needle.length(), end);
            }
            i += needle.length();
        }
        return null;
    }

    private static String boundaryOf(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
