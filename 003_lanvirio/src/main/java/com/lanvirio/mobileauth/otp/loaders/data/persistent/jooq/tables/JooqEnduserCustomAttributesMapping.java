/*
 * Describes the enduser_custom_attributes_mapping table to jOOQ. Its columns are a generated ID, a
 * required CUSTOMER_ID, fifty free-text custom_attributeN columns, two mapping-type columns, a
 * language code and two timestamps. One canonical instance is built when the class loads; as and
 * the Name constructor make aliases that keep a link to their source, and rename makes an
 * unrelated table. The constructor creates every column handle for its own instance, so aliased
 * copies carry their own qualified columns. Key metadata is built on demand from the canonical
 * instance's ID column, named enduser_custom_attributes_mapping_pkey.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEnduserCustomAttributesMappingRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqEnduserCustomAttributesMapping extends TableImpl<JooqEnduserCustomAttributesMappingRecord> {
   private static final long serialVersionUID = 1L;
   /**
    * This canonical instance is what getPrimaryKey, getKeys and the alias constructor refer to; it
    * is built with a null source table, so it is not itself an alias.
    */
   public static final JooqEnduserCustomAttributesMapping ENDUSER_CUSTOM_ATTRIBUTES_MAPPING = new JooqEnduserCustomAttributesMapping();

   /**
    * Tells jOOQ which record class to create for each row fetched from this table.
    */
   public Class<JooqEnduserCustomAttributesMappingRecord> getRecordType() {
      return JooqEnduserCustomAttributesMappingRecord.class;
   }

   /**
    * This is the only column declared as an identity, so the database generates its value and an
    * insert may leave it unset; it is also the sole primary-key column.
    */
   public final TableField<JooqEnduserCustomAttributesMappingRecord, Long> ID;
   /**
    * This column is declared NOT NULL, so every row needs a customer id; every column other than
    * ID and this one accepts null.
    */
   public final TableField<JooqEnduserCustomAttributesMappingRecord, Long> CUSTOMER_ID;
   /**
    * The fifty custom attribute columns are VARCHAR with no declared length. Their order is not
    * numeric: 11 to 20 follow the two timestamps and 21 to 50 follow MAPPING_TYPE, which matters
    * to code that reads fields by position.
    */
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE1;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE2;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE3;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE4;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE5;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE6;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE7;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE8;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE9;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE10;
   /**
    * Both timestamps map to java.sql.Timestamp, and no default is declared for them here.
    */
   public final TableField<JooqEnduserCustomAttributesMappingRecord, Timestamp> CREATED_DTTM;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, Timestamp> LAST_UPDATED_DTTM;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE11;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE12;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE13;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE14;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE15;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE16;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE17;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE18;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE19;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE20;
   /**
    * This is free text with no declared default or constraint, so any string or null is accepted
    * at this layer.
    */
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> MAPPING_TYPE;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE21;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE22;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE23;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE24;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE25;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE26;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE27;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE28;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE29;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE30;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE31;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE32;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE33;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE34;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE35;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE36;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE37;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE38;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE39;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE40;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE41;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE42;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE43;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE44;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE45;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE46;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE47;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE48;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE49;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> CUSTOM_ATTRIBUTE50;
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> SUB_MAPPING_TYPE;
   /**
    * This is the only text column with a declared default; the expression is set in the
    * constructor.
    */
   public final TableField<JooqEnduserCustomAttributesMappingRecord, String> LANGUAGE_CODE;

   /**
    * Passes no parameters, since this is a plain table and not a table-valued function.
    */
   private JooqEnduserCustomAttributesMapping(Name alias, Table<JooqEnduserCustomAttributesMappingRecord> aliased) {
      this(alias, aliased, null);
   }

   private JooqEnduserCustomAttributesMapping(Name alias, Table<JooqEnduserCustomAttributesMappingRecord> aliased, Field<?>[] parameters) {
      // The schema slot is null, so the getSchema override supplies the schema; every column below
      // gets an empty comment.
      super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
      // nullable(false) with identity(true) marks the value as required and generated by the
      // database, so an insert can omit it.
      this.ID = this.createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
      this.CUSTOMER_ID = this.createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
      // Each createField call adds the column to this instance in call order, and that order is
      // the one fields() reports, so moving a line here changes positional access.
      this.CUSTOM_ATTRIBUTE1 = this.createField(DSL.name("custom_attribute1"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE2 = this.createField(DSL.name("custom_attribute2"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE3 = this.createField(DSL.name("custom_attribute3"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE4 = this.createField(DSL.name("custom_attribute4"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE5 = this.createField(DSL.name("custom_attribute5"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE6 = this.createField(DSL.name("custom_attribute6"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE7 = this.createField(DSL.name("custom_attribute7"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE8 = this.createField(DSL.name("custom_attribute8"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE9 = this.createField(DSL.name("custom_attribute9"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE10 = this.createField(DSL.name("custom_attribute10"), SQLDataType.VARCHAR, this, "");
      // Precision 6 keeps fractional seconds down to microseconds.
      this.CREATED_DTTM = this.createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");
      this.LAST_UPDATED_DTTM = this.createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");
      this.CUSTOM_ATTRIBUTE11 = this.createField(DSL.name("custom_attribute11"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE12 = this.createField(DSL.name("custom_attribute12"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE13 = this.createField(DSL.name("custom_attribute13"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE14 = this.createField(DSL.name("custom_attribute14"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE15 = this.createField(DSL.name("custom_attribute15"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE16 = this.createField(DSL.name("custom_attribute16"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE17 = this.createField(DSL.name("custom_attribute17"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE18 = this.createField(DSL.name("custom_attribute18"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE19 = this.createField(DSL.name("custom_attribute19"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE20 = this.createField(DSL.name("custom_attribute20"), SQLDataType.VARCHAR, this, "");
      this.MAPPING_TYPE = this.createField(DSL.name("mapping_type"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE21 = this.createField(DSL.name("custom_attribute21"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE22 = this.createField(DSL.name("custom_attribute22"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE23 = this.createField(DSL.name("custom_attribute23"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE24 = this.createField(DSL.name("custom_attribute24"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE25 = this.createField(DSL.name("custom_attribute25"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE26 = this.createField(DSL.name("custom_attribute26"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE27 = this.createField(DSL.name("custom_attribute27"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE28 = this.createField(DSL.name("custom_attribute28"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE29 = this.createField(DSL.name("custom_attribute29"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE30 = this.createField(DSL.name("custom_attribute30"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE31 = this.createField(DSL.name("custom_attribute31"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE32 = this.createField(DSL.name("custom_attribute32"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE33 = this.createField(DSL.name("custom_attribute33"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE34 = this.createField(DSL.name("custom_attribute34"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE35 = this.createField(DSL.name("custom_attribute35"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE36 = this.createField(DSL.name("custom_attribute36"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE37 = this.createField(DSL.name("custom_attribute37"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE38 = this.createField(DSL.name("custom_attribute38"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE39 = this.createField(DSL.name("custom_attribute39"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE40 = this.createField(DSL.name("custom_attribute40"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE41 = this.createField(DSL.name("custom_attribute41"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE42 = this.createField(DSL.name("custom_attribute42"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE43 = this.createField(DSL.name("custom_attribute43"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE44 = this.createField(DSL.name("custom_attribute44"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE45 = this.createField(DSL.name("custom_attribute45"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE46 = this.createField(DSL.name("custom_attribute46"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE47 = this.createField(DSL.name("custom_attribute47"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE48 = this.createField(DSL.name("custom_attribute48"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE49 = this.createField(DSL.name("custom_attribute49"), SQLDataType.VARCHAR, this, "");
      this.CUSTOM_ATTRIBUTE50 = this.createField(DSL.name("custom_attribute50"), SQLDataType.VARCHAR, this, "");
      this.SUB_MAPPING_TYPE = this.createField(DSL.name("sub_mapping_type"), SQLDataType.VARCHAR, this, "");
      // The default is a plain-SQL expression in PostgreSQL cast syntax for the literal en. jOOQ
      // keeps it only as column metadata; on insert, the database applies its own column default
      // when the column is left out. Because the text is passed through as written, it only
      // renders correctly on a dialect that accepts the :: cast.
      this.LANGUAGE_CODE = this.createField(DSL.name("language_code"), SQLDataType.VARCHAR.defaultValue(DSL.field("'en'::character varying", SQLDataType.VARCHAR)), this, "");
   }

   public JooqEnduserCustomAttributesMapping(Name alias) {
      // Aliases the canonical instance, so the result renders under the given alias over
      // enduser_custom_attributes_mapping.
      this(alias, ENDUSER_CUSTOM_ATTRIBUTES_MAPPING);
   }

   public JooqEnduserCustomAttributesMapping() {
      // Builds an unaliased table named enduser_custom_attributes_mapping; the static instance is
      // created through this constructor.
      this(DSL.name("enduser_custom_attributes_mapping"), null);
   }

   public Schema getSchema() {
      // Places the table in the schema object from JooqPublic, which jOOQ can use to qualify the
      // table name.
      return JooqPublic.PUBLIC;
   }

   public Identity<JooqEnduserCustomAttributesMappingRecord, Long> getIdentity() {
      // Narrows the superclass result to this record type and Long, which matches ID, the only
      // column declared with identity(true).
      return (Identity<JooqEnduserCustomAttributesMappingRecord, Long>) super.getIdentity();
   }

   public UniqueKey<JooqEnduserCustomAttributesMappingRecord> getPrimaryKey() {
      // Builds a new key object on each call from the canonical instance's ID column rather than
      // this instance's column, so an aliased copy reports the same unaliased column; the final
      // true marks the key as enforced.
      return Internal.createUniqueKey(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING, DSL.name("enduser_custom_attributes_mapping_pkey"), new TableField[]{ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.ID}, true);
   }

   public List<UniqueKey<JooqEnduserCustomAttributesMappingRecord>> getKeys() {
      // Lists the primary key as the only unique key; Arrays.asList gives a fixed-size list around
      // a freshly built key, so callers cannot add to it.
      return Arrays.asList(Internal.createUniqueKey(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING, DSL.name("enduser_custom_attributes_mapping_pkey"), new TableField[]{ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.ID}, true));
   }

   public JooqEnduserCustomAttributesMapping as(Name alias) {
      // The alias keeps this table as its source, so an alias of an alias links back through each
      // step.
      return new JooqEnduserCustomAttributesMapping(alias, this);
   }

   public JooqEnduserCustomAttributesMapping rename(Name name) {
      // Passes a null source, so the result is a separate table under the new name rather than an
      // alias of this one.
      return new JooqEnduserCustomAttributesMapping(name, null);
   }
}
