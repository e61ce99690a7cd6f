/*
 * Wraps a single count; the no-argument constructor leaves it at 0.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class CountResponse {
    private int count;
}
