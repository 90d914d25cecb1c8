package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for GalleryFinal (the photo picker library is on no registry here): a picker without a
 * screen. Opening the gallery hands back, on the main thread, the newest image files under the
 * device's Pictures folder (one, or up to the multi-select maximum); with none there, a failure.
 * The camera is a device this stand-in does not have, so opening it reports a failure.
 */
public class GalleryFinal {

    private static CoreConfig coreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * The config argument is ignored in this stub, so crop, edit and camera settings have no
     * effect on the pick; GalleryFinal itself applies them to a single pick.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (config == null && coreConfig != null) {
            config = coreConfig.functionConfig;
        }
        pick(requestCode, config == null ? 1 : Math.max(1, config.mutiSelectMaxSize), callback);
    }

    public static void openCamera(final int requestCode, FunctionConfig config, final OnHanlderResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onHanlderFailure(requestCode, "没有可用的相机");
            }
        });
    }

    private static void pick(final int requestCode, int max, final OnHanlderResultCallback callback) {
        List<File> images = new ArrayList<File>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        final List<PhotoInfo> result = new ArrayList<PhotoInfo>();
        for (int i = 0; i < images.size() && i < max; i++) {
            result.add(new PhotoInfo(images.get(i).getAbsolutePath()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isEmpty()) {
                    callback.onHanlderFailure(requestCode, "相册里没有图片");
                } else {
                    callback.onHanlderSuccess(requestCode, result);
                }
            }
        });
    }

    private static void collectImages(File dir, List<File> images) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.US);
            if (f.isDirectory()) {
                collectImages(f, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                images.add(f);
            }
        }
    }
}
