/*
 * File and bitmap helpers: saving a base64 image under a photo directory, converting to and from
 * Base64, saving bitmaps as JPEG, and writing, reading and copying files. saveBitmapToFile chains
 * stringToBitmap, genPhotoDir and deleteFile, and retries once under a .png name when the first
 * write fails. Most methods catch IO errors, print them and return an empty or null result instead
 * of throwing; the two wtrieFile overloads pass IOException on to the caller.
 */
package com.a261441919.gpn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * 把base64转化为bitmap对象，然后保存到sd卡，然后返回保存的文件路径。
     *
     * @return 返回保存的路径，保存失败时返回空字符串.
     */
    public static String saveBitmapToFile(String base64) {
        // Null or blank input returns "" without touching the disk.
        if (base64 == null) {
            return "";
        }
        if ("".equals(base64.trim())) {
            return "";
        }
        String realPath = "";
        String tempJPGPath = null;
        Bitmap tempBitmap = null;
        BufferedOutputStream tempJPGFileOS = null;
        String photoDir = null;
        boolean isSaved = false;
        try {
            // Any failure here, including a null directory from genPhotoDir or a null bitmap from
            // stringToBitmap, lands in the catch and leaves isSaved false.
            photoDir = genPhotoDir();
            tempBitmap = stringToBitmap(base64);
            File filePath = new File(photoDir);
            filePath.mkdirs();
            // The file name comes from ID.next(); in both attempts the bytes are PNG-compressed at
            // quality 100.
            tempJPGPath = photoDir + File.separator
                    + ID.next() + ".jpg";
            File tempJPGFile = new File(tempJPGPath);
            tempJPGFile.createNewFile();
            tempJPGFileOS = new BufferedOutputStream(new FileOutputStream(
                    tempJPGFile));
            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, tempJPGFileOS);
            isSaved = true;

        } catch (Exception ex) {
            // 保存失败时改用png格式
        } finally {
            // The stream is closed whether or not the write succeeded; a failure while closing is
            // only logged.
            if (tempJPGFileOS != null) {
                try {
                    tempJPGFileOS.close();
                } catch (Exception ex) {
                    Log.e("Save Errer", ex.getMessage(), ex);
                }
            }
        }

        // 尝试使用png格式保存文件
        if (!isSaved) {
            BufferedOutputStream tempPNGFileOS = null;
            String tempPNGPath = "";
            try {
                // Removes any partial file left by the first attempt before the retry.
                deleteFile(tempJPGPath);
                tempPNGPath = photoDir + File.separator
                        + ID.next() + ".png";
                File tempPNGFile = new File(tempPNGPath);
                tempPNGFile.createNewFile();
                tempPNGFileOS = new BufferedOutputStream(new FileOutputStream(
                        tempPNGFile));
                tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, tempPNGFileOS);
                // realPath is set only after compress returns, so a failed retry keeps it as ""
                // and deletes the partial file.
                realPath = tempPNGPath;
            } catch (Exception ex) {
                ex.printStackTrace();
                deleteFile(tempPNGPath);
            } finally {
                if (tempPNGFileOS != null) {
                    try {
                        tempPNGFileOS.close();
                    } catch (Exception ex) {
                        Log.e("Save Errer", ex.getMessage(), ex);
                    }
                }
            }
        } else {
            realPath = tempJPGPath;
        }
        return realPath;
    }

    /**
     * Returns null when Base64 decoding throws or BitmapFactory cannot decode the bytes, so
     * callers must handle null.
     */
    private static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Reverse of stringToBitmap; PNG is lossless, so the quality of 100 is ignored, and
     * Base64.DEFAULT inserts line breaks into long output.
     */
    public static String bitmaptoString(Bitmap bitmap) {

        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * 生成和逻辑文件对应的物理属型目录,如果没有SD卡，那么保存在默认的路径。 生成保存图片路径的算法为：<br>
     * <ul>
     * <li>如果有SD卡，那么文件路径为：sdcardpath+"/DCIM/photo".</li>
     * <li>如果没有SD卡，那么文件路径为：/media/DCIM/photo.</li>
     * </ul>
     *
     * @return 返回生成的文件路径
     */
    private static String genPhotoDir() {
        // Without an SD card path, /media is used only if it is writable; otherwise the method
        // returns null.
        String path = DeviceUtil.getSDCardPath();
        if (path == null) {
            path = File.separator + "media";
            File file = new File(path);
            if (!file.canWrite()) {
                path = null;
            }
        }
        if (path != null) {
            path = path + File.separator + "DCIM" + File.separator + "photo";
        }
        return path;
    }

    /**
     * 判断指定的文件文件是否存在.
     *
     * @param fileName - 文件名
     * @return - 文件是否存在
     */
    public static boolean fileIsExists(String fileName) {
        if (fileName == null) {
            return false;
        }
        if ("".equals(fileName.trim())) {
            return false;
        }
        try {
            File file = new File(fileName);
            // Any exception while checking existence is reported as false.
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 删除指定的文件.
     *
     * @param fileName - 文件名
     * @return - 文件是否删除成功
     */
    public static boolean deleteFile(String fileName) {
        // True means nothing is left to delete: null, blank, a missing file and exceptions all
        // return true, and only a failed delete of an existing file returns false.
        if (fileName == null) {
            return true;
        }
        if ("".equals(fileName.trim())) {
            return true;
        }
        try {
            File file = new File(fileName);
            if (file.exists()) {
                return file.delete();
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 保存图片
     *
     * @param photo    - 需要保存的图片
     * @param fileName - 文件名称，需包含扩展名
     */
    public static void savePicture(Bitmap photo, String fileName, String path) {

        // path and fileName are joined with no separator, so path needs a trailing slash:
        // "/sdcard/pic/" and "a.jpg" give "/sdcard/pic/a.jpg".
        String name = path + fileName;
        File file = new File(name);
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            // The fixed JPEG quality of 10 gives small, lossy files; the four-argument overload
            // takes the quality as a parameter.
            photo.compress(Bitmap.CompressFormat.JPEG, 10, outStream);
            outStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片
     *
     * @param photo    - 需要保存的图片
     * @param fileName - 文件名称，需包含扩展名
     */
    public static void savePicture(Bitmap photo, String fileName, String path, int zhiliang) {

        String name = path + fileName;
        File file = new File(name);
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            // zhiliang is the JPEG quality passed to compress, from 0 to 100.
            photo.compress(Bitmap.CompressFormat.JPEG, zhiliang, outStream);
            outStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写文件
     *
     * @param fileName 文件具体路径
     * @param data     写入文件的数据
     * @throws IOException
     */
    public static void wtrieFile(String fileName, byte data[]) throws IOException {
        // Creates the parent directories first, so a path into a missing folder can still be
        // opened.
        makeDir(fileName);
        FileOutputStream outStream = new FileOutputStream(fileName);
        outStream.write(data);
        outStream.close();
    }


    /**
     * 写内部空间文件
     *
     * @param context   程序当前Activity
     * @param mode      读写的权限 Context.MODE_PRIVATE 或Context.MODE_WORLD_WRITEABLE或
     *                  Context.MODE_WORLD_READABLE
     * @param fileName  要写入的文件名
     * @param writeData 要写入文件的数据
     * @throws IOException
     */
    public static void wtrieFile(Context context, int mode, String fileName, byte[] writeData) throws IOException {
        // Writes into the app's private file area using mode; an existing file is overwritten
        // unless mode includes Context.MODE_APPEND.
        FileOutputStream outStream = context.openFileOutput(fileName, mode);
        outStream.write(writeData);
        outStream.close();
    }


    /**
     * 创建文件目录
     */
    public static void makeDir(String fileName) {
        // fileName must contain '/': without one, lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException. For "/a/b/c.txt" the directory created is "/a/b".
        int dirIndex = fileName.lastIndexOf("/");
        String dirName = fileName.substring(0, dirIndex);

        File direction = new File(dirName);
        direction.mkdirs();

    }


    /**
     * 将指定路径的文件转换成字节数组返回
     *
     * @param fileName 文件名
     */
    public static byte[] getBytes(String fileName) {
        try (FileInputStream inputStream = new FileInputStream(new File(fileName))) {
            // Reads 1000-byte chunks until read returns -1; an empty file gives an empty array,
            // and a missing or unreadable file gives null.
            int readSize = 1000;
            ByteArrayOutputStream resultStream = new ByteArrayOutputStream(
                    readSize);
            byte[] container = new byte[readSize];
            while (true) {
                int readResult = inputStream.read(container);
                if (readResult != -1) {
                    resultStream.write(container, 0, readResult);
                } else {
                    break;
                }
            }
            resultStream.close();
            return resultStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 拷贝文件
     */
    public static void copy(String oldPath, String newPath) {
        try {

            FileInputStream input = new FileInputStream(oldPath);
            // The target's parent directories are created before the output file is opened; on
            // failure the error is printed and the copy stops without telling the caller.
            makeDir(newPath);
            FileOutputStream output = new FileOutputStream(newPath);

            int readSize = 1000;
            byte[] container = new byte[readSize];
            while (true) {
                int readResult = input.read(container);
                if (readResult != -1) {
                    output.write(container, 0, readResult);
                } else {
                    break;
                }
            }
            input.close();
            output.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
