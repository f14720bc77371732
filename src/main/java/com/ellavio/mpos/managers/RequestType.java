/*
 * Lists the server operations the app can request, each constant carrying a fixed path string
 * returned by getPath. Most paths are relative, in an Area/Operation form or a bare operation
 * name, while a few constants hold complete absolute addresses and PRINT_COMMON_REPORT holds an
 * empty string. PrintingManager passes constants such as GET_SEND_ORDER_DATA and
 * GET_REQUEST_BILL_DATA to ParseManager.parseResponse to get the matching parsed print data.
 */
package com.ellavio.mpos.managers;

public enum RequestType {
    GET_WSDL_VERSION("General/GetCurrentWsdlVersion"),
    GET_JSON_CONTEXT("General/LoadApplicationConfigurations"),
    CONFIGURE_DEVICE("Counter/ConfigureDevice"),
    SAVE_PERSON("General/SavePerson/"),
    LIST_PAYMENT_METHODS("General/ListPaymentMethods/"),
    LOGIN_CASHIER("Counter/LoginCashier"),
    LOGOUT_CASHIER("Counter/LogoutCashier"),
    START_NEW_SHIFT("Counter/StartNewShift"),
    SWITCH_EMPLOYEE_SHIFT("Counter/SwitchShiftEmployee"),
    FIND_EMPLOYEE("General/FindEmployees"),
    GET_SALES_ZONE_STATUS("Counter/GetSalesZoneStatus"),
    TABLE_SALES_WITHOUT_TABLE("Counter/GetTableSalesWithoutTable"),
    SEND_LOG_FILE("General/Log"),
    CREATE_VIRTUAL_TABLE("Counter/CreateVirtualTable"),
    DELETE_TABLE("Counter/DeleteTable"),
    GET_TICKET_MESSAGES("Counter/GetTicketMessages"),
    GET_FULL_CARD("General/FindPersonCards"),
    GET_CARD("General/GetCard"),
    GET_CREDIT_SALES("Counter/GetCreditSalesByDivisionCard"),
    SPLIT_TABLE("Counter/SplitTable"),
    SEND_POS_ORDER("Counter/SendPOSOrder"),
    SALES_ZONE_TABLE_RESET_ZERO_LINES("General/SalesZoneTableResetZeroLines"),
    MOVE_TABLE("Counter/MoveTableSalesToTable"),
    /**
     * The print paths here and below have no area prefix, unlike most constants, so a caller
     * combining them with a base address gets a different path shape.
     */
    PRINT_REPORT("PrintReport"),
    VALIDATE_POS_BASKET("General/ValidatePosBasket"),
    RECALCULATE_BASKET("General/ReCalculatePosBasket"),
    CHECKOUT_BASKET("General/CheckoutPosBasket"),
    PRINT_INTER_TICKET("PrintInterTicket"),
    PRINT_INTERMEDIATE_SALES_TICKET("PrintIntermediateSalesTicket"),
    PRINT_SALES_HEADER("PrintSalesHeader"),
    PRINT_INTER_TICKET_MESSAGE("PrintInterTicketMessage"),
    GET_KITCHEN_MESSAGE_TICKET("General/GetKitchenMessageTicketPrintData"),
    /**
     * Bill requests map to the intermediate sales ticket print data path and send-order requests
     * to the kitchen/bar ticket print data path, which is why PrintingManager's bill and
     * send-order builders use these two constants.
     */
    GET_REQUEST_BILL_DATA("General/GetIntermediateSalesTicketPrintData"),
    GET_SEND_ORDER_DATA("General/GetKitchenBarTicketPrintData"),
    GET_CHECKOUT_DATA("General/GetSalesHeaderReceiptPrintData"),
    /**
     * The JSON variant of the receipt print data path; GET_ACCESS_TICKET_DATA_ADYEN below follows
     * the same Json-suffix pattern.
     */
    GET_CHECKOUT_DATA_ADYEN("General/GetSalesHeaderReceiptPrintDataJson"),
    AUTHENTICATE_CASHIER("AuthenticateCashier"),
    GET_LANGUAGE("General/GetTranslations"),
    GET_CUSTOM_CARD_SETTINGS("GetCustomCardSettings"),
    GET_PRITING_INSTANCE("GetPrintingInstance"),
    GET_REPORT_PRINT_DATA("General/GetPosReport"),
    FIND_EXPOSITION ("Expositions/FindExpositions"),
    FIND_EXPOSITION_PERIOD_DATES ("Expositions/FindExpositionPeriodDates"),
    LIST_EXPOSITION_PERIODS ("Expositions/ListExpositionPeriods"),
    CANCEL_ORGANISED_VISIT ("Expositions/CancelOrganisedVisit"),
    FIND_REASONS("General/FindReasons"),
    LOCK_POS_BASKET_ITEMS("General/LockPosBasketItems"),
    UNLOCK_BASKET_ITEM("General/UnlockBasketItems"),
    LIST_POS_BASKET_ITEMS("General/ListLockedBasketItems"),
    FIND_ACTIVITY("Activities/FindActivities"),
    FIND_CULTURE_EVENT("Ticketing/FindCultureEvents"),
    FIND_PERSON_BASE("General/FindPersonBase"),
    POINT_OF_SALE_RESET_ZERO_LINES("General/PointOfSaleResetZeroLines"),
    GET_POINT_OF_SALES("General/GetPointOfSales"),
    GET_CASH_REPORT("Counter/GetCashReport"),
    GET_CASH_REPORT_JSON("Counter/GetCashReportJson"), //Returns JSON
    GET_SALES_ZONE_TABLES("Counter/GetSalesZoneTables"),
    GET_SALES_ZONE_OVERVIEW("Counter/GetSalesZoneOverview"),
    GROUP_TABLES("Counter/GroupTables"),
    UNGROUP_TABLES("Counter/UngroupTables"),
    COUPON_CALCULATE("General/CouponCalculate"),
    COUPON_RESERVE("General/CouponReserve"),
    COUPON_RELEASE("General/CouponRelease"),
    /**
     * The only constant with an empty path, so getPath returns "" for it.
     */
    PRINT_COMMON_REPORT(""),

