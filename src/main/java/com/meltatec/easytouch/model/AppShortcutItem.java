/*
 * Panel tile that launches a user-chosen app activity. The target is held as "package:activity",
 * and setTarget resolves its label and icon through the launcher lookup; until that succeeds the
 * tile shows the add icon. A click starts the target component, or opens the app picker when no
 * target is set, and a long click always opens the picker so the choice can be changed.
 */
package com.meltatec.easytouch.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.apppicker.AppPickerActivity;
import com.meltatec.easytouch.util.LauncherActivities;

import java.io.Serializable;

public class AppShortcutItem extends PanelItem implements Serializable {
    /**
     * Format "package:activity"; null or empty means no app has been chosen yet.
     */
    private String target;
    /**
     * Starts as the add icon and is replaced by the app's icon once a launcher activity is found
     * for the target.
     */
    protected Drawable drawable;
    private  String label;

    AppShortcutItem(){
        target = null;
        label = null;
        drawable = MvpApp.getInstance().getResources().getDrawable(R.drawable.ic_panel_add);
        longClickable=  true;
        toggleable = true;
    }


    public void setTarget(String target) {
        this.target = target;
        // Label and icon are reloaded on every set so they follow the new target; if the lookup
        // finds nothing, the previous label and icon stay.
        loadAppInfo();
    }

    public String getLabel() {
        return label;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Loads label and icon of the target activity ("package:activity").
     */
    private void loadAppInfo(){
        if(target != null && !target.equals("")){
            String[] path = target.split(":");
            // Only a split into exactly two parts is used: "com.a:com.a.Main" passes, while a
            // value with no colon or with two colons leaves label and icon unchanged.
            if(path.length == 2){
                PackageManager mPackageManager = MvpApp.getInstance().getPackageManager();

                // Only the activity half, path[1], is passed to the lookup.
                ResolveInfo info = LauncherActivities.findLauncherActivity(mPackageManager,path[1]);
                if(info != null){
                    label = info.loadLabel(mPackageManager).toString();
                    drawable = info.loadIcon(mPackageManager);
                }

            }

        }
    }


    @Override
    public void onClick() {
        if(target != null && !target.equals(""))
        {
            String[] path = target.split(":");
            if(path.length == 2)
            {
                // Starting a component that no longer exists throws, so any failure is caught and
                // printed and the tap has no effect.
                try {
                    Intent mIntent = new Intent();
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.setComponent(new ComponentName(path[0],path[1]));
                    MvpApp.getInstance().startActivity(mIntent);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        else
        {
            Context context = MvpApp.getInstance();
            Intent intent = new Intent(context, AppPickerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The picker receives this tile's position under "AppItem"; it is the value
            // setPosition last stored, or 0 if setPosition was never called.
            intent.putExtra("AppItem",getPosition());
            context.startActivity(intent);
        }
    }

    @Override
    public void onLongClick() {
        Context context = MvpApp.getInstance();
        Intent intent = new Intent(context, AppPickerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AppItem",getPosition());
        context.startActivity(intent);
    }
}
