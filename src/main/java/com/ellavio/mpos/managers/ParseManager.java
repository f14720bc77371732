/*
 * Turns a raw response string into the typed response object for a request type by dispatching on
 * the RequestType to that class's static parse method. The result comes back as Object, so callers
 * must cast it to the class that matches the type they sent. Null is returned when the string is
 * null, when the type has no case, or when parsing throws. Parse failures are logged and not
 * rethrown.
 */
package com.ellavio.mpos.managers;

import com.ellavio.mpos.entities.Configure2FAResponse;
import com.ellavio.mpos.entities.CreditSaleResponse;
import com.ellavio.mpos.entities.ListExpositionResponseNew;
import com.ellavio.mpos.entities.ListPaymentMethodResponse;
import com.ellavio.mpos.entities.SavePersonResponse;
import com.ellavio.mpos.entities.Validate2FAResponse;
import com.ellavio.mpos.entities.reqres.CancelOrganisedVisitResponse;
import com.ellavio.mpos.entities.reqres.CheckoutBasketResponse;
import com.ellavio.mpos.entities.reqres.ConfigureDeviceResponse;
import com.ellavio.mpos.entities.reqres.CouponCalculateResponse;
import com.ellavio.mpos.entities.reqres.CouponReserveResponse;
import com.ellavio.mpos.entities.reqres.CreateVirtualTableResponse;
import com.ellavio.mpos.entities.reqres.CustomCardSettingsResponse;
import com.ellavio.mpos.entities.reqres.DeleteTableResponse;
import com.ellavio.mpos.entities.reqres.DisjoinTablesResponse;
import com.ellavio.mpos.entities.reqres.EmployeeOrderResponse;
import com.ellavio.mpos.entities.reqres.FindArticlesResponse;
import com.ellavio.mpos.entities.reqres.FindExpositionPeriodDates;
import com.ellavio.mpos.entities.reqres.FindExpositionResponse;
import com.ellavio.mpos.entities.reqres.FindPersonBaseResponse;
import com.ellavio.mpos.entities.reqres.FindReasonsResponse;
import com.ellavio.mpos.entities.reqres.GetAvailableWalletBalanceResponse;
import com.ellavio.mpos.entities.reqres.GetCardResponse;
import com.ellavio.mpos.entities.reqres.GetCreditSalesResponse;
import com.ellavio.mpos.entities.reqres.GetDigitalWalletResponse;
import com.ellavio.mpos.entities.reqres.GetFullCardResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneOverviewResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.ellavio.mpos.entities.reqres.GetTicketMessagesResponse;
import com.ellavio.mpos.entities.reqres.GetWsdlVersionResponse;
import com.ellavio.mpos.entities.reqres.GiftCertificateResponse;
import com.ellavio.mpos.entities.reqres.JoinTablesResponse;
import com.ellavio.mpos.entities.reqres.LanguageResponse;
import com.ellavio.mpos.entities.reqres.ListExhibitionPeriodsRes;
import com.ellavio.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.ellavio.mpos.entities.reqres.LoadConfigurationsResponse;
import com.ellavio.mpos.entities.reqres.LockPosBasketResponse;
import com.ellavio.mpos.entities.reqres.LogResponse;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.entities.reqres.LogoutCashierResponse;
import com.ellavio.mpos.entities.reqres.PointOfSalesResponse;
import com.ellavio.mpos.entities.reqres.PrintDataResponse;
import com.ellavio.mpos.entities.reqres.PrintReportResponse;
import com.ellavio.mpos.entities.reqres.PrintResponse;
import com.ellavio.mpos.entities.reqres.PrintingInstanceResponse;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.entities.reqres.SendPosOrderResponse;
import com.ellavio.mpos.entities.reqres.ShiftResponse;
import com.ellavio.mpos.entities.reqres.SplitTableResponse;
import com.ellavio.mpos.entities.reqres.SwitchShiftEmployeeResponse;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.entities.reqres.UnlockPosBasketResponse;
import com.ellavio.mpos.entities.reqres.ValidateBasketResponse;
import com.ellavio.mpos.entities.reqres.VoucherValidateResponse;
import com.ellavio.mpos.utils.Utils;

/**
 * Abstract with only a static method, so it is used as a namespace and never instantiated.
 */
public abstract class ParseManager {

