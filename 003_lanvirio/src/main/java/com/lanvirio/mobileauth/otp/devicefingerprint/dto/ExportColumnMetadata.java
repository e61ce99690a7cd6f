/*
 * Immutable builder-built description of one export column: its field, header text, getter name
 * and type.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import lombok.Builder;
import lombok.Value;

@Builder
@Value
public class ExportColumnMetadata {

    private final String fieldName;
    private final String headerName;
    private final String getterMethodName;
    private final Class<?> fieldType;

}
