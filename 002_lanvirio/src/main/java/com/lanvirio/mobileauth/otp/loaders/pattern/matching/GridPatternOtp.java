package com.lanvirio.mobileauth.otp.loaders.pattern.matching;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The grid shown to an end user for one grid-pattern authentication (empty before one is generated).
 */
@Getter
@ToString
@NoArgsConstructor
public class GridPatternOtp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String grid;

    public GridPatternOtp(String grid) {
        this.grid = grid;
    }
}
