package com.lanvirio.mobileauth.otp.generators;

import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpToken;
import com.lanvirio.mobileauth.otp.loaders.data.session.IOtpHashParameters;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;

import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * this is used as default one time password generator
 */
public class DefaultOtpGenerator implements IOtpGenerator {


    /**
     * INNER_PADDING made of 0x36 bytes (hexadecimal)
     */
    private static final BigInteger INNER_PADDING =
            new BigInteger("3636363636363636363636363636363636363636363636363636363636363636" +
                    "3636363636363636363636363636363636363636363636363636363636363636", 16);
    /**
     * Number of random bits used for the per-OTP Hmac key
     */
    private static final int OTP_KEY_BITS = 512;
    /**
     * Random source for Hmac keys and digit placement
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * To generate message digest this algorithm need to used. Default algorithm is HMACSHA1
     */
    private String messageDigestAlgorithm = "HMACSHA1";


    /**
     * Default Constructor which is HMACSHA1
     */
    public DefaultOtpGenerator() {
        this.messageDigestAlgorithm = "HMACSHA1";
    }

    /**
     * Used to Provide a custom Hmac algorithm
     *
     * @param algorithm Required Hash Algorithm for Hmac
     */
    public DefaultOtpGenerator(String algorithm) {
        this.messageDigestAlgorithm = algorithm;
    }

    /**
     * Generate One Time Password according to Otp HashParameters provided.
     * The primary hash of the parameters is hashed, the hash is truncated and then a passcode
     * of the length provided in the hash parameters is created.
     * The validity of the One Time Password is taken from the hash parameters.
     *
     * @param otpHashParameters Otp Hash Parameters to generate Otp
     * @return OtpToken
     */
    @Override
    public OtpToken generateOTP(IOtpHashParameters otpHashParameters) {

        ValidationUtils.checkNotNull(otpHashParameters, "Otp Hash Parameters is null");
        ValidationUtils.checkNotNull(otpHashParameters.primaryHash(), "Otp Hash Primary Parameter is null");

        // A new 512-bit random key is drawn on every call and is not kept, so the same parameters
        // never reproduce an OTP, and the returned token is the only copy.
        byte[] hashCode = generateHashUsingHmac(otpHashParameters.primaryHash().toString()
                        .getBytes(StandardCharsets.UTF_8),
                new BigInteger(OTP_KEY_BITS, RANDOM));
        Long truncatedHash = truncate(hashCode);
        String otp = getPasscode(truncatedHash, otpHashParameters.getOtpLength());

        long currentTimestampInMillis = TransactionalUUID.currentTimestampInMillis();
        // Expiry is the issue time plus validDurationInMinutes, and both values are in
        // milliseconds.
        long otpExpirationTime = TransactionalUUID.addToTimestampInMillis(
                currentTimestampInMillis,
                otpHashParameters.validDurationInMinutes());
        OtpToken otpToken = new OtpToken(otp,
                currentTimestampInMillis,
                otpExpirationTime);

        return otpToken;
    }

    /**
     * Used to generate Hash of the provided data using Hmac
     *
     * @param dataBytes bytes of data to be hashed
     * @param key       which is used to hash data
     * @return byte array of Hashed Data
     */
    protected byte[] generateHashUsingHmac(byte[] dataBytes, BigInteger key) {
        // The padded key is turned into its decimal text, and the UTF-8 bytes of that text become
        // the HMAC key instead of the raw key bits.
        byte[] innerHash = this.performHash(INNER_PADDING.xor(key).toString().getBytes(StandardCharsets.UTF_8), dataBytes);
        return innerHash;
    }

    /**
     * Truncates the data to get the long value of the Hash
     *
     * @param hash bytes of data which is to be truncated
     * @return long value from the hashed
     */
    protected long truncate(byte[] hash) {
        // The offset is the low nibble of the last byte (0 to 15), and four bytes are read from
        // there, so the hash needs at least 19 bytes; SHA1 gives 20 and SHA256 gives 32.
        int offset = hash[hash.length - 1] & 0xF;
        // Clearing the sign bit keeps the result between 0 and 2^31-1; for example, the bytes 50
        // EF 7F 19 give 1357872921.
        long truncatedHash = this.hashToInt(hash, offset) & 0x7FFFFFFF;
        return truncatedHash;
    }

    private long hashToInt(byte[] hash, int offset) {
        long truncatedHash = 0;
        for (int i = 0; i < 4; i++) {
            truncatedHash <<= 8;

            // The 0xFF mask stops negative bytes from sign-extending over the bits already shifted
            // in.
            truncatedHash |= hash[offset + i] & 0xFF;
        }
        return truncatedHash;
    }

    /**
     * It generates Hash from the provided key and message using messageDigestAlgorithm
     *
     * @param keyBytes     of the key which is used to hash message
     * @param dataBytes of data to be hashed
     * @return byte array of hashed data
     */
    protected byte[] performHash(byte[] keyBytes, byte[] dataBytes) {
        try {
            Mac hmac = Mac.getInstance(this.messageDigestAlgorithm);
            SecretKeySpec macKey = new SecretKeySpec(keyBytes, "");
            hmac.init(macKey);
            return hmac.doFinal(dataBytes);
        } catch (GeneralSecurityException gse) {
            // This covers unknown algorithm names and rejected keys, and it is wrapped as
            // unchecked so callers need not declare it.
            throw new UndeclaredThrowableException(gse);
        }
    }

    /**
     * Given a truncatedHash calculate a numeric value with the required number of digits.
     * If the value has fewer digits than required, extra check digits are inserted
     * until the required length is reached.
     *
     * @param truncatedHash the truncated hash value.
     * @param length        the required number of digits in the OTP.
     * @return OTP (One Time Password)
     */
    protected String getPasscode(long truncatedHash, int length) {
        // get the last 'length' number of digits of the truncatedHash and use it as a passcode.
        long passcode = truncatedHash % (long) Math.pow(10, length);

        // Leading zeros are lost here, so for length 6 a remainder of 4321 gives "4321", which is
        // two digits short.
        StringBuffer otpStr = new StringBuffer(Long.toString(passcode));

        while (otpStr.length() < length) { // pad the passcode with a Luhn-style check digit
            // The generateExtraDigit will generate an arbitrary additional digit based on the original passcode
            int digit = generateExtraDigit(passcode, length);
            // The index falls in 0 to length-1 and is clamped to the current length so the insert
            // never throws; an index equal to the length appends.
            int index = (int) (RANDOM.nextDouble() * length);
            // Adding Additional Digit at random array location
            if (index > otpStr.length()) {
                index = otpStr.length(); // if index is greater than the length of OTP
            }
            otpStr.insert(index, digit); // inserting digit at the generated location in between the digits
        }
        return otpStr.toString(); // passcode with Luhn digit added in between the passcode
    }

    private int generateExtraDigit(long num, int digits) { // finds a single digit based on the given OTP
        boolean doubleDigit = true;
        int[] doubleDigits = new int[]{0, 2, 4, 6, 8, 1, 3, 5, 7, 9};
        int total = 0;
        // Walks exactly 'digits' places from the right, counts missing leading places as 0, and
        // doubles every other digit starting with the units digit.
        while (0 < digits--) {
            int digit = (int) (num % 10);
            num /= 10;
            if (doubleDigit) {
                digit = doubleDigits[digit];
            }
            total += digit;
            doubleDigit = !doubleDigit;
        }
        int result = total % 10;
        // Returns the digit that brings the total up to a multiple of 10, and a total already
        // divisible by 10 gives 0.
        if (result > 0) {
            result = 10 - result;
        }
        return result;
    }

}
