/*
 * Holds settings for up to three SMTP servers in fixed primary, secondary and third slots. Each
 * slot starts as a fresh SmtpProperties, so each getter returns a non-null object until a setter
 * stores null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.session;

import java.io.Serializable;

public class SmtpConfiguration implements Serializable {
    /**
     * These initializers run for each new instance, so every configuration owns its own three
     * SmtpProperties and changing one configuration's servers leaves the others untouched.
     */
    private SmtpProperties primarySmtpServer = new SmtpProperties();
    private SmtpProperties secondarySmtpServer = new SmtpProperties();
    private SmtpProperties thirdSmtpServer = new SmtpProperties();
    public SmtpConfiguration() {
        super();
    }

    public SmtpProperties getPrimarySmtpServer() {
        return primarySmtpServer;
    }

    public void setPrimarySmtpServer(SmtpProperties primarySmtpServer) {
        this.primarySmtpServer = primarySmtpServer;
    }

    public SmtpProperties getSecondarySmtpServer() {
        return secondarySmtpServer;
    }

    public void setSecondarySmtpServer(SmtpProperties secondarySmtpServer) {
        this.secondarySmtpServer = secondarySmtpServer;
    }

    public SmtpProperties getThirdSmtpServer() {
		return thirdSmtpServer;
	}

	public void setThirdSmtpServer(SmtpProperties thirdSmtpServer) {
		this.thirdSmtpServer = thirdSmtpServer;
	}

	@Override
    public String toString() {
        return "SmtpConfiguration [primarySmtpServer=" + primarySmtpServer + ", secondarySmtpServer="
                + secondarySmtpServer + "]";
    }
    


}
