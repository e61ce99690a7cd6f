/*
 * Represents one row of public.backup_code_audit. For a customer id, the row records the company,
 * customer email, area of interest, code, hostname, request type, status, status message, creation
 * time and code type. Apart from the generated id and the required customer id, every column is a
 * nullable string or timestamp with no declared length or content rule. JPA accesses the row
 * through the annotated getters and setters. The copy constructor, from and into copy all twelve
 * fields, and toString prints all of them except code.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBackupCodeAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
        name = "backup_code_audit",
        schema = "public"
)
public class BackupCodeAudit implements IBackupCodeAudit {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the database assigns the IDENTITY key on insert.
     */
    private Long    id;
    private Long    customerId;
    private String  company;
    private String  customerEmail;
    private String  areaOfInterest;
    private String  code;
    private String  hostname;
    private String  requestType;
    private String  status;
    private String  statusMessage;
    /**
     * This is the only timestamp in the row. Nothing in this class fills it, so callers must set
     * it through the constructor or the setter.
     */
    private Timestamp createdDttm;
    private String  codeType;

    public BackupCodeAudit() {}

    /**
     * Assigns all twelve fields straight from value, without the setters. The createdDttm
     * Timestamp is shared with the source rather than cloned.
     */
    public BackupCodeAudit(IBackupCodeAudit value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.company = value.getCompany();
        this.customerEmail = value.getCustomerEmail();
        this.areaOfInterest = value.getAreaOfInterest();
        this.code = value.getCode();
        this.hostname = value.getHostname();
        this.requestType = value.getRequestType();
        this.status = value.getStatus();
        this.statusMessage = value.getStatusMessage();
        this.createdDttm = value.getCreatedDttm();
        this.codeType = value.getCodeType();
    }

    /**
     * Parameters follow the field order. Because many adjacent parameters are Strings, swapped
     * arguments still compile, e.g. passing status where requestType belongs.
     */
    public BackupCodeAudit(
        Long    id,
        Long    customerId,
        String  company,
        String  customerEmail,
        String  areaOfInterest,
        String  code,
        String  hostname,
        String  requestType,
        String  status,
        String  statusMessage,
        Timestamp createdDttm,
        String  codeType
    ) {
        this.id = id;
        this.customerId = customerId;
        this.company = company;
        this.customerEmail = customerEmail;
        this.areaOfInterest = areaOfInterest;
        this.code = code;
        this.hostname = hostname;
        this.requestType = requestType;
        this.status = status;
        this.statusMessage = statusMessage;
        this.createdDttm = createdDttm;
        this.codeType = codeType;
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
     * Bean Validation rejects a null customer id when the entity is validated.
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

    @Column(name = "company")
    @Override
    public String getCompany() {
        return this.company;
    }

    @Override
    public void setCompany(String company) {
        this.company = company;
    }

    @Column(name = "customer_email")
    @Override
    public String getCustomerEmail() {
        return this.customerEmail;
    }

    @Override
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    @Column(name = "area_of_interest")
    @Override
    public String getAreaOfInterest() {
        return this.areaOfInterest;
    }

    @Override
    public void setAreaOfInterest(String areaOfInterest) {
        this.areaOfInterest = areaOfInterest;
    }

    @Column(name = "code")
    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "hostname")
    @Override
    public String getHostname() {
        return this.hostname;
    }

    @Override
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    @Column(name = "request_type")
    @Override
    public String getRequestType() {
        return this.requestType;
    }

    @Override
    public void setRequestType(String requestType) {
        this.requestType = requestType;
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

    @Column(name = "status_message")
    @Override
    public String getStatusMessage() {
        return this.statusMessage;
    }

    @Override
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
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

    @Column(name = "code_type")
    @Override
    public String getCodeType() {
        return this.codeType;
    }

    @Override
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    /**
     * Prints eleven of the twelve fields in declaration order. code is skipped, so hostname
     * follows areaOfInterest directly.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BackupCodeAudit (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(company);
        sb.append(", ").append(customerEmail);
        sb.append(", ").append(areaOfInterest);
        sb.append(", ").append(hostname);
        sb.append(", ").append(requestType);
        sb.append(", ").append(status);
        sb.append(", ").append(statusMessage);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(codeType);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all twelve fields through the setters, including id, so the target ends up with
     * the source's key.
     */
    @Override
    public void from(IBackupCodeAudit from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setCompany(from.getCompany());
        setCustomerEmail(from.getCustomerEmail());
        setAreaOfInterest(from.getAreaOfInterest());
        setCode(from.getCode());
        setHostname(from.getHostname());
        setRequestType(from.getRequestType());
        setStatus(from.getStatus());
        setStatusMessage(from.getStatusMessage());
        setCreatedDttm(from.getCreatedDttm());
        setCodeType(from.getCodeType());
    }

    /**
     * Lets the target copy from this object via its own from method, then returns that same
     * target.
     */
    @Override
    public <E extends IBackupCodeAudit> E into(E into) {
        into.from(this);
        return into;
    }
}
