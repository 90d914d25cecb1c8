package cn.finalteam.galleryfinal;

/**
 * Stand-in for GalleryFinal's ThemeConfig: the picker screen's colours and icons as the app sets
 * them. The stand-in picker has no screen of its own.
 */
public class ThemeConfig {

    int titleBarBgColor, titleBarTextColor, titleBarIconColor, fabNornalColor, fabPressedColor;
    int checkNornalColor, checkSelectedColor, iconBack, iconRotate, iconCrop, iconCamera;

    public static class Builder {
        private final ThemeConfig config = new ThemeConfig();

        public Builder setTitleBarBgColor(int color) { config.titleBarBgColor = color; return this; }

        public Builder setTitleBarTextColor(int color) { config.titleBarTextColor = color; return this; }

        public Builder setTitleBarIconColor(int color) { config.titleBarIconColor = color; return this; }

        public Builder setFabNornalColor(int color) { config.fabNornalColor = color; return this; }

        public Builder setFabPressedColor(int color) { config.fabPressedColor = color; return this; }

        public Builder setCheckNornalColor(int color) { config.checkNornalColor = color; return this; }

        public Builder setCheckSelectedColor(int color) { config.checkSelectedColor = color; return this; }

        public Builder setIconBack(int resId) { config.iconBack = resId; return this; }

        public Builder setIconRotate(int resId) { config.iconRotate = resId; return this; }

        public Builder setIconCrop(int resId) { config.iconCrop = resId; return this; }

        public Builder setIconCamera(int resId) { config.iconCamera = resId; return this; }

        public ThemeConfig build() {
            return config;
        }
    }
}
