package com.lanvirio.mobileauth.otp.tacacs;

/**
 * <p>
 * The interface Authen listener.
 * </p>
 */
public interface AuthenListener
{
  /**
   * Gets user.
   *
   * @param msg  the msg
   * @param echo the echo
   * @return the user
   */
  public String getUser(String msg, boolean echo);

  /**
   * Gets pass.
   *
   * @param msg  the msg
   * @param echo the echo
   * @return the pass
   */
  public String getPass(String msg, boolean echo);

  /**
   * Gets data.
   *
   * @param msg  the msg
   * @param echo the echo
   * @return the data
   */
  public String getData(String msg, boolean echo);
}
