/*
 * Holds a customer key, a RequestUser and a secret as a mutable bean with no constructor of its
 * own, so every field is null until set. toString prints all three values, the secret included.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;

public class MobileValidationRequest {
	
	  private String customerKey;
      private RequestUser user;
      private String secret;

      public String getCustomerKey() {
            return customerKey;
      }
      public void setCustomerKey(String customerKey) {
            this.customerKey = customerKey;
      }
      public RequestUser getUser() {
            return user;
      }
      public void setUser(RequestUser user) {
            this.user = user;
      }
      public String getSecret() {
            return secret;
      }
      public void setSecret(String secret) {
            this.secret = secret;
      }
      @Override
      public String toString() {
            
            return "MobileValidationRequest [customerKey=" + customerKey + ", user=" + user + ", secret=" + secret
                        + "]";
      }
      
      

}
