package com.lanvirio.mobileauth.start;

import java.util.ArrayList;

import org.apache.shiro.mgt.RealmSecurityManager;
import org.apache.shiro.realm.Realm;
import org.apache.shiro.web.env.IniWebEnvironment;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Shiro's web environment (WEB-INF/shiro.ini, EnvironmentLoaderListener in web.xml) whose security manager
 * authenticates with the application's realms as the root Spring context builds and wires them (CustomRealm,
 * OpenIdConnectRealm and their handlers). The root context is started before it (ContextLoaderListener first).
 */
public class SpringRealmsWebEnvironment extends IniWebEnvironment {

    @Override
    protected void configure() {
        super.configure();
        WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
        ((RealmSecurityManager) getWebSecurityManager()).setRealms(new ArrayList<>(context.getBeansOfType(Realm.class).values()));
    }
}
