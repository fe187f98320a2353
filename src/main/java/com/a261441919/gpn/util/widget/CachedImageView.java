/*
 * An ImageView that shows an image from a URL or a local path, with a memory tier, a disk tier and
 * a network tier. When round mode is on, setCachedImg cancels any running LoadImgTask and starts a
 * new one; otherwise it hands the URL to Api.LoadImage. The task checks the static LRU memory
 * cache first, then a file in the app cache directory named by the MD5 of the URL, then downloads
 * into that file and reads it back. The result can be cropped to a circle and is shown with a fade
 * when it came from the network. All instances share the memory cache and a per-URL map of
 * download times, which spaces out retries.
 */
package com.a261441919.gpn.util.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.util.FileUtil;
import com.a261441919.gpn.util.HttpUtil;
import com.a261441919.gpn.util.ImageUtil;
import com.a261441919.gpn.util.MD5Util;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.ThumbnailUtil;
import com.a261441919.gpn.util.ViewUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CachedImageView extends ImageView {

    // 日志标签
    private static final String TAG = "[CIMG]";
    private static final String CONJ = "_";
    // 失败重试间隔，小于等于0代表失败不会重试
    private long retryInterval = 5000L;
    // 默认图片资源
    private int defaultImageRes = -1;
    // 是否转成圆图
    private boolean toRoundBitmap = false;

    /**
     * Static, so every view shares it: the time of the last download attempt for each URL. Read
     * and written only through the synchronized canRetry and setRetryTime.
     */
    private static Map<String, Long> retryMap = new HashMap<String, Long>();
    /**
     * Built once when the class loads, so the application object must already exist by then.
     */
    private static final LruCache<String, Bitmap> memoryCache = initMemCache();

    /**
     * isPutPre and itype are set only by the four-argument constructor and are read in getFromNet
     * after a successful download.
     */
    private boolean isPutPre = false;
    private int itype = 0;

    /**
     * Size bounds as strings, turned into pixels by ViewUtil.parsePx; null means no bound and
     * becomes 0.
     */
    private String maxWidth = null;
    private String maxHeight = null;
    private String imageUrl = null;
    /**
     * The task that is loading now, kept so that a new request can cancel it while it runs.
     */
    private LoadImgTask lit = null;
    /**
     * Set by getFromNet once a download has been written to disk; onPostExecute passes it on to
     * choose the fade-in. It is reset only when a new round load starts.
     */
    private boolean isLoadFromNet = false;

    public CachedImageView(Context context) {
        super(context);
    }

    public CachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CachedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CachedImageView(Context context, boolean isPutPre, int itype) {
        super(context);
        this.isPutPre = isPutPre;
        this.itype = itype;
    }

    /**
     * Budgets one eighth of the app memory class, capped at 64 MB. For example, a class of 128 is
     * capped to 64, giving 64 * 1 MB / 8 = 8 MB; a class of 32 gives 4 MB.
     */
    public static LruCache<String, Bitmap> initMemCache() {
        ActivityManager am = (ActivityManager) TCApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();
        if (memoryClass > 64) {
            memoryClass = 64;
        }
        int cacheSize = 1024 * 1024 * memoryClass / 8;

        return new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts entries by their pixel bytes, so the limit is in bytes and not in number
                // of images.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public void setCachedImg(final String imageUrl) {
        // Returns early on null, or when the URL equals the one recorded by the last successful
        // load, which stops a second load of the same image.
        if (imageUrl == null || imageUrl.equals(this.imageUrl))
            return;
        // A round image must go through LoadImgTask, because only that task applies toRoundBitmap.
        // The old image and URL are cleared first, so a late result of a cancelled task is not
        // taken for the current one.
        if (toRoundBitmap) {
            this.imageUrl = null;
            setImageDrawable(null);
            isLoadFromNet = false;
            if (lit != null && lit.getStatus() == AsyncTask.Status.RUNNING) {
                lit.cancel(true);
            }
            lit = new LoadImgTask();
            lit.execute(imageUrl);
        } else {
            Api.LoadImage(imageUrl, getContext(), this);
        }
    }

    /**
     * Each overload below only stores its extra settings on the view and then calls the
     * one-argument version. The settings persist, so later calls without them reuse them.
     */
    public void setCachedImg(final String imageUrl, final long retryInterval) {
        this.retryInterval = retryInterval;
        setCachedImg(imageUrl);
    }

    public void setCachedImg(final String imageUrl, final String maxWidth, final String maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        setCachedImg(imageUrl);
    }

    public void setCachedImg(final String imageUrl, final String maxWidth, final String maxHeight, long retryInterval) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.retryInterval = retryInterval;
        setCachedImg(imageUrl);
    }

    public void setCachedImg(final String imageUrl, final int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
        setCachedImg(imageUrl);
    }

    public void setCachedImg(final String imageUrl, final int defaultImageRes, final boolean toRoundBitmap) {
        this.defaultImageRes = defaultImageRes;
        this.toRoundBitmap = toRoundBitmap;
        setCachedImg(imageUrl);
    }

    /**
     * Always starts a LoadImgTask. It skips the null and same-URL checks of the one-argument
     * version and leaves the toRoundBitmap field unchanged.
     */
    public void setCachedImg(final String imageUrl, final boolean toRoundBitmap) {
        this.imageUrl = null;
        setImageDrawable(null);
        isLoadFromNet = false;
        if (lit != null && lit.getStatus() == AsyncTask.Status.RUNNING) {
            lit.cancel(true);
        }
        lit = new LoadImgTask();
        lit.execute(imageUrl);
    }

    public void setCachedImg(final String imageUrl, final int defaultImageRes, final long retryInterval) {
        this.defaultImageRes = defaultImageRes;
        this.retryInterval = retryInterval;
        setCachedImg(imageUrl);
    }

    public void setCachedImg(final String imageUrl, final String maxWidth, final String maxHeight, final int defaultImageRes) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.defaultImageRes = defaultImageRes;
        setCachedImg(imageUrl);
    }

    public void setCachedImg(final String imageUrl, final String maxWidth, final String maxHeight, final int defaultImageRes, long retryInterval) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.defaultImageRes = defaultImageRes;
        this.retryInterval = retryInterval;
        setCachedImg(imageUrl);
    }

    private String getCacheFileFullPath(String imageUrl) {
        return getImgCacheDir() + File.separator + MD5Util.getMD5Str(imageUrl);
    }

    /**
     * Allows a download when retries are off (interval 0 or less), when the URL was never tried,
     * or when more than the interval has passed. With 5000 ms, an attempt 3 s ago gives false and
     * one 6 s ago gives true.
     */
    private static synchronized boolean canRetry(String url, long retryInterval) {
        if (retryInterval > 0) {
            Long last = retryMap.get(url);
            if (last == null) {
                return true;
            }
            if ((System.currentTimeMillis() - last) <= retryInterval) {
                return false;
            }
        }
        return true;
    }

    private static synchronized void setRetryTime(String url) {
        retryMap.put(url, System.currentTimeMillis());
    }

    public String getImgCacheDir() {
        return getContext().getCacheDir().getAbsolutePath() + File.separator + "imgCache";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts an AnimationDrawable the first time it is drawn, because setting one as the image
        // does not start it.
        if (getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) getDrawable();
            if (!ad.isRunning()) {
                ad.start();
            }
        }
    }

    class LoadImgTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            // Shows the placeholder as the background, but only if none is set yet, and clears the
            // foreground so that it shows through.
            if (defaultImageRes >= 0) {
                if (getBackground() == null) {
                    setBackgroundResource(defaultImageRes);
                }
                setImageDrawable(null);
            }
        }

        @Override
        protected Bitmap doInBackground(String... imgaeUrls) {
            // A bare name with no slash or backslash is taken as a local file under /img/, e.g.
            // "a.png" becomes "/img/a.png".
            String imageUrl = imgaeUrls[0].trim();
            if (!(imageUrl.contains("/") || imageUrl.contains("\\"))) {
                imageUrl = "/img/" + imageUrl;
            }
            int maxWidthPx = (CachedImageView.this.maxWidth == null) ? 0 : ViewUtil.parsePx(getContext(), CachedImageView.this.maxWidth);
            int maxHeightPx = (CachedImageView.this.maxHeight == null) ? 0 : ViewUtil.parsePx(getContext(), CachedImageView.this.maxHeight);

            Bitmap bitmap = null;
            // Locking on the interned string lets only one task at a time look up, load or cache a
            // given URL, so parallel views do not each download it. Tasks for different URLs are
            // not blocked.
            synchronized (imageUrl.intern()) {
                // 优先从内存加载
                bitmap = getFromMem(imageUrl, maxWidthPx, maxHeightPx);
                if (bitmap == null) {
                    // A string containing "://" is treated as remote and cached in a hashed file.
                    // Any other string is read as a file path directly.
                    if (imageUrl.contains("://")) {
                        String filePath = getCacheFileFullPath(imageUrl);
                        bitmap = getFromDisk(filePath, maxWidthPx, maxHeightPx);
                        if (bitmap == null) {
                            // Also serialises downloads started by this view. The disk file is
                            // read again afterwards, so the bounds apply to the downloaded image
                            // too.
                            synchronized (CachedImageView.this) {
                                if (getFromNet(imageUrl, filePath)) {
                                    bitmap = getFromDisk(filePath, maxWidthPx, maxHeightPx);
                                }
                            }
                        }
                    } else {
                        bitmap = getFromDisk(imageUrl, maxWidthPx, maxHeightPx);
                    }
                    if (bitmap != null) {
                        // Caches the bitmap before any round crop, so the same entry also serves
                        // views that do not crop.
                        putToMem(imageUrl, bitmap, maxWidthPx, maxHeightPx);
                    }
                }
            }

            if (bitmap != null) {
                // Recorded only on success, so a failed URL can be requested again. It is written
                // from the background thread.
                CachedImageView.this.imageUrl = imageUrl;
            }
            return bitmap == null || !toRoundBitmap ? bitmap : toRoundBitmap(bitmap);
        }

        /**
         * 方形转圆形
         */
        public Bitmap toRoundBitmap(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float roundPx;
            float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
            if (width <= height) {
                roundPx = width / 2;
                top = 0;
                bottom = width;
                left = 0;
                right = width;
                height = width;
                dst_left = 0;
                dst_top = 0;
                dst_right = width;
                dst_bottom = width;
            } else {
                roundPx = height / 2;
                float clip = (width - height) / 2;
                left = clip;
                right = width - clip;
                top = 0;
                bottom = height;
                width = height;
                dst_left = 0;
                dst_top = 0;
                dst_right = height;
                dst_bottom = height;
            }

            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
            final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
            final RectF rectF = new RectF(dst);

            paint.setAntiAlias(true);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);

            return output;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A failed load leaves the placeholder from onPreExecute in place.
            if (bitmap != null) {
                setImageBitmap(bitmap, isLoadFromNet);
            }
        }
    }

    /**
     * With a bound set, it tries the entry cached for those bounds first, then the entry for the
     * full-size image. The full-size image is scaled down only if calcBoundSize reports a scale
     * below 1; otherwise it is returned as it is.
     */
    public Bitmap getFromMem(String imageUrl, int maxWidthPx, int maxHeightPx) {
        Api.eLog("-=-width=-", "width=" + maxWidthPx + "-=maxHeight-=" + maxHeightPx);
        Bitmap bitmap = null;
        if (maxWidthPx > 0 || maxHeightPx > 0) {
            bitmap = memoryCache.get(imageUrl + CachedImageView.CONJ + maxWidthPx + CachedImageView.CONJ + maxHeightPx);
            if (bitmap == null) {
                Bitmap bitmapOriginal = memoryCache.get(imageUrl);
                if (bitmapOriginal != null) {
                    ImageUtil.Size size = ImageUtil.calcBoundSize(bitmapOriginal.getWidth(), bitmapOriginal.getHeight(), maxWidthPx, maxHeightPx);
                    if (size.getScale() < 1) {
                        bitmap = ThumbnailUtil.extractThumbnail(bitmapOriginal, size.getWidth(), size.getHeight(), 2);
                    } else {
                        bitmap = bitmapOriginal;
                    }
                }
            }
        } else {
            bitmap = memoryCache.get(imageUrl);
        }
        return bitmap;
    }

    /**
     * The key must match the one used by getFromMem for the same bounds, or cached entries are
     * never found again.
     */
    private void putToMem(String imageUrl, Bitmap bitmap, int maxWidthPx, int maxHeightPx) {
        if (maxWidthPx > 0 || maxHeightPx > 0) {
            memoryCache.put(imageUrl + CachedImageView.CONJ + maxWidthPx + CachedImageView.CONJ + maxHeightPx, bitmap);
        } else {
            memoryCache.put(imageUrl, bitmap);
        }
    }

    /**
     * The first parameter is a file path: either the hashed cache file or a local path. When a
     * bound is set, it reads the image dimensions first and decodes a sampled bitmap if the image
     * is larger than the bounds. Any Throwable, out-of-memory errors included, gives null.
     */
    private Bitmap getFromDisk(String imageUrl, int maxWidthPx, int maxHeightPx) {
        Bitmap bitmap = null;
        boolean fileIsExists = FileUtil.fileIsExists(imageUrl);
        if (fileIsExists) {
            try {
                if (maxWidthPx > 0 || maxHeightPx > 0) {
                    ImageUtil.Size imageSize = ImageUtil.getImageSize(imageUrl);
                    ImageUtil.Size size = ImageUtil.calcBoundSize(imageSize.getWidth(), imageSize.getHeight(), maxWidthPx, maxHeightPx);
                    if (size.getScale() < 1) {
                        int width = size.getWidth();
                        int height = size.getHeight();
                        Log.d(TAG, "读取本地缩略图[" + imageUrl + "][" + width + "*" + height + "]");
                        bitmap = ImageUtil.readSampleImage(imageUrl, width, height);
                    } else {
                        Log.d(TAG, "读取本地图片[" + imageUrl + "]");
                        bitmap = ImageUtil.readImage(imageUrl);
                    }
                } else {
                    Log.d(TAG, "读取本地图片[" + imageUrl + "]");
                    bitmap = ImageUtil.readImage(imageUrl);
                }
            } catch (Throwable t) {
                Log.e(TAG, "读取图片[" + imageUrl + "]出错" + t.toString(), t);
            }
        } else {
            //文件不存在
            Api.eLog(TAG,"图片["+  imageUrl+"]不存在");
        }
        return bitmap;
    }

    /**
     * The attempt time is stored before the request, so failed downloads also count against the
     * retry interval. Returns true only when non-empty bytes were written to filePath. A throttled
     * call returns false at once.
     */
    private boolean getFromNet(String imageUrl, String filePath) {
        if (canRetry(imageUrl, retryInterval)) {
            setRetryTime(imageUrl);
            byte[] bytes = null;
            try {
                Log.d(TAG, "开始加载网络图片[" + imageUrl + "]");
                bytes = HttpUtil.getHttpFileBytes(imageUrl);
            } catch (Throwable t) {
                Api.eLog(TAG, "获取网络图片异常[" + imageUrl + "]");
                return false;
            }
            if (bytes != null && bytes.length > 0) {
                Log.d(TAG, "将网络图片[" + imageUrl + "]写入到本地缓存文件[" + filePath + "]");
                try {
                    FileUtil.wtrieFile(filePath, bytes);
                    isLoadFromNet = true;
                    // After a successful download, itype 1 or 2 stores the cache file path as a
                    // preference when isPutPre is set.
                    if (isPutPre) {
                        if (itype == 2) {
                            PreferenceUtil.putString("", filePath);
                        } else {
                            if (itype == 1) {
                                PreferenceUtil.putString("", filePath);
                            }
                        }
                    }
                } catch (Throwable t) {
                    Api.eLog(TAG, "将网络图片写入到本地缓存文件异常[" + filePath + "][" + imageUrl + "]");
                    return false;
                }
            } else {
                Api.eLog(TAG, "获取网络图片失败[" + imageUrl + "]");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * A network image fades in from transparent over 300 ms. A cross-fade lets the transparent
     * layer fade out rather than stay drawn underneath. Images found in memory or on disk are
     * shown at once.
     */
    private void setImageBitmap(Bitmap bitmap, boolean isLoadFromNet) {
        if (isLoadFromNet) {
            TransitionDrawable td = new TransitionDrawable(
                    new Drawable[]{
                            new ColorDrawable(
                                    Color.TRANSPARENT),
                            new BitmapDrawable(bitmap) });

            td.setCrossFadeEnabled(true);
            // Sets the drawable as the content of this ImageView.
            setImageDrawable(td);
            td.startTransition(300);
        } else {
            setImageBitmap(bitmap);
        }
    }
}
