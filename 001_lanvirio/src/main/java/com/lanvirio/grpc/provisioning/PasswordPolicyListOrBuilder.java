/*
 * Read accessors for the repeated policy entries, implemented by both PasswordPolicyList and its
 * Builder so callers can read either one the same way.
 */
package com.lanvirio.grpc.provisioning;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface PasswordPolicyListOrBuilder extends MessageOrBuilder {
   List<PasswordPolicyDto> getPasswordPoliciesList();

   PasswordPolicyDto getPasswordPolicies(int index);

   int getPasswordPoliciesCount();

   List<? extends PasswordPolicyDtoOrBuilder> getPasswordPoliciesOrBuilderList();

   PasswordPolicyDtoOrBuilder getPasswordPoliciesOrBuilder(int index);
}
