/*
 * Stand-in for the shop server's start-up endpoints: the net config (every endpoint's URL), the
 * session token and the welcome page.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rt.market.fresh.common.bean.FMNetConfig;

import java.lang.reflect.Field;

class StartEndpoints {

    static void register(FreshServer server) {
        server.register("netConfig", StartEndpoints::netConfig);
        server.register("tokenGetToken", StartEndpoints::token);
        server.register("welcomePage", StartEndpoints::welcomePage);
    }

    /** Every endpoint name the app knows, each at this server in the caller's environment. */
    static Object netConfig(FreshServer.Call call) {
        JSONObject api = new JSONObject(true);
        for (Field field : FMNetConfig.WirelessAPI.class.getFields()) {
            api.put(field.getName(), call.endpoint(field.getName()));
        }
        JSONObject body = new JSONObject();
        body.put("wirelessAPI", api);
        return body;
    }

    /** A new token, with its own session. */
    static Object token(FreshServer.Call call) {
        JSONObject body = new JSONObject();
        body.put("token", call.server.state.newSession().token);
        return body;
    }

    /** The guide pages, their images as URLs on this server: on the first start only, none after. */
    static Object welcomePage(FreshServer.Call call) {
        JSONObject welcome = call.server.state.welcome;
        JSONArray items = new JSONArray();
        boolean firstStart = !call.server.state.guideShown;
        call.server.state.guideShown = true;
        for (int i = 0; firstStart && i < welcome.getJSONArray("items").size(); i++) {
            JSONObject item = (JSONObject) welcome.getJSONArray("items").getJSONObject(i).clone();
            item.put("bgImg", call.url(item.getString("bgImg")));
            item.put("buttonImg", call.url(item.getString("buttonImg")));
            items.add(item);
        }
        JSONObject body = new JSONObject();
        body.put("second", welcome.getIntValue("second"));
        body.put("items", items);
        return body;
    }
}
