/*
 * Paths are built by joining RootPath, AppFolder and a subfolder name with slashes. SaveImage
 * writes numbered slide images, createDir makes folders under the root, deleteDirectory clears a
 * tree, and milliSecondsToTimer formats durations.
 */
package video.photoeditor.videoeditor.model;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's folders on external storage and the file helpers that the editor and the gallery use.
 */
public class Utils {
    /**
     * Read once when the class loads and not final, so it can be pointed elsewhere, as AppDriver
     * does before each start.
     */
    public static String RootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String AppFolder = "VideoMaker";
    public static String ImageFolder = "Images";
    public static String VideoFolder = "Videos";

    /**
     * Writes the bitmap as image_<index>.jpg into the image folder, the pattern ffmpeg reads.
     */
    public static void SaveImage(Bitmap bitmap, int index) {
        File dir = new File(RootPath + "/" + AppFolder + "/" + ImageFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // An existing file with the same index is overwritten; quality 100 is the highest JPEG
            // setting.
            FileOutputStream out = new FileOutputStream(new File(dir, "image_" + index + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works depth first, so a folder's contents are removed before the folder. The result tells
     * only whether path itself was removed, which fails if any child could not be deleted.
     */
    public static boolean deleteDirectory(File path) {
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        return path.delete();
    }

    public static void createDir(String path) {
        File dir = new File(RootPath + "/" + path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Gives a duration as m:ss, or h:mm:ss from one hour on.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        // 3725000 ms gives 1 hour, 2 minutes and 5 seconds, so 1:02:05; 65000 ms gives 1:05, with
        // the minutes unpadded below an hour.
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milliseconds % (1000 * 60)) / 1000;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }
}
