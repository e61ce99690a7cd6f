/*
 * Immutable pair of the expected matching number and the shuffled list of choices, with Lombok
 * getters. The list is stored as passed in, without a copy.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

@Getter
public class NumberMatchingToken implements Serializable {
    private final Integer numberMatchingValue;
    private final List<Integer> shuffledNumbers;

    public NumberMatchingToken(Integer numberMatchingValue, List<Integer> shuffledNumbers) {
        this.numberMatchingValue = numberMatchingValue;
        this.shuffledNumbers = shuffledNumbers;
    }
}
