package com.lanvirio.mobileauth.otp.loaders.utils;

/**
 * Generic converter interface for transforming objects from one type to another.
 *
 */
public interface Converter<E, F> {

    /**
     * Converts an object of type E to an object of type F.
     *
     * @param object the source object to convert
     * @return the converted object of type F
     */
    F convert(E object);

}
