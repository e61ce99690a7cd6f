/*
 * Keeps in-memory group membership, IdP policy and IdP configuration registries in step with
 * stored data by turning each change into a Runnable placed on one shared queue. A single
 * scheduled thread, started by the constructor, takes at most one queued Runnable every 10 ms and
 * passes it to the membership executor. Registry writes therefore run off the caller's thread, at
 * no more than 100 per second. Nothing is handed off until setMembershipExecutorService supplies
 * an executor; until then work only builds up in the queue. Lookups answer from the registry first
 * and fall back to the database, queueing the registry writes for the result.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupMembershipRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultIdpConfigurationsRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpConfigurationsRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RegistryHandler {

	private static final Logger LOGGER = LogManager.getLogger(RegistryHandler.class);

	/**
	 * Resolved from ComponentAccessor when the instance is built. Queued lambdas read this field
	 * when they run, so replacing it through the setter also affects work already queued.
	 */
	private EndUserGroupMembershipRegistry endUserGroupMembershipRegistry = ComponentAccessor
			.getComponent(EndUserGroupMembershipRegistry.class);

	private EndUserGroupDetailsHandler endUserGroupDetailsHandler = ComponentAccessor
			.getComponent(EndUserGroupDetailsHandler.class);

	/**
	 * Stays null until setMembershipExecutorService is called. While it is null the scheduler
	 * skips each tick without polling, so queued operations wait rather than being dropped.
	 */
	private ExecutorService membershipExecutorService;

	private EndUserHandler userHandler = ComponentAccessor.getComponent(EndUserHandler.class);

	/**
	 * The period is 1000 / RATE_PER_SEC ms in integer arithmetic. At 100 this gives 10 ms, or up
	 * to 100 hand-offs per second; 300 would give 3 ms, about 333 per second. Any value above 1000
	 * gives 0, which scheduleAtFixedRate rejects; the outer catch then prints the error and
	 * nothing is scheduled.
	 */
	private final int RATE_PER_SEC = 100;

	/**
	 * Unbounded, thread-safe FIFO that every mutator below adds to from any thread, and that only
	 * the scheduler thread polls.
	 */
	private Queue<Runnable> membershipOperationsQueue = new ConcurrentLinkedQueue<>();

	/**
	 * The setter only swaps this reference. It neither cancels nor moves the task already
	 * scheduled on the executor the constructor created.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	public RegistryHandler() {
		LOGGER.info("RegistryHandler constructor()");
		try {

			if (scheduledExecutorService == null) {
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			}

			// Hands one queued operation per tick to the membership executor, once one is set.
			scheduledExecutorService.scheduleAtFixedRate(() -> {
				// Catching every throwable inside the task matters because a periodic task whose
				// run throws is not run again, and the queue would stop draining.
				try {
					if (membershipExecutorService != null) {
						// Taking one item per tick is what enforces the rate: a backlog of 500
						// items takes about 5 seconds to hand off.
						Runnable thread = membershipOperationsQueue.poll();
						if (thread != null) {
							LOGGER.info("MembershipOperations thread not null.");
							membershipExecutorService.execute(thread);
						}
					}
				} catch (Throwable t) {
					t.printStackTrace();
					LOGGER.error("An error occurred while scheduling the Audit Executor service.", t);
				}
			}, 0, 1000 / RATE_PER_SEC, TimeUnit.MILLISECONDS);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public EndUser getEndUserByUsernameOrEmailOrPhone(Long customerId, String username, Boolean throwException) {
		LOGGER.info("RegistryHandler getEndUserByUsernameOrEmailOrPhone");
		return userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, throwException);
	}

	/**
	 * Read-through lookup. The registry is checked by username only, and a miss is filled from the
	 * database by primary email. The result is returned at once while the registry writes wait in
	 * the queue, so repeated calls made before the queue drains each go to the database again.
	 * endUser must not be null.
	 */
	public List<EndUserGroupDetails> getEndUserGroupDetailsForUser(Long customerId, EndUser endUser) {
		LOGGER.info("RegistryHandler getEndUserGroupDetailsForUser");
		List<EndUserGroupDetails> endUserGroupDetails = endUserGroupMembershipRegistry
				.getEndUserGroupDetailsFromRegistry(customerId, endUser.getUsername());
		if (endUserGroupDetails == null) {
			LOGGER.info("End User Group Details not found in registry. Fetch from DB");
			endUserGroupDetails = endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId,
					endUser.getPrimaryEmail());
			// Only a null result raises INVALID_GROUP_NAME. An empty list is returned and queued
			// for caching like any other result.
			if (endUserGroupDetails == null) {
				throw new BusinessException(BusinessErrorCode.INVALID_GROUP_NAME);
			}
			LOGGER.info("End User Group Details found in DB. Async store in Registry");
			// endUserGroupDetails is reassigned above, so it is not effectively final; this copy
			// is what lets the lambdas capture the list.
			List<EndUserGroupDetails> finalEndUserGroupDetails = endUserGroupDetails;
			// Three entries are written, keyed by username, primary email and primary phone, so a
			// later lookup by any of these keys can hit. The getters run when each lambda
			// executes, not at enqueue time.
			membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry
					.addEndUserGroupDetailsToRegistry(customerId, endUser.getUsername(), finalEndUserGroupDetails));
			membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry
					.addEndUserGroupDetailsToRegistry(customerId, endUser.getPrimaryEmail(), finalEndUserGroupDetails));
			membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry
					.addEndUserGroupDetailsToRegistry(customerId, endUser.getPrimaryPhone(), finalEndUserGroupDetails));
		} else {
			LOGGER.info("End User group details found in registry");
		}
		return endUserGroupDetails;
	}

	/**
	 * Users are handled in order, and the loop stops at the first one that is not found; writes
	 * for earlier users stay queued.
	 */
	public void updateEndUserGroupMembershipMapForEndUsers(Long customerId, String[] endUsers) {
		LOGGER.info("RegistryHandler updateEndUserGroupMembershipMapForEndUsers");
		for (int i = 0; i < endUsers.length; i++) {
			updateEndUserGroupMembershipForEndUser(customerId, endUsers[i]);
		}
	}

	public void updateEndUserGroupMembershipMapForEndUsers(Long customerId, List<String> endUsers) {
		LOGGER.info("RegistryHandler updateEndUserGroupMembershipMapForEndUsers");
		for (String endUser : endUsers) {
			updateEndUserGroupMembershipForEndUser(customerId, endUser);
		}
	}

	/**
	 * Each user is looked up again by primary email rather than using the passed object directly,
	 * so a user not found aborts the loop with ENDUSER_NOT_FOUND.
	 */
	public void updateEndUserGroupMembershipMapForEndUser(Long customerId, List<EndUser> endUsers) {
		LOGGER.info("RegistryHandler updateEndUserGroupMembershipMapForEndUsers");
		for (EndUser endUser : endUsers) {
			updateEndUserGroupMembershipForEndUser(customerId, endUser.getPrimaryEmail());
		}
	}

	public void updateEndUserGroupMembershipMapForBulkUploadEndUsers(Long customerId, List<BulkUploadEndUser> endUsers) {
		LOGGER.info("RegistryHandler updateEndUserGroupMembershipMapForEndUsers");

		for (BulkUploadEndUser endUser : endUsers) {
			updateEndUserGroupMembershipForEndUser(customerId, endUser.getPrimaryEmail());
		}
	}

	/**
	 * The handler is told not to throw, and a null result is turned into ENDUSER_NOT_FOUND here
	 * instead.
	 */
	public void updateEndUserGroupMembershipForEndUser(Long customerId, String username) {
		LOGGER.trace("updateEndUserGroupMembershipForEndUser:: {}, {}", customerId, username);
		EndUser endUser = getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
		if (endUser == null) {
			throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
		}
		LOGGER.info("End User found: {}", endUser);
		updateEndUserGroupMembershipForEndUser(customerId, endUser);
	}

	/**
	 * Groups are fetched by primary email on the caller's thread; only the three registry writes
	 * are deferred. The fetched list is queued as returned, without any check.
	 */
	public void updateEndUserGroupMembershipForEndUser(Long customerId, EndUser endUser) {
		LOGGER.trace("updateEndUserGroupMembershipForEndUser:: {}, {}", customerId, endUser);
		List<EndUserGroupDetails> endUserGroupDetails = endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId,
				endUser.getPrimaryEmail());

		membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
				endUser.getPrimaryEmail(), endUserGroupDetails));
		membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
				endUser.getPrimaryPhone(), endUserGroupDetails));
		membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
				endUser.getUsername(), endUserGroupDetails));
	}

	/**
	 * The whole customer's map is fetched up front, and each entry adds three writes. A customer
	 * with 1,000 users adds 3,000 queue items, about 30 seconds of hand-offs at the fixed rate.
	 */
	public void updateEndUserGroupMembershipMapForCustomer(Long customerId) {
		LOGGER.trace("updateEndUserGroupMembershipMapForCustomer:: {}", customerId);

		Map<EndUser, List<EndUserGroupDetails>> endUserGroupMembershipMapForCustomer = userHandler.getEndUserGroupMembershipForCustomer(customerId);

		endUserGroupMembershipMapForCustomer.entrySet().forEach(endUserGroupMembershipMapIterator -> {

			EndUser endUser = endUserGroupMembershipMapIterator.getKey();
			List<EndUserGroupDetails> endUserGroupDetailsList = endUserGroupMembershipMapIterator.getValue();
			membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
					endUser.getPrimaryEmail(), endUserGroupDetailsList));
			membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
					endUser.getPrimaryPhone(), endUserGroupDetailsList));
			membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry.addEndUserGroupDetailsToRegistry(customerId,
					endUser.getUsername(), endUserGroupDetailsList));

		});

	}

	/**
	 * Queues removal under all three keys. Until these items are handed off,
	 * getEndUserGroupDetailsForUser can still return the old registry entry.
	 */
	public void deleteEndUserGroupMembership(Long customerId, EndUser endUser) {
		LOGGER.trace("deleteEndUserGroupMembership:: {}, {}", customerId, endUser);
		membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry
				.deleteEndUserGroupDetailsFromRegistry(customerId, endUser.getUsername()));
		membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry
				.deleteEndUserGroupDetailsFromRegistry(customerId, endUser.getPrimaryEmail()));
		membershipOperationsQueue.add(() -> endUserGroupMembershipRegistry
				.deleteEndUserGroupDetailsFromRegistry(customerId, endUser.getPrimaryPhone()));
	}

	/**
	 * The customer id comes from each user rather than from a parameter, so one call can cover
	 * users of several customers.
	 */
	public void bulkDeleteEndUserGroupMembershipFromRegistry(List<EndUser> endUsers){
		LOGGER.trace("bulkDeleteEndUserGroupMembershipFromRegistry:: {}", endUsers);
		for(EndUser endUser : endUsers){
			deleteEndUserGroupMembership(endUser.getCustomerId(), endUser);
		}
	}


	/**
	 * IdP policy changes share the queue and rate limit with membership writes. They are handed
	 * off in the order they were added, but whether they finish in that order depends on the
	 * executor that was set.
	 */
	public void addIdpPolicy(IdpPolicy idpPolicy) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().add(idpPolicy));
	}

	public void updateIdpPolicy(IdpPolicy idpPolicy) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().update(idpPolicy));
	}

	public void updateIdpPolicyOfSamlApp(Long customerId, String applicationName, String acsUrl, String spEntityId) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().updateSamlApp(customerId, applicationName, acsUrl, spEntityId));
	}

	public void updateIdpPolicyOfSamlApp(Long customerId, String applicationName, String spEntityId) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().updateSamlApp(customerId, applicationName, spEntityId));
	}

	public void deleteIdpPolicy(Long customerId, String applicationName, Long policyId) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().delete(customerId, applicationName, policyId));
	}

	public void deleteIdpPolicy(List<IdpPolicy> idpPolicyList) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().delete(idpPolicyList));
	}

	public void deleteIdpPolicy(Long customerId, String applicationName) {
		membershipOperationsQueue.add(() -> IdpPolicyRegistry.getInstance().delete(customerId, applicationName));
	}

	public EndUserGroupMembershipRegistry getEndUserGroupMembershipRegistry() {
		return endUserGroupMembershipRegistry;
	}

	public void setEndUserGroupMembershipRegistry(EndUserGroupMembershipRegistry endUserGroupMembershipRegistry) {
		this.endUserGroupMembershipRegistry = endUserGroupMembershipRegistry;
	}

	public ExecutorService getMembershipExecutorService() {
		return membershipExecutorService;
	}

	/**
	 * Queued work starts reaching this executor on the next tick. Items already handed to a
	 * previous executor stay with it.
	 */
	public void setMembershipExecutorService(ExecutorService membershipExecutorService) {
		this.membershipExecutorService = membershipExecutorService;
	}

	public ScheduledExecutorService getScheduledExecutorService() {
		return scheduledExecutorService;
	}

	public void setScheduledExecutorService(ScheduledExecutorService scheduledExecutorService) {
		this.scheduledExecutorService = scheduledExecutorService;
	}

	public Queue<Runnable> getMembershipOperationsQueue() {
		return membershipOperationsQueue;
	}

	/**
	 * The scheduled task reads this field on every tick, so a new queue takes effect at once, and
	 * items left in the old queue are no longer polled.
	 */
	public void setMembershipOperationsQueue(Queue<Runnable> membershipOperationsQueue) {
		this.membershipOperationsQueue = membershipOperationsQueue;
	}

	public EndUserHandler getUserHandler() {
		return userHandler;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public EndUserGroupDetailsHandler getEndUserGroupDetailsHandler() {
		return endUserGroupDetailsHandler;
	}

	public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
		this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
	}

	/**
	 * Configuration changes are deferred like policy changes, so a lookup made right after this
	 * call may still see the previous configuration.
	 */
	public void saveOrUpdateIdpConfigurations(ExternalIdpConfiguration externalIdpConfiguration, CustomerLdapConfiguration customerLdapConfiguration, ExternalApiConfiguration externalApiConfiguration) {
		membershipOperationsQueue.add(() -> IdpConfigurationsRegistry.saveOrUpdateExternalIdpConfiguration(externalIdpConfiguration, customerLdapConfiguration, externalApiConfiguration));
	}

	public void deleteIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration) {
		membershipOperationsQueue.add(() -> IdpConfigurationsRegistry.deleteIdpConfiguration(externalIdpConfiguration));
	}

	public void deleteAllIdpConfigurationsForCustomerId(Long customerId) {
		membershipOperationsQueue.add(() -> IdpConfigurationsRegistry.deleteAllIdpConfigurationsForCustomerId(customerId));
	}

	/**
	 * The default takes effect only when the scheduler reaches this item, behind anything queued
	 * before it.
	 */
	public void makeIdpDefault(Long customerId) {
		membershipOperationsQueue.add(() -> DefaultIdpConfigurationsRegistry.makeIdpDefault(customerId));
	}

}
