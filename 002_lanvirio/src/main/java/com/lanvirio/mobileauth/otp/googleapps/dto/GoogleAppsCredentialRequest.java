package com.lanvirio.mobileauth.otp.googleapps.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class GoogleAppsCredentialRequest {
}
