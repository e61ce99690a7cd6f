/*
 * Sends one email as a Runnable task, trying several SMTP configurations in a fixed fallback
 * order. When the customer has SMTP settings with a host, run tries the customer primary and then
 * the customer secondary; otherwise it may first verify each TO address and then tries the default
 * primary and then the default secondary. Both paths go through createMessageAndSend, which splits
 * TO addresses between a main message and an optional backup-provider message according to the
 * verification map. Failures surface as SystemException, and handleException maps JavaMail causes
 * to specific error codes on the customer path.
 */
package com.lanvirio.mobileauth.otp.smtp.email;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.MoEmailValidator;
import com.lanvirio.mobileauth.otp.business.UserTransactionsHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.SSLException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

/**
 * Lombok generates a getter for every field, but setters only for verifyEmailReachability and
 * customerId; verifyEmail reads both, so they must be set before run when verification can happen.
 */
@Getter
public class EmailWorkThread implements Runnable {

	private static final Logger LOGGER = LogManager.getLogger(EmailWorkThread.class.getName());
	/**
	 * Resolved when the object is built; setMoEmailValidator can replace it before run.
	 */
	private MoEmailValidator moEmailValidator = ComponentAccessor.getComponent(MoEmailValidator.class);
	/**
	 * Read once at class load and concatenated directly with "&email=" and the encoded address in
	 * verifyEmail.
	 */
	private static final String DEFAULT_VERIFY_EMAIL_ENDPOINT = PropertiesRegistry.getProperty("email.verification.api.url");

	private final SMTPConnectionSettings customerSmtpSettingsPrimary;
	private final SMTPConnectionSettings customerSmtpSettingsSecondary;
	private final SMTPConnectionSettings defaultPrimarySettings;
	private final SMTPConnectionSettings defaultSecondarySettings;
	/**
	 * Receives only TO addresses that failed verification, and only on the default-SMTP path.
	 */
	private final SMTPConnectionSettings backupSettings;
	private final String type;
	private final String from;
	private final String name;
	private final List<String> to;
	private final List<String> bcc;
	private final String subject;
	private final String content;
	private final Multipart multipart;
	/**
	 * When true on the default path, a TO address reaches the main message only if verifyEmail
	 * marked it true.
	 */
	private final boolean verifyEmailBeforeSend;
	private final boolean useBackupSettingsIfVerifyEmailFailed;
	private final List<String> cc;
	private final boolean isImageAttached;
	/**
	 * Nullable; handed to the validator and also unboxed in verifyEmail's fallback test.
	 */
	@Setter
	private Boolean verifyEmailReachability;
	@Setter
	private Long customerId;
	/**
	 * Looked up by bean name at construction; used for the per-address verification limit,
	 * transaction logging and blocking.
	 */
	private final UserTransactionsHandler userTransactionsHandler = (UserTransactionsHandler) StaticContextHolder.getBean("userTransactionsHandler");

	/**
	 * Delegates all shared fields to the other constructor, then stores the two mutable
	 * verification inputs.
	 */
	public EmailWorkThread(SMTPConnectionSettings customerSmtpSettingsPrimary, SMTPConnectionSettings customerSmtpSettingsSecondary,
			SMTPConnectionSettings defaultPrimarySettings, SMTPConnectionSettings defaultSecondarySettings, String type, String from,
			String name, List<String> to, List<String> bcc, String subject, String content, boolean verifyEmailBeforeSend,
			boolean useBackupSettingsIfVerifyEmailFailed, SMTPConnectionSettings backupSettings, List<String> cc, Boolean verifyEmailReachability, Long customerId, boolean isImageAttached, Multipart multipart) {
		this(customerSmtpSettingsPrimary, customerSmtpSettingsSecondary, defaultPrimarySettings,
			 defaultSecondarySettings, type, from, name, to, bcc, subject, content,
			 verifyEmailBeforeSend, useBackupSettingsIfVerifyEmailFailed,
			 backupSettings, cc, isImageAttached, multipart);
		this.verifyEmailReachability = verifyEmailReachability;
		this.customerId = customerId;
	}

