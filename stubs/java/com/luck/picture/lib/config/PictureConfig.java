// Stand-in for com.luck.picture.lib.config (PictureSelector 2.2.3), not served: the constant the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** One picture per pick. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
