/*
 * Holds six public static int fields, a through f, with fixed starting values that any code may
 * reassign, since none is final.
 */
package com.chuckerteam.chucker;

public abstract class R$drawable {
    public static int a = 2131165298;
    public static int b = 2131165299;
    public static int c = 2131165300;
    public static int d = 2131165302;
    public static int e = 2131165303;
    public static int f = 2131165307;
}
