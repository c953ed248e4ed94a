// Stand-in for Umeng share's com.umeng.socialize.media.UMImage: an image (by URL) to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
