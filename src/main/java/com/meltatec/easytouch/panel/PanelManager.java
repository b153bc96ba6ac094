package com.meltatec.easytouch.panel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.model.AppShortcutItem;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.service.AssistiveTouchService;
import com.meltatec.easytouch.util.AppUtils;
import com.meltatec.easytouch.widget.OverlayController;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items of the main, setting and favourite panel pages (3x3 grids), stores each slot's
 * item type in PrefStore, keeps the gesture actions and the dot position, and starts and stops the
 * touch service.
 */
public class PanelManager {

    private static PanelManager instance;

    /**
     * The go back item (type 9) sits in this slot of the setting and favourite pages.
     */
    private static final int GO_BACK_SLOT = 4;

    /**
     * Notification, favourite, screenshot / device, home, lock / clean RAM, back, recent apps.
     */
    private static final int[] DEFAULT_MAIN_ITEMS = {23, 5, 18, 6, 1, 10, 19, 2, 3};

    /**
     * Wi-Fi, Bluetooth, location / rotation, go back, flashlight / brightness, volume up, volume
     * down.
     */
    private static final int[] DEFAULT_SETTING_ITEMS = {8, 11, 12, 13, 9, 14, 20, 16, 17};

    /**
     * What the layout dialog offers for a main page slot.
     */
    private static final int[] MAIN_CHOICES = {1, 2, 3, 5, 6, 7, 10, 18, 19, 22, 23, 24,
            8, 11, 12, 13, 14, 15, 16, 17, 20};

    /**
     * What the layout dialog offers for a setting page slot.
     */
    private static final int[] SETTING_CHOICES = {8, 11, 12, 13, 14, 15, 16, 17, 20, 18, 19};

    /**
     * What the gesture dialog offers for the dot's tap, double tap and long press.
     */
    private static final int[] GESTURE_CHOICES = {21, 22, 1, 2, 3, 23, 7, 10, 18, 19, 24,
            8, 11, 12, 13, 14, 15, 16, 17, 20};

    private PrefStore prefs = MvpApp.getInstance().getPrefStore();

    private List<PanelItem> mainItems = new ArrayList<>();
    private List<PanelItem> settingItems = new ArrayList<>();
    private List<PanelItem> favorItems = new ArrayList<>();

    private List<PanelListener> listeners = new ArrayList<>();

    private AssistiveTouchService service;

    private PanelManager() {
        loadItems(mainItems, "main_item_", DEFAULT_MAIN_ITEMS);
        loadItems(settingItems, "setting_item_", DEFAULT_SETTING_ITEMS);
        loadFavorItems();
    }

    public static synchronized PanelManager getInstance() {
        if (instance == null) {
            instance = new PanelManager();
        }
        return instance;
    }

    /**
     * Fills the list with one item per slot from the type stored under keyPrefix + slot. A stored
     * type that maps to no item falls back to the slot's default.
     */
    private void loadItems(List<PanelItem> items, String keyPrefix, int[] defaults) {
        items.clear();
        for (int slot = 0; slot < defaults.length; slot++) {
            PanelItem item = PanelItem.create(prefs.getInt(keyPrefix + slot, defaults[slot]));
            if (item == null) item = PanelItem.create(defaults[slot]);
            item.setPosition(slot);
            items.add(item);
        }
    }

    /**
     * Rebuilds the favourite page in place, so adapters holding the list show the new items on
     * their next refresh. Each slot but the go back one is an app shortcut whose target
     * ("package:activity") is stored under "favor_item_data" + slot.
     */
    public void loadFavorItems() {
        favorItems.clear();
        for (int slot = 0; slot < 9; slot++) {
            PanelItem item;
            if (slot == GO_BACK_SLOT) {
                item = PanelItem.create(9);
            } else {
                item = PanelItem.create(1001);
                ((AppShortcutItem) item).setTarget(prefs.getString("favor_item_data" + slot, null));
            }
            item.setPosition(slot);
            favorItems.add(item);
        }
    }

    public List<PanelItem> getMainItems() {
        return mainItems;
    }

    public List<PanelItem> getSettingItems() {
        return settingItems;
    }

    public List<PanelItem> getFavorItems() {
        return favorItems;
    }

    public List<PanelItem> getDefaultMainItems() {
        return createItems(MAIN_CHOICES);
    }

    public List<PanelItem> getDefaultSettingItems() {
        return createItems(SETTING_CHOICES);
    }

    /**
     * The gesture choices.
     */
    public List<PanelItem> getDefaultFavorItems() {
        return createItems(GESTURE_CHOICES);
    }

    private List<PanelItem> createItems(int[] types) {
        List<PanelItem> items = new ArrayList<>();
        for (int type : types) {
            items.add(PanelItem.create(type));
        }
        return items;
    }

    public void setMainItem(int slot, PanelItem item) {
        setItem(mainItems, "main_item_", slot, item);
    }

    public void setSettingItem(int slot, PanelItem item) {
        setItem(settingItems, "setting_item_", slot, item);
    }

    /**
     * Stores the chosen type for the slot, puts a new item of that type there and tells the
     * listeners.
     */
    private void setItem(List<PanelItem> items, String keyPrefix, int slot, PanelItem item) {
        prefs.putInt(keyPrefix + slot, item.getType());
        PanelItem newItem = PanelItem.create(item.getType());
        newItem.setPosition(slot);
        items.set(slot, newItem);
        notifyListeners();
    }

    public void addListener(PanelListener listener) {
        listeners.add(listener);
    }

    private void notifyListeners() {
        for (PanelListener l : new ArrayList<>(listeners)) {
            if (l != null) l.notifyChanged();
        }
    }

    public void setOneClickAction(PanelItem item) {
        prefs.putInt("touch_gesture_action1", item.getType());
    }

    public void setDoubleClickAction(PanelItem item) {
        prefs.putInt("touch_gesture_action2", item.getType());
    }

    public void setLongClickAction(PanelItem item) {
        prefs.putInt("touch_gesture_action3", item.getType());
    }

    /**
     * Defaults to the left edge's 5 px margin.
     */
    public int getTouchDotX() {
        return prefs.getInt("touch_dot_x", 5);
    }

    /**
     * Defaults to the middle of the screen's height.
     */
    public int getTouchDotY() {
        return prefs.getInt("touch_dot_y", AppUtils.getScreenHeight() / 2);
    }

    public void setTouchDotPosition(int x, int y) {
        prefs.putInt("touch_dot_x", x);
        prefs.putInt("touch_dot_y", y);
    }

    /**
     * The service posts its foreground notification only while the touch is enabled, so only
     * then is it started as a foreground service on O and later.
     */
    public void startService() {
        Context context = MvpApp.getInstance();
        Intent intent = new Intent(context, AssistiveTouchService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && prefs.isAssistiveTouchEnabled()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Removes the overlay the running service showed, then stops the service.
     */
    public void stopService() {
        if (service != null) {
            OverlayController.getInstance().destroy();
            service = null;
        }
        Context context = MvpApp.getInstance();
        context.stopService(new Intent(context, AssistiveTouchService.class));
    }

    public void setService(AssistiveTouchService service) {
        this.service = service;
    }
}
