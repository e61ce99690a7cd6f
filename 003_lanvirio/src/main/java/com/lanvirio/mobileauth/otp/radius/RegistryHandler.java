/*
 * Keeps in-memory registries (end-user group membership, IdP policies and IdP configurations) in
 * step with stored data by wrapping each change in a Runnable on one shared concurrent queue. A
 * scheduled task, started in postConstruct, polls one item per tick and hands it to a separate
 * executor, so registry writes run asynchronously and at a capped rate. Group lookups try the
 * membership registry first; on a miss they load from the handlers and queue cache fills under the
 * user's username, primary email and primary phone. Both executors must be set before
 * postConstruct runs, and destroy shuts them down.
 */
package com.lanvirio.mobileauth.otp.radius;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupMembershipRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultIdpConfigurationsRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpConfigurationsRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RadiusRateLimit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;

public class RegistryHandler implements DisposableBean {
	private static final Logger LOGGER = LogManager.getLogger(RegistryHandler.class);

	@Autowired
	private EndUserGroupMembershipRegistry endUserGroupMembershipRegistry;

	@Getter
	@Autowired
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	@Getter
	@Autowired
	private EndUserHandler userHandler;

	/**
	 * Unbounded FIFO shared by every mutating method below. Only the scheduled task drains it, so
	 * anything added before postConstruct starts the schedule, or after destroy, waits and is
	 * never run.
	 */
	private final Queue<Runnable> membershipOperationsQueue = new ConcurrentLinkedQueue<>();

	/**
	 * Must be set before postConstruct. The scheduled task passes each polled Runnable to it, so
	 * exceptions thrown by registry operations occur on its threads, not in the scheduler.
	 */
	@Setter
	private ExecutorService membershipExecutorService;

	/**
	 * Must be set before postConstruct. If it is null there, the call at 76 throws, the outer
	 * catch only logs it, and the queue is never drained.
	 */
	@Setter
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Resolved when the field is initialised, during construction, rather than injected like the
	 * other handlers.
	 */
	private final UserGroupHandler userGroupHandler = ComponentAccessor
			.getComponent(UserGroupHandler.class);

