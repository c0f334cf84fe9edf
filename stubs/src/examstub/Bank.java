// Stand-in for the app's exam server, used for tests and local runs: chapters, question bank, licence.
package examstub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The calls computed from lanmu.txt and questions.txt (cache files, question texts, search,
 * pictures), the challenge and evaluation questions, and the registration code, which never passes.
 */
final class Bank {
    // questions.txt columns
    private static final int TYPE = 0, ID = 1, CH = 2, LV = 3, PIC = 4, PIC_JX = 5, TEXT = 6, ANS = 7, NOTE = 8, ANA = 9;
    private static final String S = "\u25A1", R = "\u25A0";   // □ between fields, ■ between records

    private Bank() {
    }

    /** id → {id, father id, name}, in file order. */
    private static Map<String, String[]> chapters() {
        Map<String, String[]> m = new LinkedHashMap<>();
        for (String[] c : ExamServer.rows("lanmu.txt", 3)) {
            m.put(c[0], c);
        }
        return m;
    }

    /** The chapter's path from the top level down (ids). */
    private static List<String> path(String id, Map<String, String[]> ch) {
        List<String> p = new ArrayList<>();
        for (String cur = id; ch.containsKey(cur) && !p.contains(cur); cur = ch.get(cur)[1]) {
            p.add(0, cur);
        }
        return p;
    }

    /** "|51|1|11|": every id framed by |, the exam id first so that indexOf("|" + id + "|") > 0. */
    private static String fullId(String id, Map<String, String[]> ch) {
        return "|" + ExamServer.config("exam_id", "51") + "|" + String.join("|", path(id, ch)) + "|";
    }

    private static String fullName(String id, Map<String, String[]> ch) {
        List<String> names = new ArrayList<>();
        for (String c : path(id, ch)) {
            names.add(ch.get(c)[2]);
        }
        return String.join(">", names);
    }

    private static List<String[]> questions() {
        return ExamServer.rows("questions.txt", 10);
    }

    private static String group(String[] q) {
        return q[TYPE].startsWith("判") ? "pdt" : q[TYPE].startsWith("简") ? "jdt" : "xzt";
    }

    private static boolean locked(String[] q) {
        return Integer.parseInt(q[LV]) > ExamServer.userLevel();
    }

    private static String or(String s, String dflt) {
        return s.isEmpty() || s.equals("-") ? dflt : s;
    }

    /** GET cache/lanmu_id_{id}.htm: "lanmu◆◆◆◆" then # rows id,father,name,full_id,full_name,chengji(depth),paixu,children. */
    static void lanmuFile(ExamServer.Req r, String exam) throws IOException {
        if (!exam.equals(ExamServer.config("exam_id", "51"))) {
            r.missing();
            return;
        }
        Map<String, String[]> ch = chapters();
        StringBuilder sb = new StringBuilder("lanmu\u25C6\u25C6\u25C6\u25C6");
        int paixu = 0;
        for (String[] c : ch.values()) {
            boolean children = ch.values().stream().anyMatch(o -> o[1].equals(c[0]));
            sb.append('#').append(String.join(",", c[0], c[1], c[2], fullId(c[0], ch), fullName(c[0], ch),
                    String.valueOf(path(c[0], ch).size() - 1), String.valueOf(++paixu), children ? "1" : "0"));
        }
        r.text(sb.toString());
    }

    /**
     * GET cache/timu_id_{id}.htm: "timu◆◆◆◆■xzt■pdt■jdt■end"; rows by #: xuhao,dengji,timu_id,
     * lanmu_id,[duoxuan,]youtu,youtu_jx (xuhao counts from 1 per chapter and part).
     */
    static void timuFile(ExamServer.Req r, String exam) throws IOException {
        if (!exam.equals(ExamServer.config("exam_id", "51"))) {
            r.missing();
            return;
        }
        Map<String, StringBuilder> parts = new HashMap<>();
        Map<String, Integer> xuhao = new HashMap<>();
        for (String[] q : questions()) {
            String g = group(q);
            int n = xuhao.merge(g + "/" + q[CH], 1, Integer::sum);
            StringBuilder sb = parts.computeIfAbsent(g, k -> new StringBuilder());
            sb.append(sb.length() > 0 ? "#" : "").append(n).append(',').append(q[LV]).append(',').append(q[ID])
              .append(',').append(q[CH]).append(g.equals("xzt") ? (q[TYPE].startsWith("多") ? ",1" : ",0") : "")
              .append(',').append(q[PIC].equals("-") ? 0 : 1).append(',').append(q[PIC_JX].equals("-") ? 0 : 1);
        }
        r.text("timu\u25C6\u25C6\u25C6\u25C6" + R + parts.getOrDefault("xzt", new StringBuilder()) + R
                + parts.getOrDefault("pdt", new StringBuilder()) + R + parts.getOrDefault("jdt", new StringBuilder()) + R + "end");
    }

