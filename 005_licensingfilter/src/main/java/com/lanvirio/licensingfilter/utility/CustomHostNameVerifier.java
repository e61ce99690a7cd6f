package com.lanvirio.licensingfilter.utility;

import com.lanvirio.licensingfilter.dto.Constants;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.hc.client5.http.ssl.DefaultHostnameVerifier;

/**
 * Accepts the licensing hosts of Constants.Host; any other host name must match its certificate.
 */
public class CustomHostNameVerifier implements HostnameVerifier {
    private final HostnameVerifier defaultVerifier = new DefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return Constants.Host.hostNames.contains(hostname) || defaultVerifier.verify(hostname, session);
    }
}
