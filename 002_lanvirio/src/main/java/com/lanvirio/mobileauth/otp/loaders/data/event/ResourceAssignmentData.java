package com.lanvirio.mobileauth.otp.loaders.data.event;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Data of an event about resources assigned to (or removed from) another resource.
 */
@Getter
@ToString
@AllArgsConstructor
public class ResourceAssignmentData<T, U> {
    private final T resource;
    private final List<U> assignedResources;
}
