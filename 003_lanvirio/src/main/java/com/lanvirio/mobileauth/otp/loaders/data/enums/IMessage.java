/*
 * Contract for anything that exposes a code and a message text.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public interface IMessage {

	String getCode();

	String getMessage();
}
