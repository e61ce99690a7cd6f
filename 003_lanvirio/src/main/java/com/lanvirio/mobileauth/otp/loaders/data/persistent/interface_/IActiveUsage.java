/*
 * Declares the property contract for rows of the public active_usage table. It consists of seven
 * getter/setter pairs, with column mappings on the getters, plus from/into for copying between
 * implementations. Only id is marked as a generated identity key. Every other column is nullable
 * and has no validation rule, so a row can be stored with only its id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "active_usage", schema = "public")
public interface IActiveUsage extends Serializable {

		public void setId(Long id);

		/**
		 * The database identity column assigns id on insert, so a new instance should leave it
		 * null.
		 */
		@Id
		@GeneratedValue(strategy = GenerationType.IDENTITY)
		@Column(name = "id", nullable = false, precision = 64)
		public Long getId();

		public void setCustomerId(Long customerId);

		@Column(name = "customer_id", precision = 64)
		public Long getCustomerId();

		public void setEndUserId(Long endUserId);

		@Column(name = "end_user_id", precision = 64)
		public Long getEndUserId();

		public void setEndUserEmail(String endUserEmail);

		@Column(name = "end_user_email")
		public String getEndUserEmail();

		public void setTransactionTime(Timestamp transactionTime);

		/**
		 * precision 6 keeps six digits of fractional seconds on the stored Timestamp.
		 */
		@Column(name = "transaction_time", precision = 6)
		public Timestamp getTransactionTime();

		public void setCorrelationId(UUID correlationId);

		@Column(name = "correlation_id")
		public UUID getCorrelationId();

		public void setType(String type);

		@Column(name = "type")
		public String getType();

		/**
		 * Meant to overwrite every property of this object with the values from the argument.
		 */
		public void from(IActiveUsage from);

		/**
		 * Copies this object into the given target and returns that same target.
		 */
		public <E extends IActiveUsage> E into(E into);
}
