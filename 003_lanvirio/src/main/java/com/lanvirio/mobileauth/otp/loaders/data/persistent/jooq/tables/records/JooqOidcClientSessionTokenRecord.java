/*
 * Maps one row of the public.oidc_client_session_token table to a jOOQ table record that also
 * implements IOidcClientSessionToken. The record has 14 value slots, indexed 0 to 13, and every
 * typed getter and setter reads or writes one fixed slot through TableRecordImpl's get and set.
 * The Record14 methods (fieldN, componentN, valueN, values) all go through those getters and
 * setters, so each slot has a single point of access. Data enters through the constructors, values
 * or from(IOidcClientSessionToken), and leaves through the getters or into(E), which hands the
 * copy to the target's own from method.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientSessionToken;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record14;
import org.jooq.Row14;
import org.jooq.impl.TableRecordImpl;

/**
 * The JPA annotations on the class and on the getters only describe the mapping; setters carry
 * none. The Record14 type arguments must stay in slot order: four Strings, two Timestamps, one
 * Long, then seven Strings.
 */
@Entity
@Table(name = "oidc_client_session_token", schema = "public")
public class JooqOidcClientSessionTokenRecord extends TableRecordImpl<JooqOidcClientSessionTokenRecord> implements Record14<String, String, String, String, Timestamp, Timestamp, Long, String, String, String, String, String, String, String>, IOidcClientSessionToken {

