/*
 * A FrameLayout that inflates an avatar image into itself, binds it with ButterKnife after
 * inflation and loads a remote picture through Picasso when loadAvatar is called. The login given
 * to loadAvatar is stored and also used as the image's content description and tooltip. Taps on
 * the image reach onClick through the generated binding.
 */
package com.miretor.wingdriver.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.TooltipCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.sld.driver.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.StringUtils2;

public class AvatarLayout extends FrameLayout {
    public String login;

    @BindView(R.id.avatar)
    public ShapedImageView avatar;

    public AvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The child layout is inflated here rather than in the constructor. In the layout editor
        // the method stops after this step, so binding and the default background happen only on a
        // device.
        inflate(getContext(), R.layout.avatar_layout, this);
        if (isInEditMode()) {
            return;
        }
        // Binding must follow the inflate call because the avatar view exists only after it;
        // loadAvatar relies on the avatar field this fills.
        ButterKnife.bind(this);

        applyDefaultBackground();
    }

    public final void applyDefaultBackground() {
        setBackgroundResource(R.drawable.ic_avatar_default);
    }

    public void loadAvatar(String url, final String login, boolean lazyLoad) {
        this.login = login;
        avatar.setContentDescription(login);
        // A null login removes the click and long-click listeners, including the one the binding
        // installed, so a view without a login ignores taps.
        if (login != null) {
            TooltipCompat.setTooltipText(avatar, login);
        } else {
            avatar.setOnClickListener(null);
            avatar.setOnLongClickListener(null);
        }
        // A null or empty url skips loading and leaves the current image in place; otherwise the
        // default avatar is shown as a placeholder until Picasso finishes.
        if (!TextUtils.isEmpty(url)) {
            RequestCreator request = Picasso.get().load(url);
            request.placeholder(R.drawable.ic_avatar_default);
            request.into(avatar);
        }
    }

    @OnClick(R.id.avatar)
    public void onClick(View view) {
        if (StringUtils2.isBlank(login)) {
            return;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
