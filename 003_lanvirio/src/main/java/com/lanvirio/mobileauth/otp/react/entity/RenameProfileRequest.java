/*
 * Carries the new name for a profile; @NotNull marks it as required when the object is validated.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RenameProfileRequest {
    @NotNull
    String newProfileName;
}
