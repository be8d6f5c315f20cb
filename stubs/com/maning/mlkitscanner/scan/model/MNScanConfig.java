// Stand-in for the MNMLKitScanner library (not served by the registry): the scanner settings,
// made with MNScanConfig.Builder. Nothing reads them here, as no camera scanner is present.
package com.maning.mlkitscanner.scan.model;

public class MNScanConfig {

    /**
     * Only Line is defined in this stub; the library's LaserStyle also has Grid, which the grid
     * scan-line settings below go with.
     */
    public enum LaserStyle {
        Line
    }

    private boolean showVibrate;
    private boolean showBeep;
    private boolean showPhotoAlbum;
    private boolean showLightController;
    private String scanHintText;
    private String scanHintTextColor;
    private int scanHintTextSize;
    private String scanColor;
    private boolean supportZoom;
    private LaserStyle laserStyle = LaserStyle.Line;
    private String bgColor;
    private int gridScanLineColumn;
    private int gridScanLineHeight;
    private boolean fullScreenScan;
    private float scanFrameSizeScale;

    private MNScanConfig() {
    }

    public static class Builder {

        private final MNScanConfig config = new MNScanConfig();

        public Builder isShowVibrate(boolean showVibrate) {
            config.showVibrate = showVibrate;
            return this;
        }

        public Builder isShowBeep(boolean showBeep) {
            config.showBeep = showBeep;
            return this;
        }

        public Builder isShowPhotoAlbum(boolean showPhotoAlbum) {
            config.showPhotoAlbum = showPhotoAlbum;
            return this;
        }

        public Builder isShowLightController(boolean showLightController) {
            config.showLightController = showLightController;
            return this;
        }

        public Builder setScanHintText(String text) {
            config.scanHintText = text;
            return this;
        }

        public Builder setScanHintTextColor(String color) {
            config.scanHintTextColor = color;
            return this;
        }

        public Builder setScanHintTextSize(int size) {
            config.scanHintTextSize = size;
            return this;
        }

        public Builder setScanColor(String color) {
            config.scanColor = color;
            return this;
        }

        public Builder setSupportZoom(boolean supportZoom) {
            config.supportZoom = supportZoom;
            return this;
        }

        public Builder setLaserStyle(LaserStyle style) {
            config.laserStyle = style;
            return this;
        }

        public Builder setBgColor(String color) {
            config.bgColor = color;
            return this;
        }

        public Builder setGridScanLineColumn(int column) {
            config.gridScanLineColumn = column;
            return this;
        }

        public Builder setGridScanLineHeight(int height) {
            config.gridScanLineHeight = height;
            return this;
        }

        public Builder setFullScreenScan(boolean fullScreenScan) {
            config.fullScreenScan = fullScreenScan;
            return this;
        }

        public Builder setScanFrameSizeScale(float scale) {
            config.scanFrameSizeScale = scale;
            return this;
        }

        /**
         * Every setter only stores its value, and this stub has no getters, unlike the library's
         * config, so nothing can read the settings back.
         */
        public MNScanConfig builder() {
            return config;
        }
    }
}
