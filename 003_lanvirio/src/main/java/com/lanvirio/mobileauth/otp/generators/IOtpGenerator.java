package com.lanvirio.mobileauth.otp.generators;

import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpToken;
import com.lanvirio.mobileauth.otp.loaders.data.session.IOtpHashParameters;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

/**
 * Interface for Generating a One Time Password according to Otp Hash Parameters provided.
 * The validity of the One Time Password is taken from the IOtpHashParameters implementation.
 */

public interface IOtpGenerator {

    /**
     * Generate One Time Password according to Otp HashParameters provided.
     *
     * @param parameters OtpHashParameters has necessary information to generate One Time Password
     * @return otpToken
     */
    OtpToken generateOTP(IOtpHashParameters parameters) throws SystemException;
}
