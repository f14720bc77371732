/*
 * Holds app-wide constants: keys for extras and stored values, empty-GUID ids, .NET type names for
 * reservations, the PBKDF2 and AES settings that Prefs and AES read, and permission lists. Many
 * fields are aliases that copy another field's value when the class initialises, so screens using
 * different names agree on one key. The static methods wrap Activity and fragment transition
 * animations, with many names mapping onto one forward and one backward pair. The fields are
 * public and not final, so an assignment at run time changes them for every reader.
 */
package com.ellavio.mpos.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import com.ellavio.mpos.adyen.R;

/**
 * Lint treats every member as needing API 33, so callers on lower levels must check the version
 * first.
 */
@RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
public abstract class Global {
    public static String employeeRole = "EMPLOYEE";
    public static String selectedTableKey = "selected_table";
    public static String tableIdKey = "table_id";
    public static String articleIdKey = "article_id";
    public static String recalculateBasketRequestKey = "recalculate_basket_req";
    public static String recalculateBasketResponseKey = "recalculate_basket_res";
    public static String articleNameKey = "article_name";

    public static String posNameKey = "pos_name";

    public static String tableSalesKey = "table_sales";
    public static String selectedTableIdsKey = "selected_table_ids";
    public static String itemKey = "Item";
    public static String tableSaleIdKey = "table_sale_id";
    /**
     * Same text as tableSaleIdKey, so either name reads and writes one entry.
     */
    public static String tableSaleIdKeyAlt = "table_sale_id";

    /**
     * Three names for equal all-zero GUID text; they agree only because the literals are equal, so
     * editing one leaves the others as they are.
     */
    public static String emptyGuid = "00000000-0000-0000-0000-000000000000";
    public static String emptyGuidValue = "00000000-0000-0000-0000-000000000000";
    public static String emptyGuidId = "00000000-0000-0000-0000-000000000000";
    /**
     * Built from emptyGuidValue when the class initialises; reassigning emptyGuidValue later
     * leaves these two unchanged.
     */
    public static String emptyGuidWithV = emptyGuidValue + "v";
    public static String emptyGuidWithG = emptyGuidValue + "g";

    public static String personNameKey = "personName";
    public static String customerIdKey = "customerId";
    public static String personCardIdKey = "personCardId";
    public static String personEmailKey = "personEmail";
    public static String customerMfCode = "KLANT-MF";

    public static String mfCode = "MF";

    public static String startCustomerSelectionKey = "start_customer_selection";
    public static String titleKey = "title";
    public static String messageKey = "message";
    public static String creditSalesResponseKey = "creditSalesResponse";
    public static String dashboardEntityKey = "dashboard_entity";

    public static String recalculateBasketEntityKey = "recalculate_basket_entity";

    public static String couponCodeKey = "coupon_code";
    public static String digitalWalletKey = "digital_wallet";
    public static String couponDiscountKey = "coupon_discount";
    public static String couponSessionIdKey = "coupon_session_id";

    public static String statusApproved = "APPROVED";
    public static String statusCancelled = "CANCELLED";
    public static String statusDeclined = "DECLINED";

    public static String giftCardDiscountKey = "gift_card_discount";

    public static String giftCertificateDiscountKey = "GiftCertificateDiscount";

    /**
     * The text is matched exactly, so code that writes and reads this key should both use this
     * field rather than a retyped literal.
     */
    public static String errorMessageKey = "errorMesssage";
    public static String errorCodeKey = "errorCode";

    public static int zeroValue = 0;
    public static int oneValue = 1;
    public static int twoValue = 2;

    public static boolean featureEnabled = false;

