/*
 * Shows one uploaded file's image with a loading spinner and an optional delete button. bind looks
 * up the child views, sends delete taps to the listener set through setOnDeleteListener, and loads
 * the model's file url through Picasso. The spinner is hidden when the load either succeeds or
 * fails.
 */
package com.miretor.wingdriver.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.miretor.wingdriver.data.FileUploadData;
import com.sld.driver.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.util.ViewUtils;

public class MyPhotoView extends RelativeLayout {
    public ImageView imageView;
    public Integer imageId;
    public OnDeleteListener onDeleteListener;
    public String url;
    public ProgressBar progressBar;
    public FileUploadData model;

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before loadImage or setImageUrl, because imageView and progressBar are assigned
     * only here.
     */
    public void bind(FileUploadData model,boolean deletable) {
        this.model = model;
        imageView = (ImageView) findViewById(R.id.imageView);
        ImageButton btnDelete = (ImageButton) findViewById(R.id.btnDelete);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        // The listener is read at tap time, so setOnDeleteListener may be called either before or
        // after bind.
        btnDelete.setOnClickListener(view -> {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete();
            }
        });

        ViewUtils.setGone(btnDelete, !deletable);
        // With a null model nothing is loaded and the spinner keeps its current visibility.
        if (model != null) {
            loadImage();
        }
    }

    public void loadImage(){
        this.setImageUrl(model.getFileUrl());
    }

    public void setImageUrl(String url) {
        // Null and empty urls are ignored and do not overwrite the stored url, so getUrl keeps
        // returning the last url actually sent to Picasso.
        if (url != null) {
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
                Picasso.get()
                        .load(url)
                        .into(imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                ViewUtils.setGone(progressBar, true);
                            }

                            @Override
                            public void onError(Exception e) {
                                ViewUtils.setGone(progressBar, true);
                            }
                        });
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
