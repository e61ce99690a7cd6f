/*
 * Carries one push attempt's outcome back from PushNotificationUtil: status, error reason, APNs
 * id, delivery time, location and a returned, never thrown, exception.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.audit.dto.IAuditStatus;

import java.sql.Timestamp;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class PushNotificationsResponse {

	public String messageId;

	public Timestamp deliveredAt;

	public IAuditStatus status;
	
	public String statusMessage;

	public String location;

	public String errorReason;
	
	public Exception exception;

}
