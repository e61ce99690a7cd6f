/*
 * Holds a customer's grid size and pattern length, with Lombok-generated accessors and
 * constructors.
 */
package com.lanvirio.mobileauth.otp.pattern.matching;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class GridPatternCustomerConfigurationsDto {
	private Integer gridSize;
	private Integer gridPatternLength;
	
}
