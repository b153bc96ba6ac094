/*
 * Edits which items the main panel and the setting panel show, each displayed as one page of a
 * ViewPager. Tapping an item records its position in selectedPosition and opens ActionDialog.
 * Choosing an action writes it into PanelManager at that position, on the main or setting list
 * chosen by the current page. Selecting a page updates the title and swaps the dialog's actions to
 * that panel's defaults. Page 0 always means the main panel and page 1 the setting panel.
 */
package com.meltatec.easytouch.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.panel.PanelManager;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.util.AppUtils;
import com.meltatec.easytouch.util.Logger;
import com.meltatec.easytouch.widget.Mode;
import com.meltatec.easytouch.widget.PanelView;

public class LayoutSettingActivity extends BaseActivity
    implements ViewPager.OnPageChangeListener, ActionDialog.ActionListener, PanelView.PanelItemListener {

  @BindView(R.id.toolbar) Toolbar mToolbar;

  @BindView(R.id.panelViewPager) ViewPager mPanelViewPager;

  @BindView(R.id.tvPageTitle) TextView mPageTitle;

  private PanelPagerAdapter pagerAdapter;

  /**
   * Indexed by page position. Its size must cover getCount, which returns panelTitles.length; a
   * third title without a larger array would overflow in instantiateItem.
   */
  private PanelView[] panelViews = new PanelView[2];

  /**
   * The order fixes page 0 as main and page 1 as setting, and instantiateItem and onPageSelected
   * both rely on that.
   */
  private int[] panelTitles = {R.string.setting_layout_panel_main_title, R.string.setting_layout_panel_setting_title};

  /**
   * Written in onPanelItemClick and read later in onActionChosen, after the user picks from the
   * dialog.
   */
  private int selectedPosition;

  private ActionDialog actionDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_setting_pref_layout);
    ButterKnife.bind(this);
    setupViews();
  }

  @Override protected void setupViews() {
    setupToolbar(mToolbar);
    AppUtils.setBackClickListener(this, new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    // The dialog and the adapter must exist before onPageSelected(0) runs. That call uses
    // actionDialog.setActions and pagerAdapter.getCount.
    actionDialog = new ActionDialog(this, PanelManager.getInstance().getDefaultMainItems());
    actionDialog.setListener(this);

    pagerAdapter = new PanelPagerAdapter(this);
    mPanelViewPager.setAdapter(pagerAdapter);
    // The listener is only added on the next line, so page 0's title and actions are set by
    // calling onPageSelected directly.
    onPageSelected(0);
    mPanelViewPager.addOnPageChangeListener(this);
  }

  @Override public void onPanelItemClick(PanelItem item, int position) {
    Logger.logInfo("Change: " + item.toString() + ", position: " + position);
    // Items of type 9 are skipped: no position is recorded and no dialog opens.
    if(item.getType() != 9) {
      selectedPosition = position;
      actionDialog.show();
    }
  }

  @Override public void onPanelItemLongClick(PanelItem item, int position) {

  }

  @Override public void onActionChosen(Object item, int position) {
    // A choice that is not a PanelItem is ignored.
    if(item instanceof PanelItem) {
      Logger.logInfo("Select new panel item: " + item.toString());
      // The target list comes from the page shown when the choice is made.
      if (mPanelViewPager.getCurrentItem() == 0) {
        PanelManager.getInstance().setMainItem(selectedPosition, (PanelItem) item);
      } else {
        PanelManager.getInstance().setSettingItem(selectedPosition, (PanelItem) item);
      }
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    // For example, position 0 with two pages gives the arguments 1, 2 and the main panel title.
    mPageTitle.setText(getString(R.string.setting_layout_page_title_format, position + 1,
        pagerAdapter.getCount(), pagerAdapter.getPageTitle(position)));

    if(position == 0) {
      actionDialog.setActions(PanelManager.getInstance().getDefaultMainItems());
    } else {
      actionDialog.setActions(PanelManager.getInstance().getDefaultSettingItems());
    }
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  private class PanelPagerAdapter extends PagerAdapter {

    private Context context;

    public PanelPagerAdapter(Context context) {
      this.context = context;
    }

    /**
     * Each call inflates a new view and overwrites panelViews[position]. The view gets full alpha
     * (100), setting mode, and the mode that matches its page.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
      View view = LayoutInflater.from(context).inflate(R.layout.layout_panel_view, container, false);
      panelViews[position] = view.findViewById(R.id.panelView);
      panelViews[position].setPanelItemListener(LayoutSettingActivity.this);
      panelViews[position].onAlphaChanged(100);
      panelViews[position].setSettingMode(true);

      if(position == 0) {
        panelViews[position].applyMode(Mode.MODE_PANEL_MAIN, true);
      } else {
        panelViews[position].applyMode(Mode.MODE_PANEL_SETTING, true);
      }

      container.addView(view);
      return view;
    }

    @Override public int getCount() {
      return panelTitles.length;
    }

    @Override public CharSequence getPageTitle(int position) {
      return getString(panelTitles[position]);
    }

    /**
     * instantiateItem returns the inflated view itself as the page key, so identity is enough.
     */
    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    /**
     * panelViews keeps its entry after removal; it is replaced the next time the page is
     * instantiated.
     */
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}
