/* Stand-in for android.test.AndroidTestCase, which the Android platform hands in at run time
   (library android.test.base) and which Robolectric lacks: adamosunFixIAP extends it. Tests only. */
package android.test;

import junit.framework.TestCase;

/**
 * Empty here, unlike the platform class, which also offers getContext and setContext.
 */
public class AndroidTestCase extends TestCase {
}
