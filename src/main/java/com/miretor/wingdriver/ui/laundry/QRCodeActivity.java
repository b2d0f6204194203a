/*
 * Displays a QR code image that Picasso fetches from the "qrcode_link" extra, under a toolbar with
 * a close icon. onCreate binds the views through ButterKnife and sets up the toolbar. It then
 * either starts the load or shows a message when the extra is null or empty. The Picasso callback
 * switches the visibility of the title, image and progress bar, and the toolbar's up button ends
 * the screen with RESULT_OK.
 */
package com.miretor.wingdriver.ui.laundry;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sld.driver.R;
import com.squareup.picasso.Picasso;

import app.ui.BaseActivity2;
import app.util.MessageUtils;
import app.util.ViewUtils;
import androidx.appcompat.app.ActionBar;
import com.squareup.picasso.Callback;

public class QRCodeActivity extends BaseActivity2 {
    @BindView(R.id.tv_qrcode_title)
    public TextView tv_qrcode_title;
    @BindView(R.id.iv_qrcode)
    public ImageView iv_qrcode;
    @BindView(R.id.pb_loading)
    public ProgressBar progressBar;

    public void showQrCode(String qrcode_link){
        if(qrcode_link != null && !TextUtils.isEmpty(qrcode_link))  {
            // The load runs asynchronously, so the views keep the state the layout declares until
            // the callback below decides their visibility.
            Picasso.get().load(qrcode_link).into(iv_qrcode, new Callback() {
                        // image loaded
                        @Override
                        public void onSuccess() {
                            ViewUtils.setGone(QRCodeActivity.this.tv_qrcode_title,false);
                            ViewUtils.setGone(QRCodeActivity.this.iv_qrcode,false);
                            ViewUtils.setGone(QRCodeActivity.this.progressBar,true);

                        }

                        // image failed to load
                        @Override
                        public void onError(Exception e) {
                            // On failure only the progress bar gets the gone flag, so the title
                            // and image keep whatever state the layout gave them.
                            ViewUtils.setGone(QRCodeActivity.this.progressBar,true);

                        }

                    }
            );
        }
    }

    // toolbar navigation button
    @Override
    public boolean onSupportNavigateUp() {
        setResult(RESULT_OK);
        finish();
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_image_view);
        ButterKnife.bind(this);

        final Toolbar toolbar = findViewById(R.id.screen_default_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);

            ab.setTitle(R.string.mpos_title_toolbar);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_icon);
        }
        setOptionsMenuEnabled(false);
        String qrcode_link = getStringExtra("qrcode_link");

        // In the empty case a message is shown instead of a load, and the progress bar is left as
        // the layout sets it.
        if(qrcode_link != null && !qrcode_link.isEmpty()) {
            showQrCode(qrcode_link);
        }else {
            MessageUtils.showMessage(QRCodeActivity.this,"Sorry you have not qr code image");
        }


    }
}
