/*
 * Reports build-type flags and AMI build limits, reading each from PropertiesRegistry on every
 * call with no caching.
 */
package com.lanvirio.mobileauth.config.properties;

import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Component;

@Component
public final class SystemInfo {

    public boolean isOnPremiseBuild() {
        // BooleanUtils.toBoolean gives true only for values such as true, yes, on or y in any
        // case, and false for a missing property.
        return BooleanUtils.toBoolean(PropertiesRegistry.getProperty("env.build.type.onpremise"));
    }

    /**
     * The AMI flag counts only when the on-premise flag is set, so a build with just the AMI
     * property true reports false.
     */
    public boolean isByolAMIBuild(){
        // Byol AMI build is also Onpremise build
        if(!isOnPremiseBuild()) {
            return Boolean.FALSE;
        }
        return BooleanUtils.toBoolean(PropertiesRegistry.getProperty("env.build.type.byol.ami"));
    }

    public boolean isContractAMIBuild(){
        // Contract AMI build is also Onpremise build
        if(!isOnPremiseBuild()) {
            return Boolean.FALSE;
        }
        return BooleanUtils.toBoolean(PropertiesRegistry.getProperty("env.build.type.contract.ami"));
    }

    public String getNumberOfUsersInAMIBuild() {
        // Returned unparsed as the property string.
        return PropertiesRegistry.getProperty("env.build.users");
    }

    public String getValidityInAMIBuild() {
        return PropertiesRegistry.getProperty("env.build.validity");
    }

}
