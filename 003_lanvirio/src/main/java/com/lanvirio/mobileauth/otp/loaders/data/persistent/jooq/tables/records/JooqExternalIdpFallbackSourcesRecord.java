package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpFallbackSources;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExternalIdpFallbackSources;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpFallbackSources;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Row2;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Link row between an identity provider and one fallback source, held as two Long ids at positions
 * 0 and 1.
 */
@Entity
@Table(name = "external_idp_fallback_sources", schema = "public")
public class JooqExternalIdpFallbackSourcesRecord extends UpdatableRecordImpl<JooqExternalIdpFallbackSourcesRecord>
		implements Record2<Long, Long>, IExternalIdpFallbackSources {

	/**
	 * Records are serializable, so changing this value stops previously serialized instances from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Create a detached JooqExternalIdpFallbackSourcesRecord
	 */
	public JooqExternalIdpFallbackSourcesRecord() {
		super(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES);
	}

	/**
	 * Create a detached, initialised JooqExternalIdpFallbackSourcesRecord
	 */
	public JooqExternalIdpFallbackSourcesRecord(Long idpId, Long fallbackSourceId) {
		super(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES);

		setIdpId(idpId);
		setFallbackSourceId(fallbackSourceId);
	}

	/**
	 * Create a detached, initialised JooqExternalIdpFallbackSourcesRecord
	 */
	public JooqExternalIdpFallbackSourcesRecord(ExternalIdpFallbackSources value) {
		super(JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES);

		// A null source leaves both ids unset rather than throwing, the same as the no-argument
		// constructor.
		if (value != null) {
			setIdpId(value.getIdpId());
			setFallbackSourceId(value.getFallbackSourceId());
		}
	}

	/**
	 * Getter for <code>public.external_idp_fallback_sources.idp_id</code>.
	 */
	@Column(name = "idp_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getIdpId() {
		// Both ids are required by the column and bean validation, though the constructors and
		// setters accept null.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.external_idp_fallback_sources.idp_id</code>.
	 */
	@Override
	public void setIdpId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.external_idp_fallback_sources.fallback_source_id</code>.
	 */
	@Column(name = "fallback_source_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getFallbackSourceId() {
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.external_idp_fallback_sources.fallback_source_id</code>.
	 */
	@Override
	public void setFallbackSourceId(Long value) {
		set(1, value);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record2<Long, Long> key() {
		return (Record2) super.key();
	}

	// -------------------------------------------------------------------------
	// Record2 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row2<Long, Long> fieldsRow() {
		return (Row2) super.fieldsRow();
	}

	@Override
	public Row2<Long, Long> valuesRow() {
		return (Row2) super.valuesRow();
	}

	/**
	 * field1, value1 and component1 all refer to idp_id at position 0, and the "2" variants to
	 * fallback_source_id at position 1. They must stay aligned with getIdpId and
	 * getFallbackSourceId.
	 */
	public Field<Long> field1() {
		return JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES.IDP_ID;
	}

	public Field<Long> field2() {
		return JooqExternalIdpFallbackSources.EXTERNAL_IDP_FALLBACK_SOURCES.FALLBACK_SOURCE_ID;
	}

	@Override
	public Long component1() {
		return getIdpId();
	}

	@Override
	public Long component2() {
		return getFallbackSourceId();
	}

	@Override
	public Long value1() {
		return getIdpId();
	}

	@Override
	public Long value2() {
		return getFallbackSourceId();
	}

	@Override
	public JooqExternalIdpFallbackSourcesRecord value1(Long value) {
		setIdpId(value);
		return this;
	}

	@Override
	public JooqExternalIdpFallbackSourcesRecord value2(Long value) {
		setFallbackSourceId(value);
		return this;
	}

	/**
	 * Sets idp_id, then fallback_source_id, and returns this so calls can be chained.
	 */
	@Override
	public JooqExternalIdpFallbackSourcesRecord values(Long value1, Long value2) {
		value1(value1);
		value2(value2);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IExternalIdpFallbackSources from) {
		// from must not be null; both getters are called without a check.
		setIdpId(from.getIdpId());
		setFallbackSourceId(from.getFallbackSourceId());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IExternalIdpFallbackSources> E into(E into) {
		// The target's from() decides what is copied, and the same instance is returned.
		into.from(this);
		return into;
	}
}
