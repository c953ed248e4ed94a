package lib.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Empty checks for strings, collections, maps, arrays, files and objects, plus phone and email
 * checks and masks used on the account screens.
 */
public class CollectionUtils {

    private static final CollectionUtils INSTANCE = new CollectionUtils();

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private CollectionUtils() {
    }

    public static CollectionUtils getInstance() {
        return INSTANCE;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A file is empty when it is null, missing or holds no bytes.
     */
    public static boolean isEmpty(File file) {
        return file == null || !file.exists() || file.length() == 0;
    }

    public static boolean isEmpty(Object object) {
        return object == null;
    }

    /**
     * Returns the text, or "" for null.
     */
    public static String validate(String text) {
        return text == null ? "" : text;
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Groups a mobile number as 3-4-4 for display, e.g. "138 0013 8000"; other text is returned as
     * is.
     */
    public static String formatPhone(String phone) {
        if (!isMobile(phone)) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * Hides the middle four digits of a mobile number, e.g. "138****8000"; other text is returned
     * as is.
     */
    public static String maskMobile(String phone) {
        if (!isMobile(phone)) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Keeps the first character of the name part of an email and hides the rest of it, e.g.
     * "a***@example.com".
     */
    public static String maskEmail(String email) {
        if (!isEmail(email)) {
            return email;
        }
        int at = email.indexOf('@');
        return email.charAt(0) + "***" + email.substring(at);
    }

    /**
     * Dims or restores the window of an activity (1f is fully opaque).
     */
    public static void setBackgroundAlpha(Context context, float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }
}
