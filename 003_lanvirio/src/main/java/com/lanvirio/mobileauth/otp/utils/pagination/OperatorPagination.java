/*
 * Strategy contract: each implementation turns a field and parsed value into one jOOQ Condition.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;

public interface OperatorPagination {
    Condition returnAnd(Field f1, Object value);
}
