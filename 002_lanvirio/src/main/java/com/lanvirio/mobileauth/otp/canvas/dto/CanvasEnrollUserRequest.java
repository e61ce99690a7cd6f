package com.lanvirio.mobileauth.otp.canvas.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class CanvasEnrollUserRequest {
}
