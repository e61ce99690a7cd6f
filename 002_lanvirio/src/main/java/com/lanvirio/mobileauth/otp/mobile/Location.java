package com.lanvirio.mobileauth.otp.mobile;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Approximate place of a device, looked up from its ip address.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Location {
    private String ip;
    private String city;
    private String region;
    private String country;

    /**
     * The place as shown to the user: city, region and country, the blank ones left out.
     */
    @Override
    public String toString() {
        return Stream.of(city, region, country).filter(Objects::nonNull).filter(StringUtils::isNotBlank)
                .collect(Collectors.joining(", "));
    }
}
