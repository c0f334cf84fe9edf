// Stand-in for the app's exam server, used for tests and local runs: per-device state and what users send.
package examstub;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * kaoshi_users (level, settings, versions, cache stamps), settings, comments, corrections, error
 * reports, scores and ranking, and feedback. Everything sent is kept in memory only.
 */
final class Community {
    private static final String S = "\u25A1", R = "\u25A0";

    /** One device's settings as kaoshi_users gives them back (fields 3–12). */
    private static final class Device {
        String orientation = "2", nickname = "", alpha = "255", traffic = "0", trafficDate = "";
        final String[] colors = {"#FFFFFF", "#669999", "#777777", "#000000", "#CCCCCC", "#FFFFFF"};
    }

    private static final Map<String, Device> devices = new HashMap<>();
    private static final Map<String, Integer> scores = new HashMap<>();
    private static final List<String[]> comments = new ArrayList<>(), corrections = new ArrayList<>(),
            errorReports = new ArrayList<>(), opinions = new ArrayList<>();
    private static final String[] COLOR_PARAMS = {"colorStr_timu", "colorStr_right", "colorStr_xinde", "colorStr_bg",
            "colorStr_xuanxiang", "colorStr_lanmu"};

    private Community() {
    }

    private static Device device(String id) {
        return devices.computeIfAbsent(id, k -> new Device());
    }

    /** Free text as kept: without the reply separators and line breaks. */
    static String clean(String s) {
        return s.replaceAll("[\u25A1\u25A0\u25C7\u25C6\t\r\n]", " ").trim();
    }

    private static String name(String users) {
        String nick = device(users).nickname;
        return !nick.isEmpty() ? nick : "用户" + (users.length() > 4 ? users.substring(users.length() - 4) : users);
    }

    /**
     * POST kaoshi_users.aspx: E of 22 □ fields: 0 status, 1 exam id, 2 level, 3 "0,orientation",
     * 4 nickname, 5–10 colours, 11 alpha, 12 last traffic sent, 13 latest version, 14 shop URL,
     * 15 update notes, 16–20 stamps (说明, 栏目, 软件下载, 考试资讯, 题目), 21 game-time divisor.
     */
    static synchronized void users(ExamServer.Req r) throws IOException {
        Device d = device(r.get("users"));
        if (!r.get("up_liuliang").isEmpty()) {
            d.traffic = clean(r.get("up_liuliang"));
            d.trafficDate = clean(r.get("up_liuliang_riqi"));
        }
        List<String> f = new ArrayList<>(List.of(ExamServer.config("status", "未注册用户"), ExamServer.config("exam_id", "51"),
                String.valueOf(ExamServer.userLevel()), "0," + d.orientation, d.nickname));
        Collections.addAll(f, d.colors);
        Collections.addAll(f, d.alpha, d.traffic, ExamServer.config("latest_version", "1.0"),
                ExamServer.config("shop_url", "http://shop.examhub.example/"), ExamServer.config("update_notes", ""),
                ExamServer.stamp("intro.txt", "config.txt"), ExamServer.stamp("lanmu.txt"), ExamServer.stamp("software.txt"),
                ExamServer.stamp("news.txt"), ExamServer.stamp("questions.txt"), ExamServer.config("game_time_divisor", "15"));
        r.enc(String.join(S, f));
    }

    /** POST kaoshi_setting_up.aspx: keeps the values sent (any subset) for the device; "保存成功". */
    static synchronized void saveSettings(ExamServer.Req r) throws IOException {
        Device d = device(r.get("users"));
        if (r.get("sceen").matches("[0-2]")) {
            d.orientation = r.get("sceen");
        }
        if (r.p.containsKey("nickname")) {
            d.nickname = clean(r.get("nickname"));
        }
        for (int i = 0; i < COLOR_PARAMS.length; i++) {
            if (r.get(COLOR_PARAMS[i]).matches("#[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?")) {
                d.colors[i] = r.get(COLOR_PARAMS[i]);
            }
        }
        if (r.get("button_tmd").matches("\\d{1,3}") && Integer.parseInt(r.get("button_tmd")) <= 255) {
            d.alpha = r.get("button_tmd");
        }
        r.text("保存成功");
    }

