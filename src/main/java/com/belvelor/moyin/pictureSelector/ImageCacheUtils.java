/*
 * Downloads an image at a URL through Glide and returns the file Glide cached it in, blocking the
 * caller until done. Each method prints any exception and returns null; the second uses the
 * downloadOnly(width, height) form at original size.
 */
package com.belvelor.moyin.pictureSelector;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageCacheUtils {

    public static File getCacheFileTo4x(Context context, String url) {
        File targetFile = null;
        try {
            // get() waits on the calling thread until the download finishes or fails.
            targetFile = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return targetFile;
    }

    public static File getCacheFileTo3x(Context context, String url) {
        File targetFile = null;
        try {
            targetFile = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return targetFile;
    }
}
