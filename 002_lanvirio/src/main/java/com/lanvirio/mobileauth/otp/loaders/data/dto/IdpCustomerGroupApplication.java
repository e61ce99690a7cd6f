package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An application group shown to an end user, with the applications it holds.
 */
@Getter
@Setter
public class IdpCustomerGroupApplication {
    private Long groupId;
    private String groupName;
    private String imagePath;
    private Boolean openInMultiTab;
    private String redirectUrl;
    private List<IdpCustomerSamlApplication> groupApplications;
    private List<IdpCustomerApplications> formPostApplications;
    private List<IdpCustomerApplications> allApplications;
}
