/*
 * Bundles the chosen use-case keys with the per-step ConfigData that goes with them.
 */
package com.lanvirio.mobileauth.otp.api.dto.gettingStarted;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class GettingStartedDto implements Serializable
{
    /**
     * Stays null until set, because only configData is built by the constructor.
     */
    private List<String> useCases;

    private ConfigData configData;

    public GettingStartedDto() {
        this.configData = new ConfigData();
    }
}
