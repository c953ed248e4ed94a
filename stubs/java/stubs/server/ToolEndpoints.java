/*
 * Stand-in for the shop server's common tools: apnsSetCidDeviceToken (the push client id kept per
 * session), addAppLog (usage tracking logs, stored per upload), setGetShare (the about page's share
 * info), and the plain web pages the app's web screens load, served under /web/<name> from the
 * "pages" of stubs/data/shop.json.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ToolEndpoints {

    /** Where the web pages are served: http://127.0.0.1:port/web/&lt;page name&gt;. */
    public static final String PAGES = "web";
    /** The session data key of the push client id. */
    public static final String CID = "cid";

    /** One addAppLog upload: the caller's token (null for none) and the tracks it carried. */
    public static class Upload {
        public final String token;
        public final JSONArray tracks;

        Upload(String token, JSONArray tracks) {
            this.token = token;
            this.tracks = tracks;
        }
    }

    /** Every tracking upload received, in order. */
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();

    private final FreshServer server;

    public ToolEndpoints(FreshServer server) {
        this.server = server;
        server.register("apnsSetCidDeviceToken", this::setCid);
        server.register("addAppLog", this::addAppLog);
        server.register("setGetShare", this::share);
        server.servePages(PAGES, this::page);
    }

    /** Keeps the push client id in the caller's session. */
    Object setCid(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.Session session = call.session();
        String cid = call.params.getString("cid");
        if (FreshServer.isBlank(cid)) {
            throw new FreshServer.Failure(2003, "cid is empty");
        }
        session.data.put(CID, cid);
        JSONObject body = new JSONObject();
        body.put("cid", cid);
        return body;
    }

    /** Stores one upload of tracks (the request body, a JSON array); answers how many were taken. */
    Object addAppLog(FreshServer.Call call) throws FreshServer.Failure {
        JSONArray tracks;
        try {
            tracks = JSON.parseArray(call.params.getString("body"));
        } catch (RuntimeException e) {
            tracks = null;
        }
        if (tracks == null || tracks.isEmpty()) {
            throw new FreshServer.Failure(2003, "No tracks");
        }
        uploads.add(new Upload(call.token, tracks));
        JSONObject body = new JSONObject();
        body.put("count", tracks.size());
        return body;
    }

    /** The tracks of every upload, in the order received. */
    public JSONArray tracks() {
        JSONArray all = new JSONArray();
        for (Upload upload : uploads) {
            all.addAll(upload.tracks);
        }
        return all;
    }

    /** The about page's share link, icon, QR code and message, and its two pages. */
    Object share(FreshServer.Call call) {
        JSONObject share = server.state.data.getJSONObject("share");
        JSONObject body = new JSONObject(true);
        body.put("share_url", call.url(PAGES + "/" + share.getString("page")));
        body.put("share_icon", call.url("img/" + share.getString("icon")));
        body.put("qrCode", call.url("img/" + share.getString("qrCode")));
        body.put("share_msg", share.getString("message"));
        body.put("aboutFresh", pageLink(call, share.getString("about")));
        body.put("merchantInformation", pageLink(call, share.getString("merchants")));
        return body;
    }

    private JSONObject pageLink(FreshServer.Call call, String name) {
        JSONObject link = new JSONObject(true);
        link.put("desc", server.state.data.getJSONObject("pages").getJSONObject(name).getString("title"));
        link.put("url", call.url(PAGES + "/" + name));
        return link;
    }

    /**
     * A page of shop.json's "pages" ({title, text, links: [{text, href}]}) as HTML, null for an
     * unknown one. Its script tells the app's bridge (FNJSBridge) the page title, as the pages the
     * app loads do.
     */
    byte[] page(String name) {
        JSONObject page = server.state.data.getJSONObject("pages").getJSONObject(name);
        if (page == null) {
            return null;
        }
        String title = page.getString("title");
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head>\n<body>\n<h1>").append(escape(title)).append("</h1>\n<p>")
                .append(escape(page.getString("text"))).append("</p>\n");
        JSONArray links = page.getJSONArray("links");
        for (int i = 0; links != null && i < links.size(); i++) {
            JSONObject link = links.getJSONObject(i);
            html.append("<p><a href=\"").append(escape(link.getString("href"))).append("\">")
                    .append(escape(link.getString("text"))).append("</a></p>\n");
        }
        JSONObject titleBean = new JSONObject();
        titleBean.put("title", title);
        html.append("<script>\nif (window.FNJSBridge) {\n  FNJSBridge.callMethodWithBean(\"setTitle\", ")
                .append(JSON.toJSONString(titleBean.toJSONString())).append(", \"\");\n}\n</script>\n</body></html>\n");
        return html.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
