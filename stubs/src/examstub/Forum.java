// Stand-in for the app's exam server, used for tests and local runs: the forum (/luntan/android/...).
package examstub;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Boards come from forum_boards.txt on every call; accounts and posts are read from forum_users.txt
 * and forum_posts.txt once, then kept (with what is registered and posted) in memory.
 */
final class Forum {
    private static final String S = "\u25A1", R = "\u25A0";
    private static final int PAGE = 5;

    private static final class Topic {
        final String id, board, author, date, title, body;
        final List<String[]> replies = new ArrayList<>();   // {author, date, body}

        Topic(String id, String board, String author, String date, String title, String body) {
            this.id = id; this.board = board; this.author = author; this.date = date; this.title = title; this.body = body;
        }
    }

    private static Map<String, String> accounts;
    private static Map<String, Topic> threads;
    private static int lastId;

    private Forum() {
    }

    private static void load() {
        if (accounts != null) {
            return;
        }
        accounts = new LinkedHashMap<>();
        threads = new LinkedHashMap<>();
        for (String[] u : ExamServer.rows("forum_users.txt", 2)) {
            accounts.put(u[0], u[1]);
        }
        for (String[] p : ExamServer.rows("forum_posts.txt", 5)) {
            if (p[0].equals("T") && p.length >= 7) {
                threads.put(p[1], new Topic(p[1], p[2], p[3], p[4], p[5], p[6]));
                lastId = Math.max(lastId, Integer.parseInt(p[1]));
            } else if (p[0].equals("R") && threads.containsKey(p[1])) {
                threads.get(p[1]).replies.add(new String[] {p[2], p[3], p[4]});
            }
        }
    }

    private static boolean login(String name, String pass) {
        return !name.isEmpty() && pass.equals(accounts.get(name));
    }

    static synchronized void handle(ExamServer.Req r, String name) throws IOException {
        load();
        switch (name) {
            case "mulu.aspx": boards(r); break;
            case "luntan_list.aspx": list(r); break;
            case "luntan_tie_show.aspx": show(r); break;
            case "luntan_huitie.aspx": reply(r); break;
            case "luntan_add.aspx": add(r); break;
            case "luntan_login.aspx":
                r.text(login(r.get("username"), r.get("pass")) ? "登陆成功" : "登陆失败,用户名或密码错误");
                break;
            case "luntan_reg.aspx": register(r); break;
            default: r.missing();
        }
    }

    /**
     * mulu.aspx: a head ("name,登陆成功" when luntan_name/luntan_pass are right, else 论坛用户未登陆),
     * then ■ and records id□father□children(1/0)□depth□name□threads□replies□0□0□subtitle, each
     * ending in ■; no boards → {无错题}■.
     */
    private static void boards(ExamServer.Req r) throws IOException {
        Map<String, String[]> boards = new LinkedHashMap<>();
        for (String[] b : ExamServer.rows("forum_boards.txt", 4)) {
            boards.put(b[0], b);
        }
        if (boards.isEmpty()) {
            r.text("{无错题}" + R);
            return;
        }
        StringBuilder sb = new StringBuilder(login(r.get("luntan_name"), r.get("luntan_pass"))
                ? r.get("luntan_name") + ",登陆成功" : "论坛用户未登陆").append(R);
        for (String[] b : boards.values()) {
            int depth = 0;
            for (String f = b[1]; boards.containsKey(f) && depth < boards.size(); f = boards.get(f)[1]) {
                depth++;
            }
            int n = 0, replies = 0;
            for (Topic t : threads.values()) {
                if (t.board.equals(b[0])) {
                    n++;
                    replies += t.replies.size();
                }
            }
            boolean children = boards.values().stream().anyMatch(o -> o[1].equals(b[0]));
            sb.append(String.join(S, b[0], b[1], children ? "1" : "0", String.valueOf(depth), b[2], String.valueOf(n),
                    String.valueOf(replies), "0", "0", b[3] + " (主题" + n + ",回帖" + replies + ")")).append(R);
        }
        r.text(sb.toString());
    }

