/*
 * A switch preference that loads a font from the app assets when constructed and sets it on the
 * row's title at each bind. Codes 0, 10 and 20 each set the font on the title only, so the summary
 * and switch keep their default style. Any other code skips styling.
 */
package com.meltatec.easytouch.ui.settings.customize;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ASwitchPreference extends SwitchPreferenceCompat {

    private Typeface typeface;
    /**
     * Branch selector for onBindViewHolder; its default of 0 takes the first case.
     */
    private int style;

    public ASwitchPreference(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface();
    }

    public ASwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTypeface();
    }

    public ASwitchPreference(Context context) {
        super(context);
        initTypeface();
    }

    private void initTypeface() {
        typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Quicksand-Medium.ttf");
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // SwitchPreferenceCompat binds the switch state and texts first, so the font lands on the
        // final title view each time the row is shown or rebound.
        super.onBindViewHolder(holder);
        switch (style) {
            case 0:
                applyTypefaceZero(holder.itemView);
                break;
            case 10:
                applyTypefaceTen(holder.itemView);
                break;
            case 20:
                applyTypefaceTwenty(holder.itemView);
                break;
        }
    }

    private void applyTypefaceTwenty(View view) {
        TextView tvTitle = view.findViewById(android.R.id.title);
        tvTitle.setTypeface(typeface);
    }

    private void applyTypefaceTen(View view) {
        TextView tvTitle = view.findViewById(android.R.id.title);
        tvTitle.setTypeface(typeface);
    }

    private void applyTypefaceZero(View view) {
        TextView tvTitle = view.findViewById(android.R.id.title);
        tvTitle.setTypeface(typeface);
    }

}
