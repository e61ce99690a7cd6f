/*
 * Checks a password cell against a PasswordPolicy through the PasswordPolicyHandler component.
 * Identity fields read by position from the same raw row go into the check alongside the password.
 * On failure it throws a constraint violation that carries the policy's own error message.
 * Otherwise it forwards the password unchanged.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

public class ValidPassword extends CellProcessorAdaptor {
    /**
     * Set once at construction and applied to every row this processor handles.
     */
    private final PasswordPolicy passwordPolicy;

    public ValidPassword(PasswordPolicy policy) {
        super();
        this.passwordPolicy = policy;
    }

    @Override
    public <T> T execute(final Object value, final CsvContext csvContext) {
        // Looked up on each call through ComponentAccessor rather than held in a field.
        PasswordPolicyHandler passwordPolicyHandler = ComponentAccessor.getComponent(PasswordPolicyHandler.class);
        // Reads zero-based indexes 2, 1, 3 and 4 of the unprocessed row source, so the CSV layout
        // must keep those fields at those positions. The value in each of them must be a String
        // for the casts to succeed.
        PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(
                (String) csvContext.getRowSource().get(2), (String) csvContext.getRowSource().get(1),
                (String) csvContext.getRowSource().get(3), (String) csvContext.getRowSource().get(4),
                (String) value);
        // The first argument is passed as null.
        if (!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(null, passwordPolicy,
                passwordVerificationParams)) {
            String message = "password policy violation: {%s}".formatted(passwordPolicy.getErrorMessage());
            throw new SuperCsvConstraintViolationException(message, csvContext, this);
        }

        return (T) next.execute(value, csvContext);

    }
}
