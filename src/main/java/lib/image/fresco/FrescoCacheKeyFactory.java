/*
 * Builds the pipeline's cache keys from a request. Encoded images are keyed by their source URI
 * string alone. Decoded bitmaps are keyed by that URI together with the resize, rotation and
 * decode options, and the postprocessor's key and name when there is one. The two encoded-key
 * overloads end in the same code.
 */
package lib.image.fresco;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * Cache keys of the image pipeline: the encoded image is keyed by its URI, a decoded bitmap also
 * by the decode options and postprocessor that made it.
 */
public class FrescoCacheKeyFactory implements CacheKeyFactory {

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
        // The postprocessor parts are null, the same values the postprocessed key uses for a
        // request without a postprocessor.
        return new BitmapMemoryCacheKey(request.getSourceUri().toString(), request.getResizeOptions(),
                request.getRotationOptions(), request.getImageDecodeOptions(), null, null, callerContext);
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
        Postprocessor postprocessor = request.getPostprocessor();
        CacheKey postprocessorKey = null;
        String postprocessorName = null;
        // Without a postprocessor both parts stay null, and the key is built from the same values
        // as the plain bitmap key.
        if (postprocessor != null) {
            postprocessorKey = postprocessor.getPostprocessorCacheKey();
            postprocessorName = postprocessor.getName();
        }
        return new BitmapMemoryCacheKey(request.getSourceUri().toString(), request.getResizeOptions(),
                request.getRotationOptions(), request.getImageDecodeOptions(), postprocessorKey,
                postprocessorName, callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
        return getEncodedCacheKey(request, request.getSourceUri(), callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Uri sourceUri, Object callerContext) {
        // Only the URI string counts; the request, its options and the caller context are ignored,
        // so every request for one URI shares one encoded entry.
        return new SimpleCacheKey(sourceUri.toString());
    }
}
