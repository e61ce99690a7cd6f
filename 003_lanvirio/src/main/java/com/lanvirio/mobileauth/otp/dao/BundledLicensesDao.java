/*
 * Declares one lookup from a plan name to a list of license strings.
 */
package com.lanvirio.mobileauth.otp.dao;

import java.util.List;

public interface BundledLicensesDao {
    List<String> getBundledLicenseFromPlanName(String planName);
}
