/*
 * Request body carrying one to a hundred non-null customer ids, checked by Bean Validation when
 * the request is validated.
 */
package com.lanvirio.mobileauth.otp.mobile;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

@Data
public class BiometricsForSoftTokenRequest {
    @NotEmpty
    @Size(max = 100)
    private List<@NotNull Long> customerIds = new ArrayList<>();
}
