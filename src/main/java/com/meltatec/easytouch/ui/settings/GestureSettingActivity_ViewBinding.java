/*
 * Connects GestureSettingActivity's toolbar, ad container and three gesture rows to views in the
 * source view, and gives each row a click handler. Each row is bound as a plain View and gets its
 * own DebouncingOnClickListener that calls a no-argument method on the activity. That method
 * records the row's index and opens the action dialog. unbind clears the activity's fields and
 * then detaches the three listeners through references kept here.
 */
package com.meltatec.easytouch.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class GestureSettingActivity_ViewBinding implements Unbinder {
    private GestureSettingActivity target;

    /**
     * Kept so unbind can remove each row's listener after the activity's own field is cleared.
     */
    private View viewGestureOneClick;

    private View viewGestureDoubleClick;

    private View viewGestureLongClick;

    public GestureSettingActivity_ViewBinding(final GestureSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mAdContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'mAdContainerLayout'", ViewGroup.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The row is stored as a plain View with no cast, because the activity only clicks it and
        // searches inside it.
        view = Utils.findRequiredView(source, R.id.gestureOneClick, "field 'mGestureOneClick' and method 'onOneClick'");
        target.mGestureOneClick = view;
        viewGestureOneClick = view;
        // Rapid repeat clicks are filtered, so the dialog is not asked to show twice from one
        // quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gestureDoubleClick, "field 'mGestureDoubleClick' and method 'onDoubleClick'");
        target.mGestureDoubleClick = view;
        viewGestureDoubleClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDoubleClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gestureLongClick, "field 'mGestureLongClick' and method 'onLongClick'");
        target.mGestureLongClick = view;
        viewGestureLongClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLongClick();
            }
        });
    }

    @Override
    public void unbind() {
        GestureSettingActivity target = this.target;
        // After the first unbind the target is null, so calling it again returns before any field
        // or listener is touched.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mAdContainerLayout = null;
        target.mToolbar = null;
        target.mGestureOneClick = null;
        target.mGestureDoubleClick = null;
        target.mGestureLongClick = null;

        // Detaching the listeners drops the anonymous classes that capture the activity.
        viewGestureOneClick.setOnClickListener(null);
        viewGestureOneClick = null;
        viewGestureDoubleClick.setOnClickListener(null);
        viewGestureDoubleClick = null;
        viewGestureLongClick.setOnClickListener(null);
        viewGestureLongClick = null;
    }

}
