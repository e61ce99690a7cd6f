package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BaseReport;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Filter of the provisioning audit report: the report filter and paging, narrowed to one end user.
 */
@Getter
@Setter
@ToString(callSuper = true)
public class ProvisioningAuditReport extends BaseReport {

	private static final long serialVersionUID = 1L;

	private String userEmail;
}
