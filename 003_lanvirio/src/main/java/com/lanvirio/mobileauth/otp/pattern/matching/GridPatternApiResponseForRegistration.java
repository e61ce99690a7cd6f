/*
 * Carries the fields of a grid pattern registration response; Lombok generates accessors, a
 * builder and both constructors.
 */
package com.lanvirio.mobileauth.otp.pattern.matching;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GridPatternApiResponseForRegistration {

	private String userSelectedGrid;
	private String otp;
	private String status;
	private String grid;
	private Long customerId;
	private String username;
	/**
	 * Makes the builder default this flag to false when unset.
	 */
	@Builder.Default
	private Boolean includePasswordlessKey=false;
}