	@PostConstruct
	void postConstruct() {
		try {
			// will always dequeue at the rate of 100 per second, irrespective of how fast
			// items enter the queue
			int scheduleRatePerSec = 100;
			// The period is 1000 / 100 = 10 ms with no initial delay. Each tick polls at most one
			// Runnable, so a burst of 300 queued operations takes about three seconds to hand off.
			scheduledExecutorService.scheduleAtFixedRate(() -> {
				// This catch matters because a periodic task that throws is suppressed for all
				// later runs. Logging here keeps the drain loop alive if the hand-off fails.
				try {
					Runnable thread = membershipOperationsQueue.poll();
					if (thread != null) {
						membershipExecutorService.execute(thread);
					}
				} catch (Exception e) {
					LOGGER.error("An error occurred while scheduling the Audit Executor service.", e);
				}
			}, 0L, 1000 / scheduleRatePerSec, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

	}

	public EndUser getEndUserByUsernameOrEmailOrPhone(Long customerId, String username, Boolean throwException) {
		LOGGER.trace("getEndUserByUsernameOrEmailOrPhone:: {}, {}, {}", customerId, username, throwException);
		// throwException is unboxed here, so passing null raises a NullPointerException.
		return userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, throwException.booleanValue());
	}

	public List<EndUserGroupDetails> getEndUserGroupDetailsForUser(Long customerId, EndUser endUser) {
		LOGGER.trace("getEndUserGroupDetailsForUser:: {}, {}", customerId, endUser);

		// A null result means the username key is not cached yet. Only that case falls through to
		// the database path.
		List<EndUserGroupDetails> endUserGroupDetails = this.endUserGroupMembershipRegistry
				.getEndUserGroupDetailsFromRegistry(customerId, endUser.getUsername());

		if (endUserGroupDetails == null) {
			// Reloads the user without throwing. The group lookup key is the stored primary email
			// when the user exists and the email is not blank, otherwise the passed username. For
			// example, a missing user "jdoe" is looked up as "jdoe".
			EndUser updatedEndUser = getEndUserByUsernameOrEmailOrPhone(customerId, endUser.getUsername(), false);

			String username = updatedEndUser != null && StringUtils.isNotBlank(updatedEndUser.getPrimaryEmail())
					? updatedEndUser.getPrimaryEmail()
					: endUser.getUsername();

			endUserGroupDetails = this.endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId, username);

			// Only a null result is rejected. An empty list is returned and cached like any other.
			if (endUserGroupDetails == null) {
				throw new BusinessException(BusinessErrorCode.INVALID_GROUP_NAME);
			}

			List<EndUserGroupDetails> finalEndUserGroupDetails = endUserGroupDetails;
			EndUser finalUser = endUser;
			// The same list is cached under three keys, all taken from the passed endUser, not the
			// reloaded one. Because the writes are queued, calls made before the queue drains miss
			// the cache again and repeat the lookup.
			membershipOperationsQueue.add(
					() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
							finalUser.getUsername(), finalEndUserGroupDetails));
			membershipOperationsQueue.add(
					() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
							finalUser.getPrimaryEmail(), finalEndUserGroupDetails));
			membershipOperationsQueue.add(
					() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
							finalUser.getPrimaryPhone(), finalEndUserGroupDetails));

		}

		return endUserGroupDetails;
	}

	/**
	 * Users are processed in order. The first user that is not found throws ENDUSER_NOT_FOUND and
	 * stops the loop, while earlier users' writes stay queued.
	 */
	public void updateEndUserGroupMembershipMapForEndUsers(Long customerId, String[] endUsers) {
		LOGGER.trace("updateEndUserGroupMembershipMapForEndUsers:: {}, {}", customerId, endUsers);
		for (int i = 0; i < endUsers.length; i++) {
			updateEndUserGroupMembershipForEndUser(customerId, endUsers[i]);
		}
	}

	public void updateEndUserGroupMembershipMapForEndUsers(Long customerId, List<String> endUsers) {
		LOGGER.trace("updateEndUserGroupMembershipMapForEndUsers");
		for (String primaryEmail : endUsers) {
			updateEndUserGroupMembershipForEndUser(customerId, primaryEmail);
		}
	}

	/**
	 * Each user is re-resolved by primary email through the String overload, not used as passed.
	 */
	public void updateEndUserGroupMembershipMapForEndUser(Long customerId, List<EndUser> endUsers) {
		LOGGER.trace("updateEndUserGroupMembershipMapForEndUsers:: {}, {}", customerId, endUsers);
		for (EndUser endUser : endUsers) {
			updateEndUserGroupMembershipForEndUser(customerId, endUser.getPrimaryEmail());
		}
	}

	public void updateEndUserGroupMembershipMapForBulkUploadEndUsers(Long customerId, List<BulkUploadEndUser> endUsers) {
		LOGGER.trace("updateEndUserGroupMembershipMapForEndUsers:: {}, {}", customerId, endUsers);
		for (BulkUploadEndUser endUser : endUsers) {
			updateEndUserGroupMembershipForEndUser(customerId, endUser.getPrimaryEmail());
		}
	}

	/**
	 * Loads the user by the given identifier and fails fast with ENDUSER_NOT_FOUND before any
	 * group lookup or queuing.
	 */
	public void updateEndUserGroupMembershipForEndUser(Long customerId, String username) {
		LOGGER.trace("updateEndUserGroupMembershipForEndUser:: {}, {}", customerId, username);
		EndUser endUser = this.userHandler.getEndUserForCustomerTemp(customerId, username, false);
		if (endUser == null) {
			throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
		}
		LOGGER.info("End User found: {}", endUser);
		updateEndUserGroupMembershipForEndUser(customerId, endUser);

	}

	public void updateEndUserGroupMembershipForEndUser(Long customerId, EndUser endUser) {
		LOGGER.trace("updateEndUserGroupMembershipForEndUser:: {}, {}", customerId, endUser);
		// Group details are fetched synchronously, by primary email only. Only the three registry
		// writes are deferred, and the list is stored as returned, even if null.
		List<EndUserGroupDetails> endUserGroupDetails = this.endUserGroupDetailsHandler
				.getGroupsDetailsForUser(customerId, endUser.getPrimaryEmail());
		// The lambdas hold the endUser reference and read its fields only when they run. A change
		// to the object before then changes which keys are written.
		membershipOperationsQueue
				.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
						endUser.getPrimaryEmail(), endUserGroupDetails));
		membershipOperationsQueue
				.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
						endUser.getPrimaryPhone(), endUserGroupDetails));
		membershipOperationsQueue
				.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
						endUser.getUsername(), endUserGroupDetails));
	}

	public void updateEndUserGroupMembershipMapForCustomer(Long customerId) {
		LOGGER.trace("updateEndUserGroupMembershipMapForCustomer:: {}", customerId);
		Map<EndUser, List<EndUserGroupDetails>> endUserGroupMembershipMapForCustomer = this.userHandler
				.getEndUserGroupMembershipForCustomer(customerId);
		// Each user in the customer's map adds three queue items. At 10 ms per item, 1,000 users
		// need about 30 seconds to drain, and other queued work waits behind them.
		endUserGroupMembershipMapForCustomer.entrySet().forEach(endUserGroupMembershipMapIterator -> {
			final EndUser endUser = endUserGroupMembershipMapIterator.getKey();
			final List<EndUserGroupDetails> endUserGroupDetailsList = endUserGroupMembershipMapIterator.getValue();
			membershipOperationsQueue
					.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
							endUser.getPrimaryEmail(), endUserGroupDetailsList));
			membershipOperationsQueue
					.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
							endUser.getPrimaryPhone(), endUserGroupDetailsList));
			membershipOperationsQueue
					.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
							endUser.getUsername(), endUserGroupDetailsList));
		});
	}

	public void deleteEndUserGroupMembership(Long customerId, EndUser endUser) {
		LOGGER.trace("deleteEndUserGroupMembership:: {}, {}", customerId, endUser);
		// Removal is asynchronous and per key. Lookups can still return the old entry until each
		// of the three deletions is handed off.
		membershipOperationsQueue
				.add(() -> endUserGroupMembershipRegistry.deleteEndUserGroupDetailsFromRegistry(customerId,
						endUser.getUsername()));
		membershipOperationsQueue
				.add(() -> endUserGroupMembershipRegistry.deleteEndUserGroupDetailsFromRegistry(customerId,
						endUser.getPrimaryEmail()));
		membershipOperationsQueue
				.add(() -> endUserGroupMembershipRegistry.deleteEndUserGroupDetailsFromRegistry(customerId,
						endUser.getPrimaryPhone()));
	}

	/**
	 * Each user's own customerId is used, so one list may span several customers.
	 */
	public void bulkDeleteEndUserGroupMembershipFromRegistry(List<EndUser> endUsers) {
		LOGGER.trace("bulkDeleteEndUserGroupMembershipFromRegistry:: {}", endUsers);
		for (final EndUser endUser : endUsers) {
			deleteEndUserGroupMembership(endUser.getCustomerId(), endUser);
		}
	}

	/**
	 * A direct synchronous read that does not go through the queue.
	 */
	public UserGroup getUserGroupByEndUserGroupId(Long customerId, Long groupId) {
		return userGroupHandler.getGroupByGroupId(customerId, groupId);
	}

	public void addIdpPolicy(IdpPolicy idpPolicy) {
		// IdP policy changes share the same queue and 10 ms drain rate as membership updates.
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().add(idpPolicy));
	}

	public void updateIdpPolicy(List<IdpPolicy> idpPolicyList) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().update(idpPolicyList));
	}

	public void updateIdpPolicy(IdpPolicy idpPolicy) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().update(idpPolicy));
	}

	public void updateIdpPolicyOfSamlApp(Long customerId, String applicationName, String acsUrl, String spEntityId) {
		membershipOperationsQueue
				.add(() -> IdpPolicyRegistry.getInstance().updateSamlApp(customerId, applicationName, acsUrl, spEntityId));
	}

	public void updateIdpPolicyOfSamlApp(Long customerId, String applicationName, String spEntityId) {
		membershipOperationsQueue
				.add(() -> IdpPolicyRegistry.getInstance().updateSamlApp(customerId, applicationName, spEntityId));
	}

	public void deleteIdpPolicy(Long customerId, String applicationName, Long policyId) {
		// Overloads resolve by parameter types at compile time. Note that the List<String> variant
		// takes the customer id last.
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().delete(customerId, applicationName, policyId));
	}

	public void deleteIdpPolicy(List<IdpPolicy> idpPolicyList) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().delete(idpPolicyList));
	}

	public void deleteIdpPolicy(Long customerId, String applicationName) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().delete(customerId, applicationName));
	}

	public void deleteIdpPolicy(List<String> idpPolicyList, Long customerId) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().delete(idpPolicyList, customerId));
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
		this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
	}

	public void saveOrUpdateIdpConfigurations(ExternalIdpConfiguration externalIdpConfiguration,
			CustomerLdapConfiguration customerLdapConfiguration, ExternalApiConfiguration externalApiConfiguration) {
		// The three configuration objects are captured as references and read only when the queued
		// operation runs.
		membershipOperationsQueue
				.add(() -> IdpConfigurationsRegistry.saveOrUpdateExternalIdpConfiguration(
						externalIdpConfiguration, customerLdapConfiguration, externalApiConfiguration));
	}

	public void deleteIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration) {
		membershipOperationsQueue.add(() -> IdpConfigurationsRegistry
				.deleteIdpConfiguration(externalIdpConfiguration));
	}

	public void deleteAllIdpConfigurationsForCustomerId(Long customerId) {
		membershipOperationsQueue
				.add(() -> IdpConfigurationsRegistry.deleteAllIdpConfigurationsForCustomerId(customerId));
	}

	public void makeIdpDefault(Long customerId) {
		// Queued like every other registry change, so the default switch is not visible
		// immediately after this returns.
		membershipOperationsQueue.add(() -> DefaultIdpConfigurationsRegistry.makeIdpDefault(customerId));
	}

	/**
	 * 
	 * Looks up the rate limit entry for the user and client ip. If none exists a
	 * new entry is added to the registry, otherwise the existing entry is checked
	 * against the rate limit.
	 * 
	 * @param customerId
	 * @param userName:
	 *            radius login username
	 * @param clientIp:
	 *            radius client ip
	 * @return the rate limit entry of the user
	 */
	public RadiusRateLimit getOrAddIfUserIsPresentInRegistry(Long customerId, String userName, String clientIp,
			RadiusAppsConfiguration radiusAppsConfiguration) {
		// The first request from a user and client ip pair only creates an entry and is never
		// checked. Every later request is checked against the app's configuration using the stored
		// entry.
		LOGGER.trace("getOrAddIfUserIsPresentInRegistry {} and user {}", customerId, userName);
		RadiusRateLimit rateLimitEndUser = endUserGroupMembershipRegistry
				.getEndUserRateLimitDetailsFromRegistry(customerId, userName, clientIp);
		if (null == rateLimitEndUser) {
			rateLimitEndUser = endUserGroupMembershipRegistry.addEndUserWithClientIPToRegistry(customerId, userName,
					clientIp);
		} else {
			// The result of the check is not examined here. The caller receives the same entry it
			// looked up, so any effect must come from the registry call itself.
			endUserGroupMembershipRegistry.checkIfEndUserCrossedRateLimit(customerId, userName, clientIp,
					radiusAppsConfiguration, rateLimitEndUser);
		}
		return rateLimitEndUser;

	}

	@Override
	public void destroy() throws Exception {
		LOGGER.trace("destroy");
		LOGGER.info("Shutting down membershipExecutorService");
		// The membership executor is shut down first while the scheduler still ticks. Any failed
		// hand-off in that window is logged by the catch at 82, and items still queued are never
		// run.
		Utility.shutdownAndAwaitTermination(membershipExecutorService);
		Utility.shutdownAndAwaitTermination(scheduledExecutorService);
	}
}
