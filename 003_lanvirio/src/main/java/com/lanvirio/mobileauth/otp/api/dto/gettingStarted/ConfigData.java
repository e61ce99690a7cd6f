/*
 * Holds the per-step state for a getting-started setup, with one CustomGettingStartedObject for
 * each step. The package-private constructor fills every step, so a freshly built instance has no
 * null step and each step starts unselected and unconfigured.
 */
package com.lanvirio.mobileauth.otp.api.dto.gettingStarted;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ConfigData implements Serializable
{
    private CustomGettingStartedObject setupApp;

    private CustomGettingStartedObject mfa;

    private CustomGettingStartedObject userImport;

    private CustomGettingStartedObject userRestrict;

    private CustomGettingStartedObject authsource;

    private CustomGettingStartedObject branding;

    private CustomGettingStartedObject connector;

    /**
     * Reached only from inside this package, such as from GettingStartedDto, so outside code gets
     * a ConfigData already filled in rather than building an empty one itself.
     */
    ConfigData() {
        this.setMfa(new CustomGettingStartedObject());
        this.setSetupApp(new CustomGettingStartedObject());
        this.setUserRestrict(new CustomGettingStartedObject());
        this.setUserImport(new CustomGettingStartedObject());
        this.setAuthsource(new CustomGettingStartedObject());
        this.setBranding(new CustomGettingStartedObject());
        this.setConnector(new CustomGettingStartedObject());
    }
}
