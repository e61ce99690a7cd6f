/*
 * Records one setup step's state: whether it was picked, whether it is done, and a list of option
 * strings.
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
public class CustomGettingStartedObject implements Serializable
{
    private Boolean isSelected;

    private Boolean isConfigured;

    /**
     * Left null by the constructor until a setter fills it, so readers must allow for a missing
     * list.
     */
    List<String> options;

    /**
     * Sets both flags to false rather than leaving them as null Boolean values.
     */
    CustomGettingStartedObject(){
        this.isSelected = false;
        this.isConfigured = false;
    }
}
