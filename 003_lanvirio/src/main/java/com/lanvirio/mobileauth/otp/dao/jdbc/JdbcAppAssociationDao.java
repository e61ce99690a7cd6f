/*
 * Removes or checks a user's app entries in the app-to-category association table, scoped by
 * customer and user, on a context that setDslContext must supply first.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppAssociation.APP_ASSOCIATION;

import com.lanvirio.mobileauth.otp.dao.AppAssociationDao;

import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;

@Slf4j
public class JdbcAppAssociationDao implements AppAssociationDao {

	private DSLContext dslContext = null;	
	
	@Override
	public void setDslContext(final DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	@Override
	public void deleteUserAddedAppFromAllCategories(Long customerId, Long userId, UUID appUuid) {
		log.info("Delete User Added app : {} from all categories for Customer : {} and User : {}", appUuid, customerId, userId);
		// No category filter is applied, so every association of this app for the user and
		// customer is deleted; in with a single UUID behaves as equality.
		dslContext.deleteFrom(APP_ASSOCIATION)
				.where(APP_ASSOCIATION.APP_UUID.in(appUuid))
				.and(APP_ASSOCIATION.USER_ID.eq(userId))
				.and(APP_ASSOCIATION.CUSTOMER_ID.eq(customerId))
				.execute();
	}

	@Override
	public boolean isFavouriteApp(Long customerId, Long userId, Long favouriteCategoryId, UUID appUuid) {
		log.info("Is User Added app : {} from Favourites categories for Customer : {} and User : {}", appUuid, customerId, userId);
		// Matching rows are streamed and counted in Java rather than with a SQL count; any count
		// of one or more returns true.
		long app = dslContext.selectFrom(APP_ASSOCIATION)
				.where(APP_ASSOCIATION.CATEGORY_ID.eq(favouriteCategoryId))
				.and(APP_ASSOCIATION.APP_UUID.eq(appUuid))
				.and(APP_ASSOCIATION.USER_ID.eq(userId))
				.and(APP_ASSOCIATION.CUSTOMER_ID.eq(customerId))
				.stream()
				.count();
		return app != 0;
	}
}
