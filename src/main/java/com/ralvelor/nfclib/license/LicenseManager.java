/*
 * Answers license queries from the library singleton's availability flag. Each of the four checks
 * returns isAvailable() unchanged, so they differ only in which static counter they read and
 * advance. When the counter sum has the failing parity, the call is still made, but a
 * NullPointerException is thrown instead. That parity is even for isLicenseValid and odd for the
 * other three.
 */
package com.ralvelor.nfclib.license;

import com.ralvelor.nfclib.NxpNfcLib;

public final class LicenseManager
{
  private static final String className = LicenseManager.class.getName();
  private static boolean licensed = true;
  private static char[] keyChars;
  // Counters driving the opaque branches below.
  private static int flowCounter = 1;
  private static int flowState;
  
  static
  {
    // Runs before any check and leaves flowState at (1 + 69) % 128 = 70.
    initKeyChars();
    flowState = (flowCounter + 69) % 128;
  }
  
  private LicenseManager() {}
  
  static void initKeyChars()
  {
    char[] myCharArray = new char[] {  };
    keyChars = myCharArray;
  }
  
  public static boolean isNfcLicensed()
  {
    // With flowCounter still 1, the sum is 124, which is even, so the availability result is
    // returned.
    int i = flowCounter + 123;
    flowState = i % 128;
    if (i % 2 != 0) {
      NxpNfcLib.getInstance().isAvailable();
      throw null;
    }
    return NxpNfcLib.getInstance().isAvailable();
  }
  
  public static boolean isLicenseValid()
  {
    int i = flowState + 57;
    flowCounter = i % 128;
    if (i % 2 == 0) {
      NxpNfcLib.getInstance().isAvailable();
      throw null;
    }
    return NxpNfcLib.getInstance().isAvailable();
  }
  
  public static boolean isLicenseActive()
  {
    flowCounter = (flowState + 123) % 128;
    boolean available = NxpNfcLib.getInstance().isAvailable();
    int i = flowCounter + 49;
    flowState = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return available;
  }
  
  public static boolean isLicenseGranted()
  {
    int i = flowCounter + 55;
    flowState = i % 128;
    if (i % 2 != 0) {
      NxpNfcLib.getInstance().isAvailable();
      throw null;
    }
    return NxpNfcLib.getInstance().isAvailable();
  }
}
