/*
 * Stores, reads and deletes RADIUS attribute rows keyed by an IDP customer app id, through a jOOQ
 * DSLContext injected by setDslContext. Each method turns a jOOQ DataAccessException into a
 * SystemException that carries the original exception and SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES;

import com.lanvirio.mobileauth.otp.dao.RadiusAppAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcRadiusAppAttributesDao implements RadiusAppAttributesDao {
	private static final Logger LOGGER = LogManager.getLogger(JdbcRadiusAppAttributesDao.class.getName());
	private DSLContext dslContext;

	//setters
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	@Override
	public List<RadiusAppAttributes> getRadiusAppAttributes(Long customerAppId) throws SystemException {
		LOGGER.debug("getRadiusAppAttributes for idpCustomerAppId {}", customerAppId);
		try {
			// Returns an empty list when the app has no attributes.
			return dslContext.select().from(RADIUS_APP_ATTRIBUTES)
				.where(RADIUS_APP_ATTRIBUTES.IDP_CUSTOMER_APP_ID.equal(customerAppId)).fetchInto(
					RadiusAppAttributes.class);
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getRadiusAppAttributes", e,
				SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<RadiusAppAttributes> saveRadiusAppAttributes(List<RadiusAppAttributes> radiusAppAttributes,
		                                                     Long customerAppId) {
		LOGGER.debug("saveRadiusAppAttributes {}", radiusAppAttributes);

		try {
			// The null template only sets the column order, and each bind below fills these five
			// columns in that same order.
			BatchBindStep insertBatchBindStep = dslContext.batch(dslContext.insertInto(RADIUS_APP_ATTRIBUTES,
				RADIUS_APP_ATTRIBUTES.IDP_CUSTOMER_APP_ID, RADIUS_APP_ATTRIBUTES.VENDOR_ID,
				RADIUS_APP_ATTRIBUTES.ATTR_ID, RADIUS_APP_ATTRIBUTES.VALUE_TYPE,
				RADIUS_APP_ATTRIBUTES.ATTR_VALUE).values((Long) null, null, null, null, null));
			// Every row is written with the customerAppId parameter, not with any app id already
			// set on the attribute object.
			radiusAppAttributes.forEach(attr -> insertBatchBindStep.bind(
				new Object[]{customerAppId, attr.getVendorId(), attr.getAttrId(), attr.getValueType(),
					attr.getAttrValue(),}));
			insertBatchBindStep.execute();
			// After the batch succeeds, the same input objects are given the app id and returned,
			// so the caller's list and its objects are changed in place.
			radiusAppAttributes.forEach(a -> a.setIdpCustomerAppId(customerAppId));
			return radiusAppAttributes;
		} catch (DataAccessException e) {
			throw new SystemException("Exception during saveRadiusAppAttributes", e,
				SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Integer deleteAllRadiusAppAttributes(Long idpCustomerAppId) throws SystemException {
		LOGGER.debug("deleteAllRadiusAppAttributes for customerAppId: {}", idpCustomerAppId);
		try {
			// Returns the number of deleted rows, which is 0 when the app had no attributes.
			return dslContext.delete(RADIUS_APP_ATTRIBUTES)
				.where(RADIUS_APP_ATTRIBUTES.IDP_CUSTOMER_APP_ID.equal(idpCustomerAppId)).execute();
		} catch (DataAccessException e) {
			throw new SystemException("Exception during deleteAllRadiusAppAttributes", e,
				SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
