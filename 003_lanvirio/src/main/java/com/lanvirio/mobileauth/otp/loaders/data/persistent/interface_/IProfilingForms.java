/*
 * Maps one row of public.profiling_forms: one question with its attribute_name and an ordinal_no
 * under a profiling_id. id is the declared primary key, unique and required, and the caller must
 * set it because no generation strategy is given.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "profiling_forms", schema = "public")
public interface IProfilingForms extends Serializable {

	public void setId(Long value);

	@Id
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	public Long getId();

	public void setProfilingId(Long value);

	@Column(name = "profiling_id",precision=64)
	public Long getProfilingId();

	public void setOrdinalNo(Integer value);

	/**
	 * ordinal_no is a nullable Integer with no unique constraint, so two rows of one profiling_id
	 * may share a position. Ordering by it needs a tie-break such as id to give a stable result.
	 */
	@Column(name = "ordinal_no",precision=32)
	public Integer getOrdinalNo();

	public void setQuestion(String value);

	@Column(name = "question")
	public String getQuestion();

	public void setAttributeName(String value);

	@Column(name = "attribute_name")
	public String getAttributeName();

	public void setCreatedDttm(Timestamp value);

	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm();

	public void setLastUpdatedDttm(Timestamp value);

	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm();

	public void from(IProfilingForms from);

	public <E extends IProfilingForms> E into(E into);
}
