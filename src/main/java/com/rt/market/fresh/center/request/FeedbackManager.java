/*
 * Builds and sends feedback requests through RequestBuilder: fetching feedback types, submitting
 * feedback with caller-supplied params, and uploading one or several image files. Each call sends
 * at once and returns nothing; results reach the given callback tagged with the type code. A
 * single instance is created lazily through a holder class on the first getInstance call.
 */
package com.rt.market.fresh.center.request;

import com.rt.market.fresh.application.ApiRequest.RequestBuilder;
import com.rt.market.fresh.application.AppContext;

import java.io.File;
import java.util.ArrayList;

import lib.core.util.CollectionUtils;
import lib.core.http.RequestCallback;

public class FeedbackManager {

    /**
     * Passed by callers to setCode, so a shared callback can tell the responses apart.
     */
    public static final int TYPE_FEEDBACK = 1;
    public static final int TYPE_ADD_FEEDBACK = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_IMAGES = 4;


    public static FeedbackManager getInstance() {
        return FeedbackInstanceHolder.INSTANCE;
    }

    private FeedbackManager() {
    }

    /**
     * No params are attached; only the response class, the code and the callback are set.
     */
    public void sendFeedback(int type, Class klazz, RequestCallback callback) {
        RequestBuilder builder = new RequestBuilder(AppContext.getInstance().wirelessAPI.feedbackFeedbackType);
        builder.setResponseClass(klazz);
        builder.setCode(type);
        builder.setCallback(callback);
        builder.build().execute();
    }

    public void sendFeedbackWithParams(int type, Class klazz, android.support.v4.util.ArrayMap<String, Object> params, RequestCallback callback) {
        RequestBuilder builder = new RequestBuilder(AppContext.getInstance().wirelessAPI.feedbackaddFeedback);
        builder.setResponseClass(klazz);
        builder.setCode(type);
        builder.setParams(params);
        builder.setCallback(callback);
        builder.build().execute();
    }

    /**
     * When CollectionUtils reports the file as empty, this method sends nothing, so no callback
     * follows from it.
     */
    public void uploadImage(int type, Class klazz, File file, RequestCallback callback) {
        if (!CollectionUtils.isEmpty(file)) {
            RequestBuilder builder = new RequestBuilder(AppContext.getInstance().wirelessAPI.toolUpimg);
            builder.setResponseClass(klazz);
            builder.setCode(type);
            builder.setUploadType(104);
            builder.setFiles(file);
            builder.setCallback(callback);
            builder.build().execute();
        }
    }

    /**
     * Posts all the files in one request to the multi-image endpoint. The same empty-input skip
     * applies as for a single image.
     */
    public void uploadImages(int type, Class klazz, File[] file, RequestCallback callback) {
        if (!CollectionUtils.isEmpty(file)) {
            RequestBuilder builder = new RequestBuilder(AppContext.getInstance().wirelessAPI.toolUpimgs);
            builder.setResponseClass(klazz);
            builder.setCode(type);
            builder.setUploadType(104);
            builder.setFiles(file);
            builder.setCallback(callback);
            builder.build().execute();
        }
    }

    /**
     * Wraps each path string in a File, keeping list order, so two paths give a two-element array.
     * When CollectionUtils reports the list as empty, the result is a zero-length array.
     */
    public File[] toFileArray(ArrayList<String> items) {
        ArrayList<File> dirs = new ArrayList<>();
        if (!CollectionUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                dirs.add(new File(items.get(i)));
            }
        }
        return dirs.toArray(new File[0]);
    }

    /**
     * Holder idiom: the JVM initializes this class, and so INSTANCE, on its first access inside
     * getInstance.
     */
    private static class FeedbackInstanceHolder {
        private static final FeedbackManager INSTANCE = new FeedbackManager();
    }

}
