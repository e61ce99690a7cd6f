package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString
public class Vendor {

	private Long vendorId;
	private String vendorName;
	
	/**
	 * Both values are stored as given. The Lombok no-arg constructor leaves both null.
	 */
	public Vendor(Long vendorId,String vendorName) {
		/* Create Vendor Object with vendor Id and Vendor Name */
		this.vendorId = vendorId;
		this.vendorName = vendorName;
	}
	
}
