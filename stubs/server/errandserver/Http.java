// Part of the replacement server standing in for the errand app's backend, which cannot be had.
// The HTTP frame: request parameters (ThinkPHP path pairs, query, form, multipart) and reply wrappers.
package errandserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {}

    static final int MAX_BODY = 20 << 20;

    /** A refused call: answered with HTTP 200 and {retCode: code, retDesc: message}. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static Fail fail(int code, String message) { return new Fail(code, message); }

    /** One API call: the endpoint name, the merged parameters and an optional uploaded file. */
    static final class Req {
        final String name;
        final Map<String, String> p = new LinkedHashMap<>();
        byte[] file;
        String fileName = "";
        String host = "";

        Req(String name) { this.name = name; }

        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        /** A later source wins, but an empty value never overwrites a non-empty one. */
        void put(String k, String v) {
            if (k == null || k.isEmpty()) return;
            v = v == null ? "" : v;
            String old = p.get(k);
            if (v.isEmpty() && old != null && !old.isEmpty()) return;
            p.put(k, v);
        }
    }

    /** Builds the request from /api/<name>/k/v/..., the query string and the body. */
    static Req parse(HttpExchange ex) throws IOException {
        // Note: the JDK's own request-line parser cuts a URL at a raw space and refuses raw non-ASCII
        // bytes before this code runs; the app's Apache client never sends either (it encodes non-ASCII).
        String[] seg = ex.getRequestURI().getRawPath().substring("/api/".length()).split("/", -1);
        Req r = new Req(decode(seg[0], false));
        for (int i = 1; i + 1 < seg.length; i += 2) r.put(decode(seg[i], false), decode(seg[i + 1], false));
        form(r, ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.trim();
        byte[] body = readBody(ex.getRequestBody());
        if (body.length == 0) return r;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && m.find()) multipart(r, body, m.group(1));
        else if (!type.toLowerCase().contains("json")) form(r, new String(body, StandardCharsets.ISO_8859_1));
        return r;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) throw fail(413, "文件过大");
        }
        return out.toByteArray();
    }

    /** k=v&k=v, '+' as space, lenient percent decoding. */
    static void form(Req r, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) r.put(decode(pair, true), "");
            else r.put(decode(pair.substring(0, eq), true), decode(pair.substring(eq + 1), true));
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        Pattern name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\""), file = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            if (all.startsWith("\r\n", start)) start += 2;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int hEnd = part.indexOf("\r\n\r\n");
            if (hEnd >= 0) {
                String headers = part.substring(0, hEnd);
                byte[] content = part.substring(hEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher n = name.matcher(headers), f = file.matcher(headers);
                String key = n.find() ? utf8(n.group(1)) : "";
                if (f.find()) {
                    if (r.file == null || key.equals("file")) { r.file = content; r.fileName = utf8(f.group(1)); }
                } else {
                    r.put(key, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /**
     * Percent-decoding that never throws: a stray '%' stays as it is, and unencoded characters (bodies
     * are read as ISO-8859-1 text) are kept as the bytes they were; the result is read as UTF-8.
     */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else if (c < 0x100) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(char c) { return Character.digit(c, 16); }

    static Map<String, Object> ok(Object value) { return ok("成功", value); }

    static Map<String, Object> ok(String desc, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("retCode", 200);
        m.put("retDesc", desc);
        if (value != null) m.put("retValue", value);
        return m;
    }

    static Map<String, Object> failure(int code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("retCode", code);
        m.put("retDesc", desc);
        return m;
    }

    /** A paged reply: count is always the total number of rows. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        page = Math.max(1, page);
        size = size <= 0 ? 20 : Math.min(size, 5000);
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", all.size());
        m.put("data", List.copyOf(all.subList(from, to)));
        return m;
    }
}
