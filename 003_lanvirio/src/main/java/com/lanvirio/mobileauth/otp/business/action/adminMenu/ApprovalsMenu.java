/*
 * Shows the approvals menu only when the APPROVALS capability is present and allowed.
 */
package com.lanvirio.mobileauth.otp.business.action.adminMenu;

import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.HashMap;

public class ApprovalsMenu implements IMenuDisplay {

    @Override
    public Boolean isVisible(HashMap<String, UserCapabilities> userCapabilitiesMap) {
        UserCapabilities viewMenuCapability = userCapabilitiesMap.get(DefaultCustomerCapabilities.APPROVALS.getCapability());
        // A present entry decides the result itself: TRUE gives true, while false or null gives
        // false.
        if(viewMenuCapability != null)
            return Boolean.TRUE.equals(viewMenuCapability.getIsAllowed());

        return false;
    }
}
