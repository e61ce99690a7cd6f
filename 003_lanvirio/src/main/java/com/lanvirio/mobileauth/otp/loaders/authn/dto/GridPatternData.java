/*
 * Holds a grid pattern, position strings plus the grid size, with Lombok-generated accessors,
 * builder and constructors.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.dto;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GridPatternData implements Serializable {
    private List<String> patternPositions;
    /**
     * Validation rejects null and any value outside 4 to 8 inclusive; the braced messages are keys
     * into the validation message bundle.
     */
    @NotNull(message = "{error.grid.pattern.size.null}")
    @Min(value = 4, message = "{error.grid.pattern.size.min}")
    @Max(value = 8, message = "{error.grid.pattern.size.max}")
    private Integer gridSize;
}