    /**
     * POST 2/kaoshi_{xzt,pdt,jdt}.aspx: E of the questions whose id is in the comma list timu_id,
     * records by ■; questions above the user level are not given out; none → {无题}.
     * xzt: id□question□note□chapter full name□level□analysis□options (text◇true/false◇picId by ◆);
     * pdt: id□question□true/false□remark□analysis; jdt: id□question□answer□analysis.
     */
    static void texts(ExamServer.Req r, String g) throws IOException {
        Set<String> ids = new HashSet<>(Arrays.asList(r.get("timu_id").replace(" ", "").split(",")));
        Map<String, String[]> ch = chapters();
        List<String> out = new ArrayList<>();
        for (String[] q : questions()) {
            if (!group(q).equals(g) || !ids.contains(q[ID]) || locked(q)) {
                continue;
            }
            String ana = or(q[ANA], "暂无解析");
            if (g.equals("xzt")) {
                out.add(String.join(S, q[ID], q[TEXT], or(q[NOTE], ""), fullName(q[CH], ch), q[LV], ana,
                        ExamServer.options(q[ANS], true)));
            } else if (g.equals("pdt")) {
                out.add(String.join(S, q[ID], q[TEXT], q[ANS].equals("对") ? "true" : "false", or(q[NOTE], ""), ana));
            } else {
                out.add(String.join(S, q[ID], q[TEXT], q[ANS], ana));
            }
        }
        if (out.isEmpty()) {
            r.text("{无题}");
        } else {
            r.enc(String.join(R, out));
        }
    }

    /**
     * GET 2/pic_load.aspx?kind=K&timu_id=ID: the picture bytes. Kinds: 1/11 choice question/analysis,
     * 3/13 true-false, 4/14 short answer (2, option pictures, has none here).
     */
    static void picture(ExamServer.Req r) throws IOException {
        String kind = r.get("kind");
        Map<String, String> groups = Map.of("1", "xzt", "11", "xzt", "3", "pdt", "13", "pdt", "4", "jdt", "14", "jdt");
        for (String[] q : questions()) {
            if (q[ID].equals(r.get("timu_id")) && group(q).equals(groups.get(kind))) {
                String name = kind.length() > 1 ? q[PIC_JX] : q[PIC];
                byte[] b = name.equals("-") ? null : ExamServer.file("pic/" + name);
                if (b != null) {
                    r.bytes(b, "image/png");
                    return;
                }
            }
        }
        r.missing();
    }

    /**
     * POST find.aspx: E of the questions whose text or answer holds find, by ■:
     * id□question□chapter full name□type (单选题/多选题/判断题/简答题)□"可做", or "等级不够" above the level.
     */
    static void find(ExamServer.Req r) throws IOException {
        String word = r.get("find");
        Map<String, String[]> ch = chapters();
        StringBuilder sb = new StringBuilder();
        for (String[] q : questions()) {
            if (!word.isEmpty() && (q[TEXT].contains(word) || q[ANS].contains(word))) {
                sb.append(String.join(S, q[ID], q[TEXT], fullName(q[CH], ch), q[TYPE] + "题", locked(q) ? "等级不够" : "可做")).append(R);
            }
        }
        r.enc(sb.length() > 0 ? sb.toString() : "没有找到相关题目" + R);
    }

    /** POST kaoshi_games_danxuan.aspx: E of id□chapter id□question□options (text◇true/false by ◆)□note, by ■. */
    static void games(ExamServer.Req r) throws IOException {
        List<String> out = new ArrayList<>();
        for (String[] g : ExamServer.rows("games.txt", 5)) {
            out.add(String.join(S, g[0], g[1], g[2], ExamServer.options(g[3], false), g[4]));
        }
        if (out.isEmpty()) {
            r.text("{无题}");
        } else {
            r.enc(String.join(R, out));
        }
    }

    /**
     * POST 2/xinxin_ti.aspx: E of id□chapter id□question□type (信心类 or other)□highest points□options
     * (text◇points by ◆), by ■: the record superman_danxuan reads; EvaluationHandler sums field 4.
     */
    static void evaluation(ExamServer.Req r) throws IOException {
        List<String> out = new ArrayList<>();
        for (String[] e : ExamServer.rows("xinxin.txt", 5)) {
            int max = 0;
            for (String o : e[4].split("\u25C6")) {
                max = Math.max(max, Integer.parseInt(o.substring(o.indexOf('\u25C7') + 1).trim()));
            }
            out.add(String.join(S, e[0], e[1], e[2], e[3], String.valueOf(max), e[4]));
        }
        if (out.isEmpty()) {
            r.text("{无题}");
        } else {
            r.enc(String.join(R, out));
        }
    }

    /** POST zcm.aspx: the licence check stays in force: every code is refused (the text holds 注册, never 成功). */
    static void register(ExamServer.Req r) throws IOException {
        r.text("注册码无效,注册未通过。|请核对注册码后再试。");
    }
}
