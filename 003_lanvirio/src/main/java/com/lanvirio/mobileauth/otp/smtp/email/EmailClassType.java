/*
 * Email categories, each mapped to a RabbitMQ routing-key prefix when published.
 */
package com.lanvirio.mobileauth.otp.smtp.email;

public enum EmailClassType {
    TRANSACTIONAL,
    NON_TRANSACTIONAL,
    NOTIFICATION
}