	/**
	 * A fixed serial version keeps serialized records readable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.oidc_client_session_token.access_token</code>.
	 */
	@Override
	public void setAccessToken(String value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.oidc_client_session_token.access_token</code>.
	 */
	@Override
	@Column(name = "access_token")
	public String getAccessToken() {
		// get returns Object, so each getter casts to its column type. The cast holds as long as
		// the slot was filled by the matching typed setter or loaded from a column of that type.
		return (String) get(0);
	}

	/**
	 * Setter for <code>public.oidc_client_session_token.id_token</code>.
	 */
	@Override
	public void setIdToken(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.oidc_client_session_token.id_token</code>.
	 */
	@Override
	@Column(name = "id_token")
	public String getIdToken() {
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.oidc_client_session_token.state</code>.
	 */
	@Override
	public void setState(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.oidc_client_session_token.state</code>.
	 */
	@Override
	@Column(name = "state")
	public String getState() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.oidc_client_session_token.auth_code</code>.
	 */
	@Override
	public void setAuthCode(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.oidc_client_session_token.auth_code</code>.
	 */
	@Override
	@Column(name = "auth_code")
	public String getAuthCode() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.oidc_client_session_token.iss_timestamp</code>.
	 */
	@Override
	public void setIssTimestamp(Timestamp value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.oidc_client_session_token.iss_timestamp</code>.
	 */
	@Override
	@Column(name = "iss_timestamp", precision = 6)
	public Timestamp getIssTimestamp() {
		// precision = 6 on the timestamp columns is mapping metadata only; the Timestamp value is
		// stored as given.
		return (Timestamp) get(4);
	}

	/**
	 * Setter for <code>public.oidc_client_session_token.exp_timestamp</code>.
	 */
	@Override
	public void setExpTimestamp(Timestamp value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.oidc_client_session_token.exp_timestamp</code>.
	 */
	@Override
	@Column(name = "exp_timestamp", precision = 6)
	public Timestamp getExpTimestamp() {
		return (Timestamp) get(5);
	}

	/**
	 * Setter for <code>public.oidc_client_session_token.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.oidc_client_session_token.customer_id</code>.
	 */
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		// The value is a boxed Long, so it is null when the slot was never set or the column holds
		// NULL.
		return (Long) get(6);
	}

	

	/**
	 * Create a detached, initialised JooqOidcClientSessionTokenRecord
	 */
	public JooqOidcClientSessionTokenRecord(String accessToken, String idToken, String state, String authCode,
			Timestamp issTimestamp, Timestamp expTimestamp, Long customerId, String externalEndUserId, String clientId,
			String redirectUri, String responseType, String tokenKey, String nonce, String scopes) {
		// Binding to the table constant gives the record the table's field list, which sizes the
		// slots. The setters below assume that list puts these columns at indexes 0 through 13.
		super(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN);

		// Each setter writes its own fixed index, so the order of these calls does not change the
		// result. Null arguments are stored as null.
		setAccessToken(accessToken);
		setIdToken(idToken);
		setState(state);
		setAuthCode(authCode);
		setIssTimestamp(issTimestamp);
		setExpTimestamp(expTimestamp);
		setCustomerId(customerId);
		setExternalEndUserId(externalEndUserId);
		setClientId(clientId);
		setRedirectUri(redirectUri);
		setResponseType(responseType);
		setTokenKey(tokenKey);
		setNonce(nonce);
		setScopes(scopes);
	}

	/**
	 * Create a detached, initialised JooqOidcClientSessionTokenRecord
	 */
	public JooqOidcClientSessionTokenRecord(OidcClientSessionToken value) {
		super(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN);

		// A null value skips every setter, leaving all 14 slots null, the same state the
		// no-argument constructor gives.
		if (value != null) {
			setAccessToken(value.getAccessToken());
			setIdToken(value.getIdToken());
			setState(value.getState());
			setAuthCode(value.getAuthCode());
			setIssTimestamp(value.getIssTimestamp());
			setExpTimestamp(value.getExpTimestamp());
			setCustomerId(value.getCustomerId());
			// The external end user id goes to slot 7, between customer id (slot 6) and client id
			// (slot 8).
			setExternalEndUserId(value.getExternalEndUserId()); 
			setClientId(value.getClientId());
			setRedirectUri(value.getRedirectUri());
			setResponseType(value.getResponseType());
			setTokenKey(value.getTokenKey());
			setNonce(value.getNonce());
			setScopes(value.getScopes());
		}
	}

	/**
	 * Client id uses slot 8, not 7. Slot 7 belongs to the external end user id, whose accessors
	 * are declared further down.
	 */
	@Override
	public void setClientId(String value) {
		set(8, value);

	}

	@Override
	@Column(name = "client_id")
	public String getClientId() {
		// Slot 8 is also what field9, component9 and value9 reach, so all four stay in step.
		return (String) get(8);
	}

	@Override
	public void setRedirectUri(String value) {
		set(9, value);
	}

	@Override
	@Column(name = "redirect_uri")
	public String getRedirectUri() {
		return (String) get(9);
	}

	@Override
	public void setResponseType(String value) {
		set(10, value);
	}

	@Override
	@Column(name = "response_type")
	public String getResponseType() {
		return (String) get(10);
	}

	@Override
	public void setTokenKey(String value) {
		set(11, value);
	}

	@Override
	@Column(name = "token_key")
	public String getTokenKey() {
		return (String) get(11);
	}

	@Override
	public void setNonce(String value) {
		set(12, value);
	}

	@Override
	@Column(name = "nonce")
	public String getNonce() {
		return (String) get(12);
	}
	
	/**
	 * This getter and setter pair is declared after nonce, but its data lives in slot 7. Moving
	 * the declaration does not change the slot; changing the index does.
	 */
	@Override
	@Column(name = "external_end_user_id")
	public String getExternalEndUserId() {
		return (String) get(7);
	}

	@Override
	public void setExternalEndUserId(String value) {
		set(7, value);
	}

	/**
	 * Scopes sit in the last slot, 13, which field14, component14 and value14 expose.
	 */
	@Override
	@Column(name = "scopes")
	public String getScopes() {
		return (String) get(13);
	}

	@Override
	public void setScopes(String value) {
		set(13, value);
	}


	// -------------------------------------------------------------------------
	// Record14 type implementation
	// -------------------------------------------------------------------------

	public Field<String> field1() {
		// fieldN returns the table column for slot N-1. For example, field1 returns ACCESS_TOKEN
		// for slot 0, and field14 returns SCOPES for slot 13.
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ACCESS_TOKEN;
	}

	public Field<String> field2() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ID_TOKEN;
	}

	public Field<String> field3() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.STATE;
	}

	public Field<String> field4() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.AUTH_CODE;
	}

	public Field<Timestamp> field5() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ISS_TIMESTAMP;
	}

	public Field<Timestamp> field6() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXP_TIMESTAMP;
	}

	public Field<Long> field7() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CUSTOMER_ID;
	}
	
