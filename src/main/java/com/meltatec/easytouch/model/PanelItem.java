/*
 * Base for every tile in the floating panel. create maps a stored integer type to a concrete
 * subclass and stamps that type on it; the panel then binds an ImageView with setView and a slot
 * with setPosition. Clicks arrive through performClick and performLongClick. These first check the
 * permissions a subclass lists in getPermissions, and if any are missing they open
 * PermissionActivity with the list and explanation instead of calling onClick or onLongClick.
 * Subclasses set the title, icon and flag fields in their constructors.
 */
package com.meltatec.easytouch.model;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.core.permission.PermissionChecker;
import com.meltatec.easytouch.ui.dummy.PermissionActivity;
import com.meltatec.easytouch.util.Logger;

public abstract class PanelItem {
    /**
     * The integer key used by create; 0 marks an empty slot.
     */
    protected int type;

    private int position;

    /**
     * -1 means unset for both title and icon; isValid, hasIcon, hasTitle and toString test for it.
     */
    protected int title = -1;
    protected int icon = -1;
    protected boolean longClickable = false;
    /**
     * The last state a toggling subclass recorded; refresh applies it to the view only when
     * syncState is true.
     */
    boolean enabled;
    boolean toggleable = false;
    boolean syncState = false;
    /**
     * Null until setView is called.
     */
    ImageView view;
    private Context context;
    public PanelItem(){
         context = MvpApp.getInstance();
    }

    protected abstract void onClick();

    protected abstract void onLongClick();

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    private void setType(int mType) {
        this.type = mType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Items that do not track a system state always report enabled.
     */
    public boolean isEnabled() {
        return true;
    }

    public boolean isLongClickable(){
        return longClickable;
    }

    public boolean isToggleable(){
        return toggleable;
    }

    public void setView(ImageView view) {
        this.view = view;
    }

    /**
     * Changes the view only when one is bound and syncState is set; for example, a WifiItem with
     * enabled false shows a disabled view.
     */
    public void refresh() {
        Logger.logInfo("refreshItem");
        if(view != null && syncState){
            view.setEnabled(enabled);
        }
    }

    /**
     * Brings the item up to date before it is shown or run; items whose state lives in the system
     * re-read it. The default only redraws a bound view, and reports success.
     */
    public boolean updateState() {
        if (view != null) refresh();
        return true;
    }

    /**
     * Unknown types return null; create(1001) gives an AppShortcutItem with type 1001, and
     * create(25) gives null.
     */
    public static  PanelItem create(int type){
        PanelItem item;
        switch (type){
            case 0: {
                item = new NoneItem();
                break;
            }
            case 1: {
                item = new HomeItem();
                break;
            }
            case 2: {
                item = new BackKeyItem();
                break;
            }
            case 3: {
                item = new RecentAppsAction();
                break;
            }
            case 4: {
                item = new MenuItem();
                break;
            }
            case 5: {
                item = new FavouriteItem();
                break;
            }
            case 6: {
                item = new DeviceItem();
                break;
            }
            case 7: {
                item = new PowerItem();
                break;
            }
            case 8: {
                item = new WifiItem();
                break;
            }
            case 9: {
                item = new GoBackItem();
                break;
            }
            case 10: {
                item = new LockScreenItem();
                break;
            }
            case 11: {
                item = new BluetoothItem();
                break;
            }
            case 12: {
                item = new LocationItem();
                break;
            }
            case 13: {
                item = new RotationLockAction();
                break;
            }
            case 14: {
                item = new FlashlightItem();
                break;
            }
            case 15: {
                item = new AirplaneModeItem();
                break;
            }
            case 16: {
                item = new VolumeUpAction();
                break;
            }
            case 17: {
                item = new VolumeDownAction();
                break;
            }

            case 18: {
                item = new ScreenshotAction();
                break;
            }
            case 19:{
                item = new CleanRamItem();
                break;
            }
            case 20:{
                item = new BrightnessItem();
                break;
            }
            case 21:{
                item = new OpenPanelItem();
                break;
            }
            case 22:{
                item = new HideTouchItem();
                break;
            }
            case 1001:
                item = new AppShortcutItem();
                break;
            case 23:{
                item = new NotificationItem();
                break;
            }
            case 24:{
                item = new SplitScreenItem();
                break;
            }
            default: {
                Logger.logInfo("return null");
                return null;
            }
        }
        if(item != null){
            item.setType(type);
        }
        return item;
    }

    @Override
    public String toString() {

        // An item without a title gives null instead of a string, as GoBackItem does.
        return getTitle() != -1 ? MvpApp.getInstance().getString(getTitle()) : null;
    }

    public boolean isValid() {
        return getIcon() != -1 && getTitle() != -1;
    }

    public boolean isUnset() {
        // Type 0 is NoneItem, so an empty slot hides its icon and title.
        return getType() == 0;
    }

    public boolean hasIcon() {
        return getIcon() != -1 && !isUnset();
    }

    public boolean hasTitle() {
        return getTitle() != -1 && !isUnset();
    }

    private boolean requestPermissions(){
        // A null array means nothing needs to be requested; otherwise PermissionChecker decides
        // whether the listed permissions are held.
        boolean granted =  getPermissions() == null || PermissionChecker.hasPermissions(getPermissions());
        if(!granted)
        {
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("intent_key_permissions",getPermissions());
            intent.putExtra("intent_key_permission_explain", getPermissionExplanation());
            context.startActivity(intent);
        }

        return granted;
    }

    public void performClick(){
        // A click made without permission is not kept; after granting, the user has to tap again.
        if(!requestPermissions()){
            Logger.logInfo("handle click: Need request permission");
        }
        else{
            onClick();
        }
    }

    public void performLongClick(){
        if(!requestPermissions()){
            Logger.logInfo("handle long click: Need request permission");
        }
        else {
            onLongClick();
        }
    }

    /**
     * Subclasses override this to require permissions; FlashlightItem, for example, returns
     * CAMERA.
     */
    public String[] getPermissions(){
        return null;
    }

    public String getPermissionExplanation(){
        return null;
    }
}
