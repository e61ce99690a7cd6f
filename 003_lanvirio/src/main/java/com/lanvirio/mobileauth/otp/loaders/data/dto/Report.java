/*
 * Serializable report filter that extends BaseReport with area-of-interest selection, hour and
 * minute strings, explicit from/to timestamps, licence and customer filters and a fetch limit.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class Report extends BaseReport implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * New instances start with results not fetched, checkSelection on and forLicenseAllocation
     * off.
     */
    private boolean resultsFetched=false;
    private String areaOfInterest;
    private boolean checkSelection=true;
    private String selectedAreaOfInterest;
    private List<String> extraFieldList;
    private String fromHour;
    private String fromMinute;
    private String toHour;
    private String toMinute;
    private Timestamp fromTimestamp;
    private Timestamp toTimestamp;
    private String licenseType;
    private String checkLicenseExpired;
    private Integer dataFetechedLimit;
    private String customerType;
    private String hostingDomain;
    private String endUserEmail;
    private boolean forLicenseAllocation = false;
}
