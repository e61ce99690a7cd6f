/*
 * Mutable carrier for a customer id, username, email, phone, first name, password, a send-mail
 * flag and a plain-text and encrypted key. Its four argument constructors fill different subsets
 * of these fields. Two of them read email, first name and phone from an EndUser instead of taking
 * them directly. Fields a constructor does not set stay null, except sendMail.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

public class IdpUserActivation 
{
	private Long customerId;
    private String username;
    private String email;
    /**
     * Stays FALSE only with the no-argument constructor and the one taking a password; the other
     * constructors assign the passed Boolean, which may be null.
     */
    private Boolean sendMail = Boolean.FALSE;
    private String phone;
	private String plainTextKey ;
	private String fname;
	private String password;
	private String encryptedKey;
	
    public String getPlainTextKey() {
		return plainTextKey;
	}

	public void setPlainTextKey(String plainTextKey) {
		this.plainTextKey = plainTextKey;
	}

	public IdpUserActivation(Long customerId, String username, String email, Boolean sendMail) 
	{
        this.customerId = customerId;
        this.username = username;
        this.email = email;
        this.sendMail = sendMail;
    }
    
    /**
     * The only constructor that sets password; phone and both keys stay null and sendMail stays
     * FALSE.
     */
    public IdpUserActivation(Long customerId, String fname ,String username, String email, String password)
    {
        this.customerId = customerId;
        this.fname=fname;
        this.username = username;
        this.email = email;
        this.password = password;
    }
    
    /**
     * endUser must not be null, since its primary email, first name and primary phone are read at
     * once.
     */
    public IdpUserActivation(Long customerId, String username, Boolean sendMail,  EndUser endUser)
    {
        this.customerId = customerId;
        this.username = username;
        this.email = endUser.getPrimaryEmail();
        this.sendMail = sendMail;
        this.fname=endUser.getFname();
        this.phone=endUser.getPrimaryPhone();
        
    }
    /**
     * Like the EndUser constructor above, plus both keys stored as given; nothing checks that the
     * encrypted key matches the plain-text one.
     */
    public IdpUserActivation(Long customerId, String username, Boolean sendMail, String plainTextKey, String encryptedKey, EndUser endUser)
    {
        this.customerId = customerId;
        this.username = username;
        this.email = endUser.getPrimaryEmail();
        this.sendMail = sendMail;
        this.fname=endUser.getFname();
        this.phone=endUser.getPrimaryPhone();
        this.plainTextKey = plainTextKey;
        this.encryptedKey = encryptedKey;
        
    }

	public IdpUserActivation()
    {
    }

    public Long getCustomerId()
    {
        return customerId;
    }

    public void setCustomerId(Long customerId)
    {
        this.customerId = customerId;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public Boolean getSendMail()
    {
        return sendMail;
    }

    public void setSendMail(Boolean sendMail)
    {
        this.sendMail = sendMail;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    
    

    public String getEncryptedKey()
	{
		return encryptedKey;
	}

	public void setEncryptedKey(String encryptedKey) 
	{
		this.encryptedKey = encryptedKey;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * customerId and email are left out of the output; every other field is listed.
	 */
	@Override
    public String toString()
    {
        return "IdpUserActivation [username=" + username + ", sendMail=" + sendMail + ", phone=" + phone + ", plainTextKey=" + plainTextKey + ", fname=" + fname + ", password=" + password + ", encryptedKey="
				+ encryptedKey + "]";
    }
	
	
    
    
}
