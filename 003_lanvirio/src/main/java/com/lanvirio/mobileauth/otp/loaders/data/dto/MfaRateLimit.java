/*
 * Tracks per end user how many MFA attempts remain out of a maximum, plus a lock flag and the time
 * of locking. lockUser leaves the counter untouched. unlockUser and resetAttempts both restore
 * remainingAttempts to maxAttempts, and unlockUser also clears the lock.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Setter
@Getter
public class MfaRateLimit implements Serializable{
    private Long endUserId;
    private Integer maxAttempts;
    private Integer remainingAttempts;
    private boolean locked = false;
    private Timestamp lockoutTimestamp;

    public void lockUser(Timestamp lockoutTimestamp){
        this.locked = true;
        this.lockoutTimestamp = lockoutTimestamp;
    }

    public void unlockUser(){
        this.locked = false;
        this.remainingAttempts = maxAttempts;
        this.lockoutTimestamp = null;
    }

    public void decrementAttempts(){
        // Stops at zero, so the counter never goes negative.
        if(this.remainingAttempts > 0){
            this.remainingAttempts--;
        }
    }

    public void resetAttempts(){
        this.remainingAttempts = maxAttempts;
    }

}
