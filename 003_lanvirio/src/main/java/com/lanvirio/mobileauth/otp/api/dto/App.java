/*
 * Names an application by UUID with an optional custom display name; bean validation rejects a
 * missing UUID.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.util.UUID;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class App {

    @NotNull(message = "App.uuid can't be null")
    private UUID uuid;
    private String customApplicationName;

}