	/**
	 * Leaves verifyEmailReachability and customerId null, so callers using it must call the
	 * setters if verification will run.
	 */
	public EmailWorkThread(SMTPConnectionSettings customerSmtpSettingsPrimary, SMTPConnectionSettings customerSmtpSettingsSecondary,
						   SMTPConnectionSettings defaultPrimarySettings, SMTPConnectionSettings defaultSecondarySettings, String type, String from,
						   String name, List<String> to, List<String> bcc, String subject, String content, boolean verifyEmailBeforeSend,
						   boolean useBackupSettingsIfVerifyEmailFailed, SMTPConnectionSettings backupSettings, List<String> cc, boolean isImageAttached, Multipart multipart) {
		this.customerSmtpSettingsPrimary = customerSmtpSettingsPrimary;
		this.customerSmtpSettingsSecondary = customerSmtpSettingsSecondary;
		this.defaultPrimarySettings = defaultPrimarySettings;
		this.defaultSecondarySettings = defaultSecondarySettings;
		this.backupSettings = backupSettings;
		this.type = type;
		this.from = from;
		this.name = name;
		this.to = to;
		this.bcc = bcc;
		this.subject = subject;
		this.content = content;
		this.verifyEmailBeforeSend = verifyEmailBeforeSend;
		this.useBackupSettingsIfVerifyEmailFailed = useBackupSettingsIfVerifyEmailFailed;
		this.cc = cc;
		this.isImageAttached = isImageAttached;
		this.multipart = multipart;
	}

	@Override
	public void run() {

		// Stays null when verification is skipped, which createMessageAndSend treats as no address
		// verified.
		Map<String, Boolean> status = null;
		// A customer host on either the primary or the secondary selects the customer path, and
		// the default and backup settings are then never used.
		if (isCustomSMTPConfigured()) {
			if (!sendEmailViaPrimarySMTP())
				sendEmailViaSecondarySMTP();
		} else {
			// On-premise builds skip verification even when the flag is set; with
			// verifyEmailBeforeSend still true and status null, every TO address goes to the
			// backup message or is dropped.
			if (verifyEmailBeforeSend && !ComponentAccessor.getSystemInfo().isOnPremiseBuild())
				status = verifyEmail(to);
			if (!sendEmailViaDefaultPrimarySMTP(status))
				sendEmailViaDefaultSecondarySMTP(status);
		}
	}

