// Part of the replacement server standing in for the errand app's backend, which cannot be had.
// The server itself: start/stop, routing of /api/<name>, static files, and the Java hooks tests use.
package errandserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import errandserver.Store.Rec;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ErrandServer {
    /** One endpoint: takes the merged request, returns the reply object (throws Http.Fail to refuse). */
    interface Handler {
        Object handle(Http.Req r) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store st = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Orders orders = new Orders(st);
    private final Map<String, Integer> outages = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService pool;

    private ErrandServer() {
        new Accounts(st).register(routes);
        new Addresses(st).register(routes);
        orders.register(routes);
        new Payments(st).register(routes);
        new Wallet(st).register(routes);
        new Social(st).register(routes);
        images.put("rider1.png", png(new Color(0x2f, 0x80, 0xed)));
        images.put("arrive.png", png(new Color(0x27, 0xae, 0x60)));
    }

    /** Starts on the loopback interface; port 0 picks a free port. */
    public static ErrandServer start(int port) {
        ErrandServer s = new ErrandServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        s.pool = Executors.newFixedThreadPool(8);
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::serve);
        s.server.start();
        s.st.host = s.hostPort();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    private String hostPort() { return server.getAddress().getAddress().getHostAddress() + ":" + port(); }

    public String baseUrl() { return "http://" + hostPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ErrandServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Errand replacement server at " + s.baseUrl() + "/ (API under /api/)");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            System.out.println(ex.getRequestMethod() + " " + path);
            if (path.startsWith("/api/")) api(ex);
            else staticFile(ex, path);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Http.Req r = Http.parse(ex);
            Integer down = outages.remove(r.name);
            if (down != null) {
                byte[] page = page("服务器错误", "<p>" + down + "</p>");
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(down, page.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(page);
                }
                return;
            }
            Handler h = routes.get(r.name);
            if (h == null) throw Http.fail(404, "接口不存在");
            synchronized (st) {
                reply = h.handle(r);
            }
        } catch (Http.Fail f) {
            reply = Http.failure(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Http.failure(500, "服务器错误");
        }
        send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void staticFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        if (path.startsWith("/uploads/") && name.matches("[0-9a-f]+\\.[a-z]+")) {
            Path f = st.uploadDir.resolve(name);
            if (Files.exists(f)) {
                body = Files.readAllBytes(f);
                String ext = name.substring(name.indexOf('.') + 1);
                type = "image/" + (ext.equals("jpg") ? "jpeg" : ext);
            }
        } else if (path.startsWith("/img/") && images.containsKey(name)) {
            body = images.get(name);
            type = "image/png";
        } else if (path.equals("/h5/xieyi.html")) {
            body = page("注册协议", "<p>欢迎使用本跑腿服务。注册即表示您同意：如实填写手机号与收发货信息；不得委托运送违禁物品；"
                    + "订单支付后由骑手接单配送，骑手接单后取消订单将扣除违约金；钱包余额仅可用于支付本平台订单。</p>");
        } else if (path.equals("/h5/yinsi.html")) {
            body = page("隐私条款", "<p>我们仅收集提供服务所必需的信息：手机号用于登录与联系，收发货地址与位置用于计价和配送，"
                    + "上传的图片用于评价与反馈。我们不会向第三方出售您的个人信息。</p>");
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        send(ex, type, body);
    }

    private static byte[] page(String title, String content) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + content + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillOval(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- test hooks (Java only, not reachable over HTTP) ----

    /**
     * The next call of the API name is answered with this HTTP status and an HTML error page, as a
     * failing gateway would: a status other than 200 reaches the app as a network error, 200 as a
     * reply that is no JSON.
     */
    public void failNext(String name, int status) {
        outages.put(name, status);
    }

    public String lastSmsCode(String phone) {
        synchronized (st) { Rec s = st.sms.get(phone); return s == null ? null : s.s("code"); }
    }

    /** A wallet credit (ledger purse_type 1, "测试充值"). */
    public void credit(String uid, String amount) {
        synchronized (st) {
            if (!st.users.containsKey(uid)) throw new IllegalArgumentException("no user " + uid);
            st.addLedger(uid, "1", new BigDecimal(amount), "测试充值", "");
        }
    }

    /** The payment provider reports this voucher paid, so a later confirm call succeeds. */
    public void providerPaid(String voucherNo) {
        synchronized (st) { st.providerPaid.add(voucherNo); }
    }

    /** Moves a paid order on as a rider would (2 accept ... 6 delivered, 7 done). */
    public void advanceOrder(String orderNumber, int status) {
        synchronized (st) { orders.advance(orderNumber, status); }
    }

    public void addMessage(String uid, String title, String intro) {
        synchronized (st) { st.message(uid, title, intro); }
    }

    /** The platform answers a suggestion (shown as apply_con). */
    public void replyAdvice(String adviceId, String reply) {
        synchronized (st) {
            for (Rec s : st.suggestions) if (s.s("advice_id").equals(adviceId)) s.put("apply_con", reply);
        }
    }

    public Map<String, Object> user(String mobile) {
        synchronized (st) { Rec u = st.userByMobile(mobile); return u == null ? null : copy(u); }
    }

    public List<Map<String, Object>> orders(String uid) { return copies(st.orders, uid); }

    public Map<String, Object> order(String orderNumber) {
        synchronized (st) { Rec o = st.orderByNumber(orderNumber); return o == null ? null : copy(o); }
    }

    public List<Map<String, Object>> addresses(String uid) { return copies(st.addresses, uid); }

    public List<Map<String, Object>> suggestions(String uid) { return copies(st.suggestions, uid); }

    public List<Map<String, Object>> recharges(String uid) { return copies(st.recharges, uid); }

    public List<Map<String, Object>> ledger(String uid) { return copies(st.ledger, uid); }

    public List<Map<String, Object>> coupons(String uid) { return copies(st.coupons, uid); }

    public List<Map<String, Object>> messages(String uid) { return copies(st.messages, uid); }

    public String balance(String uid) {
        synchronized (st) { return Store.money(st.balance(uid)); }
    }

    private static Map<String, Object> copy(Rec r) { return new LinkedHashMap<>(r); }

    /** Copies of a user's records, oldest first; internal keys (prefixed '_') included for assertions. */
    private List<Map<String, Object>> copies(List<Rec> list, String uid) {
        synchronized (st) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Rec r : list) if (r.s("user_id").equals(uid)) out.add(copy(r));
            return out;
        }
    }
}
