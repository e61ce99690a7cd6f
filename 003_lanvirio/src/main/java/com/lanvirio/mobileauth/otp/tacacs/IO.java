package com.lanvirio.mobileauth.otp.tacacs;

import java.io.IOException;

/**
 * <p>
 * The interface Io.
 * </p>
 */
public interface IO
{
  /**
   * Writes a packet.
   *
   * @param p the packet
   * @throws IOException the io exception
   */
  public void write(Packet p) throws IOException;

  /**
   * Read fully.
   *
   * @param buf the buf
   * @throws IOException the io exception
   */
  public void readFully(byte[] buf) throws IOException;
}