    private static void keep(ExamServer.Req r, List<String[]> list, String idParam, String ok) throws IOException {
        String text = clean(r.get("neirong"));
        if (text.isEmpty()) {
            r.text("提交失败,内容为空");
            return;
        }
        synchronized (Community.class) {
            list.add(new String[] {LocalDate.now().toString(), r.get("users"), r.get("lanmu_id"), r.get("lanmu_id_zi"),
                    r.get(idParam), r.get("kind"), text});
        }
        r.text(ok);
    }

    /** POST kaoshi_shitipinglun.aspx (a note on a question): kept; "提交成功,..." (成功 after index 0). */
    static void comment(ExamServer.Req r) throws IOException {
        keep(r, comments, "timu_id", "心得提交成功,谢谢!");
    }

    /** POST kaoshi_jiucuo.aspx (a correction; the question id comes as anwser_id): kept; "...成功...". */
    static void correction(ExamServer.Req r) throws IOException {
        keep(r, corrections, "anwser_id", "纠错提交成功,谢谢指正!");
    }

    /** POST kaoshi_try_up.aspx (the app's error report): kept; the reply is ignored. */
    static synchronized void errorReport(ExamServer.Req r) throws IOException {
        errorReports.add(new String[] {LocalDate.now().toString(), r.get("users"), r.get("soft_v_now"), r.p.getOrDefault("message", "")});
        r.text("ok");
    }

    /** POST kaoshi_games_up.aspx: num is the count of right answers as AES hex (UploadScoreTask's key); the best is kept. */
    static synchronized void uploadScore(ExamServer.Req r) throws IOException {
        String n = ExamServer.decrypt(r.get("num"), ExamServer.SCORE_KEY);
        if (n == null || !n.trim().matches("\\d{1,6}")) {
            r.text("error");
            return;
        }
        scores.merge(r.get("users"), Integer.parseInt(n.trim()), Math::max);
        r.text("ok");
    }

    /** POST kaoshi_games_pm.aspx: E of the top 10, one line each, □ between the lines. */
    static synchronized void ranking(ExamServer.Req r) throws IOException {
        List<Map.Entry<String, Integer>> all = new ArrayList<>(scores.entrySet());
        all.sort((a, b) -> b.getValue() - a.getValue());
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < Math.min(10, all.size()); i++) {
            lines.add("第" + (i + 1) + "名  " + name(all.get(i).getKey()) + "  答对" + all.get(i).getValue() + "题");
        }
        r.enc(lines.isEmpty() ? "暂无成绩,快来答题闯关吧!" : String.join(S, lines));
    }

    /** POST kaoshi_yijian.aspx: the feedback list, newest first: id□user□opinion□date□reply□rating, by ■. */
    static synchronized void opinions(ExamServer.Req r) throws IOException {
        List<String[]> all = new ArrayList<>(opinions);
        Collections.reverse(all);
        for (String[] o : ExamServer.rows("opinions.txt", 6)) {
            all.add(new String[] {o[0], o[1], o[3], o[2], o[4], o[5]});
        }
        StringBuilder sb = new StringBuilder();
        for (String[] o : all) {
            sb.append(String.join(S, o)).append(R);
        }
        r.text(sb.length() > 0 ? sb.toString() : "暂无意见" + R);
    }

    /** POST kaoshi_yijian_up.aspx: neirong and pingfen (0–5) are added to the list; "提交成功,...". */
    static synchronized void addOpinion(ExamServer.Req r) throws IOException {
        String text = clean(r.get("neirong"));
        if (text.isEmpty()) {
            r.text("提交失败,内容为空");
            return;
        }
        float rating;
        try {
            rating = Math.max(0f, Math.min(5f, Float.parseFloat(r.get("pingfen"))));
        } catch (NumberFormatException e) {
            rating = 0f;
        }
        String id = String.valueOf(ExamServer.rows("opinions.txt", 6).size() + opinions.size() + 1);
        opinions.add(new String[] {id, name(r.get("users")), text, LocalDate.now().toString(), "", String.valueOf(rating)});
        r.text("意见提交成功,谢谢!");
    }
}
