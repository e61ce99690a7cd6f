/*
 * Carries one customer license record in four public fields; Lombok adds getters, setters, and
 * both no-argument and all-field constructors.
 */
package com.lanvirio.mobileauth.otp.ami.awslicensemanager.license;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor
public class AmiCustomerLicense {

	public Long customerId;
	public String licenseArn;
	public String licenseType;
	public String entitlementName;
}
