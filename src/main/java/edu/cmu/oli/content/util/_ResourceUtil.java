package edu.cmu.oli.content.util;

import edu.cmu.oli.content.interfaces._ResourceLocalHome;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Remote;
import java.security.SecureRandom;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Static helpers for one bean: a cached lookup of its local home and a 32-character hex id
 * generator.
 */
public class _ResourceUtil {

   /**
    * Lookup a home interface.
    */
   private static Object lookupHome(Hashtable h, String jndiName, Class narrowTo)
      throws NamingException
   {
      // Obtain the initial JNDI context using the passed properties;
      // the context is closed again once the lookup is done.
      InitialContext jndiContext = new InitialContext(h);
      try {
         Object ref = jndiContext.lookup(jndiName);

         // Local homes are plain Java references and are returned as looked up. Only remote
         // interfaces go through narrow.
         if (!Remote.class.isAssignableFrom(narrowTo)) {
            // not a remote interface
            return ref;
         }

         // Get a reference from this to the Bean's Home interface
         return PortableRemoteObject.narrow(ref, narrowTo);
      } finally {
         jndiContext.close();
      }
   }


   // cache for your local home object
   private static _ResourceLocalHome cachedLocalHome = null;

   public static _ResourceLocalHome getLocalHome( )
      throws NamingException
   {
      // The first successful lookup is kept for every later call. A NamingException leaves the
      // cache null, so the next call tries again.
      if (cachedLocalHome == null) {
         // Get a reference to the Bean's Local Home
         cachedLocalHome = (_ResourceLocalHome) lookupHome(null, 
            "java:comp/env/ejb/_ResourceLocal", _ResourceLocalHome.class);
      }

      return cachedLocalHome;
   }
   
   // Cached hex form of the server IP and a single shared SecureRandom
   private static String hexServerIP = null;
   /**
    * One generator shared by all calls, so it is seeded only once per class load.
    */
   private static final SecureRandom seeder = new SecureRandom();

   /**
   * generate a unique guid
   * use the current time as the first 8 characters
   *    then the machine IP as the next 8 characters
   *    then the parameterized object's identity hashcode as the next 8 characters
   *    then a random number as the last 8 characters
   * @param o object to be used for hashcode
   * @return a guid string 32 characters long, or null if the local address cannot be resolved
   */
   public static final String generateGUID(Object o) {
      StringBuffer sbuf = new StringBuffer(16);
      String signature = null;
      // The address is resolved on the first successful call and reused. A failure caches nothing,
      // so later calls try again.
      if (hexServerIP == null) {
         InetAddress addr = null;
         try {
            addr = InetAddress.getLocalHost();
         } catch (UnknownHostException uhe) {
            System.err.println("_ResourceUtil: Could not get the local IP address using InetAddress.getLocalHost()!");
            uhe.printStackTrace();
            // The caller gets null rather than an exception and must check for it.
            return null;
         }

         // get the 8 character hex version of the IP address
         hexServerIP = hexFormat(getInt(addr.getAddress()), 8);
      }		
      
      // Identity hash, so two distinct objects created in the same millisecond usually differ
      // here. A null argument hashes to 0, giving "00000000".
      String hashcode = hexFormat(System.identityHashCode(o), 8);
     
      sbuf.append(hexServerIP).append(hashcode);
      int timeLow = (int) System.currentTimeMillis() & 0xFFFFFFFF;
      int node = seeder.nextInt();

      StringBuffer guid = new StringBuffer(32);
      // Order is time, IP, hash, random, each exactly 8 hex digits: 8+8+8+8 = 32 characters.
      signature = hexFormat(timeLow, 8);
      guid.append(signature).append(sbuf.toString()).append(hexFormat(node, 8));
      return guid.toString();
   }
   
   
   /**
   * fast method to convert the first 4 bytes of a byte array to an int
   * @param bytes byte array to extract int from
   * @return integer value 
   */
      private static int getInt( byte[] bytes ) {

      int i = 0;
      int j = 24;
      // Only the first four bytes are read, big-endian: {1,2,3,4} gives 0x01020304. Fewer than
      // four bytes throws ArrayIndexOutOfBoundsException.
      for( int k = 0; j >= 0; k++ ) {
         int l = bytes[k]&0xff;
         i += l<<j;
         j -= 8;
      }
      return i;
   }
   /**
   * Returns a padded hex string representation of the specified int
   * @param i int value to convert
   * @param digits number of digits to pad out to
   * @return padded hex string
   */
   private static String hexFormat(final int i, final int digits) {
       final String s = Integer.toHexString(i);
       // toHexString never pads and treats negatives as unsigned. For example, 255 becomes
       // "000000ff" and -1 becomes "ffffffff".
       return padHex(s, digits) + s;
   }

   /**
   * Returns a string padded with leading zeros
   * @param s String to pad out
   * @param digits number of digits to pad out to
   * @return padded string
   */
   private static String padHex(final String s, final int digits) {
       StringBuffer zeros = new StringBuffer();
       // Returns only the zeros, not the padded string. An input already at or past the width gets
       // "".
       if (s.length() < digits) {
           for (int i = 0; i < digits - s.length(); i++) {
               zeros.append('0');
           }
       }
       return zeros.toString();
   }
}
