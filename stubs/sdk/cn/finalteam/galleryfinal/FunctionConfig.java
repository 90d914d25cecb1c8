package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GalleryFinal's FunctionConfig: what one pick may do. The stand-in picker honours the
 * multi-select maximum; it has no crop, edit or rotate screens, so a cropped pick is the picked file.
 */
public class FunctionConfig implements Cloneable {

    int mutiSelectMaxSize = 1;
    int cropWidth, cropHeight;
    boolean cropSquare, enableCrop, forceCrop, forceCropEdit, enableEdit, enableRotate, enableCamera;
    List<PhotoInfo> selected = new ArrayList<PhotoInfo>();

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setMutiSelectMaxSize(int size) { config.mutiSelectMaxSize = size; return this; }

        public Builder setCropWidth(int width) { config.cropWidth = width; return this; }

        public Builder setCropHeight(int height) { config.cropHeight = height; return this; }

        public Builder setCropSquare(boolean square) { config.cropSquare = square; return this; }

        public Builder setEnableCrop(boolean enable) { config.enableCrop = enable; return this; }

        public Builder setForceCrop(boolean force) { config.forceCrop = force; return this; }

        public Builder setForceCropEdit(boolean edit) { config.forceCropEdit = edit; return this; }

        public Builder setEnableEdit(boolean enable) { config.enableEdit = enable; return this; }

        public Builder setEnableRotate(boolean enable) { config.enableRotate = enable; return this; }

        public Builder setEnableCamera(boolean enable) { config.enableCamera = enable; return this; }

        public Builder setSelected(List<PhotoInfo> selected) { config.selected = selected; return this; }

        /** A copy, so later setter calls on this builder leave the built config as it was. */
        public FunctionConfig build() {
            try {
                return (FunctionConfig) config.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
