/*
 * Decodes an image from a content uri in two reads: one for its size only, one for the pixels at a
 * power-of-two reduction.
 */
package com.priravex.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class BitmapDecoder {

    /**
     * Decodes the picture at the uri, halved as often as it stays at least w x h. Null when it
     * can't be read.
     */
    public static Bitmap decode(Context context, Uri uri, int w, int h) {
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sampleSize = 1;
            // Example: a 4000x3000 image with w 1000 and h 700 goes to 2, then 4 (1000x750), and
            // stops before 8, so it decodes at 1000x750.
            while (options.outWidth / (sampleSize * 2) >= w && options.outHeight / (sampleSize * 2) >= h) {
                sampleSize *= 2;
            }
            // New options so the second pass decodes pixels rather than bounds only; the stream is
            // then reopened because the first pass has already read it.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
