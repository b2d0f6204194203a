/*
 * Wraps the driver REST endpoints the app uses: email lookup, password reset, driver registration
 * and profile update, location posting, reference lists, version checks, file uploads and call-log
 * submission. Methods build a JSON, query or multipart body, take a request builder from
 * getRequestBuilder and run it on the OkHttpClient held by WingService. Most replies are then read
 * through ApiResponse. createCallLog assembles a CallLogItem from a stored PhoneRecord, the saved
 * driver and the last GPS fix, then hands it to createOrUpdateCallLog. applyAsDriver and
 * applyAsDriverRx send the same payload, and on success both write server-assigned ids back into
 * the Driver they were given.
 */
package com.miretor.wingdriver.data.client;

import android.location.Location;
import android.text.TextUtils;

import com.miretor.wingdriver.data.ApiResponse;
import com.miretor.wingdriver.data.AppVersion;
import com.miretor.wingdriver.data.CallLogItem;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.FileUploadData;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.SelectItem;
import com.miretor.wingdriver.data.Vehicle;
import com.miretor.wingdriver.db.model.PhoneRecord;

import app.util.AppPrefs;
import app.util.LoginTask;
import app.util.DeviceUtils;
import app.util.DateUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking calls to the driver REST API. Every method except updateLocationAsync runs the request on
 * the calling thread, so callers must stay off the Android main thread. Most methods count a call
 * as successful only when the HTTP status is 2xx and the ApiResponse also reports success. An
 * API-level error becomes a RequestException carrying the HTTP code. Any other outcome falls
 * through to the method's default return value.
 */
public class PublicService extends WingService {

    /**
     * The client is handed to WingService, and every request in this class runs through
     * getHttpClient().
     */
    public PublicService(OkHttpClient httpClient) {
        super(httpClient);
    }

    /**
     * Returns true only when the server answers the lookup with a 2xx status. The body is never
     * read, so any non-2xx reply, whatever it contains, yields false. The email is placed into the
     * path exactly as given.
     */
    public Boolean hasSameEmail(String email) throws IOException {
        Request request = getRequestBuilder(String.format("/api/v1/driver/validation_email/%s", email))
                .get()
                .build();

        Response response = getHttpClient().newCall(request).execute();
        return response.isSuccessful();
    }

    public Boolean passwordRecovery(String email) throws JSONException, IOException {
        JSONObject object = new JSONObject();
        object.putOpt("email", email);
        // The redirect URL sent to the server is chosen by app profile number: 1, 2 and 3 each map
        // to a different portal page, and any other number sends an empty string.
        Integer App = AppPrefs.getAppProfileNumber();
        object.putOpt("redirect_url", App == 1 ? "https://my.portal.example/change-password/" :
                App == 2 ? "https://my-qa.portal.example/change-password/" :
                        App == 3 ? "https://my-staging.portal.example/change-password/" : "");

        RequestBody body = RequestBody.create(JSON, object.toString());

        Request request;
        request = getRequestBuilder("/api/v1/user/password/request-reset")
                .post(body)
                .build();

        Response response = getHttpClient().newCall(request).execute();
        ApiResponse<?> apiResponse = new ApiResponse<>(response);
        // A 2xx status with a success body gives TRUE. A body flagged as an error throws with the
        // HTTP code. Anything else, such as a non-2xx reply whose body is neither, gives FALSE.
        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return Boolean.TRUE;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }

