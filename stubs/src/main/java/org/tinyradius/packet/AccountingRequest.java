/*
 * Stand-in for TinyRadius's org.tinyradius.packet.AccountingRequest, written for the calls this
 * application makes: an Accounting-Request (RFC 2866 section 4.1); its authenticator is checked
 * when it is decoded (RadiusPacket.decodeRequestPacket).
 */
package org.tinyradius.packet;

import org.tinyradius.attribute.RadiusAttribute;

public class AccountingRequest extends RadiusPacket {

    public AccountingRequest() {
        super(ACCOUNTING_REQUEST);
    }

    public String getUserName() {
        RadiusAttribute name = getAttribute(AccessRequest.USER_NAME);
        return name == null ? null : name.getAttributeValue();
    }
}
