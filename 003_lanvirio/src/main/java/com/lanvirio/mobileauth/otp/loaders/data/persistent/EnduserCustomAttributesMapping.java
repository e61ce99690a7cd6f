/*
 * Maps one row of the public.enduser_custom_attributes_mapping table to a JPA entity that holds a
 * customer id, fifty numbered optional string slots, two timestamps and three more strings:
 * mapping type, sub mapping type and language code. The column mappings sit on the getters, so the
 * persistence provider reads and writes state through the getter and setter pairs rather than
 * through the fields. Values arrive through the provider, the positional constructor, the copy
 * constructor, or from(), which pulls every value from any other implementation of the same
 * interface. into() runs that copy in the other direction, and toString renders every value by
 * position for diagnostics.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEnduserCustomAttributesMapping;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "enduser_custom_attributes_mapping", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "enduser_custom_attributes_mapping_pkey", columnNames = { "id" }) })

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class EnduserCustomAttributesMapping implements IEnduserCustomAttributesMapping {

	// Fixed serialization version stamp; if instances are serialized, keeping it unchanged lets
	// older serialized forms still be read after edits that keep the field layout compatible.
	private static final long serialVersionUID = 1L;

	// Database-generated key; it stays null on a new instance until the provider inserts the row
	// and obtains the identity value.
	private Long id;
	// Owning customer reference; it must be non-null before persisting, which the @NotNull check
	// and the non-nullable column mapping on its getter both express.
	private Long customerId;

	// Fifty generic string slots, numbered 1 to 50, each mapped to a nullable column named
	// custom_attribute plus its number; the class gives no slot a meaning and checks no value, so
	// callers decide what each one holds.
	private String customAttribute1;
	private String customAttribute2;
	private String customAttribute3;
	private String customAttribute4;
	private String customAttribute5;
	private String customAttribute6;
	private String customAttribute7;
	private String customAttribute8;
	private String customAttribute9;
	private String customAttribute10;
	// Row timestamps; nothing in this class fills them in, so they stay null unless the caller or
	// a loaded row supplies them.
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;
	private String customAttribute11;
	private String customAttribute12;
	private String customAttribute13;
	private String customAttribute14;
	private String customAttribute15;
	private String customAttribute16;
	private String customAttribute17;
	private String customAttribute18;
	private String customAttribute19;
	private String customAttribute20;
	// Plain string stored in mapping_type; no set of allowed values is checked here.
	private String mappingType;
	private String customAttribute21;
	private String customAttribute22;
	private String customAttribute23;
	private String customAttribute24;
	private String customAttribute25;
	private String customAttribute26;
	private String customAttribute27;
	private String customAttribute28;
	private String customAttribute29;
	private String customAttribute30;
	private String customAttribute31;
	private String customAttribute32;
	private String customAttribute33;
	private String customAttribute34;
	private String customAttribute35;
	private String customAttribute36;
	private String customAttribute37;
	private String customAttribute38;
	private String customAttribute39;
	private String customAttribute40;
	private String customAttribute41;
	private String customAttribute42;
	private String customAttribute43;
	private String customAttribute44;
	private String customAttribute45;
	private String customAttribute46;
	private String customAttribute47;
	private String customAttribute48;
	private String customAttribute49;
	private String customAttribute50;
	// Declared last together with languageCode, so both also come last in each constructor, in
	// toString and in from().
	private String subMappingType;
	private String languageCode;

	// JPA needs this no-argument constructor to instantiate the entity before filling it through
	// the setters; every field starts null.
	public EnduserCustomAttributesMapping() {
	}

	// Copies every one of the 57 values from another implementation by reading its getters and
	// assigning the fields directly. A null argument throws NullPointerException at the first
	// getter call, before any field is set.
	public EnduserCustomAttributesMapping(IEnduserCustomAttributesMapping value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.customAttribute1 = value.getCustomAttribute1();
		this.customAttribute2 = value.getCustomAttribute2();
		this.customAttribute3 = value.getCustomAttribute3();
		this.customAttribute4 = value.getCustomAttribute4();
		this.customAttribute5 = value.getCustomAttribute5();
		this.customAttribute6 = value.getCustomAttribute6();
		this.customAttribute7 = value.getCustomAttribute7();
		this.customAttribute8 = value.getCustomAttribute8();
		this.customAttribute9 = value.getCustomAttribute9();
		this.customAttribute10 = value.getCustomAttribute10();
		// Timestamp is mutable and only the reference is copied, so calling setTime on either
		// object's timestamp changes the value seen by both.
		this.createdDttm = value.getCreatedDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
		this.customAttribute11 = value.getCustomAttribute11();
		this.customAttribute12 = value.getCustomAttribute12();
		this.customAttribute13 = value.getCustomAttribute13();
		this.customAttribute14 = value.getCustomAttribute14();
		this.customAttribute15 = value.getCustomAttribute15();
		this.customAttribute16 = value.getCustomAttribute16();
		this.customAttribute17 = value.getCustomAttribute17();
		this.customAttribute18 = value.getCustomAttribute18();
		this.customAttribute19 = value.getCustomAttribute19();
		this.customAttribute20 = value.getCustomAttribute20();
		this.mappingType = value.getMappingType();
		this.customAttribute21 = value.getCustomAttribute21();
		this.customAttribute22 = value.getCustomAttribute22();
		this.customAttribute23 = value.getCustomAttribute23();
		this.customAttribute24 = value.getCustomAttribute24();
		this.customAttribute25 = value.getCustomAttribute25();
		this.customAttribute26 = value.getCustomAttribute26();
		this.customAttribute27 = value.getCustomAttribute27();
		this.customAttribute28 = value.getCustomAttribute28();
		this.customAttribute29 = value.getCustomAttribute29();
		this.customAttribute30 = value.getCustomAttribute30();
		this.customAttribute31 = value.getCustomAttribute31();
		this.customAttribute32 = value.getCustomAttribute32();
		this.customAttribute33 = value.getCustomAttribute33();
		this.customAttribute34 = value.getCustomAttribute34();
		this.customAttribute35 = value.getCustomAttribute35();
		this.customAttribute36 = value.getCustomAttribute36();
		this.customAttribute37 = value.getCustomAttribute37();
		this.customAttribute38 = value.getCustomAttribute38();
		this.customAttribute39 = value.getCustomAttribute39();
		this.customAttribute40 = value.getCustomAttribute40();
		this.customAttribute41 = value.getCustomAttribute41();
		this.customAttribute42 = value.getCustomAttribute42();
		this.customAttribute43 = value.getCustomAttribute43();
		this.customAttribute44 = value.getCustomAttribute44();
		this.customAttribute45 = value.getCustomAttribute45();
		this.customAttribute46 = value.getCustomAttribute46();
		this.customAttribute47 = value.getCustomAttribute47();
		this.customAttribute48 = value.getCustomAttribute48();
		this.customAttribute49 = value.getCustomAttribute49();
		this.customAttribute50 = value.getCustomAttribute50();
		this.subMappingType = value.getSubMappingType();
		this.languageCode = value.getLanguageCode();
	}

	// Positional constructor taking all 57 values in field declaration order. Almost every
	// parameter is a String, so the compiler cannot catch two swapped arguments; count carefully:
	// id is position 1, customerId 2, slots 1 to 10 are positions 3 to 12, and mappingType sits at
	// position 25.
	public EnduserCustomAttributesMapping(Long id, Long customerId, String customAttribute1, String customAttribute2,
			String customAttribute3, String customAttribute4, String customAttribute5, String customAttribute6,
			String customAttribute7, String customAttribute8, String customAttribute9, String customAttribute10,
			Timestamp createdDttm, Timestamp lastUpdatedDttm, String customAttribute11, String customAttribute12,
			String customAttribute13, String customAttribute14, String customAttribute15, String customAttribute16,
			String customAttribute17, String customAttribute18, String customAttribute19, String customAttribute20,
			String mappingType, String customAttribute21, String customAttribute22, String customAttribute23,
			String customAttribute24, String customAttribute25, String customAttribute26, String customAttribute27,
			String customAttribute28, String customAttribute29, String customAttribute30, String customAttribute31,
			String customAttribute32, String customAttribute33, String customAttribute34, String customAttribute35,
			String customAttribute36, String customAttribute37, String customAttribute38, String customAttribute39,
			String customAttribute40, String customAttribute41, String customAttribute42, String customAttribute43,
			String customAttribute44, String customAttribute45, String customAttribute46, String customAttribute47,
			String customAttribute48, String customAttribute49, String customAttribute50, String subMappingType,
			String languageCode) {
		this.id = id;
		this.customerId = customerId;
		this.customAttribute1 = customAttribute1;
		this.customAttribute2 = customAttribute2;
		this.customAttribute3 = customAttribute3;
		this.customAttribute4 = customAttribute4;
		this.customAttribute5 = customAttribute5;
		this.customAttribute6 = customAttribute6;
		this.customAttribute7 = customAttribute7;
		this.customAttribute8 = customAttribute8;
		this.customAttribute9 = customAttribute9;
		this.customAttribute10 = customAttribute10;
		// The timestamps take positions 13 and 14, straight after customAttribute10, because they
		// follow the field order.
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.customAttribute11 = customAttribute11;
		this.customAttribute12 = customAttribute12;
		this.customAttribute13 = customAttribute13;
		this.customAttribute14 = customAttribute14;
		this.customAttribute15 = customAttribute15;
		this.customAttribute16 = customAttribute16;
		this.customAttribute17 = customAttribute17;
		this.customAttribute18 = customAttribute18;
		this.customAttribute19 = customAttribute19;
		this.customAttribute20 = customAttribute20;
		// mappingType falls between slots 20 and 21 here as well, again copying the field order.
		this.mappingType = mappingType;
		this.customAttribute21 = customAttribute21;
		this.customAttribute22 = customAttribute22;
		this.customAttribute23 = customAttribute23;
		this.customAttribute24 = customAttribute24;
		this.customAttribute25 = customAttribute25;
		this.customAttribute26 = customAttribute26;
		this.customAttribute27 = customAttribute27;
		this.customAttribute28 = customAttribute28;
		this.customAttribute29 = customAttribute29;
		this.customAttribute30 = customAttribute30;
		this.customAttribute31 = customAttribute31;
		this.customAttribute32 = customAttribute32;
		this.customAttribute33 = customAttribute33;
		this.customAttribute34 = customAttribute34;
		this.customAttribute35 = customAttribute35;
		this.customAttribute36 = customAttribute36;
		this.customAttribute37 = customAttribute37;
		this.customAttribute38 = customAttribute38;
		this.customAttribute39 = customAttribute39;
		this.customAttribute40 = customAttribute40;
		this.customAttribute41 = customAttribute41;
		this.customAttribute42 = customAttribute42;
		this.customAttribute43 = customAttribute43;
		this.customAttribute44 = customAttribute44;
		this.customAttribute45 = customAttribute45;
		this.customAttribute46 = customAttribute46;
		this.customAttribute47 = customAttribute47;
		this.customAttribute48 = customAttribute48;
		this.customAttribute49 = customAttribute49;
		this.customAttribute50 = customAttribute50;
		// Slots 21 to 50 occupy positions 26 to 55, leaving subMappingType at 56 and languageCode
		// at 57 as the final argument.
		this.subMappingType = subMappingType;
		this.languageCode = languageCode;
	}

	// Placing @Id on a getter selects property access for the whole entity, so the provider reads
	// and writes every column through these accessors and any logic added to them runs on each
	// load and flush. With IDENTITY the database column produces the key during the insert, so the
	// key is known only once the row has been inserted.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	// Besides the provider, from() calls this setter, so copying from another instance carries
	// over its key as well.
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	// When a Bean Validation provider is active, @NotNull is checked on persist and update; for
	// example a new entity with customerId null fails validation before any SQL is sent, and
	// without a validator only a NOT NULL constraint in the database would stop it.
	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	// Each custom_attribute getter names only its column, so JPA defaults apply: nullable, and a
	// length of 255 when the schema is generated from these mappings. The same pattern repeats for
	// every slot up to 50.
	@Override
	@Column(name = "custom_attribute1")
	public String getCustomAttribute1() {
		return this.customAttribute1;
	}

	// Setters only assign; there is no trimming, length check or change flag, so a change reaches
	// the database only through the provider's own change detection on a managed instance.
	@Override
	public void setCustomAttribute1(String customAttribute1) {
		this.customAttribute1 = customAttribute1;
	}

	@Override
	@Column(name = "custom_attribute2")
	public String getCustomAttribute2() {
		return this.customAttribute2;
	}

	@Override
	public void setCustomAttribute2(String customAttribute2) {
		this.customAttribute2 = customAttribute2;
	}

	@Override
	@Column(name = "custom_attribute3")
	public String getCustomAttribute3() {
		return this.customAttribute3;
	}

	@Override
	public void setCustomAttribute3(String customAttribute3) {
		this.customAttribute3 = customAttribute3;
	}

	@Override
	@Column(name = "custom_attribute4")
	public String getCustomAttribute4() {
		return this.customAttribute4;
	}

	@Override
	public void setCustomAttribute4(String customAttribute4) {
		this.customAttribute4 = customAttribute4;
	}

	@Override
	@Column(name = "custom_attribute5")
	public String getCustomAttribute5() {
		return this.customAttribute5;
	}

	@Override
	public void setCustomAttribute5(String customAttribute5) {
		this.customAttribute5 = customAttribute5;
	}

	@Override
	@Column(name = "custom_attribute6")
	public String getCustomAttribute6() {
		return this.customAttribute6;
	}

	@Override
	public void setCustomAttribute6(String customAttribute6) {
		this.customAttribute6 = customAttribute6;
	}

	@Override
	@Column(name = "custom_attribute7")
	public String getCustomAttribute7() {
		return this.customAttribute7;
	}

	@Override
	public void setCustomAttribute7(String customAttribute7) {
		this.customAttribute7 = customAttribute7;
	}

	@Override
	@Column(name = "custom_attribute8")
	public String getCustomAttribute8() {
		return this.customAttribute8;
	}

	@Override
	public void setCustomAttribute8(String customAttribute8) {
		this.customAttribute8 = customAttribute8;
	}

	@Override
	@Column(name = "custom_attribute9")
	public String getCustomAttribute9() {
		return this.customAttribute9;
	}

	@Override
	public void setCustomAttribute9(String customAttribute9) {
		this.customAttribute9 = customAttribute9;
	}

	@Override
	@Column(name = "custom_attribute10")
	public String getCustomAttribute10() {
		return this.customAttribute10;
	}

	@Override
	public void setCustomAttribute10(String customAttribute10) {
		this.customAttribute10 = customAttribute10;
	}

	// Returns the stored reference, not a copy, so a caller that mutates the returned Timestamp
	// changes this entity's state directly.
	@Override
	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	// Stores the caller's reference as it is; the class never sets or refreshes either timestamp
	// on its own.
	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	// Holds whatever was last assigned or loaded; editing other fields does not touch it, so code
	// that changes a row must set it if it should reflect that change.
	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Override
	@Column(name = "custom_attribute11")
	public String getCustomAttribute11() {
		return this.customAttribute11;
	}

	@Override
	public void setCustomAttribute11(String customAttribute11) {
		this.customAttribute11 = customAttribute11;
	}

	@Override
	@Column(name = "custom_attribute12")
	public String getCustomAttribute12() {
		return this.customAttribute12;
	}

	@Override
	public void setCustomAttribute12(String customAttribute12) {
		this.customAttribute12 = customAttribute12;
	}

	@Override
	@Column(name = "custom_attribute13")
	public String getCustomAttribute13() {
		return this.customAttribute13;
	}

	@Override
	public void setCustomAttribute13(String customAttribute13) {
		this.customAttribute13 = customAttribute13;
	}

	@Override
	@Column(name = "custom_attribute14")
	public String getCustomAttribute14() {
		return this.customAttribute14;
	}

	@Override
	public void setCustomAttribute14(String customAttribute14) {
		this.customAttribute14 = customAttribute14;
	}

	@Override
	@Column(name = "custom_attribute15")
	public String getCustomAttribute15() {
		return this.customAttribute15;
	}

	@Override
	public void setCustomAttribute15(String customAttribute15) {
		this.customAttribute15 = customAttribute15;
	}

	@Override
	@Column(name = "custom_attribute16")
	public String getCustomAttribute16() {
		return this.customAttribute16;
	}

	@Override
	public void setCustomAttribute16(String customAttribute16) {
		this.customAttribute16 = customAttribute16;
	}

	@Override
	@Column(name = "custom_attribute17")
	public String getCustomAttribute17() {
		return this.customAttribute17;
	}

	@Override
	public void setCustomAttribute17(String customAttribute17) {
		this.customAttribute17 = customAttribute17;
	}

	@Override
	@Column(name = "custom_attribute18")
	public String getCustomAttribute18() {
		return this.customAttribute18;
	}

	@Override
	public void setCustomAttribute18(String customAttribute18) {
		this.customAttribute18 = customAttribute18;
	}

	@Override
	@Column(name = "custom_attribute19")
	public String getCustomAttribute19() {
		return this.customAttribute19;
	}

	@Override
	public void setCustomAttribute19(String customAttribute19) {
		this.customAttribute19 = customAttribute19;
	}

	@Override
	@Column(name = "custom_attribute20")
	public String getCustomAttribute20() {
		return this.customAttribute20;
	}

	@Override
	public void setCustomAttribute20(String customAttribute20) {
		this.customAttribute20 = customAttribute20;
	}

	// In toString output this value appears between slots 20 and 21, which matters when reading
	// that output by position.
	@Override
	@Column(name = "mapping_type")
	public String getMappingType() {
		return this.mappingType;
	}

	@Override
	public void setMappingType(String mappingType) {
		this.mappingType = mappingType;
	}

	// Slots 21 to 50 repeat the mapping pattern of slots 1 to 20.
	@Override
	@Column(name = "custom_attribute21")
	public String getCustomAttribute21() {
		return this.customAttribute21;
	}

	@Override
	public void setCustomAttribute21(String customAttribute21) {
		this.customAttribute21 = customAttribute21;
	}

	@Override
	@Column(name = "custom_attribute22")
	public String getCustomAttribute22() {
		return this.customAttribute22;
	}

	@Override
	public void setCustomAttribute22(String customAttribute22) {
		this.customAttribute22 = customAttribute22;
	}

	@Override
	@Column(name = "custom_attribute23")
	public String getCustomAttribute23() {
		return this.customAttribute23;
	}

	@Override
	public void setCustomAttribute23(String customAttribute23) {
		this.customAttribute23 = customAttribute23;
	}

	@Override
	@Column(name = "custom_attribute24")
	public String getCustomAttribute24() {
		return this.customAttribute24;
	}

	@Override
	public void setCustomAttribute24(String customAttribute24) {
		this.customAttribute24 = customAttribute24;
	}

	@Override
	@Column(name = "custom_attribute25")
	public String getCustomAttribute25() {
		return this.customAttribute25;
	}

	@Override
	public void setCustomAttribute25(String customAttribute25) {
		this.customAttribute25 = customAttribute25;
	}

	@Override
	@Column(name = "custom_attribute26")
	public String getCustomAttribute26() {
		return this.customAttribute26;
	}

	@Override
	public void setCustomAttribute26(String customAttribute26) {
		this.customAttribute26 = customAttribute26;
	}

	@Override
	@Column(name = "custom_attribute27")
	public String getCustomAttribute27() {
		return this.customAttribute27;
	}

	@Override
	public void setCustomAttribute27(String customAttribute27) {
		this.customAttribute27 = customAttribute27;
	}

	@Override
	@Column(name = "custom_attribute28")
	public String getCustomAttribute28() {
		return this.customAttribute28;
	}

	@Override
	public void setCustomAttribute28(String customAttribute28) {
		this.customAttribute28 = customAttribute28;
	}

	@Override
	@Column(name = "custom_attribute29")
	public String getCustomAttribute29() {
		return this.customAttribute29;
	}

	@Override
	public void setCustomAttribute29(String customAttribute29) {
		this.customAttribute29 = customAttribute29;
	}

	@Override
	@Column(name = "custom_attribute30")
	public String getCustomAttribute30() {
		return this.customAttribute30;
	}

	@Override
	public void setCustomAttribute30(String customAttribute30) {
		this.customAttribute30 = customAttribute30;
	}

	@Override
	@Column(name = "custom_attribute31")
	public String getCustomAttribute31() {
		return this.customAttribute31;
	}

	@Override
	public void setCustomAttribute31(String customAttribute31) {
		this.customAttribute31 = customAttribute31;
	}

	@Override
	@Column(name = "custom_attribute32")
	public String getCustomAttribute32() {
		return this.customAttribute32;
	}

	@Override
	public void setCustomAttribute32(String customAttribute32) {
		this.customAttribute32 = customAttribute32;
	}

	@Override
	@Column(name = "custom_attribute33")
	public String getCustomAttribute33() {
		return this.customAttribute33;
	}

	@Override
	public void setCustomAttribute33(String customAttribute33) {
		this.customAttribute33 = customAttribute33;
	}

	@Override
	@Column(name = "custom_attribute34")
	public String getCustomAttribute34() {
		return this.customAttribute34;
	}

	@Override
	public void setCustomAttribute34(String customAttribute34) {
		this.customAttribute34 = customAttribute34;
	}

	@Override
	@Column(name = "custom_attribute35")
	public String getCustomAttribute35() {
		return this.customAttribute35;
	}

	@Override
	public void setCustomAttribute35(String customAttribute35) {
		this.customAttribute35 = customAttribute35;
	}

	@Override
	@Column(name = "custom_attribute36")
	public String getCustomAttribute36() {
		return this.customAttribute36;
	}

	@Override
	public void setCustomAttribute36(String customAttribute36) {
		this.customAttribute36 = customAttribute36;
	}

	@Override
	@Column(name = "custom_attribute37")
	public String getCustomAttribute37() {
		return this.customAttribute37;
	}

	@Override
	public void setCustomAttribute37(String customAttribute37) {
		this.customAttribute37 = customAttribute37;
	}

	@Override
	@Column(name = "custom_attribute38")
	public String getCustomAttribute38() {
		return this.customAttribute38;
	}

	@Override
	public void setCustomAttribute38(String customAttribute38) {
		this.customAttribute38 = customAttribute38;
	}

	@Override
	@Column(name = "custom_attribute39")
	public String getCustomAttribute39() {
		return this.customAttribute39;
	}

	@Override
	public void setCustomAttribute39(String customAttribute39) {
		this.customAttribute39 = customAttribute39;
	}

	@Override
	@Column(name = "custom_attribute40")
	public String getCustomAttribute40() {
		return this.customAttribute40;
	}

	@Override
	public void setCustomAttribute40(String customAttribute40) {
		this.customAttribute40 = customAttribute40;
	}

	@Override
	@Column(name = "custom_attribute41")
	public String getCustomAttribute41() {
		return this.customAttribute41;
	}

	@Override
	public void setCustomAttribute41(String customAttribute41) {
		this.customAttribute41 = customAttribute41;
	}

	@Override
	@Column(name = "custom_attribute42")
	public String getCustomAttribute42() {
		return this.customAttribute42;
	}

	@Override
	public void setCustomAttribute42(String customAttribute42) {
		this.customAttribute42 = customAttribute42;
	}

	@Override
	@Column(name = "custom_attribute43")
	public String getCustomAttribute43() {
		return this.customAttribute43;
	}

	@Override
	public void setCustomAttribute43(String customAttribute43) {
		this.customAttribute43 = customAttribute43;
	}

	@Override
	@Column(name = "custom_attribute44")
	public String getCustomAttribute44() {
		return this.customAttribute44;
	}

	@Override
	public void setCustomAttribute44(String customAttribute44) {
		this.customAttribute44 = customAttribute44;
	}

	@Override
	@Column(name = "custom_attribute45")
	public String getCustomAttribute45() {
		return this.customAttribute45;
	}

	@Override
	public void setCustomAttribute45(String customAttribute45) {
		this.customAttribute45 = customAttribute45;
	}

	@Override
	@Column(name = "custom_attribute46")
	public String getCustomAttribute46() {
		return this.customAttribute46;
	}

	@Override
	public void setCustomAttribute46(String customAttribute46) {
		this.customAttribute46 = customAttribute46;
	}

	@Override
	@Column(name = "custom_attribute47")
	public String getCustomAttribute47() {
		return this.customAttribute47;
	}

	@Override
	public void setCustomAttribute47(String customAttribute47) {
		this.customAttribute47 = customAttribute47;
	}

	@Override
	@Column(name = "custom_attribute48")
	public String getCustomAttribute48() {
		return this.customAttribute48;
	}

	@Override
	public void setCustomAttribute48(String customAttribute48) {
		this.customAttribute48 = customAttribute48;
	}

	@Override
	@Column(name = "custom_attribute49")
	public String getCustomAttribute49() {
		return this.customAttribute49;
	}

	@Override
	public void setCustomAttribute49(String customAttribute49) {
		this.customAttribute49 = customAttribute49;
	}

	// Highest slot; a further value would need a new field, column mapping, accessor pair,
	// declarations in the interface these methods override, and entries in both constructors,
	// toString and from().
	@Override
	@Column(name = "custom_attribute50")
	public String getCustomAttribute50() {
		return this.customAttribute50;
	}

	@Override
	public void setCustomAttribute50(String customAttribute50) {
		this.customAttribute50 = customAttribute50;
	}

	// Nullable string column; like mappingType it is stored without any check on its value.
	@Override
	@Column(name = "sub_mapping_type")
	public String getSubMappingType() {
		return this.subMappingType;
	}

	@Override
	public void setSubMappingType(String subMappingType) {
		this.subMappingType = subMappingType;
	}

	@Override
	@Column(name = "language_code")
	public String getLanguageCode() {
		return this.languageCode;
	}

	@Override
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	// Builds a single line holding all 57 values with no field names, so the position of each
	// value is the only way to tell which field it is.
	@Override
	public String toString() {
		// The prefix is a literal, so a subclass that does not override this method still prints
		// this class's name.
		StringBuilder sb = new StringBuilder("EnduserCustomAttributesMapping (");

		// id is appended without a separator and every later value is preceded by a comma and a
		// space; StringBuilder prints a null value as the text null. Example: id 5, customerId 7
		// and everything else null give the prefix, then 5, 7, followed by 55 further null entries
		// and a closing parenthesis.
		sb.append(id);
		sb.append(", ").append(customerId);

		sb.append(", ").append(customAttribute1);
		sb.append(", ").append(customAttribute2);
		sb.append(", ").append(customAttribute3);
		sb.append(", ").append(customAttribute4);
		sb.append(", ").append(customAttribute5);
		sb.append(", ").append(customAttribute6);
		sb.append(", ").append(customAttribute7);
		sb.append(", ").append(customAttribute8);
		sb.append(", ").append(customAttribute9);
		sb.append(", ").append(customAttribute10);
		// Timestamps are printed through Timestamp.toString, so they show in that class's
		// date-time format.
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(lastUpdatedDttm);
		sb.append(", ").append(customAttribute11);
		sb.append(", ").append(customAttribute12);
		sb.append(", ").append(customAttribute13);
		sb.append(", ").append(customAttribute14);
		sb.append(", ").append(customAttribute15);
		sb.append(", ").append(customAttribute16);
		sb.append(", ").append(customAttribute17);
		sb.append(", ").append(customAttribute18);
		sb.append(", ").append(customAttribute19);
		sb.append(", ").append(customAttribute20);
		sb.append(", ").append(mappingType);
		sb.append(", ").append(customAttribute21);
		sb.append(", ").append(customAttribute22);
		sb.append(", ").append(customAttribute23);
		sb.append(", ").append(customAttribute24);
		sb.append(", ").append(customAttribute25);
		sb.append(", ").append(customAttribute26);
		sb.append(", ").append(customAttribute27);
		sb.append(", ").append(customAttribute28);
		sb.append(", ").append(customAttribute29);
		sb.append(", ").append(customAttribute30);
		sb.append(", ").append(customAttribute31);
		sb.append(", ").append(customAttribute32);
		sb.append(", ").append(customAttribute33);
		sb.append(", ").append(customAttribute34);
		sb.append(", ").append(customAttribute35);
		sb.append(", ").append(customAttribute36);
		sb.append(", ").append(customAttribute37);
		sb.append(", ").append(customAttribute38);
		sb.append(", ").append(customAttribute39);
		sb.append(", ").append(customAttribute40);
		sb.append(", ").append(customAttribute41);
		sb.append(", ").append(customAttribute42);
		sb.append(", ").append(customAttribute43);
		sb.append(", ").append(customAttribute44);
		sb.append(", ").append(customAttribute45);
		sb.append(", ").append(customAttribute46);
		sb.append(", ").append(customAttribute47);
		sb.append(", ").append(customAttribute48);
		sb.append(", ").append(customAttribute49);
		sb.append(", ").append(customAttribute50);
		sb.append(", ").append(subMappingType);
		sb.append(", ").append(languageCode);

		// Closes the parenthesis opened in the prefix; with no other state involved, two entities
		// with equal values produce identical strings.
		sb.append(")");
		return sb.toString();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IEnduserCustomAttributesMapping from) {
		// Copies all 57 values by calling this object's setters, unlike the copy constructor,
		// which writes the fields directly, so an overriding setter in a subclass runs here. The
		// id is copied too, so a fresh object filled this way carries the source's key, and a null
		// source throws at this first getter call.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setCustomAttribute1(from.getCustomAttribute1());
		setCustomAttribute2(from.getCustomAttribute2());
		setCustomAttribute3(from.getCustomAttribute3());
		setCustomAttribute4(from.getCustomAttribute4());
		setCustomAttribute5(from.getCustomAttribute5());
		setCustomAttribute6(from.getCustomAttribute6());
		setCustomAttribute7(from.getCustomAttribute7());
		setCustomAttribute8(from.getCustomAttribute8());
		setCustomAttribute9(from.getCustomAttribute9());
		setCustomAttribute10(from.getCustomAttribute10());
		// Only Timestamp references are copied, so after this call both objects share the same
		// mutable instances.
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setCustomAttribute11(from.getCustomAttribute11());
		setCustomAttribute12(from.getCustomAttribute12());
		setCustomAttribute13(from.getCustomAttribute13());
		setCustomAttribute14(from.getCustomAttribute14());
		setCustomAttribute15(from.getCustomAttribute15());
		setCustomAttribute16(from.getCustomAttribute16());
		setCustomAttribute17(from.getCustomAttribute17());
		setCustomAttribute18(from.getCustomAttribute18());
		setCustomAttribute19(from.getCustomAttribute19());
		setCustomAttribute20(from.getCustomAttribute20());
		setMappingType(from.getMappingType());
		setCustomAttribute21(from.getCustomAttribute21());
		setCustomAttribute22(from.getCustomAttribute22());
		setCustomAttribute23(from.getCustomAttribute23());
		setCustomAttribute24(from.getCustomAttribute24());
		setCustomAttribute25(from.getCustomAttribute25());
		setCustomAttribute26(from.getCustomAttribute26());
		setCustomAttribute27(from.getCustomAttribute27());
		setCustomAttribute28(from.getCustomAttribute28());
		setCustomAttribute29(from.getCustomAttribute29());
		setCustomAttribute30(from.getCustomAttribute30());
		setCustomAttribute31(from.getCustomAttribute31());
		setCustomAttribute32(from.getCustomAttribute32());
		setCustomAttribute33(from.getCustomAttribute33());
		setCustomAttribute34(from.getCustomAttribute34());
		setCustomAttribute35(from.getCustomAttribute35());
		setCustomAttribute36(from.getCustomAttribute36());
		setCustomAttribute37(from.getCustomAttribute37());
		setCustomAttribute38(from.getCustomAttribute38());
		setCustomAttribute39(from.getCustomAttribute39());
		setCustomAttribute40(from.getCustomAttribute40());
		setCustomAttribute41(from.getCustomAttribute41());
		setCustomAttribute42(from.getCustomAttribute42());
		setCustomAttribute43(from.getCustomAttribute43());
		setCustomAttribute44(from.getCustomAttribute44());
		setCustomAttribute45(from.getCustomAttribute45());
		setCustomAttribute46(from.getCustomAttribute46());
		setCustomAttribute47(from.getCustomAttribute47());
		setCustomAttribute48(from.getCustomAttribute48());
		setCustomAttribute49(from.getCustomAttribute49());
		setCustomAttribute50(from.getCustomAttribute50());
		setSubMappingType(from.getSubMappingType());
		setLanguageCode(from.getLanguageCode());
	}

	// Generic so the caller gets back its own implementation type; for example, copying into a new
	// instance of another implementation returns that instance with its declared type and needs no
	// cast.
	@Override
	public <E extends IEnduserCustomAttributesMapping> E into(E into) {
		// Delegates to the target's own from(), so the target decides how values are stored; a
		// null target throws NullPointerException here, and passing this object itself just
		// rewrites each field with its current value.
		into.from(this);
		// Returns the same object it was given, not a new one, which allows the copy and its use
		// to be chained in one expression.
		return into;
	}

}
