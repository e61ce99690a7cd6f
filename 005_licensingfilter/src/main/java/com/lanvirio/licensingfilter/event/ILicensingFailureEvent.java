package com.lanvirio.licensingfilter.event;

public interface ILicensingFailureEvent {
    // Marker interface for licensing failure events.
}
