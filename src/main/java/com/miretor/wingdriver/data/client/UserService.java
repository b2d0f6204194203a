/*
 * Calls the driver back end over HTTP for orders, jobs, status changes, signatures, payments,
 * barcodes, profile, login and device settings. Each call builds a JSON body or a parameter map,
 * gets a builder from the inherited getRequestBuilder, runs the request synchronously with
 * getHttpClient(), and wraps the reply in ApiResponse. Most calls follow one rule: an HTTP 2xx
 * reply that ApiResponse reports as success yields the parsed result, an error reply becomes a
 * RequestException carrying the server message and HTTP code, and anything else yields null or
 * false. Order status changes go through one private updateOrderStatus, and the HistoryItem
 * overload also reads and deletes signatures stored on the device.
 */
package com.miretor.wingdriver.data.client;

import android.location.Location;
import android.text.TextUtils;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.ApiResponse;
import com.miretor.wingdriver.data.CallLogItem;
import com.miretor.wingdriver.data.ChargeItemsWrapper;
import com.miretor.wingdriver.data.ContactWing;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.DriverInfo;
import com.miretor.wingdriver.data.JobUpdateDTO;
import com.miretor.wingdriver.data.MarketPlaceItem;
import com.miretor.wingdriver.data.MarketplaceSettings;
import com.miretor.wingdriver.data.OrderNumberItem;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.OrderType;
import com.miretor.wingdriver.data.OrderWrapper;
import com.miretor.wingdriver.data.OrdersWrapper;
import com.miretor.wingdriver.data.ReasonMessagesWrapper;
import com.miretor.wingdriver.data.Review;
import com.miretor.wingdriver.data.SelectItem;
import com.miretor.wingdriver.data.User;
import com.miretor.wingdriver.data.request.ChargeItemDTO;
import com.miretor.wingdriver.data.request.ProofPaymentRequest;
import com.miretor.wingdriver.db.model.AbstractOrderItem;
import com.miretor.wingdriver.db.model.AbstractSignatureItem;
import com.miretor.wingdriver.db.model.BarcodeItem;
import com.miretor.wingdriver.db.model.ChargeItem;
import com.miretor.wingdriver.db.model.HistoryItem;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.db.model.ReasonMessageItem;
import com.miretor.wingdriver.db.model.ReceiveChargeItem;
import com.miretor.wingdriver.db.model.SignatureItem;
import com.miretor.wingdriver.ui.order.fetch.FetchItem;
import com.miretor.wingdriver.ui.order.fetch.FetchItemStatus;
import com.google.gson.Gson;

import app.core.common.data.json.GsonProvider;

import app.util.AppPrefs;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Every request here is built with WingService's getRequestBuilder and sent with its
 * getHttpClient(); execute() blocks until the reply arrives, so these methods belong off Android's
 * main thread.
 */
public class UserService extends WingService {

    public UserService(OkHttpClient client) {
        super(client);
    }

    /**
     * Returns the order numbers the server lists under failed_order_numbers, or an empty list when
     * all were accepted or the reply carries no data. An error reply throws RequestException with
     * the server message; any other non-success reply throws RequestException "Bad request".
     */
    public List<String> batchUpdateOrders(List<OrderNumberItem> orderNumberItems, Long signature, OrderStatus status) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        JSONArray numbers = new JSONArray();
        // Only items whose updated flag is null or false are sent: for items A (true), B (null)
        // and C (false), order_numbers is ["B","C"].
        for (OrderNumberItem item : orderNumberItems) {
            if (item.updated == null || !item.updated) {
                numbers.put(item.number);
            }
        }
        jsonObject.putOpt("order_numbers", numbers);
        jsonObject.putOpt("order_status", status);

        JSONObject signatureObj = new JSONObject();
        // PICKED_UP sends sender_signature and COMPLETED sends delivery_signature; any other
        // status leaves the type as an empty string.
        String signatureType = "";
        if (status == OrderStatus.PICKED_UP) {
            signatureType = "sender_signature";
        } else if (status == OrderStatus.COMPLETED) {
            signatureType = "delivery_signature";
        }
        // putOpt skips a null value, so a null signature id leaves signature_id out of
        // order_signature.
        signatureObj.putOpt("signature_id", signature);
        signatureObj.putOpt("type", signatureType);
        jsonObject.putOpt("order_signature", signatureObj);

