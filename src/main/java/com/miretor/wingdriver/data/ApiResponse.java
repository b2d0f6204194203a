/*
 * Wraps an OkHttp Response as a status, message, code and data payload, reading the body once and
 * closing the response whether parsing succeeds or throws. One constructor parses the body with
 * org.json into raw data fields. The other maps it with Gson into a typed ResponseItem and takes
 * the status from that item. Both throw RequestException for 401 and 500 before reading anything,
 * and when the body yields no status, HTTP success chooses between SUCCESS and ERROR. The is*
 * helpers treat a null status as error, fail and unknown, but never as success.
 */
package com.miretor.wingdriver.data;

import android.text.TextUtils;

import com.miretor.wingdriver.data.client.RequestException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import app.core.common.data.json.GsonProvider;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ApiResponse<T extends ResponseItem> {
    public ApiResponse.Status status;
    public JSONObject data;
    public Object dataObject;
    public String message;
    public String code;
    public T object;

    /**
     * A JSONException from a malformed, non-empty body propagates to the caller after the finally
     * block has closed the response.
     */
    public ApiResponse(Response response) throws JSONException, IOException {
        // 401 and 500 throw before the body is read. The finally block below is not reached, so
        // the response is closed here first.
        if (response.code() == 401 || response.code() == 500) response.close();
        if (response.code() == 401) {
            throw new RequestException("You need to be authorized", 401);
        }
        if (response.code() == 500) {
            throw new RequestException("Internal server error", 500);
        }

        try {
            JSONObject e = null;
            // string() consumes the body, so it can be read only once. An empty body leaves every
            // field null except status.
            String jsonData = response.body().string();
            if (jsonData.length() > 0) {
                e = new JSONObject(jsonData);
                // An object with neither status nor data is not treated as an envelope. For
                // example, {"error":"x"} leaves status null, so the HTTP code decides it, and
                // message stays null.
                if (e.isNull("status") && e.isNull("data")) {
                    e = null;
                }
                if (e != null) {
                    // optString gives "" for a missing key, and fromString maps that or any
                    // unknown text to UNKNOWN, so status is never null once an envelope is found.
                    status = ApiResponse.Status.fromString(e.optString("status"));
                    dataObject = e.opt("data");
                    // data is filled only for object payloads. Arrays and primitives stay in
                    // dataObject for getJSONArray, getString and getBoolean.
                    if(dataObject instanceof JSONObject){
                        data = e.getJSONObject("data");
                    }

                    code = e.optString("code");
                    message = e.optString("message");
                    // Any envelope without a message gets "Bad Request", even one whose status is
                    // success.
                    if(TextUtils.isEmpty(message)){
                        message = "Bad Request";
                    }
                }
            }
            if (status == null ) {
                status = response.isSuccessful()?ApiResponse.Status.SUCCESS: ApiResponse.Status.ERROR;
            }
        } finally {
            try {
                response.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Unlike the org.json constructor, this one catches read and syntax errors and sets status to
     * ERROR instead of propagating them. Only the 401 and 500 cases still throw.
     */
    public ApiResponse(Response response, Class<T> typeClazz) throws IOException {
        if (response.code() == 401 || response.code() == 500) response.close();
        if (response.code() == 401) {
            throw new RequestException("You need to be authorized", 401);
        }
        if (response.code() == 500) {
            throw new RequestException("Internal server error", 500);
        }
        status = response.isSuccessful() ? Status.SUCCESS : Status.ERROR;
        try {
            String jsonData = response.body().string();
            Gson gson = GsonProvider.gson;
            try {
                object = gson.fromJson(jsonData, typeClazz);
                Timber.d(jsonData);
                // Gson returns null for an empty body, so object can be null here. When present,
                // the item's own status wins, and a null status falls back to the HTTP result just
                // below.
                if(this.object!=null){
                    status = this.object.getStatus();
                }

                if (status == null) {
                    status = response.isSuccessful() ? Status.SUCCESS : Status.ERROR;
                }

            }catch (JsonSyntaxException e){
                e.printStackTrace();
                status = Status.ERROR;
            }
        } catch (IOException e) {
            e.printStackTrace();
            status = Status.ERROR;
        }finally {
            try {
                response.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public Boolean getBoolean() {
        return JSON.toBoolean(dataObject);
    }

    public String getString() {
        return JSON.toString(dataObject);
    }

    public String getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * Returns null unless the payload is a JSON array. The Gson constructor never sets dataObject,
     * so after it this is always null.
     */
    public JSONArray getJSONArray() {
        if(dataObject instanceof JSONArray){
            return (JSONArray) dataObject;
        } else return null;
    }

    /**
     * When dataObject is a JSONObject, this copies it into data and overwrites anything passed to
     * setData. Otherwise it returns data unchanged.
     */
    public JSONObject getJSONObject() {
        if(dataObject instanceof JSONObject){
            data = (JSONObject) dataObject;
        }
        return data;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * A null status counts as error, fail and unknown at once, so these checks can all be true
     * together; only isSuccess requires a set status.
     */
    public boolean isError() {
        return this.status==null||this.status.isError();
    }

    public boolean isFail() {
        return this.status==null||this.status.isFail();
    }

    public boolean isSuccess() {
        return this.status!=null&&this.status.isSuccess();
    }

    public boolean isUnknown() {
        return this.status==null||this.status.isUnknown();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public enum Status {
        @SerializedName("success") SUCCESS("success"),
        @SerializedName("fail") FAIL("fail"),
        @SerializedName("error") ERROR("error"),
        @SerializedName("unknown") UNKNOWN("unknown");

        public final String value;

        Status(String value) {
            this.value = value;
        }

        /**
         * Matches case-insensitively and never returns null. For example, "SUCCESS" gives SUCCESS,
         * while "ok" or null gives UNKNOWN.
         */
        public static Status fromString(String text) {
            if (text != null) {
                for (Status s : Status.values()) {
                    if (text.equalsIgnoreCase(s.value)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        public String getValue() {
            return value;
        }

        public boolean isError() {
            return this.equals(ERROR);
        }

        public boolean isFail() {
            return this.equals(FAIL);
        }

        public boolean isSuccess() {
            return this.equals(SUCCESS);
        }

        public boolean isUnknown() {
            return this.equals(UNKNOWN);
        }
    }
}
