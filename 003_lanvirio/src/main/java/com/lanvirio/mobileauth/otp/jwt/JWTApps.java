/*
 * Keeps one shared IJwtApp instance per supported app and resolves an app name to its
 * implementation. Each instance is built once, when the enum class is first loaded. At that moment
 * BIG_COMMERCE_B2B pulls its handler from the static application context, so that context must
 * already be set up before JWTApps is first used.
 */
package com.lanvirio.mobileauth.otp.jwt;

import com.lanvirio.mobileauth.otp.jwt.apps.ChargeBee;
import com.lanvirio.mobileauth.otp.jwt.apps.DefaultJWTApp;
import com.lanvirio.mobileauth.otp.jwt.apps.OracleEBS;
import com.lanvirio.mobileauth.otp.jwt.apps.Thinkific;
import com.lanvirio.mobileauth.otp.jwt.apps.TitleTool;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.BigCommerce;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.BigCommerceB2B;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.BigCommerceB2BHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

public enum JWTApps {
    BIG_COMMERCE(new BigCommerce()),
    DEFAULT_JWT_APPS(new DefaultJWTApp()),
    THINKIFIC(new Thinkific()),
    TITLE_TOOL(new TitleTool()),
    ORACLE_EBS(new OracleEBS()),
    CHARGEBEE(new ChargeBee()),
    BIG_COMMERCE_B2B(new BigCommerceB2B((BigCommerceB2BHandler) StaticContextHolder.getBean("bigCommerceB2BHandler")));

    private final IJwtApp jwtApp;

    private JWTApps(IJwtApp jwtApp) {
        this.jwtApp = jwtApp;
    }

    /**
     * Compares the name against five apps in a fixed order and returns DEFAULT_JWT_APPS when none
     * matches. THINKIFIC is never checked here.
     */
    public static IJwtApp getJWTApp(String appName){
        if (BIG_COMMERCE.getJwtApp().getAppName().equals(appName))
            return BIG_COMMERCE.getJwtApp();
        if (TITLE_TOOL.getJwtApp().getAppName().equals(appName))
            return TITLE_TOOL.getJwtApp();
        if (ORACLE_EBS.getJwtApp().getAppName().equals(appName))
            return ORACLE_EBS.getJwtApp();
        if (CHARGEBEE.getJwtApp().getAppName().equals(appName))
            return CHARGEBEE.getJwtApp();
        if (BIG_COMMERCE_B2B.getJwtApp().getAppName().equals(appName))
            return BIG_COMMERCE_B2B.getJwtApp();
        return DEFAULT_JWT_APPS.getJwtApp();
    }
    public IJwtApp getJwtApp() {
        return jwtApp;
    }


}
