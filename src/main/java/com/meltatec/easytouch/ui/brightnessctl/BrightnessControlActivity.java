package com.meltatec.easytouch.ui.brightnessctl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

/**
 * Shows briefly with its window set to the brightness in the "brightness value" extra (0 to 255),
 * so a new system brightness shows at once, then finishes.
 */
public class BrightnessControlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float value = getIntent().getFloatExtra("brightness value", 255f);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window takes 0..1, so 255 becomes 1 and 120 about 0.47.
        attributes.screenBrightness = value / 255f;
        getWindow().setAttributes(attributes);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }
}
