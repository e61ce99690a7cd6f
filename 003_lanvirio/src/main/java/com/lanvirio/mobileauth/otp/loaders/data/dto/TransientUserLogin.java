/*
 * Holds a user's login data in memory, possibly with a plaintext password, and converts it into a
 * persistent UserLogin that carries a SHA-512 hash in place of that password. The policy-based
 * constructor can generate the password with a PasswordGenerator. The flags, IP address and other
 * fields are plain Lombok properties; the plaintext password is left out of toString.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.generators.PasswordGenerator;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Hasher;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class TransientUserLogin implements Serializable {
    /**
     * Static, so all instances share one generator, and every call to the policy constructor
     * replaces it, whether or not a password is generated; because static fields are not
     * serialized, it is not written out with the object.
     */
    private static PasswordGenerator passwordGenerator = null;
    private String username;
    private Long customerId;
    @ToString.Exclude
    private String plaintextPassword;
    /**
     * Boxed Boolean flags stay null until a setter assigns them, because no constructor sets them.
     */
    private Boolean isChangePassword;
    private String ipAddress;
    private Boolean isPasswordExpired;

    public TransientUserLogin() {
        // Default constructor
    }

    /**
     * When generatePassword is false the plaintext password stays null, but the shared generator
     * is still rebuilt with the given policy.
     */
    public TransientUserLogin(Long customerId, String username, boolean generatePassword, PasswordPolicy passwordPolicy) {
        this.customerId = customerId;
        this.username = username;
        passwordGenerator = new PasswordGenerator(passwordPolicy);
        if (generatePassword) {
            this.plaintextPassword = passwordGenerator.generatePassword();
        }
    }

    public TransientUserLogin(Long customerId, String username, String plaintextPassword) {
        this.customerId = customerId;
        this.username = username;
        this.plaintextPassword = plaintextPassword;
    }

    public TransientUserLogin(Long customerId, String username, String plaintextPassword, String ipAddress) {
        this.customerId = customerId;
        this.username = username;
        this.plaintextPassword = plaintextPassword;
        this.ipAddress = ipAddress;
    }

    /**
     * The plaintext is passed through Utility.nullToEmpty before it is hashed, so a call is still
     * made when no password was set.
     */
    public String getHashedPassword() {
        return Hasher.getHashString(Utility.nullToEmpty(this.getPlaintextPassword()), "SHA-512");
    }

    /**
     * Only the username and hash are copied; customerId, ipAddress and the flags are not set on
     * the returned UserLogin.
     */
    public UserLogin getUserLoginWithUsernameAndHashedPassword() {
        UserLogin userLogin = new UserLogin();
        userLogin.setUsername(this.getUsername());
        userLogin.setPassword(this.getHashedPassword());
        return userLogin;
    }
}
