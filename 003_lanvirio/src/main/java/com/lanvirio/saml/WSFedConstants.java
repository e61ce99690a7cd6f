/*
 * WS-Federation parameter names such as wa, wreply, wctx, wtrealm and wresult, plus request-ID and
 * username keys, as string constants.
 */
package com.lanvirio.saml;

public interface WSFedConstants {

	public final String WSFED_ACTION = "wa" ;
	public final String WSFED_REPLY =  "wreply";

	public final String CLIENT_REQUEST_ID = "client-request-id" ;
	public final String USERNAME = "username" ;
	public final String WSFED_CONTEXT = "wctx";
	public final String WSFED_REALM = "wtrealm";
	public final String WSFED_RESULT = "wresult";

}
