/*
 * Carries an active-usage licensing check: the check type plus the user id and email it concerns.
 * It can be built from explicit values or from a @Licensing annotation.
 */
package com.lanvirio.licensingfilter.dto;

import com.lanvirio.licensingfilter.config.Licensing;

public class ActiveUsageCheckRequest implements LicensingCheckRequest {
    String type;
    Long userId;
    String userEmail;

    @Override
    public String getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public ActiveUsageCheckRequest(String type, Long userId, String userEmail) {
        this.type = type;
        this.userId = userId;
        this.userEmail = userEmail;
    }

    /**
     * Only the type is copied from the annotation, so userId and userEmail stay null until their
     * setters are called.
     */
    public ActiveUsageCheckRequest(Licensing licensing) {
        this.type = licensing.type();
    }

}
