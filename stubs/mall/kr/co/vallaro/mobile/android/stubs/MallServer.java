/*
 * Stand-in: the mall's server, which is not rebuilt here (its log-in and member pages are a
 * sign-in service). A small HTTP server on 127.0.0.1 that answers the app's member requests in the
 * forms MainFragment's callbacks parse, from its own state: registration, log-in, id check and
 * the SMS code page. Every other path answers a plain empty page.
 */
package kr.co.vallaro.mobile.android.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MallServer {
    public static final String REGIST_PATH = "/ggHTML5/ggNewMemberJoin/join_Module/srv_InfoInput_Common.aspx";
    public static final String LOGIN_PATH = "/shoppingMall/PAGES/30_Mng/MobileLogin.aspx";
    public static final String CHECK_ID_PATH = "/ggHTML5/ggNewMemberJoin/join_Module/srv_Dupli_id_Check.aspx";
    public static final String SMS_PATH = "/SMS/WebApplication1/Default.aspx";

    /** memid -> the registration's values (mempwd, namek, email, hp_no1, ...). */
    public final Map<String, Map<String, String>> members = new ConcurrentHashMap<String, Map<String, String>>();
    /** Each SMS asked for: {phone number, message text}. */
    public final List<String[]> sentSms = new ArrayList<String[]>();

    private final HttpServer server;

    public MallServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** http://127.0.0.1:port, the value for C.BASE_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        params.putAll(parse(new String(body.toByteArray(), StandardCharsets.UTF_8)));

        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.equals(REGIST_PATH)) {
            answer = regist(params);
        } else if (path.equals(LOGIN_PATH)) {
            answer = login(params.get("UserID"), params.get("UserPW"));
        } else if (path.equals(CHECK_ID_PATH)) {
            answer = flag(members.containsKey(String.valueOf(params.get("memid"))) ? "duplicate" : "nodata");
        } else if (path.equals(SMS_PATH)) {
            answer = sms(params);
        } else {
            answer = "<html><body></body></html>";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String regist(Map<String, String> params) {
        String memid = params.get("memid");
        if (memid == null || memid.isEmpty() || params.get("mempwd") == null) {
            return flag("fail");
        }
        if (members.putIfAbsent(memid, params) != null) {
            return flag("duplicate");
        }
        return flag("success");
    }

    private String login(String id, String pw) {
        Map<String, String> member = id == null ? null : members.get(id);
        JSONObject json = new JSONObject();
        try {
            if (member == null) {
                json.put("Msg", "no such member").put("Code", "E01");
            } else if (!member.get("mempwd").equals(pw)) {
                json.put("Msg", "wrong password").put("Code", "E02");
            } else {
                json.put("Msg", "success").put("Code", value(member, "namek"));
                json.put("memId", id).put("namek", value(member, "namek")).put("hp", value(member, "hp_no1"));
                json.put("email", value(member, "email")).put("grade", value(member, "grade"));
                json.put("grade_lang", value(member, "grade_name")).put("sales_id", value(member, "sales_id"));
                json.put("LANGTYPE", "kor").put("lang_type", "kor").put("adCnt", "0").put("sid", Integer.toHexString(id.hashCode()));
                json.put("myCyberMoney", "0").put("mall_home_id", value(member, "parent_id"));
                json.put("access_mall", "").put("access_domain", "").put("access_flag", "").put("domain_id", "").put("mall_swap", "");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** KR form: call_to, msg -> flag; CN form: mobile, content -> msg. The text comes URL-encoded once more. */
    private String sms(Map<String, String> params) throws IOException {
        boolean cn = params.containsKey("mobile");
        String to = params.get(cn ? "mobile" : "call_to");
        String text = params.get(cn ? "content" : "msg");
        if (to == null || to.isEmpty() || text == null) {
            return cn ? "<result><msg></msg></result>" : flag("fail");
        }
        text = URLDecoder.decode(text, "UTF-8");
        synchronized (sentSms) {
            sentSms.add(new String[] { to, text });
        }
        return cn ? "<result><msg>sent to " + to + "</msg></result>" : flag("success");
    }

    private static String value(Map<String, String> member, String key) {
        String value = member.get(key);
        return value == null ? "" : value;
    }

    private static String flag(String flag) {
        return "<result><flag>" + flag + "</flag></result>";
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
