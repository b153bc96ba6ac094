/*
 * Settings screen for choosing which panel action each of three touch gestures triggers: single
 * tap, double tap and long press. Each gesture row is an included layout; its icon, title and
 * summary views share ids and are found inside that row. The summaries show the title of the
 * action currently stored for each gesture. Tapping a row stores its index in selectedIndex and
 * opens one shared ActionDialog. The choice comes back through onActionChosen, which uses that
 * index to tell the presenter which gesture changed and to update that row's summary.
 */
package com.meltatec.easytouch.ui.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.external.video.AdLoader;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.panel.PanelManager;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.util.AppUtils;

public class GestureSettingActivity extends BaseActivity implements ActionDialog.ActionListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.gestureOneClick)
    View mGestureOneClick;

    @BindView(R.id.gestureDoubleClick)
    View mGestureDoubleClick;

    @BindView(R.id.gestureLongClick)
    View mGestureLongClick;

    @BindView(R.id.layout_ad_container)
    ViewGroup mAdContainerLayout;

    /**
     * Child views of the three rows, found in setupViews instead of bound, because all rows reuse
     * the same ids.
     */
    private ImageView oneClickIcon, doubleClickIcon, longPressIcon;
    private TextView oneClickTitle, doubleClickTitle, longPressTitle;
    private TextView oneClickSummary, doubleClickSummary, longPressSummary;

    private ActionDialog actionDialog;
    private PrefStore prefs = MvpApp.getInstance().getPrefStore();
    /**
     * Unlike the other screens, onActionChosen calls this presenter without a null check.
     */
    private SettingChangeListener presenter = MvpApp.getInstance().getSettingChangeListener();
    /**
     * 0 is single tap, 1 double tap, 2 long press. It must be set before the dialog opens, because
     * onActionChosen reads it when the choice comes back.
     */
    private int selectedIndex;

    private AdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_setting_pref_gesture);
        ButterKnife.bind(this);
        setupViews();
        loadAd();
    }

    private void loadAd() {
        adLoader = new AdLoader(this, mAdContainerLayout, "FACEBOOK_NATIVE_PLACEMENT_ID_GESTURE",
                R.layout.ad_facebook_native_template, "ADMOB_NATIVE_AD_UNIT_ID");
        adLoader.load(2, null);
    }

    @OnClick(R.id.gestureOneClick)
    public void onOneClick() {
        selectedIndex = 0;
        // actionDialog is created in setupViews, which onCreate runs before any click can arrive.
        actionDialog.show();
    }

    @OnClick(R.id.gestureDoubleClick)
    public void onDoubleClick() {
        selectedIndex = 1;
        actionDialog.show();
    }

    @OnClick(R.id.gestureLongClick)
    public void onLongClick() {
        selectedIndex = 2;
        actionDialog.show();
    }

    @Override
    protected void setupViews() {
        setupToolbar(mToolbar);
        AppUtils.setBackClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setup gesture
        oneClickIcon = mGestureOneClick.findViewById(R.id.imgGestureIcon);
        doubleClickIcon = mGestureDoubleClick.findViewById(R.id.imgGestureIcon);
        longPressIcon = mGestureLongClick.findViewById(R.id.imgGestureIcon);
        oneClickTitle = mGestureOneClick.findViewById(R.id.tvGestureTitle);
        doubleClickTitle = mGestureDoubleClick.findViewById(R.id.tvGestureTitle);
        longPressTitle = mGestureLongClick.findViewById(R.id.tvGestureTitle);
        oneClickSummary = mGestureOneClick.findViewById(R.id.tvGestureSummary);
        doubleClickSummary = mGestureDoubleClick.findViewById(R.id.tvGestureSummary);
        longPressSummary = mGestureLongClick.findViewById(R.id.tvGestureSummary);

        oneClickIcon.setImageResource(R.drawable.ic_setting_gesture_one_click);
        doubleClickIcon.setImageResource(R.drawable.ic_setting_gesture_double_click);
        longPressIcon.setImageResource(R.drawable.ic_setting_floating_icon_gesture);

        oneClickTitle.setText(R.string.setting_gesture_one_click);
        doubleClickTitle.setText(R.string.setting_gesture_double_click);
        longPressTitle.setText(R.string.setting_gesture_long_press);

        // Keys touch_gesture_action1 to touch_gesture_action3 hold the action ids for single tap,
        // double tap and long press. When unset, the first two fall back to 21 and the third to
        // 22.
        PanelItem panelItem = PanelItem.create(prefs.getInt("touch_gesture_action1", 21));
        oneClickSummary.setText(panelItem.getTitle());

        panelItem = PanelItem.create(prefs.getInt("touch_gesture_action2", 21));
        doubleClickSummary.setText(panelItem.getTitle());

        panelItem = PanelItem.create(prefs.getInt("touch_gesture_action3", 22));
        longPressSummary.setText(panelItem.getTitle());

        // One dialog, built from the default favorite items, is reused for all three rows.
        actionDialog = new ActionDialog(this, PanelManager.getInstance().getDefaultFavorItems());
        actionDialog.setListener(this);
    }

    @Override
    public void onActionChosen(Object item, int position) {
        PanelItem panelItem = (PanelItem) item;
        if (selectedIndex == 0) {
            presenter.onOneClickActionChanged(panelItem);
            oneClickSummary.setText(panelItem.getTitle());
        } else if (selectedIndex == 1) {
            presenter.onDoubleClickActionChanged(panelItem);
            doubleClickSummary.setText(panelItem.getTitle());
        } else if (selectedIndex == 2) {
            presenter.onLongClickActionChanged(panelItem);
            longPressSummary.setText(panelItem.getTitle());
        }
    }
}
