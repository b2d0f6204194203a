/*
 * Shows a card payment screen with four panels (process state, an animated insert-card gif,
 * failed, success) and three buttons that switch which panel is visible. onCreate binds the views
 * with ButterKnife and, from Lollipop on, lays the window in screen with dimming behind it. It
 * then sets up the toolbar with a back icon and applies two font files. Last, it registers this
 * activity as the click listener for the buttons and starts the insert-card gif. The home arrow
 * finishes the screen.
 */
package com.miretor.wingdriver.ui.order;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretor.wingdriver.utility.animatedgif.GifImageView;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.util.FontUtils;
import app.util.ViewUtils;

/**
 * Implements OnClickListener so that a single onClick handles all three buttons by view id.
 */
public class MPOSActivity extends BaseActivity2 implements View.OnClickListener{

  /**
   * rl_process_stat, rl_process_gif, rl_failed and rl_success are the four panels that onClick
   * switches between.
   */
  @BindView(R.id.rl_process_stat)public RelativeLayout rl_process_stat;
  @BindView(R.id.tv_please_insert)public TextView tv_please_insert;
  @BindView(R.id.iv_mpos_stat)public ImageView iv_mpos_stat;
  @BindView(R.id.rl_process_gif)public RelativeLayout rl_process_gif;
  @BindView(R.id.tv_please_insert_gif)public TextView tv_please_insert_gif;
  @BindView(R.id.mpos_gif)public GifImageView mpos_gif;
  @BindView(R.id.tv_processing)public TextView tv_processing;
  @BindView(R.id.rl_failed)public RelativeLayout rl_failed;
  @BindView(R.id.tv_failed_tile)
  public TextView tv_failed_tile;
  @BindView(R.id.iv_failed)
  public ImageView iv_failed;
  @BindView(R.id.tv_failed_message)
  public TextView tv_failed_message;
  @BindView(R.id.btn_try_again)
  public Button btn_try_again;
  @BindView(R.id.btn_collect_cash)
  public Button btn_collect_cash;
  @BindView(R.id.rl_success)
  public RelativeLayout rl_success;
  @BindView(R.id.tv_success_tile)
  public TextView tv_success_tile;
  @BindView(R.id.iv_success)
  public ImageView iv_success;
  @BindView(R.id.tv_success_message)
  public TextView tv_success_message;
  @BindView(R.id.tv_success_money)
  public TextView tv_success_money;
  @BindView(R.id.btn_mpos_done)
  public Button btn_mpos_done;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpos_view);
        ButterKnife.bind(this);
        // The window flags are added only on API 21 and above, so older devices keep the default
        // window layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }


        // Home is shown with the back icon, and pressing it arrives in onOptionsItemSelected as
        // android.R.id.home.
        final Toolbar toolbar = findViewById(R.id.screen_default_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            getSupportActionBar().setTitle(R.string.mpos_title_toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        }

        // Set typeface
        FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf", tv_please_insert, tv_please_insert_gif, tv_processing, tv_failed_tile
                , tv_failed_message, tv_success_tile, tv_success_message, tv_success_money);

        // The buttons get the Medium font file, and the text views get the regular one.
        FontUtils.setTypefaceForViews("fonts/Blogger_Sans-Medium.otf", btn_try_again, btn_collect_cash, btn_mpos_done);

        // These three registrations are what route clicks into onClick, so a button not registered
        // here never reaches the switch.
        btn_try_again.setOnClickListener(this);
        btn_collect_cash.setOnClickListener(this);
        btn_mpos_done.setOnClickListener(this);

        // The gif starts on insert_card, and no code in this class changes it later, though the
        // done button brings its panel back.
        mpos_gif.setGifImageResource(R.drawable.insert_card);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemIDs = item.getItemId(); // On Click back arrow
        // Only the home arrow is handled here; every other item goes to the base class.
        if (itemIDs == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Each case sets all four panels and leaves one shown: try again shows success, collect
        // cash process_stat, and done process_gif. rl_failed is hidden in all three.
        switch (view.getId()){
            // A view id matching none of the three cases changes no panel.
            case R.id.btn_try_again:
                ViewUtils.setGone(rl_success, false);
                ViewUtils.setGone(rl_process_gif, true);

                ViewUtils.setGone(rl_failed, true);
                ViewUtils.setGone(rl_process_stat, true);
                break;
            case R.id.btn_collect_cash:
                ViewUtils.setGone(rl_success, true);
                ViewUtils.setGone(rl_process_gif, true);

                ViewUtils.setGone(rl_failed, true);
                ViewUtils.setGone(rl_process_stat, false);
                break;
            case R.id.btn_mpos_done:
                ViewUtils.setGone(rl_success, true);
                ViewUtils.setGone(rl_process_gif, false);

                ViewUtils.setGone(rl_failed, true);
                ViewUtils.setGone(rl_process_stat, true);
                break;
        }
    }
}
