package com.meltatec.easytouch.ui.more_app.model;

/**
 * An app listed on the market screen: its name, icon and description resources and its package.
 */
public class MoreApp {

    private int nameResId;
    private int iconResId;
    private int descResId;
    private String packageName;

    public MoreApp(int nameResId, int iconResId, int descResId, String packageName) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.descResId = descResId;
        this.packageName = packageName;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getDescResId() {
        return descResId;
    }

    public String getPackageName() {
        return packageName;
    }
}
