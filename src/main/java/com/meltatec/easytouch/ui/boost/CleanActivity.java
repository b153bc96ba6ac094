/*
 * Stops the apps the user checked on the boost screen while a rocket animation plays, then shows
 * the memory freed and a done panel. The app list arrives as a parcelable intent extra and goes to
 * a ProcessKillTask, whose results return through CleanCallback. Tapping done saves the current
 * time as the last clean time, which BoostActivity reads to skip new scans for five minutes.
 */
package com.meltatec.easytouch.ui.boost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.ui.boost.model.AppInfo;

import java.util.List;

public class CleanActivity extends BaseActivity implements CleanCallback {

    /**
     * Animated rocket
     */
    @BindView(R.id.rocket)
    ImageView rocket;

    @BindView(R.id.clean_done_iv_done)
    ImageView cleanDoneImg;

    @BindView(R.id.clean_up_done_container)
    View viewCleanDone;

    @BindView(R.id.tvCleanDesc)
    TextView tvCleanDesc;


    private ProcessKillTask killTask;

    private Animation rocketAnim;
    /**
     * Stays null if the intent has no app list extra.
     */
    private List<AppInfo> appInfos;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        ButterKnife.bind(this);
        // Must run before setupViews, because the kill task is started there with this list.
        readAppList();
        setupViews();
    }

    private void readAppList() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("INTENT_APP_LIST_KEY")) {
                appInfos = intent.getParcelableArrayListExtra("INTENT_APP_LIST_KEY");
            }
        }
    }

    @Override
    protected void setupViews() {
        killTask = new ProcessKillTask(this, this);
        rocketAnim = AnimationUtils.loadAnimation(this, R.anim.rocket_anim);
        // When the animation ends, the rocket is swapped for the done icon and panel, whether or
        // not the kill task has finished.
        rocketAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rocket.setVisibility(View.GONE);
                cleanDoneImg.setVisibility(View.VISIBLE);
                cleanDoneImg.setImageResource(R.drawable.ic_clean_done);
                viewCleanDone.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



        // execute runs onPreExecute at once, which attaches rocketAnim through onKillStart, so the
        // animation has to be loaded before this line.
        killTask.execute(appInfos);
    }

    @Override
    public void onKillStart(Context context) {
        // setAnimation attaches the animation to the view, which starts it when the view is next
        // drawn.
        rocket.setAnimation(rocketAnim);
        rocket.getDrawable().clearColorFilter();
    }

    @Override
    public void onKillComplete(Context context, long freed) {
        MemorySize memorySize = SizeFormatter.formatSize(freed);
        // The int cast drops the fractional part, as on the boost screen.
        tvCleanDesc.setText(getString(R.string.boost_clean_desc, (int) memorySize.value + " " + memorySize.unit));
    }

    @OnClick(R.id.clean_up_tv_done)
    public void onCleanDone() {
        // The clean time is saved only here, so leaving with the back key records no clean and the
        // next boost runs a scan.
        MvpApp.getInstance().getPrefStore().putLong("PREF_CLEAN_TIME", System.currentTimeMillis());
        finish();
    }
}
