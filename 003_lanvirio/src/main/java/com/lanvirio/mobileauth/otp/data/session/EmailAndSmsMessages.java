/*
 * Holds template files for outgoing emails. The invitation getter reads its template from disk and
 * puts the given link in place of the ##activationLink## placeholder, while the trial-license
 * template is handed out as a raw File.
 */
package com.lanvirio.mobileauth.otp.data.session;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class EmailAndSmsMessages {

	private File emailMessageForTrialLicenseRequestedNotification;
	private File emailMessageForUserInvitationWithLink;
	
	/**
	 * The file is read on every call, so edits to it apply at once. Every occurrence of the
	 * placeholder is replaced, and a null url leaves the content unchanged.
	 */
	public String getEmailMessageForUserInvitationWithLink(String url) throws IOException {
		String content = FileUtils.readFileToString(this.emailMessageForUserInvitationWithLink);
		return StringUtils.replace(content, "##activationLink##", url);
	}

	public void setEmailMessageForUserInvitationWithLink(File emailMessageForUserInvitationWithLink) {
		this.emailMessageForUserInvitationWithLink = emailMessageForUserInvitationWithLink;
	}

	public File getEmailMessageForTrialLicenseRequestedNotification() {
		return this.emailMessageForTrialLicenseRequestedNotification;
	}

	public void setEmailMessageForTrialLicenseRequestedNotification(File emailMessageForTrialLicenseRequestedNotification) {
		this.emailMessageForTrialLicenseRequestedNotification = emailMessageForTrialLicenseRequestedNotification;
	}
}