    /** luntan_list.aspx: the board's threads, newest first, 5 a page: id□author□title□date□body ■ ... then page□total. */
    private static void list(ExamServer.Req r) throws IOException {
        List<Topic> in = new ArrayList<>();
        for (Topic t : threads.values()) {
            if (t.board.equals(r.get("luntan_id"))) {
                in.add(0, t);
            }
        }
        if (in.isEmpty()) {
            r.text(String.join(S, "暂无帖子", "系统", "本版暂无帖子", LocalDate.now().toString(), "快来发表第一帖吧") + R + "1" + S + "1");
            return;
        }
        int total = (in.size() + PAGE - 1) / PAGE;
        int page = r.get("page").matches("\\d{1,4}") ? Math.max(1, Math.min(total, Integer.parseInt(r.get("page")))) : 1;
        StringBuilder sb = new StringBuilder();
        for (Topic t : in.subList((page - 1) * PAGE, Math.min(in.size(), page * PAGE))) {
            sb.append(String.join(S, t.id, t.author, t.title, t.date, t.body)).append(R);
        }
        r.text(sb.append(page).append(S).append(total).toString());
    }

    /** luntan_tie_show.aspx: the thread, then its replies: key□author□title□date□body, each ending in ■. */
    private static void show(ExamServer.Req r) throws IOException {
        Topic t = threads.get(r.get("tieid"));
        if (t == null) {
            r.text("帖子不存在" + R);
            return;
        }
        StringBuilder sb = new StringBuilder(String.join(S, t.id, t.author, t.title, t.date, t.body)).append(R);
        for (int i = 0; i < t.replies.size(); i++) {
            String[] p = t.replies.get(i);
            sb.append(String.join(S, t.id + "-" + (i + 1), p[0], "回帖" + (i + 1), p[1], p[2])).append(R);
        }
        r.text(sb.toString());
    }

    /** luntan_huitie.aspx: username/pass must be right; huitie_str is added to tieid; "回帖成功". */
    private static void reply(ExamServer.Req r) throws IOException {
        Topic t = threads.get(r.get("tieid"));
        String text = Community.clean(r.get("huitie_str"));
        if (!login(r.get("username"), r.get("pass"))) {
            r.text("回帖失败,用户名或密码错误,请重新登陆");
        } else if (t == null || text.isEmpty()) {
            r.text("回帖失败,帖子不存在或内容为空");
        } else {
            t.replies.add(new String[] {r.get("username"), LocalDate.now().toString(), text});
            r.text("回帖成功");
        }
    }

    /** luntan_add.aspx: username/pass must be right; a thread biaoti/info in board luntan_id; "发表成功". */
    private static void add(ExamServer.Req r) throws IOException {
        String title = Community.clean(r.get("biaoti")), body = Community.clean(r.get("info")), board = r.get("luntan_id");
        boolean known = ExamServer.rows("forum_boards.txt", 4).stream().anyMatch(b -> b[0].equals(board));
        if (!login(r.get("username"), r.get("pass"))) {
            r.text("发表失败,用户名或密码错误,请重新登陆");
        } else if (!known || title.isEmpty() || body.isEmpty()) {
            r.text("发表失败,版块不存在或标题、内容为空");
        } else {
            String id = String.valueOf(++lastId);
            threads.put(id, new Topic(id, board, r.get("username"), LocalDate.now().toString(), title, body));
            r.text("发表成功");
        }
    }

    /** luntan_reg.aspx: a new account username/pass; "注册成功", or a text without it. */
    private static void register(ExamServer.Req r) throws IOException {
        String name = Community.clean(r.get("username")), pass = r.get("pass");
        if (name.isEmpty() || pass.isEmpty()) {
            r.text("注册失败,用户名和密码不能为空");
        } else if (accounts.containsKey(name)) {
            r.text("注册失败,用户名已经存在");
        } else {
            accounts.put(name, pass);
            r.text("注册成功");
        }
    }
}
