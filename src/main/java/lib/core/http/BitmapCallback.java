/*
 * Turns the untyped success and failure calls into Bitmap calls that subclasses override; both
 * hooks do nothing by default.
 */
package lib.core.http;

import android.graphics.Bitmap;

/**
 * Callback of an image request: the response arrives decoded as a Bitmap.
 */
public abstract class BitmapCallback extends RequestCallback<Object> implements ObjectCallback<Object> {

    @Override
    public void onSucceed(int id, Object data) {
        // data must be a Bitmap or null, or the cast throws.
        onBitmapLoaded(id, (Bitmap) data);
    }

    @Override
    public void onFailed(int id, int errorCode, String message, Object data) {
        // Data that is not a Bitmap becomes null.
        onBitmapFailed(id, errorCode, message, data instanceof Bitmap ? (Bitmap) data : null);
    }

    public void onBitmapLoaded(int id, Bitmap bitmap) {
    }

    public void onBitmapFailed(int id, int errorCode, String message, Bitmap bitmap) {
    }
}
