/*
 * Lets an external hook rewrite a user attribute map. The map is wrapped with app details into an
 * InlineHookRequest, sent as JSON through callInlineHook, and replaced by the user map from the
 * reply. On a missing app or hook, a blank reply or any exception, the caller gets back the map it
 * passed in.
 */
package com.lanvirio.mobileauth.otp.idp.hook.inline;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.loaders.data.dto.hook.App;
import com.lanvirio.mobileauth.otp.loaders.data.dto.hook.Context;
import com.lanvirio.mobileauth.otp.loaders.data.dto.hook.HookData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.hook.InlineHookRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HookEvents;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Hook;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;

import java.util.Map;

import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.StringUtils;

@Log4j2
public class SsoModificationInlineHook implements HandleInlineHook {

    static {
        // Runs when the class is initialized, which makes the SSO_MODIFY event resolvable through
        // InlineHookFactory.
        InlineHookFactory.register(HookEvents.SSO_MODIFY.getEventName(), SsoModificationInlineHook.class);
    }

    @Override
    public Map<String, String[]> handleHook(IdpCustomerApplications app, Hook hook, Map<String, String[]> response, Object specificApp) {

        try {

            if (app == null || hook == null) {
                log.error("app or hook is null. Returning the response as it is.");
                return response;
            }

            log.debug("Call SSO inline hook for appName{} appUUID:{} hookName:{} hookUUID:{} ", app.getCustomApplicationName(), app.getUuid(), hook.getName(), hook.getUuid());

            App appDetails = new App(app);

            Context context = Context.builder().app(appDetails).build();

            HookData hookData = HookData.builder().user(response).build();

            InlineHookRequest inlineHookRequest = InlineHookRequest.builder().context(context).data(hookData).build();

            String inlineRequestData = new Gson().toJson(inlineHookRequest);

            String hookResponse = callInlineHook(hook, inlineRequestData);

            if (StringUtils.isNotBlank(hookResponse)) {
                // The reply must have the same context and data.user shape as the request; a reply
                // without data throws on getUser, and the catch below then keeps the original map.
                inlineHookRequest = new Gson().fromJson(hookResponse, InlineHookRequest.class);
                response = inlineHookRequest.getData().getUser();
            }

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return response;
    }
}
