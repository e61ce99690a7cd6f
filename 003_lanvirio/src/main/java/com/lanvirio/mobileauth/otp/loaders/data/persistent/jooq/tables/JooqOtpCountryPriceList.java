/*
 * Describes the four-column otp_country_price_list table in the public schema to jOOQ, read as
 * JooqOtpCountryPriceListRecord. OTP_COUNTRY_PRICE_LIST is the shared base instance that the
 * public Name constructor aliases. as() wraps the current instance, and rename() builds an
 * unlinked plain table. No identity or keys are declared, and the two numeric columns come back as
 * BigDecimal.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOtpCountryPriceListRecord;

import java.math.BigDecimal;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqOtpCountryPriceList extends TableImpl<JooqOtpCountryPriceListRecord> {

private static final long serialVersionUID = 1L;
// The public Name constructor aliases this instance, so it must be assigned before any alias is
// made.
public static final JooqOtpCountryPriceList OTP_COUNTRY_PRICE_LIST = new JooqOtpCountryPriceList();

        // jOOQ builds records of this class for fetched rows.
        public Class<JooqOtpCountryPriceListRecord> getRecordType() {
        return JooqOtpCountryPriceListRecord.class;
        }

@SuppressWarnings("DuplicatedCode")
public final TableField<JooqOtpCountryPriceListRecord, String> COUNTRY_NAME = createField(DSL.name("country_name"), SQLDataType.VARCHAR, this, "");

@SuppressWarnings("DuplicatedCode")
public final TableField<JooqOtpCountryPriceListRecord, String> COUNTRY_CODE = createField(DSL.name("country_code"), SQLDataType.VARCHAR, this, "");

// NUMERIC is declared without a precision or scale, so values keep whatever digits the database
// returns, as BigDecimal.
@SuppressWarnings("DuplicatedCode")
public final TableField<JooqOtpCountryPriceListRecord, BigDecimal> TRANSACTIONS = createField(DSL.name("transactions"), SQLDataType.NUMERIC, this, "");

@SuppressWarnings("DuplicatedCode")
public final TableField<JooqOtpCountryPriceListRecord, BigDecimal> PRICE = createField(DSL.name("price"), SQLDataType.NUMERIC, this, "");

// A null parameter array means the table takes no arguments.
private JooqOtpCountryPriceList(Name alias, Table<JooqOtpCountryPriceListRecord> aliased) {
this(alias, aliased, null);
}

private JooqOtpCountryPriceList(Name alias, Table<JooqOtpCountryPriceListRecord> aliased, Field<?>[] parameters) {
// The schema is null here and is supplied by getSchema(). The table is marked as an ordinary
// table.
super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
}

public JooqOtpCountryPriceList(Name alias) {
this(alias, OTP_COUNTRY_PRICE_LIST);
}

// This builds the base table under its own name with no aliased source.
public JooqOtpCountryPriceList() {
this(DSL.name("otp_country_price_list"), null);
}

// getSchema() returns public whether or not the instance is an alias.
@SuppressWarnings("DuplicatedCode")
public Schema getSchema() {
return JooqPublic.PUBLIC;
}

// The new alias wraps this instance, so repeated aliasing nests.
@SuppressWarnings("DuplicatedCode")
public JooqOtpCountryPriceList as(Name alias) {
return new JooqOtpCountryPriceList(alias, this);
}

// With no aliased source, the renamed table is independent of this one.
@SuppressWarnings("DuplicatedCode")
public JooqOtpCountryPriceList rename(Name name) {
return new JooqOtpCountryPriceList(name, null);
}

// The types follow the column order COUNTRY_NAME, COUNTRY_CODE, TRANSACTIONS, PRICE, and must
// change with it.
@SuppressWarnings("DuplicatedCode")
public Row4<String, String, BigDecimal, BigDecimal> fieldsRow() {
return (Row4) super.fieldsRow();
}
}
