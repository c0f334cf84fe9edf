// Stand-in for the app's exam server, used for tests and local runs: news, software, intro, help, apk files.
package examstub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The plain (not encrypted) lists read from the data files, and the apk downloads. */
final class Info {
    private static final String S = "\u25A1", R = "\u25A0";

    private Info() {
    }

    private static String list(Iterable<String[]> rows, int... cols) {
        StringBuilder sb = new StringBuilder();
        for (String[] row : rows) {
            for (int i = 0; i < cols.length; i++) {
                sb.append(i > 0 ? S : "").append(row[cols[i]]);
            }
            sb.append(R);
        }
        return sb.toString();
    }

    /** POST news.aspx: id□source□title□date□content, each record ending in ■. */
    static void news(ExamServer.Req r) throws IOException {
        String s = list(ExamServer.rows("news.txt", 5), 0, 1, 3, 2, 4);
        r.text(s.isEmpty() ? "暂无资讯" + R : s);
    }

    /** POST software.aspx: name□size□description□version□date□apk for the entries holding find; none → 找不到■. */
    static void software(ExamServer.Req r) throws IOException {
        String word = r.get("find");
        List<String[]> hits = new ArrayList<>();
        for (String[] s : ExamServer.rows("software.txt", 6)) {
            if (s[0].contains(word) || s[2].contains(word)) {
                hits.add(s);
            }
        }
        r.text(hits.isEmpty() ? "找不到" + R : list(hits, 0, 1, 2, 3, 4, 5));
    }

    /** POST kaoshi_shuoming.aspx: shopUrl■description, the description's lines joined by | (the app's line break). */
    static void intro(ExamServer.Req r) throws IOException {
        r.text(ExamServer.config("shop_url", "http://shop.examhub.example/") + R + String.join("|", ExamServer.lines("intro.txt")));
    }

    /** POST 2/kaoshi_help.aspx: id□question□answer, each record ending in ■. */
    static void help(ExamServer.Req r) throws IOException {
        String s = list(ExamServer.rows("help.txt", 3), 0, 1, 2);
        r.text(s.isEmpty() ? "暂无帮助" + R : s);
    }

    /** GET /uploadFiles/ok/{name}.apk: the file apk/{name}.apk. */
    static void apk(ExamServer.Req r, String name) throws IOException {
        byte[] b = name.endsWith(".apk") && !name.contains("/") ? ExamServer.file("apk/" + name) : null;
        if (b == null) {
            r.missing();
        } else {
            r.bytes(b, "application/vnd.android.package-archive");
        }
    }
}
