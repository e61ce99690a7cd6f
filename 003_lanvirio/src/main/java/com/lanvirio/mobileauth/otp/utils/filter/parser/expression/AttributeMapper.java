/*
 * Holds one filter term as attribute path, operator and comparison value; PaginationFilter reads
 * it.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.expression;

import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

public class AttributeMapper {
    @Getter
    @Setter
    private String attributePath;
    @Getter @Setter
    private String comparisonValue;
    @Getter
    @Setter
    private String operator;

    /**
     * A null comparison value prints as empty, e.g. path "name" with operator "pr" gives "name pr
     * ".
     */
    @Override
    public String toString(){
        return attributePath.concat(" ").concat(operator).concat(" ").concat(
                Optional.ofNullable(comparisonValue).orElse(""));
    }
}
