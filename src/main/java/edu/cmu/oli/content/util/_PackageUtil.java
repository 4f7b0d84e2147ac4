package edu.cmu.oli.content.util;

import edu.cmu.oli.content.interfaces._PackageLocalHome;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Remote;
import java.security.SecureRandom;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class _PackageUtil {

	public _PackageUtil() { 
	}


	/**
	 * Looks up a name in JNDI. A null environment table uses the default InitialContext settings.
	 * The context is always closed, even if the lookup throws.
	 */
	private static Object lookupHome(
			Hashtable h, String name, Class clazz)
	throws NamingException {
		InitialContext ic = new InitialContext(h);
		try {
			Object objref = ic.lookup( name);
			// Only remote (RMI) home types go through PortableRemoteObject.narrow. Local homes are
			// returned as the lookup gave them.
			if (Remote.class.isAssignableFrom(clazz))
				return PortableRemoteObject.narrow(
						objref, clazz);
			else
				return objref;
		}
		finally {
			ic.close();
		}
	}

	private static _PackageLocalHome cachedLocalHome = null;

	/**
	 *  Method to look up (and cache) the LocalHome interface.
	 *
	 * @return    The _PackageLocalHome reference. 
	 * @exception  NamingException  An exception from the name resolution service.
	 */
	public static _PackageLocalHome getLocalHome() 
		throws NamingException {
			
			{ 
				// The home is looked up on the first call only and then reused. If the lookup
				// throws, the field stays null and the next call tries again.
				if (cachedLocalHome == null) {
					cachedLocalHome =
						(_PackageLocalHome)
							lookupHome(null,
									"java:comp/env/ejb/_PackageLocal",
									_PackageLocalHome.class);
				}
				return cachedLocalHome;
			}
			
		}
			
				/**
				 * Method to generate a 32 character guid with the format
				 *   xxxxxxxxyyyyyyyyyyyyyyyyzzzzzzzz
				 *   where :
				 *     xxxxxxxx = hexadecimal representation of the current time in milliseconds (low 32 bits).
				 *     yyyyyyyyyyyyyyyy = hexadecimal representation of the IP and identity hash code.
				 *     zzzzzzzz = random number.
				 *
				 * @param  obj  object calling this method.
				 * @return     The 32 character guid as a string.
				 */ 
				 
				// cache the server ip value
				private static String hexServerIP = null;

				// static random generator needed for generating guids
				private static final SecureRandom seeder = new SecureRandom();
				/**
				 * Returns null if the local host address cannot be resolved. The result is 8 time
				 * digits, 8 IP digits, 8 hash digits and 8 random digits.
				 */
				public static final String generateGUID(Object obj) {
					StringBuffer tmpBuff = new StringBuffer(16);
					if (hexServerIP == null) {
						InetAddress addr = null;
						try {
							addr = InetAddress.getLocalHost();
						}
						catch (UnknownHostException uhe) {
							System.err.println(
									"_PackageUtil: Could not get the local IP address using InetAddress.getLocalHost()!");
							uhe.printStackTrace();
							// Nothing is cached on this path, so a later call resolves the host
							// again.
							return null;
						}
						byte[] serverIPAddress = addr.getAddress();

						// get hexadecimal representation
						hexServerIP = hexFormat(getInt(serverIPAddress), 8);
					}

					// Identity hashes of distinct live objects may still collide, so the random
					// part is what separates calls that pass the same object in the same
					// millisecond.
					String hashcode = hexFormat(System.identityHashCode(obj), 8);

					// this server's ip address
					tmpBuff.append(hexServerIP);

					// add in the hashcode
					tmpBuff.append(hashcode);

					// compute the time
					int time = (int) System.currentTimeMillis();
					time = time & 0xFFFFFFFF;

					// generate a random number
					int rand = seeder.nextInt();

					// create the guid
					StringBuffer guid = new StringBuffer(32);
					// The time field is written first, ahead of the IP and hash fields in tmpBuff,
					// so the output order differs from the order the parts were built.
					guid.append(hexFormat(time, 8));
					guid.append(tmpBuff.toString());
					guid.append(hexFormat(rand, 8));

					return guid.toString();
				}
			
				//
				// the following are private methods that are called only from this class
				//

				// convert 4 bytes into 32bit int
				private static int getInt(byte[] buf) {
					int intValue = 0;
					int i = 24;
					int j = 0;
					while (i >= 0) {
						// Uses only the first four bytes in big-endian order, so {10,0,0,1} gives
						// 0x0A000001. An address shorter than four bytes throws
						// ArrayIndexOutOfBoundsException.
						int NextInt = buf[j] & 0xFF;
						intValue = intValue + (NextInt << i);
						i -= 8;
						j++;
					}
					return intValue;
				}

				// convert a 32bit integer to an 8 character hex string
				private static String hexFormat(int number, int places) {
					String hexArg = null;
					// Negative ints give all eight digits, because toHexString treats the value as
					// unsigned. For example, -1 gives "ffffffff".
					String hexStr = Integer.toHexString(number);
					hexArg = padHex(hexStr, places) + hexStr;
					return hexArg;
				}

				// build the leading 0s needed to pad hexStr to the given width
				private static String padHex(String hexStr, int places) {
					String hex_val = null;
					StringBuffer zeros = new StringBuffer();
					
					// Returns only the zeros, not the padded string. For example, "ff" with a
					// width of 8 gives six zeros, and the caller prepends them to make "000000ff".
					if (hexStr.length() < places) {
						for (int i = 0; i < places - hexStr.length(); i++) {
									zeros.append('0'); 
									}
					}
					hex_val = zeros.toString();
					return hex_val;
				}
			


}
