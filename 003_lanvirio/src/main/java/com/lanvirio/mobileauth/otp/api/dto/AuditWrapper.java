/*
 * Mutable holder of four int paging values for audit listings, each zero until set, with no checks
 * between them.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class AuditWrapper {
    private int totalEntries;
    private int listLowerBound;
    private int listUpperBound;
    private int listLimit;
}
