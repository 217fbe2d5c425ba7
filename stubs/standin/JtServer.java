package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the JT channel SDK's server (a sign-in and billing service), started by
 * StandInServers. Accounts live in memory. It answers {"code":0,"msg":"ok","data":{...}}, or
 * another code with the reason in msg. Pay answers unpaid unless a test's own call to
 * setPaid(true) says otherwise; setRealNameRequired(true) makes logins ask for the real-name step.
 */
public final class JtServer {

    private static final Map<String, Account> sAccounts = new HashMap<>();
    private static final Map<String, Account> sSessions = new HashMap<>();
    private static final Random sRandom = new Random();
    private static int sGuests;
    private static boolean sPaid;
    private static boolean sRealNameRequired;

    private JtServer() {
    }

    public static synchronized void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static synchronized void setRealNameRequired(boolean required) {
        sRealNameRequired = required;
    }

    static void handle(HttpExchange exchange, String path) throws IOException {
        StandInServers.replyJson(exchange, answer(path.substring(1), StandInServers.readJson(exchange)));
    }

    private static synchronized Map<String, Object> answer(String method, JsonObject request) {
        if (method.equals("guestLogin")) {
            Account account = new Account("guest" + System.currentTimeMillis() % 100000 + (++sGuests),
                    String.valueOf(10000000 + sRandom.nextInt(90000000)));
            account.guest = true;
            sAccounts.put(account.name, account);
            return session(account);
        }
        if (method.equals("login")) {
            Account account = sAccounts.get(StandInServers.text(request, "account"));
            if (account == null || !account.password.equals(StandInServers.text(request, "password"))) {
                return fail(1001, "账号或密码错误");
            }
            return session(account);
        }

        Account account = sSessions.get(StandInServers.text(request, "token"));
        if (account == null) {
            return fail(1002, "登录已失效，请重新登录");
        }
        switch (method) {
            case "updateAccount":
                String userName = StandInServers.text(request, "userName");
                if (sAccounts.containsKey(userName)) {
                    return fail(1003, "该账号已被注册");
                }
                sAccounts.remove(account.name);
                account.name = userName;
                account.password = StandInServers.text(request, "password");
                account.guest = false;
                sAccounts.put(userName, account);
                return ok(new HashMap<String, Object>());
            case "bindIdCard":
                String idCard = StandInServers.text(request, "idCard");
                if (StandInServers.text(request, "realName").isEmpty() || !idCard.matches("\\d{17}[0-9Xx]")) {
                    return fail(1004, "身份证信息有误");
                }
                LocalDate birth;
                try {
                    birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                } catch (RuntimeException e) {
                    return fail(1004, "身份证信息有误");
                }
                account.realName = true;
                return ok(StandInServers.map("isRealName", true, "birthDate", birth.toString(),
                        "age", String.valueOf(Period.between(birth, LocalDate.now()).getYears()),
                        "idCardKey", StandInServers.md5(idCard.toUpperCase())));
            case "pay":
                if (!sPaid) {
                    return fail(2001, "支付未完成");
                }
                return ok(StandInServers.map("orderNo", "JT" + UUID.randomUUID().toString().replace("-", "")));
            default:
                return fail(404, "未知接口 " + method);
        }
    }

    private static Map<String, Object> session(Account account) {
        String token = UUID.randomUUID().toString();
        sSessions.put(token, account);
        Map<String, Object> data = StandInServers.map("token", token, "account", account.name,
                "isGuest", account.guest ? 1 : 0, "isRealName", sRealNameRequired && !account.realName ? 1 : 0);
        if (account.guest) {
            data.put("password", account.password);
        }
        return ok(data);
    }

    private static Map<String, Object> ok(Object data) {
        return StandInServers.map("code", 0, "msg", "ok", "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return StandInServers.map("code", code, "msg", msg);
    }

    private static final class Account {
        String name;
        String password;
        boolean guest;
        boolean realName;

        Account(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }
}
