/*
 * Builds RADIUS attributes for group membership and checks a requested authentication method
 * against an application's allowed list. An attribute is wrapped in a vendor-specific attribute
 * whenever the vendor id is positive.
 */
package com.lanvirio.mobileauth.otp.radius;

import java.util.ArrayList;
import java.util.List;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.attribute.VendorSpecificAttribute;

public class RadiusUtils {

    private RadiusUtils() {
    }

    public static RadiusAttribute createRadiusAttribute(Integer vendorId, Integer attrId, String value) {
        RadiusAttribute attribute = RadiusAttribute.createRadiusAttribute(vendorId, attrId);
        attribute.setAttributeValue(value);

        // A vendor id of zero or below, such as DEFAULT's -1, yields the plain attribute.
        if (vendorId > 0) {
            VendorSpecificAttribute vsa = new VendorSpecificAttribute(vendorId);
            vsa.addSubAttribute(attribute);
            return vsa;
        }
        return attribute;
    }

    public static List<RadiusAttribute> getGroupAttributes(List<String> groupList, String delimiter, Integer vendorId, Integer attrId) {
        // Modifies the caller's list and removes only the first DEFAULT. For example, [DEFAULT,
        // admins, vpn] with delimiter ";" gives one attribute admins;vpn, while a lone [DEFAULT]
        // is kept.
        if (groupList.size() > 1){
            groupList.remove("DEFAULT");
        }
        List<RadiusAttribute> radiusGroups = new ArrayList<>();
        // With a blank delimiter each group gets its own attribute; otherwise all groups go into a
        // single joined value.
        if (StringUtils.isBlank(delimiter)) {
            groupList.forEach(group -> radiusGroups.add(createRadiusAttribute(vendorId, attrId, group)));
        } else {
            radiusGroups.add(createRadiusAttribute(vendorId, attrId, StringUtils.join(groupList, delimiter)));
        }
        return radiusGroups;
    }

    /**
     * Refuses a method the RADIUS application does not allow. allowedMethods lists the allowed
     * method names (separated by commas, spaces or a JSON array's punctuation; case is ignored); a
     * blank list restricts nothing.
     */
    public static void checkAllowedAuthenticationMethod(String allowedMethods, String method) {
        if (StringUtils.isBlank(allowedMethods)) {
            return;
        }
        // For example, ["otp","Push"] splits into the names otp and Push, so the method push is
        // allowed and sms is not.
        boolean allowed = Arrays.stream(allowedMethods.split("[^A-Za-z0-9_-]+"))
                .anyMatch(name -> name.equalsIgnoreCase(method));
        // A null method matches no name, so it is refused whenever the list is not blank.
        if (!allowed) {
            throw new BusinessException(BusinessErrorCode.RADIUS_AUTHENTICATION_METHOD_DISABLED);
        }
    }
}
