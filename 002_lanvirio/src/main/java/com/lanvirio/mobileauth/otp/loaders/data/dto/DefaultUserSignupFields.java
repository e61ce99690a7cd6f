package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * Which fields a customer's sign-up page asks for; stored as JSON in the customer options.
 * By default a user signs up with an email and a password.
 */
@Getter
@Setter
public class DefaultUserSignupFields implements DefaultUserFields {

    private static final long serialVersionUID = 1L;

    private Boolean email = Boolean.TRUE;
    private Boolean userName = Boolean.FALSE;
    private Boolean password = Boolean.TRUE;
    private Boolean passwordIfExternalIdp = Boolean.FALSE;
    private Boolean phone = Boolean.FALSE;
    private Boolean firstNameAndLastName = Boolean.FALSE;
    private Boolean groups = Boolean.FALSE;

    public static DefaultUserSignupFields getDefaultValues() {
        DefaultUserSignupFields fields = new DefaultUserSignupFields();
        fields.setDefaultValues();
        return fields;
    }

    @Override
    public void setDefaultValues() {
        email = Boolean.TRUE;
        userName = Boolean.FALSE;
        password = Boolean.TRUE;
        passwordIfExternalIdp = Boolean.FALSE;
        phone = Boolean.FALSE;
        firstNameAndLastName = Boolean.FALSE;
        groups = Boolean.FALSE;
    }
}
