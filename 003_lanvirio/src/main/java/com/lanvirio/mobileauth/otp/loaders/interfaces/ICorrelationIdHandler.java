/*
 * Declares lookups of a UUID correlation id from an auth code, a request, a state or transaction
 * guid, or the context. It also declares a setter that works on an HttpSession under a lock.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public interface ICorrelationIdHandler {

    UUID getCorrelationIdFromAuthCode(String code);

    UUID getCorrelationId(HttpServletRequest request);

    UUID getCorrelationId();

    UUID getCorrelationIdFromStateOrTransaction(String guid);

    UUID getCorrelationIdFromContext();

    void setCorrelationIdWithLock(HttpSession session);
}
