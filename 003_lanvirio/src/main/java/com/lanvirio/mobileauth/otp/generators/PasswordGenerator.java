/*
 * Builds random passwords. The policy constructor turns each required character class into a
 * character set and counts it as pre-allocated. generatePassword draws a length between the
 * minimum and maximum, appends characters from each required set, then fills the rest from
 * uppercase letters and digits. Without a policy, the default length range applies and nothing is
 * pre-allocated.
 */
package com.lanvirio.mobileauth.otp.generators;

import com.lanvirio.mobileauth.otp.loaders.data.dto.PasswordPolicyConstants;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.apache.commons.lang3.BooleanUtils;

public class PasswordGenerator extends DefaultOtpGenerator {

    private static final String ALGORITHM_FOR_PASSWORD_GENERATION = "HMACSHA256";

    private int MIN_LENGTH_INPUT_STRING = PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.DEFAULT_MIN_LENGTH;

    private int MAX_LENGTH_INPUT_STRING = PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.DEFAULT_MAX_LENGTH;

    /**
     * Grows by one per required class and is subtracted from the drawn length.
     */
    private int PRE_ALLOCATED_CHARACTERS = 0;

    private PasswordPolicy PASSWORD_POLICY = PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.DEFAULT_PASSWORD_POLICY;

    private final ArrayList<String> REQUIRED_CHARACTERS = new ArrayList<String>();

    private static final String INPUT = "QWERTYUIOPASDFGHJKLZXCVBNM" +
            "1234567890";

    public PasswordGenerator() {
        super(ALGORITHM_FOR_PASSWORD_GENERATION);
    }

    public PasswordGenerator(PasswordPolicy passwordPolicy) {
        this.PASSWORD_POLICY = passwordPolicy;
        processRequiredCharacters(passwordPolicy);
        this.MIN_LENGTH_INPUT_STRING = passwordPolicy.getMinLength();
        this.MAX_LENGTH_INPUT_STRING = passwordPolicy.getMaxLength();
    }

    public String generatePassword() {
        SecureRandom rand = new SecureRandom();

        // The bound is max − min + 1 so that max can be reached. For example, min 8 and max 12
        // give nextInt(5), which returns 0 to 4, for a length of 8 to 12. If min is above max, the
        // bound is not positive and nextInt throws IllegalArgumentException.
        int pwLength = MIN_LENGTH_INPUT_STRING + rand.nextInt(MAX_LENGTH_INPUT_STRING - MIN_LENGTH_INPUT_STRING +1);

        int randomCharacterCount = pwLength - PRE_ALLOCATED_CHARACTERS;

        StringBuilder sb = new StringBuilder();

        // Sets are visited in the order they were added (uppercase, lowercase, symbols, numbers),
        // so the required characters always come before the filler.
        for(String requiredCharacterSet : REQUIRED_CHARACTERS) {
            sb.append(this.addRandomCharacters(PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.MINIMUM_CHAR_SET_USAGE, requiredCharacterSet, rand));
        }

         // The total length is pwLength − PRE_ALLOCATED_CHARACTERS + sets ×
         // MINIMUM_CHAR_SET_USAGE, so it equals pwLength only when that usage is one.
         sb.append(this.addRandomCharacters(randomCharacterCount, INPUT, rand));

        return sb.toString();
    }

    private void processRequiredCharacters(final PasswordPolicy passwordPolicy) {
        // A null flag counts as false.
        if(BooleanUtils.toBooleanDefaultIfNull(passwordPolicy.getRequireUppercase(),false)) {
            REQUIRED_CHARACTERS.add("QWERTYUIOPASDFGHJKLZXCVBNM");
            PRE_ALLOCATED_CHARACTERS++;
        }

        if(BooleanUtils.toBooleanDefaultIfNull(passwordPolicy.getRequireLowercase(),false)) {
            REQUIRED_CHARACTERS.add("qwertyuiopasdfghjklzxcvbnm");
            PRE_ALLOCATED_CHARACTERS++;
        }

        if(BooleanUtils.toBooleanDefaultIfNull(passwordPolicy.getRequireSymbols(),false)) {
            REQUIRED_CHARACTERS.add(PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.SYMBOLS);
            PRE_ALLOCATED_CHARACTERS++;
        }

        if(BooleanUtils.toBooleanDefaultIfNull(passwordPolicy.getRequireNumbers(),false)) {
            REQUIRED_CHARACTERS.add("1234567890");
            PRE_ALLOCATED_CHARACTERS++;
        }
    }

    private String addRandomCharacters(final int numCharacters, final String characterSet, final SecureRandom rand) {
        StringBuilder requiredChar = new StringBuilder();

        for(int i = 0; i < numCharacters; i++) {
            int randCharIndex = rand.nextInt(characterSet.length());
            requiredChar.append(characterSet.charAt(randCharIndex));
        }

        return requiredChar.toString();
    }

}
