package com.lanvirio.mobileauth.otp.fp.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One attribute of a sign-in session sent by the browser or device (e.g. location.city), as a
 * name and value.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class RbaRequestSessionAttribute implements Serializable {
    private String attrName;
    private String attrValue;
}
