/*
 * A plain preference row that loads a font from the app assets on construction and applies it to
 * the row's title and summary each time the row is bound. The style code selects one of three
 * branches (0, 10, 20), and all three set the same font on both views. Any other code leaves the
 * row unstyled.
 */
package com.meltatec.easytouch.ui.settings.customize;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class APreferences extends Preference {

    private Typeface typeface;
    private int style;
    /**
     * Holds the constructor's context, while the font itself is loaded through getContext().
     */
    private Context context;

    public APreferences(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTypeface();
    }

    public APreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTypeface();
    }

    public APreferences(Context context) {
        super(context);
        this.context = context;
        initTypeface();
    }

    private void initTypeface() {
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
                applyStyleTen(holder.itemView);
                break;
            case 20:
                applyStyleTwenty(holder.itemView);
                break;
        }
    }

    private void applyStyleTwenty(View view) {
        TextView tvTitle = view.findViewById(android.R.id.title);
        TextView tvSummary = view.findViewById(android.R.id.summary);
        tvTitle.setTypeface(typeface);
        tvSummary.setTypeface(typeface);
    }

    private void applyStyleTen(View view) {
        TextView tvTitle = view.findViewById(android.R.id.title);
        TextView tvSummary = view.findViewById(android.R.id.summary);
        tvTitle.setTypeface(typeface);
        tvSummary.setTypeface(typeface);
    }

    private void applyStyleZero(View view) {
        TextView tvTitle = view.findViewById(android.R.id.title);
        // findViewById returns null if the row layout has no summary view, and setTypeface would
        // then throw.
        TextView tvSummary = view.findViewById(android.R.id.summary);
        tvTitle.setTypeface(typeface);
        tvSummary.setTypeface(typeface);
    }

}
