/*
 * Maps one row of public.tacacs_acct_audit to a mutable bean recording a user name, vendor,
 * status, source and framed IP strings, a session id, a UUID correlation id and creation and
 * update times. The @Id and @GeneratedValue(IDENTITY) annotations sit on getId, so the persistence
 * provider uses property access for this entity. The database produces the id on insert. Instances
 * move through constructors, setters, from and into, and toString prints every property in field
 * order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsAcctAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "tacacs_acct_audit", schema = "public")
public class TacacsAcctAudit implements ITacacsAcctAudit {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null on a new instance until the provider inserts the row and writes the identity
     * value back through setId.
     */
    private Long id;
    /**
     * Unlike the other customer-linked tables here, this column is not declared non-null, so an
     * audit row may exist without a customerId.
     */
    private Long customerId;
    private String userName;
    private String vendorName;
    private String status;
    private String sourceIp;
    private String framedIp;
    /**
     * The property and column are named creationDttm and creation_dttm, not createdDttm as in the
     * sibling entities, so shared code cannot rely on one getter name.
     */
    private Timestamp creationDttm;
    private Timestamp lastUpdatedDttm;
    private String sessionId;
    /**
     * Held as java.util.UUID, not String, so callers must parse textual ids before setting the
     * value.
     */
    private UUID correlationId;

    public TacacsAcctAudit() {}

    /**
     * Copies all eleven values through the interface getters, including id; a null argument throws
     * NullPointerException.
     */
    public TacacsAcctAudit(ITacacsAcctAudit value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.userName = value.getUserName();
        this.vendorName = value.getVendorName();
        this.status = value.getStatus();
        this.sourceIp = value.getSourceIp();
        this.framedIp = value.getFramedIp();
        this.creationDttm = value.getCreationDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.sessionId = value.getSessionId();
        this.correlationId = value.getCorrelationId();
    }

    /**
     * Eleven positional arguments, seven of them String. Mixing up sourceIp and framedIp, or
     * status and sessionId, compiles without complaint.
     */
    public TacacsAcctAudit(Long id, Long customerId, String userName, String vendorName, String status, String sourceIp, String framedIp, Timestamp creationDttm, Timestamp lastUpdatedDttm, String sessionId, UUID correlationId) {
        this.id = id;
        this.customerId = customerId;
        this.userName = userName;
        this.vendorName = vendorName;
        this.status = status;
        this.sourceIp = sourceIp;
        this.framedIp = framedIp;
        this.creationDttm = creationDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.sessionId = sessionId;
        this.correlationId = correlationId;
    }

    /**
     * IDENTITY means the value comes from the database column on insert; setting an id on a new
     * instance before persisting works against that generation.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "user_name")
    @Override
    public String getUserName() {
        return this.userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column(name = "vendor_name")
    @Override
    public String getVendorName() {
        return this.vendorName;
    }

    @Override
    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    @Column(name = "status")
    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "source_ip")
    @Override
    public String getSourceIp() {
        return this.sourceIp;
    }

    @Override
    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    @Column(name = "framed_ip")
    @Override
    public String getFramedIp() {
        return this.framedIp;
    }

    @Override
    public void setFramedIp(String framedIp) {
        this.framedIp = framedIp;
    }

    @Column(name = "creation_dttm", precision = 6)
    @Override
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Column(name = "session_id")
    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Column(name = "correlation_id")
    @Override
    public UUID getCorrelationId() {
        return this.correlationId;
    }

    @Override
    public void setCorrelationId(UUID correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * A fresh audit row with only userName "u" set prints "TacacsAcctAudit (null, null, u, null,
     * null, null, null, null, null, null, null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TacacsAcctAudit (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(userName);
        sb.append(", ").append(vendorName);
        sb.append(", ").append(status);
        sb.append(", ").append(sourceIp);
        sb.append(", ").append(framedIp);
        sb.append(", ").append(creationDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(sessionId);
        sb.append(", ").append(correlationId);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites every property, id included, with the source's values; calling it on a managed
     * instance therefore also changes its identifier.
     */
    @Override
    public void from(ITacacsAcctAudit from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserName(from.getUserName());
        setVendorName(from.getVendorName());
        setStatus(from.getStatus());
        setSourceIp(from.getSourceIp());
        setFramedIp(from.getFramedIp());
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setSessionId(from.getSessionId());
        setCorrelationId(from.getCorrelationId());
    }

    /**
     * Fills the target through its own from and returns it, leaving this object unchanged.
     */
    @Override
    public <E extends ITacacsAcctAudit> E into(E into) {
        into.from(this);
        return into;
    }
}
