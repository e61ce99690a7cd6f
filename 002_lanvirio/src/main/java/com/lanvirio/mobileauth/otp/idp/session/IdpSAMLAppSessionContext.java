package com.lanvirio.mobileauth.otp.idp.session;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class IdpSAMLAppSessionContext {
}
