/*
 * Byte-array helpers for NFC frames: CRC-32 and CRC-16 checksums and their trailing-byte checks,
 * hex parsing and formatting, concatenation, insertion, prepending and appending, a one-bit left
 * shift, a byte rotation, and little-endian integer conversion. Nearly every method updates the
 * two shared static counters, so a call's branch can depend on calls made earlier on any instance.
 * The checkers g and m run f and a over all bytes except the trailing checksum. Concatenation in
 * d, h and k is built on v. Hex output goes through w and x, whose format strings come from
 * decryptString. decodeString and decryptString keep their loop state in fields of CipherState and
 * XorState, guarded by those classes' locks.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.b.d.CipherState;
import com.b.d.XorState;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.util.Arrays;

public class Utilities implements IUtility {

  // Counters updated on every call; their parity selects the branches taken below.
  private static int lastState;
  private static int currentState = 1;
  public final int a;
  public final int b;

  public Utilities() {
    a = 2;
    b = 4;
  }

  /**
   * Together with useReverseKey, chooses decodeString's source: the bytes of the fallback while
   * this is true, otherwise primary's chars if useReverseKey is true, else the codes array.
   */
  private static boolean useDirectKey = true;
  private static char[] cipherTable = {};
  private static int cipherOffset = 166;
  private static boolean useReverseKey = true;

  // Decodes an obfuscated string through the substitution table, reading the source from the end.
  private static String decodeString(int i, String primary, int[] codes, String fallback) {
    try {
      byte[] keyBytes = fallback != null ? fallback.getBytes("") : null;
      char[] ciphertext = primary != null ? primary.toCharArray() : null;

      // The loop index and length live in shared CipherState fields, so the lock keeps concurrent
      // decodes from overwriting each other's position.
      synchronized (CipherState.lock) {
        char[] table = cipherTable;
        int keyOffset = cipherOffset;

        if (useDirectKey) {
          char[] decoded = new char[CipherState.length = keyBytes.length];
          CipherState.index = 0;
          while (CipherState.index < CipherState.length) {
            // The source is read back to front, so output char k comes from source element
            // length-1-k, offset by i, looked up in the table and reduced by keyOffset.
            decoded[CipherState.index] = (char) (table[keyBytes[CipherState.length - 1 - CipherState.index] + i] - keyOffset);
            CipherState.index++;
          }
          return new String(decoded);
        }
        if (useReverseKey) {
          char[] decoded = new char[CipherState.length = ciphertext.length];
          CipherState.index = 0;
          while (CipherState.index < CipherState.length) {
            decoded[CipherState.index] = (char) (table[ciphertext[CipherState.length - 1 - CipherState.index] - i] - keyOffset);
            CipherState.index++;
          }
          return new String(decoded);
        }
        char[] decoded = new char[CipherState.length = codes.length];
        CipherState.index = 0;
        while (CipherState.index < CipherState.length) {
          decoded[CipherState.index] = (char) (table[codes[CipherState.length - 1 - CipherState.index] - i] - keyOffset);
          CipherState.index++;
        }
        return new String(decoded);
      }
    } catch (Throwable thrown) {
      // Any failure, including a checked exception from getBytes, propagates unchanged through
      // rethrow.
      throw rethrow(thrown);
    }
  }

  private static long xorKey = -8263226689880107976L;

  // XOR-decodes an obfuscated string, mixing in the position times the given key.
  private static String decryptString(String primary, int key) {
    // The output has the same length as primary; a null primary gives a null array here.
    char[] keyA = primary != null ? primary.toCharArray() : null;
    synchronized (XorState.lock) {
      XorState.key = key;
      char[] out = new char[keyA.length];

      XorState.index = 0;
      while (XorState.index < keyA.length) {
        // The xor runs in long arithmetic because xorKey is a long; the char cast keeps only the
        // low 16 bits. Character k is primary[k] ^ (key*k) ^ xorKey.
        out[XorState.index] = (char) (int) (keyA[XorState.index] ^ XorState.key * XorState.index ^ xorKey);
        XorState.index++;
      }
      return new String(out);
    }
  }

  // CRC-32 (reflected, polynomial 0xEDB88320, initial value -1) without the final inversion.
  @Override
  public int a(byte[] data) {
    int state = lastState + 19;
    currentState = state % 128;
    // With no final inversion, an empty array returns the initial -1, that is 0xFFFFFFFF.
    int crc = -1;
    int len = data.length;
    int off;
    if (state % 2 == 0) {
      off = 1;
    } else {
      off = 0;
    }

    for (int i = off; i < len; i++) {
      int value = (data[i] ^ crc) & 0xFF;
      for (int j = 0; j < 8; j++) {
        if ((value & 1) == 1) {
          int branch = lastState + 51;
          currentState = branch % 128;
          if (branch % 2 == 0) {
            value = value / 0 | 0xEDB88320;
          } else {
            // A set low bit shifts out and folds the polynomial in; a clear bit only shifts (the
            // else below). Eight rounds process one byte.
            value = (value >>> 1) ^ 0xEDB88320;
          }
        } else {
          value >>>= 1;
          lastState = (currentState + 41) % 128;
        }
      }
      // The byte's eight-round result replaces the low byte shifted out of the running value.
      crc = (crc >>> 8) ^ value;
    }
    return crc;
  }

  @Override
  public byte[] b(String s) {
    int state = currentState + 13;
    lastState = state % 128;
    byte[] data;
    int pos;
    if (state % 2 != 0) {
      data = new byte[s.length() * 2];
      pos = 1;
    } else {
      data = new byte[s.length() / 2];
      pos = 0;
    }
    lastState = (currentState + 87) % 128;
    for (int i = pos; i < data.length; i++) {
      data[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
    }
    return data;
  }

  @Override
  public byte[] c(byte[] data1, byte[] data2) {
    lastState = (currentState + 117) % 128;
    byte[] data = Arrays.copyOf(data1, data1.length + data2.length);
    System.arraycopy(data2, 0, data, data1.length, data2.length);
    int state = lastState + 79;
    currentState = state % 128;
    if (state % 2 == 0) {
      // always throws ArithmeticException
      int fault = 71 / 0;
    }
    return data;
  }

  @Override
  public byte[] d(byte[]... data) {
    int i = 0;
    byte[] ans = new byte[0];
    int length = data.length;
    currentState = (lastState + 117) % 128;
    while (i < length) {
      int state = lastState + 41;
      currentState = state % 128;
      if (state % 2 == 0) {
        ans = v(ans, data[i]);
        i += 108;
        continue;
      }
      ans = v(ans, data[i]);
      i++;
    }
    return ans;
  }

  @Override
  public byte[] e(byte[] data1, byte[] data2) {
    int size;
    if (data1.length < data2.length) {
      int state = currentState + 49;
      lastState = state % 128;
      if (state % 2 != 0) {
        throw null;
      }
      size = data2.length;
    } else {
      size = data1.length;
    }

    byte[] data = new byte[size];
    int i = 0;
    while (i < size) {
      int state = currentState + 83;
      lastState = state % 128;
      if (state % 2 != 0) {
        data[i] = (byte) (data1[i] & data2[i]);
        i += 104;
        continue;
      }
      // The shorter array counts as zero past its end.
      data[i] = (byte) ((i < data1.length ? data1[i] : 0) ^ (i < data2.length ? data2[i] : 0));
      i++;
    }
    lastState = (currentState + 37) % 128;

    return data;
  }

  // CRC-16 with initial value 0x6363, result in the low 16 bits.
  @Override
  public int f(byte[] data) {
    // An empty array returns this seed unchanged, 0x6363.
    int seed = 0x6363;

    for (int i = 0; i < data.length; i++) {
      currentState = (lastState + 19) % 128;
      int value = ((data[i] & 0xff) ^ seed) & 0xff;
      int mixed = (value ^ (value << 4)) & 0xff;
      // Table-free reflected CRC-CCITT byte update; every term stays within 16 bits, so seed never
      // exceeds 0xFFFF.
      seed = (seed >> 8) ^ (mixed << 8) ^ (mixed << 3) ^ (mixed >> 4);
    }

    int result = 0xffff & seed;
    int state = lastState + 97;
    currentState = state % 128;
    if (state % 2 == 0) {
      throw null;
    }

    return result;
  }

  // Checks the trailing two CRC-16 bytes (low byte first).
  @Override
  public boolean g(byte[] data) {
    if (data != null) {
      int state = lastState + 81;
      currentState = state % 128;
      if (state % 2 == 0 ? data.length >= 5 : data.length >= 3) {
        // The CRC covers every byte except the last two, so the shortest accepted frame is one
        // payload byte plus the checksum. For a CRC of 0x1234 the frame must end in 0x34, 0x12.
        int firstCrc = f(Arrays.copyOfRange(data, 0, data.length - 2));
        if (((byte) firstCrc) == data[data.length - 2]) {
          lastState = (currentState + 83) % 128;
          if (((byte) (firstCrc >> 0x08)) == data[data.length - 1]) {
            return true;
          }
        }
        return false;
      }
    }
    currentState = (lastState + 67) % 128;
    return false;
  }

  @Override
  public byte[] h(byte[] original, int pos, byte[] fragment) {
    int state = (currentState + 21) % 128;
    lastState = state;
    if (original != null && original.length != 0 && fragment != null) {
      int branch = state + 109;
      currentState = branch % 128;
      if (branch % 2 == 0) {
        int length = fragment.length;
        // always throws ArithmeticException
        int fault = 38 / 0;
        if (length == 0) {
          return new byte[0];
        }
      } else if (fragment.length == 0) {
        return new byte[0];
      }
      state += 37;
      int next = state % 128;
      currentState = next;
      if (pos >= 0) {
        next += 113;
        lastState = next % 128;
        if (next % 2 != 0) {
          throw null;
        }
        if (pos <= original.length) {
          // pos equal to original.length leaves part2 empty, so the fragment is appended.
          byte[] part1 = Arrays.copyOfRange(original, 0, pos);
          byte[] part2 = Arrays.copyOfRange(original, pos, original.length);
          byte[] result = v(v(part1, fragment), part2);
          currentState = (lastState + 105) % 128;
          return result;
        }
      }
    }
    return new byte[0];
  }

  // Little-endian bytes to int.
  @Override
  public int i(byte[] data) {
    int state = currentState + 27;
    lastState = state % 128;
    int j;
    if (state % 2 != 0) {
      j = 1;
    } else {
      j = 0;
    }
    int len = data.length;

    for (int i = 0; i < len; i++) {
      currentState = (lastState + 43) % 128;
      // The shift runs in long, so a fifth or later byte lands at bit 32 or above and is dropped
      // when the sum is narrowed to int. {0x34, 0x12} gives 0x1234.
      j += (data[i] & 0xFFL) << (8 * i);
    }
    return j;
  }

  // Returns the bytes in reverse order.
  @Override
  public byte[] j(byte[] data) {
    currentState = (lastState + 119) % 128;
    int i = 0;
    int length = data.length;
    byte[] data2 = new byte[length];
    // Each pass swaps one pair from the two ends; for an odd length the middle element meets its
    // own mirror and is copied onto itself.
    while (i < (length + 1) / 2) {
      int state = currentState + 5;
      lastState = state % 128;
      if (state % 2 != 0) {
        data2[i] = data[(length >>> 1) - i];
        data2[length % 1 << i] = data[i];
        i += 112;
        continue;
      }
      int mirror = length - 1 - i;
      data2[i] = data[mirror];
      data2[mirror] = data[i];
      i++;
    }
    currentState = (lastState + 27) % 128;
    return data2;
  }

  @Override
  public byte[] k(byte b, byte[]... data) {
    byte[] ans = new byte[1];
    ans[0] = b;
    int len = data.length;

    for (int i = 0; i < len; i++) {
      currentState = (lastState + 31) % 128;
      ans = v(ans, data[i]);
      lastState = (currentState + 97) % 128;
    }

    return ans;
  }

  @Override
  public String l(byte[] data) {
    currentState = (lastState + 11) % 128;
    // Formats the bytes through x with a prefix produced by decryptString and an empty postfix.
    String result = x(data, decryptString("", (byte) KeyEvent.getModifierMetaStateMask() + 57774).intern(), "");
    currentState = (lastState + 21) % 128;
    return result;
  }

  // Checks the trailing four CRC-32 bytes (low byte first).
  @Override
  public boolean m(byte[] data) {
    lastState = (currentState + 25) % 128;
    // Five bytes is the minimum: one payload byte plus the four checksum bytes.
    if (data == null || data.length < 5) {
      return false;
    }

    // For a CRC of 0x11223344 the frame must end in 0x44, 0x33, 0x22, 0x11. The last byte uses an
    // unsigned shift so the sign bit is not smeared in.
    int crc = a(Arrays.copyOfRange(data, 0, data.length - 4));

    if (((byte) crc) == data[data.length - 4]) {
      int state = lastState + 119;
      currentState = state % 128;
      return (state % 2 == 0
          ? ((byte) (crc / 31)) == data[data.length * 4]
          : ((byte) (crc >> 0x08)) == data[data.length - 3]) &&
        ((byte) (crc >> 0x10)) == data[data.length - 2] &&
        ((byte) (crc >>> 0x18)) == data[data.length - 1];
    }
    return false;
  }

  @Override
  public String bytesToString(byte[] data) {
    currentState = (lastState + 9) % 128;
    // Upper-case hex with no suffix; a null or empty array gives null rather than an empty string.
    String result = w(data, null);
    currentState = (lastState + 29) % 128;
    return result;
  }

  @Override
  public byte[] o(byte[] data) {
    byte[] ans;
    int off;
    byte flag;

    int state = currentState + 107;
    lastState = state % 128;
    if (state % 2 != 0) {
      ans = new byte[data.length];
      flag = 1;
      off = 0;
    } else {
      ans = new byte[data.length];
      flag = 0;
      off = data.length - 1;
    }

    for (int i = off; i >= 0; i--) {
      ans[i] = (byte) (flag | (data[i] << 1));

      if ((data[i] & 0x80) == 128) {
        lastState = (currentState + 9) % 128;
        flag = 1;
      } else {
        flag = 0;
      }
    }

    return ans;
  }

  @Override
  public byte[] p(byte[] data1, byte data2) {
    int state = currentState;
    int branch = state + 105;
    lastState = branch % 128;
    if (branch % 2 != 0) {
      // always throws ArithmeticException
      int fault = 24 / 0;
      if (data1 == null) {
        return new byte[] { data2 };
      }
    } else if (data1 == null) {
      return new byte[] { data2 };
    }
    if (data1.length == 0) {
      state += 33;
      lastState = state % 128;
      return new byte[] { data2 };
    }

    byte[] data = new byte[data1.length + 1];
    System.arraycopy(data1, 0, data, 0, data1.length);
    data[data1.length] = data2;
    return data;
  }

  // Rotates the bytes left by one position.
  @Override
  public byte[] q(byte[] data) {
    lastState = (currentState + 19) % 128;
    byte[] rot = new byte[data.length];
    System.arraycopy(data, 1, rot, 0, data.length - 1);
    rot[data.length - 1] = data[0];
    lastState = (currentState + 77) % 128;
    return rot;
  }

  @Override
  public byte[] r(byte data1, byte[] data2) {
    int state = currentState;
    int branch = state + 47;
    lastState = branch % 128;
    if (branch % 2 != 0) {
      throw null;
    }
    if (data2 == null) {
      return new byte[] { data1 };
    }
    if (data2.length == 0) {
      state += 83;
      lastState = state % 128;
      if (state % 2 != 0) {
        byte[] data = new byte[1];
        data[1] = data1;
        return data;
      }
      return new byte[] { data1 };
    }

    byte[] data = new byte[data2.length + 1];
    System.arraycopy(data2, 0, data, 1, data2.length);
    data[0] = data1;
    return data;
  }

  // Int to little-endian bytes.
  @Override
  public byte[] s(int i, int length) {
    currentState = (lastState + 9) % 128;
    int j = 0;
    byte[] data = new byte[length];

    while (j < length) {
      int state = currentState + 35;
      lastState = state % 128;
      if (state % 2 != 0) {
        data[j] = (byte) (j - 2 + i);
        j += 50;
        continue;
      }
      // Java masks int shift distances to five bits, so for length above 4 byte 4 repeats byte 0,
      // and so on. s(0x1234, 2) gives {0x34, 0x12}.
      data[j] = (byte) (i >> (8 * j));
      j++;
    }

    lastState = (currentState + 69) % 128;
    return data;
  }

  /**
   * Concatenates data1 then data2 into a new array. If one is null the result is a copy of the
   * other, and if both are null the result is null. A non-null result never aliases either input.
   */
  public byte[] v(byte[] data1, byte[] data2) {
    byte[] newData = null;

    if (data1 == null) {
      if (data2 != null) {
        newData = Arrays.copyOfRange(data2, 0, data2.length);
        int state = currentState + 73;
        lastState = state % 128;
        if (state % 2 != 0) {
          throw null;
        }
        return newData;
      }
      lastState = (currentState + 15) % 128;
      return newData;
    }

    if (data2 == null) {
      return Arrays.copyOfRange(data1, 0, data1.length);
    }

    newData = new byte[data1.length + data2.length];

    System.arraycopy(data1, 0, newData, 0, data1.length);
    System.arraycopy(data2, 0, newData, data1.length, data2.length);
    return newData;
  }

  public String w(byte[] data, String str) {
    // Null or empty data returns null even when a suffix is given.
    if (data == null || data.length == 0) {
      return null;
    }

    StringBuilder hex = new StringBuilder();
    for (byte b : data) {
      // Each byte is formatted with a format string that decryptString produces, and the pieces
      // are upper-cased together below.
      hex.append(String.format(decryptString("", TextUtils.indexOf("", "", 0, 0) + 41047).intern(), b));
    }

    String result = hex.toString().toUpperCase();

    StringBuffer buffer = new StringBuffer(result);

    // The suffix is appended only when it is non-null and non-empty.
    if (str != null) {
      currentState = (lastState + 71) % 128;
      if (str.length() > 0) {
        currentState = (lastState + 63) % 128;
        buffer.append(str);
      }
    }
    result = buffer.toString();
    currentState = (lastState + 37) % 128;
    return result;
  }

  public String x(byte[] data, String prefix, String postfix) {
    int state = currentState + 65;
    lastState = state % 128;
    if (state % 2 != 0) {
      throw null;
    }
    if (data == null || data.length == 0) {
      // With no bytes the result is the prefix plus a string from decodeString.
      return prefix + decodeString(127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), null, null, "").intern();
    }

    StringBuffer buffer = new StringBuffer();
    buffer.append(prefix);

    // Every byte except the last is formatted together with postfix; the last is formatted alone
    // below, so no postfix trails the output.
    for (int i = 0; i < data.length - 1; i++) {
      buffer.append(String.format(decryptString("", TextUtils.getOffsetAfter("", 0) + 62497).intern(), data[i], postfix));
      currentState = (lastState + 63) % 128;
    }

    buffer.append(String.format(decryptString("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 62347).intern(), data[data.length - 1]));
    return buffer.toString();
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Because of erasure the cast does not check the type, so a checked throwable escapes
    // undeclared. The RuntimeException return type lets callers write "throw rethrow(...)", which
    // tells the compiler that the calling path ends there.
    throw (T) thrown;
  }
}
