package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the union SDK's server (the four calls of CoreService), started by
 * StandInServers. It knows each appId's appKey (addApp), checks the sign as the client makes it
 * (md5 of "[signed part|]channelNo|appId|advertisingLogo|timestamp|appKey"), and answers
 * {"status":200,"msg":"ok","data":{...}}, or another status with the reason in msg.
 */
public final class UnionServer {

    static final String UPDATE_URL = "https://sdk-server.example/update/game-update.apk";

    private static final Map<String, String> sAppKeys = new HashMap<>();
    private static final Set<String> sDevices = new HashSet<>();
    private static final List<JsonObject> sRoles = new ArrayList<>();
    private static byte[] sUpdate;

    private UnionServer() {
    }

    public static synchronized void addApp(String appId, String appKey) {
        sAppKeys.put(appId, appKey);
    }

    /**
     * Offers this file as an update in init's answer; null offers none.
     */
    public static synchronized void offerUpdate(byte[] apk) {
        sUpdate = apk;
    }

    /**
     * The roles that clientUpdateRole kept, oldest first.
     */
    public static synchronized List<JsonObject> roles() {
        return new ArrayList<>(sRoles);
    }

    static void handle(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("/update/")) {
            byte[] update;
            synchronized (UnionServer.class) {
                update = sUpdate;
            }
            StandInServers.send(exchange, update == null ? 404 : 200, update == null ? new byte[0] : update);
            return;
        }
        StandInServers.replyJson(exchange, answer(path.substring(1), StandInServers.readJson(exchange)));
    }

    private static synchronized Map<String, Object> answer(String method, JsonObject request) {
        JsonObject params = JsonParser.parseString(request.get("params").getAsString()).getAsJsonObject();
        JsonObject baseInfo = params.getAsJsonObject("baseInfo");
        String appKey = sAppKeys.get(StandInServers.text(baseInfo, "appId"));
        if (appKey == null) {
            return fail("appId不存在");
        }
        String signedKey = method.equals("login") ? "userInfo" : method.equals("checkOrder") ? "orderInfo"
                : method.equals("clientUpdateRole") ? "userGameRole" : null;
        JsonElement signed = signedKey == null ? null : params.get(signedKey);
        String origin = (signed == null ? "" : StandInServers.GSON.toJson(signed) + "|")
                + StandInServers.text(baseInfo, "channelNo") + "|" + StandInServers.text(baseInfo, "appId") + "|"
                + StandInServers.text(baseInfo, "advertisingLogo") + "|" + StandInServers.text(request, "timestamp")
                + "|" + appKey;
        if (!StandInServers.md5(origin).equals(StandInServers.text(request, "sign"))) {
            return fail("签名错误");
        }

        switch (method) {
            case "init":
                return ok(StandInServers.map("updateUrl", sUpdate == null ? "" : UPDATE_URL));
            case "login":
                String token = StandInServers.text(signed.getAsJsonObject(), "token");
                if (token.equals("null") || token.isEmpty()) {
                    return fail("4001");
                }
                boolean newDevice = sDevices.add(StandInServers.text(baseInfo, "deviceId"));
                return ok(StandInServers.map("token", UUID.randomUUID().toString(),
                        "extend", StandInServers.map("newDeviced", newDevice ? "0" : "1")));
            case "checkOrder":
                JsonObject orderInfo = signed.getAsJsonObject();
                return ok(StandInServers.map("orderNo", "XG" + UUID.randomUUID().toString().replace("-", ""),
                        "callBackUrl", orderInfo.has("notifyUrl") ? orderInfo.get("notifyUrl").getAsString() : "",
                        "extend", orderInfo.has("other") ? orderInfo.get("other").getAsString() : ""));
            case "clientUpdateRole":
                sRoles.add(signed.getAsJsonObject());
                return ok(StandInServers.map());
            default:
                return fail("未知接口 " + method);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return StandInServers.map("status", 200, "msg", "ok", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return StandInServers.map("status", 400, "msg", msg);
    }
}
