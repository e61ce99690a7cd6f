<%@ page contentType="text/xml; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib prefix="s" uri="/struts-tags" %><?xml version="1.0" encoding="UTF-8"?>
<%-- PublicMetadataAccessAction's "wsfed_metadata": the metadata the action built (metadataData), as WS-Federation
     metadata: the signing certificate and the passive requestor endpoint (the app's sign-in URL). --%>
<md:EntityDescriptor xmlns:md="urn:oasis:names:tc:SAML:2.0:metadata" xmlns:ds="http://www.w3.org/2000/09/xmldsig#" xmlns:fed="http://docs.oasis-open.org/wsfed/federation/200706" xmlns:wsa="http://www.w3.org/2005/08/addressing" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" entityID="<s:property value="metadataData.entityId"/>">
  <md:RoleDescriptor xsi:type="fed:SecurityTokenServiceType" protocolSupportEnumeration="http://docs.oasis-open.org/wsfed/federation/200706">
    <md:KeyDescriptor use="signing">
      <ds:KeyInfo><ds:X509Data><ds:X509Certificate><s:property value="metadataData.signature"/></ds:X509Certificate></ds:X509Data></ds:KeyInfo>
    </md:KeyDescriptor>
    <fed:PassiveRequestorEndpoint>
      <wsa:EndpointReference><wsa:Address><s:property value="metadataData.ssoUrl"/></wsa:Address></wsa:EndpointReference>
    </fed:PassiveRequestorEndpoint>
  </md:RoleDescriptor>
</md:EntityDescriptor>
