/*
 * Describes the end_user_shared_identity table to jOOQ so that queries can be built with typed
 * columns. One canonical instance, END_USER_SHARED_IDENTITY, is built when the class loads. The as
 * method and the Name constructor make aliases that keep a source table, while rename makes an
 * unrelated table under a new name. Each instance creates its own nine column handles in its
 * constructor, and fieldsRow exposes them in that order. No primary, identity or unique key is
 * declared for this table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserSharedIdentityRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row9;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqEndUserSharedIdentity extends TableImpl<JooqEndUserSharedIdentityRecord> {
   private static final long serialVersionUID = 1L;
   /**
    * This is the canonical unaliased instance; it is built with a null source table, and the
    * public alias constructor uses it as the source.
    */
   public static final JooqEndUserSharedIdentity END_USER_SHARED_IDENTITY = new JooqEndUserSharedIdentity();

   public Class<JooqEndUserSharedIdentityRecord> getRecordType() {
      return JooqEndUserSharedIdentityRecord.class;
   }

   /**
    * Column handles belong to each instance, so an aliased copy's columns render under that alias;
    * they are assigned only in the three-argument constructor.
    */
   public final TableField<JooqEndUserSharedIdentityRecord, Long> SHARED_END_USER_ID;
   public final TableField<JooqEndUserSharedIdentityRecord, Long> SHARED_CUSTOMER_ID;
   public final TableField<JooqEndUserSharedIdentityRecord, String> SHARED_EMAIL;
   public final TableField<JooqEndUserSharedIdentityRecord, Long> ASSOCIATED_END_USER_ID;
   public final TableField<JooqEndUserSharedIdentityRecord, Long> ASSOCIATED_CUSTOMER_ID;
   public final TableField<JooqEndUserSharedIdentityRecord, String> ASSOCIATED_EMAIL;
   public final TableField<JooqEndUserSharedIdentityRecord, Boolean> IS_EXTERNAL_APP_USER;
   public final TableField<JooqEndUserSharedIdentityRecord, String> EXTERNAL_APP_SECRET;
   public final TableField<JooqEndUserSharedIdentityRecord, Boolean> IS_IMPERSONATED;

   private JooqEndUserSharedIdentity(Name alias, Table<JooqEndUserSharedIdentityRecord> aliased) {
      this(alias, aliased, null);
   }

   private JooqEndUserSharedIdentity(Name alias, Table<JooqEndUserSharedIdentityRecord> aliased, Field<?>[] parameters) {
      // The schema slot is null, so the getSchema override supplies the schema; the empty comment
      // and plain-table options apply to the whole table.
      super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
      this.SHARED_END_USER_ID = this.createField(DSL.name("shared_end_user_id"), SQLDataType.BIGINT, this, "");
      this.SHARED_CUSTOMER_ID = this.createField(DSL.name("shared_customer_id"), SQLDataType.BIGINT, this, "");
      this.SHARED_EMAIL = this.createField(DSL.name("shared_email"), SQLDataType.VARCHAR, this, "");
      this.ASSOCIATED_END_USER_ID = this.createField(DSL.name("associated_end_user_id"), SQLDataType.BIGINT, this, "");
      this.ASSOCIATED_CUSTOMER_ID = this.createField(DSL.name("associated_customer_id"), SQLDataType.BIGINT, this, "");
      this.ASSOCIATED_EMAIL = this.createField(DSL.name("associated_email"), SQLDataType.VARCHAR, this, "");
      this.IS_EXTERNAL_APP_USER = this.createField(DSL.name("is_external_app_user"), SQLDataType.BOOLEAN, this, "");
      this.EXTERNAL_APP_SECRET = this.createField(DSL.name("external_app_secret"), SQLDataType.VARCHAR, this, "");
      this.IS_IMPERSONATED = this.createField(DSL.name("is_impersonated"), SQLDataType.BOOLEAN, this, "");
   }

   public JooqEndUserSharedIdentity(Name alias) {
      this(alias, END_USER_SHARED_IDENTITY);
   }

   public JooqEndUserSharedIdentity() {
      this(DSL.name("end_user_shared_identity"), null);
   }

   public Schema getSchema() {
      return JooqPublic.PUBLIC;
   }

   public JooqEndUserSharedIdentity as(Name alias) {
      return new JooqEndUserSharedIdentity(alias, this);
   }

   public JooqEndUserSharedIdentity rename(Name name) {
      // The new table gets a null source, so it is a fresh table under the new name rather than an
      // alias of this one.
      return new JooqEndUserSharedIdentity(name, null);
   }

   public Row9<Long, Long, String, Long, Long, String, Boolean, String, Boolean> fieldsRow() {
      // The raw cast holds only while exactly nine columns are created in the order of the Row9
      // type arguments, so adding, removing or reordering a column means changing those arguments
      // too.
      return (Row9)super.fieldsRow();
   }
}
