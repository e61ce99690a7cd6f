/*
 * Parses one address, or address/prefix, once in the constructor and stores the address with a
 * prefix length (-1 for a single address). matches then compares candidates byte by byte. Both
 * sides go through parse, which first requires literal IPv4 or IPv6 text.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Matches an IP address against one address or a CIDR range (e.g. 192.168.1.0/24 or 2001:db8::/32).
 */
public final class IpAddressMatcher {

    private final InetAddress requiredAddress;
    private final int prefixLength;

    public IpAddressMatcher(String ipAddress) {
        String address = ipAddress.trim();
        int slash = address.indexOf('/');
        // slash > 0 means a leading "/" is not taken as a prefix, and the whole text then fails
        // parsing. A non-numeric prefix throws NumberFormatException.
        if (slash > 0) {
            this.prefixLength = Integer.parseInt(address.substring(slash + 1));
            address = address.substring(0, slash);
        } else {
            this.prefixLength = -1;
        }
        this.requiredAddress = parse(address);
        // 4 bytes give 32 for IPv4 and 16 give 128 for IPv6. Rejecting longer prefixes here keeps
        // matches from indexing past the array.
        int maxLength = requiredAddress.getAddress().length * 8;
        if (prefixLength > maxLength) {
            throw new IllegalArgumentException("Prefix length " + prefixLength + " is too long for " + ipAddress);
        }
    }

    /** Whether the address lies in the range; an unreadable address does not match. */
    public boolean matches(String address) {
        InetAddress remote;
        try {
            remote = parse(address.trim());
        } catch (IllegalArgumentException | NullPointerException e) {
            return false;
        }
        byte[] remoteBytes = remote.getAddress();
        byte[] requiredBytes = requiredAddress.getAddress();
        // An IPv4 address never matches an IPv6 range, or the reverse.
        if (remoteBytes.length != requiredBytes.length) {
            return false;
        }
        if (prefixLength < 0) {
            return Arrays.equals(remoteBytes, requiredBytes);
        }
        int fullBytes = prefixLength / 8;
        for (int i = 0; i < fullBytes; i++) {
            if (remoteBytes[i] != requiredBytes[i]) {
                return false;
            }
        }
        int remainingBits = prefixLength % 8;
        if (remainingBits == 0) {
            return true;
        }
        int mask = (0xFF << (8 - remainingBits)) & 0xFF;
        return (remoteBytes[fullBytes] & mask) == (requiredBytes[fullBytes] & mask);
    }

    private static InetAddress parse(String address) {
        if (!org.apache.commons.validator.routines.InetAddressValidator.getInstance().isValid(address)) {
            throw new IllegalArgumentException("Not an IP address: " + address);
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Not an IP address: " + address, e);
        }
    }
}
