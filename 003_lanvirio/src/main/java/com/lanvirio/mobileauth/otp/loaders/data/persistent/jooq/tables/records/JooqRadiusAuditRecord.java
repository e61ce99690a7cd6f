/*
 * Maps one row of the public.radius_audit table as a jOOQ record that holds 21 positional values,
 * indexed 0 to 20 in column order. Each named getter and setter reads or writes one fixed index,
 * and the other accessor families go through them: valueN() and componentN() call the getter,
 * valueN(x) calls the setter and returns this, and values(...) calls all 21 valueN(x) in turn.
 * fieldN() returns the matching column object of the JooqRadiusAudit table, so the slot index, the
 * Record21 type position, the fieldN number and the constructor parameter order must all agree.
 * from(...) and into(...) copy all 21 values between this record and any IRadiusAudit through that
 * interface's getters and setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record21;
import org.jooq.Row21;
import org.jooq.impl.TableRecordImpl;

/**
 * Suppresses the unchecked and raw-type warnings from the raw Row21 casts in fieldsRow() and
 * valuesRow(). The JPA annotations bind the class to radius_audit in schema public. The Record21
 * type arguments give the Java type of each column in index order, so any change in column order
 * must be made there too.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })

@Entity
@Table(name = "radius_audit", schema = "public")
public class JooqRadiusAuditRecord extends TableRecordImpl<JooqRadiusAuditRecord> implements
Record21<Long, Long, String, String, String, String, String, String, String, String, String, Timestamp, Timestamp, String, String, String, Long, Long, Long,String, UUID>, IRadiusAudit {


	// Fixed identifier for Java serialization; a serialized record is rejected on reading if the
	// identifier of the reading class differs.
	private static final long serialVersionUID = -678355016L;

	@Override
	public void setId(Long value) {
		// Index 0 is the first column; field1(), value1(), value1(x) and component1() all reach
		// this same slot.
		setValue(0, value);
	}

	// The annotations declare id as non-null for JPA and Bean Validation, but the getter does no
	// check, so a record from the no-argument constructor returns null here until setId or from
	// runs.
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	@NotNull
	public Long getId() {
		// The cast relies on slot 0 holding a Long, which each write through setId, value1,
		// values, from or the constructor ensures.
		return (Long) getValue(0);
	}

	@Override
	public void setCustomerId(Long value) {
		setValue(1, value);
	}

	// Unlike id, customer_id has no nullable=false flag, so null is an expected value in this
	// slot.
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return (Long) getValue(1);
	}

	@Override
	public void setUserName(String value) {
		setValue(2, value);
	}

	@Override
	@Column(name = "user_name")
	public String getUserName() {
		return (String) getValue(2);
	}

	@Override
	public void setApplicationName(String value) {
		setValue(3, value);
	}

	@Override
	@Column(name = "application_name")
	public String getApplicationName() {
		return (String) getValue(3);
	}

	@Override
	public void setRadiusRequestAttrs(String value) {
		setValue(4, value);

	}

	@Override
	@Column(name = "radius_request_attrs")
	public String getRadiusRequestAttrs() {
		// Index 4 keeps the request attributes as one String; any structure inside it is left to
		// the callers that build and read it.
		return (String) getValue(4);
	}

	@Override
	public void setRequestType(String value) {
		setValue(5, value);
	}

	@Override
	@Column(name = "request_type")
	public String getRequestType() {
		return (String) getValue(5);
	}

	@Override
	public void setVendorName(String value) {
		setValue(6, value);
	}

	@Override
	@Column(name = "vendor_name")
	public String getVendorName() {
		return (String) getValue(6);
	}

	@Override
	public void setStatus(String value) {
		setValue(7, value);
	}

	@Override
	@Column(name = "status")
	public String getStatus() {
		return (String) getValue(7);
	}

	@Override
	public void setMessage(String value) {
		setValue(8, value);
	}

	@Override
	@Column(name = "message")
	public String getMessage() {
		return (String) getValue(8);
	}

	@Override
	public void setRequestCode(String value) {
		setValue(9, value);
	}

	@Override
	@Column(name = "request_code")
	public String getRequestCode() {
		return (String) getValue(9);
	}

	@Override
	public void setSourceIp(String value) {
		setValue(10, value);
	}

	@Override
	@Column(name = "source_ip")
	public String getSourceIp() {
		return (String) getValue(10);
	}

	@Override
	public void setCreationDttm(Timestamp value) {
		// Creation and last-update times at indexes 11 and 12 are stored exactly as passed;
		// nothing in this class fills in or refreshes them.
		setValue(11, value);
	}

	@Override
	@Column(name = "creation_dttm")
	public Timestamp getCreationDttm() {
		return (Timestamp) getValue(11);
	}

	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		setValue(12, value);
	}

	@Override
	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) getValue(12);
	}

	@Override
	public void setAuthenticationMethod(String value) {
		setValue(13, value);
	}
	@Override
	@Column(name = "authentication_method")
	public String getAuthenticationMethod() {
		return (String) getValue(13);
	}

	@Override
	public void setFramedIp(String value) {
		setValue(14, value);		
	}

	@Override
	@Column(name = "framed_ip")
	public String getFramedIp() {
		return (String) getValue(14);
	}
	
	// Builds a fully populated record in one call, with parameters in column order landing at
	// indexes 0 to 20; new JooqRadiusAuditRecord(7L, 3L, ...) gives value1() == 7 and value2() ==
	// 3. Values are written straight with setValue rather than through the named setters.
	public JooqRadiusAuditRecord(Long id, Long customerId, String userName, 
			String applicationName, 
			String radiusRequestAttrs, 
			String requestType, 
			String vendorName, 
			String status, 
			String message,
			String requestCode, 
			String sourceIp, 
			Timestamp creationDttm, 
			Timestamp lastUpdatedDttm, 
			String authenticationMethod,
			String framedIp,
			String sessionId,
			Long sessionTime,
			Long inputOctet,
			Long outputOctet,
			String radiusResponse,
			UUID correlationId) {
		// Binding to the RADIUS_AUDIT table must come first, because that table supplies the field
		// list whose indexes the setValue calls below address.
		super(JooqRadiusAudit.RADIUS_AUDIT);

		setValue(0, id);
		setValue(1, customerId);
		setValue(2, userName);
		setValue(3, applicationName);
		setValue(4, radiusRequestAttrs);
		setValue(5, requestType);
		setValue(6, vendorName);
		setValue(7, status);
		setValue(8, message);
		setValue(9, requestCode);
		setValue(10, sourceIp);
		setValue(11, creationDttm);
		setValue(12, lastUpdatedDttm);
		setValue(13, authenticationMethod);
		setValue(14, framedIp);
		// Indexes 15 to 20 hold the session, traffic, response and correlation columns, whose
		// accessors are declared after this constructor.
		setValue(15, sessionId);
		setValue(16, sessionTime);
		setValue(17, inputOctet);
		setValue(18, outputOctet);
		setValue(19, radiusResponse);
		setValue(20, correlationId);
	}

	// Accessor pairs for indexes 15 to 19 follow the same scheme as those above, with the getter
	// listed before the setter.
	@Override
	@Column(name="session_id")
	public String getSessionId() {
		return (String) getValue(15);
	}
	
	@Override
	public void setSessionId(String value) {
		setValue(15, value);
	}

	@Override
	@Column(name="session_time")
	public Long getSessionTime() {
		return (Long) getValue(16);
	}

	@Override
	public void setSessionTime(Long value) {
		// Session time and the two octet counts at indexes 16 to 18 are Long objects, so an unset
		// value comes back as null rather than 0.
		setValue(16, value);
	}

	@Override
	@Column(name="input_octet")
	public Long getInputOctet() {
		return (Long) getValue(17);
	}

	@Override
	public void setInputOctet(Long value) {
		setValue(17, value);
	}

	@Override
	@Column(name="output_octet")
	public Long getOutputOctet() {
		return (Long) getValue(18);
	}

	@Override
	public void setOutputOctet(Long value) {
		setValue(18, value);
	}

	@Override
	@Column(name="radius_response")
	public String getRadiusResponse() {
		return (String) getValue(19);
	}

	// Writes index 20 with set instead of setValue; getCorrelationId reads it with get, so the
	// constructor, this setter and the getter all meet at slot 20.
	@Override
	public void setCorrelationId(UUID value) {
		set(20, value);
	}

	@Override
	@Column(name="correlation_id")
	public UUID getCorrelationId() {
		return (UUID) get(20);
	}
	

	@Override
	public void setRadiusResponse(String value) {
		setValue(19, value);
	}

	// Narrows the inherited row to its typed 21-column form; the cast is unchecked, so it assumes
	// the table defines exactly the 21 fields listed, in this order.
	@Override
	public Row21<Long, Long, String, String, String, String, String, String, String, String, String, Timestamp, Timestamp, String, String, String, Long, Long, Long,String, UUID> fieldsRow() {
		return (Row21) super.fieldsRow();
	}

	// Narrows the row of current values the same way; it pairs position by position with
	// fieldsRow().
	@Override
	public Row21<Long, Long, String, String, String, String, String, String, String, String, String, Timestamp, Timestamp, String, String, String, Long, Long, Long,String, UUID> valuesRow() {
		return (Row21) super.valuesRow();
	}


	// field1() through field21() return the table's column objects in index order, so generic
	// Record21 code can pair each valueN with its column; field1 is id at slot 0.
	public Field<Long> field1() {
		return JooqRadiusAudit.RADIUS_AUDIT.ID;
	}

	public Field<Long> field2() {
		return JooqRadiusAudit.RADIUS_AUDIT.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqRadiusAudit.RADIUS_AUDIT.USER_NAME;
	}

	public Field<String> field4() {
		return JooqRadiusAudit.RADIUS_AUDIT.APPLICATION_NAME;
	}

	public Field<String> field5() {
		return JooqRadiusAudit.RADIUS_AUDIT.RADIUS_REQUEST_ATTRS;
	}

	public Field<String> field6() {
		return JooqRadiusAudit.RADIUS_AUDIT.REQUEST_TYPE;
	}

	public Field<String> field7() {
		return JooqRadiusAudit.RADIUS_AUDIT.VENDOR_NAME;
	}

	public Field<String> field8() {
		return JooqRadiusAudit.RADIUS_AUDIT.STATUS;
	}

	public Field<String> field9() {
		return JooqRadiusAudit.RADIUS_AUDIT.MESSAGE;
	}

	public Field<String> field10() {
		return JooqRadiusAudit.RADIUS_AUDIT.REQUEST_CODE;
	}

	public Field<String> field11() {
		return JooqRadiusAudit.RADIUS_AUDIT.SOURCE_IP;
	}

	public Field<Timestamp> field12() {
		return JooqRadiusAudit.RADIUS_AUDIT.CREATION_DTTM;
	}

	public Field<Timestamp> field13() {
		return JooqRadiusAudit.RADIUS_AUDIT.LAST_UPDATED_DTTM;
	}

	public Field<String> field14() {
		return JooqRadiusAudit.RADIUS_AUDIT.AUTHENTICATION_METHOD;
	}

	public Field<String> field15() {
		return JooqRadiusAudit.RADIUS_AUDIT.FRAMED_IP;
	}


	public Field<String> field16() {
		return JooqRadiusAudit.RADIUS_AUDIT.SESSION_ID;
	}

	public Field<Long> field17() {
		return JooqRadiusAudit.RADIUS_AUDIT.SESSION_TIME;
	}

	public Field<Long> field18() {
		return JooqRadiusAudit.RADIUS_AUDIT.INPUT_OCTET;
	}

	public Field<Long> field19() {
		return JooqRadiusAudit.RADIUS_AUDIT.OUTPUT_OCTET;
	}

	public Field<String> field20() {
		return JooqRadiusAudit.RADIUS_AUDIT.RADIUS_RESPONSE;
	}

	public Field<UUID> field21() {
		return JooqRadiusAudit.RADIUS_AUDIT.CORRELATION_ID;
	}


	// value1() through value21() read through the named getters, so changing a getter's index also
	// changes what these return.
	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public String value3() {
		return getUserName();
	}

	@Override
	public String value4() {
		return getApplicationName();
	}

	@Override
	public String value5() {
		return getRadiusRequestAttrs();
	}

	@Override
	public String value6() {
		return getRequestType();
	}

	@Override
	public String value7() {
		return getVendorName();
	}

	@Override
	public String value8() {
		return getStatus();
	}

	@Override
	public String value9() {
		return getMessage();
	}

	@Override
	public String value10() {
		return getRequestCode();
	}

	@Override
	public String value11() {
		return getSourceIp();
	}

	@Override
	public Timestamp value12() {
		return getCreationDttm();
	}

	@Override
	public Timestamp value13() {
		return getLastUpdatedDttm();
	}

	@Override
	public String value14() {
		return getAuthenticationMethod();
	}

	@Override
	public String value15() {
		return getFramedIp();
	}

	@Override
	public String value16() {
		return getSessionId();
	}

	@Override
	public Long value17() {
		return getSessionTime();
	}

	@Override
	public Long value18() {
		return getInputOctet();
	}

	@Override
	public Long value19() {
		return getOutputOctet();
	}

	@Override
	public String value20() {
		return getRadiusResponse();
	}

	@Override
	public UUID value21() {
		return getCorrelationId();
	}

	// componentN() returns exactly what valueN() returns; it exists because the Record21 interface
	// requires these names as well.
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getUserName();
	}

	@Override
	public String component4() {
		return getApplicationName();
	}

	@Override
	public String component5() {
		return getRadiusRequestAttrs();
	}

	@Override
	public String component6() {
		return getRequestType();
	}

	@Override
	public String component7() {
		return getVendorName();
	}

	@Override
	public String component8() {
		return getStatus();
	}

	@Override
	public String component9() {
		return getMessage();
	}

	@Override
	public String component10() {
		return getRequestCode();
	}

	@Override
	public String component11() {
		return getSourceIp();
	}

	@Override
	public Timestamp component12() {
		return getCreationDttm();
	}

	@Override
	public Timestamp component13() {
		return getLastUpdatedDttm();
	}

	@Override
	public String component14() {
		return getAuthenticationMethod();
	}

	@Override
	public String component15() {
		return getFramedIp();
	}

	@Override
	public String component16() {
		return getSessionId();
	}

	@Override
	public Long component17() {
		return getSessionTime();
	}

	@Override
	public Long component18() {
		return getInputOctet();
	}

	@Override
	public Long component19() {
		return getOutputOctet();
	}

	@Override
	public String component20() {
		return getRadiusResponse();
	}

	@Override
	public UUID component21() {
		return getCorrelationId();
	}

	// Each valueN(x) stores through its named setter and returns this, so calls chain;
	// r.value1(5L).value8("OK") sets id to 5 and status to "OK" on the same record.
	@Override
	public JooqRadiusAuditRecord value1(Long value) {
		setId(value);
		return this;	}

	@Override
	public JooqRadiusAuditRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value3(String value) {
		setUserName(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value4(String value) {
		setApplicationName(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value5(String value) {
		setRadiusRequestAttrs(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value6(String value) {
		setRequestType(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value7(String value) {
		setVendorName(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value8(String value) {
		setStatus(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value9(String value) {
		setMessage(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value10(String value) {
		setRequestCode(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value11(String value) {
		setSourceIp(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value12(Timestamp value) {
		setCreationDttm(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value13(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value14(String value) {
		setAuthenticationMethod(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value15(String value) {
		setFramedIp(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value16(String value) {
		setSessionId(value);
		return this;		
	}

	@Override
	public JooqRadiusAuditRecord value17(Long value) {
		setSessionTime(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value18(Long value) {
		setInputOctet(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value19(Long value) {
		setOutputOctet(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value20(String value) {
		setRadiusResponse(value);
		return this;
	}

	@Override
	public JooqRadiusAuditRecord value21(UUID value) {
		setCorrelationId(value);
		return this;
	}

	// Assigns all 21 columns by calling value1 through value21 in order and returns this; every
	// slot receives its argument, so no earlier value remains.
	@Override
	public JooqRadiusAuditRecord values(Long value1, Long value2, String value3, String value4, String value5,
			String value6, String value7, String value8, String value9, String value10, String value11,
			Timestamp value12, Timestamp value13, String value14, String value15, String value16, Long value17,
			Long value18, Long value19, String value20, UUID value21) {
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
		value15(value15);
		value16(value16);
		value17(value17);
		value18(value18);
		value19(value19);
		value20(value20);
		value21(value21);
		return this;
	}

	// Leaves copying to the target's own from method and returns that same target; r.into(new
	// JooqRadiusAuditRecord()) yields a second record holding all 21 values of r. A null target
	// throws NullPointerException.
	@Override
	public <E extends IRadiusAudit> E into(E into) {
		into.from(this);
		return into;
	}

	// Creates a record bound to the table with no values assigned; fill it through the setters,
	// values(...) or from(...).
	public JooqRadiusAuditRecord() {
		super(JooqRadiusAudit.RADIUS_AUDIT);
	}

	// Copies all 21 columns from any IRadiusAudit by calling its getters and this record's setters
	// in column order. A null source throws NullPointerException at the first getter call, before
	// any slot changes.
	@Override
	public void from(IRadiusAudit from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUserName(from.getUserName());
		setApplicationName(from.getApplicationName());
		setRadiusRequestAttrs(from.getRadiusRequestAttrs());
		setRequestType(from.getRequestType());
		setVendorName(from.getVendorName()); 
		setStatus(from.getStatus());		
		setMessage(from.getMessage());
		setRequestCode(from.getRequestCode());
		setSourceIp(from.getSourceIp());
		setCreationDttm(from.getCreationDttm());	
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setAuthenticationMethod(from.getAuthenticationMethod());
		setFramedIp(from.getFramedIp());
		setSessionId(from.getSessionId());
		setSessionTime(from.getSessionTime());
		setInputOctet(from.getInputOctet());
		setOutputOctet(from.getOutputOctet());
		setRadiusResponse(from.getRadiusResponse());
		// The correlation id is copied last, through the setter that writes slot 20 with set.
		setCorrelationId(from.getCorrelationId());
	}

}
