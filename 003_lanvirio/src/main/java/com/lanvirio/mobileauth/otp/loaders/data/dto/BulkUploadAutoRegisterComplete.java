/*
 * Pairs a completion flag with the end users from a bulk auto-registration. The list is stored and
 * returned as given, without copying.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;
import java.util.List;

public class BulkUploadAutoRegisterComplete implements Serializable {
    private Boolean isComplete;
    private List<BulkUploadEndUser> endUserList;

    public BulkUploadAutoRegisterComplete(Boolean isComplete, List<BulkUploadEndUser> endUserList) {
        this.isComplete = isComplete;
        this.endUserList = endUserList;
    }

    /**
     * The accessors are named getComplete and setComplete, so bean tools see a property named
     * complete, not isComplete.
     */
    public Boolean getComplete() {
        return isComplete;
    }

    public void setComplete(Boolean complete) {
        isComplete = complete;
    }

    public List<BulkUploadEndUser> getEndUserList() {
        return endUserList;
    }

    public void setEndUserList(List<BulkUploadEndUser> endUserList) {
        this.endUserList = endUserList;
    }

    /**
     * The list text relies on each BulkUploadEndUser's own toString.
     */
    @Override
    public String toString() {
        return "BulkUploadAutoRegisterComplete{" +
                "isComplete=" + isComplete +
                ", endUserList=" + endUserList +
                '}';
    }
}
