/*
 * A preference that opens a dialog built from the action-select layout and can receive item clicks
 * from a BaseAdapter. Binding the row is left entirely to DialogPreference.
 */
package com.meltatec.easytouch.ui.settings.customize;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.base.BaseAdapter;

public class AIconSelectPreference extends DialogPreference implements BaseAdapter.OnItemClickListener {

    public AIconSelectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the dialog's content layout is set here; the row itself keeps DialogPreference's
        // default layout.
        setDialogLayoutResource(R.layout.layout_setting_pref_action_select);
        initialize(context);
    }

    private void initialize(Context context) {
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }

    @Override
    public void onItemClick(BaseAdapter adapter, Object item, int position) {
    }
}
