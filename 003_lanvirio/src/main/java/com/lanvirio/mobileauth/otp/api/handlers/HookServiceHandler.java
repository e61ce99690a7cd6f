/*
 * Reads, creates, updates, deletes and toggles webhook-style hook records for a customer, turning
 * stored Hook entities into HookDTO responses that carry linked authorization and application
 * details. Reads go from HookHandler to the converter methods, which load the AuthorizationConfig
 * and IdpCustomerApplications that each hook references by UUID. The add, update and delete
 * methods run in a transaction and fill the store returned by AuditManager.getStore() in a fixed
 * order: customer id, then actor, then target, then a SUCCESS or FAILED status with localized
 * messages. Exceptions leave these methods as BusinessException, with other exceptions wrapped.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.Audit;
import com.lanvirio.mobileauth.otp.api.dto.App;
import com.lanvirio.mobileauth.otp.api.dto.AuthorizationDetails;
import com.lanvirio.mobileauth.otp.api.dto.hook.HookDTO;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthorizationConfigHandler;
import com.lanvirio.mobileauth.otp.idp.handler.HookHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthorizationConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Hook;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Setter
public class HookServiceHandler {
    private static final Logger log = LogManager.getLogger(HookServiceHandler.class);
    /**
     * Nothing in this class assigns these handlers, so they must be set through the generated
     * setters before any method runs; a method using an unset handler fails with
     * NullPointerException.
     */
    private HookHandler hookHandler;
    private AuthorizationConfigHandler authorizationConfigHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    @Autowired
    private CustomerHandler customerHandler;

    /**
     * Delegates straight to HookHandler with no validation, so a null customerId or hookType is
     * handled however the handler handles it.
     */
    public int countOfAllHooks(Long customerId, String hookType) {
        return this.hookHandler.countOfAllHooks(customerId, hookType);
    }

    public List<HookDTO> fetchHooks(
            final Long customerId,
            final String hookType,
            int startIndex,
            int count) {
        // startIndex and count pass through unchanged, so paging is done entirely by the handler.
        final List<Hook> hooks = hookHandler.fetchHooks(customerId, hookType, startIndex, count);
        // Collecting into a Set removes duplicates, so hooks that share an app trigger one lookup;
        // a hook without an app adds null to the HashSet.
        final Set<UUID> appUuidSet = hooks.stream().map(Hook::getAppUuid).collect(Collectors.toSet());
        // Loads all referenced apps in one batched call rather than once per hook, as the
        // single-hook converter does.
        final Map<UUID, IdpCustomerApplications> apps = idpCustomerApplicationsHandler.getIdpApps(
                customerId,
                appUuidSet
        );
        final List<HookDTO> hookRequestResponses = new ArrayList<>();
        hooks.forEach(hook -> {
            // List entries carry no AuthorizationDetails; only fetchHook, through
            // convertHookToResponse, attaches the authorization config.
            final HookDTO hookRequestResponse = HookDTO.builder()
                    .uuid(hook.getUuid())
                    .hookName(hook.getName())
                    .hookType(hook.getHookType())
                    .isActive(hook.getIsActive())
                    .eventName(hook.getEventName())
                    .url(hook.getUrl())
                    .httpMethod(hook.getHttpMethod())
                    .headers(hook.getHeaders())
                    .build();
            if (hook.getAppUuid() != null) {
                // The map is keyed by application UUID, so each hook finds its app by its own
                // appUuid.
                final IdpCustomerApplications app = apps.get(hook.getAppUuid());
                hookRequestResponse.setApp(App.builder()
                        .uuid(app.getUuid())
                        .customApplicationName(app.getCustomApplicationName())
                        .build());
            }
            // Output order matches the order HookHandler returned the hooks.
            hookRequestResponses.add(hookRequestResponse);
        });
        return hookRequestResponses;
    }

    public HookDTO fetchHook(
            final Long customerId,
            final UUID uuid,
            final String hookType) {
        // Looks the hook up by customer, UUID and type together, so a hook of another type with
        // the same UUID counts as absent.
        final Hook hook = this.hookHandler.fetchHook(customerId, uuid, hookType);
        if (hook == null) {
            log.warn("No hook of type: {} exists with uuid: {}", hookType, uuid);
            throw new BusinessException(BusinessErrorCode.HOOK_DOES_NOT_EXIST);
        }
        return convertHookToResponse(hook);
    }

    /**
     * Looks up the authorization config only when the hook stores an authorization UUID, then
     * passes the result, possibly null, to the two-argument overload.
     */
    private HookDTO convertHookToResponse(Hook hook) {
        AuthorizationConfig authorizationConfig = null;
        if (hook.getAuthorizationUuid() != null) {
            authorizationConfig = authorizationConfigHandler.fetchAuthorizationConfig(
                    hook.getCustomerId(), hook.getAuthorizationUuid());
        }
        return convertHookToResponse(hook, authorizationConfig);
    }

    private HookDTO convertHookToResponse(Hook hook, AuthorizationConfig authorizationConfig) {
        IdpCustomerApplications idpCustomerApplications = null;
        // Falls back to loading the authorization config when none was passed in
        if (authorizationConfig == null) {
            authorizationConfig = authorizationConfigHandler.fetchAuthorizationConfig(
                    hook.getCustomerId(), hook.getAuthorizationUuid());
        }
        // Unlike fetchHooks, the app is loaded individually here, costing one lookup per converted
        // hook.
        if (hook.getAppUuid() != null) {
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApp(hook.getCustomerId(), hook.getAppUuid());
        }
        final HookDTO hookRequestResponse = HookDTO.builder()
                .uuid(hook.getUuid())
                .hookName(hook.getName())
                .hookType(hook.getHookType())
                .isActive(hook.getIsActive())
                .eventName(hook.getEventName())
                .url(hook.getUrl())
                .headers(hook.getHeaders())
                .httpMethod(hook.getHttpMethod())
                .build();
        // The DTO's authenticationType is filled from the config's authorizationType, because the
        // DTO and the entity name this field differently.
        if (authorizationConfig != null) {
            final AuthorizationDetails authorizationDetails = AuthorizationDetails.builder()
                    .uuid(authorizationConfig.getUuid())
                    .authenticationType(authorizationConfig.getAuthorizationType())
                    .tokenType(authorizationConfig.getTokenType())
                    .clientId(authorizationConfig.getClientId())
                    .clientSecret(authorizationConfig.getClientSecret())
                    .build();
            hookRequestResponse.setAuthorizationDetails(authorizationDetails);
        }
        if (idpCustomerApplications != null) {
            hookRequestResponse.setApp(App.builder()
                    .uuid(idpCustomerApplications.getUuid())
                    .customApplicationName(idpCustomerApplications.getCustomApplicationName())
                    .build());
        }
        return hookRequestResponse;
    }

    /**
     * The hook and its authorization config are deleted in the same transaction.
     */
    @Transactional
    @Auditing(event = "hook.delete")
    public void deleteTheHook(
            final Long customerId,
            final UUID uuid,
            final String hookType) {
        // The outer try catches everything, including exceptions the inner catch rethrows, so
        // every failure leaves as a BusinessException.
        try {
            final Hook hook = hookHandler.fetchHook(customerId, uuid, hookType);
            // A missing hook ends the call quietly: no exception is thrown and no audit status is
            // set, so the caller cannot tell this apart from a successful delete.
            if (hook == null) {
                log.info("No hook found for customerId={}, hookType={}", customerId, hookType);
                return;
            }
            final String hookName = hook.getName();
            // The customer is loaded only to fill the audit actor; the display name joins first
            // and last name with one space, for example fname "A" and lname "B" give "A B".
            Customer customer = customerHandler.getCustomer(customerId);
            AuditManager.getStore().setCustomerId(customerId);
            AuditManager.getStore().setActor(
                    customer.getUsername(),
                    customer.getCustomerType(),
                    "%s %s".formatted(customer.getFname(), customer.getLname())
            );
            // The target uses the stored hook's name and the caller's hookType, with the fixed
            // category "INLINE_HOOK".
            AuditManager.getStore().setTarget(hookName, "INLINE_HOOK", hookType);
            try {
                // The hook is removed before its authorization config, and the config is deleted
                // only when the hook references one.
                hookHandler.deleteHook(customerId, uuid, hookType);
                if (hook.getAuthorizationUuid() != null) {
                    authorizationConfigHandler.deleteAuthorizationConfig(customerId, hook.getAuthorizationUuid());
                }
                // The message templates are formatted with two values, username then hook name, so
                // each template must take two %s placeholders in that order.
                AuditManager.getStore()
                        .setStatus(AuditStatus.SUCCESS)
                        .setDisplayMessage(Messages.getMessage("display.msg.inline.hook.delete.success"))
                        .setAuditValue(Messages.getMessage("msg.inline.hook.delete.success")
                                .formatted(customer.getUsername(), hookName));
            } catch (Exception e) {
                // Records the failure in the audit store before rethrowing, so the audit carries
                // the reason even though the exception also reaches the outer catch.
                log.error("Error while deleting hook: {}", e.getMessage(), e);
                AuditManager.getStore()
                        .setStatus(AuditStatus.FAILED)
                        .setReason(e.getMessage())
                        .setDisplayMessage(Messages.getMessage("display.msg.inline.hook.delete.failure"))
                        .setAuditValue(Messages.getMessage("msg.inline.hook.delete.failure")
                                .formatted(customer.getUsername(), hookName));
                throw e instanceof BusinessException be ? be : BusinessException.wrap(e);
            }
        } catch (Exception e) {
            // An error from the inner block is logged a second time here; this catch also covers
            // failures before the audit store is filled, such as the customer lookup.
            log.error("Error in deleteTheHook: {}", e.getMessage(), e);
            throw e instanceof BusinessException be ? be : BusinessException.wrap(e);
        }
    }

    /**
     * Returns the int the handler reports, with no existence check and no audit entry, unlike the
     * audited mutations.
     */
    public int activateTheHook(
            final Long customerId,
            final UUID uuid,
            final String hookType) {
        return this.hookHandler.activateHook(customerId, uuid, hookType);
    }

    /**
     * Mirrors activateTheHook: it delegates directly and writes no audit entry.
     */
    public int deactivateTheHook(
            final Long customerId,
            final UUID uuid,
            final String hookType) {
        return this.hookHandler.deactivateHook(customerId, uuid, hookType);
    }

    @Transactional
    @Auditing(event = "hook.update")
    public HookDTO updateHook(
            final Long customerId,
            final UUID hookUuid,
            final HookDTO hookRequest,
            final String hookType) {
        log.trace("updateHook customerId:{} HookUUID:{}, HookRequestResponse:{}, hookType:{}",
                customerId, hookUuid, hookRequest, hookType);

        try {
            final Customer customer = customerHandler.getCustomer(customerId);
            AuditManager.getStore().setCustomerId(customerId);
            AuditManager.getStore().setActor(
                    customer.getUsername(),
                    customer.getCustomerType(),
                    "%s %s".formatted(customer.getFname(), customer.getLname())
            );
            // Unlike deleteTheHook, the target is taken from the request's name and type, not from
            // the stored hook.
            AuditManager.getStore().setTarget(
                    hookRequest.getHookName(),
                    "INLINE_HOOK",
                    hookRequest.getHookType()
            );
            // Declared outside the inner try so the catch can choose failure message keys; if the
            // failure comes before these are computed, both stay false and the generic
            // update-failure keys are used.
            boolean isActivationChange = false;
            boolean isDeactivationChange = false;
            try {
                final Hook persistentHook = hookHandler.fetchHook(customerId, hookUuid, hookType);
                if (persistentHook == null) {
                    // The BusinessException thrown below is caught by the inner catch, which sets
                    // FAILED again and replaces this reason with the exception message.
                    AuditManager.getStore()
                            .setStatus(AuditStatus.FAILED)
                            .setReason("Hook does not exist")
                            .setDisplayMessage(Messages.getMessage("display.msg.inline.hook.update.failure"))
                            .setAuditValue(Messages.getMessage("msg.inline.hook.update.failure")
                                    .formatted(customer.getUsername(), hookRequest.getHookName()));
                    throw new BusinessException(BusinessErrorCode.HOOK_DOES_NOT_EXIST);
                }
                // Boolean.equals treats null as neither value, so a change is detected only when
                // both sides are set; for example, request true with stored false is an
                // activation, while request true with stored null is a plain update.
                isActivationChange = Boolean.TRUE.equals(hookRequest.getIsActive())
                        && Boolean.FALSE.equals(persistentHook.getIsActive());
                isDeactivationChange = Boolean.FALSE.equals(hookRequest.getIsActive())
                        && Boolean.TRUE.equals(persistentHook.getIsActive());
                // Unlike the read path, an update requires the hook to have an existing
                // authorization config; a missing one is recorded as FAILED and raised as
                // InternalServerException.
                final AuthorizationConfig oldAuthorizationConfig = authorizationConfigHandler.fetchAuthorizationConfig(
                        customerId, persistentHook.getAuthorizationUuid());
                if (oldAuthorizationConfig == null) {
                    AuditManager.getStore()
                            .setStatus(AuditStatus.FAILED)
                            .setReason("Authorization config not found")
                            .setDisplayMessage(Messages.getMessage("display.msg.inline.hook.update.failure"))
                            .setAuditValue(Messages.getMessage("msg.inline.hook.update.failure")
                                    .formatted(customer.getUsername(), hookRequest.getHookName()));
                    throw new InternalServerException();
                }
                // getUpdateAuthorization changes the loaded object in place and returns it, so the
                // old and updated configs are the same instance.
                final AuthorizationConfig updatedAuthorizationConfig = getUpdateAuthorization(
                        oldAuthorizationConfig,
                        hookRequest
                );
                log.debug("updating authorizationConfig:{}", updatedAuthorizationConfig);
                // The config is written before the hook, under the same transaction.
                authorizationConfigHandler.updateAuthorizationConfig(
                        customerId,
                        persistentHook.getAuthorizationUuid(),
                        updatedAuthorizationConfig
                );
                // The hook to save is built from the request, not copied from persistentHook, and
                // keeps the existing config's UUID as its authorization link.
                final Hook updatedHook = HookDTO.getHookFromRequest(
                        customerId,
                        hookRequest,
                        updatedAuthorizationConfig.getUuid()
                );
                hookHandler.updateHook(
                        updatedHook,
                        customerId,
                        hookUuid
                );
                // Activation takes precedence over deactivation, although the two conditions above
                // cannot both be true; with neither set, the generic update message is used.
                final String displayMessageKey = isActivationChange
                        ? "display.msg.inline.hook.activate.success"
                        : isDeactivationChange
                        ? "display.msg.inline.hook.deactivate.success"
                        : "display.msg.inline.hook.update.success";
                final String auditMessageKey = isActivationChange
                        ? "msg.inline.hook.activate.success"
                        : isDeactivationChange
                        ? "msg.inline.hook.deactivate.success"
                        : "msg.inline.hook.update.success";
                AuditManager.getStore()
                        .setStatus(AuditStatus.SUCCESS)
                        .setDisplayMessage(Messages.getMessage(displayMessageKey))
                        .setAuditValue(Messages.getMessage(auditMessageKey)
                                .formatted(customer.getUsername(), hookRequest.getHookName()));

                // Passing the updated config in means the converter skips reloading it, though it
                // still loads the app when the hook has one.
                return convertHookToResponse(updatedHook, updatedAuthorizationConfig);

            } catch (BusinessException e) {
                // Only BusinessException is caught here; the flags keep the values computed before
                // the failure, so a failed activation is reported with the activate-failure keys.
                final String displayFailureKey = isActivationChange
                        ? "display.msg.inline.hook.activate.failure"
                        : isDeactivationChange
                        ? "display.msg.inline.hook.deactivate.failure"
                        : "display.msg.inline.hook.update.failure";

                final String auditFailureKey = isActivationChange
                        ? "msg.inline.hook.activate.failure"
                        : isDeactivationChange
                        ? "msg.inline.hook.deactivate.failure"
                        : "msg.inline.hook.update.failure";

                AuditManager.getStore()
                        .setStatus(AuditStatus.FAILED)
                        .setReason(e.getMessage())
                        .setDisplayMessage(Messages.getMessage(displayFailureKey))
                        .setAuditValue(Messages.getMessage(auditFailureKey)
                                .formatted(customer.getUsername(), hookRequest.getHookName()));
                throw e;
            }
        } catch (Exception e) {
            // Non-business exceptions from anywhere in the method are wrapped here, after the
            // audit fields set so far.
            log.error("Error in updateHook: {}", e.getMessage(), e);
            throw e instanceof BusinessException be ? be : BusinessException.wrap(e);
        }
    }

    @Transactional
    @Auditing(event = "hook.create")
    public HookDTO addHook(Long customerId, HookDTO hookRequest) {
        try {
            Audit audit = new Audit();
            final Customer customer = customerHandler.getCustomer(customerId);
            AuditManager.getStore().setCustomerId(customerId);
            AuditManager.getStore().setActor(
                    customer.getUsername(),
                    customer.getCustomerType(),
                    "%s %s".formatted(customer.getFname(), customer.getLname())
            );
            AuditManager.getStore().setTarget(
                    hookRequest.getHookName(),
                    "INLINE_HOOK",
                    hookRequest.getHookType()
            );
            try {
                AuthorizationConfig authorizationConfig = null;
                // Replaces a missing app with an empty one so the duplicate lookup can call
                // getApp().getUuid() without a null check; this also changes the caller's request
                // object.
                if (hookRequest.getApp() == null) {
                    hookRequest.setApp(App.builder().build());
                }
                // Duplicates are matched on customer, app UUID, hook type and event name through
                // the four-argument fetchHook, not on the hook UUID.
                final Hook existingHook = hookHandler.fetchHook(
                        customerId,
                        hookRequest.getApp().getUuid(),
                        hookRequest.getHookType(),
                        hookRequest.getEventName()
                );
                if (existingHook != null) {
                    log.error("A hook already exists of type:{} with uuid:{} eventName:{}, appUUID:{}",
                            hookRequest.getHookType(),
                            hookRequest.getUuid(),
                            hookRequest.getEventName(),
                            hookRequest.getApp().getUuid());
                    // This reason is replaced by the inner catch, which records the exception
                    // message when it handles the BusinessException thrown next.
                    AuditManager.getStore()
                            .setStatus(AuditStatus.FAILED)
                            .setReason("Hook already exists")
                            .setDisplayMessage(Messages.getMessage("display.msg.inline.hook.add.failure"))
                            .setAuditValue(Messages.getMessage("msg.inline.hook.add.failure")
                                    .formatted(customer.getUsername(), hookRequest.getHookName()));
                    throw new BusinessException(BusinessErrorCode.HOOK_ALREADY_EXIST);
                }
                // The authorization config is saved first so its generated UUID can be linked into
                // the new hook.
                authorizationConfig = authorizationConfigHandler.addAuthorizationConfig(
                        HookDTO.getAuthorizationConfig(customerId, hookRequest));
                Hook hook = HookDTO.getHookFromRequest(customerId, hookRequest, authorizationConfig.getUuid());
                // The hook returned by addHook replaces the built one, so the response reflects
                // what the handler returned after saving.
                hook = hookHandler.addHook(hook);
                AuditManager.getStore()
                        .setStatus(AuditStatus.SUCCESS)
                        .setDisplayMessage(Messages.getMessage("display.msg.inline.hook.add.success"))
                        .setAuditValue(Messages.getMessage("msg.inline.hook.add.success")
                                .formatted(customer.getUsername(), hookRequest.getHookName()));
                if (Boolean.TRUE.equals(hookRequest.getIsActive())) {
                    audit.setAuditEvent("ACTIVE", "admin activated hook");
                } else {
                    audit.setAuditEvent("DEACTIVE", "admin deactivated hook");
                }
                // The freshly saved config is passed in, so the converter does not read it back.
                return convertHookToResponse(hook, authorizationConfig);
            } catch (BusinessException e) {
                // Catches the duplicate-hook exception as well as BusinessExceptions from the
                // handlers, marking the audit FAILED before rethrowing.
                AuditManager.getStore()
                        .setStatus(AuditStatus.FAILED)
                        .setReason(e.getMessage())
                        .setDisplayMessage(Messages.getMessage("display.msg.inline.hook.add.failure"))
                        .setAuditValue(Messages.getMessage("msg.inline.hook.add.failure")
                                .formatted(customer.getUsername(), hookRequest.getHookName()));
                throw e;
            }
        } catch (Exception e) {
            // Covers failures before the inner try, such as the customer lookup, and wraps
            // anything that is not a BusinessException.
            log.error("Error in addHook: {}", e.getMessage(), e);
            throw e instanceof BusinessException be ? be : BusinessException.wrap(e);
        }
    }

    // Copies the request's authorization details onto the existing config
    private AuthorizationConfig getUpdateAuthorization(
            AuthorizationConfig oldAuthorizationConfig,
            HookDTO hookRequest) {
        // Requires hookRequest.getAuthorizationDetails() to be non-null; each of these four reads
        // calls it again.
        oldAuthorizationConfig.setAuthorizationType(hookRequest.getAuthorizationDetails().getAuthenticationType());
        oldAuthorizationConfig.setTokenType(hookRequest.getAuthorizationDetails().getTokenType());
        oldAuthorizationConfig.setClientId(hookRequest.getAuthorizationDetails().getClientId());
        oldAuthorizationConfig.setClientSecret(hookRequest.getAuthorizationDetails().getClientSecret());
        // The config's name follows the hook name from the request, so renaming a hook also
        // renames its config.
        oldAuthorizationConfig.setName(hookRequest.getHookName());
        // Returns the same instance it was given, now changed.
        return oldAuthorizationConfig;
    }
}
