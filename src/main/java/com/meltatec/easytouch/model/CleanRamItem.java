/*
 * Panel tile that frees memory by killing running app processes. A click marks cleaning, starts a
 * pulsing scale animation on the bound view and runs CleanTask off the main thread. The animation
 * listener restarts the pulse each time it ends while cleaning is true. CleanTask's result step
 * clears the flag and shows how many megabytes became available, so the pulse stops after its
 * current run.
 */
package com.meltatec.easytouch.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;

import java.lang.reflect.Method;

public class CleanRamItem extends PanelItem implements Animation.AnimationListener{
    ActivityManager activityManager = null;
    ScaleAnimation animation;
    boolean cleaning = false;
    public CleanRamItem(){
        icon = R.drawable.ic_panel_clean;
        title = R.string.panel_cleanram;
        // Scales from half to full size around the view's centre (pivot at 0.5, 0.5 of itself),
        // 500 ms per run.
        animation = new ScaleAnimation(
                0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        animation.setAnimationListener(this);
        animation.setDuration(500);
    }
    @Override
    public void onClick() {
        cleaning = true;
        // Fetched on every click; CleanTask and killProcess read this field, so onClick must run
        // before either of them.
        activityManager = (ActivityManager) MvpApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if(view != null){
            view.startAnimation(animation);
        }
        new CleanTask().execute();
    }

    @Override
    public void onLongClick() {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(cleaning) {
            // Restarting the same animation on each end makes it loop until cleaning is cleared.
            view.startAnimation(this.animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }



    public void killProcess(String processName){
        try {
            // A process name such as "com.app:remote" is cut to "com.app", because both kill calls
            // take a package name.
            if(processName.indexOf(":") != -1){
                processName = processName.split(":")[0];
            }
            activityManager.killBackgroundProcesses(processName);
            // forceStopPackage is not public API, so it is reached by reflection; any failure,
            // including a missing permission, is printed and the loop goes on to the next process.
            Method method = activityManager.getClass().getDeclaredMethod("forceStopPackage", String.class);
            method.setAccessible(true);
            method.invoke(activityManager,processName);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private class CleanTask extends AsyncTask<Void,Void,Long>{
        @Override
        protected Long doInBackground(Void... params) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long mem = memoryInfo.availMem;
            for (ActivityManager.RunningAppProcessInfo processInfo :activityManager.getRunningAppProcesses()){
                killProcess(processInfo.processName);
            }
            activityManager.getMemoryInfo(memoryInfo);

            // Available memory after the kills minus before; if free memory fell meanwhile, the
            // result is negative and the toast shows a negative count.
            return memoryInfo.availMem - mem;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            // Integer division by 1024*1024, so 157286400 bytes shows "Cleaned 150 MB" and
            // anything under 1 MB shows 0.
            Toast.makeText(MvpApp.getInstance(),"Cleaned " +(aLong / (1024*1024)) + " MB",Toast.LENGTH_SHORT).show();
            cleaning = false;
        }
    }


}
