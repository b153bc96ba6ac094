/*
 * A preference category header that loads a font from the app assets when constructed and restyles
 * the header's title at each bind. The private style code picks the treatment: 0 sets the font on
 * the title and 10 sets the title to 17sp. Any code other than 0 or 10 changes nothing visible.
 */
package com.meltatec.easytouch.ui.settings.customize;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class APreferenceCategory extends PreferenceCategory {

    private Typeface typeface;
    /**
     * Selects the styling branch in onBindViewHolder; at its default of 0 the title gets the
     * custom font.
     */
    private int style;

    public APreferenceCategory(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface();
    }

    public APreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public APreferenceCategory(Context context) {
        super(context);
        initTypeface();
    }

    private void initTypeface() {
        // Each category instance reads the font file and holds its own Typeface. If the asset path
        // is missing, createFromAsset throws and construction fails.
        typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Quicksand-Medium.ttf");
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        switch (style) {
            case 0:
                applyStyleZero(holder.itemView);
                break;
            case 10:
                applyTitleSize(holder.itemView);
                break;
            case 20:
                applyStyleTwenty(holder.itemView);
                break;
        }
    }

    private void applyStyleTwenty(View view) {
        TextView tvTitle = view.findViewById(android.R.id.title);
    }

    private void applyTitleSize(View view){
        TextView tvTitle = view.findViewById(android.R.id.title);
        // Uses scaled pixels, so the 17 follows the user's font-size setting.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }

    private void applyStyleZero(View view) {
        TextView tvTitle = view.findViewById(android.R.id.title);
        tvTitle.setTypeface(typeface);
    }

}
