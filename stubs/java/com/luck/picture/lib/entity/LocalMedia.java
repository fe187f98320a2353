// Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector 2.2.3), not served: the getters the app calls.
package com.luck.picture.lib.entity;

/** One picked file. Nothing is cropped, so isCut() is false and getCutPath() null. */
public class LocalMedia {

    private final String path;
    private final String compressPath;
    private final boolean compressed;
    private final int mimeType;

    public LocalMedia(String path, String compressPath, boolean compressed, int mimeType) {
        this.path = path;
        this.compressPath = compressPath;
        this.compressed = compressed;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    /** PictureMimeType.ofImage() or ofAudio(). */
    public int getMimeType() {
        return mimeType;
    }
}
