/*
 * Receives Firebase Cloud Messaging pushes and turns their data payload into order syncs, local
 * order deletions or system notifications, and hands new registration tokens to a background
 * worker. onMessageReceived reads the type, message and order-id keys, drops order pushes when no
 * account exists, and routes each push to one of four notification builders. The order builders
 * also send an in-app broadcast and enqueue an order sync. Each builder takes its channel from
 * getChannelId, registers it through createNotificationChannel before posting, and gets its sound
 * from getAlertSoundUri.
 */
package com.miretor.wingdriver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.miretor.wingdriver.accounts.AccountUtils;
import com.miretor.wingdriver.data.ActivityOrdersStatus;
import com.miretor.wingdriver.data.DutyStatuses;
import com.miretor.wingdriver.data.OrderUpdateNotification;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.ui.main.MainActivity;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.miretor.wingdriver.works.FCMTokenSyncWorker;
import com.miretor.wingdriver.works.OrderSyncWorker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sld.driver.R;
import com.squareup.picasso.Picasso;

import androidx.core.app.NotificationCompat;

import app.util.AppPrefs;
import app.util.DeviceUtils;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MyGcmListenerService extends FirebaseMessagingService {

    /**
     * Deletes both channel ids that getChannelId can return, when they are present. On API 26+ a
     * channel's sound is fixed once the channel is created, so deleting it lets the next
     * createNotificationChannel rebuild it with current settings. Below API 26 this does nothing,
     * and any exception is only printed.
     */
    public static void deleteLegacyChannels() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(NOTIFICATION_SERVICE);
                String default_id = App.getInstance().getString(R.string.default_notification_channel_id);
                String omanId = App.getInstance().getString(R.string.update_oman_notification_channel_id);

                NotificationChannel defaultChannel = notificationManager.getNotificationChannel(default_id);
                if (defaultChannel != null) {
                    notificationManager.deleteNotificationChannel(default_id);
                }

                NotificationChannel omanChannel = notificationManager.getNotificationChannel(omanId);
                if (omanChannel != null) {
                    notificationManager.deleteNotificationChannel(omanId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks active orders as needing a check and posts a notification that opens MainActivity with
     * the order id, code and push type. It then broadcasts the push and enqueues an order sync. id
     * must be non-null because its int value is both the request code and the notification id, so
     * a later push for the same order replaces the earlier notification.
     */
    public final void showOrderUpdateNotification(String message, Long id, String type, String code, String logo) {
        Long orderId = id;
        AppPrefs.setActivityOrdersStatus(ActivityOrdersStatus.NEED_CHECK);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // With both flags, an existing top MainActivity receives these extras via onNewIntent
        // instead of a new instance starting.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("order_id", orderId);
        notificationIntent.putExtra("orderCode", code);
        notificationIntent.putExtra("push_type", type);

        // A distinct request code per order keeps the pending intents, and their extras, separate.
        // Ids beyond int range are truncated to their low 32 bits.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, orderId.intValue(), notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        boolean isSound = AppPrefs.isSound();
        boolean isVibration = AppPrefs.isVibration();

        String channelId = getChannelId();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message).setAutoCancel((true))
                .setContentIntent(notificationPendingIntent);

        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        textStyle.bigText(message);

        if (TextUtils.isEmpty(logo)) {
            notificationBuilder.setStyle(textStyle);
        } else {
            try {
                // Picasso's get() downloads synchronously on the calling thread. A failed download
                // falls back to the big-text style.
                Bitmap bitmap = Picasso.get().load(logo).get();
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bitmap);
                notificationBuilder.setStyle(style);
            } catch (IOException e) {
                e.printStackTrace();
                notificationBuilder.setStyle(textStyle);
            }
        }

        // Priority only matters on devices without channels. From API 26 the channel importance
        // set in createNotificationChannel applies instead.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        if (isSound) {
            notificationBuilder.setSound(getAlertSoundUri());
        }
        if (isVibration) {
            // Values are in milliseconds: wait 50, vibrate 100, pause 300.
            notificationBuilder.setVibrate(new long[]{50, 100, 300});
        }
        notificationBuilder.setSmallIcon(getNotificationIcon());

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            // Every builder shares one channel id, so this registration renames the channel to
            // "Update order". An existing channel keeps its original sound.
            createNotificationChannel("Update order", isSound);
            notificationManager.notify(orderId.intValue(), notificationBuilder.build());
        }

        // Lets in-app receivers of this action refresh for the order; the broadcast also carries
        // the raw message.
        final Intent intent = new Intent();
        intent.setAction("com.miretor.wingdriver.NewOrder");
        intent.putExtra("push_type", type);
        intent.putExtra("order_id", orderId);
        intent.putExtra("orderCode", code);
        intent.putExtra("push_message", message);
        sendBroadcast(intent);
        syncOrder(orderId);
    }

    /**
     * Posts a text or picture notification with no order data that opens MainActivity. It is used
     * for pushes without a usable order id. The current time in milliseconds is the tag, with id
     * 0, so simple notifications accumulate instead of replacing one another.
     */
    public final void showSimpleNotification(String pushMessage, String logoUrl) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);

        boolean isSound = AppPrefs.isSound();
        boolean isVibration = AppPrefs.isVibration();

        String channelId = getChannelId();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(pushMessage).setAutoCancel((true))
                .setContentIntent(notificationPendingIntent);

        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        textStyle.bigText(pushMessage);

        if (TextUtils.isEmpty(logoUrl)) {
            notificationBuilder.setStyle(textStyle);
        } else {
            try {
                Bitmap bitmap = Picasso.get().load(logoUrl).get();
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bitmap);
                notificationBuilder.setStyle(style);
            } catch (IOException e) {
                e.printStackTrace();
                notificationBuilder.setStyle(textStyle);
            }
        }

        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        if (isSound) {
            // Here the sound goes to the alarm stream. This affects only devices below API 26,
            // since from API 26 the channel supplies the sound.
            notificationBuilder.setSound(getAlertSoundUri(), AudioManager.STREAM_ALARM);
        }
        if (isVibration) {
            notificationBuilder.setVibrate(new long[]{50, 100, 300});
        }
        notificationBuilder.setSmallIcon(getNotificationIcon());

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        createNotificationChannel(getString(R.string.app_name), isSound);
        notificationManager.notify("" + System.currentTimeMillis(), 0, notificationBuilder.build());
    }

    /**
     * Builds the notification for confirmed, rejected and accepted pushes, which opens
     * OrderDetailsActivity. It always sets the alert sound, ignoring the sound and vibration
     * preferences. It posts with id 0 and no tag, so it replaces any earlier status or payment
     * notification, even one for another order. Afterwards it broadcasts FetchStatus and enqueues
     * a sync of the order.
     */
    public final void showOrderStatusNotification(String message, Long orderId, String type, String logoUrl) {
        Intent notificationIntent = new Intent(this, OrderDetailsActivity.class);
        notificationIntent.putExtra("push_type", type);
        notificationIntent.putExtra("order_id", orderId);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, orderId.intValue(), notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getChannelId();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message).setAutoCancel((true))
                .setSound(getAlertSoundUri())
                .setContentIntent(notificationPendingIntent);

        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        textStyle.bigText(message);

        if (TextUtils.isEmpty(logoUrl)) {
            notificationBuilder.setStyle(textStyle);
        } else {
            try {
                Bitmap bitmap = Picasso.get().load(logoUrl).get();
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bitmap);
                notificationBuilder.setStyle(style);
            } catch (IOException e) {
                e.printStackTrace();
                notificationBuilder.setStyle(textStyle);
            }
        }

        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        notificationBuilder.setSmallIcon(getNotificationIcon());

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            createNotificationChannel(getString(R.string.app_name), true);
            notificationManager.notify(0, notificationBuilder.build());
        }

        final Intent intent = new Intent();
        intent.setAction("FetchStatus");
        intent.putExtra("message", message);
        intent.putExtra("push_type", type);
        intent.putExtra("order_id", orderId);
        sendBroadcast(intent);
        syncOrder(orderId);
    }

    /**
     * Posts a text-only notification that opens MainActivity with no extras and always uses the
     * alert sound. It shares id 0 with status notifications, so the two replace each other. No
     * broadcast or sync follows.
     */
    public final void showPaymentNotification(String message) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getChannelId();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel((true))
                .setSound(getAlertSoundUri())
                .setContentIntent(notificationPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        createNotificationChannel(getString(R.string.app_name), true);
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Enqueues a background sync for one order, but only while an account exists; otherwise it
     * does nothing.
     */
    public final void syncOrder(Long orderId) {
        if (!AccountUtils.hasAccount()) {
            return;
        }
        OrderSyncWorker.enqueueOrderSync(this, orderId);
    }

    /**
     * Routes on the type key. order_update only syncs the order in updated_order_id. unassigned,
     * assigned_to_courier and new_order with a positive updated_order_id delete that order locally
     * and post OrderUpdateNotification on EventBus. payment shows a payment notification. Without
     * a parseable order_id, only a non-empty message is shown, as a simple notification.
     * confirmed, rejected and accepted (accepted in any letter case) show a status notification.
     * All remaining pushes show an order-update notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        String message = data.get("message");
        String type = data.get("type");

        if (("order_update".equals(type)
                || "unassigned".equals(type)
                || "assigned_to_courier".equals(type)
                || "new_order".equals(type))
                && !AccountUtils.hasAccount()) {
            return;
        }

        // For special accounts the account requirement extends to every type, including payment
        // pushes and simple messages.
        if (DeviceUtils.isSpecialAccount() && !AccountUtils.hasAccount()) {
            return;
        }

        if ("order_update".equals(type)) {
            long orderId;
            try {
                // A missing key gives Long.valueOf(null), which throws NumberFormatException just
                // as non-numeric text does. Either case ends handling silently.
                orderId = Long.valueOf(data.get("updated_order_id"));
            } catch (Exception e) {
                return;
            }
            try {
                syncOrder(orderId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return;
        } else if (("unassigned".equals(type) || "assigned_to_courier".equals(type) || "new_order".equals(type))
                && data.containsKey("updated_order_id")) {
            long orderId;
            try {
                orderId = Long.valueOf(data.get("updated_order_id"));
            } catch (Exception e) {
                return;
            }
            // Ids of zero or less fall through to the generic handling below, which may still
            // notify using order_id.
            if (orderId > 0) {
                AbstractOrderItem.deleteById(orderId);
                EventBus.getDefault().post(new OrderUpdateNotification());
                return;
            }
        }

        Long orderId = null;
        String code = data.get("code");
        String logoUrl = null;
        if (data.containsKey("image")) {
            logoUrl = data.get("image");
        }

        // A non-numeric order_id leaves orderId null, which routes the push to the simple
        // notification.
        if (data.containsKey("order_id")) {
            try {
                orderId = Long.valueOf(data.get("order_id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if ("payment".equals(type)) {
            showPaymentNotification(message);
            return;
        } else if (orderId == null) {
            if (!TextUtils.isEmpty(message)) {
                showSimpleNotification(message, logoUrl);
            }
            return;
        }

        if ("confirmed".equals(type) || "rejected".equals(type) || "accepted".equalsIgnoreCase(type)) {
            showOrderStatusNotification(message, orderId, type, logoUrl);
            return;
        }

        if (orderId == null) {
            if (!TextUtils.isEmpty(message)) {
                showSimpleNotification(message, logoUrl);
            }
        } else {
            // New-order types arrive here only without a positive updated_order_id. They are
            // suppressed unless the marketplace new-orders menu is visible or the driver is on
            // duty. For example, with the menu hidden and any status other than ON_DUTY, nothing
            // is shown.
            DutyStatuses statuses = DutyStatuses.get(AppPrefs.getStatusDuty());
            if (("unassigned".equals(type) || "assigned_to_courier".equals(type) || "new_order".equals(type))
                    && !AppPrefs.getMarketplaceSettings().getNewOrdersMenuVisibility()
                    && !DutyStatuses.ON_DUTY.equals(statuses)) {
                return;
            }

            showOrderUpdateNotification(message, orderId, type, code, logoUrl);
        }
    }

    /**
     * Each new registration token is handed to FCMTokenSyncWorker for background syncing.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Timber.d("NEW_TOKEN received");
        FCMTokenSyncWorker.enqueueTokenSync(this, token);
    }

    /**
     * On API 26+ this registers the channel from getChannelId at default importance. When
     * isAlertSound is true, the alert sound is attached as notification-event audio. For an
     * existing id the platform keeps the channel's sound, so a later sound change needs
     * deleteLegacyChannels first.
     */
    public final void createNotificationChannel(String title, boolean isAlertSound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getChannelId();
            NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
            if (isAlertSound) {
                channel.setSound(getAlertSoundUri(), new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                        .build());
            }
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Special accounts post to their own channel; all other accounts post to the default one.
     */
    public final String getChannelId() {

        if (DeviceUtils.isSpecialAccount()) {
            return getString(R.string.update_oman_notification_channel_id);
        } else {
            return getString(R.string.default_notification_channel_id);
        }
    }

    public final Uri getAlertSoundUri() {
        if (AppPrefs.getMarketplaceSettings() != null
                && AppPrefs.getMarketplaceSettings().getAlertToneEnabled()) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.alert_tone);
        } else {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.alert_tone_marketplace);
        }
    }

    public final int getNotificationIcon() {
        return R.drawable.ic_stat_notification;
    }
}
