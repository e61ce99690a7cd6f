package com.lanvirio.mobileauth.otp.atlassian.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class AtlassianCredentialRequest {
}
