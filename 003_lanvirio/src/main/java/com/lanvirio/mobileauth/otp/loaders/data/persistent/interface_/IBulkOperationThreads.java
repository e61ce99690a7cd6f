/*
 * Describes rows of public.bulk_operation_threads, each recording a bulk operation for a customer.
 * A row holds the operation's type, size, status and status message, a report URL, a task id, and
 * creation and update times. Beyond the generated id, only customer_id is required. The status is
 * free text with no declared set of values. Setter and getter pairs expose the columns, and from
 * and into are declared for exchanging values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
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
public interface IBulkOperationThreads extends Serializable {

	public void setId(Long Id);
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long CustomerId);
	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId();

	public void setOperationType(String OperationType);
	@Column(name = "operation_type")
	public String getOperationType();

	public void setOperationSize(Long OperationSize);
	/**
	 * A Long, so sizes past Integer's 2,147,483,647 can be held.
	 */
	@Column(name = "operation_size", precision = 64)
	public Long getOperationSize();

	public void setOperationStatus(String OperationStatus);
	@Column(name = "operation_status")
	public String getOperationStatus();

	public void setStatusMessage(String StatusMessage);
	@Column(name = "status_message")
	public String getStatusMessage();

	public void setCreatedDttm(Timestamp CreatedDttm);
	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm();

	public void setLastUpdatedDttm(Timestamp LastUpdatedDttm);
	/**
	 * No annotation here fills last_updated_dttm; its value comes only from setLastUpdatedDttm.
	 */
	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm();

	public void setReportUrl(String ReportUrl);
	@Column(name = "report_url")
	public String getReportUrl();

	public void setTaskId(String TaskId);
	/**
	 * A task id longer than 32 characters fails validation; for example, a 36-character hyphenated
	 * UUID string would not fit.
	 */
	@Size(max = 32)
    @Column(name = "task_id", length = 32)
	public String getTaskId();

	public void from(IBulkOperationThreads from);
	public <E extends IBulkOperationThreads> E into(E into);
}
