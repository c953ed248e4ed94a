/*
 * Stand-ins for WeChat's and QQ's own sign-in servers, which the app reaches at the addresses
 * LibMgrOfAuthWeiXin and LibMgrOfAuthTencent read from their settings (by default this server,
 * under /weixin and /qq). WeChat exchanges a login code for the account's openid and unionid; QQ
 * tells the unionid of an access token. Answers are in those services' own formats, not in the shop
 * server's envelope.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ThirdPartyEndpoints {

    /** WeChat login codes not yet exchanged, to the openid of the account that made each. */
    private final Map<String, String> weixinCodes = new ConcurrentHashMap<>();
    /** unionids by WeChat openid and by QQ access token, made at first sight. */
    private final Map<String, String> weixinUnionIds = new ConcurrentHashMap<>();
    private final Map<String, String> qqUnionIds = new ConcurrentHashMap<>();

    public ThirdPartyEndpoints(FreshServer server) {
        server.register("sns/oauth2/access_token", this::weixinAccessToken);
        server.register("oauth2.0/me", this::qqMe);
    }

    /**
     * A one-time login code for a WeChat account, as WeChat gives the WeChat app when its user
     * agrees to log in (the WeChat app then hands it to the app in its reply).
     */
    public String weixinCode(String openid) {
        String code = UUID.randomUUID().toString().replace("-", "");
        weixinCodes.put(code, openid);
        return code;
    }

    /** sns/oauth2/access_token?appid&secret&code&grant_type=authorization_code */
    Object weixinAccessToken(FreshServer.Call call) {
        JSONObject answer = new JSONObject(true);
        String code = call.params.getString("code");
        String openid = code == null ? null : weixinCodes.remove(code);
        if (openid != null && "authorization_code".equals(call.params.getString("grant_type"))) {
            answer.put("openid", openid);
            answer.put("unionid", weixinUnionIds.computeIfAbsent(openid, id -> "o" + UUID.randomUUID().toString().replace("-", "")));
        }
        return new FreshServer.Raw("application/json; charset=utf-8", answer.toJSONString());
    }

    /** oauth2.0/me?access_token&unionid=1, answered as QQ does: callback( {...} ); */
    Object qqMe(FreshServer.Call call) {
        JSONObject answer = new JSONObject(true);
        String token = call.params.getString("access_token");
        if (!FreshServer.isBlank(token)) {
            answer.put("unionid", qqUnionIds.computeIfAbsent(token, t -> "UID_" + UUID.randomUUID().toString().replace("-", "").toUpperCase()));
        }
        return new FreshServer.Raw("text/plain; charset=utf-8", "callback( " + answer.toJSONString() + " );");
    }
}
