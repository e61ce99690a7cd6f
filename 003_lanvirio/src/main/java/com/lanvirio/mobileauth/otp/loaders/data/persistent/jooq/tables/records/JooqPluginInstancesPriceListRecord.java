/*
 * Represents one row of public.plugin_instances_price_list as a jOOQ table record that is also
 * typed as Record6, so it fits where a typed six-column row is needed. The named getters and
 * setters read and write positions 0 to 5. The Record6 methods value1 to value6, component1 to
 * component6 and values all delegate to those named accessors instead of touching positions
 * themselves. The field1 to field6 methods return the table's column objects in the same order,
 * and from and into copy all six columns to and from any other IPluginInstancesPriceList
 * implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginInstancesPriceList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginInstancesPriceList;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "plugin_instances_price_list", schema = "public")
public class JooqPluginInstancesPriceListRecord extends TableRecordImpl<JooqPluginInstancesPriceListRecord> implements Record6<String, Integer, BigDecimal, BigDecimal, BigDecimal, String>, IPluginInstancesPriceList {

    /**
     * Fixed serialization version for the record; changing it breaks reading instances serialized
     * under the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.plugin_instances_price_list.plugin_type</code>.
     */
    @Override
    public void setPluginType(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.plugin_instances_price_list.plugin_type</code>.
     */
    @Override
    @Column(name = "plugin_type")
    public String getPluginType() {
        // Position 0 holds plugin_type, the column that value1, component1 and field1 also map to.
        return (String) get(0);
    }

    /**
     * Setter for <code>public.plugin_instances_price_list.no_of_instances</code>.
     */
    @Override
    public void setNoOfInstances(Integer value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.plugin_instances_price_list.no_of_instances</code>.
     */
    @Override
    @Column(name = "no_of_instances", precision = 32)
    public Integer getNoOfInstances() {
        // no_of_instances is a 32-bit Integer at position 1; a null return means the count is
        // unset.
        return (Integer) get(1);
    }

    /**
     * Setter for <code>public.plugin_instances_price_list.price</code>.
     */
    @Override
    public void setPrice(BigDecimal value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.plugin_instances_price_list.price</code>.
     */
    @Override
    @Column(name = "price")
    public BigDecimal getPrice() {
        // Held as BigDecimal so the price keeps its exact decimal digits instead of being rounded
        // to floating point.
        return (BigDecimal) get(2);
    }

    /**
     * Setter for <code>public.plugin_instances_price_list.discount</code>.
     */
    @Override
    public void setDiscount(BigDecimal value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.plugin_instances_price_list.discount</code>.
     */
    @Override
    @Column(name = "discount")
    public BigDecimal getDiscount() {
        // discount at position 3 is nullable; nothing in this record combines it with price, so
        // callers must do any such arithmetic themselves.
        return (BigDecimal) get(3);
    }

    /**
     * Setter for <code>public.plugin_instances_price_list.discount_increments</code>.
     */
    @Override
    public void setDiscountIncrements(BigDecimal value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.plugin_instances_price_list.discount_increments</code>.
     */
    @Override
    @Column(name = "discount_increments")
    public BigDecimal getDiscountIncrements() {
        // discount_increments at position 4 is also a nullable BigDecimal that the record stores
        // without interpreting.
        return (BigDecimal) get(4);
    }

    /**
     * Setter for <code>public.plugin_instances_price_list.plan_name</code>.
     */
    @Override
    public void setPlanName(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.plugin_instances_price_list.plan_name</code>.
     */
    @Override
    @Column(name = "plan_name")
    public String getPlanName() {
        // plan_name at position 5 is the last column, read by value6, component6 and field6.
        return (String) get(5);
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row6<String, Integer, BigDecimal, BigDecimal, BigDecimal, String> fieldsRow() {
        // Narrows the row built by the superclass from the table's fields to Row6 with an
        // unchecked cast, which holds only while the table defines exactly these six columns in
        // this order.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<String, Integer, BigDecimal, BigDecimal, BigDecimal, String> valuesRow() {
        // Same narrowing as fieldsRow, but the row carries this record's current values instead of
        // the column definitions.
        return (Row6) super.valuesRow();
    }

    /**
     * Returns the column object itself, not its value; field1 to field6 follow the same order as
     * positions 0 to 5.
     */
    public Field<String> field1() {
        return JooqPluginInstancesPriceList.PLUGIN_INSTANCES_PRICE_LIST.PLUGIN_TYPE;
    }

    public Field<Integer> field2() {
        return JooqPluginInstancesPriceList.PLUGIN_INSTANCES_PRICE_LIST.NO_OF_INSTANCES;
    }

    public Field<BigDecimal> field3() {
        return JooqPluginInstancesPriceList.PLUGIN_INSTANCES_PRICE_LIST.PRICE;
    }

    public Field<BigDecimal> field4() {
        return JooqPluginInstancesPriceList.PLUGIN_INSTANCES_PRICE_LIST.DISCOUNT;
    }

    public Field<BigDecimal> field5() {
        return JooqPluginInstancesPriceList.PLUGIN_INSTANCES_PRICE_LIST.DISCOUNT_INCREMENTS;
    }

    public Field<String> field6() {
        return JooqPluginInstancesPriceList.PLUGIN_INSTANCES_PRICE_LIST.PLAN_NAME;
    }

    /**
     * component1 to component6 return the same values as value1 to value6, each by calling the
     * matching named getter.
     */
    @Override
    public String component1() {
        return getPluginType();
    }

    @Override
    public Integer component2() {
        return getNoOfInstances();
    }

    @Override
    public BigDecimal component3() {
        return getPrice();
    }

    @Override
    public BigDecimal component4() {
        return getDiscount();
    }

    @Override
    public BigDecimal component5() {
        return getDiscountIncrements();
    }

    @Override
    public String component6() {
        return getPlanName();
    }

    @Override
    public String value1() {
        return getPluginType();
    }

    @Override
    public Integer value2() {
        return getNoOfInstances();
    }

    @Override
    public BigDecimal value3() {
        return getPrice();
    }

    @Override
    public BigDecimal value4() {
        return getDiscount();
    }

    @Override
    public BigDecimal value5() {
        return getDiscountIncrements();
    }

    @Override
    public String value6() {
        return getPlanName();
    }

    /**
     * Each single-value setter returns this, so calls chain, for example
     * record.value1("x").value2(5) sets positions 0 and 1.
     */
    @Override
    public JooqPluginInstancesPriceListRecord value1(String value) {
        setPluginType(value);
        return this;
    }

    @Override
    public JooqPluginInstancesPriceListRecord value2(Integer value) {
        setNoOfInstances(value);
        return this;
    }

    @Override
    public JooqPluginInstancesPriceListRecord value3(BigDecimal value) {
        setPrice(value);
        return this;
    }

    @Override
    public JooqPluginInstancesPriceListRecord value4(BigDecimal value) {
        setDiscount(value);
        return this;
    }

    @Override
    public JooqPluginInstancesPriceListRecord value5(BigDecimal value) {
        setDiscountIncrements(value);
        return this;
    }

    @Override
    public JooqPluginInstancesPriceListRecord value6(String value) {
        setPlanName(value);
        return this;
    }

    /**
     * Sets all six columns in order through the chaining setters and returns this record for
     * further chaining.
     */
    @Override
    public JooqPluginInstancesPriceListRecord values(String value1, Integer value2, BigDecimal value3, BigDecimal value4, BigDecimal value5, String value6) {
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
    public void from(IPluginInstancesPriceList from) {
        // Copies every column from another IPluginInstancesPriceList through the setters; a null
        // argument throws NullPointerException at the first getter call.
        setPluginType(from.getPluginType());
        setNoOfInstances(from.getNoOfInstances());
        setPrice(from.getPrice());
        setDiscount(from.getDiscount());
        setDiscountIncrements(from.getDiscountIncrements());
        setPlanName(from.getPlanName());
    }

    @Override
    public <E extends IPluginInstancesPriceList> E into(E into) {
        // Lets the target copy from this record with its own from method, then returns the same
        // target instance.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqPluginInstancesPriceListRecord
     */
    public JooqPluginInstancesPriceListRecord() {
        // Creates an empty record bound to the table, with all six positions unset.
        super(JooqPluginInstancesPriceList.PLUGIN_INSTANCES_PRICE_LIST);
    }

    /**
     * Create a detached, initialised JooqPluginInstancesPriceListRecord
     */
    public JooqPluginInstancesPriceListRecord(String pluginType, Integer noOfInstances, BigDecimal price, BigDecimal discount, BigDecimal discountIncrements, String planName) {
        // Binds to the table first so the six setter calls that follow address its columns in
        // declaration order.
        super(JooqPluginInstancesPriceList.PLUGIN_INSTANCES_PRICE_LIST);

        setPluginType(pluginType);
        setNoOfInstances(noOfInstances);
        setPrice(price);
        setDiscount(discount);
        setDiscountIncrements(discountIncrements);
        setPlanName(planName);
    }
}
