/*
 * Maps one row of the public.oidc_client_session_token sibling table, public.oidc_refresh_token,
 * to a jOOQ table record that also implements IOidcRefreshToken. Each of the six properties lives
 * in one fixed slot, indexed 0 to 5, that its getter and setter reach through TableRecordImpl's
 * get and set. The Record6 methods, values, from and into all route through those accessors, so
 * the slot index appears in only one place per property.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcRefreshToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcRefreshToken;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.TableRecordImpl;

/**
 * The JPA annotations only describe the mapping. The Record6 type arguments must follow slot
 * order: Long, three Strings... specifically Long, String, String, Timestamp, Timestamp, String.
 */
@Entity
@Table(name = "oidc_refresh_token", schema = "public")
public class JooqOidcRefreshTokenRecord extends TableRecordImpl<JooqOidcRefreshTokenRecord> implements Record6<Long, String, String, Timestamp, Timestamp, String>, IOidcRefreshToken {

	private static final long serialVersionUID = 1L;

	/**
	 * Customer id is slot 0 in this record, while the session token record keeps it in slot 6.
	 * Indexes are not shared between the two classes.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(0, value);
	}

	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return (Long) get(0);
	}

	@Override
	public void setClientId(String value) {
		set(1, value);
	}

	@Override
	@Column(name = "client_id")
	public String getClientId() {
		return (String) get(1);
	}

	/**
	 * The token value is slot 2, exposed as field3, component3 and value3.
	 */
	@Override
	public void setToken(String value) {
		set(2, value);
	}

	@Override
	@Column(name = "token")
	public String getToken() {
		return (String) get(2);
	}
	
	@Override
	public void setIssTimestamp(Timestamp value) {
		set(3, value);
	}

	@Override
	@Column(name = "iss_timestamp", precision = 6)
	public Timestamp getIssTimestamp() {
		return (Timestamp) get(3);
	}
	
	@Override
	public void setExpTimestamp(Timestamp value) {
		set(4, value);
	}

	@Override
	@Column(name = "exp_timestamp", precision = 6)
	public Timestamp getExpTimestamp() {
		return (Timestamp) get(4);
	}

	/**
	 * Username is the last slot, 5, and is reached by field6, component6 and value6.
	 */
	@Override
	public void setUsername(String value) {
		set(5, value);
	}

	@Override
	@Column(name = "username")
	public String getUsername() {
		return (String) get(5);
	}

	// -------------------------------------------------------------------------
	// Record6 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row6<Long, String, String, Timestamp, Timestamp, String> fieldsRow() {
		// super.fieldsRow builds a row from the table's fields, and the cast only gives it the
		// Row6 generic type. The element types are not checked at runtime.
		return (Row6<Long, String, String, Timestamp,Timestamp, String>) super.fieldsRow();
	}

	@Override
	public Row6<Long, String, String, Timestamp, Timestamp, String> valuesRow() {
		return (Row6<Long, String, String, Timestamp, Timestamp, String>) super.valuesRow();
	}

	/**
	 * fieldN returns the table column for slot N-1. For example, field4 returns ISS_TIMESTAMP for
	 * slot 3.
	 */
	public Field<Long> field1() {
		return JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.CUSTOMER_ID;
	}

	public Field<String> field2() {
		return JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.CLIENT_ID;
	}

	public Field<String> field3() {
		return JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.TOKEN;
	}

	public Field<Timestamp> field4() {
		return JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.ISS_TIMESTAMP;
	}

	public Field<Timestamp> field5() {
		return JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.EXP_TIMESTAMP;
	}

	public Field<String> field6() {
		return JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.USERNAME;
	}

	/**
	 * componentN and valueN both call the getter for slot N-1. For example, component3 and value3
	 * both read get(2) through getToken.
	 */
	@Override
	public Long component1() {
		return getCustomerId();
	}

	@Override
	public String component2() {
		return getClientId();
	}

	@Override
	public String component3() {
		return getToken();
	}
	
	@Override
	public Timestamp component4() {
		return getIssTimestamp();
	}

	@Override
	public Timestamp component5() {
		return getExpTimestamp();
	}

	@Override
	public String component6() {
		return getUsername();
	}

	@Override
	public Long value1() {
		return getCustomerId();
	}

	@Override
	public String value2() {
		return getClientId();
	}

	@Override
	public String value3() {
		return getToken();
	}
	
	@Override
	public Timestamp value4() {
		return getIssTimestamp();
	}

	@Override
	public Timestamp value5() {
		return getExpTimestamp();
	}

	@Override
	public String value6() {
		return getUsername();
	}

	/**
	 * Each valueN(value) writes through the matching setter and returns this, so calls can chain.
	 */
	@Override
	public JooqOidcRefreshTokenRecord value1(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqOidcRefreshTokenRecord value2(String value) {
		setClientId(value);
		return this;
	}

	@Override
	public JooqOidcRefreshTokenRecord value3(String value) {
		setToken(value);
		return this;
	}
	
	@Override
	public JooqOidcRefreshTokenRecord value4(Timestamp value) {
		setIssTimestamp(value);
		return this;
	}

	@Override
	public JooqOidcRefreshTokenRecord value5(Timestamp value) {
		setExpTimestamp(value);
		return this;
	}

	@Override
	public JooqOidcRefreshTokenRecord value6(String value) {
		setUsername(value);
		return this;
	}

	@Override
	public JooqOidcRefreshTokenRecord values(Long value1, String value2, String value3, Timestamp value4, Timestamp value5, String value6) {
		// Fills all six slots in slot order through value1 to value6, then returns this.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IOidcRefreshToken from) {
		// Copies all six properties from the source. The source must be non-null, because the
		// first getter call dereferences it.
		setCustomerId(from.getCustomerId());
		setClientId(from.getClientId());
		setToken(from.getToken());
		setIssTimestamp(from.getIssTimestamp());
		setExpTimestamp(from.getExpTimestamp());
		setUsername(from.getUsername());
	}

	@Override
	public <E extends IOidcRefreshToken> E into(E into) {
		// The target's from method does the copy, and the same target object is returned.
		into.from(this);
		return into;
	}

	

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqOidcRefreshTokenRecord
	 */
	public JooqOidcRefreshTokenRecord() {
		// The table constant gives the record its six slots, and all of them start as null.
		super(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN);
	}

	/**
	 * Create a detached, initialised JooqOidcRefreshTokenRecord
	 */
	public JooqOidcRefreshTokenRecord(Long customerId, String clientId, String token,Timestamp issTimestamp,Timestamp expTimestamp, String username) {
		super(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN);

		// Each setter writes its own fixed index, so the call order does not affect the result.
		// Null arguments are stored as null.
		setCustomerId(customerId);
		setClientId(clientId);
		setToken(token);
		setIssTimestamp(issTimestamp);
		setExpTimestamp(expTimestamp);
		setUsername(username);
	}
}
