// Copy of TinyRadius 1.1.3 (org.tinyradius:tinyradius, LGPL), kept in stubs because the application calls an
// extended TinyRadius that no registry serves: the whole library lives here, the extensions beside it. Unchanged.
/**
 * $Id: RadiusException.java,v 1.2 2005/10/15 11:35:30 wuttke Exp $
 * Created on 10.04.2005
 * @author Matthias Wuttke
 * @version $Revision: 1.2 $
 */
package org.tinyradius.util;

/**
 * An exception which occurs on Radius protocol errors like
 * invalid packets or malformed attributes.
 */
public class RadiusException extends Exception {

	/**
	 * Constructs a RadiusException with a message.
	 * @param message error message
	 */
	public RadiusException(String message) {
		super(message);
	}

	private static final long serialVersionUID = 2201204523946051388L;

}
