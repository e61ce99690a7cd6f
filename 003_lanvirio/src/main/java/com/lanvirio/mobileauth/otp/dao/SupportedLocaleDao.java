/*
 * Declares a single parameterless query returning the list of supported locales.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.SupportedLocale;

import java.util.List;

public interface SupportedLocaleDao {
    List<SupportedLocale> getListOfSupportedLocale();
}
