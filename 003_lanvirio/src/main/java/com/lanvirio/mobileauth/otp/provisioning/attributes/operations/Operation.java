/*
 * Contract for named expression operations: pop operands from the stack top and return one result.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Deque;

public interface Operation {

    String perform(Deque<String> operands) throws IllegalAccessException;
}
