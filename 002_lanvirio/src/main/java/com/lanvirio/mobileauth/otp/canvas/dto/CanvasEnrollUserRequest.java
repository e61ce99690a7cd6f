/*
 * Mutable Lombok bean naming the customer, Canvas course, user and enrollment type of one
 * enrollment request.
 */
package com.lanvirio.mobileauth.otp.canvas.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class CanvasEnrollUserRequest {
    private Long customerId;
    private String courseId;
    private String userId;
    private String enrollmentType;
}
