// Stand-in for com.luck.picture.lib.PictureSelector (PictureSelector 2.2.3), not served: the calls the app makes, through the system image picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * obtainMultipleResult turns the picker's reply (getData() or the ClipData items) into LocalMedia.
 * A content Uri is copied into the cache directory so that getPath() and getCompressPath() name a
 * readable file; a file Uri is used as it is.
 */
public class PictureSelector {

    static Context appContext;
    static int maxSelectNum = 9;
    static boolean compress;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored in this stub, which always asks for images; the library filters its
     * gallery by it.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /**
     * The style id is ignored here; the library styles its screens with it.
     */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size() && i < maxSelectNum; i++) {
            result.add(toMedia(uris.get(i), i));
        }
        return result;
    }

    private static LocalMedia toMedia(Uri uri, int index) {
        String type = null;
        String path = uri.toString();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (appContext != null) {
            ContentResolver resolver = appContext.getContentResolver();
            type = resolver.getType(uri);
            File copy = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + extension(type));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                path = copy.getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                Log.w("PictureSelector", "cannot read " + uri, e);
            }
        }
        int mimeType = type != null && type.startsWith("audio/") ? PictureMimeType.ofAudio() : PictureMimeType.ofImage();
        // In this stub compress is only recorded as a flag, and getCompressPath() names the same
        // file as getPath(); the library writes a compressed copy of the picture.
        return new LocalMedia(path, path, compress, mimeType);
    }

    private static String extension(String type) {
        if ("image/png".equals(type)) {
            return ".png";
        }
        if ("image/gif".equals(type)) {
            return ".gif";
        }
        if ("image/webp".equals(type)) {
            return ".webp";
        }
        return ".jpg";
    }
}
