package com.lanvirio.grpc.provisioning;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class AuthorizationConfigProto {

    private AuthorizationConfigProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static final Descriptors.Descriptor internal_static_AuthorizationConfigRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_AuthorizationConfigRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_AuthorizationConfigDto_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_AuthorizationConfigDto_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String descriptorData[] = {
                "\n'provisioning/authorization_config.proto\u001a\u001fgoogle/protobuf/timestamp.proto\u001a\u001bgoogle/protobuf/empty.proto\"\u008d\u0001\n\u001aAuthorizationConfigRequest\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\t\u0012\u0013\n\u000bcustomer_id\u0018\u0002 \u0001(\t\u0012\u0014\n\faccess_token\u0018\u0003 \u0001(\t\u0012\u0015\n\rrefresh_token\u0018\u0004 \u0001(\t\u0012\u001f\n\u0017access_token_expired_in\u0018\u0005 \u0001(\u0003\"\u00cb\u0006\n\u0016AuthorizationConfigDto\u0012\n\n\u0002id\u0018\u0001 \u0001(\u0003\u0012\u0013\n\u000bcustomer_id\u0018\u0002 \u0001(\t\u0012\u0010\n\bapp_uuid\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006app_id\u0018\u0004 \u0001(\u0003\u0012\f\n\u0004uuid\u0018\u0005 \u0001(\t\u0012\f\n\u0004name\u0018\u0006 \u0001(\t\u0012\u001a\n\u0012authorization_type\u0018\u0007 \u0001(\t\u0012\u0012\n\ntoken_type\u0018\b \u0001(\t\u0012\u0011\n\tclient_id\u0018\t \u0001(\t\u0012\u0015\n\rclient_secret\u0018\n \u0001(\t\u0012\u001f\n\u0017token_rotation_endpoint\u0018\u000b \u0001(\t\u0012\u0012\n\ngrant_type\u0018\f \u0001(\t\u0012\u0010\n\busername\u0018\r \u0001(\t\u0012\u0010\n\bpassword\u0018\u000e \u0001(\t\u0012\u001c\n\u0014send_client_creds_in\u0018\u000f \u0001(\t\u0012\r\n\u0005scope\u0018\u0010 \u0001(\t\u0012\u0018\n\u0010access_token_key\u0018\u0011 \u0001(\t\u0012#\n\u001baccess_token_expires_in_key\u0018\u0012 \u0001(\t\u0012\u001a\n\u0012access_token_value\u0018\u0013 \u0001(\t\u0012%\n\u001daccess_token_expires_in_value\u0018\u0014 \u0001(\u0003\u0012?\n\u001baccess_token_generated_time\u0018\u0015 \u0001(\u000b2\u001a.google.protobuf.Timestamp\u0012%\n\u001dadmin_access_token_expires_in\u0018\u0016 \u0001(\u0003\u0012\u001a\n\u0012custom_http_method\u0018\u0017 \u0001(\t\u0012\u0015\n\rcustom_header\u0018\u0018 \u0001(\t\u0012\u0013\n\u000bcustom_body\u0018\u0019 \u0001(\t\u0012 \n\u0018custom_body_content_type\u0018\u001a \u0001(\t\u0012\u0019\n\u0011refresh_token_key\u0018\u001b \u0001(\t\u0012\u001b\n\u0013refresh_token_value\u0018\u001c \u0001(\t\u0012\u001e\n\u0016authorization_endpoint\u0018\u001d \u0001(\t\u0012\u0014\n\fredirect_uri\u0018\u001e \u0001(\t\u00120\n\fupdated_dttm\u0018\u001f \u0001(\u000b2\u001a.google.protobuf.Timestamp2\u00e0\u0002\n\u0013AuthorizationConfig\u0012Z\n\"getProvisioningAuthorizationConfig\u0012\u001b.AuthorizationConfigRequest\u001a\u0017.AuthorizationConfigDto\u0012Q\n\u001asaveAuthorizationTokenData\u0012\u001b.AuthorizationConfigRequest\u001a\u0016.google.protobuf.Empty\u0012K\n\u0017saveAuthorizationConfig\u0012\u0017.AuthorizationConfigDto\u001a\u0017.AuthorizationConfigDto\u0012M\n\u0019updateAuthorizationConfig\u0012\u0017.AuthorizationConfigDto\u001a\u0017.AuthorizationConfigDtoB<\n\u001ecom.lanvirio.grpc.provisioningB\u0018AuthorizationConfigProtoP\u0001b\u0006proto3"
        };
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                        com.google.protobuf.TimestampProto.getDescriptor(), com.google.protobuf.EmptyProto.getDescriptor(),
                });
        internal_static_AuthorizationConfigRequest_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_AuthorizationConfigRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_AuthorizationConfigRequest_descriptor,
                new String[]{"Uuid", "CustomerId", "AccessToken", "RefreshToken", "AccessTokenExpiredIn",});
        internal_static_AuthorizationConfigDto_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_AuthorizationConfigDto_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_AuthorizationConfigDto_descriptor,
                new String[]{"Id", "CustomerId", "AppUuid", "AppId", "Uuid", "Name", "AuthorizationType", "TokenType", "ClientId", "ClientSecret", "TokenRotationEndpoint", "GrantType", "Username", "Password", "SendClientCredsIn", "Scope", "AccessTokenKey", "AccessTokenExpiresInKey", "AccessTokenValue", "AccessTokenExpiresInValue", "AccessTokenGeneratedTime", "AdminAccessTokenExpiresIn", "CustomHttpMethod", "CustomHeader", "CustomBody", "CustomBodyContentType", "RefreshTokenKey", "RefreshTokenValue", "AuthorizationEndpoint", "RedirectUri", "UpdatedDttm",});
        com.google.protobuf.TimestampProto.getDescriptor();
        com.google.protobuf.EmptyProto.getDescriptor();
    }

}
