package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Request body carrying the customer-admin-to-plugin-admin flag.
 */
@Getter
@Setter
@ToString
public class PluginAdminRequestBody implements Serializable {

    /**
     * Maps to the `customerAdminToPluginAdmin` parameter of the request body.
     */
    private Boolean customerAdminToPluginAdmin;
}
