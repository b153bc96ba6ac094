/*
 * A LinearLayout that shows one of three item lists from the shared PanelManager (main, setting or
 * favourite) in a three-column grid, and passes taps and long taps to a PanelItemListener. It
 * registers itself with PanelManager, so that notifyChanged rebuilds the current list, and with
 * the app's style listener, so that round, alpha and colour changes restyle the inner layout's
 * background. Each mode switch builds a new PanelAdapter. selectItem zooms the items out from a
 * chosen child, and animateSelected zooms them back into it and then returns to the main list.
 */
package com.meltatec.easytouch.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.panel.PanelListener;
import com.meltatec.easytouch.panel.PanelManager;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.ui.base.BaseAdapter;
import com.meltatec.easytouch.ui.settings.StyleListener;
import com.meltatec.easytouch.util.Logger;
import com.meltatec.easytouch.widget.adapter.PanelAdapter;

import java.util.ArrayList;
import java.util.List;

public class PanelView extends LinearLayout implements
        PanelListener,
        BaseAdapter.OnItemClickListener,
        BaseAdapter.OnItemLongClickListener,
        StyleListener {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.top_view_keys_layout) LinearLayout panelLayout;

    private Context context;
    private PrefStore prefStore;
    private PanelManager presenter;
    /**
     * init starts this as MODE_DOTVIEW, so the first setMode(MODE_PANEL_MAIN) counts as a change
     * and builds the adapter.
     */
    private Mode mode;
    private int selectedIndex;

    PanelAdapter adapter;
    PanelItemListener panelItemListener;
    /**
     * This is passed to each new adapter, so changing it affects only adapters built afterwards.
     */
    private boolean settingMode;

    /**
     * A single drawable is changed by every style callback and then set on panelLayout again.
     */
    private GradientDrawable background;

    @Override
    public void notifyChanged() {
        Logger.logInfo("Mode: " + mode);
        // Passing true rebuilds the adapter for the current mode even though the mode is
        // unchanged, so it reads the manager's lists afresh.
        applyMode(mode, true);
    }

    @Override
    public void onRoundChanged(int round) {
        background.setCornerRadius(round);
        panelLayout.setBackground(background);
    }

    @Override
    public void onAlphaChanged(int alpha) {
        // Alpha is stored as a percentage, so 50 becomes 0.5.
        panelLayout.setAlpha(alpha / 100f);
    }

    @Override
    public void onColorChanged(int color) {
        background.setColor(color);
        panelLayout.setBackground(background);
    }

    public interface PanelItemListener {
        void onPanelItemClick(PanelItem item, int position);
        void onPanelItemLongClick(PanelItem item, int position);
    }

    public PanelView(Context context) {
        super(context);
        init(context);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        presenter = PanelManager.getInstance();
        prefStore = MvpApp.getInstance().getPrefStore();
        mode = Mode.MODE_DOTVIEW;
        settingMode = false;
        selectedIndex = -1;
        this.context = context;
        presenter.addListener(this);
        inflate(context, R.layout.panel_view, this);
        // Binding has to follow the inflate, because recyclerView and panelLayout come from
        // panel_view. The style callbacks and setMode below need both views.
        ButterKnife.bind(this);

        background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.BLACK);

        MvpApp.getInstance().getSettingChangeListener().addStyleListener(this);
        // These apply the stored style once, before any change callback arrives.
        onRoundChanged(prefStore.getPanelRound());
        onAlphaChanged(prefStore.getPanelAlpha());
        onColorChanged(prefStore.getPanelColor());
        // This builds the first adapter; notifyAdapterChanged depends on it being set.
        setMode(Mode.MODE_PANEL_MAIN);
    }

    public void setSettingMode(boolean flag) {
        settingMode = flag;
    }

    public void setMode(Mode m) {
        applyMode(m, false);
    }

    public void notifyAdapterChanged() {
        adapter.refresh();
    }

    public void applyMode(Mode m, boolean update) {
        Logger.logInfo("setMode " + m);

        // Without update, asking for the current mode does nothing.
        if (update || this.mode != m) {

            switch (m) {
                case MODE_PANEL_MAIN:
                    adapter = new PanelAdapter(context, presenter.getMainItems(), settingMode);
                    break;
                case MODE_PANEL_SETTING:
                    adapter = new PanelAdapter(context, presenter.getSettingItems(), settingMode);
                    break;
                case MODE_PANEL_FAVORITE:
                    adapter = new PanelAdapter(context, presenter.getFavorItems(), settingMode);
                    break;
                // A mode with no case here, such as MODE_DOTVIEW, leaves both the adapter and the
                // mode unchanged.
                default:
                    return;
            }

            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setAdapter(adapter);
            // The mode is recorded only after the new adapter is installed.
            mode = m;
        }
    }

    public void setPanelItemListener(PanelItemListener listener) {
        this.panelItemListener = listener;
    }

    @Override
    public void onItemClick(BaseAdapter baseAdapter, Object item, int position) {
        // Without a listener, taps are dropped.
        if (panelItemListener != null) panelItemListener.onPanelItemClick((PanelItem) item, position);
    }

    @Override
    public void onItemLongClick(BaseAdapter baseAdapter, Object item, int position) {
        if (panelItemListener != null) panelItemListener.onPanelItemLongClick((PanelItem) item, position);
    }

    public void animateSelected() {
        // Uses the index from the last selectItem. Before that call it is -1, and getChildAt gives
        // no view to anchor on, so each item shrinks in place. When the animation ends, the panel
        // returns to the main items.
        animateOut(recyclerView.getChildAt(selectedIndex), recyclerView);
    }

    public void selectItem(int index) {
        // The index is a position among the RecyclerView's attached children, not an adapter
        // position.
        selectedIndex = index;
        // Animate once the new items have been laid out
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                animateIn(recyclerView.getChildAt(index), recyclerView);
                // The listener removes itself after the first layout, so each selectItem call
                // animates only once.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void animateIn(View anchorView, ViewGroup viewGroup) {
        final List<Animator> animatorList = new ArrayList<>();

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // Every child starts scaled to zero at the anchor's position and grows back into its
            // own place.
            animatorList.add(createScaleInAnimator(anchorView, viewGroup.getChildAt(i)));
        }

        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(animatorList);
        set.start();
    }

    private void animateOut(View anchorView, ViewGroup viewGroup) {
        final List<Animator> animatorList = new ArrayList<>();

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // A null anchor gives offsets of zero, so each child shrinks where it stands.
            animatorList.add(createScaleOutAnimator(anchorView != null ? anchorView : child, child));
        }

        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // With update false this does nothing when the main list is already shown.
                applyMode(Mode.MODE_PANEL_MAIN, false);
            }
        });
        set.playTogether(animatorList);
        set.start();
    }

    public Animator createScaleOutAnimator(View startView, View endView) {
        // The offsets run from endView to startView; with a start x of 300 and an end x of 100, dx
        // is 200, and the view moves 200 px right as it shrinks.
        float dx = startView.getX() - endView.getX();
        float dy = startView.getY() - endView.getY();

        return ObjectAnimator.ofPropertyValuesHolder(
                endView,
                scaleXHolder(1f, 0f),
                scaleYHolder(1f, 0f),
                translationXHolder(0f, dx),
                translationYHolder(0f, dy)
        );
    }

    public static Animator createScaleInAnimator(View startView, View endView) {
        float dx = startView.getX() - endView.getX();
        float dy = startView.getY() - endView.getY();

        // The start values are applied at once, so the children sit hidden at the anchor from the
        // moment the animator is built, before it starts.
        endView.setScaleX(0);
        endView.setScaleY(0);
        endView.setTranslationX(dx);
        endView.setTranslationY(dy);

        return ObjectAnimator.ofPropertyValuesHolder(
                endView,
                scaleXHolder(0f, 1f),
                scaleYHolder(0f, 1f),
                translationXHolder(dx, 0),
                translationYHolder(dy, 0)
        );
    }

    /**
     * ObjectAnimator resolves these property names to the matching View setters, such as
     * setTranslationX.
     */
    public static PropertyValuesHolder translationXHolder(float... x) {
        return PropertyValuesHolder.ofFloat("translationX", x);
    }

    public static PropertyValuesHolder translationYHolder(float... y) {
        return PropertyValuesHolder.ofFloat("translationY", y);
    }

    public static PropertyValuesHolder scaleXHolder(float... x) {
        return PropertyValuesHolder.ofFloat("scaleX", x);
    }

    public static PropertyValuesHolder scaleYHolder(float... y) {
        return PropertyValuesHolder.ofFloat("scaleY", y);
    }
}
