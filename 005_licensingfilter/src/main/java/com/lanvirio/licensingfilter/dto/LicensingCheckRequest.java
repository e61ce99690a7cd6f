/*
 * Common view of every check request: its licensing type string.
 */
package com.lanvirio.licensingfilter.dto;

public interface LicensingCheckRequest {
    public String getType();
}
