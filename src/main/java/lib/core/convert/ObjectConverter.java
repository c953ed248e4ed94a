package lib.core.convert;

import android.graphics.BitmapFactory;

/**
 * Turns response bytes into the object they hold: an image becomes a Bitmap.
 */
public class ObjectConverter {

    private static final ObjectConverter INSTANCE = new ObjectConverter();

    public static ObjectConverter getInstance() {
        return INSTANCE;
    }

    private ObjectConverter() {
    }

    public Object convert(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
