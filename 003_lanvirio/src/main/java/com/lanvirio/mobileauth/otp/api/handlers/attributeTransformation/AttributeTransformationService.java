/*
 * Contract for turning a request of type T into an updated EndUser.
 */
package com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

public interface AttributeTransformationService<T> {
    EndUser transform(T request);
}
