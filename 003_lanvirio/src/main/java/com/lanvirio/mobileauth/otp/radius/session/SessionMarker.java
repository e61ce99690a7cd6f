/*
 * Groups the session value types under one type, and every implementor is Serializable.
 */
package com.lanvirio.mobileauth.otp.radius.session;

import java.io.Serializable;

public interface SessionMarker extends Serializable {
}
