/*
 * Holds one locale string for the dashboard; Lombok adds builder, accessors and constructors, and
 * no format is checked.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class DashboardPreferredLocale {
    private String locale;
}
