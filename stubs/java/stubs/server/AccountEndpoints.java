/*
 * Stand-in for the shop server's account endpoints: login and logout, registration, SMS, mail and
 * picture codes, login and pay passwords, phone binding, and third-party (QQ, WeChat) login and
 * binding. Users live in ShopState.users; the codes it issues are kept here (the last of each kind
 * readable by a test), and tokens are issued and ended through ShopState's sessions.
 */
package stubs.server;

import static stubs.server.FreshServer.isBlank;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class AccountEndpoints {

    /** Failed password logins of one name after which the server asks for the picture code. */
    public static final int PICTURE_CODE_AFTER = 3;

    private static final String MOBILE = "1\\d{10}";

    private final FreshServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger pictures = new AtomicInteger();
    /** SMS codes by phone, mail codes by mail, picture codes by the caller's token. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> mailCodes = new ConcurrentHashMap<>();
    private final Map<String, String> pictureCodes = new ConcurrentHashMap<>();
    /** The code each served picture shows, by picture id. */
    private final Map<String, String> pictureImages = new ConcurrentHashMap<>();
    private final Map<String, Integer> failedLogins = new ConcurrentHashMap<>();
    /** The devices (push client ids) each user has signed in from with the password, by guid. */
    private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();

    /** The last codes issued, as the user would read them from the SMS, the mail or the picture. */
    public volatile String lastSmsCode;
    public volatile String lastMailCode;
    public volatile String lastPicCode;

    public AccountEndpoints(FreshServer server) {
        this.server = server;
        server.register("login", this::login);
        server.register("loginOut", this::loginOut);
        server.register("loginRegistMsg", this::loginRegistMsg);
        server.register("agreement", this::agreement);
        server.register("register", this::register);
        server.register("getPhoneCode", this::getPhoneCode);
        server.register("getPicCode", this::getPicCode);
        server.register("picCodeImage", this::picCodeImage);
        server.register("verificationCodeCheckPhoneCode", this::checkPhoneCode);
        server.register("verificationCodeGetMailCode", this::getMailCode);
        server.register("passwordUserInfo", this::userInfo);
        server.register("passwordResetLoginPassword", this::resetLoginPassword);
        server.register("passwordSubmitLoginPassword", this::submitLoginPassword);
        server.register("passwordCheckPayPassword", this::checkPayPassword);
        server.register("passwordSubmitPayPassword", this::submitPayPassword);
        server.register("passwordBindPhone", this::bindPhone);
        server.register("thirdCheckUser", this::thirdCheckUser);
        server.register("thirdLogin", this::thirdLogin);
        server.register("thirdLoginBind", this::thirdLoginBind);
        server.register("thirdRegisterBind", this::thirdRegisterBind);
    }

    /** The user known by a login name: the phone or name registered, the bound phone or the mail. */
    public ShopState.User find(String name) {
        if (isBlank(name)) {
            return null;
        }
        ShopState.User user = server.state.users.get(name.trim());
        if (user != null) {
            return user;
        }
        for (ShopState.User each : server.state.users.values()) {
            if (name.trim().equals(each.bindPhone) || name.trim().equalsIgnoreCase(each.mail)) {
                return each;
            }
        }
        return null;
    }

    /**
     * Password login (isFromReg 0): from the PICTURE_CODE_AFTER-th failure on, the picture code is
     * asked for (9003). Phone login (isFromReg 2): the SMS code sent to the phone; a phone not yet
     * registered gets a new account.
     */
    Object login(FreshServer.Call call) throws FreshServer.Failure {
        String username = call.params.getString("username");
        if (call.params.getIntValue("isFromReg") == 2) {
            requireMobile(username);
            checkSms(username, call.params.getString("phoneLoginCaptcha"));
            ShopState.User user = find(username);
            if (user == null) {
                user = server.state.addUser(username, null);
            }
            return signIn(call, user);
        }
        ShopState.User user = checkPassword(call, username, call.params.getString("password"));
        checkDevice(call, user);
        return signIn(call, user);
    }

    /**
     * A password login from a device the user has not signed in from before is confirmed with the
     * code sent to the bound phone, else to the mail: without it the answer is 9004 with the phone
     * and the mail. A user with neither, or signing in for the first time, is let in.
     */
    private void checkDevice(FreshServer.Call call, ShopState.User user) throws FreshServer.Failure {
        Set<String> known = devices.computeIfAbsent(user.guid, guid -> ConcurrentHashMap.newKeySet());
        String device = String.valueOf(call.params.getString("cid"));
        if (!known.isEmpty() && !known.contains(device) && (user.bindPhone != null || user.mail != null)) {
            String code = call.params.getString("locationCaptcha");
            if (isBlank(code)) {
                JSONObject body = new JSONObject();
                body.put("phone", user.bindPhone == null ? "" : user.bindPhone);
                body.put("mail", user.mail == null ? "" : user.mail);
                throw new FreshServer.Failure(9004, "Please confirm this login with a code", body);
            }
            Map<String, String> codes = user.bindPhone != null ? smsCodes : mailCodes;
            String key = user.bindPhone != null ? user.bindPhone : user.mail.trim().toLowerCase();
            if (!code.trim().equals(codes.get(key))) {
                throw new FreshServer.Failure(1000, "Wrong verification code");
            }
            codes.remove(key);
        }
        known.add(device);
    }

    /** The user whose name and password these are, the picture code checked when it is due. */
    private ShopState.User checkPassword(FreshServer.Call call, String username, String password) throws FreshServer.Failure {
        if (isBlank(username) || isBlank(password)) {
            throw new FreshServer.Failure(1000, "Please enter your account and password");
        }
        String key = username.trim();
        if (failedLogins.getOrDefault(key, 0) >= PICTURE_CODE_AFTER) {
            String expected = pictureCodes.remove(tokenKey(call));
            String given = call.params.getString("passwordCaptcha");
            if (expected == null || given == null || !expected.equalsIgnoreCase(given.trim())) {
                throw new FreshServer.Failure(9003, "Please enter the picture code");
            }
        }
        ShopState.User user = find(key);
        if (user == null || user.password == null || !user.password.equals(password)) {
            int failed = failedLogins.merge(key, 1, Integer::sum);
            throw new FreshServer.Failure(failed >= PICTURE_CODE_AFTER ? 9003 : 1000, "Wrong account or password");
        }
        failedLogins.remove(key);
        return user;
    }

    /** A new token signed in as the user, and what the app keeps of the user (UserInfoBean). */
    private JSONObject signIn(FreshServer.Call call, ShopState.User user) {
        ShopState.Session session = server.state.newSession();
        session.user = user;
        server.part(CartEndpoints.class).signedIn(server.state.session(call.token), session);
        JSONObject body = new JSONObject();
        body.put("token", session.token);
        body.put("memGuid", user.guid);
        body.put("phone", user.bindPhone == null ? "" : user.bindPhone);
        body.put("mail", user.mail == null ? "" : user.mail);
        body.put("isSetPayPassword", user.payPassword == null ? 0 : 1);
        return body;
    }

    /** Ends the caller's token and hands out a new one with nobody signed in (LoginOutBean). */
    Object loginOut(FreshServer.Call call) {
        server.state.endSession(call.token);
        JSONObject body = new JSONObject();
        body.put("token", server.state.newSession().token);
        return body;
    }

    Object loginRegistMsg(FreshServer.Call call) {
        JSONObject body = new JSONObject();
        body.put("loginMsg", "A number not yet registered gets an account at its first login. Logging in means you accept the <u>user agreement</u>");
        body.put("registerMsg", "I have read and accept the <u>user agreement</u>");
        body.put("agreementUrl", call.endpoint("agreement"));
        return body;
    }

    Object agreement(FreshServer.Call call) {
        return new FreshServer.Raw("text/html; charset=utf-8", "<html><body><h3>User agreement</h3>"
                + "<p>" + call.server.state.shop.getString("shopName") + " keeps your phone number, addresses and orders to deliver what you buy.</p>"
                + "</body></html>");
    }

    /** A new account for a phone with the SMS code sent to it (RegisterBean). */
    Object register(FreshServer.Call call) throws FreshServer.Failure {
        String phone = call.params.getString("username");
        String password = call.params.getString("password");
        requireMobile(phone);
        if (find(phone) != null) {
            throw new FreshServer.Failure(4001, "This number is already registered. Log in with it?");
        }
        if (isBlank(password)) {
            throw new FreshServer.Failure(1000, "Please set a password");
        }
        checkSms(phone, call.params.getString("captcha"));
        smsCodes.remove(phone);
        JSONObject user = signIn(call, server.state.addUser(phone, password));
        JSONObject body = new JSONObject();
        body.put("memGuid", user.getString("memGuid"));
        body.put("token", user.getString("token"));
        return body;
    }

    /**
     * Sends an SMS code to a phone. Mode 3 (registration) wants a new number; modes 2, 13 (login
     * check, password reset) a registered one.
     */
    Object getPhoneCode(FreshServer.Call call) throws FreshServer.Failure {
        String phone = call.params.getString("phone");
        requireMobile(phone);
        int mode = call.params.getIntValue("mode");
        if (mode == 3 && find(phone) != null) {
            throw new FreshServer.Failure(4001, "This number is already registered. Log in with it?");
        }
        if ((mode == 2 || mode == 13) && find(phone) == null) {
            throw new FreshServer.Failure(1000, "This account does not exist");
        }
        String code = digits(6);
        smsCodes.put(phone.trim(), code);
        lastSmsCode = code;
        return new JSONObject();
    }

    /** A new picture code for the caller; its picture is served by picCodeImage (PicCaptchaBean). */
    Object getPicCode(FreshServer.Call call) {
        String code = digits(4);
        String id = String.valueOf(pictures.incrementAndGet());
        pictureCodes.put(tokenKey(call), code);
        pictureImages.put(id, code);
        lastPicCode = code;
        JSONObject body = new JSONObject();
        body.put("captchaUrl", call.endpoint("picCodeImage") + "?id=" + id);
        return body;
    }

    /** The picture of a picture code: its digits drawn on a light ground (PNG). */
    Object picCodeImage(FreshServer.Call call) throws FreshServer.Failure {
        String code = pictureImages.get(String.valueOf(call.params.getString("id")));
        if (code == null) {
            throw new FreshServer.Failure(2003, "No such picture");
        }
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xf0f0f0));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(new Color(0x333333));
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 32));
        graphics.drawString(code, 12, 36);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new FreshServer.Raw("image/png", out.toByteArray());
    }

    Object checkPhoneCode(FreshServer.Call call) throws FreshServer.Failure {
        checkSms(call.params.getString("phone"), call.params.getString("captcha"));
        return new JSONObject();
    }

    Object getMailCode(FreshServer.Call call) throws FreshServer.Failure {
        String mail = call.params.getString("mail");
        if (isBlank(mail) || find(mail) == null) {
            throw new FreshServer.Failure(1000, "This account does not exist");
        }
        String code = digits(6);
        mailCodes.put(mail.trim().toLowerCase(), code);
        lastMailCode = code;
        return new JSONObject();
    }

    /** Whether an account exists and has a phone to send a reset code to (CheckUserBean). */
    Object userInfo(FreshServer.Call call) {
        ShopState.User user = find(call.params.getString("userName"));
        JSONObject body = new JSONObject();
        body.put("isUserExist", user == null ? "0" : "1");
        body.put("isBindPhone", user != null && user.bindPhone != null ? "1" : "0");
        body.put("phone", user == null || user.bindPhone == null ? "" : user.bindPhone);
        return body;
    }

    /**
     * A forgotten password set anew with the SMS code sent to the account's phone; the account's
     * sessions elsewhere end (ResetPasswordBean).
     */
    Object resetLoginPassword(FreshServer.Call call) throws FreshServer.Failure {
        String phone = call.params.getString("phone");
        ShopState.User user = find(phone);
        if (user == null) {
            throw new FreshServer.Failure(1000, "This account does not exist");
        }
        if (isBlank(call.params.getString("password"))) {
            throw new FreshServer.Failure(1000, "Please set a password");
        }
        JSONObject body = new JSONObject();
        String code = smsCodes.get(phone.trim());
        if (code == null || !code.equals(call.params.getString("captcha"))) {
            body.put("isCaptchaCorrect", "0");
            throw new FreshServer.Failure(2002, "Wrong verification code", body);
        }
        smsCodes.remove(phone.trim());
        user.password = call.params.getString("password");
        failedLogins.remove(phone.trim());
        server.state.signOut(user);
        body.put("isCaptchaCorrect", "1");
        return body;
    }

    /**
     * Sets or changes the signed-in user's login password: with the SMS code sent to the bound
     * phone, or (no phone) with the picture code and the old password.
     */
    Object submitLoginPassword(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.User user = call.user();
        String password = call.params.getString("password");
        String oldPassword = call.params.getString("oldPassword");
        if (isBlank(password)) {
            throw new FreshServer.Failure(1000, "Please enter the new password");
        }
        if (!isBlank(call.params.getString("phone"))) {
            if (!call.params.getString("phone").equals(user.bindPhone)) {
                throw new FreshServer.Failure(1000, "This is not the number bound to the account");
            }
            checkSms(user.bindPhone, call.params.getString("captcha"));
            smsCodes.remove(user.bindPhone);
        } else {
            checkPicture(call, call.params.getString("captcha"));
            if (isBlank(oldPassword)) {
                throw new FreshServer.Failure(1000, "Please enter the old password");
            }
        }
        if (!isBlank(oldPassword) && !oldPassword.equals(user.password)) {
            throw new FreshServer.Failure(1000, "Wrong old password");
        }
        user.password = password;
        throw new FreshServer.Failure(0, "Login password changed. Please log in again.");
    }

    /** Checks the old pay password (with the picture code) before a change without a bound phone. */
    Object checkPayPassword(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.Session session = call.server.state.session(call.token);
        ShopState.User user = call.user();
        checkPicture(call, call.params.getString("captcha"));
        if (user.payPassword == null || !user.payPassword.equals(call.params.getString("payPassword"))) {
            throw new FreshServer.Failure(1000, "Wrong pay password");
        }
        session.data.put("payPasswordChecked", Boolean.TRUE);
        return new JSONObject();
    }

    /**
     * Sets the pay password with the SMS code sent to the phone. A user without a bound phone binds
     * this one, and one who already has a pay password has checked it first.
     */
    Object submitPayPassword(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.Session session = call.server.state.session(call.token);
        ShopState.User user = call.user();
        String phone = call.params.getString("phone");
        String password = call.params.getString("password");
        if (isBlank(password)) {
            throw new FreshServer.Failure(1000, "Please enter the pay password");
        }
        if (!password.matches("\\d{6}")) {
            throw new FreshServer.Failure(1000, "The pay password is 6 digits");
        }
        requireMobile(phone);
        if (user.bindPhone != null && !user.bindPhone.equals(phone)) {
            throw new FreshServer.Failure(1000, "This is not the number bound to the account");
        }
        if (user.bindPhone == null && user.payPassword != null && session.data.remove("payPasswordChecked") == null) {
            throw new FreshServer.Failure(1000, "Please enter the old pay password first");
        }
        checkSms(phone, call.params.getString("captcha"));
        smsCodes.remove(phone);
        if (user.bindPhone == null) {
            bindable(user, phone);
            user.bindPhone = phone;
        }
        user.payPassword = password;
        throw new FreshServer.Failure(0, "Pay password saved.");
    }

    /** Binds a phone to the signed-in user, checking the pay password where one is set (BindPhoneBean). */
    Object bindPhone(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.User user = call.user();
        String phone = call.params.getString("phone");
        requireMobile(phone);
        bindable(user, phone);
        checkSms(phone, call.params.getString("smsCaptcha"));
        if (user.payPassword != null) {
            checkPicture(call, call.params.getString("picCaptcha"));
            if (!user.payPassword.equals(call.params.getString("payPassword"))) {
                throw new FreshServer.Failure(1000, "Wrong pay password");
            }
        }
        smsCodes.remove(phone);
        user.bindPhone = phone;
        JSONObject body = new JSONObject();
        body.put("msg", "Phone bound");
        return body;
    }

    /** Answers 9005 for a registered phone (bind to it), success for a new one (register). */
    Object thirdCheckUser(FreshServer.Call call) throws FreshServer.Failure {
        String phone = call.params.getString("username");
        requireMobile(phone);
        if (find(phone) != null) {
            throw new FreshServer.Failure(9005, "This number is already registered");
        }
        return new JSONObject();
    }

    /** Signs in the user bound to the third-party account, or answers 2004 (not bound yet). */
    Object thirdLogin(FreshServer.Call call) throws FreshServer.Failure {
        String openType = call.params.getString("openType");
        String openId = call.params.getString("openId");
        if (isBlank(openId)) {
            throw new FreshServer.Failure(2003, "Third-party account missing");
        }
        ShopState.User user = boundTo(openType, openId);
        if (user == null) {
            throw new FreshServer.Failure(2004, "Please bind a phone number");
        }
        return signIn(call, user);
    }

    /** Binds the third-party account to the account these credentials log in to. */
    Object thirdLoginBind(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.User user = checkPassword(call, call.params.getString("username"), call.params.getString("password"));
        bindThird(user, call.params.getString("openType"), call.params.getString("openId"));
        return signIn(call, user);
    }

    /** A new account for the phone (with its SMS code) that the third-party account is bound to. */
    Object thirdRegisterBind(FreshServer.Call call) throws FreshServer.Failure {
        String phone = call.params.getString("username");
        requireMobile(phone);
        if (find(phone) != null) {
            throw new FreshServer.Failure(9005, "This number is already registered");
        }
        if (isBlank(call.params.getString("password"))) {
            throw new FreshServer.Failure(1000, "Please set a password");
        }
        if (boundTo(call.params.getString("openType"), call.params.getString("openId")) != null) {
            throw new FreshServer.Failure(1000, "This account is already bound");
        }
        checkSms(phone, call.params.getString("captcha"));
        smsCodes.remove(phone);
        ShopState.User user = server.state.addUser(phone, call.params.getString("password"));
        bindThird(user, call.params.getString("openType"), call.params.getString("openId"));
        return signIn(call, user);
    }

    private ShopState.User boundTo(String openType, String openId) {
        for (ShopState.User user : server.state.users.values()) {
            if (openId != null && openId.equals(user.thirdIds.get(String.valueOf(openType)))) {
                return user;
            }
        }
        return null;
    }

    private void bindThird(ShopState.User user, String openType, String openId) throws FreshServer.Failure {
        if (isBlank(openId)) {
            throw new FreshServer.Failure(2003, "Third-party account missing");
        }
        ShopState.User bound = boundTo(openType, openId);
        if (bound != null && bound != user) {
            throw new FreshServer.Failure(1000, "This account is already bound");
        }
        user.thirdIds.put(String.valueOf(openType), openId);
    }

    private void bindable(ShopState.User user, String phone) throws FreshServer.Failure {
        ShopState.User other = find(phone);
        if (other != null && other != user) {
            throw new FreshServer.Failure(1000, "This number is bound to another account");
        }
    }

    void checkSms(String phone, String code) throws FreshServer.Failure {
        String expected = phone == null ? null : smsCodes.get(phone.trim());
        if (expected == null || !expected.equals(code == null ? null : code.trim())) {
            throw new FreshServer.Failure(1000, "Wrong verification code");
        }
    }

    void checkPicture(FreshServer.Call call, String code) throws FreshServer.Failure {
        String expected = pictureCodes.remove(tokenKey(call));
        if (expected == null || code == null || !expected.equalsIgnoreCase(code.trim())) {
            throw new FreshServer.Failure(1000, "Wrong picture code");
        }
    }

    private static void requireMobile(String phone) throws FreshServer.Failure {
        if (phone == null || !phone.trim().matches(MOBILE)) {
            throw new FreshServer.Failure(1000, "Please enter a valid mobile number");
        }
    }

    private static String tokenKey(FreshServer.Call call) {
        return call.token == null ? "" : call.token;
    }

    private String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }
}
