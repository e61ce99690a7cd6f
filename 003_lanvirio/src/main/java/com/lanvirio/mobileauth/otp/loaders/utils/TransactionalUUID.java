/*
 * Generates time-based UUIDs bound to the hardware address of a local network interface and reads
 * clock values back out of their embedded timestamps. Every current-time method creates a fresh
 * UUID and converts its timestamp, so "now" comes from the UUID generator.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.fasterxml.uuid.EthernetAddress;
import com.fasterxml.uuid.Generators;
import com.fasterxml.uuid.impl.TimeBasedGenerator;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class TransactionalUUID {
	private static EthernetAddress ETHERNET_ADDRESS = EthernetAddress.fromInterface();
	private static TimeBasedGenerator uuidGenerator = Generators.timeBasedGenerator(ETHERNET_ADDRESS);
	/**
	 * Subtracting this from a UUID timestamp moves it to the Unix epoch, and dividing by 10000
	 * turns 100-nanosecond units into milliseconds; a timestamp equal to this value plus 10000
	 * gives 1.
	 */
	private static final long NUM_100NS_INTERVALS_SINCE_UUID_EPOCH = 0x01b21dd213814000L;
	
	public static UUID getUUID() {
		return uuidGenerator.generate();
	}
	
	public static String getUUIDAsString() {
		return getUUID().toString();
	}
	
	public static long addToUUIDTimestampInMillis(UUID uuid, int minutesDuration) {
		long timestampInMillis = getTimestampInMillisFromUUID(uuid);
		return addToTimestampInMillis(timestampInMillis, minutesDuration);
		
	}
	
	/**
	 * Minutes are converted to milliseconds and added, so 5 minutes adds 300000.
	 */
	public static long addToTimestampInMillis(long timestampInMillis, int minutesDuration) {
		Date dateFromTimestamp = new Date(timestampInMillis);
		long timeToAddInMillis = TimeUnit.MILLISECONDS.convert(minutesDuration, TimeUnit.MINUTES);
		Date newDate = new Date(dateFromTimestamp.getTime() + timeToAddInMillis);
		return newDate.getTime();
	}
	
	/**
	 * Returns true only when generator time is strictly later; an equal value counts as not past.
	 */
	public static boolean isTimestampInThePast(long timestampInMillis) {
		long uuidTimestampInMillis = timestampInMillis(getUUID());
        if (uuidTimestampInMillis > timestampInMillis) {
            return true;
        } 
        return false;
	}
	
	public static long timestampInMillis(UUID uuid) {
	    return getTimestampInMillisFromUUID(uuid); 
	}
	
	public static long currentTimestampInMillis() {
	    return getTimestampInMillisFromUUID(getUUID()); 
	}
	
	/**
	 * Returns the raw UUID timestamp in 100-nanosecond units, not rebased or converted.
	 */
	public static long currentTimestampInNanos() {
	    return getUUID().timestamp(); 
	}
	
	/**
	 * UUID.timestamp throws UnsupportedOperationException for non-time-based UUIDs.
	 */
	private static long getTimestampInMillisFromUUID(UUID uuid) {
	    return (uuid.timestamp() - NUM_100NS_INTERVALS_SINCE_UUID_EPOCH) / 10000;
	}
	
}
