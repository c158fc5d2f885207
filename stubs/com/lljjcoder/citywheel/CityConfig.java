// Stand-in for the citypicker library (not served): the picker's settings, built by CityConfig.Builder.
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType {
        PRO_CITY_DIS
    }

    private String title = "";
    private int titleTextSize = 18;
    private String titleTextColor = "#000000";
    private String titleBackgroundColor = "#ffffff";
    private String confirmText = "确认";
    private String confirmTextColor = "#000000";
    private int confirmTextSize = 16;
    private String cancelText = "取消";
    private String cancelTextColor = "#000000";
    private int cancelTextSize = 16;
    /**
     * wheelType, showBackground, visibleItemsCount, the custom item layout and text view id,
     * drawShadows, lineColor and lineHeigh are set by the Builder but have no getter, so nothing
     * reads them back, unlike the library, whose picker lays out and draws its wheels from them.
     */
    private WheelType wheelType = WheelType.PRO_CITY_DIS;
    private boolean showBackground;
    private int visibleItemsCount;
    private String province;
    private String city;
    private String district;
    private boolean provinceCyclic;
    private boolean cityCyclic;
    private boolean districtCyclic;
    private int customItemLayout;
    private int customItemTextViewId;
    private boolean drawShadows;
    private String lineColor;
    private int lineHeigh;
    private boolean showGAT;

    public String getTitle() { return title; }
    public int getTitleTextSize() { return titleTextSize; }
    public String getTitleTextColor() { return titleTextColor; }
    public String getTitleBackgroundColor() { return titleBackgroundColor; }
    public String getConfirmText() { return confirmText; }
    public String getConfirmTextColor() { return confirmTextColor; }
    public int getConfirmTextSize() { return confirmTextSize; }
    public String getCancelText() { return cancelText; }
    public String getCancelTextColor() { return cancelTextColor; }
    public int getCancelTextSize() { return cancelTextSize; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public boolean isProvinceCyclic() { return provinceCyclic; }
    public boolean isCityCyclic() { return cityCyclic; }
    public boolean isDistrictCyclic() { return districtCyclic; }
    public boolean isShowGAT() { return showGAT; }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) { config.title = title; return this; }
        public Builder titleTextSize(int size) { config.titleTextSize = size; return this; }
        public Builder titleTextColor(String color) { config.titleTextColor = color; return this; }
        public Builder titleBackgroundColor(String color) { config.titleBackgroundColor = color; return this; }
        public Builder confirTextColor(String color) { config.confirmTextColor = color; return this; }
        public Builder confirmText(String text) { config.confirmText = text; return this; }
        public Builder confirmTextSize(int size) { config.confirmTextSize = size; return this; }
        public Builder cancelTextColor(String color) { config.cancelTextColor = color; return this; }
        public Builder cancelText(String text) { config.cancelText = text; return this; }
        public Builder cancelTextSize(int size) { config.cancelTextSize = size; return this; }
        public Builder setCityWheelType(WheelType type) { config.wheelType = type; return this; }
        public Builder showBackground(boolean show) { config.showBackground = show; return this; }
        public Builder visibleItemsCount(int count) { config.visibleItemsCount = count; return this; }
        public Builder province(String province) { config.province = province; return this; }
        public Builder city(String city) { config.city = city; return this; }
        public Builder district(String district) { config.district = district; return this; }
        public Builder provinceCyclic(boolean cyclic) { config.provinceCyclic = cyclic; return this; }
        public Builder cityCyclic(boolean cyclic) { config.cityCyclic = cyclic; return this; }
        public Builder districtCyclic(boolean cyclic) { config.districtCyclic = cyclic; return this; }
        public Builder setCustomItemLayout(int layout) { config.customItemLayout = layout; return this; }
        public Builder setCustomItemTextViewId(int id) { config.customItemTextViewId = id; return this; }
        public Builder drawShadows(boolean draw) { config.drawShadows = draw; return this; }
        public Builder setLineColor(String color) { config.lineColor = color; return this; }
        public Builder setLineHeigh(int height) { config.lineHeigh = height; return this; }
        public Builder setShowGAT(boolean show) { config.showGAT = show; return this; }

        public CityConfig build() {
            return config;
        }
    }
}
