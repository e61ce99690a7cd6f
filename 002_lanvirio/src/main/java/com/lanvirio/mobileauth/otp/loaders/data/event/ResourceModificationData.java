package com.lanvirio.mobileauth.otp.loaders.data.event;

import com.lanvirio.mobileauth.otp.loaders.data.enums.ResourceNames;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Data of an event about one changed resource, and which kind of resource it is.
 */
@Getter
@ToString
@AllArgsConstructor
public class ResourceModificationData<T> {
    private final T resource;
    private final ResourceNames resourceName;
}