        Request request = getRequestBuilder("/api/v1/driver/order/batch_update_status")
                .post(RequestBody.create(JSON, jsonObject.toString()))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            List<String> failedOrderNumbers = new ArrayList<>();
            if (apiResponse.getData() != null && apiResponse.getData().has("failed_order_numbers")) {
                JSONArray nums = apiResponse.getData().getJSONArray("failed_order_numbers");
                for (int i = 0; i < nums.length(); i++) {
                    failedOrderNumbers.add(nums.getString(i));
                }
            }
            return failedOrderNumbers;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        throw new RequestException("Bad request", response.code());
    }

    /**
     * Returns the ApiResponse itself both on success and on a reply that is neither success nor
     * error; only an error reply throws RequestException.
     */
    public ApiResponse batchUpdateOrdersStatusChange(String orderNumber, OrderStatus status) throws JSONException, IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNumber", orderNumber);
        // A null or UNASSIGNED status sends no status parameter, so the request carries only
        // orderNumber.
        if (status != null && status.equals(OrderStatus.UNASSIGNED) == false) {
            params.put("status", status.getValue());
        }

        Request request = getRequestBuilder("/api/v1/driver/order/detect_status", params)
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return apiResponse;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return apiResponse;
    }


    /**
     * Appends orderStatus's value to the path, so orderStatus must not be null. On success returns
     * the reply's array joined into one string; an error reply throws, any other reply gives null.
     */
    public String cancelReasonList(OrderStatus orderStatus) throws JSONException, IOException {
        String endPoint = "/api/v1/driver/cancellation_reasons/";

        Request request = getRequestBuilder(endPoint+orderStatus.getValue())
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        String items = "";

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONArray array = apiResponse.getJSONArray();
            int size=array.length();
            // Joins each element's string form with commas and no trailing comma: ["a","b","c"]
            // becomes "a,b,c", and an empty array gives "".
            for(int index=0;index<size;index++){
                items = items + array.get(index);
                if(index != size -1)
                    items = items +",";
            }
            return items;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    /**
     * True on success, RequestException on an error reply, false otherwise.
     */
    public Boolean barcodeUpdate(BarcodeItem barcodeItem) throws JSONException, IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("barcode", barcodeItem.getBarcode());
        params.put("barcodeType", barcodeItem.getType());

        // The barcode and its type travel as request parameters; the PUT body is an empty JSON
        // string.
        Request request = getRequestBuilder(String.format("/api/v1/driver/order/%s/barcode", barcodeItem.getOrderId()), params)
                .put(RequestBody.create(JSON, ""))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return true;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
       return false;
    }

    public String warehouseList() throws JSONException, IOException {
        String endPoint = "Put api";

        Request request = getRequestBuilder(endPoint)
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        // Builds the same comma-joined string as cancelReasonList from the reply's array.
        String items = "";
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONArray array = apiResponse.getJSONArray();
            int size=array.length();
            for(int index=0;index<size;index++){
                items = items + array.get(index);
                if(index != size -1)
                    items = items +",";
            }
            return items;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }

        return null;
    }


    /**
     * Decides on the HTTP status alone: any 2xx reply returns true without reading the body.
     */
    public  Boolean warehouseCheck(String warehouse) throws JSONException, IOException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.putOpt("warehouse",warehouse);


        Request request = getRequestBuilder("Put api")
                .post(RequestBody.create(JSON, jsonObject.toString()))
                .build();


        okhttp3.Response response = getHttpClient().newCall(request).execute();
        if (response.isSuccessful()) {
            return true;
        }
        else {

            // On failure the raw body decides the message: an empty body gives "Bad request", a
            // JSON body with status "error" gives its message, and any other JSON gives "Bad
            // request". A body that is not JSON makes the JSONObject constructor throw
            // JSONException.
            String errorStr = response.body().string();
            if (TextUtils.isEmpty(errorStr))
                throw new RequestException("Bad request", response.code());

            JSONObject error = new JSONObject(errorStr);
            if (error.optString("status").equals("error"))
                throw new RequestException(error.optString("message"), response.code());
            throw new RequestException("Bad request", response.code());
        }
    }


    /**
     * Sends a bearer Authorization header only when the user has a session id. On 2xx returns a
     * Driver built from the reply's data, or null when data is missing or null.
     */
    public Driver createProfile(User user) throws IOException {
        Map<String, String> additionalHeaders = null;
        if (!TextUtils.isEmpty(user.getSessionId()))
            additionalHeaders = new HashMap<String, String>() {{
                put("Authorization", "Bearer " + user.getSessionId());
            }};
        JSONObject jsonObject = new JSONObject();

        // A JSONException while filling the body is printed and ignored, so the request still goes
        // out with whatever fields were set.
        try {
            jsonObject.putOpt("login", user.getLogin());
            jsonObject.putOpt("first_name", user.getFirstName());
            jsonObject.putOpt("last_name", user.getLastName());
            jsonObject.putOpt("activated", true);
            jsonObject.putOpt("lang_key", AppPrefs.getLocale());
            jsonObject.putOpt("email", user.getEmail());
            jsonObject.putOpt("phone", user.getPhone());
            jsonObject.putOpt("password", user.getPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = getRequestBuilder("/api/v1/driver/create", null, additionalHeaders)
                .post(RequestBody.create(JSON, jsonObject.toString()))
                .build();
        okhttp3.Response response = getHttpClient().newCall(request).execute();

        // Parse errors of a 2xx body are printed and swallowed, so they end in a null return
        // rather than an exception.
        if (response.isSuccessful()) {
            try {
                jsonObject = new JSONObject(response.body().string());
                if (!jsonObject.isNull("data"))
                    return new Driver(jsonObject.optJSONObject("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (response.code() == 404) {
            try {
                jsonObject = new JSONObject(response.body().string());
                throw new RequestException(jsonObject.getString("message"), response.code());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Sends note, order_id, star and the fixed type driver_review, plus id when the review already
     * has one.
     */
    public Review createReview(Review review) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        if (review.getId() != null)
            jsonObject.putOpt("id", review.getId());
        jsonObject.putOpt("note", review.getComment());
        jsonObject.putOpt("order_id", review.getOrderId());
        jsonObject.putOpt("star", review.getStar());
        jsonObject.putOpt("type", "driver_review");

        Request.Builder builder = getRequestBuilder(String.format("/api/v1/order/%s/review", review.getOrderId()));
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        // a review without id is new, otherwise it is updated
        Request request = review.getId() == null ? builder.post(body).build() : builder.put(body).build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            // Returns the same review object that was passed in; nothing from the reply is copied
            // into it.
            return review;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    /**
     * Posts an empty body with no media type; on success the reply's data becomes a SelectItem.
     */
    public SelectItem driverCheckInToWarehouse(String warehouseId) throws JSONException, IOException {
        Request request = getRequestBuilder(String.format("/api/v1/driver/check_in/warehouse/%s", warehouseId))
                .post(RequestBody.create(null, new byte[0]))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return new SelectItem(apiResponse.getData());
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }


    /**
     * Wraps the blocking getProfile call in an Observable that emits the profile once and
     * completes, or passes JSONException and IOException to onError. Exceptions of other kinds are
     * not caught here. Scheduling comes from RxSchedulers.applySchedulers.
     */
    public Observable<Driver> getAccounts() {
        return RxSchedulers.applySchedulers(new Observable<Driver>() {
            @Override
            public void subscribeActual(Observer<? super Driver> observer) {
                try {
                    observer.onNext(getProfile());
                    observer.onComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                    observer.onError(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    observer.onError(e);
                }
            }
        });
    }

    /**
     * Sends the single order id as the ids parameter.
     */
    public String getAirWayBill(Long orderID) throws JSONException, IOException {

        Map<String, Object> params = new HashMap<>();
        params.put("ids", orderID);
        Request request = getRequestBuilder("/api/v1/admin/orders/airwaybill-zebra/",params)
                .get()
                .build();


        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            // optString returns "" when value is absent, so success never yields null here.
            return apiResponse.getData().optString("value");

        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    /**
     * Posts the credentials with remember_me set to true and returns the id_token from the reply's
     * data.
     */
    public String getAuthToken(String login, String password) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("username", login);
        jsonObject.putOpt("password", password);
        jsonObject.putOpt("remember_me", true);

        Request request = getRequestBuilder("/api/v1/driver/authenticate")
                .post(RequestBody.create(JSON, jsonObject.toString()))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        // Non-2xx replies return null without throwing. On 2xx, a fail reply with data throws
        // RequestException, a success reply with data returns id_token ("" if missing), and
        // anything else returns null.
        if (response.isSuccessful()) {
            JSONObject data = apiResponse.getData();
            if (apiResponse.isFail() && data != null)
                throw new RequestException(apiResponse.getMessage(), response.code());
            if (apiResponse.isSuccess() && data != null) {
                return data.optString("id_token");
            }
        }
        return null;
    }


    /**
     * A null orderId returns null before any request is made. The query restricts the logs to
     * outgoing calls from the driver app.
     */
    public CallLogItem getCallLogOrder (Long orderId) throws JSONException, IOException{

        if(orderId == null )
            return null;


        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("callSourceType","driver_app");
        params.put("callType","outgoing");

        Request request = getRequestBuilder(String.format("/api/v1/order/%s/call-logs", orderId),params)
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {

            JSONObject data = apiResponse.getData();
            JSONArray jsonArray = data.getJSONArray("list");
            // Only the first entry of list is used; an empty list makes getJSONObject(0) throw
            // JSONException.
            return new CallLogItem(jsonArray.getJSONObject(0));

        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }



    /**
     * Builds one MarketPlaceItem per element of the reply's array, in reply order.
     */
    public ArrayList<MarketPlaceItem> getCountry() throws JSONException, IOException {
        Request request = getRequestBuilder("/api/v1/public/supported_countries")
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);

        ArrayList <MarketPlaceItem> marketPlaceItems = new ArrayList<>();
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONArray array = apiResponse.getJSONArray();
            int size=array.length();
            for(int index=0;index<size;index++){

                marketPlaceItems.add(new MarketPlaceItem(array.getJSONObject(index)));
            }
            return marketPlaceItems;

        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;

    }

    /**
     * With an empty or null token no Authorization header is added here; getProfile relies on this
     * by passing null.
     */
    public Driver getDriverProfileWithToken(String token) throws IOException, JSONException {
        Map<String, String> additionalHeaders = null;
        if (!TextUtils.isEmpty(token))
            additionalHeaders = new HashMap<String, String>() {{
                put("Authorization", "Bearer " + token);
            }};
        Request request = getRequestBuilder("/api/v1/driver/account", null, additionalHeaders)
                .get()
                .build();
        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        // On a 2xx response with data the body is used without checking isSuccess.
        if (response.isSuccessful() && apiResponse.getData() != null) {
            JSONObject data = apiResponse.getData();
            // A profile whose non-null marketplace_id differs from DeviceUtils.getConstantId() is
            // treated as absent and returns null. For example, marketplace_id 3 against a constant
            // id of 5 gives null; a null marketplace_id skips the check.
            if (!data.isNull("marketplace_id") && data.getInt("marketplace_id") != DeviceUtils.getConstantId())
                return null;
            Driver user = new Driver(data);
            // When the reply carries no session id, the token used for the request is stored
            // instead, which is null when called through getProfile.
            if (user.getSessionId() == null)
                user.setSessionId(token);
            return user;
        } else if (response.code() == 404 && apiResponse.getData() != null) {
            // The account exists but has no driver profile: the reply's data is that account.
            throw new CustomerNotFoundException(new User(apiResponse.getData()));
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }


    /**
     * Fetches one page of 20 active drivers of the current marketplace whose fields match the
     * search text, leaving out the logged-in driver.
     */
    public List<DriverInfo> getDrivers(int page, String digit) throws IOException, JSONException {
        List<DriverInfo> driverInfoList = new ArrayList<DriverInfo>();

        // TreeMap keeps the parameters in key order: marketplaceId, page, search, size, status.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("page", page);
        params.put("size", 20);
        params.put("search", digit);
        params.put("status", "active");
        params.put("marketplaceId", AppPrefs.getOrFetchMarketplaceId());

        Request request = getRequestBuilder("/api/v1/driver/drivers", params)
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONObject jsonObject = apiResponse.getData();

            // Every returned driver is stamped with the supplier's id and name. optLong gives 0
            // and optString "" when they are missing; transferOrders later sends these values.
            JSONObject supplierObject = jsonObject.getJSONObject("supplier");
            String courierCompanyName = supplierObject.optString("name");
            Long courierCompanyId = supplierObject.optLong("id");

            JSONObject driverObjet  = jsonObject.getJSONObject("drivers");
            JSONArray array = driverObjet.getJSONArray("list");
            int size=array.length();
            for(int i=0;i<size;i++){
                DriverInfo driverInfo = new DriverInfo(array.getJSONObject(i));
                driverInfo.setCourierCompanyId(courierCompanyId);
                driverInfo.setCourierCompanyName(courierCompanyName);
                // The logged-in driver is compared by id and skipped, so a full page of 20 can
                // give 19 entries.
                if(driverInfo.getId().equals(AppPrefs.getDriver().getDriverId()) == false)
                    driverInfoList.add(driverInfo);

            }
            return driverInfoList;

        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }



    /**
     * A null id returns null before any request is made; on success returns the reply's string
     * value.
     */
    public String getImageUrl(Long id) throws JSONException, IOException {
        if (id == null)
            return null;
        Request request = getRequestBuilder(String.format("/api/v1/file/attachment-url/%s", id))
                .get()
                .build();
        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {

            return apiResponse.getString();

        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    /**
     * Null or empty input returns null without a request; otherwise returns the URLs from the
     * reply's array in reply order.
     */
    public ArrayList<String> getImageUrls(ArrayList<Long> ids) throws JSONException, IOException {
        if (ids == null || ids.isEmpty())
            return null;

        String request_params="";
        // Joins the ids with commas: [5, 8, 13] becomes "5,8,13", sent as attachment_ids.
        for (Long ad_id : ids) {
            request_params += TextUtils.isEmpty(request_params) ? ad_id : ","+ad_id;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("attachment_ids", request_params);


        Request request = getRequestBuilder("/api/v1/file/multiple-attachment-url",params)
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        ArrayList <String> image_urls = new ArrayList<>();
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONArray array = apiResponse.getJSONArray();
            int size=array.length();
            for(int index=0;index<size;index++){

                image_urls.add(array.getString(index));
            }
            return image_urls;

        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    /**
     * The reply is parsed into an OrdersWrapper, and its data list becomes the result.
     */
    public ArrayList<OrderItem> getJobItems(Long orderId) throws IOException {
        Request request = getRequestBuilder(String.format("/api/v1/driver/job_orders/%s",orderId))
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response, OrdersWrapper.class);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            OrdersWrapper result = (OrdersWrapper)apiResponse.getObject();
            return result.getData().getList();

        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    /**
     * Makes two requests in turn: the active map provider for the Android driver app, then the
     * driver settings. Both data objects go into one MarketplaceSettings.
     */
    public MarketplaceSettings getMarketplaceSettings() throws IOException, JSONException {
        Request request = getRequestBuilder("/api/v1/map_geo_provider/mobile/active_map_provider?device_type=DRIVER_ANDROID")
                .get()
                .build();
        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {

            JSONObject jsonObject = apiResponse.getData();

            // This second request only runs when the first succeeded. If it fails without an error
            // status, the method falls through to null.
            Request request1 = getRequestBuilder("/api/v1/driver/m_settings")
                    .get()
                    .build();
            okhttp3.Response response1 = getHttpClient().newCall(request1).execute();
            ApiResponse apiResponse1 = new ApiResponse(response1);
            if (response1.isSuccessful() && apiResponse1.isSuccess()) {
                return new MarketplaceSettings(apiResponse1.getData(),jsonObject);
            } else if (apiResponse1.isError()) {
                throw new RequestException(apiResponse1.getMessage(), response1.code());
            }

        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    /**
     * Reads an order through the v2 endpoint, parsed into an OrderWrapper.
     */
    public OrderItem getOrder(Long orderId) throws IOException {
        Request request = getRequestBuilder(String.format("/api/v2/driver/order/%s", orderId))
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response, OrderWrapper.class);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            OrderWrapper result = (OrderWrapper) apiResponse.getObject();
            OrderItem item = result.getData();
            // History entries from the server lack their order id, so each is given the order's id
            // before the item is returned.
            if (item != null && item.getHistoryItems() != null) {
                for (HistoryItem historyItem : item.getHistoryItems()) {
                    historyItem.setOrderId(item.getId());
                }
            }
            return item;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    public OrderItem getOrderByBarcode(String barcode) throws IOException {
        // An order already stored for this barcode is returned without any request, and its
        // history is not stamped again.
        OrderItem existingItem = AbstractOrderItem.getByIdBarcode(barcode);
        if (existingItem != null)
            return existingItem;
        Request request = getRequestBuilder("/api/v1/driver/order/barcode/" + barcode)
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response, OrderWrapper.class);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            OrderWrapper result = (OrderWrapper) apiResponse.getObject();
            OrderItem item = result.getData();
            if (item != null && item.getHistoryItems() != null) {
                for (HistoryItem historyItem : item.getHistoryItems()) {
                    historyItem.setOrderId(item.getId());
                }
            }
            return item;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    /**
     * Requests only OrderType.ORDER through the full getOrders.
     */
    public PageIterator<OrderItem> getOrders(int page, int tab, Collection<OrderStatus> statuses, int size) throws IOException {
        return getOrders(page, tab, statuses, Collections.singletonList(OrderType.ORDER), size);
    }

    /**
     * Uses no explicit token, so the request relies on whatever authorization getRequestBuilder
     * adds.
     */
    public Driver getProfile() throws JSONException, IOException {
        return getDriverProfileWithToken(null);
    }


    public List<ReasonMessageItem> getReasonMessageList() throws IOException {

        Request request = getRequestBuilder("/api/v1/driver/status/messages")
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response, ReasonMessagesWrapper.class);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            ReasonMessagesWrapper result = (ReasonMessagesWrapper) apiResponse.getObject();
            return result.data.getList();
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    public ContactWing getWingPhoneNumber() throws JSONException, IOException {

        Request request = getRequestBuilder("/api/v1/contact_us")
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONObject jsonObject = apiResponse.getData();
            ContactWing wing = new ContactWing();
            wing.setEmail(jsonObject.optString("email"));
            wing.setPhoneNumber(jsonObject.optString("phone"));
            wing.setAddress(jsonObject.optString("address"));
            return wing;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    /**
     * Reports only whether the HTTP status was 2xx; the reply body is not read.
     */
    public boolean logout() throws IOException {
        Request request = getRequestBuilder("/api/v1/logout")
                .get()
                .build();
        return getHttpClient().newCall(request).execute().isSuccessful();
    }

    /**
     * Builds the same body as signatureObject and PUTs it to the order's signature endpoint; true
     * on success, RequestException on an error reply, false otherwise.
     */
    public Boolean recipientSignatureUpdate(SignatureItem signatureItem) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("order_id", signatureItem.getOrderId());
        if (!TextUtils.isEmpty(signatureItem.getName()))
            jsonObject.putOpt("name", signatureItem.getName());
        // Ids that are null, zero or negative are left out, and so are empty name and phone.
        if (signatureItem.getSignatureId() != null && signatureItem.getSignatureId() > 0L) {
            jsonObject.putOpt("signature_id", signatureItem.getSignatureId());
        }
        if (signatureItem.getPhotoId() != null && signatureItem.getPhotoId() > 0L) {
            jsonObject.putOpt("photo_id", signatureItem.getPhotoId());
        }
        if (!TextUtils.isEmpty(signatureItem.getPhone()))
            jsonObject.putOpt("phone", signatureItem.getPhone());
        jsonObject.putOpt("type", signatureItem.getType());

        Request request = getRequestBuilder(String.format("/api/v1/driver/order/%s/signature", signatureItem.getOrderId()))
                .put(RequestBody.create(JSON, jsonObject.toString()))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return true;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return false;
    }


    /**
     * An empty id only clears the saved flag and sends nothing. A success reply sets the flag; a
     * non-error failure leaves it unchanged.
     */
    public void registerDeviceId(String newGcmId) throws JSONException, IOException {
        if (TextUtils.isEmpty(newGcmId)) {
            AppPrefs.setNewGcmIdSaved(false);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("reg_id", newGcmId);
        jsonObject.putOpt("device_type", "DRIVER_ANDROID");
        jsonObject.putOpt("device_uuid", App.getInstance().getDeviceUuid());
        Request request = getRequestBuilder("/api/v1/driver/register_device")
                .post(RequestBody.create(JSON, jsonObject.toString()))
                .build();
        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            AppPrefs.setNewGcmIdSaved(true);
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
    }

    public Boolean sendCustomerFeedback(Long orderId, Integer star, String feedback) {

        return false;
    }

    /**
     * senderLoc picks the sender or the recipient location endpoint; it is unboxed, so it must not
     * be null.
     */
    public Boolean sendRequestLocation(Long orderId, Boolean senderLoc) throws IOException, JSONException {
        Request request = getRequestBuilder(String.format(senderLoc ? "/api/v1/driver/order/%s/sender/location" : "/api/v1/driver/order/%s/recipient/location", orderId))
                .get()
                .build();
        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return true;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return false;


    }

    /**
     * An empty list returns false without a request. The body names the target driver, its
     * supplier and the order numbers to hand over.
     */
    public Boolean transferOrders(DriverInfo driverInfo, List<OrderItem> items) throws JSONException, IOException {

        if(items.size() <=0)
            return false;

        JSONArray itemsArr = new JSONArray();

        for (OrderItem item : items) {
            itemsArr.put(item.getOrderNumber());
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject driverObject = new JSONObject();
        driverObject.putOpt("id", driverInfo.getId());
        driverObject.putOpt("name", driverInfo.getDrivername());
        jsonObject.putOpt("driver", driverObject);

        // The supplier id and name are the ones getDrivers stamped onto the DriverInfo.
        JSONObject courierObject = new JSONObject();
        courierObject.putOpt("id", driverInfo.getCourierCompanyId());
        courierObject.putOpt("name", driverInfo.getCourierCompanyName());
        jsonObject.putOpt("supplier", courierObject);


        jsonObject.putOpt("order_numbers", itemsArr);




        Request request = getRequestBuilder(String.format("/api/v1/driver/warehouse"))
                .post(RequestBody.create(JSON, jsonObject.toString()))
                .build();


        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return true;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return false;
    }


    /**
     * Marks each charge as received with payment method "cash" and no owner or receipt number. On
     * success returns the charge items from the reply; a null list returns null without a request.
     */
    public List<ChargeItem> updateChargeItemsStatus(Long orderId, List<ReceiveChargeItem> chargeItems) throws JSONException, IOException {
        if (chargeItems == null)
            return null;

        JSONArray chargeItemJSONArray = new JSONArray();
        for (ReceiveChargeItem chargeItem : chargeItems) {
            chargeItemJSONArray.put(com.miretor.wingdriver.data.JSON.chargeItemToJson(chargeItem));
        }

        // Each ChargeItemDTO carries only the charge id and the received flag; Gson then turns the
        // ProofPaymentRequest into the body.
        List<ChargeItemDTO> dtos = new ArrayList<>();
        for (ReceiveChargeItem item : chargeItems) {
            dtos.add(new ChargeItemDTO(item.getChargeId(), null, null, true));
        }
        ProofPaymentRequest requestBody = new ProofPaymentRequest("cash", dtos);

        Request request = getRequestBuilder(String.format("/api/v2/driver/order/%s/receive_payment", orderId))
                .put(RequestBody.create(JSON, new Gson().toJson(requestBody)))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response, ChargeItemsWrapper.class);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            ChargeItemsWrapper result = (ChargeItemsWrapper) apiResponse.getObject();
            return result.getData().getList();
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }


    /**
     * Same request as the cash overload, but each ChargeItemDTO also carries the given owner id
     * and receipt number, and the payment method is the caller's.
     */
    public List<ChargeItem> updateChargeItemsStatus(Long orderId, List<ReceiveChargeItem> chargeItems, String payment_method, String oce_receipt_number, Long owner_id) throws JSONException, IOException {
        if (chargeItems == null)
            return null;

        List<ChargeItemDTO> dtos = new ArrayList<>();
        for (ReceiveChargeItem item : chargeItems) {
            dtos.add(new ChargeItemDTO(item.getChargeId(),owner_id,oce_receipt_number, true));
        }
        ProofPaymentRequest requestBody = new ProofPaymentRequest(payment_method, dtos);

        Request request = getRequestBuilder(String.format("/api/v2/driver/order/%s/receive_payment", orderId))
                .put(RequestBody.create(JSON, new Gson().toJson(requestBody)))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response, ChargeItemsWrapper.class);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            ChargeItemsWrapper result = (ChargeItemsWrapper) apiResponse.getObject();
            return result.getData().getList();
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }

    /**
     * The status is sent twice: as the last path segment and as the status field of the body.
     */
    public Boolean updateDutyStatus(String status) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("status", status);
        Request request = getRequestBuilder(String.format("/api/v1/driver/update/duty_status/%s", status))
                .post(RequestBody.create(JSON,  jsonObject.toString()))
                .build();
        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {

            return true;


        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return false;
    }

    /**
     * put with a null value removes the key, so a null address is left out of the body.
     */
    public boolean updateDutyStatusByLocation(Location location,String address) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat", location.getLatitude());
        jsonObject.put("lon", location.getLongitude());
        jsonObject.put("address", address);
        Request request = getRequestBuilder("/api/v1/driver/update/duty_status/location")
                .post(RequestBody.create(JSON, jsonObject.toString()))
                .build();
        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {

            return true;


        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return false;
    }

    /**
     * Replaces one fetch item of the order. Its status is always sent as AWAITING_CONFIRMATION,
     * whatever the item holds.
     */
    public Boolean updateFetchItem(Long orderId,FetchItem fetchItem) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actual_photo",fetchItem.getActualImgUrl());
        jsonObject.put("actual_price", fetchItem.getActualPrice());
        jsonObject.put("approx_price",fetchItem.getApproxPrice());
        jsonObject.put("desc",fetchItem.getItemDescription());
        jsonObject.put("actual_description",fetchItem.getActualDesc());
        jsonObject.put("id",fetchItem.getId());
        jsonObject.put("message",fetchItem.getMessage());
        jsonObject.put("name",fetchItem.getItemName());
        jsonObject.put("actual_name",fetchItem.getActualName());
        jsonObject.put("shop_name",fetchItem.getShopName());
        jsonObject.put("status", FetchItemStatus.AWAITING_CONFIRMATION);
        jsonObject.put("match_type",fetchItem.getMatchTypeEnum());

        Request request = getRequestBuilder(String.format("/api/v1/driver/order/%s/fetch_item", orderId))
                .put(RequestBody.create(JSON, jsonObject.toString()))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return true;
        } else if (apiResponse.isError() || apiResponse.isFail()){
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return false;
    }

    /**
     * A null list returns false without a request. Each charge is turned into JSON by
     * JSON.chargeItemToJson and the array is the whole body; the reply is parsed but only success
     * is returned.
     */
    public boolean updateJobOrdersChargeItemsStatus(List<ReceiveChargeItem> chargeItems) throws JSONException, IOException {
        if (chargeItems == null)
            return false;

        JSONArray chargeItemJSONArray = new JSONArray();
        for (ReceiveChargeItem chargeItem : chargeItems) {
            chargeItemJSONArray.put(com.miretor.wingdriver.data.JSON.chargeItemToJson(chargeItem));
        }

        Request request = getRequestBuilder("/api/v1/driver/job_orders/receive_payment")
                .put(RequestBody.create(JSON, chargeItemJSONArray.toString()))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response, ChargeItemsWrapper.class);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return true;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return false;
    }


    /**
     * A job without a status returns false without a request; otherwise GsonProvider's Gson turns
     * the whole DTO into the body.
     */
    public Boolean updateJobStatus(JobUpdateDTO job) throws JSONException, IOException {
        if (job.getStatus() == null)
            return false;

        String jobJSONObject = GsonProvider.gson.toJson(job);


        Request request = getRequestBuilder(String.format("/api/v1/driver/job/%s", job.getId()))
                .put(RequestBody.create(JSON, jobJSONObject))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        // Any 2xx reply counts as done, whatever the body says.
        if (response.isSuccessful()) {
            return true;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return false;
    }

    /**
     * Shared PUT for order status changes, used by updateOrderStatus(HistoryItem) and acceptOrder;
     * json is sent as built by the caller.
     */
    private boolean updateOrderStatus(Long orderId, String json) throws IOException, JSONException {
        Request request = getRequestBuilder(String.format("/api/v1/driver/order/%s/status", orderId))
                .put(RequestBody.create(JSON, json))
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return true;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return false;
    }

    /**
     * Builds the status body from a history entry, attaches a stored signature for completion,
     * return or pickup, and deletes that stored signature once the server accepts the change. A
     * null status returns false with no request.
     */
    public Boolean updateOrderStatus(HistoryItem status) throws JSONException, IOException {
        if (status.getStatus() == null)
            return false;

        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("status", status.getStatus().getValue());
        // A history entry without a date is sent with the current time, formatted as ISO in UTC.
        jsonObject.putOpt("event_date", DateUtils.formatIsoUtc(status.getDate() != null ? status.getDate() : new Date()));

        // Cancelled and failed pickups or deliveries send both the driver's note and the chosen
        // cancellation reason.
        if (Arrays.asList(new OrderStatus[]{OrderStatus.DRIVER_CANCELLED, OrderStatus.PICKUP_FAILED, OrderStatus.DELIVER_FAILED})
                .contains(status.getStatus())) {
            jsonObject.putOpt("driver_cancellation_note", status.getDriverCancellationNote());
            jsonObject.putOpt("cancellation_reason", status.getCancellationReason());
        }
        // For DELIVERY_REJECTED, FUTURE_DELIVERY_REQUESTED and OTHER_REASON the driver's note
        // fills both fields.
        if (status.getStatus() == OrderStatus.DELIVERY_REJECTED) {
            jsonObject.putOpt("driver_cancellation_note", status.getDriverCancellationNote());
            jsonObject.putOpt("cancellation_reason", status.getDriverCancellationNote());
        }

        if (status.getStatus() == OrderStatus.FUTURE_DELIVERY_REQUESTED || status.getStatus() == OrderStatus.OTHER_REASON) {
            jsonObject.putOpt("driver_cancellation_note", status.getDriverCancellationNote());
            jsonObject.putOpt("cancellation_reason", status.getDriverCancellationNote());
        }

        if (status.getStatus() == OrderStatus.REJECTED) {
            jsonObject.putOpt("driver_cancellation_note", status.getDriverCancellationNote());
        }
        // Only a completed order with an actual delivery option sends actual_delivery_option.
        if (status.getStatus() == OrderStatus.COMPLETED && status.getActualDeliveryOption() != null) {
            jsonObject.put("actual_delivery_option", status.getActualDeliveryOption().getJsonValue());
        }
        // Holds the signature found for this order, so it can be deleted after a successful
        // update.
        SignatureItem itemToDelete = null;
        if (status.getStatus() == OrderStatus.COMPLETED || status.getStatus() == OrderStatus.RETURNED_TO_ORIGIN) {
            try {
                // blockingLast throws NoSuchElementException when nothing is stored for that type;
                // it is logged and no signature is attached.
                itemToDelete = (SignatureItem) AbstractSignatureItem.getSignatureItemByOrderIdAndType(status.getOrderId(), "delivery_signature").blockingLast();
            } catch (NoSuchElementException e) {
                Timber.e(e);
            }
            // A local signature is kept in itemToDelete but left out of the body.
            if (itemToDelete != null && !itemToDelete.isLocal())
                jsonObject.putOpt("signature", signatureObject(itemToDelete));
        } else if (status.getStatus() == OrderStatus.PICKED_UP) {
            try {
                itemToDelete = (SignatureItem) AbstractSignatureItem.getSignatureItemByOrderIdAndType(status.getOrderId(), "sender_signature").blockingLast();
            } catch (NoSuchElementException e) {
                Timber.e(e);
            }
            if (itemToDelete != null && !itemToDelete.isLocal())
                jsonObject.putOpt("signature", signatureObject(itemToDelete));
        }

        boolean result = updateOrderStatus(status.getOrderId(), jsonObject.toString());
        // the signature was sent with the status, so the stored copy is no longer needed
        if (result && itemToDelete != null) {
            AbstractSignatureItem.delete(itemToDelete);
        }
        return result;
    }


    /**
     * Reports only whether the HTTP status was 2xx; the body is not checked.
     */
    public Boolean updateSmsStatus(boolean status) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("sms_status", status);

        Request request = getRequestBuilder("/api/v1/driver/settings")
                .put(RequestBody.create(JSON, jsonObject.toString()))
                .build();
        okhttp3.Response response = getHttpClient().newCall(request).execute();
        return response.isSuccessful();
    }

    /**
     * Builds the signature object that updateOrderStatus embeds. It has the same fields and the
     * same omissions as the body of recipientSignatureUpdate.
     */
    private JSONObject signatureObject(SignatureItem signatureItem) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("order_id", signatureItem.getOrderId());
        if (!TextUtils.isEmpty(signatureItem.getName()))
            jsonObject.putOpt("name", signatureItem.getName());
        if (signatureItem.getSignatureId() != null && signatureItem.getSignatureId() > 0L) {
            jsonObject.putOpt("signature_id", signatureItem.getSignatureId());
        }
        if (signatureItem.getPhotoId() != null && signatureItem.getPhotoId() > 0L) {
            jsonObject.putOpt("photo_id", signatureItem.getPhotoId());
        }
        if (!TextUtils.isEmpty(signatureItem.getPhone()))
            jsonObject.putOpt("phone", signatureItem.getPhone());
        jsonObject.putOpt("type", signatureItem.getType());
        return jsonObject;
    }

    /**
     * ACCEPTED.name().toLowerCase() sends the status "accepted".
     */
    public Boolean acceptOrder(Long orderId) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("status", OrderStatus.ACCEPTED.name().toLowerCase());
        return updateOrderStatus(orderId, jsonObject.toString());
    }

    /**
     * Fetches one page of orders filtered by status and type and sorted by tab, and returns them
     * in a PageIterator with a total.
     */
    public PageIterator<OrderItem> getOrders(int page, int tab, Collection<OrderStatus> statuses, Collection<OrderType> types, int size) throws IOException {
        PageIterator<OrderItem> iterator = createPageIterator();
        String statusFilter = "";
        // Statuses are joined with commas, for example PICKED_UP and COMPLETED give their two
        // values separated by a comma; a null or empty collection sends no status parameter.
        if (statuses != null && !statuses.isEmpty()) {
            for (OrderStatus status : statuses) {
                statusFilter += !TextUtils.isEmpty(statusFilter) ? "," + status.getValue() : status.getValue();
            }
        }

        String typeFilter = "";
        // types is joined the same way and must not be null; an empty collection sends an empty
        // types parameter.
        for (OrderType status : types) {
            typeFilter += !TextUtils.isEmpty(typeFilter) ? "," + status.getValue() : status.getValue();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("size", size);
        params.put("page", page);
        params.put("tab", tab);
        if (!TextUtils.isEmpty(statusFilter))
            params.put("status", statusFilter);
        // Tab 4 sorts by completed_date with no direction given; every other tab sorts by
        // created_date, newest first.
        if(tab == 4){
            params.put("order_by", "completed_date");
        }else{
            params.put("order_by", "created_date");
            params.put("order_by_direction", "desc");
        }
        params.put("types", typeFilter);
        Request request = getRequestBuilder("/api/v2/driver/full/orders", params)
                .get()
                .build();

        okhttp3.Response response = getHttpClient().newCall(request).execute();
        ApiResponse apiResponse = new ApiResponse(response, OrdersWrapper.class);
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            // Each order's history entries get that order's id, as in getOrder.
            iterator.setItems(((OrdersWrapper) apiResponse.getObject()).getData().getList());
            if (iterator.getItems() != null) {
                for (OrderItem orderItem : iterator.getItems()) {
                    if (orderItem.getHistoryItems() != null) {
                        for (HistoryItem historyItem : orderItem.getHistoryItems()) {
                            historyItem.setOrderId(orderItem.getId());
                        }
                    }
                }
            }
            int retrieved = iterator.getItems() != null ? iterator.getItems().size() : 0;
            // The server total is used only when it exceeds the page size. Otherwise the count on
            // this page is the total: size 20 with total 57 gives 57, while total 12 with 12 items
            // received gives 12.
            if (((OrdersWrapper) apiResponse.getObject()).getData().getTotal() > size) {
                iterator.setTotal(((OrdersWrapper) apiResponse.getObject()).getData().getTotal());
            } else {
                iterator.setTotal(retrieved);
            }
            return iterator;

        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }
        return null;
    }
}
