package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import java.io.InputStream;
import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * StorageResponse defines set of types set when processing the CSV.
 */
@Data
public class StorageResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uploadedReportPath;

    @ToString.Exclude
    private InputStream downloadInputStream;

}