        return Boolean.FALSE;
    }

    /**
     * Reactive form of applyAsDriver. The body is built and the request sent only when the Single
     * is subscribed, on the RxJava io scheduler. It emits the same Driver with ids filled in, or
     * an error holding a RequestException. Unlike the blocking version, it omits vehicle_id when
     * that id is zero or negative, and it accepts a null vehicle.
     */
    public Single<Driver> applyAsDriverRx(final Driver driver) {
        return Single
                .defer(new LoginTask<SingleSource<? extends Driver>>() {
                    @Override
                    public SingleSource<? extends Driver> call() throws JSONException, IOException {
                        JSONObject requestObject = new JSONObject();
                        JSONObject vehicleObject = new JSONObject();

                        // Only a positive id is sent. A value of 0 or less leaves vehicle_id out
                        // of the body.
                        if (driver.getVehicleId() != null && driver.getVehicleId() > 0) {
                            requestObject.putOpt("vehicle_id", driver.getVehicleId());
                        }
                        // Gender is always sent, and any driver not flagged as male is reported as
                        // female.
                        requestObject.putOpt("gender", driver.isMale() ? "male" : "female");
                        if (!TextUtils.isEmpty(driver.getFirstName())) {
                            requestObject.putOpt("first_name", driver.getFirstName());
                        }
                        if (!TextUtils.isEmpty(driver.getLastName())) {
                            requestObject.putOpt("last_name", driver.getLastName());
                        }
                        if (!TextUtils.isEmpty(driver.getEmail())) {
                            requestObject.putOpt("email", driver.getEmail());
                        }
                        if (!StringUtils.isEmpty(driver.getLogin())) {
                            requestObject.putOpt("login", driver.getLogin());
                        }
                        if (!TextUtils.isEmpty(driver.getPhone())) {
                            requestObject.putOpt("phone", driver.getPhone());
                        }
                        if (!TextUtils.isEmpty(driver.getPassword())) {
                            requestObject.putOpt("password", driver.getPassword());
                        }
                        if (!TextUtils.isEmpty(driver.getRtaCard())) {
                            requestObject.putOpt("rta_card", driver.getRtaCard());
                        }
                        if (!TextUtils.isEmpty(driver.getCompanyTradeLicense())) {
                            requestObject.putOpt("company_trade_license", driver.getCompanyTradeLicense());
                        }
                        if (driver.getBirthDate() != null) {
                            requestObject.putOpt("birth_date", DateUtils.formatIsoUtc(driver.getBirthDate()));
                        }
                        // putOpt skips null values, so each of these four image ids appears in the
                        // body only when it is set.
                        requestObject.putOpt("emirates_id_front_id", driver.getEmiratesIdFrontId());
                        requestObject.putOpt("emirates_id_back_id", driver.getEmiratesIdBackId());
                        requestObject.putOpt("license_image_id", driver.getLicenseImageId());
                        requestObject.putOpt("image_id", driver.getImageId());
                        // Push and SMS notifications are always requested as enabled.
                        requestObject.putOpt("push_status", Boolean.TRUE);
                        requestObject.putOpt("sms_status", Boolean.TRUE);

                        Vehicle vehicle = driver.getVehicle();
                        // With no vehicle, the vehicle key is still sent, holding an empty object.
                        if (vehicle != null) {
                            if (vehicle.getId() != null) {
                                vehicleObject.put("id", vehicle.getId());
                            }
                            if (!TextUtils.isEmpty(vehicle.getCarImage())) {
                                vehicleObject.put("car_image", vehicle.getCarImage());
                            }
                            if (vehicle.getModel() != null) {
                                vehicleObject.put("model", vehicle.getModel().toJSON());
                            }
                            if (vehicle.getMake() != null) {
                                vehicleObject.put("make", vehicle.getMake().toJSON());
                            }
                            if (vehicle.getBodyType() != null) {
                                vehicleObject.put("body_type", vehicle.getBodyType().toJSON());
                            }
                            if (!TextUtils.isEmpty(vehicle.getCargoCapacity())) {
                                vehicleObject.put("cargo_capacity", vehicle.getCargoCapacity());
                            }
                            if (!TextUtils.isEmpty(vehicle.getCarRegistrationCardImage())) {
                                vehicleObject.put("car_registration_card_image", vehicle.getCarRegistrationCardImage());
                            }
                            if (vehicle.getRegYear() != null) {
                                vehicleObject.put("reg_year", vehicle.getRegYear());
                            }
                            if (!TextUtils.isEmpty(vehicle.getPlateNumber())) {
                                vehicleObject.put("plate_number", vehicle.getPlateNumber());
                            }
                            if (vehicle.getSeatsAvailable() != null) {
                                vehicleObject.put("seats_available", vehicle.getSeatsAvailable());
                            }
                            if (vehicle.getNumberOfBags() != null) {
                                vehicleObject.putOpt("number_of_bags", vehicle.getNumberOfBags());
                            }
                            if (vehicle.getColor() != null) {
                                vehicleObject.putOpt("color", vehicle.getColor().toJSON());
                            }
                        }

                        requestObject.put("vehicle", vehicleObject);
                        requestObject.put("dispatchable", driver.isDispatchable());
                        requestObject.put("marketplace_id", AppPrefs.getOrFetchMarketplaceId());
                        if (driver.getLanguages() != null && !driver.getLanguages().isEmpty()) {
                            // Languages go out as one comma-separated string, so a list of en and
                            // ar becomes "en,ar". A null or empty list omits the key.
                            requestObject.putOpt("languages", StringUtils.join(driver.getLanguages(), ","));
                        }
                        Request.Builder request;

                        // A driver without an id is treated as new and POSTed to the register
                        // path. Otherwise the same body is PUT to the update path.
                        if (driver.getId() == null) {
                            request = getRequestBuilder(String.format("/api/v1/driver/register/%s", "shipox"));
                        } else {
                            request = getRequestBuilder("/api/v1/driver/update");
                        }

                        RequestBody requestBody = RequestBody.create(JSON, requestObject.toString());
                        Request requestPost = driver.getId() == null
                                ? request.post(requestBody).build()
                                : request.put(requestBody).build();

                        Response response = getHttpClient().newCall(requestPost).execute();
                        ApiResponse<?> apiResponse = new ApiResponse<>(response);

                        if (response.isSuccessful() && apiResponse.isSuccess()) {
                            JSONObject data = apiResponse.getData();
                            // Ids are copied back only if the reply contains driver_id. user_id is
                            // then read without a check, and getInt throws JSONException if it is
                            // absent.
                            if (data.has("driver_id")) {
                                driver.setDriverId(data.getLong("driver_id"));
                                driver.setId(data.getInt("user_id"));
                            }
                            return Single.just(driver);
                        } else if (apiResponse.isError()) {
                            return Single.error(new RequestException(apiResponse.getMessage(), response.code()));
                        }

                        return null;
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }


    /**
     * Blocking twin of applyAsDriverRx. It returns the updated Driver, throws RequestException on
     * an API error and returns null in any other case. Here vehicle_id is sent whenever it is
     * non-null, including 0. driver.getVehicle() must be non-null, because its fields are read
     * without a check.
     */
    public Driver applyAsDriver(final Driver driver) throws JSONException, IOException {
        JSONObject requestObject = new JSONObject();
        JSONObject vehicleObject = new JSONObject();

        if (driver.getVehicleId() != null) {
            requestObject.putOpt("vehicle_id", driver.getVehicleId());
        }
        requestObject.putOpt("gender", driver.isMale() ? "male" : "female");
        if (!TextUtils.isEmpty(driver.getFirstName())) {
            requestObject.putOpt("first_name", driver.getFirstName());
        }
        if (!TextUtils.isEmpty(driver.getLastName())) {
            requestObject.putOpt("last_name", driver.getLastName());
        }
        if (!TextUtils.isEmpty(driver.getEmail())) {
            requestObject.putOpt("email", driver.getEmail());
        }
        if (!StringUtils.isEmpty(driver.getLogin())) {
            requestObject.putOpt("login", driver.getLogin());
        }
        if (!TextUtils.isEmpty(driver.getPhone())) {
            requestObject.putOpt("phone", driver.getPhone());
        }
        if (!TextUtils.isEmpty(driver.getPassword())) {
            requestObject.putOpt("password", driver.getPassword());
        }
        if (!TextUtils.isEmpty(driver.getRtaCard())) {
            requestObject.putOpt("rta_card", driver.getRtaCard());
        }
        if (!TextUtils.isEmpty(driver.getCompanyTradeLicense())) {
            requestObject.putOpt("company_trade_license", driver.getCompanyTradeLicense());
        }
        if (driver.getBirthDate() != null) {
            requestObject.putOpt("birth_date", DateUtils.formatIsoUtc(driver.getBirthDate()));
        }
        requestObject.putOpt("emirates_id_front_id", driver.getEmiratesIdFrontId());
        requestObject.putOpt("emirates_id_back_id", driver.getEmiratesIdBackId());
        requestObject.putOpt("license_image_id", driver.getLicenseImageId());
        requestObject.putOpt("image_id", driver.getImageId());
        requestObject.putOpt("push_status", Boolean.TRUE);
        requestObject.putOpt("sms_status", Boolean.TRUE);

        Vehicle vehicle = driver.getVehicle();
        if (vehicle.getId() != null) {
            vehicleObject.put("id", vehicle.getId());
        }
        if (!TextUtils.isEmpty(vehicle.getCarImage())) {
            vehicleObject.put("car_image", vehicle.getCarImage());
        }
        if (vehicle.getModel() != null) {
            vehicleObject.put("model", vehicle.getModel().toJSON());
        }
        if (vehicle.getMake() != null) {
            vehicleObject.put("make", vehicle.getMake().toJSON());
        }
        if (vehicle.getBodyType() != null) {
            vehicleObject.put("body_type", vehicle.getBodyType().toJSON());
        }
        if (!TextUtils.isEmpty(vehicle.getCargoCapacity())) {
            vehicleObject.put("cargo_capacity", vehicle.getCargoCapacity());
        }
        if (!TextUtils.isEmpty(vehicle.getCarRegistrationCardImage())) {
            vehicleObject.put("car_registration_card_image", vehicle.getCarRegistrationCardImage());
        }
        if (vehicle.getRegYear() != null) {
            vehicleObject.put("reg_year", vehicle.getRegYear());
        }
        if (!TextUtils.isEmpty(vehicle.getPlateNumber())) {
            vehicleObject.put("plate_number", vehicle.getPlateNumber());
        }
        if (vehicle.getSeatsAvailable() != null) {
            vehicleObject.put("seats_available", vehicle.getSeatsAvailable());
        }
        if (vehicle.getNumberOfBags() != null) {
            vehicleObject.putOpt("number_of_bags", vehicle.getNumberOfBags());
        }
        if (vehicle.getColor() != null) {
            vehicleObject.putOpt("color", vehicle.getColor().toJSON());
        }

        requestObject.put("vehicle", vehicleObject);
        requestObject.put("dispatchable", driver.isDispatchable());
        requestObject.put("marketplace_id", AppPrefs.getOrFetchMarketplaceId());
        if (driver.getLanguages() != null && !driver.getLanguages().isEmpty())
            requestObject.putOpt("languages", StringUtils.join(driver.getLanguages(), ","));

        Request.Builder request;

        if (driver.getId() == null) {
            request = getRequestBuilder(String.format("/api/v1/driver/register/%s", "shipox"));
        } else {
            request = getRequestBuilder("/api/v1/driver/update");
        }

        RequestBody requestBody = RequestBody.create(JSON, requestObject.toString());
        Request requestPost = driver.getId() == null
                ? request.post(requestBody).build()
                : request.put(requestBody).build();

        // Runs synchronously on the caller's thread, so this method must not be called on the main
        // thread.
        Response response = getHttpClient().newCall(requestPost).execute();
        ApiResponse<?> apiResponse = new ApiResponse<>(response);

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONObject data = apiResponse.getData();
            if (data.has("driver_id")) {
                driver.setDriverId(data.getLong("driver_id"));
                driver.setId(data.getInt("user_id"));
            }
            return driver;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }

        return null;
    }

    /**
     * Returns before the server replies: enqueue hands the POST to OkHttp's dispatcher, and the
     * outcome goes only to callback. location must be non-null. A NaN or infinite coordinate or
     * angle makes put throw JSONException before anything is sent.
     */
    public void updateLocationAsync(Location location, float angle, Callback callback) throws JSONException {

        JSONObject obj = new JSONObject();

        obj.put("lat", location.getLatitude());
        obj.put("lon", location.getLongitude());
        obj.put("angle", angle);

        RequestBody body = RequestBody.create(JSON, obj.toString());

        final Request request = getRequestBuilder("/api/v1/driver/location")
                .post(body)
                .build();

        getHttpClient().newCall(request).enqueue(callback);
    }

    /**
     * Fetches reference entries as SelectItems parsed from data.list. The item's code is sent as
     * parent_code and its gparent code as gparent_code, each only when non-empty; with both empty,
     * no filter is sent. A reply that is neither success nor error yields an empty list, not null.
     */
    public List<SelectItem> getReferences(SelectItem selectItem) throws IOException, JSONException {
        Map<String, Object> params = new HashMap<>();

        if (!StringUtils.isEmpty(selectItem.getCode())) {
            params.put("parent_code", selectItem.getCode());
        }

        if (!StringUtils.isEmpty(selectItem.getGparentCode())) {
            params.put("gparent_code", selectItem.getGparentCode());
        }

        // One request of size 1000 is made, so entries beyond the first 1000 are not fetched.
        params.put("size", 1000);

        Request request = getRequestBuilder("/api/v1/references", params)
                .get()
                .build();

        Response response = getHttpClient().newCall(request).execute();
        ApiResponse<?> apiResponse = new ApiResponse<>(response);
        List<SelectItem> selectItems = new ArrayList<>();

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONArray array = apiResponse.getData().getJSONArray("list");
            int len = array.length();
            for (int i = 0; i < len; i++) {
                selectItems.add(new SelectItem(array.getJSONObject(i)));
            }
            return selectItems;
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }

        return selectItems;
    }

    /**
     * Asks whether the driver has an order in one of four in-progress statuses, and returns the
     * boolean carried in the response body. A reply that is neither success nor error gives false.
     */
    @Deprecated
    public boolean hasActiveOrders() throws JSONException, IOException {
        List<OrderStatus> statuses = new ArrayList<>();
        statuses.add(OrderStatus.ON_PICK_UP);
        statuses.add(OrderStatus.DISPATCHED);
        statuses.add(OrderStatus.ARRIVED_TO_DELIVERY_ADDRESS);
        statuses.add(OrderStatus.OUT_FOR_DELIVERY);

        String statusString = "";
        // Joins the status values with commas and no leading comma. The first value goes in bare
        // and each later one gets a "," prefix, so four values w, x, y, z give "w,x,y,z".
        for (OrderStatus status : statuses) {
            statusString += TextUtils.isEmpty(statusString)
                    ? status.getValue()
                    : "," + status.getValue();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("status", statusString);

        Request request = getRequestBuilder("/api/v1/driver/order/has_active", params)
                .get()
                .build();

        Response response = getHttpClient().newCall(request).execute();
        ApiResponse<?> apiResponse = new ApiResponse<>(response);

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            return apiResponse.getBoolean();
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }

        return false;
    }

    /**
     * Sends the device's constant id in the path and returns the AppVersion entries found in the
     * array body. A success with no array, or a failure not flagged as an error, gives an empty
     * list.
     */
    public List<AppVersion> checkVersion() throws IOException, JSONException {
        Long constantId = DeviceUtils.getConstantId();

        Request.Builder request = getRequestBuilder(String.format("/api/v1/check_version/driver_android/%s", constantId)).get();

        Response response = getHttpClient().newCall(request.get().build()).execute();
        ApiResponse<?> apiResponse = new ApiResponse<>(response);
        List<AppVersion> versions = new ArrayList<>();

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONArray dataArray = apiResponse.getJSONArray();

            if (dataArray != null) {
                int len = dataArray.length();
                for (int i = 0; i < len; i++) {
                    versions.add(new AppVersion(dataArray.getJSONObject(i)));
                }
            }
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }

        return versions;

    }

    /**
     * Posts the file as multipart form data, with the file name as the title and the content in
     * the uploadFile part. The part is typed as image or audio by the flag. Returns the server's
     * file record, or null when the reply is neither success nor error. isImage must be non-null
     * because it is unboxed.
     */
    public FileUploadData uploadFile(File file, Boolean isImage) throws IOException, JSONException {
        MediaType mediaType = isImage ? IMAGE_FILE : AUDIO_FILE;

        //file upload
        Request request = getRequestBuilder("/api/v1/file/upload")
                .post(new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("title", file.getName())
                        .addFormDataPart("uploadFile", file.getName(), RequestBody.create(mediaType, file))
                        .build())
                .addHeader("Accept", "*/*")
                .build();

        Response response = getHttpClient().newCall(request).execute();
        ApiResponse<?> apiResponse = new ApiResponse<>(response);

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONObject data = apiResponse.getData();
            return new FileUploadData(data);
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }

        return null;
    }

    /**
     * Audio-only upload to the same endpoint. It types the part as AUDIO_FILE_1, uses a fixed
     * title and adds explicit Accept, Content-Type and Content-Length headers. Its return and
     * throw behaviour match uploadFile.
     */
    public FileUploadData uploadAudioFile(File file) throws IOException, JSONException {
        //file upload
        MediaType mediaType = AUDIO_FILE_1;

        // Opens the file and reads at most its first 1024 bytes into buffer. Only the count of
        // bytes read is used afterwards, as the Content-Length header value.
        FileInputStream fileInputStream = new FileInputStream(file);
        int maxBufferSize = 1024;
        int bytesAvailable = fileInputStream.available();
        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
        byte[] buffer = new byte[bufferSize];
        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

        Request request = getRequestBuilder("/api/v1/file/upload")
                .post(new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("title", "Square Logo")
                        .addFormDataPart("uploadFile", file.getName(), RequestBody.create(mediaType, file))
                        .build())
                .addHeader("Accept", "*/*")
                .addHeader("Content-Type", "application/octect-stream")
                .addHeader("Content-Length", String.valueOf(bytesRead))
                .build();

        Response response = getHttpClient().newCall(request).execute();
        ApiResponse<?> apiResponse = new ApiResponse<>(response);

        if (response.isSuccessful() && apiResponse.isSuccess()) {
            JSONObject data = apiResponse.getData();
            return new FileUploadData(data);
        } else if (apiResponse.isError()) {
            throw new RequestException(apiResponse.getMessage(), response.code());
        }

        return null;
    }

    /**
     * Turns a recorded phone call into a CallLogItem, using the driver saved in preferences and
     * the last saved GPS fix, then sends it through createOrUpdateCallLog. No id is assigned here.
     */
    public Boolean createCallLog(PhoneRecord phoneCall) throws IOException, JSONException {
        // The saved driver must be non-null. Its phone fills both the caller number and the driver
        // phone.
        Driver driver = AppPrefs.getDriver();
        CallLogItem item = new CallLogItem();
        item.setCalledNumber(phoneCall.getNumber());
        item.setCallerNumber(driver.getPhone());
        item.setDriverId(driver.getDriverId());
        item.setDriverPhone(driver.getPhone());
        item.setDriverName(driver.getFirstName());
        // getDate() is treated as epoch milliseconds. logDate keeps the local-time text of
        // Date.toString(), while callLogDate keeps the Date itself, and only callLogDate is sent,
        // as log_date.
        Date date = new Date(phoneCall.getDate());
        item.setCallLogDate(new Date(phoneCall.getDate()));
        item.setLogDate(date.toString());
        item.setDuration(phoneCall.getDuration());
        item.setMemberName(phoneCall.getCallerName());
        item.setOrderId(phoneCall.getOrderId());
        Location loc = AppPrefs.getGpsLocation();
        // Without a saved fix, latitude and longitude stay unset on the item.
        if (loc != null) {
            item.setLatitude(loc.getLatitude());
            item.setLongitude(loc.getLongitude());
        }
        item.setRecordFileUrl(phoneCall.getFilePath());
        // The unique id is the called name followed by the number. A null name becomes the text
        // "null" through string concatenation.
        item.setUniqueId(phoneCall.getCalledName() + phoneCall.getNumber());


        item.setSourceType("driver_app");
        // A null or zero duration marks the call as "noanswer"; any other duration marks it as
        // "hangup".
        item.setLastAction(phoneCall.getDuration() == null || phoneCall.getDuration() == 0 ? "noanswer" : "hangup");
        item.setType(phoneCall.getCallDirection());

        return createOrUpdateCallLog(item);
    }

    /**
     * Sends the item to the call-logs endpoint and reports only whether the HTTP status was 2xx.
     * The body is never parsed, so an API-level error raises no RequestException here.
     */
    public Boolean createOrUpdateCallLog(CallLogItem item) throws JSONException, IOException {
        JSONObject requestObject = new JSONObject();
        // An id above zero selects an update: the id goes into the body and the request is a PUT.
        // A null or non-positive id gives a POST with no id key.
        if (item.getId() != null && item.getId() > 0) {
            requestObject.putOpt("id", item.getId());
        }

        requestObject.putOpt("called_number", item.getCalledNumber());
        requestObject.putOpt("caller_number", item.getCallerNumber());
        requestObject.putOpt("duration", item.getDuration());
        requestObject.putOpt("last_action", item.getLastAction());
        requestObject.putOpt("log_date", DateUtils.formatIsoUtc(item.getCallLogDate()));
        requestObject.putOpt("member_name", item.getMemberName());
        requestObject.putOpt("order_id", item.getOrderId());
        // pin and status are always sent as empty strings.
        requestObject.putOpt("pin", "");
        requestObject.putOpt("recorded_file", item.getRecordFileUrl());
        requestObject.putOpt("source_type", item.getSourceType());
        requestObject.putOpt("status", "");
        requestObject.putOpt("type", item.getType());
        requestObject.putOpt("unique_id", item.getUniqueId());
        requestObject.putOpt("lat", item.getLatitude());
        requestObject.putOpt("lng", item.getLongitude());


        // driver data
        JSONObject driver = new JSONObject();
        // The nested driver object sends the driver phone as both description and phone. Below it,
        // the driver name is repeated as caller_name and the member name as called_name.
        driver.putOpt("id", item.getDriverId());
        driver.putOpt("name", item.getDriverName());
        driver.putOpt("description", item.getDriverPhone());
        driver.putOpt("phone", item.getDriverPhone());


        requestObject.putOpt("driver", driver);
        requestObject.putOpt("caller_name", item.getDriverName());
        requestObject.putOpt("called_name", item.getMemberName());

        Request.Builder request = getRequestBuilder("/api/v1/call-logs");

        RequestBody requestBody = RequestBody.create(JSON, requestObject.toString());

        Request requestPost = item.getId() == null || item.getId() <= 0
                ? request.post(requestBody).build()
                : request.put(requestBody).build();

        Response response = getHttpClient().newCall(requestPost).execute();
        return response.isSuccessful();
    }


}
