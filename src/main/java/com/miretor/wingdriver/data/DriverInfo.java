/*
 * Serializable holder for a driver's id, name, courier company and photo URL. It is filled either
 * by setters or from a JSON object.
 */
package com.miretor.wingdriver.data;

import java.io.Serializable;

import org.json.JSONObject;

public class DriverInfo implements Serializable {
    public Long id;
    public String drivername;
    public Long courierCompanyId;
    public String courierCompanyName;
    public String photoUrl;

    public Long getCourierCompanyId() {
        return courierCompanyId;
    }

    public String getCourierCompanyName() {
        return courierCompanyName;
    }

    public String getDrivername() {
        return drivername;
    }

    public Long getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setCourierCompanyId(Long courierCompanyId) {
        this.courierCompanyId = courierCompanyId;
    }

    public void setCourierCompanyName(String courierCompanyName) {
        this.courierCompanyName = courierCompanyName;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public DriverInfo() {
    }

    /**
     * Reads only id, name and photo, so the company fields stay null. optLong gives 0 and
     * optString gives "" for a missing key, so id and drivername are never null after this
     * constructor.
     */
    public DriverInfo(JSONObject response) {
        this.id = response.optLong("id");
        this.drivername = response.optString("name");
        // isNull is true for both a missing key and an explicit JSON null, and both cases store an
        // empty string.
        if (!response.isNull("photo")) {
            this.photoUrl = response.optString("photo");
        } else {
            this.photoUrl = "";
        }
    }


}
