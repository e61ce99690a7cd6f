/*
 * Spring bean holding score multipliers per risk priority, bound from rba.properties under the
 * multipliers prefix; the field defaults apply when a key is absent, and init logs the values that
 * were bound.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import javax.annotation.PostConstruct;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "device.fingerprint.risk-priority.multipliers")
@PropertySource("classpath:rba.properties")
@Slf4j
@Data
public class RiskPriorityConfig {
    private double high = 3.0;
    private double medium = 1.5;
    private double low = 0.5;

    @PostConstruct
    public void init() {
        log.info("RiskPriorityConfig initialized - high: {}, medium: {}, low: {}", high, medium, low);
    }

    /**
     * Null or blank names give low. Matching ignores case but does not trim, so " high " also
     * falls to low. With the defaults, "medium" gives 1.5 and any unknown name gives 0.5.
     */
    public double getMultiplier(String priorityName) {
        if (priorityName == null || priorityName.trim().isEmpty()) {
            return low;
        }

        String priority = priorityName.toUpperCase();
        switch (priority) {
            case "HIGH":
                return high;
            case "MEDIUM":
                return medium;
            default:
                return low;
        }
    }
}