	/**
	 * Last default attempt: any failure, including a backup-message send failure, is logged and
	 * rethrown as SystemException naming the type and recipients.
	 */
	private void sendEmailViaDefaultSecondarySMTP(Map<String, Boolean> status) {
		try {
			LOGGER.debug("Trying to send Email using the DEFAULT Secondary SMTP. Host: {}", defaultSecondarySettings.getHost());
			createMessageAndSend(defaultSecondarySettings, false, status, useBackupSettingsIfVerifyEmailFailed, backupSettings);
		} catch (Throwable t) {
			LOGGER.error("An error occurred while sending the email using the DEFAULT Secondary SMTP Provider.", t);
			throw new SystemException("An error occurred while sending email of type " + type + " to " + Utility.getCommaSeparatedList(to)
										  + ". Could not connect to any SMTP provider.", SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Swallows every failure and returns false so run falls through to the secondary; both
	 * attempts reuse the same status map, so verification runs only once.
	 */
	private Boolean sendEmailViaDefaultPrimarySMTP(Map<String, Boolean> status) {
		try {
			LOGGER.debug("Trying to send Email using the DEFAULT Primary SMTP. Host: {}", defaultPrimarySettings.getHost());
			createMessageAndSend(defaultPrimarySettings, false, status, useBackupSettingsIfVerifyEmailFailed, backupSettings);
			return true;
		} catch (Throwable t) {
			LOGGER.error("An error occurred while sending the email using the DEFAULT Primary SMTP Provider.", t);
		}
		return false;
	}

	/**
	 * Returns false without sending when the host is blank, letting run move on to the secondary.
	 * Customer SMTP sends every TO address on the main message, with no verification map and no
	 * backup.
	 */
	private Boolean sendEmailViaPrimarySMTP() {
		if (customerSmtpSettingsPrimary != null && StringUtils.isNotBlank(customerSmtpSettingsPrimary.getHost())) {
			LOGGER.debug("Primary SMTP Settings found for customer.");
			try {
				LOGGER.debug("Trying to send Email using Host: {}", customerSmtpSettingsPrimary.getHost());
				createMessageAndSend(customerSmtpSettingsPrimary, true, null, false, null);
				return true;
			} catch (Throwable t) {
				LOGGER.error("An error occurred while sending email via custom SMTP.", t);
				// With no secondary to fall back to, the failure ends the task: handleException
				// throws a specific code when it recognises the cause, otherwise a generic
				// SEND_MAIL_ERROR wrapping the cause is thrown.
				if (customerSmtpSettingsSecondary == null) {
					handleException(t);
					throw new SystemException(t, SystemErrorCode.SEND_MAIL_ERROR);
				}
			}
		}
		return false;
	}

	/**
	 * Returns true on success; after a failure handleException usually throws, and returns false
	 * only when it finds no matching case.
	 */
	private Boolean sendEmailViaSecondarySMTP() {
		if (customerSmtpSettingsSecondary != null && StringUtils.isNotBlank(customerSmtpSettingsSecondary.getHost())) {
			LOGGER.debug("Secondary SMTP Settings found for customer.");
			try {
				LOGGER.debug("Trying to send Email using Host: {}", customerSmtpSettingsSecondary.getHost());
				createMessageAndSend(customerSmtpSettingsSecondary, true, null, false, null);
				return true;
			} catch (Throwable t) {
				LOGGER.error("An error occurred while sending email via custom SMTP.", t);
				handleException(t);
			}
		}
		return false;
	}

	/**
	 * Maps a send failure to an error code: authentication failure, then the nested cause of a
	 * MessagingException (unknown host, SSL, connect), then SEND_MAIL_ERROR for anything that is
	 * not a MessagingException.
	 */
	private void handleException(Throwable t) {
		if (t instanceof AuthenticationFailedException)
			throw new SystemException(SystemErrorCode.SMTP_AUTH_FAILED_ERROR);
		else if (t instanceof MessagingException) {
			// A MessagingException whose nested cause matches none of the three types leaves this
			// method without throwing.
			if (((MessagingException) t).getNextException() instanceof UnknownHostException)
				throw new SystemException(SystemErrorCode.SMTP_UNKNOWN_HOST_EXCEPTION);
			else if (((MessagingException) t).getNextException() instanceof SSLException)
				throw new SystemException(SystemErrorCode.SMTP_SSL_CONNECTION_ERROR);
			else if (((MessagingException) t).getNextException() instanceof ConnectException)
				throw new SystemException(SystemErrorCode.SMTP_CONNECTION_TIMED_OUT);
		}
		else
			throw new SystemException(t.getMessage(), SystemErrorCode.SEND_MAIL_ERROR);
	}

	/**
	 * Builds and sends up to two messages: the main one over settings and, when enabled, one over
	 * backupSettings. The main message is sent first, so a failure in the backup send comes after
	 * the main recipients were already sent to.
	 */
	private void createMessageAndSend(SMTPConnectionSettings settings, boolean isCustomerSmtp, Map<String, Boolean> verifyStatus, boolean useBackupSettingsIfVerifyEmailFailed, SMTPConnectionSettings backupSettings)
			throws UnsupportedEncodingException, MessagingException {

		LOGGER.debug(useBackupSettingsIfVerifyEmailFailed);
		LOGGER.debug(backupSettings);

		boolean recipientAdded = false;
		boolean backupSettingsRecipientsAdded = false;
		// The sender address comes from the settings' fromEmail, with name as the display name.
		MimeMessage message = new MimeMessage(settings.getSmtpSession());
		message.setFrom(new InternetAddress(settings.getFromEmail(), name));

		MimeMessage backupSettingsMessage = null;

		// Left null otherwise; the branch that adds backup recipients checks the same two
		// conditions, so it never touches a null message.
		if (useBackupSettingsIfVerifyEmailFailed && backupSettings != null) {
			backupSettingsMessage = new MimeMessage(backupSettings.getSmtpSession());
			backupSettingsMessage.setFrom(new InternetAddress(backupSettings.getFromEmail(), name));
		}

		// Verified or customer-SMTP recipients go to the main message; unverified ones go to the backup message if configured
		for (String address : to) {
			address = StringUtils.trim(address);
			// Trimming matches the keys verifyEmail stored; an address missing from the map, or a
			// null map, counts as not verified.
			boolean isVerifyEmailSuccess = verifyEmailBeforeSend && verifyStatus != null && verifyStatus.get(address) != null && verifyStatus.get(address);
			LOGGER.debug(isVerifyEmailSuccess);
			// Example: with verification on, status {a:true, b:false} and a backup host, a goes on
			// the main message and b on the backup, giving two sends.
			if (isCustomerSmtp || isVerifyEmailSuccess) {
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
				recipientAdded = true;
			} else if (verifyEmailBeforeSend && useBackupSettingsIfVerifyEmailFailed && backupSettings != null && StringUtils.isNotBlank(backupSettings.getHost())) {
				backupSettingsMessage.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
				backupSettingsRecipientsAdded = true;
			} else if (!verifyEmailBeforeSend) {
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
				recipientAdded = true;
			}
		}

		// BCC and CC are attached only when at least one TO address was accepted; with no TO
		// address the main message is never sent.
		if (recipientAdded) {
			for (String address : bcc) {
				message.addRecipient(Message.RecipientType.BCC, new InternetAddress(address));
			}
			for (String address : cc) {
				LOGGER.debug("Recepient list : {}", address);
				message.addRecipient(Message.RecipientType.CC, new InternetAddress(address));
			}

			LOGGER.debug("Recipients added to TO list. Sending out the Email...");

			message.setSubject(subject);

			// The multipart body replaces the HTML text body when an image is attached.
			if (isImageAttached)
				message.setContent(multipart);
			else
				message.setText(content, "UTF-8", "html");

			Transport.send(message);

			LOGGER.debug("Email sent to the Recipients." +
				"Checking the Email Recipients list for Ternary SMTP Connection."
							 + getAllRecipientsToString(message));
		} else {
			LOGGER.debug("NO Email Recipients added. Returning without sending email.");
		}
		// The backup message copies the same BCC and CC lists but always uses content as HTML
		// text, even when an image is attached.
		if (backupSettingsRecipientsAdded) {
			for (String address : bcc) {
				backupSettingsMessage.addRecipient(Message.RecipientType.BCC, new InternetAddress(address));
			}
			for (String address : cc) {
				backupSettingsMessage.addRecipient(Message.RecipientType.CC, new InternetAddress(address));
			}
			LOGGER.debug("Recipients added to TO list for Backup SMTP Connection. Sending out the Email...");

			backupSettingsMessage.setSubject(subject);
			backupSettingsMessage.setText(content, "UTF-8", "html");

			Transport.send(backupSettingsMessage);

			LOGGER.debug("Email sent to the Recipients using Backup SMTP Connection. Recipients: " + getAllRecipientsToString(backupSettingsMessage));
		} else if (useBackupSettingsIfVerifyEmailFailed) {
			LOGGER.debug("NO Email Recipients added to Backup SMTP Connection. Returning without sending email.");
		}
	}

	/**
	 * The validator reports an invalid address by throwing BusinessException; any other exception
	 * propagates to verifyEmail's catch-all.
	 */
	private Boolean isEmailValid(String email, Boolean verifyEmailReachability) {
		try {
			moEmailValidator.isEmailValid(email, verifyEmailReachability);
		} catch (BusinessException e) {
			LOGGER.error(e.getMessage(), e);
			return false;
		}
		return true;
	}

	/**
	 * Builds a map from each trimmed address to whether it may be sent to; a repeated address
	 * keeps the result of its last occurrence.
	 */
	private Map<String, Boolean> verifyEmail(List<String> emails) {
		try {
			Map<String, Boolean> status = new HashMap<>();
			for (String email : emails) {
				email = StringUtils.trim(email);
				// Addresses over the verification-transaction allowance are marked false without
				// any lookup.
				if (!userTransactionsHandler.isVerifyEmailTransactionAllowed(email)) {
					status.put(email, false);
					continue;
				}

				Boolean isMXRecordPresent = isEmailValid(email, verifyEmailReachability);
				// The domain-check option is read again for every address, using customerId.
				Boolean isCustomerOptionEnabled = BooleanUtils.toBoolean(OptionsHandlerProvider.getCustomerOptionValue
																			 (customerId, CustomerOptionType.EMAIL_DOMAIN_CHECK.name()));

				// A validator pass is accepted directly; the external service is consulted only
				// when reachability checking is off and the customer option is on.
				if (isMXRecordPresent) {
					status.put(email, true);
				} else if (!verifyEmailReachability && isCustomerOptionEnabled) {
					// Fall back to the external verification service
					String url = DEFAULT_VERIFY_EMAIL_ENDPOINT + "&email=" + URLEncoder.encode(email, "UTF-8");
					// When the JSON response has no "result" key the address gets no entry, which
					// createMessageAndSend treats as unverified.
					String response = Http5Utils.sendGetRequest(url);
					JSONObject emailStatusInfo = new JSONObject(response);
					if (emailStatusInfo.has("result")) {
						String result = emailStatusInfo.getString("result");
						LOGGER.debug("VerifyEmail status - {}", result);
						// An "invalid" result is logged as a failed transaction and may block the
						// address; any other result string is logged as it is and accepted.
						if (StringUtils.equalsIgnoreCase(result, "invalid")) {
							LOGGER.debug("INVALID EMAIL - {}", email);
							userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", StatusCode.FAILED.toString());
							userTransactionsHandler.blockUserIfVerifyEmailTransactionsExceeded(email);
							status.put(email, false);
						} else {
							userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", result);
							status.put(email, true);
						}
					}
				} else {
					status.put(email, false);
				}
			}
			return status;
		} catch (Throwable t) {
			// Any failure here, including HTTP or JSON errors, becomes a SystemException that
			// leaves run before any message is sent.
			LOGGER.error("An error occurred while verifying the Email.", t);
			SystemException e = new SystemException("Could not connect to the SMTP Provider provided by Customer.", SystemErrorCode.SEND_MAIL_ERROR);
			LOGGER.error("Could not connect to any SMTP Provider.", e);
			throw e;
		}
	}

	/**
	 * Joins recipient addresses with ", " for logging; it returns an empty string when there are
	 * no recipients or when reading or casting them fails.
	 */
	private String getAllRecipientsToString(MimeMessage message) {
		try {
			Address[] recipients = message.getAllRecipients();
			if (recipients != null && recipients.length > 0) {
				StringBuilder builder = new StringBuilder();
				for (Address address : recipients) {
					if (builder.length()>0)
						builder.append(", ").append(((InternetAddress) address).getAddress());
					else
						builder.append(((InternetAddress) address).getAddress());
				}
				return builder.toString();
			}
			return "";
		} catch (Throwable t) {
			return "";
		}
	}

	public void setMoEmailValidator(MoEmailValidator moEmailValidator) {
		this.moEmailValidator = moEmailValidator;
	}

	/**
	 * A settings object with a blank host counts as not configured, the same test the primary and
	 * secondary senders apply.
	 */
	private Boolean isCustomSMTPConfigured() {
		Boolean isPrimary = customerSmtpSettingsPrimary != null && StringUtils.isNotBlank(customerSmtpSettingsPrimary.getHost());
		Boolean isSecondary = customerSmtpSettingsSecondary != null && StringUtils.isNotBlank(customerSmtpSettingsSecondary.getHost());
		return isPrimary || isSecondary;
	}
}
