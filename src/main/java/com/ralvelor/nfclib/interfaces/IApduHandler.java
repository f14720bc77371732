/*
 * Declares an interface with no members, so implementing it adds no behavior.
 */
package com.ralvelor.nfclib.interfaces;

public abstract interface IApduHandler
{
}
