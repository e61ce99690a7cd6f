package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import java.io.InputStream;
import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * StorageRequest defines set of types set when processing the CSV.
 */
@Data
public class StorageRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long adminId;

    private String reportFileName;

    private String reportPath;

    @ToString.Exclude
    private InputStream uploadInputStream;
}
