/*
 * Four possible results: one success and three distinct failure cases.
 */
package com.ellavio.mpos.entities;

public enum GiftCertificateStatus {
    SUCCESS,
    GIFT_CERTIFICATE_NOT_FOUND,
    GIFT_CERTIFICATE_HAS_NO_BALANCE,
    GIFT_CERTIFICATE_NOT_ALLOWED_FOR_POS
}
