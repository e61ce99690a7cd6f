/*
 * Stand-in for the fingerprint reader SDK's com.digitalpersona.uareu.UareUException, because the
 * vendor SDK (a device driver library) is served by no public registry.
 */
package com.digitalpersona.uareu;

public class UareUException extends Exception {

    public UareUException(String message) {
        super(message);
    }
}
