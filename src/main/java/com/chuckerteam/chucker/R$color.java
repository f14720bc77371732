/*
 * Holds fourteen public static int fields, a through n, each given a fixed starting value; none is
 * final, so any code may reassign them and later readers see the new value.
 */
package com.chuckerteam.chucker;

public abstract class R$color {
    public static int a = 2131034188;
    public static int b = 2131034189;
    public static int c = 2131034190;
    public static int d = 2131034191;
    public static int e = 2131034192;
    public static int f = 2131034194;
    public static int g = 2131034200;
    public static int h = 2131034204;
    public static int i = 2131034205;
    public static int j = 2131034206;
    public static int k = 2131034207;
    public static int l = 2131034208;
    public static int m = 2131034209;
    public static int n = 2131034210;
}
