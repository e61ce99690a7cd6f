package com.lanvirio.mobileauth.otp.idp.sso.mobileapp;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class MobileAppRequest {
}
