/*
 * Wraps the driver-facing HTTP endpoints as RxJava Singles, each running one blocking OkHttp call
 * on the inherited httpClient. Every method builds its request through
 * WingService.getRequestBuilder, executes it synchronously inside Single.defer and reads the body
 * through ApiResponse. A result is emitted only when the HTTP status is successful and the wrapper
 * reports success. Otherwise it emits a RequestException carrying the server message and HTTP
 * code, or the thrown exception. Because of defer plus subscribeOn(newThread), nothing is sent
 * until subscription, each subscription sends a fresh request on its own new thread, and no state
 * is kept between calls.
 */
package com.miretor.wingdriver.data.client

import android.text.TextUtils
import app.util.AppPrefs
import com.miretor.wingdriver.data.ApiResponse
import com.miretor.wingdriver.data.FddsReport
import com.miretor.wingdriver.data.FileUploadData
import com.miretor.wingdriver.data.ListWrapper
import com.miretor.wingdriver.data.MarketPlaceItem
import com.miretor.wingdriver.data.OrdersWrapper
import com.miretor.wingdriver.data.ResponseItem
import com.miretor.wingdriver.data.TransferGroupResponse
import com.miretor.wingdriver.db.model.OrderItem
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

/**
 * Inherits httpClient from UserService, built from the client passed in, so all calls share that
 * client's configuration.
 */
class RxUserService(okHttpClient: OkHttpClient) : UserService(okHttpClient) {

