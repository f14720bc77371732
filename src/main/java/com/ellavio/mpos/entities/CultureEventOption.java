/*
 * Declares no fields, so Java serialization writes only its class description.
 */
package com.ellavio.mpos.entities;

import java.io.Serializable;

public class CultureEventOption implements Serializable {
}
