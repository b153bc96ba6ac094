/*
 * Shows a list of panel items as a two-column vertical grid inside a dialog with no title bar, and
 * hands the tapped item to a listener before closing. The constructor sets the window animation,
 * inflates the layout, binds the RecyclerView and installs an ActionAdapter whose click callback
 * is the dialog itself. setActions swaps in a new adapter for a new list. The listener is optional
 * and only has to be set before the first tap.
 */
package com.meltatec.easytouch.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.ui.base.BaseAdapter;
import com.meltatec.easytouch.ui.settings.adapter.ActionAdapter;

import java.util.List;

public class ActionDialog extends Dialog implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.rvAction)
    RecyclerView mRvAction;

    private Context context;

    private ActionListener listener;

    private List<PanelItem> actions;

    private BaseAdapter adapter;

    public ActionDialog(Context context, List<PanelItem> actions) {
        super(context);
        // The animation style is applied to the window before any content is set, so the first
        // show already uses it.
        getWindow().setWindowAnimations(R.style.Animation_Setting_Dialog);
        init(context, actions);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a fresh adapter rather than changing the old one. The null check always passes after
     * construction, because setupList creates the first adapter, so the grid shows the new list at
     * once.
     */
    public void setActions(List<PanelItem> actions) {
        this.actions = actions;
        if (adapter != null) {
            adapter = new ActionAdapter(context, this.actions);
            adapter.setOnItemClickListener(this);
            mRvAction.setAdapter(adapter);
        }
    }

    private void init(Context context, List<PanelItem> actions) {
        this.context = context;
        // Android requires window features to be requested before setContentView; the reverse
        // order throws a runtime exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        // Binding must follow setContentView, because rvAction only exists once the layout is
        // inflated.
        ButterKnife.bind(this);
        this.actions = actions;
        setupList();
    }

    private void setupList() {
        // Two columns, vertical scrolling, not reversed.
        mRvAction.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        adapter = new ActionAdapter(context, actions);
        adapter.setOnItemClickListener(this);
        mRvAction.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseAdapter adapter, Object item, int pos) {
        if (listener != null) {
            listener.onActionChosen(item, pos);
        }
        dismiss();
    }

    public interface ActionListener {
        void onActionChosen(Object item, int position);
    }

}
