/*
 * Declares the helper operations that both symmetric cryptogram classes receive in their
 * constructors. Each one works on byte arrays, ints or strings, and the interface keeps no state
 * or defaults of its own.
 */
package com.ralvelor.nfclib.interfaces;

public interface IUtility {

    int a(byte[] data);

    byte[] b(String s);

    byte[] c(byte[] data1, byte[] data2);

    byte[] d(byte[]... data);

    byte[] e(byte[] data1, byte[] data2);

    int f(byte[] data);

    boolean g(byte[] data);

    byte[] h(byte[] original, int pos, byte[] fragment);

    int i(byte[] data);

    byte[] j(byte[] data);

    byte[] k(byte b, byte[]... data);

    String l(byte[] data);

    boolean m(byte[] data);

    String bytesToString(byte[] data);

    byte[] o(byte[] data);

    byte[] p(byte[] data1, byte data2);

    byte[] q(byte[] data);

    byte[] r(byte data1, byte[] data2);

    byte[] s(int i, int length);
}
