package com.ellavio.mpos.entities;

/**
 * Coupon and voucher results carry the value as a number; 0 is success. FAIL is the app's own outcome for a failed
 * call or an unknown number.
 */
public enum CouponStatus {
    SUCCESS(0),
    COUPON_NOT_FOUND(1),
    COUPON_CAN_NOT_BE_USED_BY_ADDRESS_GROUP(2),
    COUPON_CAN_NOT_BE_USED_IN_DIVISION(3),
    COUPON_IS_NO_VALID_YET(4),
    COUPON_EXPIRED(5),
    COUPON_USED_IN_INVALID_TIME_FRAME(6),
    COUPON_USED_ON_WRONG_DAY_OF_WEEK(7),
    COUPON_CAN_NOT_BE_USED_IN_THIS_SALES_CHANNEL(8),
    COUPON_MAXIMUM_NUMBER_OF_USAGE_REACHED(9),
    COUPON_NOT_APPLICABLE_TO_SALES(10),
    COUPON_SALES_SERIES_ALREADY_USED(11),
    COUPONS_CAN_NOT_BE_USED_TOGETHER(12),
    COUPON_INSUFFICIENT_CREDITS(13),
    COUPON_IS_NO_VOUCHER(14),
    FAIL(-1);

    private final int value;

    CouponStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CouponStatus findByAbbr(int value) {
        for (CouponStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return FAIL;
    }
}
