package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceAttributeComparatorType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.AttributeComparisonStrategy;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

/**
 * Default exact match comparison strategy for device fingerprint attributes.
 *
 * <h3>Comparison Logic:</h3>
 * Uses {@link Objects#equals(Object, Object)} for null-safe comparison:
 * <ul>
 *   <li><b>null == null:</b> Returns {@code true}</li>
 *   <li><b>null == "value":</b> Returns {@code false}</li>
 *   <li><b>"value" == "value":</b> Returns {@code true}</li>
 * </ul>
 *
 * <h3>Thread Safety:</h3>
 * <p>This class is stateless and thread-safe.</p>
 *
 * @see AttributeComparisonStrategy
 */
@Component
@Slf4j
@Primary
public class ExactMatchStrategy implements AttributeComparisonStrategy {

    @Override
    public DeviceAttributeComparatorType getType() {
        return DeviceAttributeComparatorType.DEFAULT;
    }

    @Override
    public boolean compare(String oldValue, String newValue) {
        // The comparison is case-sensitive with no trimming. "abc" vs "ABC" is false, and "a " vs
        // "a" is false.
        return Objects.equals(oldValue, newValue);
    }
}
