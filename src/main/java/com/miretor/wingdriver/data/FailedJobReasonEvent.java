/*
 * Mutable carrier for a list of job status DTOs, an optional signature and three Boolean flags,
 * each set and read through plain accessors.
 */
package com.miretor.wingdriver.data;

import java.util.ArrayList;

public class FailedJobReasonEvent {
    /**
     * Starts as an empty list, but setLists stores the caller's reference as is, which may be
     * null.
     */
    public ArrayList<OrderJobStatusDTO> lists = new ArrayList<>();
    /**
     * The flags are boxed and start null, so unboxing an unset flag in a condition throws
     * NullPointerException.
     */
    public Boolean isPickup;
    public Boolean isFromCompletedPage;
    public Boolean hasFailed;

    public OrderSignatureDTO signatureDTO;

    public Boolean getHasFailed() {
        return hasFailed;
    }

    public Boolean isFromCompletedPage() {
        return isFromCompletedPage;
    }

    public Boolean isPickup() {
        return isPickup;
    }


    public ArrayList<OrderJobStatusDTO> getLists() {
        return lists;
    }

    public OrderSignatureDTO getSignatureDTO() {
        return signatureDTO;
    }

    public void setFromCompletedPage(Boolean fromCompletedPage) {
        isFromCompletedPage = fromCompletedPage;
    }

    public void setHasFailed(Boolean hasFailed) {
        this.hasFailed = hasFailed;
    }

    public void setLists(ArrayList<OrderJobStatusDTO> lists) {
        this.lists = lists;
    }

    public void setPickup(Boolean pickup) {
        isPickup = pickup;
    }

    public void setSignatureDTO(OrderSignatureDTO signatureDTO) {
        this.signatureDTO = signatureDTO;
    }
}
