// Stand-in for the app's exam server, used for tests and local runs (the real server is not available).
package examstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves every call of the app on 127.0.0.1:80 (the app's URLs name no port): /android/kaoshi/...,
 * /luntan/android/..., /android/kaoshi2/timu_id.aspx and /uploadFiles/ok/*.apk. The host name is not
 * looked at; stubs/hosts maps the app's host names here. Data is read from the folder in the System
 * property examstub.data, else stubs/data under the working directory, on every request, so edits to
 * the data show at once (and change the cache stamps). What the app sends is kept in memory only.
 */
public final class ExamServer {
    static final String MARK = "\u25A1\u25A0\u25C7\u25C6";      // □■◇◆, tested by the callers at index > 0
    static final String REPLY_KEY = "YOUR_AES_KEY";            // CryptoUtils.decryptMarked
    static final String SCORE_KEY = "YOUR_ENCRYPTION_KEY";     // UploadScoreTask (num)
    static final int PORT = 80;
    private static final String RUNNING = "examstub.running";
    static Path dataDir = Paths.get("stubs/data");

    private ExamServer() {
    }

    /**
     * Starts the server once per JVM: later calls, also from other class loaders (Robolectric), see
     * the System property, and a port already bound is taken as the server already running.
     */
    public static synchronized void start() {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        dataDir = Paths.get(System.getProperty("examstub.data", "stubs/data")).toAbsolutePath();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
            server.createContext("/", ExamServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "examstub-worker");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start, "examstub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.out.println("examstub: serving 127.0.0.1:" + PORT + " from " + dataDir);
        } catch (BindException e) {
            System.out.println("examstub: port " + PORT + " in use, taken as already running");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("examstub: cannot start", e);
        }
        System.setProperty(RUNNING, "127.0.0.1:" + PORT);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            String path = ex.getRequestURI().getPath();
            String k = "/android/kaoshi/";
            if (path.startsWith("/uploadFiles/ok/")) {
                Info.apk(r, path.substring("/uploadFiles/ok/".length()));
            } else if (path.startsWith("/luntan/android/")) {
                Forum.handle(r, path.substring("/luntan/android/".length()));
            } else if (path.equals("/android/kaoshi2/timu_id.aspx")) {
                r.text("ok");                               // IntroRefreshTask ignores the reply
            } else if (path.startsWith(k + "cache/lanmu_id_") && path.endsWith(".htm")) {
                Bank.lanmuFile(r, path.substring((k + "cache/lanmu_id_").length(), path.length() - 4));
            } else if (path.startsWith(k + "cache/timu_id_") && path.endsWith(".htm")) {
                Bank.timuFile(r, path.substring((k + "cache/timu_id_").length(), path.length() - 4));
            } else if (path.startsWith(k)) {
                route(r, path.substring(k.length()));
            } else {
                r.missing();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the reply has already started
            }
        } finally {
            ex.close();
        }
    }

    private static void route(Req r, String name) throws IOException {
        switch (name) {
            case "kaoshi_users.aspx": Community.users(r); break;
            case "kaoshi_setting_up.aspx": Community.saveSettings(r); break;
            case "kaoshi_shitipinglun.aspx": Community.comment(r); break;
            case "kaoshi_jiucuo.aspx": Community.correction(r); break;
            case "kaoshi_try_up.aspx": Community.errorReport(r); break;
            case "kaoshi_games_up.aspx": Community.uploadScore(r); break;
            case "kaoshi_games_pm.aspx": Community.ranking(r); break;
            case "kaoshi_yijian.aspx": Community.opinions(r); break;
            case "kaoshi_yijian_up.aspx": Community.addOpinion(r); break;
            case "2/kaoshi_xzt.aspx": Bank.texts(r, "xzt"); break;
            case "2/kaoshi_pdt.aspx": Bank.texts(r, "pdt"); break;
            case "2/kaoshi_jdt.aspx": Bank.texts(r, "jdt"); break;
            case "2/pic_load.aspx": Bank.picture(r); break;
            case "find.aspx": Bank.find(r); break;
            case "kaoshi_games_danxuan.aspx": Bank.games(r); break;
            case "2/xinxin_ti.aspx": Bank.evaluation(r); break;
            case "zcm.aspx": Bank.register(r); break;
            case "news.aspx": Info.news(r); break;
            case "software.aspx": Info.software(r); break;
            case "kaoshi_shuoming.aspx": Info.intro(r); break;
            case "2/kaoshi_help.aspx": Info.help(r); break;
            default: r.missing();
        }
    }

    /** One request: its parameters (query string, then the form-encoded UTF-8 body) and the reply. */
    static final class Req {
        final HttpExchange ex;
        final Map<String, String> p = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            parse(ex.getRequestURI().getRawQuery());
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String val = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
            }
        }

        /** The parameter, trimmed; "" when absent. */
        String get(String name) {
            return p.getOrDefault(name, "").trim();
        }

        void text(String s) throws IOException {
            bytes(s.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }

        /** The CryptoUtils form: AES hex of the UTF-8 text with the marker after the first two digits. */
        void enc(String s) throws IOException {
            String hex = encrypt(s, REPLY_KEY);
            text(hex.substring(0, 2) + MARK + hex.substring(2));
        }

        void bytes(byte[] b, String type) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        }

        void missing() throws IOException {
            ex.sendResponseHeaders(404, -1);
        }
    }

    // ---- AES as CryptoUtils does it: AES/ECB/PKCS5Padding, key string padded with '0' (or cut) to 32

    private static SecretKeySpec key(String k) {
        StringBuilder sb = new StringBuilder(k);
        while (sb.length() < 32) {
            sb.append('0');
        }
        sb.setLength(32);
        return new SecretKeySpec(sb.toString().getBytes(StandardCharsets.UTF_8), "AES");
    }

    static String encrypt(String text, String k) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key(k));
            StringBuilder sb = new StringBuilder();
            for (byte b : c.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of upper- or lower-case AES hex; null when it does not decrypt. */
    static String decrypt(String hex, String k) {
        try {
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key(k));
            return new String(c.doFinal(b), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- data files: UTF-8 text, lines starting with # are comments

    static List<String> lines(String file) {
        List<String> out = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(dataDir.resolve(file), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    out.add(line);
                }
            }
        } catch (IOException e) {
            System.out.println("examstub: cannot read " + file + ": " + e);
        }
        return out;
    }

    /** The tab-separated rows of a data file with at least min fields, each field trimmed. */
    static List<String[]> rows(String file, int min) {
        List<String[]> out = new ArrayList<>();
        for (String line : lines(file)) {
            String[] f = line.split("\t", -1);
            if (f.length >= min) {
                for (int i = 0; i < f.length; i++) {
                    f[i] = f[i].trim();
                }
                out.add(f);
            }
        }
        return out;
    }

    static String config(String key, String dflt) {
        for (String line : lines("config.txt")) {
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                return line.substring(eq + 1).trim();
            }
        }
        return dflt;
    }

    static int userLevel() {
        return Integer.parseInt(config("user_level", "10"));
    }

    static byte[] file(String name) {
        try {
            Path f = dataDir.resolve(name).normalize();
            return f.startsWith(dataDir) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A cache stamp: the first 16 hex digits of the SHA-1 of the files, so it changes with them. */
    static String stamp(String... files) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            for (String f : files) {
                byte[] b = file(f);
                md.update(b == null ? new byte[0] : b);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Options written "*right◆wrong◆..." in the data as "text◇true◆text◇false..." (+ "◇0" with pics). */
    static String options(String data, boolean picIds) {
        StringBuilder sb = new StringBuilder();
        for (String o : data.split("\u25C6")) {
            boolean right = o.startsWith("*");
            sb.append(sb.length() > 0 ? "\u25C6" : "").append(right ? o.substring(1) : o)
              .append('\u25C7').append(right).append(picIds ? "\u25C70" : "");
        }
        return sb.toString();
    }
}
