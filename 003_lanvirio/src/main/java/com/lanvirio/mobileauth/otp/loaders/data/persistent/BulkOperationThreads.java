/*
 * Maps one row of public.bulk_operation_threads to a mutable JPA entity that records a customer's
 * bulk operation: its type, size, status, status message, creation and last-update timestamps,
 * report URL and task id. The mapping annotations sit on the getters, so the provider accesses
 * state through them. Unlike BlockedUsers and BrowserExtensionAppFields, it adds Bean Validation
 * constraints: customerId must be non-null and taskId at most 32 characters, and these are checked
 * whenever a validator runs on the entity. Nothing in this class sets the timestamps. Whoever
 * creates or updates a row must fill createdDttm and lastUpdatedDttm. Copying between
 * implementations goes through from and into, as in the neighbouring entities.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBulkOperationThreads;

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
    name = "bulk_operation_threads",
    schema = "public"
)
public class BulkOperationThreads implements IBulkOperationThreads {

    /**
     * Java serialization can read back serialized instances only into a class that carries this
     * same stream version.
     */
    private static final long serialVersionUID = 1L;

    private Long      id;
    private Long      customerId;
    private String    operationType;
    private Long      operationSize;
    private String    operationStatus;
    private String    statusMessage;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;
    private String    reportUrl;
    private String    taskId;

    public BulkOperationThreads() {}

    /**
     * Copies all ten values, id included. The Timestamp objects returned by the getters are stored
     * as they are, not cloned, so calling setTime on one later is seen by both objects.
     */
    public BulkOperationThreads(IBulkOperationThreads value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.operationType = value.getOperationType();
        this.operationSize = value.getOperationSize();
        this.operationStatus = value.getOperationStatus();
        this.statusMessage = value.getStatusMessage();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.reportUrl = value.getReportUrl();
        this.taskId = value.getTaskId();
    }

    public BulkOperationThreads(
        Long      id,
        Long      customerId,
        String    operationType,
        Long      operationSize,
        String    operationStatus,
        String    statusMessage,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm,
        String    reportUrl,
        String    taskId
    ) {
        this.id = id;
        this.customerId = customerId;
        this.operationType = operationType;
        this.operationSize = operationSize;
        this.operationStatus = operationStatus;
        this.statusMessage = statusMessage;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.reportUrl = reportUrl;
        this.taskId = taskId;
    }

    /**
     * The database assigns the id on insert through an identity column, so a new entity normally
     * leaves it null and reads it back after the row is written.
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

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "operation_type")
    @Override
    public String getOperationType() {
        return this.operationType;
    }

    @Override
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * No range check applies, so zero, negative values and null reach the operation_size column
     * unchanged.
     */
    @Column(name = "operation_size", precision = 64)
    @Override
    public Long getOperationSize() {
        return this.operationSize;
    }

    @Override
    public void setOperationSize(Long operationSize) {
        this.operationSize = operationSize;
    }

    @Column(name = "operation_status")
    @Override
    public String getOperationStatus() {
        return this.operationStatus;
    }

    @Override
    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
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

    /**
     * No other setter touches this value; setOperationStatus, for example, leaves it as it was, so
     * a caller that wants it current must set it explicitly.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Column(name = "report_url")
    @Override
    public String getReportUrl() {
        return this.reportUrl;
    }

    @Override
    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    @Column(name = "task_id", length = 32)
    @Size(max = 32)
    @Override
    public String getTaskId() {
        return this.taskId;
    }

    @Override
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Prints the ten values in declaration order, separated by commas, with null for unset ones;
     * for example "BulkOperationThreads (4, 12, null, 100, null, null, null, null, null, null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BulkOperationThreads (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(operationType);
        sb.append(", ").append(operationSize);
        sb.append(", ").append(operationStatus);
        sb.append(", ").append(statusMessage);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(reportUrl);
        sb.append(", ").append(taskId);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Copies every value without checks, so a null customerId or an overlong taskId from the
     * source is only caught if validation later runs on this entity.
     */
    @Override
    public void from(IBulkOperationThreads from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setOperationType(from.getOperationType());
        setOperationSize(from.getOperationSize());
        setOperationStatus(from.getOperationStatus());
        setStatusMessage(from.getStatusMessage());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setReportUrl(from.getReportUrl());
        setTaskId(from.getTaskId());
    }

    /**
     * Fills the given target from this instance and returns the same target object.
     */
    @Override
    public <E extends IBulkOperationThreads> E into(E into) {
        into.from(this);
        return into;
    }
}
