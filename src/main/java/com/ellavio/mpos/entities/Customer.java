/*
 * Declares no fields; an instance holds no customer data of its own.
 */
package com.ellavio.mpos.entities;

import java.io.Serializable;

public class Customer implements Serializable {
}
