package com.meltatec.easytouch.panel;

import com.meltatec.easytouch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drawables the user can pick as the touch dot's icon.
 */
public class TouchIconRegistry {

    private static TouchIconRegistry instance;

    private final List<Integer> icons = Arrays.asList(
            R.drawable.ic_touch,
            R.drawable.ic_touch_1,
            R.drawable.ic_touch_2,
            R.drawable.ic_touch_3,
            R.drawable.ic_touch_4);

    private TouchIconRegistry() {
    }

    public static synchronized TouchIconRegistry getInstance() {
        if (instance == null) {
            instance = new TouchIconRegistry();
        }
        return instance;
    }

    /**
     * A copy, so callers cannot change the registry.
     */
    public List<Integer> getIcons() {
        return new ArrayList<>(icons);
    }
}
