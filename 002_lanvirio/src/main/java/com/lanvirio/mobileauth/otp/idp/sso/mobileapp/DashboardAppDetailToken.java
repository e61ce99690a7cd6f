package com.lanvirio.mobileauth.otp.idp.sso.mobileapp;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * An app on the user's dashboard, as sent to the mobile app.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
public class DashboardAppDetailToken implements Serializable {
    private Long appId;
    private String appName;
    private String applicationProviderName;
    private String appUrl;
    private List<AppIdUsernameToken> appIdUsernameList;
}