    /**
     * Pair this with the type given to NetworkManager's sender: the same RequestType must be
     * passed here, or the text goes to the wrong parser.
     */
    public static Object parseResponse(RequestType requestType, String result){
        // Stays null unless a case's parse returns normally, so one null result covers a missing
        // string, an unmatched type and a parse failure alike.
        Object response = null;
        // A null result, such as a NetworkManager sender returning null after an IOException,
        // skips parsing entirely and yields null.
        if(result != null) {
            // The switch sits inside the try, so a null requestType throws NullPointerException
            // when switched on, and that exception is caught below and yields null.
            try {
                // No default branch exists, so a RequestType without a case here falls through the
                // switch and returns null without any log entry.
                switch (requestType) {
                    case CONFIGURE_DEVICE:
                        response = ConfigureDeviceResponse.parse(result);
                        break;
                    case GET_WSDL_VERSION:
                        response = GetWsdlVersionResponse.parse(result);
                        break;
                    case SAVE_PERSON:
                        response = SavePersonResponse.parse(result);
                        break;
                    case FIND_PERSON_BASE:
                        response = FindPersonBaseResponse.parse(result);
                        break;
                    case FIND_EXPOSITION:
                        // The parser is chosen on each call from
                        // VersionManager.isVersion842Supported(): ListExpositionResponseNew when
                        // it returns true, FindExpositionResponse otherwise. Both results go back
                        // through the same Object return.
                        response = VersionManager.isVersion842Supported()?ListExpositionResponseNew.parse(result):FindExpositionResponse.parse(result);
                        break;
                    case LIST_EXPOSITION_PERIODS:
                        response = ListExhibitionPeriodsRes.parse(result);
                        break;
                    case LIST_PAYMENT_METHODS:
                        response = ListPaymentMethodResponse.parse(result);
                        break;
                    case LOGIN_CASHIER:
                        response = LoginCashierResponse.parse(result);
                        break;
                    case LOGOUT_CASHIER:
                        response = LogoutCashierResponse.parse(result);
                        break;
                    // Starting a shift is parsed into the general ShiftResponse class, not into a
                    // class named after the request.
                    case START_NEW_SHIFT:
                        response = ShiftResponse.parse(result);
                        break;
                    case LOCK_POS_BASKET_ITEMS:
                        response = LockPosBasketResponse.parse(result);
                        break;
                    case LIST_POS_BASKET_ITEMS:
                        response = ListLockPosBasketItemResponse.parse(result);
                        break;
                    case UNLOCK_BASKET_ITEM:
                        response = UnlockPosBasketResponse.parse(result);
                        break;
                    // This type and TABLE_SALES_WITHOUT_TABLE are the two whose response bodies
                    // NetworkManager leaves out of the debug log, but both are parsed here as
                    // usual.
                    case GET_SALES_ZONE_STATUS:
                        response = GetSalesZoneStatusResponse.parse(result);
                        break;
                    case TABLE_SALES_WITHOUT_TABLE:
                        response = TableSalesWithoutTableResp.parse(result);
                        break;
                    case SEND_POS_ORDER:
                        response = SendPosOrderResponse.parse(result);
                        break;
                    case CREATE_VIRTUAL_TABLE:
                        response = CreateVirtualTableResponse.parse(result);
                        break;
                    case RECALCULATE_BASKET:
                        response = RecalculateBasketResponse.parse(result);
                        break;
                    case VALIDATE_POS_BASKET:
                        response = ValidateBasketResponse.parse(result);
                        break;
                    case CHECKOUT_BASKET:
                        response = CheckoutBasketResponse.parse(result);
                        break;
                    case DELETE_TABLE:
                        response = DeleteTableResponse.parse(result);
                        break;
                    case SPLIT_TABLE:
                        response = SplitTableResponse.parse(result);
                        break;
                    case GET_FULL_CARD:
                        response = GetFullCardResponse.parse(result);
                        break;
                    case GET_CARD:
                        response = GetCardResponse.parse(result);
                        break;
                    case GET_LANGUAGE:
                        response = LanguageResponse.parse(result);
                        break;
                    case GET_PRITING_INSTANCE:
                        response = PrintingInstanceResponse.parse(result);
                        break;
                    case GET_TICKET_MESSAGES:
                        response = GetTicketMessagesResponse.parse(result);
                        break;
                    // The JSON context request is parsed as LoadConfigurationsResponse, so callers
                    // must cast to that class.
                    case GET_JSON_CONTEXT:
                        response = LoadConfigurationsResponse.parse(result);
                        break;
                    // Three print-related types map to three different classes: PRINT_REPORT to
                    // PrintReportResponse, PRINT_COMMON_REPORT to PrintResponse, and the grouped
                    // print-data cases below to PrintDataResponse.
                    case PRINT_REPORT:
                        response = PrintReportResponse.parse(result);
                        break;
                    case GET_CUSTOM_CARD_SETTINGS:
                        response = CustomCardSettingsResponse.parse(result);
                        break;
                    // These five cases share one branch through fall-through. Order data, bill
                    // data, kitchen message tickets, report print data and cash reports all parse
                    // as PrintDataResponse.
                    case GET_SEND_ORDER_DATA:

                    case GET_REQUEST_BILL_DATA:

                    case GET_KITCHEN_MESSAGE_TICKET:

                    case GET_REPORT_PRINT_DATA:
                    case GET_CASH_REPORT:
                        response = PrintDataResponse.parse(result);
                        break;
                    // Kept apart from the PrintDataResponse group, because this type's body is
                    // parsed by PrintResponse.
                    case PRINT_COMMON_REPORT:
                        response = PrintResponse.parse(result);
                        break;
                    case GET_POINT_OF_SALES:
                        response = PointOfSalesResponse.parse(result);
                        break;
                    case SEND_LOG_FILE:
                        response = LogResponse.parse(result);
                        break;
                    case GET_SALES_ZONE_TABLES:
                        response = GetSalesZoneTablesResponse.parse(result);
                        break;
                    // NetworkManager's sendSilentRequest keeps this type's request and response
                    // out of the debug log, but parsing here is the same as for any other type.
                    case GET_SALES_ZONE_OVERVIEW:
                        response = GetSalesZoneOverviewResponse.parse(result);
                        break;
                    // Grouping tables parses as JoinTablesResponse, and ungrouping parses as
                    // DisjoinTablesResponse.
                    case GROUP_TABLES:
                        response = JoinTablesResponse.parse(result);
                        break;
                    case UNGROUP_TABLES:
                        response = DisjoinTablesResponse.parse(result);
                        break;
                    case FIND_EXPOSITION_PERIOD_DATES:
                        response = FindExpositionPeriodDates.parse(result);
                        break;
                    case COUPON_CALCULATE:
                        response = CouponCalculateResponse.parse(result);
                        break;
                    case COUPON_RESERVE:
                        response = CouponReserveResponse.parse(result);
                        break;
                    // Finding sales parses into EmployeeOrderResponse, a class named after orders
                    // rather than sales.
                    case FIND_SALES:
                        response = EmployeeOrderResponse.parse(result);
                        break;
                    case VOUCHER_VALIDATE:
                        response = VoucherValidateResponse.parse(result);
                        break;
                    case FIND_ARTICLES:
                        response = FindArticlesResponse.parse(result);
                        break;
                    case GIFT_CERTIFICATE_CALCULATE:
                        response = GiftCertificateResponse.parse(result);
                        break;
                    case GET_DIGITAL_WALLET:
                        response = GetDigitalWalletResponse.parse(result);
                        break;
                    case SWITCH_EMPLOYEE_SHIFT:
                        response = SwitchShiftEmployeeResponse.parse(result);
                        break;
                    case GET_AVAILABLE_WALLET_BALANCE:
                        response = GetAvailableWalletBalanceResponse.parse(result);
                        break;
                    case VALIDATE_2FA:
                        response = Validate2FAResponse.parse(result);
                        break;
                    // Code generation parses as Configure2FAResponse, while VALIDATE_2FA above
                    // uses Validate2FAResponse.
                    case GENERATE_2FA_CODE:
                        response = Configure2FAResponse.parse(result);
                        break;
                    case GET_CREDIT_SALES:
                        response = GetCreditSalesResponse.parse(result);
                        break;
                    case FIND_REASONS:
                        response = FindReasonsResponse.parse(result);
                        break;
                    case CANCEL_ORGANISED_VISIT:
                        response = CancelOrganisedVisitResponse.parse(result);
                        break;
                    case CREDIT_SALE:
                        response = CreditSaleResponse.parse(result);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.logDebugWithException("Error In Parsing", e);
            }
        }
        // Holds the parsed object, or null in any of the cases above.
        return response;
    }
}
