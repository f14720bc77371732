package com.ellavio.mpos.entities;

/**
 * The server numbers shift types: 0 a shift of the point of sale, 1 a shift of the employee.
 */
public enum ShiftType {
    POINT_OF_SALE(0),
    EMPLOYEE(1);

    private final int value;

    ShiftType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for an unknown number.
     */
    public static ShiftType findByAbbr(int value) {
        for (ShiftType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
