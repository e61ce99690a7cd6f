package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceAttributeComparatorType;

/**
 * Interface for comparing single attribute values during device fingerprinting.
 *
 * This interface compares two individual attribute values and returns a simple
 * boolean result.
 */
public interface AttributeComparisonStrategy {

    /**
     * Returns the unique type identifier for this comparator strategy.
     * This identifier is used for strategy selection.
     *
     * @return The DeviceAttributeComparatorType enum value identifying this comparator
     */
    DeviceAttributeComparatorType getType();

    /**
     * Compares two individual attribute values for similarity based on strategy-specific logic.
     *
     * @param value1 The first attribute value to compare
     * @param value2 The second attribute value to compare
     * @return true if the values are considered equivalent by the strategy, false if they represent a change
     */
    boolean compare(String value1, String value2);
}
