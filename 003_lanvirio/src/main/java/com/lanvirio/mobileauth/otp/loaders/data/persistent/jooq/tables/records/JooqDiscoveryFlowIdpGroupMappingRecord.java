/*
 * Holds one row of the public.discovery_flow_idp_group_mapping table as three Long values: id,
 * idp_id and group_id. The jOOQ base record keeps them in index slots 0, 1 and 2. The named
 * getters and setters, the Record3 valueN and componentN methods, values(...) and from/into all
 * read or write those same slots. The fieldN methods return the table's columns in that same
 * order, so slot numbers, fieldN numbers and valueN numbers must stay aligned.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDiscoveryFlowIdpGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDiscoveryFlowIdpGroupMapping;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.TableRecordImpl;

/**
 * These JPA annotations only describe the table. jOOQ builds its SQL from the
 * JooqDiscoveryFlowIdpGroupMapping table object that both constructors pass to super, so the two
 * must name the same table.
 */
@Entity
@Table(name = "discovery_flow_idp_group_mapping", schema = "public")
public class JooqDiscoveryFlowIdpGroupMappingRecord extends TableRecordImpl<JooqDiscoveryFlowIdpGroupMappingRecord> implements Record3<Long, Long, Long>, IDiscoveryFlowIdpGroupMapping {

    /**
     * Fixed serial version, so serialized instances stay readable as long as this value is left
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.discovery_flow_idp_group_mapping.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.discovery_flow_idp_group_mapping.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Slot 0 holds id and is null on a fresh empty record. Unlike the other two getters, this
        // one has no @NotNull, so bean validation accepts a null id even though the column is
        // declared nullable = false.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.discovery_flow_idp_group_mapping.idp_id</code>.
     */
    @Override
    public void setIdpId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.discovery_flow_idp_group_mapping.idp_id</code>.
     */
    @Column(name = "idp_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getIdpId() {
        // Slot 1 is idp_id. @NotNull makes bean validation reject a record whose idp_id is still
        // null.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.discovery_flow_idp_group_mapping.group_id</code>.
     */
    @Override
    public void setGroupId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.discovery_flow_idp_group_mapping.group_id</code>.
     */
    @Column(name = "group_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getGroupId() {
        // Slot 2 is group_id and pairs with field3, value3 and component3. Reordering one of these
        // without the others would swap idp ids and group ids.
        return (Long) get(2);
    }

    // -------------------------------------------------------------------------
    // Record3 type implementation
    // -------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    @Override
    public Row3<Long, Long, Long> fieldsRow() {
        // Narrows the base class's row to Row3 of three Longs. The cast holds because the table
        // declares exactly these three Long columns in this order.
        return (Row3<Long, Long, Long>) super.fieldsRow();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Row3<Long, Long, Long> valuesRow() {
        // Same narrowing as fieldsRow, but this row carries the record's current values rather
        // than the column definitions.
        return (Row3<Long, Long, Long>) super.valuesRow();
    }

    /**
     * Returns the column for slot 0; field2 and field3 return the columns for slots 1 and 2.
     */
    public Field<Long> field1() {
        return JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.ID;
    }

    public Field<Long> field2() {
        return JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.IDP_ID;
    }

    public Field<Long> field3() {
        return JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.GROUP_ID;
    }

    /**
     * The componentN and valueN readers all delegate to the named getters, so a change to a getter
     * changes what they return as well.
     */
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getIdpId();
    }

    @Override
    public Long component3() {
        return getGroupId();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getIdpId();
    }

    @Override
    public Long value3() {
        return getGroupId();
    }

    /**
     * Each valueN setter returns this so calls can be chained. For example, new
     * record().value2(7L).value3(9L) leaves id null, idp_id 7 and group_id 9.
     */
    @Override
    public JooqDiscoveryFlowIdpGroupMappingRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqDiscoveryFlowIdpGroupMappingRecord value2(Long value) {
        setIdpId(value);
        return this;
    }

    @Override
    public JooqDiscoveryFlowIdpGroupMappingRecord value3(Long value) {
        setGroupId(value);
        return this;
    }

    @Override
    public JooqDiscoveryFlowIdpGroupMappingRecord values(Long value1, Long value2, Long value3) {
        // Writes the arguments in slot order, so values(1L, 2L, 3L) gives id 1, idp_id 2 and
        // group_id 3.
        value1(value1);
        value2(value2);
        value3(value3);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IDiscoveryFlowIdpGroupMapping from) {
        // Overwrites all three slots, id included, with whatever the source returns, nulls
        // included. A null source throws NullPointerException at the first getter call.
        setId(from.getId());
        setIdpId(from.getIdpId());
        setGroupId(from.getGroupId());
    }

    @Override
    public <E extends IDiscoveryFlowIdpGroupMapping> E into(E into) {
        // The copy is done by the target's own from method, and the same target object is returned
        // so the caller keeps its concrete type E.
        into.from(this);
        return into;
    }

    /**
     * Create a detached, empty JooqDiscoveryFlowIdpGroupMappingRecord
     */
    public JooqDiscoveryFlowIdpGroupMappingRecord() {
        // Binding to the table constant gives the record its three-column layout. All slots start
        // null and no Configuration is attached.
        super(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING);
    }

    /**
     * Create a detached, initialised JooqDiscoveryFlowIdpGroupMappingRecord
     */
    public JooqDiscoveryFlowIdpGroupMappingRecord(Long id, Long idpId, Long groupId) {
        // Writes each argument through its setter, which gives the same result as the empty
        // constructor followed by values(id, idpId, groupId).
        super(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING);
        setId(id);
        setIdpId(idpId);
        setGroupId(groupId);
    }
}
