/*
 * Writes audit records to their tables from a Runnable, so the work can be handed to a thread or
 * executor apart from the code that built the record. Each constructor sets one record field and
 * leaves the rest null. run() then checks the record fields in a fixed order and passes each
 * non-null one to its DAO. Setters on several fields let more records be attached before run() is
 * called. The DAO fields are filled from ComponentAccessor as each instance is built, and an
 * Exception in any write is logged instead of thrown.
 */
package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.dao.IdpApplicationsAuditDao;
import com.lanvirio.mobileauth.otp.dao.ProvisioningTransactionsAuditDao;
import com.lanvirio.mobileauth.otp.dao.ValidateOtpAuditDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcImpersonationAuditDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcRadiusAuditDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcTacacsAcctAuditDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcTacacsAuditDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcTacacsAuthAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAuthAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;

import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuditOperations implements Runnable {

    private final static Logger LOGGER = LogManager.getLogger(AuditOperations.class.getName());
    @Getter
    @Setter
    private GenerateOtpAudit generateOtpAudit;
    @Setter
    @Getter
    private ValidateOtpAudit validateOtpAudit;
    @Setter
    @Getter
    private IdpApplicationsAudit idpApplicationsAudit;
    private ImpersonationAudit impersonationAudit;
    private final ProvisioningTransactionsAuditDao ProvisioningTransactionsAuditDao =
            ComponentAccessor.getComponent(ProvisioningTransactionsAuditDao.class);
    @Setter
    @Getter
    private RadiusAudit radiusAudit;
    @Setter
    @Getter
    private TacacsAudit tacacsAudit;
    @Setter
    @Getter
    private TacacsAuthAudit tacacsAuthAudit;
    private TacacsAcctAudit tacacsAcctAudit;
    private final IdpApplicationsAuditDao idpApplicationsAuditDao =
            ComponentAccessor.getComponent(IdpApplicationsAuditDao.class);
    private ProvisioningTransactionsAudit provisioningTransactionsAudit;
    private final JdbcRadiusAuditDao radiusAuditDao = ComponentAccessor.getComponent(JdbcRadiusAuditDao.class);
    private final JdbcImpersonationAuditDao impersonationAuditDao =
            ComponentAccessor.getComponent(JdbcImpersonationAuditDao.class);

    /**
     * Unlike the other DAOs, this one is non-final and has a setter, so run() uses whichever
     * instance is set when it executes.
     */
    @Setter
    @Getter
    private ValidateOtpAuditDao validateOtpAuditDao = ComponentAccessor.getComponent(ValidateOtpAuditDao.class);

    private final JdbcTacacsAuditDao tacacsAuditDao = ComponentAccessor.getComponent(JdbcTacacsAuditDao.class);
    private final JdbcTacacsAuthAuditDao tacacsAuthAuditDao = ComponentAccessor.getComponent(JdbcTacacsAuthAuditDao.class);
    private final JdbcTacacsAcctAuditDao tacacsAcctAuditDao = ComponentAccessor.getComponent(JdbcTacacsAcctAuditDao.class);

    /**
     * Each constructor takes one record type and leaves every other record field null, which is
     * what limits run() to that record unless setters add more.
     */
    public AuditOperations(ValidateOtpAudit validateOtpAudit) {
        this.validateOtpAudit = validateOtpAudit;
    }

    public AuditOperations(IdpApplicationsAudit idpApplicationsAudit) {
        this.idpApplicationsAudit = idpApplicationsAudit;
    }

    public AuditOperations(ImpersonationAudit impersonationAudit) {
        this.impersonationAudit = impersonationAudit;
    }

    public AuditOperations(GenerateOtpAudit generateOtpAudit) {
        this.generateOtpAudit = generateOtpAudit;
    }

    public AuditOperations(ProvisioningTransactionsAudit provisioningTransactionsAudit) {
        this.provisioningTransactionsAudit = provisioningTransactionsAudit;
    }

    public AuditOperations(RadiusAudit radiusAudit) {
        this.radiusAudit = radiusAudit;
    }

    public AuditOperations(TacacsAudit tacacsAudit) {
        this.tacacsAudit = tacacsAudit;
    }

    public AuditOperations(TacacsAuthAudit tacacsAuthAudit) {
        this.tacacsAuthAudit = tacacsAuthAudit;
    }

    public AuditOperations(TacacsAcctAudit tacacsAcctAudit) {
        this.tacacsAcctAudit = tacacsAcctAudit;
    }

    public void run() {

        LOGGER.trace("auditoperationsthread run() method called.");

        try {

            // Optional.ofNullable(...).ifPresent works as a null check here: a field left null by
            // the chosen constructor is skipped.
            Optional.ofNullable(validateOtpAudit).ifPresent(audit -> {
                LOGGER.trace("Audit login in validateOtpAudit: {}", audit);
                validateOtpAuditDao.addLoginStatusAudit(audit);
            });

            Optional.ofNullable(idpApplicationsAudit).ifPresent(audit -> {
                LOGGER.trace("Audit login in idpApplicationsAudit: {}", audit);

                // A blank logout status (null, empty or whitespace only) is written as an SSO
                // status report, and any other value as a single-logout report; for example, a
                // logout status of " " goes to addSSOStatusReportForPassThroughApps.
                if (StringUtils.isBlank(audit.getLogoutStatus())) {
                    idpApplicationsAuditDao.addSSOStatusReportForPassThroughApps(audit);
                } else {
                    idpApplicationsAuditDao.addSLOStatusReport(audit);
                }
            });

            Optional.ofNullable(provisioningTransactionsAudit).ifPresent(audit -> {

                LOGGER.trace("Audit login in provisioningTransactionsAudit: {}", audit);
                // ProvisioningTransactionsAuditDao here is the instance field of that name, not
                // the type: Java resolves an ambiguous simple name to a variable in scope first,
                // so logTransactionStatus is called on the DAO fetched from ComponentAccessor.
                ProvisioningTransactionsAuditDao.logTransactionStatus(audit);

            });

            Optional.ofNullable(radiusAudit).ifPresent(audit -> {
                // A non-blank application name inserts a new RADIUS row, and a blank one updates
                // an existing row instead; for example, an application name of "" leads to
                // updateRadiusAudit.
                if (StringUtils.isNotBlank(audit.getApplicationName())) {
                    LOGGER.trace("RadiusAuditOperations -> Radius audit adding: {}", audit);
                    radiusAuditDao.addRadiusAudit(audit);
                } else {
                    LOGGER.trace("RadiusAuditOperations -> Radius audit updating: {}", audit);
                    radiusAuditDao.updateRadiusAudit(audit);
                }
            });

            Optional.ofNullable(impersonationAudit).ifPresent(audit -> {
                LOGGER.trace("ImpersonationAuditOperations -> Updating impersonation logout status: {}", audit);
                // The impersonation record is used only to update a logout status; run() never
                // inserts it.
                impersonationAuditDao.updateImpersonationLogoutStatus(audit);
            });

            Optional.ofNullable(tacacsAudit).ifPresent(audit -> {
                // The TACACS branches log at debug rather than trace, so they appear at a less
                // verbose log level than the entries above.
                LOGGER.debug("TacacsAuditOperations -> Adding TACACS audit: {}", audit);
                tacacsAuditDao.addTacacsAudit((audit));
            });

            Optional.ofNullable(tacacsAuthAudit).ifPresent(audit -> {
                LOGGER.debug("TacacsAuthAuditOperations -> Adding TACACS authorization audit: {}", audit);
                tacacsAuthAuditDao.addTacacsAuthAudit(audit);
            });

            Optional.ofNullable(tacacsAcctAudit).ifPresent(audit -> {
                LOGGER.debug("TacacsAcctAuditOperations -> Adding TACACS accounting audit: {}", audit);
                tacacsAcctAuditDao.addTacacsAcctAudit(audit);
            });

        } catch (Exception e) {
            // All writes share one try block, so an exception in an earlier write skips every
            // later one. It is only logged, not rethrown, so the thread running this task ends
            // normally.
            LOGGER.error("An error occurred while auditing login status to audit table.", e);
        }
    }
	
}
