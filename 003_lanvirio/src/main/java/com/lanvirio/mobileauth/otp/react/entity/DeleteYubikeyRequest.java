/*
 * Carries the token id of the YubiKey to delete; Lombok @Data adds accessors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Data;

@Data
public class DeleteYubikeyRequest {
    String tokenId;
}
