package com.lanvirio.mobileauth.otp.provisioning.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SyncUserToAppResponse {
}
