/*
 * Builds a file-counter read command for a card and interprets its reply. The constructor keeps
 * the file number and two access nibbles from the file settings. The command-mode, response-mode
 * and authentication methods choose plain, unauthenticated exchange when either nibble equals 14,
 * and the file's own mode otherwise. handleResponse stores up to five reply bytes, and
 * returnResponse hands them back. Every method also advances two static counters that all
 * instances share, and some counter parities end in an exception.
 */
package com.ralvelor.nfclib.desfire;

import android.view.ViewConfiguration;

import com.strings.cipher.XorCipherState;
import com.ralvelor.nfclib.CustomModules;

import java.util.Arrays;

class NTAG424DNATTGetFileCounters extends AbstractMIFAREPrimeCommand
{
  // Counters driving the opaque branches below; some parities deliberately fail.
  private static int branchState;
  private static int branchCounter = 1;
  // Key used by decodeString.
  private static long stringKey = 7560672858752434239L;
  private final int fileNumber;
  private final MFPCard.CommunicationMode mCommunicationMode;
  private final byte sdmReadAccess;
  private final byte sdmCtrAccess;
  private byte[] getFileCounterResponse;
  
  // Decodes an obfuscated string by XOR-ing each char with a key-derived value.
  private static String decodeString(String encoded, int seed)
  {
    // The lock is held because index and offset are static fields shared through XorCipherState.
    // The first four prepared chars act as a repeating key: positions 0 to 3 are never rewritten,
    // and they are left out of the returned string.
    char[] chars = (char[])(encoded != null ? encoded.toCharArray() : encoded);
    synchronized (XorCipherState.lock)
    {
      char[] decoded = XorCipherState.prepare(stringKey, chars, seed);
      for (XorCipherState.index = 4; XorCipherState.index < decoded.length; XorCipherState.index++)
      {
        XorCipherState.offset = XorCipherState.index - 4;
        int pos = XorCipherState.index;
        // The char cast keeps only the low 16 bits of the multiplied key.
        decoded[pos] = (char)(int)(decoded[pos] ^ decoded[pos % 4] ^ XorCipherState.offset * stringKey);
      }
      return new String(decoded, 4, decoded.length - 4);
    }
  }
  
  /**
   * settings must yield at least two SDM access bytes. Masking after the shift removes sign
   * extension: byte 0xE2 gives (-30 >> 4) & 0xF = 14 for read access.
   */
  NTAG424DNATTGetFileCounters(int param, NTAG424DNATTFileSettings settings)
  {
    this.fileNumber = param;
    MFPCard.CommunicationMode mode = settings.getCommunicationMode();
    this.mCommunicationMode = mode;
    byte[] settingBytes = settings.getSdmAccessRights();
    this.sdmReadAccess = ((byte)(settingBytes[1] >> 4 & 0xF));
    this.sdmCtrAccess = ((byte)(settingBytes[0] & 0xF));
  }
  
  @Override
  public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat paramAPDUFormat)
  {
    // -112 and -10 are the bytes 0x90 and 0xF6. The one-byte file number becomes the header data.
    MIFAREPrimeAPDU nftAPDU = new MIFAREPrimeAPDU((byte)-112, (byte)-10, (byte)0, (byte)0);
    byte[] params = { (byte)this.fileNumber };
    nftAPDU.setCommandHeader(params);
    int i = branchCounter + 77;
    branchState = i % 128;
    if (i % 2 != 0) {
      int trap = 84 / 0;
    }
    
    return nftAPDU;
  }
  
  @Override
  public MFPCard.CommunicationMode getCommandCommunicationMode(boolean paramBoolean)
  {
    MFPCard.CommunicationMode mode;
    byte Ar = 14;
    int i = branchCounter;
    branchState = (i + 35) % 128;
    // Plain mode is forced when either nibble is 14. The file's configured mode applies only when
    // both differ.
    if ((this.sdmReadAccess != Ar) && (this.sdmCtrAccess != Ar)) {
      mode = this.mCommunicationMode;
      i += 81;
      branchState = i % 128;
    } else {
      mode = MFPCard.CommunicationMode.Plain;
    }
    return mode;
  }
  
  @Override
  public MFPCard.CommunicationMode getResponseCommunicationMode(boolean paramBoolean)
  {
    MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
    byte Ar;
    int i = branchState;
    branchCounter = (i + 101) % 128;
    
    // These nested checks give the same result as the command side: the file's mode only when
    // neither nibble is 14.
    if (this.sdmReadAccess != (Ar = 14)) {
      int i1 = (i + 7) % 128;
      branchCounter = i1;
      if (this.sdmCtrAccess != Ar) {
        mode = this.mCommunicationMode;
        i1 += 21;
        branchState = i1 % 128;
        if (i1 % 2 != 0) {
          int trap = 2 / 0;
        }
      }
    }
    return mode;
    
  }
  
  @Override
  public void handleResponse(ResponseAPDU paramResponseAPDU)
  {
    Error.checkForISO7816Error(paramResponseAPDU.getResponseCode());

    byte[] arrayOfByte = paramResponseAPDU.getResponseData();

    System.out.println(decodeString("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1).intern() + CustomModules.getUtility().bytesToString(arrayOfByte));
    if (arrayOfByte != null) {
      int i = branchState + 113;
      branchCounter = i % 128;
      // An even sum accepts three or more bytes and an odd sum five or more. copyOfRange pads a
      // three- or four-byte reply with zeros to five, and it cuts a longer reply to its first five
      // bytes.
      if (i % 2 == 0 ? arrayOfByte.length >= 3 : arrayOfByte.length >= 5) {
        this.getFileCounterResponse = Arrays.copyOfRange(arrayOfByte, 0, 5);
        branchCounter = (branchState + 17) % 128;
      }
    }
    // Runs whether or not a counter was stored, so a null or short reply still ends the command
    // with the field unchanged.
    setExecutionOver(true);
  }
  
  @Override
  public boolean isAuthenticationRequired()
  {
    byte Ar2 = 14;
    int i = (branchState + 71) % 128;
    branchCounter = i;
    // Authentication is needed exactly when both nibbles differ from 14, which matches the
    // non-plain modes above.
    if ((this.sdmReadAccess != Ar2) && (this.sdmCtrAccess != Ar2)) {
      return true;
    }
    i += 43;
    branchState = i % 128;
    if (i % 2 != 0) {
      int trap = 25 / 0;
    }
    return false;
  }
  
  @Override
  public Object returnResponse()
  {
    // Null until handleResponse has stored a reply.
    byte[] response = this.getFileCounterResponse;
    int i = branchState + 3;
    branchCounter = i % 128;
    if (i % 2 == 0) {
      throw null;
    }
    return response;
  }
}
