package com.lanvirio.mobileauth.otp.loaders.data.event;

import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventTypes;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * An event published to the message queue: what happened, of which kind, its data and the customer
 * it concerns.
 */
@Getter
@ToString
@AllArgsConstructor
public class Event<T> {
    private final EventNames eventName;
    private final EventTypes eventType;
    private final T data;
    private final Long customerId;
}
