/*
 * Top-level inline hook body: user data plus the application context, both settable by builder or
 * setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto.hook;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class InlineHookRequest {
    private HookData data;
    private Context context;
}
