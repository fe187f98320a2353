// Stand-in for com.luck.picture.lib.config (PictureSelector 2.2.3), not served: the media kinds the app uses.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int IMAGE = 1;
    private static final int AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofAudio() {
        return AUDIO;
    }
}
