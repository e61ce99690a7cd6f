/*
 * Hook context wrapper that holds the App the hook call concerns; InlineHookRequest pairs it with
 * the user data.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto.hook;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Builder
@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class Context {
    App app;
}
