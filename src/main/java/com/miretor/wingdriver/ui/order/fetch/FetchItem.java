/*
 * Holds one item of a fetch order and can build it from a JSON object. The JSON constructor reads
 * each key once. A field stays null when its key is missing or JSON null, except the two prices,
 * which fall back to 0.0, and paid, which falls back to false. Status and match type text become
 * enum constants through FetchItemStatus.get and MatchTypeEnum.get, which give a default for
 * unknown text instead of failing. The no-argument constructor and the setters fill the same
 * fields by hand, and every field type here is serializable, so a whole item can be written with
 * Java serialization.
 */
package com.miretor.wingdriver.ui.order.fetch;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchItem implements Serializable {

    public String actualImgUrl;
    /**
     * Both prices are primitives, so a missing or non-numeric actual_price or approx_price reads
     * as 0.0, not as absent.
     */
    public double actualPrice;
    public double approxPrice;
    public String itemDescription;
    public String message;
    public String itemName;

    /**
     * Null, not empty, when the JSON has no photos key or it is JSON null; an empty JSON array
     * gives an empty list.
     */
    public ArrayList<String> photos;
    public String shopName;
    public String actualDesc;
    public String actualName;
    /**
     * Boxed, so it is null on items made with the no-argument constructor until setId is called;
     * the JSON constructor always sets it.
     */
    public Integer id;

    public FetchItemStatus status;
    public MatchTypeEnum matchTypeEnum;
    /**
     * False after JSON parsing when paid is absent, but null on items made with the no-argument
     * constructor until setPaid is called.
     */
    public Boolean paid;

    public FetchItem() {
    }

    public String getActualDesc() {
        return this.actualDesc;
    }

    public String getActualImgUrl() {
        return this.actualImgUrl;
    }

    public String getActualName() {
        return this.actualName;
    }

    public double getActualPrice() {
        return this.actualPrice;
    }

    public double getApproxPrice() {
        return this.approxPrice;
    }

    public Integer getId() {
        return this.id;
    }

    public String getItemDescription() {
        return this.itemDescription;
    }

    public String getItemName() {
        return this.itemName;
    }

    public MatchTypeEnum getMatchTypeEnum() {
        return this.matchTypeEnum;
    }

    public String getMessage() {
        return this.message;
    }

    public Boolean getPaid() {
        return this.paid;
    }

    public ArrayList<String> getPhotos() {
        return this.photos;
    }

    public String getShopName() {
        return this.shopName;
    }

    public FetchItemStatus getStatus() {
        return this.status;
    }

    public void setActualDesc(String actualDesc) {
        this.actualDesc = actualDesc;
    }

    public void setActualImgUrl(String actualImgUrl) {
        this.actualImgUrl = actualImgUrl;
    }

    public void setActualName(String actualName) {
        this.actualName = actualName;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setApproxPrice(double approxPrice) {
        this.approxPrice = approxPrice;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMatchTypeEnum(MatchTypeEnum matchTypeEnum) {
        this.matchTypeEnum = matchTypeEnum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(FetchItemStatus status) {
        this.status = status;
    }

    /**
     * Throws JSONException when id is missing or not an integer, or when photos is present but not
     * an array.
     */
    public FetchItem(JSONObject json) throws JSONException {
        this.id = json.getInt("id");
        // isNull is true both for an absent key and for an explicit JSON null, so in either case
        // the field stays null and optString is not called.
        if (!json.isNull("actual_photo")) {
            this.actualImgUrl = json.optString("actual_photo");
        }
        this.actualPrice = json.optDouble("actual_price", 0.0d);
        this.approxPrice = json.optDouble("approx_price", 0.0d);
        if (!json.isNull("desc")) {
            this.itemDescription = json.optString("desc");
        }
        if (!json.isNull("message")) {
            this.message = json.optString("message");
        }
        if (!json.isNull("name")) {
            this.itemName = json.optString("name");
        }
        if (!json.isNull("photos")) {
            JSONArray photoArray = json.getJSONArray("photos");
            int length = photoArray.length();
            this.photos = new ArrayList<>();
            // Elements are copied in array order, and duplicates are kept.
            for (int i = 0; i < length; i++) {
                this.photos.add(photoArray.getString(i));
            }
        }
        if (!json.isNull("shop_name")) {
            this.shopName = json.optString("shop_name");
        }
        if (!json.isNull("actual_description")) {
            this.actualDesc = json.optString("actual_description");
        }
        if (!json.isNull("actual_name")) {
            this.actualName = json.optString("actual_name");
        }
        // An empty or unrecognised status string becomes CREATED, not null.
        if (!json.isNull("status")) {
            this.status = FetchItemStatus.get(json.optString("status"));
        }
        // Matching here is case-sensitive, and an unrecognised value becomes EXACT_ITEM.
        if (!json.isNull("match_type")) {
            this.matchTypeEnum = MatchTypeEnum.get(json.optString("match_type"));
        }
        this.paid = json.optBoolean("paid", false);
    }
}
