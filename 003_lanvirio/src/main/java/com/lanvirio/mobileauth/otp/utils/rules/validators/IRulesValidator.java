/*
 * Contract for objects that decide whether a rule filter holds.
 */
package com.lanvirio.mobileauth.otp.utils.rules.validators;

import com.lanvirio.mobileauth.otp.utils.rules.RulesFilter;

public interface IRulesValidator {
    public Boolean returnCondition(RulesFilter paginationRulesFilter);
}
