/*
 * Holds one row of public.profiling_forms, keyed by id, as a mutable JPA entity. The row has a
 * question text, an attribute name, an ordinal number, a profiling id and two timestamps. Because
 * @Id sits on getId, JPA uses property access, so the getter and setter pairs are persisted rather
 * than the fields. from and into copy all seven properties between IProfilingForms
 * implementations, while the copy constructor accepts only this concrete class.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IProfilingForms;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "profiling_forms", schema = "public")
public class ProfilingForms implements IProfilingForms {

	private static final long serialVersionUID = 1734476221;
	private Long id;

	private Long profilingId;

	private Integer ordinalNo;

	private String question;

	private String attributeName;

	private Timestamp createdDttm;

	private Timestamp lastUpdatedDttm;

	public ProfilingForms() {
	}

	/**
	 * Reads the source's private fields directly, so only a ProfilingForms can be copied this way,
	 * not any IProfilingForms. The Timestamp objects are shared, not cloned, and
	 * java.sql.Timestamp is mutable, so setTime on one copy's timestamp changes the other's too.
	 */
	public ProfilingForms(ProfilingForms value) {
		this.id = value.id;
		this.profilingId = value.profilingId;
		this.ordinalNo = value.ordinalNo;
		this.question = value.question;
		this.attributeName = value.attributeName;
		this.createdDttm = value.createdDttm;
		this.lastUpdatedDttm = value.lastUpdatedDttm;
	}

	public ProfilingForms(Long id, Long profilingId, Integer ordinalNo, String question, String attributeName,
			Timestamp createdDttm, Timestamp lastUpdatedDttm) {
		this.id = id;
		this.profilingId = profilingId;
		this.ordinalNo = ordinalNo;
		this.question = question;
		this.attributeName = attributeName;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	/**
	 * The id column is the primary key, unique and non-null. No generation strategy is declared,
	 * so the caller must assign id before the entity is persisted.
	 */
	@Override
	@Id
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	@Column(name = "profiling_id", precision = 64)
	public Long getProfilingId() {
		return this.profilingId;
	}

	@Override
	public void setProfilingId(Long profilingId) {
		this.profilingId = profilingId;
	}

	@Override
	@Column(name = "ordinal_no", precision = 32)
	public Integer getOrdinalNo() {
		return this.ordinalNo;
	}

	@Override
	public void setOrdinalNo(Integer ordinalNo) {
		this.ordinalNo = ordinalNo;
	}

	@Override
	@Column(name = "question")
	public String getQuestion() {
		return this.question;
	}

	@Override
	public void setQuestion(String question) {
		this.question = question;
	}

	@Override
	@Column(name = "attribute_name")
	public String getAttributeName() {
		return this.attributeName;
	}

	@Override
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Override
	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	/**
	 * Copies all seven properties through the setters, id and nulls included, so the target takes
	 * on the source's identity as well as its data.
	 */
	@Override
	public void from(IProfilingForms from) {
		setId(from.getId());
		setProfilingId(from.getProfilingId());
		setOrdinalNo(from.getOrdinalNo());
		setQuestion(from.getQuestion());
		setAttributeName(from.getAttributeName());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends IProfilingForms> E into(E into) {
		into.from(this);
		return into;
	}
}
