/*
 * Jackson serializer that writes a Date as a single JSON string through one shared static
 * formatter.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Custom serializer that writes a Date as a UTC string in the form
 * yyyy-MM-dd'T'HH:mm'Z'.
 */
public class JsonDateSerializer extends JsonSerializer<Date> {
	/**
	 * The quoted 'Z' is printed as a literal letter, not as an offset, and seconds and
	 * milliseconds are dropped.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");


	@Override
	public void serialize(Date date, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
			throws IOException {
		// Set to UTC before each format so the output does not follow the JVM's default time zone.
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
		String formattedDate = DATE_FORMAT.format(date);
		jsonGenerator.writeString(formattedDate);

	}

}
