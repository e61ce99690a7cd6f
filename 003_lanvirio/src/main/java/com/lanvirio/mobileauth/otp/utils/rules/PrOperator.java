/*
 * Presence test: true exactly when f1 is non-null; the filter value is ignored.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

import java.util.Optional;

public class PrOperator implements Operator{

    @Override
    public Boolean returnAnd(Object f1, Object value) {
        return Optional.ofNullable(f1).isPresent();
    }
}
