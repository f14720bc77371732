package com.ellavio.mpos.entities;

/**
 * What a sale line that is not a plain article stands for; OTHER is an ordinary sale.
 */
public enum NonHorecaItemType {
    EXHIBITION_TYPE,
    CULTURE_EVENT_TYPE,
    LETTING_TYPE,
    ACTIVITY_REGISTRATION_TYPE,
    OTHER
}
