package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for GalleryFinal's ImageLoader: how a picker screen would show a photo file in a
 * thumbnail. The stand-in picker has no screen, so it asks for none.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
