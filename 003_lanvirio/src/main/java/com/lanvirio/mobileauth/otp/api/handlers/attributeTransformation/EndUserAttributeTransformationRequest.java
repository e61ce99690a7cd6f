/*
 * Request carrying the target attribute name, the expression that produces its value, and the
 * EndUser to change. Inherited fields are ignored by equals and hashCode.
 */
package com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation;

import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class EndUserAttributeTransformationRequest extends UsersAPIRequest {
    private String attributeName;
    private String transformationExpression;
    private EndUser endUser;
}