    /**
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API 31. The array
     * reference is final, but its elements can still be reassigned.
     */
    public static final String[] requiredPermissions = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
    };

    public static final String[] cameraPermissions = new String[] {
            Manifest.permission.CAMERA
    };

    /**
     * Prefs.deriveKey reads these to name the stored encryption key; changing either changes that
     * name, so the old key is not found, a new one is generated, and earlier encrypted entries
     * stop matching.
     */
    public static int pbkdf2Iterations = 1000;
    public static int keyLengthBits = 256;
    /**
     * Read by both Prefs.deriveKey and AES.deriveKey, so changing it alters the AES decryption key
     * as well as the Prefs key name.
     */
    public static String pbkdf2Algorithm = "PBKDF2WithHmacSHA1";
    public static String aesAlgorithm = "AES";

    public static String protocolVersion = "3.0";
    public static String serviceType = "Service";
    public static String paymentType = "Payment";
    public static String requestType = "Request";
    public static String cancelOperation = "CANCEL";
    public static String failureStatus = "FAILURE";

    // Reservation type names
    public static String cultureEventReservationType = "ReCreateX.WebShop.WebServices.Contracts.CultureEventReservation, ReCreateX.WebShop.WebServices.Contracts";
    /**
     * Assembly-qualified .NET type names: the full class name, a comma, then the assembly name.
     */
    public static String expositionPeriodReservationType = "ReCreateX.WebShop.WebServices.Contracts.ExpositionPeriodReservation, ReCreateX.WebShop.WebServices.Contracts";

    /**
     * Equal to the field without Alt by literal text, not by reference to it.
     */
    public static String cultureEventReservationTypeAlt = "ReCreateX.WebShop.WebServices.Contracts.CultureEventReservation, ReCreateX.WebShop.WebServices.Contracts";
    public static String activityReservationType = "ReCreateX.WebShop.WebServices.Contracts.ActivityReservation, ReCreateX.WebShop.WebServices.Contracts";
    public static String rentalReservationType = "ReCreateX.WebShop.WebServices.Contracts.RentalReservation, ReCreateX.WebShop.WebServices.Contracts";
    public static String fitnessActivityDayReservationType = "ReCreateX.WebShop.WebServices.Contracts.FitnessActivityDayReservation, ReCreateX.WebShop.WebServices.Contracts";
    public static String expositionPeriodReservationTypeAlt = "ReCreateX.WebShop.WebServices.Contracts.ExpositionPeriodReservation, ReCreateX.WebShop.WebServices.Contracts";

    public static int initialCounter = 0;

    // Keys and ids under the names the screens use; each shares the value of the key above that
    // the other side of the same hand-over uses.
    public static String ADYEN_PROTOCOL_VERSION = protocolVersion;
    /**
     * Each alias copies its source when the class initialises; reassigning the source later does
     * not update it.
     */
    public static String CUSTOMER_ID = customerIdKey;
    public static String CUSTOMER_NAME = personNameKey;
    public static String CUSTOMER_CARD_ID = personCardIdKey;
    public static String EXTRA_CUSTOMER_ID = "customer_id";
    public static String EXTRA_SELECTED_CUSTOMER_ID = "selected_customer_id";
    public static String EXTRA_TABLE_ID = tableIdKey;
    public static String KEY_TABLE_ID = tableIdKey;
    /**
     * ORDER_ID, KEY_TABLE_ID and EXTRA_TABLE_ID hold the same text, so a value stored under one is
     * read under the others.
     */
    public static String ORDER_ID = tableIdKey;
    public static String ID = "id";
    public static String KEY_TABLE_IDS = selectedTableIdsKey;
    public static String EXTRA_TABLE = selectedTableKey;
    public static String KEY_SECTION_TABLE = selectedTableKey;
    public static String KEY_DASHBOARD_ROOM = dashboardEntityKey;
    public static String EXTRA_TABLE_NAME = "table_name";
    public static String TOOLBAR_TITLE = EXTRA_TABLE_NAME;
    public static String EXTRA_MENU_ID = "menu_id";
    /**
     * Shares its text with EXTRA_MENU_ID, so both names address one entry.
     */
    public static String EXPOSITION_ID = EXTRA_MENU_ID;
    public static String EXTRA_MENU_NAME = "menu_name";
    public static String HEADER_TITLE = EXTRA_MENU_NAME;
    public static String EXTRA_SALES = tableSalesKey;
    public static String EXTRA_SELECTED_SALES = "selected_sales";
    public static String EXTRA_TABLE_SALE_ID = tableSaleIdKey;
    /**
     * Both table-sale names resolve to tableSaleIdKey, so they cannot carry two different ids at
     * once.
     */
    public static String EXTRA_SELECTED_TABLE_SALE_ID = tableSaleIdKey;
    public static String EXTRA_DEVICE_ID = "device_id";
    public static String EXTRA_EO_TABLE = "eo_table";
    public static String EXTRA_RECALCULATE_REQUEST = recalculateBasketRequestKey;
    public static String KEY_RECALCULATE_REQUEST = recalculateBasketRequestKey;
    public static String EXTRA_RECALCULATE_RESPONSE = recalculateBasketResponseKey;
    public static String KEY_RECALCULATE_RESPONSE = recalculateBasketResponseKey;
    public static String EXTRA_BASKET = recalculateBasketEntityKey;
    public static String EXTRA_COUPON = "coupon";
    public static String EXTRA_COUPON_DESCRIPTION = "coupon_description";
    public static String EXTRA_COUPON_SESSION_ID = couponSessionIdKey;
    public static String EXTRA_DIGITAL_WALLET = digitalWalletKey;
    public static String EXTRA_GIFT_DISCOUNT = giftCardDiscountKey;
    public static String LOCK_TICKET_ID = "lock_ticket_id";

    // The table-less (counter) order and the "no table" section use the empty GUID as table id;
    // sales outside any organised visit carry it as their main organised visit id.
    public static String WITHOUT_TABLE_ID = emptyGuid;
    public static String NO_TABLE_ID = emptyGuidId;
    /**
     * Copies WITHOUT_TABLE_ID, itself a copy of emptyGuid, when the class initialises.
     */
    public static String defaultTableId = WITHOUT_TABLE_ID;
    public static String organisedVisitId = emptyGuidValue;
    public static String MAIN_ORGANISED_VISIT_ID = emptyGuidValue;
    /**
     * The empty GUID with one letter appended, so these ids differ from it and from each other.
     */
    public static String VIRTUAL_PAGE_ID = emptyGuidWithV;
    public static String GROUPED_PAGE_ID = emptyGuidWithG;

    // Json.NET type names of the non-HoReCa sales sent in a basket
    public static String SALE_TYPE_EXHIBITION = expositionPeriodReservationType;
    public static String SALE_TYPE_CULTURE_EVENT = cultureEventReservationType;
    public static String SALE_TYPE_SALES_ORDER = rentalReservationType;
    public static String SALE_TYPE_ACTIVITY = activityReservationType;
    public static String SALE_TYPE_FITNESS = fitnessActivityDayReservationType;
    public static String EXHIBITION_BASKET_ITEM_TYPE = expositionPeriodReservationTypeAlt;

    // Screen ids for OnCreateOptionMenuListener (the basket screens use twoValue)
    public static int MENU_SCREEN = oneValue;
    /**
     * Shared mutable state: a screen that sets it changes the value every other reader sees.
     */
    public static int selectedPageIndex = 0;
    
    // Activity and fragment transition animations
    public static void applyForwardTransition(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.forward_enter, R.anim.forward_exit);
    }
    
    /**
     * Like applyForwardTransition, casts the context to Activity, so an application or service
     * context throws ClassCastException; overridePendingTransition only takes effect right after
     * startActivity or finish.
     */
    public static void applyBackwardTransition(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.backward_enter, R.anim.backward_exit);
    }
    
    /**
     * setCustomAnimations covers only operations added after it, so it must run before add or
     * replace; the same pair is used for the pop animations, so going back plays them too.
     */
    public static void setSlideAnimations(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit);
    }

    /* The same two transitions under the names the screens use: forward when a screen opens,
     * backward when one closes. */

    public static void applyTransition(Context context) {
        applyForwardTransition(context);
    }

    public static void animateForward(Context context) {
        applyForwardTransition(context);
    }

    public static void animateOpen(Context context) {
        applyForwardTransition(context);
    }

    public static void animateTransition(Context context) {
        applyForwardTransition(context);
    }

    public static void applyEnterTransition(Context context) {
        applyForwardTransition(context);
    }

    public static void applyOpenTransition(Context context) {
        applyForwardTransition(context);
    }

    public static void openTransition(Context context) {
        applyForwardTransition(context);
    }

    public static void startTransition(Context context) {
        applyForwardTransition(context);
    }

    public static void animateBack(Context context) {
        applyBackwardTransition(context);
    }

    public static void animateClose(Context context) {
        applyBackwardTransition(context);
    }

    public static void afterFinish(Context context) {
        applyBackwardTransition(context);
    }

    public static void applyCloseTransition(Context context) {
        applyBackwardTransition(context);
    }

    public static void applyExitTransition(Context context) {
        applyBackwardTransition(context);
    }

    /**
     * Plays only the backward animation; it does not finish the activity, so the caller must.
     */
    public static void closeActivity(Context context) {
        applyBackwardTransition(context);
    }

    public static void closeTransition(Context context) {
        applyBackwardTransition(context);
    }

    public static void finishTransition(Context context) {
        applyBackwardTransition(context);
    }

    public static void onActivityLeave(Context context) {
        applyBackwardTransition(context);
    }
}
