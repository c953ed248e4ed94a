/*
 * Stand-in for the shop server's data: the shop, its delivery area, categories and goods read from
 * stubs/data/shop.json, plus the sessions (one per issued token) the server keeps in memory.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShopState {

    public final JSONObject shop;
    public final JSONArray area;
    public final JSONArray categories;
    public final JSONArray goods;
    public final JSONObject welcome;
    /** The whole data file, for the keys an area adds (campaigns, vouchers, …). */
    public final JSONObject data;
    /** Set once the guide pages have been handed out: later starts get none. */
    public volatile boolean guideShown;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** What the server keeps for one token: the user signed in with it, if any, and that caller's data. */
    public static class Session {
        public final String token;
        public User user;
        public final Map<String, Object> data = new ConcurrentHashMap<>();

        Session(String token) {
            this.token = token;
        }
    }

    /** A registered user, known by phone; each area keeps that user's own data in {@code data}. */
    public static class User {
        public final String guid = UUID.randomUUID().toString().replace("-", "");
        /** The login name; a phone number, or for an account made by a third-party login its open id. */
        public final String phone;
        public String password;
        /** The pay password; null until set. */
        public String payPassword;
        /** The bound phone; null for an account without one. */
        public String bindPhone;
        /** The mail; set for an account whose login name is a mail address. */
        public String mail;
        /** Bound third-party accounts: openType ("1" QQ, "9" WeChat) to open id. */
        public final Map<String, String> thirdIds = new ConcurrentHashMap<>();
        public final Map<String, Object> data = new ConcurrentHashMap<>();

        User(String phone, String password) {
            this.phone = phone;
            this.password = password;
            this.bindPhone = phone != null && phone.matches("1\\d{10}") ? phone : null;
            this.mail = phone != null && phone.matches("[^@\\s]+@[^@\\s]+") ? phone : null;
        }
    }

    /** Users by phone. */
    public final Map<String, User> users = new ConcurrentHashMap<>();

    public User addUser(String phone, String password) {
        User user = new User(phone, password);
        users.put(phone, user);
        return user;
    }

    private ShopState(JSONObject data) {
        shop = data.getJSONObject("shop");
        area = data.getJSONArray("area");
        categories = data.getJSONArray("categories");
        goods = data.getJSONArray("goods");
        welcome = data.getJSONObject("welcome");
        this.data = data;
    }

    static ShopState load(Path file) {
        try {
            return new ShopState(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The catalog entry of a goods, or null. */
    public JSONObject goods(String goodsId) {
        for (int i = 0; i < goods.size(); i++) {
            if (goods.getJSONObject(i).getString("goodsId").equals(goodsId)) {
                return goods.getJSONObject(i);
            }
        }
        return null;
    }

    /** A goods is sold unless the data says "onSale": false. */
    static boolean onSale(JSONObject goods) {
        return !Boolean.FALSE.equals(goods.getBoolean("onSale"));
    }

    /** The paths of a goods' pictures on this server: those the data names, else one named by its id. */
    static JSONArray pictures(JSONObject goods) {
        JSONArray pictures = goods.getJSONArray("pictures");
        if (pictures == null || pictures.isEmpty()) {
            pictures = new JSONArray();
            pictures.add("img/" + goods.getString("goodsId") + ".png");
        }
        return pictures;
    }

    /** A phone number of 11 digits with the middle four hidden; anything else as it is. */
    static String mask(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** Issues a new token with an empty session. */
    public Session newSession() {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""));
        sessions.put(session.token, session);
        return session;
    }

    /** Ends a token: the server no longer knows it. */
    public void endSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** Signs the user out of every token signed in as them: the server ends those sessions. */
    public void signOut(User user) {
        for (Session session : sessions.values()) {
            if (session.user == user) {
                session.user = null;
            }
        }
    }

    /** The session of a token, or null for an unknown one. */
    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }
}
