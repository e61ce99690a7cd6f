/*
 * Returns a customer's stored page-rebranding preferences together with its signup fields; Lombok
 * supplies the accessors and a no-argument constructor that leaves both fields null.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserSignupFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class BrandingResponse implements Serializable {

    private CustomerPagesRebrandingPreferences branding;
    private DefaultUserSignupFields userSignupFields;
}
