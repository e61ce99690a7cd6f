package com.lanvirio.mobileauth.otp.hotp.feitian;

public class HOTPValidationResult {

    private final boolean valid;

    /**
     * The moving factor value to use to start the next time. You'd
     * naturally provide back this value in future calls where you would
     * be pull up a new token to start the search at that new
     * position.
     */
    private final long newMovingFactor;

    HOTPValidationResult(boolean valid, long newMovingFactor)
    {
        this.valid = valid;
        this.newMovingFactor = newMovingFactor;
    }

    public boolean isValid()
    {
        return valid;
    }

    public long getNewMovingFactor()
    {
        return newMovingFactor;
    }
}
