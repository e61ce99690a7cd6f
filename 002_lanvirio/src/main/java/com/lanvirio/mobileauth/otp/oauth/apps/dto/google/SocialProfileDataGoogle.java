package com.lanvirio.mobileauth.otp.oauth.apps.dto.google;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SocialProfileDataGoogle {
}
