/*
 * Stand-in for TinyRadius's org.tinyradius.util.RadiusException, written for the calls this
 * application makes: a malformed or unauthenticated RADIUS packet or attribute.
 */
package org.tinyradius.util;

public class RadiusException extends Exception {

    private static final long serialVersionUID = 1L;

    public RadiusException(String message) {
        super(message);
    }
}
