package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * Which user fields a customer makes mandatory; stored as JSON in the customer options.
 */
@Getter
@Setter
public class DefaultRequiredFields implements DefaultUserFields {

    private static final long serialVersionUID = 1L;

    private Boolean firstName = Boolean.FALSE;
    private Boolean lastName = Boolean.FALSE;

    public static DefaultRequiredFields getDefaultValues() {
        DefaultRequiredFields fields = new DefaultRequiredFields();
        fields.setDefaultValues();
        return fields;
    }

    @Override
    public void setDefaultValues() {
        firstName = Boolean.FALSE;
        lastName = Boolean.FALSE;
    }
}