    /**
     * These two constants hold complete absolute addresses rather than relative paths, so getPath
     * returns a full address for them.
     */
    SEND_DEVICE_INFO_DEBUG("http://test.portal.example:8120/RCX-PrivateApp-portlet/rest/mymessage/saveuserappinfowithfile"),
    SEND_DEVICE_INFO_RELEASE("http://portal.example/RCX-PrivateApp-portlet/rest/mymessage/saveuserappinfowithfile"),
    FIND_SALES("General/FindSales"),
    GET_ACCESS_TICKET_DATA("General/GetSalesHeaderAccessTicketsPrintData"),
    GET_ACCESS_TICKET_DATA_ADYEN("General/GetSalesHeaderAccessTicketsPrintDataJson"),
    VOUCHER_VALIDATE("General/VoucherValidate"),

    /**
     * Like the two device info constants, these test and live sync constants carry absolute
     * addresses instead of relative paths.
     */
    ADYEN_TERMINAL_TEST_SYNC("https://terminal-api-test.adyen.com/sync"),
    ADYEN_TERMINAL_LIVE_SYNC("https://terminal-api-live.adyen.com/sync"),

    FIND_ARTICLES("Articles/FindArticles"),
    GIFT_CERTIFICATE_CALCULATE("General/GiftCertificateCalculate"),
    GET_DIGITAL_WALLET("General/GetDigitalWallet"),
    GET_AVAILABLE_WALLET_BALANCE("General/GetAvailableWalletBalance"),
    VALIDATE_2FA("General/ValidateTwoFA"),
    GENERATE_2FA_CODE("General/GenerateTwoFASetupCode"),
    CREDIT_SALE("General/CreditSale");


    /**
     * Set once in the constructor and never changed, so each constant maps to one fixed path for
     * the whole run.
     */
    private final String path;

    RequestType(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
