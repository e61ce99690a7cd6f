/*
 * Identifies a risk session by customer id, external end-user id and session UUID. It can serve as
 * a hash key, because equals and hashCode cover all three fields. Building a token also tags the
 * transaction for the current correlation id as ADAPTIVE in the active-usage registry, so every
 * construction has that side effect.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.CorrelationIdHandlerProvider;

import java.io.Serializable;

public class RbaSessionToken implements Serializable {

    private Long customerId;
    private final String externalEndUserId;

    private final String sessionUuid;

    /**
     * The registry update uses whatever correlation id the current context holds when the token is
     * built.
     */
    public RbaSessionToken(Long customerId, String externalEndUserId, final String sessionUuid) {
        super();
        this.customerId = customerId;
        this.externalEndUserId = externalEndUserId;
        this.sessionUuid = sessionUuid;
        ActiveUsageAuthTypeRegistry.updateTransactionType(CorrelationIdHandlerProvider.getCorrelationIdFromContext(), "ADAPTIVE");
    }

    public Long getCustomerId() {
        return customerId;
    }

    /**
     * customerId takes part in hashCode and equals, so changing it on a token stored in a
     * hash-based collection leaves that token filed under the old hash.
     */
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getExternalEndUserId() {
        return externalEndUserId;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    
    /**
     * A new key is built on each call from the customer id and the external user id, with the last
     * two arguments null; the session UUID plays no part in it.
     */
    public EndUserKey getEndUserKey() {
        return new EndUserKey(getCustomerId(), getExternalEndUserId(), null, null);
    }

    /**
     * Example: customerId 7 with both strings null gives 31*1+7 = 38, then 31*38 = 1178, then
     * 31*1178 = 36518.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((customerId == null) ? 0 : customerId.hashCode());
        result = prime * result + ((externalEndUserId == null) ? 0 : externalEndUserId.hashCode());
        result = prime * result + ((sessionUuid == null) ? 0 : sessionUuid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The comparison requires exactly the same class, so a subclass instance never equals a
        // plain token.
        if (getClass() != obj.getClass())
            return false;
        RbaSessionToken other = (RbaSessionToken) obj;
        if (customerId == null) {
            if (other.customerId != null)
                return false;
        } else if (!customerId.equals(other.customerId))
            return false;
        if (externalEndUserId == null) {
            if (other.externalEndUserId != null)
                return false;
        } else if (!externalEndUserId.equals(other.externalEndUserId))
            return false;
        if (sessionUuid == null) {
            if (other.sessionUuid != null)
                return false;
        } else if (!sessionUuid.equals(other.sessionUuid))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "RbaSessionToken [customerId=" + customerId + ", externalEndUserId=" + externalEndUserId
                + ", sessionUuid=" + sessionUuid + "]";
    }

}
