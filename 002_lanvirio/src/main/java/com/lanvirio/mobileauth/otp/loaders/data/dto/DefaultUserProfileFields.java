package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * Which user fields a customer shows on the end user's profile; stored as JSON in the customer options.
 */
@Getter
@Setter
public class DefaultUserProfileFields implements DefaultUserFields {

    private static final long serialVersionUID = 1L;

    private Boolean firstName = Boolean.TRUE;
    private Boolean lastName = Boolean.TRUE;
    private Boolean email = Boolean.TRUE;
    private Boolean phone = Boolean.TRUE;

    public static DefaultUserProfileFields getDefaultValues() {
        DefaultUserProfileFields fields = new DefaultUserProfileFields();
        fields.setDefaultValues();
        return fields;
    }

    @Override
    public void setDefaultValues() {
        firstName = Boolean.TRUE;
        lastName = Boolean.TRUE;
        email = Boolean.TRUE;
        phone = Boolean.TRUE;
    }
}
