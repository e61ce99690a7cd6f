<%@ page contentType="text/xml; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib prefix="s" uri="/struts-tags" %><?xml version="1.0" encoding="UTF-8"?>
<%-- PublicMetadataAccessAction's "saml_metadata": the metadata the action built (metadataData), as SAML 2.0 metadata.
     IdP metadata (showMetadata, showBrokerMetadata) has no ACS URL; SP metadata (showSpMetadata) has one. --%>
<md:EntityDescriptor xmlns:md="urn:oasis:names:tc:SAML:2.0:metadata" xmlns:ds="http://www.w3.org/2000/09/xmldsig#" entityID="<s:property value="metadataData.entityId"/>">
<s:if test="metadataData.acsUrl == null">
  <md:IDPSSODescriptor WantAuthnRequestsSigned="<s:property value="metadataData.authnRequestSigned == true"/>" protocolSupportEnumeration="urn:oasis:names:tc:SAML:2.0:protocol">
    <md:KeyDescriptor use="signing">
      <ds:KeyInfo><ds:X509Data><ds:X509Certificate><s:property value="metadataData.signature"/></ds:X509Certificate></ds:X509Data></ds:KeyInfo>
    </md:KeyDescriptor>
    <md:SingleLogoutService Binding="urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect" Location="<s:property value="metadataData.sloUrl"/>"/>
    <md:NameIDFormat>urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified</md:NameIDFormat>
    <md:NameIDFormat>urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress</md:NameIDFormat>
    <md:SingleSignOnService Binding="urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect" Location="<s:property value="metadataData.ssoUrl"/>"/>
    <md:SingleSignOnService Binding="urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST" Location="<s:property value="metadataData.ssoUrl"/>"/>
  </md:IDPSSODescriptor>
</s:if>
<s:else>
  <md:SPSSODescriptor AuthnRequestsSigned="<s:property value="metadataData.authnRequestSigned == true"/>" WantAssertionsSigned="<s:property value="metadataData.wantAssertionSigned == true"/>" protocolSupportEnumeration="urn:oasis:names:tc:SAML:2.0:protocol">
    <md:KeyDescriptor use="signing">
      <ds:KeyInfo><ds:X509Data><ds:X509Certificate><s:property value="metadataData.signature"/></ds:X509Certificate></ds:X509Data></ds:KeyInfo>
    </md:KeyDescriptor>
    <md:SingleLogoutService Binding="urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect" Location="<s:property value="metadataData.sloUrl"/>"/>
    <md:NameIDFormat>urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified</md:NameIDFormat>
    <md:AssertionConsumerService Binding="urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST" Location="<s:property value="metadataData.acsUrl"/>" index="1"/>
  </md:SPSSODescriptor>
</s:else>
</md:EntityDescriptor>
