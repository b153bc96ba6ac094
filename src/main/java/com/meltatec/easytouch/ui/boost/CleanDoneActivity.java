package com.meltatec.easytouch.ui.boost;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.base.BaseActivity;

/**
 * Shows the screen BoostActivity opens when a clean ended recently. Its only action is the done
 * button, which closes it, so setupViews has nothing to prepare.
 */
public class CleanDoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_done);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void setupViews() {

    }


    @OnClick(R.id.clean_up_tv_done)
    public void onDone() {
        finish();
    }
}