	/**
	 * field8 must return EXTERNAL_END_USER_ID to match get(7) and set(7) above.
	 */
	public Field<String> field8() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID;
	}

	public Field<String> field9() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CLIENT_ID;
	}

	public Field<String> field10() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.REDIRECT_URI;
	}

	public Field<String> field11() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.RESPONSE_TYPE;
	}

	public Field<String> field12() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.TOKEN_KEY;
	}

	public Field<String> field13() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.NONCE;
	}

	@Override
	public Row14<String, String, String, String, Timestamp, Timestamp, Long, String, String, String, String, String, String, String> fieldsRow() {
		// super.fieldsRow builds a row from the table's fields, and the raw cast gives it the
		// Row14 generic type. The type arguments are not checked at runtime, so they rely on the
		// table's column order.
		return (Row14) super.fieldsRow();
	}

	@Override
	public String component1() {
		// componentN and valueN both delegate to the getter for slot N-1. For example, component9
		// calls getClientId, which reads get(8).
		return getAccessToken();
	}

	@Override
	public String component2() {
		return getIdToken();
	}

	@Override
	public String component3() {
		return getState();
	}

	@Override
	public String component4() {
		return getAuthCode();
	}

	@Override
	public Timestamp component5() {
		return getIssTimestamp();
	}

	@Override
	public Timestamp component6() {
		return getExpTimestamp();
	}

	@Override
	public Long component7() {
		return getCustomerId();
	}

	@Override
	public String component8() {
		return getExternalEndUserId(); 
	}

	@Override
	public String component9() {
		return getClientId();
	}

	@Override
	public String component10() {
		return getRedirectUri();
	}

	@Override
	public String component11() {
		return getResponseType();
	}

	@Override
	public String component12() {
		return getTokenKey();
	}

	@Override
	public String component13() {
		return getNonce();
	}

	@Override
	public Row14<String, String, String, String, Timestamp, Timestamp, Long, String, String, String, String, String, String, String> valuesRow() {
		// Like fieldsRow, this casts the row of current values to the typed Row14 without a
		// runtime check on the element types.
		return (Row14) super.valuesRow();
	}

	@Override
	public String value1() {
		return getAccessToken();
	}

	@Override
	public String value2() {
		return getIdToken();
	}

	@Override
	public String value3() {
		return getState();
	}

	@Override
	public String value4() {
		return getAuthCode();
	}

	@Override
	public Timestamp value5() {
		return getIssTimestamp();
	}

	@Override
	public Timestamp value6() {
		return getExpTimestamp();
	}

	@Override
	public Long value7() {
		return getCustomerId();
	}

	@Override
	public String value8() {
		return getExternalEndUserId();
	}

	@Override
	public String value9() {
		return getClientId();
	}

	@Override
	public String value10() {
		return getRedirectUri();
	}

	@Override
	public String value11() {
		return getResponseType();
	}

	@Override
	public String value12() {
		return getTokenKey();
	}

	@Override
	public String value13() {
		return getNonce();
	}

	/**
	 * field14 is declared apart from the other field methods but still returns the column for slot
	 * 13.
	 */
	public Field<String> field14() {
		return JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.SCOPES;
	}
	@Override
	public JooqOidcClientSessionTokenRecord value1(String value) {
		// Each valueN(value) writes through the matching setter and returns this, so calls can
		// chain, as in record.value1(a).value2(b).
		setAccessToken(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value2(String value) {
		setIdToken(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value3(String value) {
		setState(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value4(String value) {
		setAuthCode(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value5(Timestamp value) {
		setIssTimestamp(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value6(Timestamp value) {
		setExpTimestamp(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value7(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value8(String value) {
		setExternalEndUserId(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value9(String value) {
		setClientId(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value10(String value) {
		setRedirectUri(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value11(String value) {
		setResponseType(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value12(String value) {
		setTokenKey(value);
		return this;
	}

	@Override
	public JooqOidcClientSessionTokenRecord value13(String value) {
		setNonce(value);
		return this;
	}

	@Override
	public String component14() {
		return getScopes();
	}

	@Override
	public String value14() {
		return getScopes();
	}

	@Override
	public JooqOidcClientSessionTokenRecord value14(String value) {
		setScopes(value);
		return this;
	}

	@Override
	public <E extends IOidcClientSessionToken> E into(E into) {
		// The copy is done by the target's from method, so the target class decides which values
		// it takes. The same target object is returned.
		into.from(this);
		return into;
	}


	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqOidcClientSessionTokenRecord
	 */
	public JooqOidcClientSessionTokenRecord() {
		// Nothing is set here, so every slot starts as null.
		super(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN);
	}

	@Override
	public JooqOidcClientSessionTokenRecord values(String value1, String value2, String value3, String value4, Timestamp value5, Timestamp value6, Long value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14) {
		// Writes all 14 slots through value1 to value14 in slot order. A null argument stores null
		// in that slot.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		value10(value10);
		value11(value11);
		value12(value12);
		value13(value13);
		value14(value14);
		return this;
	}

	@Override
	public void from(IOidcClientSessionToken from) {
		
		// Copies every property through the interface getters. Unlike the converting constructor,
		// there is no null check: a null argument throws NullPointerException at the first getter,
		// after nothing has been written.
		setAccessToken(from.getAccessToken());
		setIdToken(from.getIdToken());
		setState(from.getState());
		setAuthCode(from.getAuthCode());
		setIssTimestamp(from.getIssTimestamp());
		setExpTimestamp(from.getExpTimestamp());
		setCustomerId(from.getCustomerId());
		setExternalEndUserId(from.getExternalEndUserId());
		setClientId(from.getClientId());
		setRedirectUri(from.getRedirectUri());
		setResponseType(from.getResponseType());
		setTokenKey(from.getTokenKey());
		setNonce(from.getNonce());
		setScopes(from.getScopes());
		
	}
}
