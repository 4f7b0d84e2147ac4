package edu.cmu.oli.content.util;

import edu.cmu.oli.content.interfaces._LabelsLocalHome;

import java.net.InetAddress;
import java.rmi.Remote;
import java.security.SecureRandom;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * _LabelsUtil
 */
public class _LabelsUtil {

    /**
     * Cache logical local home to avoid repeated lookups
     */
    private static _LabelsLocalHome cachedLocalHome = null;

    /**
     * Looks up the requested home interface.
     * @param environment the environment to use for the lookup.
     * @param jndiName Fully qualified (prefix + application scoped portion of) JNDI name.
     * @param homeInterface Class object for the home interface. Must not be null.
     * @returns the home interface.
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class homeInterface)
        throws NamingException {
        // A null environment makes the context use the default JNDI properties. The finally block
        // closes the context even when the lookup or the narrow throws.
        InitialContext ic = new InitialContext(environment);
        try {
            Object ref = ic.lookup(jndiName);
            // only narrow if necessary
            if (Remote.class.isAssignableFrom(homeInterface)) {
                // Narrowing is applied only when the home interface extends java.rmi.Remote. Local
                // homes are returned exactly as looked up, and the caller's cast decides the type.
                return PortableRemoteObject.narrow(ref, homeInterface);
            }
            else {
                return ref;
            }
        } finally {
            ic.close();
        }
    }

    /**
     * Get the home interface for the business tier, using the default environment properties.
     */
    public static _LabelsLocalHome getLocalHome()
        throws NamingException {
        // The home is looked up once and kept for the life of the class. A failed lookup throws
        // and leaves the cache null, so the next call tries again.
        if (cachedLocalHome == null) {
            // The name is resolved in the calling component's java:comp/env namespace, so the
            // component must declare a matching EJB reference.
            cachedLocalHome = (_LabelsLocalHome) lookupHome(null, "java:comp/env/ejb/_LabelsLocal",
                                                            _LabelsLocalHome.class);
        }
        return cachedLocalHome;
    }


	/**
	 * The cached serverIP in hexadecimal format.
	 */
	private static String hexServerIP = null;

	/**
	 * An instance of SecureRandom for the random part of the GUID.
	 */
	private static final SecureRandom seeder = new SecureRandom();

	/**
	 * Generates a 16 byte GUID and returns it as a 32 byte String.
	 * <p>
	 * The guid is composed of the following component parts:
	 * <table>
	 * 	<tr><td>byte 0-7</td><td>hexadecimal representation of the current time in milliseconds (as an int)</td></tr>
	 * 	<tr><td>byte 8-15</td><td>hexadecimal representation of the IP of the current server</td></tr>
	 * 	<tr><td>byte 16-23</td><td>hexadecimal representation of System.identityHashCode(obj)</td></tr>
	 * 	<tr><td>byte 24-31</td><td>hexadecimal representation of a randomly generated number</td></tr>
	 * </table>
	 * @return String, or null if the local IP address could not be determined
	 */
	public static final String generateGUID( Object obj ) {
		int timeVal, seederVal;
		// Holds the server IP part followed by the hash part, 16 hex characters in all.
		StringBuffer data = new StringBuffer(16);
		//get the hexServerIP or generate it
		if (hexServerIP == null) {
			InetAddress inetAddress = null;
			try {
				// The server part is computed once per class and then cached. While the host
				// cannot be resolved, every call returns null.
				inetAddress = InetAddress.getLocalHost();
			} catch (java.net.UnknownHostException e) {
				System.err.println("_LabelsUtil: Could not get the local IP address using InetAddress.getLocalHost()!");
				e.printStackTrace();
				return null;
			}
			byte serverIP[] = inetAddress.getAddress();
			hexServerIP = hexFormat(getInt(serverIP), 8); // hex format of the
															// 32 bit IP
		}

		// identityHashCode is 0 for a null obj, which gives 00000000.
		String hashString = hexFormat(System.identityHashCode(obj), 8);
		//this is the hashcode
		data.append(hexServerIP);
		data.append(hashString);
		//calculate the timeVal and seederVal
		timeVal = (int) System.currentTimeMillis() & 0xFFFFFFFF;
		seederVal = seeder.nextInt();
		// The parts go in the order time, IP, hash, random. Each part is 8 hex digits, so the
		// result is 32 characters.
		StringBuffer result = new StringBuffer(32);
		result.append(hexFormat(timeVal, 8));
		result.append(data.toString());
		result.append(hexFormat(seederVal, 8));
		return result.toString();
	}

	/**
	 * This method takes an array of four (4) bytes and creates an int out of
	 * them. The array starts from bytes[0] and over.
	 * 
	 * @param byte[]
	 *            bytes - The array of bytes to create the int from.
	 * @return int - The 'int' created from the byte array.
	 */
	private static int getInt(byte[] bytes) {
		int result = 0;
		for (int i = 24, j = 0; i >= 0; i -= 8, j++) {
			// Masking with 0xFF stops sign extension; without it a byte such as 0xC0 would set
			// every high bit. The shifts of 24, 16, 8 and 0 make bytes[0] the most significant
			// byte.
			result += (bytes[j] & 0xFF) << i;
		}
		return result;
	}

	/**
	 * This method takes an int and returns a string, which is the hex
	 * formatting of that integer.
	 * 
	 * @param int - The integer used for the conversion of formatting.
	 * @param int - The minimum length of the resulting string.
	 */
	private static String hexFormat(int value, int length) {
		String hex = Integer.toHexString(value);
		// Integer.toHexString gives lowercase digits with no leading zeros and treats negatives as
		// unsigned. For example, -1 gives ffffffff and 255 with length 8 gives 000000ff. An int
		// never needs more than 8 digits, so the result is always exactly 8 characters.
		return padHex(hex, length) + hex;
	}

	/**
	 * This method returns the leading zeros needed to pad the given string to
	 * the length entered. It returns an empty string if the given string is
	 * already at least that long.
	 * 
	 * @param String
	 *            hex - The string (presumably the hex format) to pad.
	 * @param int
	 *            length - The int determining the length of the string.
	 * @return String - the padding zeros.
	 */
	private static String padHex(String hex, int length) {
		StringBuffer buff = new StringBuffer();
		// Longer strings are not truncated; this method only adds zeros.
		if (hex.length() < length) {
			for (int i = 0; i < (length - hex.length()); i++)
				buff.append('0');
		}
		return buff.toString();
	}

}
