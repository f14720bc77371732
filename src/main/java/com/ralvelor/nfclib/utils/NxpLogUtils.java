/*
 * Writes info messages to the Android log and keeps a timestamp, tag and message for each in a
 * static in-memory list. Class loading first sets four char keys and a key table. It then derives
 * the public prefix and tag strings with two private decoders that use those keys, and sets the
 * verbose flag from counter parity. All state is static and shared. The flow counters change in
 * every public call and in currentTimestamp, and some parities end in an exception.
 */
package com.ralvelor.nfclib.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.strings.cipher.BlockCipherState;
import com.strings.cipher.TeaCipherState;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class NxpLogUtils
  implements ILogger
{
  public static final String logPrefix;
  public static final String logTag;
  private static File logFile = null;
  private static ArrayList logBuffer = new ArrayList();
  private static String timestampFormat = null;
  private static String logSeparator = null;
  private static boolean debugEnabled = false;
  /**
   * updateVerboseFlag overwrites this value during class loading.
   */
  private static boolean verboseEnabled = true;
  private static boolean infoEnabled = true;
  private static boolean errorEnabled = true;
  // Counters driving the opaque branches below; some parities deliberately fail.
  private static int flowCounter = 1;
  private static int flowState = 0;

  private static int [] keyTable;
  private static char keyD;
  private static char keyC;
  private static char keyB;
  private static char keyA;

  static
  {

    // The keys must be set before either decoder runs, so initKeys comes first.
    initKeys();

    TextUtils.indexOf("", '0', 0);
    SystemClock.currentThreadTimeMillis();
    logPrefix = decodeInts(new int[0], View.getDefaultSize(0, 0) + 3).intern();
    logTag = decodeChunks("", 2 - ExpandableListView.getPackedPositionChild(0L)).intern();
  
    // Counters start at 1 and 0. This call therefore enables verbose output (1 + 101 = 102, even)
    // and leaves flowState at 90. The check below then sees 117, which is odd, so loading
    // completes.
    updateVerboseFlag();
    int i = flowState + 27;
    flowCounter = i % 128;
    if (i % 2 == 0) {
      throw null;
    }
  }
  
  private static String currentTimestamp()
  {
    // Locale.US keeps the output independent of the device locale. A new formatter per call avoids
    // sharing SimpleDateFormat, which is not thread-safe.
    String str = new SimpleDateFormat(decodeInts(new int[0], 23 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), Locale.US).format(new Date());
    flowCounter = (flowState + 121) % 128;
    
    return str;
  }
  
  public static void logInfo(String tag, String message, Throwable thr)
  {
    int i = flowState + 67;
    flowCounter = i % 128;
    // The throwable goes only to the system log. The buffer gains three entries per call, in the
    // order timestamp, tag, message.
    Log.i(tag, message, thr);
    logBuffer.add(currentTimestamp());
    logBuffer.add(tag);
    logBuffer.add(message);
    if (i % 2 == 0) {
      throw null;
    }
    
    flowState = (flowCounter + 7) % 128;
  }
  
  public static void updateVerboseFlag()
  {
    // The parity of flowCounter + 101 picks the flag: odd disables verbose output and even enables
    // it.
    int counter = flowCounter;
    int i = counter + 101;
    flowState = i % 128;

    if (i % 2 != 0) {
      verboseEnabled = false;
    } else {
      verboseEnabled = true;
    }
    counter += 89;
    flowState = counter % 128;
    if (counter % 2 != 0) {
      int trap = 53 / 0;
    }
  }

  static void initKeys()
  {
    keyC = (char)33561;
    keyD = (char)7860;
    keyB = (char)27392;
    keyA = (char)15733;

    int[] myIntArray = new int[] {  };
    keyTable = myIntArray;
  }


  // Decodes an obfuscated string two chars at a time with a 16-round TEA-style cipher.
  private static String decodeChunks(String paramString, int paramInt)
  {
    // The input length must be even, because each step also reads index + 1. paramInt must not
    // exceed the input length, since the result is cut to that many chars.
    char[] arrayOfChar1 = (char[])(paramString != null ? paramString.toCharArray() : paramString);

    // The lock guards TeaCipherState.index, a static field shared by every caller.
    synchronized (TeaCipherState.lock)
    {
      char[] arrayOfChar2 = new char[arrayOfChar1.length];
      TeaCipherState.index = 0;

      char[] arrayOfChar3 = new char[2];
      while (TeaCipherState.index < arrayOfChar1.length)
      {
        arrayOfChar3[0] = arrayOfChar1[TeaCipherState.index];
        arrayOfChar3[1] = arrayOfChar1[(TeaCipherState.index + 1)];

        // 58224 is 16 × 40503 mod 65536, so the sum falls by 40503 each round and ends at 0 mod
        // 65536. Only its low 16 bits matter, because every result is cast to char.
        int i = 58224;

        for (int j = 0; j < 16; j++)
        {
          arrayOfChar3[1] = (char)(arrayOfChar3[1] - (arrayOfChar3[0] + i ^ (arrayOfChar3[0] << 4) + keyC ^ (arrayOfChar3[0] >>> 5) + keyD));
          arrayOfChar3[0] = (char)(arrayOfChar3[0] - ((arrayOfChar3[1] + i ^ (arrayOfChar3[1] << 4) + keyA) ^ (arrayOfChar3[1] >>> 5) + keyB));
          i -= 40503;
        }
        arrayOfChar2[TeaCipherState.index] = arrayOfChar3[0];
        arrayOfChar2[(TeaCipherState.index + 1)] = arrayOfChar3[1];

        TeaCipherState.index += 2;
      }

      return new String(arrayOfChar2, 0, paramInt);
    }
  }

  // Decodes an obfuscated string from pairs of 32-bit words with a 16-round Feistel cipher.
  private static String decodeInts(int[] paramArrayOfInt, int paramInt)
  {
    // Each pair of ints yields four chars, so the input length must be even and paramInt may be at
    // most twice that length. keyTable is cloned so that reverseKeys reorders only a local copy.
    // It runs before the rounds and again after each block, and entries 16 and 17 are applied
    // after the rounds.
    synchronized (BlockCipherState.lock)
    {
      char[] arrayOfChar1 = new char[4];
      char[] arrayOfChar2 = new char[paramArrayOfInt.length << 1];
      int[] arrayOfInt = (int[])keyTable.clone();
      for (BlockCipherState.index = 0; BlockCipherState.index < paramArrayOfInt.length; BlockCipherState.index += 2)
      {
        arrayOfChar1[0] = (char)(paramArrayOfInt[BlockCipherState.index] >> 16);
        arrayOfChar1[1] = (char)paramArrayOfInt[BlockCipherState.index];
        arrayOfChar1[2] = (char)(paramArrayOfInt[(BlockCipherState.index + 1)] >> 16);
        arrayOfChar1[3] = (char)paramArrayOfInt[(BlockCipherState.index + 1)];
        // Rebuilding from the two 16-bit halves gives back the original int: for example,
        // 0x12345678 splits into 0x1234 and 0x5678.
        BlockCipherState.left = ((arrayOfChar1[0] << '\020') + arrayOfChar1[1]);
        BlockCipherState.right = ((arrayOfChar1[2] << '\020') + arrayOfChar1[3]);
        BlockCipherState.reverseKeys(arrayOfInt);

        for (int i = 0; i < 16; i++)
        {
          BlockCipherState.left ^= arrayOfInt[i];
          BlockCipherState.right ^= BlockCipherState.roundFunction(BlockCipherState.left);

          int j = BlockCipherState.left;
          BlockCipherState.left = BlockCipherState.right;
          BlockCipherState.right = j;
        }

        // This swap undoes the one made at the end of the last round.
        int k = BlockCipherState.left;
        BlockCipherState.left = BlockCipherState.right;
        BlockCipherState.right = k;

        BlockCipherState.right ^= arrayOfInt[16];
        BlockCipherState.left ^= arrayOfInt[17];

        arrayOfChar1[0] = (char)(BlockCipherState.left >>> 16);
        arrayOfChar1[1] = (char)BlockCipherState.left;
        arrayOfChar1[2] = (char)(BlockCipherState.right >>> 16);
        arrayOfChar1[3] = (char)BlockCipherState.right;

        BlockCipherState.reverseKeys(arrayOfInt);

        arrayOfChar2[(BlockCipherState.index << 1)] = arrayOfChar1[0];
        arrayOfChar2[((BlockCipherState.index << 1) + 1)] = arrayOfChar1[1];
        arrayOfChar2[((BlockCipherState.index << 1) + 2)] = arrayOfChar1[2];
        arrayOfChar2[((BlockCipherState.index << 1) + 3)] = arrayOfChar1[3];
      }

      return new String(arrayOfChar2, 0, paramInt);
    }
  }

}