    /**
     * Fetches the pending transfer groups, incoming or outgoing depending on income, and maps the
     * whole response object with Gson into TransferGroupResponse.
     */
    fun getTransferOrdersGroup(income: Boolean): Single<TransferGroupResponse> {
        // defer postpones the blocking execute() until subscription, and subscribeOn moves it off
        // the caller's thread, so subscribing from the UI thread does not block it.
        return Single.defer<TransferGroupResponse> {
            try {
                // A TreeMap hands the parameters to the builder sorted by key, here "incoming"
                // before "statuses".
                val params = TreeMap<String, Any>()
                params["incoming"] = income
                params["statuses"] = "pending"
                val request = WingService.getRequestBuilder("/api/v1/driver/order_transfers", params).get().build()
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                // Both checks are needed: an HTTP 200 whose body the wrapper does not mark as
                // success still ends as an error.
                if (response.isSuccessful && wrapper.isSuccess) {
                    // Gson works from the re-serialised jsonObject, so only fields present in that
                    // object reach TransferGroupResponse.
                    Single.just(Gson().fromJson(wrapper.jsonObject.toString(), TransferGroupResponse::class.java))
                } else {
                    // RequestException pairs the wrapper's message with the HTTP status so
                    // subscribers can tell server-side failures apart from exceptions.
                    Single.error<TransferGroupResponse>(RequestException(wrapper.message, response.code()))
                }
            } catch (e: Exception) {
                // Network failures, IO errors and parsing exceptions all end up here as the
                // Single's error rather than being thrown to the subscriber.
                Single.error<TransferGroupResponse>(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }

    /**
     * Asks the server for a URL to the attachment with the given id and emits the wrapper's string
     * value.
     */
    fun getImageUrlRx(imageId: Long): Single<String> {
        return Single.defer<String> {
            try {
                // %s formats the Long in decimal, so imageId 42 gives
                // "/api/v1/file/attachment-url/42".
                val endPoint = String.format("/api/v1/file/attachment-url/%s", imageId)
                val request = WingService.getRequestBuilder(endPoint).get().build()
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                if (response.isSuccessful && wrapper.isSuccess) {
                    Single.just(wrapper.string)
                } else {
                    Single.error<String>(RequestException(wrapper.message, response.code()))
                }
            } catch (e: Exception) {
                Single.error<String>(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }

    /**
     * Loads the orders belonging to one transfer group and emits the list nested in the response.
     */
    fun getTransferOrderItems(orderTransferId: Long): Single<ListWrapper<OrderItem>> {

        return Single.defer<ListWrapper<OrderItem>> {
            try {
                val endPoint = String.format("/api/v1/driver/order_transfer/%d/orders", orderTransferId)
                val request = WingService.getRequestBuilder(endPoint).get().build()
                val response = httpClient.newCall(request).execute()
                // This constructor is given OrdersWrapper's class, so the body is mapped to that
                // type and exposed as `object`, whose data field holds the list.
                val wrapper = ApiResponse(response, OrdersWrapper::class.java)
                if (response.isSuccessful && wrapper.isSuccess) {
                    Single.just(wrapper.`object`.data)
                } else {
                    Single.error<ListWrapper<OrderItem>>(RequestException(wrapper.message, response.code()))
                }
            } catch (e: Exception) {
                Single.error<ListWrapper<OrderItem>>(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }


    /**
     * Removes the given order ids from an existing transfer group with a PUT to update_items, on
     * behalf of the driver stored in AppPrefs.
     */
    fun removeOrderItems(targetDriverId: Long, groupId: Long, orders: List<Long>): Single<Any> {
        return Single.defer<Any> {
            try {
                val builder = WingService.getRequestBuilder("/api/v1/driver/order_transfer/update_items")
                val jsonObject = JSONObject()
                val driver = JSONObject()
                // The sending driver comes from AppPrefs, not from a parameter. putOpt skips null
                // values, so a null driverId leaves "id" out of the object.
                driver.putOpt("id", AppPrefs.getDriver().driverId)
                val targetDriver = JSONObject()
                targetDriver.putOpt("id", targetDriverId)
                // Order ids keep their list order. An empty list sends an empty array rather than
                // omitting the key.
                val array = JSONArray()
                for (order in orders) {
                    array.put(order)
                }
                jsonObject.putOpt("driver", driver)
                jsonObject.putOpt("target_driver", targetDriver)
                jsonObject.putOpt("remove_order_ids", array)

                // The group id sits at the top level, giving for example
                // {"driver":{"id":3},"target_driver":{"id":7},"remove_order_ids":[11,12],"id":5}.
                jsonObject.putOpt("id", groupId)

                // The body is sent as WingService.JSON with PUT, which updates the existing group
                // named by "id" instead of creating a new one.
                val request = builder.put(RequestBody.create(WingService.JSON, jsonObject.toString())).build()
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                if (response.isSuccessful && wrapper.isSuccess) {
                    // The emitted value is the wrapper's string, which callers receive as Any.
                    Single.just(wrapper.string)
                } else {
                    Single.error<Any>(RequestException(wrapper.message, response.code()))

                }

            } catch (e: Exception) {
                Single.error<Any>(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }

    /**
     * Loads the public list of supported countries and turns each JSON element into a
     * MarketPlaceItem.
     */
    fun getCountryRx(): Single<ArrayList<MarketPlaceItem>?> {

        // There is no try block here. An exception thrown inside the defer supplier is still
        // delivered to the subscriber as an error by RxJava.
        return Single.defer<ArrayList<MarketPlaceItem>?> {
            val request = WingService.getRequestBuilder("/api/v1/public/supported_countries").get().build()
            val response = httpClient.newCall(request).execute()
            val wrapper = ApiResponse<ResponseItem>(response)
            if (response.isSuccessful && wrapper.isSuccess) {

                val mainObj = wrapper.jsonArray
                val array = ArrayList<MarketPlaceItem>()
                // The !! throws if the wrapper has no array. For an array of 3 objects, the loop
                // builds 3 items in server order.
                for (i in 0 until mainObj!!.length()) {
                    array.add(MarketPlaceItem(mainObj.getJSONObject(i)))
                }

                Single.just(array)
            } else if (wrapper.isError) {
                Single.error<ArrayList<MarketPlaceItem>>(RequestException(wrapper.message, response.code()))
            } else {
                // Reached when the request did not succeed and the wrapper reports no error
                // either.
                null
            }
        }.subscribeOn(Schedulers.newThread())
    }

    /**
     * Mirrors removeOrderItems, but lists the ids under "add_order_ids" so the same update_items
     * endpoint adds them to group groupId.
     */
    fun addOrderItems(targetDriverId: Long, groupId: Long, orders: List<Long>): Single<Any> {

        return Single.defer<Any> {
            try {
                val builder = WingService.getRequestBuilder("/api/v1/driver/order_transfer/update_items")
                val jsonObject = JSONObject()
                val driver = JSONObject()
                driver.putOpt("id", AppPrefs.getDriver().driverId)
                val targetDriver = JSONObject()
                targetDriver.putOpt("id", targetDriverId)
                val array = JSONArray()
                for (order in orders) {
                    array.put(order)
                }
                jsonObject.putOpt("driver", driver)
                jsonObject.putOpt("target_driver", targetDriver)
                // This key is the only body difference from removeOrderItems, and it selects which
                // operation the endpoint performs.
                jsonObject.putOpt("add_order_ids", array)

                jsonObject.putOpt("id", groupId)

                val request = builder.put(RequestBody.create(WingService.JSON, jsonObject.toString())).build()
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                if (response.isSuccessful && wrapper.isSuccess) {
                    Single.just(wrapper.string)
                } else {
                    Single.error<Any>(RequestException(wrapper.message, response.code()))

                }

            } catch (e: Exception) {
                Single.error<Any>(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }

    /**
     * Creates a new transfer of the given orders to another driver with a POST. The body has no
     * group "id" because the group does not exist yet.
     */
    fun transferOrderToDriver(targetDriverId: Long, orders: List<Long>): Single<Any> {
        return Single.defer<Any> {
            try {
                val builder = WingService.getRequestBuilder("/api/v1/driver/order_transfer")
                val jsonObject = JSONObject()
                val driver = JSONObject()
                driver.putOpt("id", AppPrefs.getDriver().driverId)
                val targetDriver = JSONObject()
                targetDriver.putOpt("id", targetDriverId)
                val array = JSONArray()
                for (order in orders) {
                    array.put(order)
                }
                jsonObject.putOpt("driver", driver)
                jsonObject.putOpt("target_driver", targetDriver)
                // The create request names the orders "order_ids", unlike the add and remove keys
                // used by update_items.
                jsonObject.putOpt("order_ids", array)
                // POST on order_transfer creates the group, while the status methods below send
                // PUT to the same path.
                val request = builder.post(RequestBody.create(WingService.JSON, jsonObject.toString())).build()
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                if (response.isSuccessful && wrapper.isSuccess) {
                    Single.just(wrapper.string)
                } else {
                    Single.error<Any>(RequestException(wrapper.message, response.code()))

                }

            } catch (e: Exception) {
                Single.error<Any>(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }


    /**
     * Marks transfer group groupId as accepted with a PUT to order_transfer. The body carries the
     * driver, the target driver, the status and the group id.
     */
    fun acceptOrders(targetDriverId: Long, groupId: Long, orders: List<Long>): Single<Any> {
        return Single.defer<Any> {
            try {
                val builder = WingService.getRequestBuilder("/api/v1/driver/order_transfer")
                val jsonObject = JSONObject()
                val driver = JSONObject()
                driver.putOpt("id", AppPrefs.getDriver().driverId)
                val targetDriver = JSONObject()
                targetDriver.putOpt("id", targetDriverId)
                val array = JSONArray()
                for (order in orders) {
                    array.put(order)
                }
                jsonObject.putOpt("driver", driver)
                jsonObject.putOpt("target_driver", targetDriver)
                // The status string is the only field that differs between acceptOrders,
                // cancelOrders and rejectOrders.
                jsonObject.putOpt("status", "accepted")

                jsonObject.putOpt("id", groupId)

                val request = builder.put(RequestBody.create(WingService.JSON, jsonObject.toString())).build()
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                if (response.isSuccessful && wrapper.isSuccess) {
                    Single.just(wrapper.string)
                } else {
                    Single.error<Any>(RequestException(wrapper.message, response.code()))

                }

            } catch (e: Exception) {
                Single.error<Any>(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }

    /**
     * Same PUT as acceptOrders, with status "cancelled" for group groupId.
     */
    fun cancelOrders(targetDriverId: Long, groupId: Long, orders: List<Long>): Single<Any> {
        return Single.defer<Any> {
            try {
                val builder = WingService.getRequestBuilder("/api/v1/driver/order_transfer")
                val jsonObject = JSONObject()
                val driver = JSONObject()
                driver.putOpt("id", AppPrefs.getDriver().driverId)
                val targetDriver = JSONObject()
                targetDriver.putOpt("id", targetDriverId)
                val array = JSONArray()
                for (order in orders) {
                    array.put(order)
                }
                jsonObject.putOpt("driver", driver)
                jsonObject.putOpt("target_driver", targetDriver)
                jsonObject.putOpt("status", "cancelled")

                jsonObject.putOpt("id", groupId)

                val request = builder.put(RequestBody.create(WingService.JSON, jsonObject.toString())).build()
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                if (response.isSuccessful && wrapper.isSuccess) {
                    Single.just(wrapper.string)
                } else {
                    Single.error<Any>(RequestException(wrapper.message, response.code()))

                }

            } catch (e: Exception) {
                Single.error<Any>(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }

    /**
     * Same PUT as acceptOrders, with status "rejected" for group groupId.
     */
    fun rejectOrders(targetDriverId: Long, groupId: Long, orders: List<Long>): Single<Any> {
        return Single.defer<Any> {
            try {
                val builder = WingService.getRequestBuilder("/api/v1/driver/order_transfer")
                val jsonObject = JSONObject()
                val driver = JSONObject()
                driver.putOpt("id", AppPrefs.getDriver().driverId)
                val targetDriver = JSONObject()
                targetDriver.putOpt("id", targetDriverId)
                val array = JSONArray()
                for (order in orders) {
                    array.put(order)
                }
                jsonObject.putOpt("driver", driver)
                jsonObject.putOpt("target_driver", targetDriver)
                jsonObject.putOpt("status", "rejected")

                jsonObject.putOpt("id", groupId)

                val request = builder.put(RequestBody.create(WingService.JSON, jsonObject.toString())).build()
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                if (response.isSuccessful && wrapper.isSuccess) {
                    Single.just(wrapper.string)
                } else {
                    Single.error<Any>(RequestException(wrapper.message, response.code()))

                }

            } catch (e: Exception) {
                Single.error<Any>(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }

    /**
     * Changes the account password. Unlike the other methods it checks only the HTTP status and
     * emits true on success.
     */
    fun changePassword(password: String, newPassword: String): Single<Boolean> {

        return Single.defer<Boolean> {
            try {
                val json = JSONObject()
                json.putOpt("password", newPassword)
                // The new password goes under "password" and the old one under "current_password";
                // swapping them would send the wrong values.
                json.putOpt("current_password", password)

                val builder = WingService.getRequestBuilder("/api/v1/account/change_password")
                val body = RequestBody.create(WingService.JSON, json.toString())
                val request = builder.post(body).build()

                val call = httpClient.newCall(request)
                val response = call.execute()
                // ApiResponse is not used here, so any 2xx counts as success whatever the body
                // contains.
                if (response.isSuccessful) {
                    Single.just(true)
                } else {
                    // The raw body is read directly. A missing body throws from !!, and a body
                    // that is not JSON makes JSONObject throw; both are caught below and emitted
                    // as errors.
                    val bodyResponse = response.body()!!
                    val str = bodyResponse.string()
                    // An empty body yields a generic "Bad request" message together with the HTTP
                    // code.
                    if (TextUtils.isEmpty(str)) {
                        Single.error<Boolean>(RequestException("Bad request", response.code()))
                    } else {
                        val obj = JSONObject(str)
                        // optString returns an empty string when "message" is absent, so the
                        // exception can carry an empty message.
                        Single.error<Boolean>(RequestException(obj.optString("message"), response.code()))
                    }
                }
            } catch (e: Exception) {
                Single.error<Boolean>(e)
            }

        }
                .subscribeOn(Schedulers.newThread())
    }

    /**
     * Uploads a local file as a multipart form and emits FileUploadData built from the wrapper's
     * data.
     */
    fun uploadFile(file: File, isImageFile: Boolean): Single<FileUploadData?> {
        return Single.defer<FileUploadData?> {
            val builder = WingService.getRequestBuilder("/api/v1/file/upload")
            // The form gets a "title" part holding the file name ahead of the file part itself.
            val multipartBodyBuilder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("title", file.name)
            // The media type is chosen by the flag: IMAGE_FILE when isImageFile is true,
            // AUDIO_FILE otherwise. The file is streamed from disk by RequestBody.
            val formData: RequestBody = if (isImageFile) RequestBody.create(WingService.IMAGE_FILE, file)
            else RequestBody.create(WingService.AUDIO_FILE, file)
            // The file part is named "uploadFile" and reuses the file name, and the Accept header
            // allows any response type.
            val request = builder.post(multipartBodyBuilder.addFormDataPart("uploadFile", file.name, formData).build())
                    .addHeader("Accept", "*/*")
                    .build()
            val response = httpClient.newCall(request).execute()

            val wrapper = ApiResponse<ResponseItem>(response)
            if (response.isSuccessful && wrapper.isSuccess) {
                Single.just<FileUploadData>(FileUploadData(wrapper.data))
            } else if (wrapper.isError) {
                Single.error<FileUploadData?>(RequestException(wrapper.message, response.code()))
            } else null
        }.subscribeOn(Schedulers.newThread())

    }


    /**
     * Fetches the driver's dashboard report for a time range and fills extra fields from nested
     * parts of the response.
     */
    fun getDriverFddReport(fromDateTime: String, toDateTime: String): Single<FddsReport?> {
        return Single.defer<FddsReport?> {
            // HashMap does not order its keys, unlike the TreeMap used elsewhere. The two
            // date-time strings are passed through unchanged.
            val params = HashMap<String, Any>()
            params["from_date_time"] = fromDateTime
            params["to_date_time"] = toDateTime
            // The request is built before the try, so a failure here reaches the subscriber
            // through defer rather than the catch below.
            val request = WingService.getRequestBuilder("/api/v1/dashboard/driver/report", params).get().build()
            try {
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                if (response.isSuccessful && wrapper.isSuccess) {
                    // Starts from an empty report so that a response without data still emits a
                    // report object.
                    var report = FddsReport()
                    if (wrapper.data != null)
                        report = FddsReport(wrapper.data)
                    // optJSONObject returns null when the key is missing or not an object, which
                    // makes pendingCOD optional. A present object lacking "total" throws and is
                    // caught.
                    if (wrapper.jsonObject.optJSONObject("dashboard_cod_report_dto") != null)
                        report.pendingCOD = wrapper.jsonObject.getJSONObject("dashboard_cod_report_dto").getInt("total")
                    // has() guards getDouble, so a missing "hours" leaves the report's default
                    // value in place.
                    if (wrapper.jsonObject.has("hours")) {
                        report.hours = wrapper.jsonObject.getDouble("hours")
                    }
                    Single.just(report)
                } else if (wrapper.isError) {
                    Single.error<FddsReport?>(RequestException(wrapper.message, response.code()))
                } else null
            } catch (e: Exception) {
                Single.error<FddsReport>(e)
            }
        }
                .subscribeOn(Schedulers.newThread())
    }

    /**
     * Reads the driver's customer-feedback score, taken from the first element of the returned
     * array.
     */
    fun getDriverScoreReport(driverId: Long?): Single<Int> {
        return Single.defer<Int> {
            try {
                val params = TreeMap<String, Any>()
                // A null driverId throws at !!, and the catch turns that into the Single's error
                // before any request is made.
                params["driverId"] = driverId!!
                params["ratingType"] = "CUSTOMER_FEEDBACK"
                // Passes 100 as the limit_weeks parameter, alongside the fixed rating type.
                params["limit_weeks"] = 100
                val request = WingService.getRequestBuilder("/api/v1/dashboard/driver/driver_score_solr", params).get().build()
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                if (response.isSuccessful && wrapper.isSuccess) {
                    // A missing or empty array yields 0. Otherwise "score" of element 0 is read,
                    // so [{"score":87},...] emits 87.
                    if (wrapper.jsonArray != null && wrapper.jsonArray!!.length() > 0) {
                        Single.just(wrapper.jsonArray!!.getJSONObject(0).getInt("score"))
                    } else {
                        Single.just(0)
                    }

                } else if (wrapper.isError) {
                    Single.error<Int>(RequestException(wrapper.message, response.code()))
                } else {
                    null
                }
            } catch (e: Exception) {
                Single.error<Int>(e)
            }
        }
                .subscribeOn(Schedulers.newThread())
    }

    /**
     * Reads two overall figures and re-keys them into a map with the names successRate and
     * totalShipment.
     */
    fun getDriverOverallReport(): Single<Map<String, Int>> {
        return Single.defer<Map<String, Int>> {
            try {
                // The parameter map is empty, so the GET carries no parameters.
                val params = HashMap<String, Any>()
                val request = WingService.getRequestBuilder("/api/v1/dashboard/driver/over_all_report", params).get().build()
                val response = httpClient.newCall(request).execute()
                val wrapper = ApiResponse<ResponseItem>(response)
                if (response.isSuccessful && wrapper.isSuccess) {
                    val jsonObject = wrapper.jsonObject
                    val map = HashMap<String, Int>()
                    // getInt throws if either field is missing or not numeric; the catch then
                    // emits that exception instead of a partial map.
                    map["successRate"] = jsonObject.getInt("over_all_success_rate")
                    map["totalShipment"] = jsonObject.getInt("total_shipment_delivered")
                    Single.just<Map<String, Int>>(map)
                } else if (wrapper.isError) {
                    Single.error<Map<String, Int>>(RequestException(wrapper.message, response.code()))
                } else {
                    null
                }
            } catch (e: Exception) {
                Single.error<Map<String, Int>>(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }

}
