/*
 * Holds one row of public.backup_code: a code string tied to a customer id, an expired flag,
 * creation and update timestamps, a delay_host_check timestamp, a hostname, a code type and a
 * version string. JPA maps the columns through the getters, where @Id sits, so it reads and writes
 * values via the getters and setters. The copy constructor, from and into move all ten fields
 * between IBackupCode implementations, and toString prints every field except code.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBackupCode;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(
        name = "backup_code",
        schema = "public"
)
public class BackupCode implements IBackupCode {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the database assigns the IDENTITY key on insert.
     */
    private Long    id;
    private Long    customerId;
    private String  code;
    /**
     * This is a boxed Boolean, so an unset or NULL expired column reads as null rather than false.
     * Unboxing it in a condition throws NullPointerException.
     */
    private Boolean expired;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;
    private Timestamp delayHostCheck;
    private String    hostname;
    private String    codeType;
    private String    version;

    public BackupCode() {}

    /**
     * Assigns all ten fields directly from value, without the setters. The three Timestamp objects
     * are shared references, not copies.
     */
    public BackupCode(IBackupCode value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.code = value.getCode();
        this.expired = value.getExpired();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.delayHostCheck = value.getDelayHostCheck();
        this.hostname = value.getHostname();
        this.codeType = value.getCodeType();
        this.version = value.getVersion();
    }

    public BackupCode(
        Long    id,
        Long    customerId,
        String  code,
        Boolean expired,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm,
        Timestamp delayHostCheck,
        String    hostname,
        String    codeType,
        String    version
    ) {
        this.id = id;
        this.customerId = customerId;
        this.code = code;
        this.expired = expired;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.delayHostCheck = delayHostCheck;
        this.hostname = hostname;
        this.codeType = codeType;
        this.version = version;
    }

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

    /**
     * Bean Validation rejects a null customer id at validation time, in line with the NOT NULL
     * column.
     */
    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Size(max = 255)
    @Column(name = "code", length = 255)
    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "expired")
    @Override
    public Boolean getExpired() {
        return this.expired;
    }

    @Override
    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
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

    @Column(name = "delay_host_check", precision = 6)
    @Override
    public Timestamp getDelayHostCheck() {
        return this.delayHostCheck;
    }

    @Override
    public void setDelayHostCheck(Timestamp delayHostCheck) {
        this.delayHostCheck = delayHostCheck;
    }

    /**
     * The hostname, code_type and version columns carry no length or null rule, so any string,
     * including null, passes through.
     */
    @Column(name = "hostname")
    @Override
    public String getHostname() {
        return this.hostname;
    }

    @Override
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    @Column(name = "code_type")
    @Override
    public String getCodeType() {
        return this.codeType;
    }

    @Override
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    @Column(name = "version")
    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints, in this order: id, customerId, expired, the three timestamps, hostname, codeType and
     * version. The code value does not appear in the output.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BackupCode (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(expired);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(delayHostCheck);
        sb.append(", ").append(hostname);
        sb.append(", ").append(codeType);
        sb.append(", ").append(version);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all ten fields through the setters, including id and code, so the target takes on
     * the source's key as well.
     */
    @Override
    public void from(IBackupCode from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setCode(from.getCode());
        setExpired(from.getExpired());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setDelayHostCheck(from.getDelayHostCheck());
        setHostname(from.getHostname());
        setCodeType(from.getCodeType());
        setVersion(from.getVersion());
    }

    /**
     * Delegates to into.from(this) and returns the same target object, so calls can be chained.
     */
    @Override
    public <E extends IBackupCode> E into(E into) {
        into.from(this);
        return into;
    }
}
