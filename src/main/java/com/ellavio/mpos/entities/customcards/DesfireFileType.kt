/*
 * DESFire data file kinds that can be named: standard or backup files.
 */
package com.ellavio.mpos.entities.customcards

enum class DesfireFileType {
    STANDARD,
    BACKUP
}
