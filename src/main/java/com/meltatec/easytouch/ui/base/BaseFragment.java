/*
 * Fragment base that keeps a reference to its BaseActivity host while attached, calls the host's
 * onHostAttached hook on attach, and drops the reference on detach.
 */
package com.meltatec.easytouch.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    private BaseActivity host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host is accepted, but no hook runs and host stays null.
        if (context instanceof BaseActivity) {
            host = (BaseActivity) context;
            host.onHostAttached();

        }
    }


    @Override
    public void onDetach() {
        // Cleared before the superclass detaches, so the reference does not outlive the
        // attachment.
        host = null;
        super.onDetach();
    }
}
