/*
 * Pushes locally queued driver changes to the server and can reload the stored order lists.
 * performSync drains five local queues in a fixed order: barcodes, call logs, charge items,
 * signatures with their photo files, then status history. Each record is deleted only after its
 * upload succeeds, so failed ones stay for the next run. It then optionally rebuilds the stored
 * orders page by page through syncOrders. Sync broadcasts mark the start and the end of the run.
 */
package app.sync2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.miretor.wingdriver.data.ActivityOrdersStatus;
import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.RefreshEvent;
import com.miretor.wingdriver.data.client.PageIterator;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.AbstractBarcodeItem;
import com.miretor.wingdriver.db.model.AbstractHistoryItem;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.AbstractPhoneRecord;
import com.miretor.wingdriver.db.model.AbstractReceiveChargeItem;
import com.miretor.wingdriver.db.model.AbstractSignatureItem;
import com.miretor.wingdriver.db.model.BarcodeItem;
import com.miretor.wingdriver.db.model.HistoryItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.db.model.PhoneRecord;
import com.miretor.wingdriver.db.model.ReceiveChargeItem;
import com.miretor.wingdriver.db.model.SignatureItem;

import app.sync.SyncAdapter;
import app.util.AppPrefs;
import app.util.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SyncTask {

  /**
   * Uploads one file of the item, stores the returned URL and id in it, and marks it no longer
   * local. The chosen path must be non-null, since a null path reaches isEmpty and throws an
   * uncaught NullPointerException. If the upload throws an IO or JSON error, the item keeps its
   * local path and is not saved, and performSync reads that as a failed upload.
   */
  public final SignatureItem uploadPhotoOrSignature(SignatureItem signatureItem, boolean isSignature, PublicService publicService) {
    String filePath = "";

    if (isSignature) {
      filePath = signatureItem.getSignature();
    } else {
      // The placeholder "No image" counts as no file. It becomes an empty path, nothing is
      // uploaded, and the photo is saved as empty, which lets performSync go on and send the item.
      if ("No image".equalsIgnoreCase(signatureItem.getPhoto())) {
        filePath = "";
      } else {
        filePath = signatureItem.getPhoto();
      }
    }
    try {
      // A signature is uploaded even with an empty path, while a photo is uploaded only when it
      // has one.
      if (!filePath.isEmpty() || isSignature) {
        FileUploadData fileUploadData = publicService.uploadFile(new File(filePath), true);
        if (isSignature) {
          signatureItem.setSignature(fileUploadData.getFileUrl());
          signatureItem.setSignatureId(fileUploadData.getId());
          signatureItem.setLocal(false);
        } else {
          signatureItem.setPhoto(fileUploadData.getFileUrl());
          signatureItem.setPhotoId(fileUploadData.getId());
          signatureItem.setLocal(false);
        }
      } else {
        signatureItem.setPhoto(filePath);
      }
      signatureItem.save(signatureItem);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return signatureItem;
  }

  /**
   * Runs one sync pass and does nothing, not even the start broadcast, without a network
   * connection. Each queue catches errors per record, so one failing record does not stop the rest
   * of its queue or the later queues.
   */
  public void performSync(final Context context, final Bundle extras, final UserService userService,
                          PublicService publicService) {
    timber.log.Timber.d("onPerformSync ");

    if (!DeviceUtils.isNetworkConnected()) {
      timber.log.Timber.d("No internet connection... ");
      return;
    }

    // Receivers get "start" here and "end" at the close. During a full reload, syncOrders sends
    // extra "start" broadcasts with no matching "end".
    Intent intentStart = new Intent();
    intentStart.setAction("com.miretor.wingdriver.sync");
    intentStart.putExtra("status", "start");
    context.sendBroadcast(intentStart);

    //update barcodes
    for (BarcodeItem barcodeItem : AbstractBarcodeItem.getBarcodeItemsForSync()) {
      timber.log.Timber.d("Start sync barcodeId=%s", barcodeItem.getId());
      try {
        // A null result fails unboxing in the if, and the catch then keeps the barcode queued like
        // any other failure.
        Boolean success = userService.barcodeUpdate(barcodeItem);
        timber.log.Timber.d("End sync barcodeId=%s", barcodeItem.getId());
        if (success) {
          AbstractBarcodeItem.delete(barcodeItem);
        }
      } catch (Exception e) {
        timber.log.Timber.e(e);
      }
    }

    //upload received phone records
    for (PhoneRecord phoneRecord : AbstractPhoneRecord.getItemsForSync()) {
      timber.log.Timber.d("Start sync phoneRecord=%s", phoneRecord.getId());
      try {
        boolean success = publicService.createCallLog(phoneRecord);
        timber.log.Timber.d("End sync phoneRecord=%s", phoneRecord.getId());
        if (success) {
          AbstractPhoneRecord.delete(phoneRecord);
        }
      } catch (Exception e) {
        timber.log.Timber.e(e);
        Crashlytics.logException(e);
      }
    }

    //update charge items
    List<ReceiveChargeItem> chargeItems = AbstractReceiveChargeItem.getItemsForSync();
    // Groups charge items by order id so each order is sent in one request. For example, items for
    // orders 7, 9, 7 give {7: [first, third], 9: [second]} and two calls. HashMap iteration
    // decides which order goes first.
    Map<Long, List<ReceiveChargeItem>> chargeItemsGrouped = new HashMap<>();

    for (ReceiveChargeItem receiveChargeItem : chargeItems) {
      List<ReceiveChargeItem> items =
          chargeItemsGrouped.get(receiveChargeItem.getOrderId());
      if (items == null) {
        items = new ArrayList<>();
      }
      items.add(receiveChargeItem);
      chargeItemsGrouped.put(receiveChargeItem.getOrderId(), items);
    }

    for (Map.Entry<Long, List<ReceiveChargeItem>> chargeEntry :
        chargeItemsGrouped.entrySet()) {
      timber.log.Timber.d("Start sync charge items order_id=%s", chargeEntry.getKey());
      try {
        // The return value is ignored: a call that finishes without throwing deletes the whole
        // group locally, while an exception keeps all its items.
        userService.updateChargeItemsStatus(chargeEntry.getKey(), chargeEntry.getValue());
        for (ReceiveChargeItem receiveChargeItem : chargeEntry.getValue()) {
          AbstractReceiveChargeItem.delete(receiveChargeItem);
        }
        timber.log.Timber.d("End sync charge item orderId=%s", chargeEntry.getKey());
      } catch (JSONException e) {
        timber.log.Timber.e(e);
      } catch (IOException e) {
        timber.log.Timber.e(e);
      } catch (Exception e) {
        timber.log.Timber.e(e, "Charge items sync error");
      }
    }

    //update signature and photos
    for (SignatureItem signatureItem : AbstractSignatureItem.getSignatureItemForSync()) {
      timber.log.Timber.d("Start sync signatureId=%s", signatureItem.getId());
      try {
        // Only local paths are uploaded, since values starting with http are already on the
        // server. The photo goes first, then the signature, and the updated item is what gets
        // sent.
        // An item whose file upload failed still holds a local path and stays queued unsent.
        if (!TextUtils.isEmpty(signatureItem.getPhoto()) && !signatureItem.getPhoto().startsWith("http")) {
          signatureItem = uploadPhotoOrSignature(signatureItem, false, publicService);
          if (!TextUtils.isEmpty(signatureItem.getPhoto()) && !signatureItem.getPhoto().startsWith("http")) {
            continue;
          }
        }

        if (!TextUtils.isEmpty(signatureItem.getSignature()) && !signatureItem.getSignature().startsWith("http")) {
          signatureItem = uploadPhotoOrSignature(signatureItem, true, publicService);
          if (!TextUtils.isEmpty(signatureItem.getSignature()) && !signatureItem.getSignature().startsWith("http")) {
            continue;
          }
        }

        // Reached only when the photo and signature are empty or already URLs. The record is
        // deleted only if the server reports success.
        Boolean success = userService.recipientSignatureUpdate(signatureItem);
        timber.log.Timber.d("End sync signatureId=%s", signatureItem.getId());
        if (success) {
          AbstractSignatureItem.delete(signatureItem);
        }
      } catch (Exception e) {
        timber.log.Timber.e(e);
      }
    }

    //update statuses

    for (HistoryItem history : AbstractHistoryItem.getHistoryItemForSync()) {
      timber.log.Timber.d("Start sync historyId=%s", history.getId());
      try {
        Boolean success = userService.updateOrderStatus(history);
        timber.log.Timber.d("End sync historyId=%s", history.getId());
        if (success) {
          AbstractHistoryItem.delete(history);
        }
      } catch (RequestException e) {
        // A "driver_not_found" error drops the history record instead of keeping it queued. Every
        // other failure leaves it for the next run.
        if (!TextUtils.isEmpty(e.getCode()) && "driver_not_found".equals(e.getCode())) {
          AbstractHistoryItem.delete(history);
        }
        e.printStackTrace();
      } catch (JSONException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Exception e) {
        Crashlytics.logException(e);
        timber.log.Timber.e(e);
      }
    }

    // A full reload happens only when extras carry SYNC_ALL_ITEMS_KEY set to true. Stored orders are cleared
    // first. Tab 1 is reloaded only if the new-orders menu is shown, then tabs 2 and 3, with a
    // RefreshEvent after each tab.
    if (extras != null && Boolean.parseBoolean(String.valueOf(extras.get(SyncAdapter.SYNC_ALL_ITEMS_KEY)))) {
      try {
        AbstractOrderItem.deleteAll();
      } catch (Exception e) {
        timber.log.Timber.e(e);
      }

      if (AppPrefs.getMarketplaceSettings().getNewOrdersMenuVisibility()) {
        syncOrders(context, userService, OrderStatus.getStatusesByTabPageNumber(1), 1);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
      }
      syncOrders(context, userService, OrderStatus.getStatusesByTabPageNumber(2), 2);
      org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());

      syncOrders(context, userService, OrderStatus.getStatusesByTabPageNumber(3), 3);
      org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());

      // syncOrders swallows its own request errors, so the sync time is recorded even if some tabs
      // loaded nothing.
      AppPrefs.updateLastSyncTime();
    }


    // Set on every pass that had a network connection, whether or not any upload or reload
    // succeeded.
    AppPrefs.setActivityOrdersStatus(ActivityOrdersStatus.NEED_CHECK);

    Intent intentEnd = new Intent();
    intentEnd.setAction("com.miretor.wingdriver.sync");
    intentEnd.putExtra("status", "end");
    context.sendBroadcast(intentEnd);
  }

  /**
   * Loads one tab's orders in pages of 50, starting at page 0. It saves each page and posts a
   * RefreshEvent as it arrives, so pages already saved stay if a later page fails.
   */
  public final void syncOrders(Context context, UserService userService, Collection<OrderStatus> statuses, int tabPage) {
    Intent intentStart = new Intent();
    intentStart.setAction("com.miretor.wingdriver.sync");
    intentStart.putExtra("status", "start");
    context.sendBroadcast(intentStart);

    try {
      boolean needLoad = true;
      int page = 0;
      List<OrderItem> orderItems = new ArrayList<>();
      while (needLoad) {
        PageIterator<OrderItem> orders =
            userService.getOrders(page, tabPage, statuses, 50);
        // A page that failed without an error ends the paging.
        needLoad = orders != null;
        if (orders != null) {
          AbstractOrderItem.saveItems(orders.getItems());
          orderItems.addAll(orders.getItems());
          page++;
          org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
          // Either bound ends the loop. With total 120 and full pages, it stops after the third
          // page, once 120 items are loaded. With 30-item pages, it still stops after the third
          // page, as 3 * 50 = 150 covers 120 even though only 90 are loaded.
          if (orders.getTotal() <= orderItems.size() || orders.getTotal() <= page * 50) {
            needLoad = false;
          }
        }
      }
      timber.log.Timber.d("sync finish");
    } catch (RequestException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
