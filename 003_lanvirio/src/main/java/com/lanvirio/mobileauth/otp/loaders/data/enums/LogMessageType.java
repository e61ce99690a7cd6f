package com.lanvirio.mobileauth.otp.loaders.data.enums;

/**
 * Enum representing different types of log messages used in the Lanvirio mobileauth system.
 * Each type corresponds to a specific method of formatting and processing log messages.
 */
public enum LogMessageType {
   
   /**
    * Simple log message without any parameters or complex formatting.
    * Used for straightforward informational messages.
    */
   SIMPLE,
   
   /**
    * General parameterized log message.
    * Used when the message contains placeholders that need to be filled with values.
    */
   PARAMETERIZED,
   
   /**
    * Parameterized message with a single argument.
    * For messages that contain exactly one placeholder.
    */
   PARAMETERIZED_ONE_ARG,
   
   /**
    * Parameterized message with exactly two arguments.
    * For messages that contain exactly two placeholders.
    */
   PARAMETERIZED_TWO_ARGS,
   
   /**
    * Parameterized message with an array of object arguments.
    * Used when the message contains placeholders for multiple object values.
    */
   PARAMETERIZED_OBJECT_ARRAY_ARGS,
   
   /**
    * Parameterized message with an array of string arguments.
    * Specifically designed for string-based message formatting.
    */
   PARAMETERIZED_STRING_ARRAY_ARGS,
   
   /**
    * Log message containing key-value pairs.
    * Used for structured logging with named parameters.
    */
   MAP,
   
   /**
    * Localized log message.
    * Used for messages that need to be displayed in different languages or cultural formats.
    */
   LOCALIZED
}
