/*
 * Applies one attribute transformation to an EndUser. It checks the request, resolves the
 * expression against the user through the helper, and stores the result on the user through
 * EndUserHandler. Both collaborators arrive through setters and must be set before transform is
 * called.
 */
package com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@NoArgsConstructor
@Slf4j
public class EndUserAttributeTransformationService
        implements AttributeTransformationService<EndUserAttributeTransformationRequest> {

    @Setter
    private AttributeTransformationHelper<EndUser> helper;

    @Setter
    private EndUserHandler endUserHandler;

    @Override
    public EndUser transform(EndUserAttributeTransformationRequest request) {
        String expression = request.getTransformationExpression();
        EndUser endUser = request.getEndUser();
        String attributeName = request.getAttributeName();

        // Blank means null or whitespace only, and each of these cases is rejected before anything
        // is logged or resolved.
        if (endUser == null || expression == null || expression.trim().isEmpty() ||
            attributeName == null || attributeName.trim().isEmpty()) {
            throw new SystemException(
                    "Invalid input: EndUser, expression and attributeName cannot be blank",
                    SystemErrorCode.UNKNOWN_ERROR);
        }

        log.info("Transforming attribute '{}' for customerId '{}' with expression: '{}'",
                 attributeName, endUser.getCustomerId(), expression);

        try {
            String transformedValue = helper.resolve(expression, endUser, attributeName);

            endUserHandler.setAttributeValues(endUser, attributeName, transformedValue);

            // The same EndUser instance from the request is returned, carrying the value written
            // above.
            return endUser;
        } catch (Exception e) {
            log.error("Error during EndUser attribute transformation", e);
            throw new SystemException("Error transforming EndUser attribute: " + request.getAttributeName(), e, SystemErrorCode.UNKNOWN_ERROR);
        }
    }
}
