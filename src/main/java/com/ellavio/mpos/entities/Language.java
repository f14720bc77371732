/*
 * Binds one JSON object of UI texts onto String fields by exact key. Gson reads each name, looks
 * it up among the @SerializedName strings and writes the value straight into the matching field,
 * skipping names that match none. No method here assigns a field, so once parsing ends the
 * instance is only read. Each field has one getter, in the same order as the fields, and each
 * getter returns its field's reference as stored, with no fallback, trimming or formatting. Every
 * field is a String and the class is Serializable, so a filled instance can also be written and
 * read with Java serialization.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Translations of the app's texts (General/GetTranslations). A text the server does not send stays
 * null and LanguageManager then uses the bundled string.
 */
public class Language implements Serializable {

    /**
     * This key is read through customer_not_allowed(), which has no get prefix, so a search for
     * getCustomerNotAllowed finds nothing. It has no link to defaultCustomerNotAllowedMessage in
     * the second run. A payload with only "customerNotAllowed" leaves that other field null, and
     * the reverse holds too.
     */
    @Expose @SerializedName("customerNotAllowed") private String customerNotAllowed;
    /**
     * An absent key and an explicit JSON null end the same way: the field is null, so a caller
     * can't tell the two apart. A JSON object or array under "aboutUs" is different. Gson's String
     * adapter rejects it, and the resulting JsonSyntaxException aborts the whole Language parse,
     * not just this one text.
     */
    @Expose @SerializedName("aboutUs") private String aboutUs;
    /**
     * Gson builds the instance through the implicit public no-arg constructor, so every field
     * starts null before any key is applied. If a constructor with parameters were added and no
     * no-arg one kept, Gson would allocate the object without running any constructor at all.
     */
    @Expose @SerializedName("accessTicket") private String accessTicket;
    @Expose @SerializedName("accountOverview") private String accountOverview;
    @Expose @SerializedName("addKitchenNote") private String addKitchenNote;
    /**
     * Matching is by whole key, never by prefix. "alert" fills only this field, while "alertMax",
     * "alertMin", "alertTotal" and "alertTitle" each fill their own. A payload with just "alert"
     * therefore leaves getAlertTitle() and the other three returning null.
     */
    @Expose @SerializedName("alert") private String alert;
    @Expose @SerializedName("alertMax") private String alertMax;
    @Expose @SerializedName("alertMin") private String alertMin;
    @Expose @SerializedName("alertTotal") private String alertTotal;
    /**
     * A key may be any string; only the Java field name must be a legal identifier. Here key and
     * field share the name "all". See defaultValue below for a key that cannot be a field name and
     * is bridged by the annotation instead. getAllTable() reads the separate key "allTable".
     */
    @Expose @SerializedName("all") private String all;
    @Expose @SerializedName("allTable") private String allTable;
    @Expose @SerializedName("alreadyCheckout") private String alreadyCheckout;
    /**
     * "anonymous" here and "anonymousCustomer" in the second run are two keys, and the class never
     * copies one into the other. getAnonymous() may return text while getAnonymousCustomer()
     * returns null, or the other way round.
     */
    @Expose @SerializedName("anonymous") private String anonymous;
    @Expose @SerializedName("apply") private String apply;
    @Expose @SerializedName("applyDiscount") private String applyDiscount;
    @Expose @SerializedName("articleViewMode") private String articleViewMode;
    @Expose @SerializedName("articles") private String articles;
    @Expose @SerializedName("authenticateFailed") private String authenticateFailed;
    @Expose @SerializedName("authenticationRequired") private String authenticationRequired;
    @Expose @SerializedName("autoLock") private String autoLock;
    @Expose @SerializedName("available") private String available;
    @Expose @SerializedName("availableTableConfirmation") private String availableTableConfirmation;
    @Expose @SerializedName("barcode") private String barcode;
    @Expose @SerializedName("basket") private String basket;
    /**
     * bluetoothDevices, bluetoothNotSupported and bluetoothPrinters have second-run namesakes:
     * bluetoothDevicesTitle, bluetoothNotSupportedMessage and bluetoothPrinterText. Each pair is
     * two fields filled from two keys. For example, {"bluetoothDevices":"X"} fills only the first,
     * and getBluetoothDevicesTitle() stays null.
     */
    @Expose @SerializedName("bluetoothDevices") private String bluetoothDevices;
    @Expose @SerializedName("bluetoothNotSupported") private String bluetoothNotSupported;
    @Expose @SerializedName("bluetoothPrinters") private String bluetoothPrinters;
    @Expose @SerializedName("build") private String build;
    @Expose @SerializedName("byTable") private String byTable;
    @Expose @SerializedName("byZone") private String byZone;
    /**
     * cancel has three near-namesakes further down: cancelButtonText, cancelLabel and cancelText.
     * Gson fills each from its own key, so a payload that sends only "cancel" leaves three of the
     * four getters returning null.
     */
    @Expose @SerializedName("cancel") private String cancel;
    @Expose @SerializedName("cannotEstablishConnection") private String cannotEstablishConnection;
    @Expose @SerializedName("card") private String card;
    /**
     * cardBalance, cashBalance, closingBalance and openingBalance are separate keys. So are
     * balanceTitle, cardBalanceLabel, closingBalanceLabel and openingBalanceLabel later on.
     * Nothing in the class derives a Label text from its plain form or the other way round.
     */
    @Expose @SerializedName("cardBalance") private String cardBalance;
    @Expose @SerializedName("cardCompatibilityIssue") private String cardCompatibilityIssue;
    @Expose @SerializedName("cardNotFound") private String cardNotFound;
    @Expose @SerializedName("cardNumber") private String cardNumber;
    @Expose @SerializedName("cash") private String cash;
    @Expose @SerializedName("cashBalance") private String cashBalance;
    @Expose @SerializedName("categories") private String categories;
    @Expose @SerializedName("categoryType") private String categoryType;
    @Expose @SerializedName("changeConfigSettings") private String changeConfigSettings;
    @Expose @SerializedName("changeModifiers") private String changeModifiers;
    @Expose @SerializedName("changePaymentAmount") private String changePaymentAmount;
    @Expose @SerializedName("changePin") private String changePin;
    @Expose @SerializedName("changePinTip") private String changePinTip;
    @Expose @SerializedName("changePrice") private String changePrice;
    /**
     * checkout sits beside checkoutFail, checkoutSuccessPrintFail and checkoutSuccessfully, and
     * the second run adds checkoutLabel, checkoutTitle and checkoutTablesTitle. When changing any
     * of these, match on the annotation string. Field name and key coincide here, but elsewhere in
     * the class they differ.
     */
    @Expose @SerializedName("checkout") private String checkout;
    @Expose @SerializedName("checkoutFail") private String checkoutFail;
    @Expose @SerializedName("checkoutSuccessPrintFail") private String checkoutSuccessPrintFail;
    @Expose @SerializedName("checkoutSuccessfully") private String checkoutSuccessfully;
    /**
     * Suppose an initializer were added to give this field a default. It would hold only for
     * instances made by the no-arg constructor, and only while the key is absent. An explicit
     * "close": null makes Gson write null over it, and Java deserialization of this Serializable
     * class skips its initializers entirely.
     */
    @Expose @SerializedName("close") private String close;
    @Expose @SerializedName("closeShift") private String closeShift;
    @Expose @SerializedName("closingAmountErrorMsg") private String closingAmountErrorMsg;
    @Expose @SerializedName("closingBalance") private String closingBalance;
    @Expose @SerializedName("codeMustNotEmpty") private String codeMustNotEmpty;
    @Expose @SerializedName("columns") private String columns;
    @Expose @SerializedName("configError") private String configError;
    @Expose @SerializedName("configurationNotFound") private String configurationNotFound;
    @Expose @SerializedName("configureService") private String configureService;
    @Expose @SerializedName("confirmCheckout") private String confirmCheckout;
    /**
     * Key matching is case-sensitive, so "confirmCheckoutGKS" must arrive with the same capitals.
     * "confirmCheckoutGks" would be skipped as unknown, and getConfirmCheckoutGKS() would return
     * null. getConfirmCheckout() reads the separate key "confirmCheckout".
     */
    @Expose @SerializedName("confirmCheckoutGKS") private String confirmCheckoutGKS;
    @Expose @SerializedName("confirmClearAll") private String confirmClearAll;
    @Expose @SerializedName("confirmClearAllSent") private String confirmClearAllSent;
    @Expose @SerializedName("confirmNewPin") private String confirmNewPin;
    /**
     * When an instance is written back with a default Gson, serializeNulls is off, so null fields
     * are left out of the output. A round trip therefore keeps missing keys missing rather than
     * turning them into entries such as "confirmation": null.
     */
    @Expose @SerializedName("confirmation") private String confirmation;
    @Expose @SerializedName("confirmed") private String confirmed;
    @Expose @SerializedName("connecting") private String connecting;
    @Expose @SerializedName("connectingTo") private String connectingTo;
    /**
     * The key is literally "continuee", and the field and getContinuee() share the same trailing
     * double e. A payload sending "continue" would be skipped as unknown, and this text would stay
     * null.
     */
    @Expose @SerializedName("continuee") private String continuee;
    /**
     * The coupon keys here pair off with voucher keys later, e.g. couponExpired with
     * voucherExpired. They also pair with a third set in the second run, such as
     * couponExpiredMessage. All are separate fields, so filling one member of such a group never
     * fills the others.
     */
    @Expose @SerializedName("couponCanNotBeUsedByAddressGroup") private String couponCanNotBeUsedByAddressGroup;
    @Expose @SerializedName("couponCanNotBeUsedInDivision") private String couponCanNotBeUsedInDivision;
    @Expose @SerializedName("couponCanNotBeUsedInThisSalesChannel") private String couponCanNotBeUsedInThisSalesChannel;
    @Expose @SerializedName("couponCodeApplied") private String couponCodeApplied;
    @Expose @SerializedName("couponExpired") private String couponExpired;
    @Expose @SerializedName("couponInsufficientCredits") private String couponInsufficientCredits;
    @Expose @SerializedName("couponIsNoVoucher") private String couponIsNoVoucher;
    @Expose @SerializedName("couponIsNotValidYet") private String couponIsNotValidYet;
    @Expose @SerializedName("couponMaximumNumberOfUsagesReached") private String couponMaximumNumberOfUsagesReached;
    @Expose @SerializedName("couponNotApplicableToSales") private String couponNotApplicableToSales;
    @Expose @SerializedName("couponNotFound") private String couponNotFound;
    @Expose @SerializedName("couponSalesSeriesAlreadyUsed") private String couponSalesSeriesAlreadyUsed;
    @Expose @SerializedName("couponUsedInInvalidTimeFrame") private String couponUsedInInvalidTimeFrame;
    @Expose @SerializedName("couponUsedOnWrongDayOfWeek") private String couponUsedOnWrongDayOfWeek;
    @Expose @SerializedName("couponsCanNotBeUsedTogether") private String couponsCanNotBeUsedTogether;
    @Expose @SerializedName("create") private String create;
    @Expose @SerializedName("createVirtualTable") private String createVirtualTable;
    @Expose @SerializedName("createdSuccessfully") private String createdSuccessfully;
    @Expose @SerializedName("creditSalesFail") private String creditSalesFail;
    /**
     * cspServerError, cspConnectionErrorMessage and cspInternalErrorMessage come from three
     * distinct keys. No method chooses among them or falls back from one to another when one is
     * null.
     */
    @Expose @SerializedName("cspServerError") private String cspServerError;
    @Expose @SerializedName("customer") private String customer;
    @Expose @SerializedName("customerDetails") private String customerDetails;
    @Expose @SerializedName("customerName") private String customerName;
    @Expose @SerializedName("customerNotFound") private String customerNotFound;
    @Expose @SerializedName("customerNotFoundMore") private String customerNotFoundMore;
    @Expose @SerializedName("customerOrder") private String customerOrder;
    @Expose @SerializedName("customerSelection") private String customerSelection;
    @Expose @SerializedName("dashboardTitle") private String dashboardTitle;
    /**
     * "dasshboardType" is matched exactly as written, double s included, and getDasshboardType()
     * keeps that spelling. A key spelled any other way lands nowhere and leaves this field null.
     * It is unrelated to dashboardTitle just above.
     */
    @Expose @SerializedName("dasshboardType") private String dasshboardType;
    /**
     * default is a Java keyword, so the key "default" has to sit on a field with another name. The
     * annotation ties the two together, and the getter is getDefault(). Renaming this field keeps
     * the JSON mapping intact as long as the annotation still says "default".
     */
    @Expose @SerializedName("default") private String defaultValue;
    @Expose @SerializedName("defaultCardMethod") private String defaultCardMethod;
    @Expose @SerializedName("defaultPaymentMethod") private String defaultPaymentMethod;
    /**
     * The key "delete" is stored in deleteValue and read through getDelete(), so a search for a
     * field named delete finds nothing. deleteItem, deleteButtonText, deleteText and
     * deleteFailedMessage are separate keys with their own fields.
     */
    @Expose @SerializedName("delete") private String deleteValue;
    @Expose @SerializedName("deleteItem") private String deleteItem;
    @Expose @SerializedName("deleteOrderTitle") private String deleteOrderTitle;
    @Expose @SerializedName("deleteTable") private String deleteTable;
    @Expose @SerializedName("deleteTableFail") private String deleteTableFail;
    @Expose @SerializedName("deleteTableSuccess") private String deleteTableSuccess;
    @Expose @SerializedName("deleted") private String deleted;
    @Expose @SerializedName("details") private String details;
    @Expose @SerializedName("detailsUnavailable") private String detailsUnavailable;
    @Expose @SerializedName("directPrinting") private String directPrinting;
    /**
     * disJoinTableFail and disJoinTableSuccess spell the key with a capital J. disjoinTable below,
     * and disjoinTablesFailedMessage, disjoinTablesSuccessMessage and disjoinTablesTitle later,
     * use a lower-case j. Each key must arrive with exactly the capitals its annotation shows;
     * "disjoinTableFail" would fill nothing.
     */
    @Expose @SerializedName("disJoinTableFail") private String disJoinTableFail;
    @Expose @SerializedName("disJoinTableSuccess") private String disJoinTableSuccess;
    @Expose @SerializedName("discount") private String discount;
    @Expose @SerializedName("discountCode") private String discountCode;
    @Expose @SerializedName("disjoinTable") private String disjoinTable;
    @Expose @SerializedName("dispatcherPrinting") private String dispatcherPrinting;
    /**
     * Matched exactly as written here, and tipDisplayAvailabeTables further down uses the same
     * spelling. A key spelled any other way is skipped, and getDisplayAvailabeTables() returns
     * null. display, displayAll and displaySelected in the second run are unrelated keys.
     */
    @Expose @SerializedName("displayAvailabeTables") private String displayAvailabeTables;
    @Expose @SerializedName("done") private String done;
    /**
     * dutch, english and french are separate keys from dutchLabel, englishLabel and frenchLabel in
     * the second run. A payload may fill one set and leave the other null, and the class never
     * copies between them.
     */
    @Expose @SerializedName("dutch") private String dutch;
    /**
     * The key starts with a lower-case e followed by a capital T, and Gson holds to that case, so
     * "ETicket" or "eticket" would be skipped. The getter is getETicket(), and eTicketText later
     * is a separate key.
     */
    @Expose @SerializedName("eTicket") private String eTicket;
    /**
     * emptyPin, errorEmptyPin and pinRequired each come from their own key. Each getter reports
     * only its own field, so a null from one says nothing about the others.
     */
    @Expose @SerializedName("emptyPin") private String emptyPin;
    @Expose @SerializedName("enablePrintingConfirmation") private String enablePrintingConfirmation;
    @Expose @SerializedName("english") private String english;
    @Expose @SerializedName("enterCode") private String enterCode;
    @Expose @SerializedName("enterCodeHere") private String enterCodeHere;
    @Expose @SerializedName("enterCurrentBalance") private String enterCurrentBalance;
    @Expose @SerializedName("enterDescription") private String enterDescription;
    @Expose @SerializedName("enterDiscount") private String enterDiscount;
    @Expose @SerializedName("enterFirstName") private String enterFirstName;
    @Expose @SerializedName("enterKitchenNote") private String enterKitchenNote;
    @Expose @SerializedName("enterLastName") private String enterLastName;
    @Expose @SerializedName("enterNewPrice") private String enterNewPrice;
    @Expose @SerializedName("enterPin") private String enterPin;
    @Expose @SerializedName("enterQuantity") private String enterQuantity;
    @Expose @SerializedName("enterStreet") private String enterStreet;
    @Expose @SerializedName("enterWS_URL") private String enterWS_URL;
    @Expose @SerializedName("enterWaiterPin") private String enterWaiterPin;
    @Expose @SerializedName("enterWebshopId") private String enterWebshopId;
    @Expose @SerializedName("enterZipCode") private String enterZipCode;
    @Expose @SerializedName("errorEmptyPin") private String errorEmptyPin;
    @Expose @SerializedName("errorPaymentNotSet") private String errorPaymentNotSet;
    @Expose @SerializedName("exit") private String exit;
    @Expose @SerializedName("exitQuestion") private String exitQuestion;
    @Expose @SerializedName("fail") private String fail;
    @Expose @SerializedName("fdmError") private String fdmError;
    @Expose @SerializedName("filter") private String filter;
    @Expose @SerializedName("fixedItem") private String fixedItem;
    /**
     * forceSync, forceSyncFail, forceSyncSuccess and forceSyncTip are four keys. syncFailedMessage
     * and syncSuccessMessage in the second run are two more, and none of the six ever fills
     * another.
     */
    @Expose @SerializedName("forceSync") private String forceSync;
    @Expose @SerializedName("forceSyncFail") private String forceSyncFail;
    @Expose @SerializedName("forceSyncSuccess") private String forceSyncSuccess;
    @Expose @SerializedName("forceSyncTip") private String forceSyncTip;
    @Expose @SerializedName("french") private String french;
    @Expose @SerializedName("general") private String general;
    @Expose @SerializedName("gettingAllBluetoothDevices") private String gettingAllBluetoothDevices;
    @Expose @SerializedName("goToError") private String goToError;
    /**
     * grid, gridWithPrice and gridWithoutPrice are distinct from gridMenuTypeLabel and
     * gridWithPriceMenuTypeLabel later. Each is bound only by its own annotation, so renaming one
     * key on the server side affects only the field carrying that exact string.
     */
    @Expose @SerializedName("grid") private String grid;
    @Expose @SerializedName("gridWithPrice") private String gridWithPrice;
    @Expose @SerializedName("gridWithoutPrice") private String gridWithoutPrice;
    /**
     * group, grouped and groupedTables are independent of groupCheckoutText, groupSplitBillText
     * and groupedPageName in the second run. A shared prefix gives no fallback: {"group":"X"}
     * fills this field alone.
     */
    @Expose @SerializedName("group") private String group;
    @Expose @SerializedName("grouped") private String grouped;
    @Expose @SerializedName("groupedTables") private String groupedTables;
    @Expose @SerializedName("help") private String help;
    @Expose @SerializedName("home") private String home;
    @Expose @SerializedName("information") private String information;
    @Expose @SerializedName("internalSystemError") private String internalSystemError;
    @Expose @SerializedName("invalidDiscount") private String invalidDiscount;
    @Expose @SerializedName("invoice") private String invoice;
    /**
     * Despite its is prefix this is a String like the rest. Gson's String adapter accepts and
     * converts a JSON boolean, so "isSelected": true is stored as the four-letter text "true".
     * getIsSelected() returns that text, not a boolean.
     */
    @Expose @SerializedName("isSelected") private String isSelected;
    /**
     * The code is stored as received. Nothing here validates, trims or changes its case, so a
     * value sent as " en " comes back with both spaces.
     */
    @Expose @SerializedName("isoCode") private String isoCode;
    @Expose @SerializedName("itemNotInMenuError") private String itemNotInMenuError;
    @Expose @SerializedName("joinTableFail") private String joinTableFail;
    @Expose @SerializedName("joinTableSizeError") private String joinTableSizeError;
    @Expose @SerializedName("joinTableSuccess") private String joinTableSuccess;
    @Expose @SerializedName("joinTables") private String joinTables;
    /**
     * jumpInCaps, like moveInCaps below, is returned exactly as sent. No method changes letter
     * case, so the text a caller receives has the capitals the server put in it.
     */
    @Expose @SerializedName("jumpInCaps") private String jumpInCaps;
    @Expose @SerializedName("jumpToTable") private String jumpToTable;
    @Expose @SerializedName("languageFail") private String languageFail;
    @Expose @SerializedName("languages") private String languages;
    @Expose @SerializedName("list") private String list;
    @Expose @SerializedName("listPrice") private String listPrice;
    /**
     * Matched exactly as spelled here, and getListWithouPrice() carries the same spelling. It has
     * no tie to listPrice above, or to listMenuTypeLabel and listWithPriceMenuTypeLabel in the
     * second run.
     */
    @Expose @SerializedName("listWithouPrice") private String listWithouPrice;
    @Expose @SerializedName("loading") private String loading;
    @Expose @SerializedName("lockApplicationExit") private String lockApplicationExit;
    @Expose @SerializedName("logFail") private String logFail;
    @Expose @SerializedName("logSuccess") private String logSuccess;
    @Expose @SerializedName("loginFail") private String loginFail;
    @Expose @SerializedName("logout") private String logout;
    /**
     * logoutFail, logoutFailed, and later logoutFailedMessage and logoutFailedTitle, are four keys
     * whose names differ only by a suffix. When renaming or adding one, check the annotation
     * string against the server's key. A one-letter slip silently leaves the field null rather
     * than failing the parse.
     */
    @Expose @SerializedName("logoutFail") private String logoutFail;
    @Expose @SerializedName("logoutFailed") private String logoutFailed;
    @Expose @SerializedName("logoutSettleTables") private String logoutSettleTables;
    @Expose @SerializedName("manual") private String manual;
    @Expose @SerializedName("menu") private String menu;
    @Expose @SerializedName("menuDashboard") private String menuDashboard;
    @Expose @SerializedName("menuSelection") private String menuSelection;
    @Expose @SerializedName("messageDashboardCreditBalance") private String messageDashboardCreditBalance;
    @Expose @SerializedName("messageFail") private String messageFail;
    @Expose @SerializedName("messageSuccess") private String messageSuccess;
    @Expose @SerializedName("missingDescription") private String missingDescription;
    @Expose @SerializedName("mobileTicket") private String mobileTicket;
    @Expose @SerializedName("modificationNotAllowed") private String modificationNotAllowed;
    @Expose @SerializedName("modifiers") private String modifiers;
    @Expose @SerializedName("moveInCaps") private String moveInCaps;
    @Expose @SerializedName("moveOrder") private String moveOrder;
    @Expose @SerializedName("moveOrderFail") private String moveOrderFail;
    @Expose @SerializedName("moveOrderSuccess") private String moveOrderSuccess;
    @Expose @SerializedName("msgExitApp") private String msgExitApp;
    @Expose @SerializedName("msgRemoveItem") private String msgRemoveItem;
    @Expose @SerializedName("my") private String my;
    @Expose @SerializedName("myTables") private String myTables;
    @Expose @SerializedName("navigateTo") private String navigateTo;
    /**
     * negativeSalesNotAllowed and negativeSalesNotAllowedMessage are two keys. A payload carrying
     * one leaves the other's getter returning null, because Gson binds each name to exactly one
     * field.
     */
    @Expose @SerializedName("negativeSalesNotAllowed") private String negativeSalesNotAllowed;
    @Expose @SerializedName("networkError") private String networkError;
    @Expose @SerializedName("newPin") private String newPin;
    @Expose @SerializedName("newShift") private String newShift;
    @Expose @SerializedName("newSplitTable") private String newSplitTable;
    @Expose @SerializedName("nfc") private String nfc;
    @Expose @SerializedName("nfcError") private String nfcError;
    @Expose @SerializedName("nfcMessage") private String nfcMessage;
    @Expose @SerializedName("noCreditSaleFound") private String noCreditSaleFound;
    /**
     * noItemsOrdered, noUnsentItems and, later, noItemsText are filled from three different keys.
     * The class doesn't merge them, so each getter answers only for the key in its own annotation.
     */
    @Expose @SerializedName("noItemsOrdered") private String noItemsOrdered;
    @Expose @SerializedName("noPricegroupAvailable") private String noPricegroupAvailable;
    @Expose @SerializedName("noPrinting") private String noPrinting;
    @Expose @SerializedName("noResultFound") private String noResultFound;
    @Expose @SerializedName("noTableFound") private String noTableFound;
    @Expose @SerializedName("noTimePresent") private String noTimePresent;
    @Expose @SerializedName("noUnsentItems") private String noUnsentItems;
    @Expose @SerializedName("nonConfirmed") private String nonConfirmed;
    @Expose @SerializedName("notSpecified") private String notSpecified;
    /**
     * If a payload repeats a key, Gson's reflective adapter sets the field once per occurrence, so
     * the last one wins. For example, {"ok":"A","ok":"B"} leaves getOk() returning "B". okLabel
     * and okText are separate keys and are untouched by either.
     */
    @Expose @SerializedName("ok") private String ok;
    @Expose @SerializedName("open") private String open;
    @Expose @SerializedName("openingBalance") private String openingBalance;
    @Expose @SerializedName("optionalItem") private String optionalItem;
    @Expose @SerializedName("options") private String options;
    @Expose @SerializedName("order") private String order;
    @Expose @SerializedName("orderDeleteFail") private String orderDeleteFail;
    @Expose @SerializedName("orderDeleted") private String orderDeleted;
    @Expose @SerializedName("orderId") private String orderId;
    @Expose @SerializedName("orderNotPlaced") private String orderNotPlaced;
    @Expose @SerializedName("orderPlacedSuccessfully") private String orderPlacedSuccessfully;
    @Expose @SerializedName("orderPrintingFailed") private String orderPrintingFailed;
    @Expose @SerializedName("orderSuccessPrintFailMsg") private String orderSuccessPrintFailMsg;
    @Expose @SerializedName("orderSuccessPrintFailShort") private String orderSuccessPrintFailShort;
    @Expose @SerializedName("other") private String other;
    /**
     * Keys with no matching field are skipped without error, so a payload carrying extra names
     * still parses. The reverse case, a field whose key never arrives, simply stays null. The key
     * "overview" is an ordinary text key like the others.
     */
    @Expose @SerializedName("overview") private String overview;
    @Expose @SerializedName("page") private String page;
    @Expose @SerializedName("paymentAmount") private String paymentAmount;
    @Expose @SerializedName("paymentMethod") private String paymentMethod;
    @Expose @SerializedName("performingCheckout") private String performingCheckout;
    @Expose @SerializedName("period") private String period;
    /**
     * pinChanged, pinNotMatched, pinOrTap and pinVerificationError sit apart from
     * pinDisabledMessage, pinHint, pinLoginDisabled and pinRequired in the second run. All eight
     * are independent fields, each with a plain getter.
     */
    @Expose @SerializedName("pinChanged") private String pinChanged;
    @Expose @SerializedName("pinNotMatched") private String pinNotMatched;
    @Expose @SerializedName("pinOrTap") private String pinOrTap;
    @Expose @SerializedName("pinVerificationError") private String pinVerificationError;
    @Expose @SerializedName("pleaseAddQuantity") private String pleaseAddQuantity;
    @Expose @SerializedName("pleaseCheckoutBeforeExit") private String pleaseCheckoutBeforeExit;
    @Expose @SerializedName("pleaseEnterDetails") private String pleaseEnterDetails;
    @Expose @SerializedName("pleaseEnterKitchenNote") private String pleaseEnterKitchenNote;
    /**
     * pleaseSelectCustomer, pleaseSelectCustomerInvoice and pleaseSelectAnotherCustomer have
     * ordinary get-prefixed getters. The related key pleaseSelectCustomerCard, declared where this
     * run ends, is read through a method without the prefix; see that field.
     */
    @Expose @SerializedName("pleaseSelectAnotherCustomer") private String pleaseSelectAnotherCustomer;
    @Expose @SerializedName("pleaseSelectCustomer") private String pleaseSelectCustomer;
    @Expose @SerializedName("pleaseSelectCustomerInvoice") private String pleaseSelectCustomerInvoice;
    @Expose @SerializedName("pleaseSelectItem") private String pleaseSelectItem;
    @Expose @SerializedName("pleaseSelectItemsToMove") private String pleaseSelectItemsToMove;
    @Expose @SerializedName("pleaseSelectMenu") private String pleaseSelectMenu;
    @Expose @SerializedName("pleaseSelectMessage") private String pleaseSelectMessage;
    @Expose @SerializedName("pleaseSelectTable") private String pleaseSelectTable;
    @Expose @SerializedName("pleaseSelectTime") private String pleaseSelectTime;
    @Expose @SerializedName("priceGroup") private String priceGroup;
    /**
     * printReport, printReportFailError, printReportShiftOpenError and printReportSuccess are
     * separate from printReportTitle, reportFailedMessage, reportPrintedMessage and
     * reportNotAllowedMessage in the second run. A payload may supply either group, and the class
     * makes no attempt to fill one from the other.
     */
    @Expose @SerializedName("printAgent") private String printAgent;
    @Expose @SerializedName("printInstSavedSuccess") private String printInstSavedSuccess;
    @Expose @SerializedName("printReport") private String printReport;
    @Expose @SerializedName("printReportFailError") private String printReportFailError;
    @Expose @SerializedName("printReportShiftOpenError") private String printReportShiftOpenError;
    @Expose @SerializedName("printReportSuccess") private String printReportSuccess;
    @Expose @SerializedName("printXNoPermission") private String printXNoPermission;
    @Expose @SerializedName("printer") private String printer;
    @Expose @SerializedName("printerUrlError") private String printerUrlError;
    @Expose @SerializedName("printingConfirmation") private String printingConfirmation;
    /**
     * printingInstance, printingInstanceFailMsg and printingInstanceSelect differ from
     * printingInstanceText and printingInstanceTitle later. Note the suffix Msg here against
     * Message elsewhere in the class; the key must match the annotation exactly.
     */
    @Expose @SerializedName("printingInstance") private String printingInstance;
    @Expose @SerializedName("printingInstanceFailMsg") private String printingInstanceFailMsg;
    @Expose @SerializedName("printingInstanceSelect") private String printingInstanceSelect;
    @Expose @SerializedName("processing") private String processing;
    @Expose @SerializedName("promotionalDiscount") private String promotionalDiscount;
    @Expose @SerializedName("promotionalFreeItem") private String promotionalFreeItem;
    @Expose @SerializedName("putOnTab") private String putOnTab;
    @Expose @SerializedName("putOnTabUnavailable") private String putOnTabUnavailable;
    @Expose @SerializedName("quantity") private String quantity;
    @Expose @SerializedName("refreshScanning") private String refreshScanning;
    @Expose @SerializedName("remainShiftOpen") private String remainShiftOpen;
    @Expose @SerializedName("rememberPin") private String rememberPin;
    @Expose @SerializedName("removeCouponCode") private String removeCouponCode;
    @Expose @SerializedName("requestBill") private String requestBill;
    /**
     * requestBillFailFirst and requestBillFailSecond come from two keys and are returned
     * separately. The class never joins them, so any caller that shows both together has to cope
     * with either being null.
     */
    @Expose @SerializedName("requestBillFailFirst") private String requestBillFailFirst;
    @Expose @SerializedName("requestBillFailSecond") private String requestBillFailSecond;
    @Expose @SerializedName("requestBillSuccess") private String requestBillSuccess;
    @Expose @SerializedName("salesAmount") private String salesAmount;
    @Expose @SerializedName("scanCode") private String scanCode;
    @Expose @SerializedName("search") private String search;
    /**
     * The select...Printer keys, from selectAccessTicketPrinter through selectSendOrderPrinter,
     * are individual fields. A missing one leaves only its own getter null; the other select texts
     * here are unaffected.
     */
    @Expose @SerializedName("selectAccessTicketPrinter") private String selectAccessTicketPrinter;
    @Expose @SerializedName("selectBluetoothPrinter") private String selectBluetoothPrinter;
    @Expose @SerializedName("selectCashier") private String selectCashier;
    @Expose @SerializedName("selectCheckoutPrinter") private String selectCheckoutPrinter;
    @Expose @SerializedName("selectItemCheckout") private String selectItemCheckout;
    @Expose @SerializedName("selectLanguage") private String selectLanguage;
    @Expose @SerializedName("selectPos") private String selectPos;
    @Expose @SerializedName("selectRequestBillPrinter") private String selectRequestBillPrinter;
    @Expose @SerializedName("selectSalesZone") private String selectSalesZone;
    @Expose @SerializedName("selectSendMessagePrinter") private String selectSendMessagePrinter;
    @Expose @SerializedName("selectSendOrderPrinter") private String selectSendOrderPrinter;
    @Expose @SerializedName("selectTable") private String selectTable;
    @Expose @SerializedName("selectTime") private String selectTime;
    @Expose @SerializedName("selectedTable") private String selectedTable;
    @Expose @SerializedName("send") private String send;
    @Expose @SerializedName("sendMessage") private String sendMessage;
    @Expose @SerializedName("sendOrder") private String sendOrder;
    @Expose @SerializedName("sendOrderCustFailNote") private String sendOrderCustFailNote;
    @Expose @SerializedName("settings") private String settings;
    /**
     * shiftFail, shiftSuccess, shiftPrint and shiftPrintFail are four of the shift keys here.
     * Second-run keys such as shiftsStillOpenMessage and switchShiftTitle are separate. Gson
     * treats every one as an unrelated name, so no shift text stands in for another.
     */
    @Expose @SerializedName("shiftFail") private String shiftFail;
    @Expose @SerializedName("shiftHistory") private String shiftHistory;
    @Expose @SerializedName("shiftOfTheEmployee") private String shiftOfTheEmployee;
    @Expose @SerializedName("shiftOfWaiter") private String shiftOfWaiter;
    @Expose @SerializedName("shiftOfWaiterFail") private String shiftOfWaiterFail;
    @Expose @SerializedName("shiftPrint") private String shiftPrint;
    @Expose @SerializedName("shiftPrintFail") private String shiftPrintFail;
    @Expose @SerializedName("shiftReport") private String shiftReport;
    @Expose @SerializedName("shiftSuccess") private String shiftSuccess;
    @Expose @SerializedName("showClosingBalance") private String showClosingBalance;
    @Expose @SerializedName("showClosingBalanceAmount") private String showClosingBalanceAmount;
    @Expose @SerializedName("skip") private String skip;
    @Expose @SerializedName("somethingWentWrong") private String somethingWentWrong;
    @Expose @SerializedName("sortBy") private String sortBy;
    /**
     * split, splitBill, splitBillAmount, splitTable, splitTableDescription and splitTableFail are
     * independent of splitBillTitle and splitTableFailedText in the second run. For instance,
     * splitTableFail and splitTableFailedText are two fields that the server must fill separately.
     */
    @Expose @SerializedName("split") private String split;
    @Expose @SerializedName("splitBill") private String splitBill;
    @Expose @SerializedName("splitBillAmount") private String splitBillAmount;
    @Expose @SerializedName("splitTable") private String splitTable;
    @Expose @SerializedName("splitTableDescription") private String splitTableDescription;
    @Expose @SerializedName("splitTableFail") private String splitTableFail;
    @Expose @SerializedName("start") private String start;
    @Expose @SerializedName("statusWise") private String statusWise;
    @Expose @SerializedName("stockUnavailable") private String stockUnavailable;
    @Expose @SerializedName("success") private String success;
    /**
     * table, tableDashboard, tableSelectionType, tableWillBeDeleted and tables are unrelated to
     * the second-run table keys such as tableLabel, tableTabTitle and tableDeletedText. A shared
     * prefix gives no grouping in Gson.
     */
    @Expose @SerializedName("table") private String table;
    @Expose @SerializedName("tableDashboard") private String tableDashboard;
    @Expose @SerializedName("tableSelectionType") private String tableSelectionType;
    @Expose @SerializedName("tableWillBeDeleted") private String tableWillBeDeleted;
    @Expose @SerializedName("tables") private String tables;
    @Expose @SerializedName("tapCardToLogin") private String tapCardToLogin;
    @Expose @SerializedName("tipDisplayAvailabeTables") private String tipDisplayAvailabeTables;
    @Expose @SerializedName("to") private String to;
    @Expose @SerializedName("toBeReturned") private String toBeReturned;
    @Expose @SerializedName("total") private String total;
    @Expose @SerializedName("totalAmount") private String totalAmount;
    @Expose @SerializedName("unavailableItemError") private String unavailableItemError;
    @Expose @SerializedName("unlimited") private String unlimited;
    @Expose @SerializedName("unlock") private String unlock;
    @Expose @SerializedName("unlockApplication") private String unlockApplication;
    @Expose @SerializedName("unsettledTableError") private String unsettledTableError;
    @Expose @SerializedName("uploading") private String uploading;
    @Expose @SerializedName("validAmount") private String validAmount;
    @Expose @SerializedName("validAmountGoTo") private String validAmountGoTo;
    @Expose @SerializedName("validateCouponCodeFail") private String validateCouponCodeFail;
    @Expose @SerializedName("validateVoucherCodeFail") private String validateVoucherCodeFail;
    /**
     * version and build are text keys like the rest. No method here computes, parses or compares
     * them, so getVersion() and getBuild() return exactly what the payload held.
     */
    @Expose @SerializedName("version") private String version;
    /**
     * virtual, virtualTable, virtualTableDescription and virtualTableFail, together with
     * createVirtualTable above and virtualPageName later, are six separate keys. None is filled
     * from another when its own key is missing.
     */
    @Expose @SerializedName("virtual") private String virtual;
    @Expose @SerializedName("virtualTable") private String virtualTable;
    @Expose @SerializedName("virtualTableDescription") private String virtualTableDescription;
    @Expose @SerializedName("virtualTableFail") private String virtualTableFail;
    /**
     * The voucher keys mirror the coupon keys earlier in the list, e.g. voucherNotFound against
     * couponNotFound. The server must send both spellings to fill both. A missing voucher key is
     * never filled from its coupon partner.
     */
    @Expose @SerializedName("voucherCanNotBeUsedByAddressGroup") private String voucherCanNotBeUsedByAddressGroup;
    @Expose @SerializedName("voucherCanNotBeUsedInDivision") private String voucherCanNotBeUsedInDivision;
    @Expose @SerializedName("voucherCanNotBeUsedInThisSalesChannel") private String voucherCanNotBeUsedInThisSalesChannel;
    @Expose @SerializedName("voucherCode") private String voucherCode;
    @Expose @SerializedName("voucherExpired") private String voucherExpired;
    @Expose @SerializedName("voucherInsufficientCredits") private String voucherInsufficientCredits;
    @Expose @SerializedName("voucherIsNoVoucher") private String voucherIsNoVoucher;
    @Expose @SerializedName("voucherIsNotValidYet") private String voucherIsNotValidYet;
    @Expose @SerializedName("voucherMaximumNumberOfUsagesReached") private String voucherMaximumNumberOfUsagesReached;
    @Expose @SerializedName("voucherNotApplicableToSales") private String voucherNotApplicableToSales;
    @Expose @SerializedName("voucherNotFound") private String voucherNotFound;
    @Expose @SerializedName("voucherSalesSeriesAlreadyUsed") private String voucherSalesSeriesAlreadyUsed;
    @Expose @SerializedName("voucherUsedInInvalidTimeFrame") private String voucherUsedInInvalidTimeFrame;
    @Expose @SerializedName("voucherUsedOnWrongDayOfWeek") private String voucherUsedOnWrongDayOfWeek;
    @Expose @SerializedName("vouchersCanNotBeUsedTogether") private String vouchersCanNotBeUsedTogether;
    /**
     * webServiceError and webServiceUrlNotSaved use a capital S, while webservicePassword below
     * uses a lower-case s. Each key must match the capitals of its own annotation, or Gson skips
     * it.
     */
    @Expose @SerializedName("webServiceError") private String webServiceError;
    @Expose @SerializedName("webServiceUrlNotSaved") private String webServiceUrlNotSaved;
    @Expose @SerializedName("webservicePassword") private String webservicePassword;
    @Expose @SerializedName("webshopId") private String webshopId;
    /**
     * wrongExitPin and wrongPin are two keys. A payload with only "wrongPin" leaves
     * getWrongExitPin() returning null.
     */
    @Expose @SerializedName("wrongExitPin") private String wrongExitPin;
    @Expose @SerializedName("wrongPin") private String wrongPin;
    /**
     * The key "pleaseSelectCustomerCard" fills pleaseSelectCustomerCardText. Its getter drops the
     * get prefix and reuses the key's name as pleaseSelectCustomerCard(). Code reading this text
     * must call that method, because no getPleaseSelectCustomerCardText() exists.
     */
    @Expose @SerializedName("pleaseSelectCustomerCard") private String pleaseSelectCustomerCardText;
    /**
     * From here most names end in Message, Title, Label, Text or Hint. Declaration order affects
     * neither Gson, which binds by key, nor the default serialVersionUID, whose computation sorts
     * members by name. No serialVersionUID is declared, though, so adding, removing or renaming
     * any field or non-private method changes the derived value. Serialized bytes written from the
     * old shape then fail with InvalidClassException.
     */
    @Expose @SerializedName("accessTicketNotSelectedMessage") private String accessTicketNotSelectedMessage;
    @Expose @SerializedName("accessTicketTabTitle") private String accessTicketTabTitle;
    @Expose @SerializedName("alertTitle") private String alertTitle;
    @Expose @SerializedName("amountColumnLabel") private String amountColumnLabel;
    @Expose @SerializedName("anonymousCustomer") private String anonymousCustomer;
    @Expose @SerializedName("attentionTitle") private String attentionTitle;
    @Expose @SerializedName("autoLockLabel") private String autoLockLabel;
    @Expose @SerializedName("automaticArticlesLabel") private String automaticArticlesLabel;
    @Expose @SerializedName("availablePlaces") private String availablePlaces;
    /**
     * back and backText are two keys, and the suffix carries no meaning to the code. Gson sees
     * only the literal strings "back" and "backText", so each getter returns its own value or
     * null.
     */
    @Expose @SerializedName("back") private String back;
    @Expose @SerializedName("backText") private String backText;
    /**
     * Returned as raw text. The class runs no String.format or other substitution on this or any
     * field, so whatever the server sends, markers included, reaches the caller unchanged.
     */
    @Expose @SerializedName("balanceFormat") private String balanceFormat;
    @Expose @SerializedName("balanceTitle") private String balanceTitle;
    @Expose @SerializedName("barcodeCardMethodLabel") private String barcodeCardMethodLabel;
    @Expose @SerializedName("basketLockedMessage") private String basketLockedMessage;
    @Expose @SerializedName("basketTitle") private String basketTitle;
    @Expose @SerializedName("bluetoothDevicesTitle") private String bluetoothDevicesTitle;
    @Expose @SerializedName("bluetoothNotSupportedMessage") private String bluetoothNotSupportedMessage;
    @Expose @SerializedName("bluetoothPrinterText") private String bluetoothPrinterText;
    @Expose @SerializedName("bluetoothSetupMessage") private String bluetoothSetupMessage;
    @Expose @SerializedName("cancelButtonText") private String cancelButtonText;
    @Expose @SerializedName("cancelLabel") private String cancelLabel;
    @Expose @SerializedName("cancelText") private String cancelText;
    @Expose @SerializedName("cardBalanceHint") private String cardBalanceHint;
    @Expose @SerializedName("cardBalanceLabel") private String cardBalanceLabel;
    @Expose @SerializedName("cardNotFoundMessage") private String cardNotFoundMessage;
    @Expose @SerializedName("cardNumberHint") private String cardNumberHint;
    @Expose @SerializedName("cardNumberRequiredMessage") private String cardNumberRequiredMessage;
    /**
     * cashierLabel and cashierLoginFailedMessage are independent of selectCashier,
     * invalidCashierMessage and noCashiersAvailableMessage. A payload may fill some of these and
     * not others, and each getter reflects only its own key.
     */
    @Expose @SerializedName("cashierLabel") private String cashierLabel;
    @Expose @SerializedName("cashierLoginFailedMessage") private String cashierLoginFailedMessage;
    @Expose @SerializedName("changeLabel") private String changeLabel;
    @Expose @SerializedName("changePaymentAmountLabel") private String changePaymentAmountLabel;
    @Expose @SerializedName("changePrinterSettingsMessage") private String changePrinterSettingsMessage;
    @Expose @SerializedName("checkoutLabel") private String checkoutLabel;
    @Expose @SerializedName("checkoutTablesTitle") private String checkoutTablesTitle;
    @Expose @SerializedName("checkoutTitle") private String checkoutTitle;
    @Expose @SerializedName("closingBalanceLabel") private String closingBalanceLabel;
    /**
     * coNotSelectedMessage and coTabTitle form one of several NotSelectedMessage/TabTitle pairs,
     * alongside the accessTicket, rb, skm and so pairs. Each pair is two independent keys, so a
     * message can be present while its tab title is null.
     */
    @Expose @SerializedName("coNotSelectedMessage") private String coNotSelectedMessage;
    @Expose @SerializedName("coTabTitle") private String coTabTitle;
    @Expose @SerializedName("columnsLabel") private String columnsLabel;
    @Expose @SerializedName("confirmTitle") private String confirmTitle;
    @Expose @SerializedName("connectingToText") private String connectingToText;
    @Expose @SerializedName("connectionErrorMessage") private String connectionErrorMessage;
    @Expose @SerializedName("connectionErrorTitle") private String connectionErrorTitle;
    /**
     * These couponXMessage keys sit beside first-run coupon keys under other names, e.g.
     * couponNotFoundMessage beside couponNotFound. A payload filling only the first-run keys
     * leaves every getter in this group returning null.
     */
    @Expose @SerializedName("couponAddressGroupMessage") private String couponAddressGroupMessage;
    @Expose @SerializedName("couponDayOfWeekMessage") private String couponDayOfWeekMessage;
    @Expose @SerializedName("couponDivisionMessage") private String couponDivisionMessage;
    @Expose @SerializedName("couponExpiredMessage") private String couponExpiredMessage;
    @Expose @SerializedName("couponFailedMessage") private String couponFailedMessage;
    @Expose @SerializedName("couponInsufficientCreditsMessage") private String couponInsufficientCreditsMessage;
    @Expose @SerializedName("couponMaxUsageMessage") private String couponMaxUsageMessage;
    @Expose @SerializedName("couponNotApplicableMessage") private String couponNotApplicableMessage;
    @Expose @SerializedName("couponNotFoundMessage") private String couponNotFoundMessage;
    @Expose @SerializedName("couponNotValidYetMessage") private String couponNotValidYetMessage;
    @Expose @SerializedName("couponNotVoucherMessage") private String couponNotVoucherMessage;
    @Expose @SerializedName("couponSalesChannelMessage") private String couponSalesChannelMessage;
    @Expose @SerializedName("couponSeriesUsedMessage") private String couponSeriesUsedMessage;
    @Expose @SerializedName("couponTimeFrameMessage") private String couponTimeFrameMessage;
    @Expose @SerializedName("couponsCombinedMessage") private String couponsCombinedMessage;
    @Expose @SerializedName("createTableFailedMessage") private String createTableFailedMessage;
    @Expose @SerializedName("cspConnectionErrorMessage") private String cspConnectionErrorMessage;
    @Expose @SerializedName("cspInternalErrorMessage") private String cspInternalErrorMessage;
    /**
     * customerLabel, customerRequired and customerSelectedMessage are unrelated to customer,
     * customerDetails and customerName above. The class keeps no link between them beyond their
     * being fields of the same object.
     */
    @Expose @SerializedName("customerLabel") private String customerLabel;
    @Expose @SerializedName("customerRequired") private String customerRequired;
    @Expose @SerializedName("customerSelectedMessage") private String customerSelectedMessage;
    @Expose @SerializedName("dateLabel") private String dateLabel;
    @Expose @SerializedName("defaultCustomerName") private String defaultCustomerName;
    @Expose @SerializedName("defaultCustomerNotAllowedMessage") private String defaultCustomerNotAllowedMessage;
    /**
     * defaultPageName, groupedPageName and virtualPageName are three keys. None of them is derived
     * from default, grouped or virtual in the first run, so each needs its own entry in the
     * payload.
     */
    @Expose @SerializedName("defaultPageName") private String defaultPageName;
    @Expose @SerializedName("deleteButtonText") private String deleteButtonText;
    @Expose @SerializedName("deleteFailedMessage") private String deleteFailedMessage;
    @Expose @SerializedName("deleteSentOrdersMessage") private String deleteSentOrdersMessage;
    @Expose @SerializedName("deleteTableQuestion") private String deleteTableQuestion;
    @Expose @SerializedName("deleteText") private String deleteText;
    /**
     * dialogTitle joins several standalone title keys: alertTitle, attentionTitle, confirmTitle,
     * errorTitle, failureTitle, successTitle and warningTitle. The class picks none of them as a
     * default for another.
     */
    @Expose @SerializedName("dialogTitle") private String dialogTitle;
    @Expose @SerializedName("directText") private String directText;
    @Expose @SerializedName("discountLabel") private String discountLabel;
    @Expose @SerializedName("disjoinTablesFailedMessage") private String disjoinTablesFailedMessage;
    @Expose @SerializedName("disjoinTablesSuccessMessage") private String disjoinTablesSuccessMessage;
    @Expose @SerializedName("disjoinTablesTitle") private String disjoinTablesTitle;
    @Expose @SerializedName("dispatcherText") private String dispatcherText;
    /**
     * display, displayAll and displaySelected are three keys. Gson fills each only on an exact
     * name match, so "displayAll" never fills display.
     */
    @Expose @SerializedName("display") private String display;
    @Expose @SerializedName("displayAll") private String displayAll;
    @Expose @SerializedName("displaySelected") private String displaySelected;
    @Expose @SerializedName("drawerCashHint") private String drawerCashHint;
    @Expose @SerializedName("drawerCashLabel") private String drawerCashLabel;
    @Expose @SerializedName("dutchLabel") private String dutchLabel;
    @Expose @SerializedName("eTicketText") private String eTicketText;
    @Expose @SerializedName("editOrderNotAllowedMessage") private String editOrderNotAllowedMessage;
    @Expose @SerializedName("employeeOrdersSubtitle") private String employeeOrdersSubtitle;
    @Expose @SerializedName("employeeOrdersTitle") private String employeeOrdersTitle;
    @Expose @SerializedName("employeeTableChangeNotAllowedMessage") private String employeeTableChangeNotAllowedMessage;
    @Expose @SerializedName("emptyVoucherCodeMessage") private String emptyVoucherCodeMessage;
    @Expose @SerializedName("englishLabel") private String englishLabel;
    @Expose @SerializedName("enterBalanceText") private String enterBalanceText;
    @Expose @SerializedName("enterPinMessage") private String enterPinMessage;
    @Expose @SerializedName("enterQuantityTitle") private String enterQuantityTitle;
    @Expose @SerializedName("enterUrlText") private String enterUrlText;
    /**
     * error stands apart from errorTitle, genericErrorMessage, internalErrorMessage,
     * serverErrorMessage and requestError. The class never substitutes one of these when another
     * is null; each getter reads only its own field.
     */
    @Expose @SerializedName("error") private String error;
    @Expose @SerializedName("errorTitle") private String errorTitle;
    @Expose @SerializedName("exhibitionDatesLabel") private String exhibitionDatesLabel;
    @Expose @SerializedName("exhibitionLoadFailed") private String exhibitionLoadFailed;
    @Expose @SerializedName("exhibitionTitle") private String exhibitionTitle;
    @Expose @SerializedName("failureTitle") private String failureTitle;
    /**
     * Filled from the key "fallbackF" and read through getFallbackF() like any other. No method in
     * the class reads it as a substitute for another field.
     */
    @Expose @SerializedName("fallbackF") private String fallbackF;
    @Expose @SerializedName("favouritesTitle") private String favouritesTitle;
    @Expose @SerializedName("filterTitle") private String filterTitle;
    @Expose @SerializedName("frenchLabel") private String frenchLabel;
    @Expose @SerializedName("generalTabTitle") private String generalTabTitle;
    @Expose @SerializedName("genericErrorMessage") private String genericErrorMessage;
    @Expose @SerializedName("giftCardSubtitle") private String giftCardSubtitle;
    @Expose @SerializedName("giftCardTitle") private String giftCardTitle;
    /**
     * gridMenuTypeLabel, gridWithPriceMenuTypeLabel, listMenuTypeLabel and
     * listWithPriceMenuTypeLabel are independent of grid, gridWithPrice, list and listPrice in the
     * first run. The spelling differences between these names matter only as literal keys.
     */
    @Expose @SerializedName("gridMenuTypeLabel") private String gridMenuTypeLabel;
    @Expose @SerializedName("gridWithPriceMenuTypeLabel") private String gridWithPriceMenuTypeLabel;
    @Expose @SerializedName("groupCheckoutText") private String groupCheckoutText;
    @Expose @SerializedName("groupSplitBillText") private String groupSplitBillText;
    @Expose @SerializedName("groupedPageName") private String groupedPageName;
    @Expose @SerializedName("homePageLabel") private String homePageLabel;
    @Expose @SerializedName("includedArticlesLabel") private String includedArticlesLabel;
    /**
     * internalErrorMessage, internalSystemErrorMessage and internalSystemErrorText, plus
     * internalSystemError in the first run, are four keys. A payload with only
     * "internalSystemError" leaves the other three getters returning null.
     */
    @Expose @SerializedName("internalErrorMessage") private String internalErrorMessage;
    @Expose @SerializedName("internalSystemErrorMessage") private String internalSystemErrorMessage;
    @Expose @SerializedName("internalSystemErrorText") private String internalSystemErrorText;
    @Expose @SerializedName("invalidAmountMessage") private String invalidAmountMessage;
    @Expose @SerializedName("invalidCashierMessage") private String invalidCashierMessage;
    @Expose @SerializedName("invalidCustomer") private String invalidCustomer;
    @Expose @SerializedName("itemDeletedMessage") private String itemDeletedMessage;
    @Expose @SerializedName("itemNotInMenuMessage") private String itemNotInMenuMessage;
    @Expose @SerializedName("joinTablesFailedMessage") private String joinTablesFailedMessage;
    @Expose @SerializedName("joinTablesSuccessMessage") private String joinTablesSuccessMessage;
    @Expose @SerializedName("joinTablesTitle") private String joinTablesTitle;
    @Expose @SerializedName("languageNotFoundMessage") private String languageNotFoundMessage;
    @Expose @SerializedName("listMenuTypeLabel") private String listMenuTypeLabel;
    @Expose @SerializedName("listWithPriceMenuTypeLabel") private String listWithPriceMenuTypeLabel;
    @Expose @SerializedName("loadConfigurationError") private String loadConfigurationError;
    @Expose @SerializedName("loadingMessage") private String loadingMessage;
    /**
     * lockExitLabel and lockApplicationExit in the first run are separate keys. Gson does not
     * relate them, so changing one in the payload leaves the other as it was.
     */
    @Expose @SerializedName("lockExitLabel") private String lockExitLabel;
    @Expose @SerializedName("logNotSentMessage") private String logNotSentMessage;
    @Expose @SerializedName("logSentMessage") private String logSentMessage;
    @Expose @SerializedName("logoutButtonText") private String logoutButtonText;
    @Expose @SerializedName("logoutFailedMessage") private String logoutFailedMessage;
    @Expose @SerializedName("logoutFailedTitle") private String logoutFailedTitle;
    @Expose @SerializedName("manualCardMethodLabel") private String manualCardMethodLabel;
    /**
     * Gson's String adapter accepts a numeric JSON value here and keeps it as text, so
     * "maxQuantity": 10 is stored as "10". Nothing parses it back into a number.
     */
    @Expose @SerializedName("maxQuantity") private String maxQuantity;
    @Expose @SerializedName("maxVisitors") private String maxVisitors;
    @Expose @SerializedName("menuLabel") private String menuLabel;
    @Expose @SerializedName("menuPageLabel") private String menuPageLabel;
    @Expose @SerializedName("menuTitle") private String menuTitle;
    /**
     * Independent of maxQuantity. Both are strings, and no code here compares them or checks that
     * one is below the other.
     */
    @Expose @SerializedName("minQuantity") private String minQuantity;
    @Expose @SerializedName("missingDescriptionMessage") private String missingDescriptionMessage;
    @Expose @SerializedName("negativeSalesNotAllowedMessage") private String negativeSalesNotAllowedMessage;
    @Expose @SerializedName("nfcCardMethodLabel") private String nfcCardMethodLabel;
    @Expose @SerializedName("noBalanceText") private String noBalanceText;
    @Expose @SerializedName("noCashiersAvailableMessage") private String noCashiersAvailableMessage;
    /**
     * noConnectionMessage, noConnectionText, noInternetMessage, noInternetText and
     * noNetworkMessage are five keys. Each is filled only from its own name, and a null in one
     * says nothing about the others.
     */
    @Expose @SerializedName("noConnectionMessage") private String noConnectionMessage;
    @Expose @SerializedName("noConnectionText") private String noConnectionText;
    @Expose @SerializedName("noCustomerCardMessage") private String noCustomerCardMessage;
    @Expose @SerializedName("noCustomerText") private String noCustomerText;
    @Expose @SerializedName("noInternetMessage") private String noInternetMessage;
    @Expose @SerializedName("noInternetText") private String noInternetText;
    @Expose @SerializedName("noItemsText") private String noItemsText;
    @Expose @SerializedName("noNetworkMessage") private String noNetworkMessage;
    @Expose @SerializedName("noPeriodsAvailable") private String noPeriodsAvailable;
    @Expose @SerializedName("noPermissionTitle") private String noPermissionTitle;
    /**
     * noPriceGroups spells Groups with a capital G, while noPricegroupAvailable in the first run
     * has a lower-case g. The two keys differ in content as well as case, and each must arrive
     * exactly as its annotation reads.
     */
    @Expose @SerializedName("noPriceGroups") private String noPriceGroups;
    @Expose @SerializedName("noteText") private String noteText;
    @Expose @SerializedName("nothingSelectedMessage") private String nothingSelectedMessage;
    @Expose @SerializedName("nothingToDeleteMessage") private String nothingToDeleteMessage;
    @Expose @SerializedName("okLabel") private String okLabel;
    @Expose @SerializedName("okText") private String okText;
    @Expose @SerializedName("openingBalanceLabel") private String openingBalanceLabel;
    @Expose @SerializedName("optionalArticlesLabel") private String optionalArticlesLabel;
    @Expose @SerializedName("orderDeletedMessage") private String orderDeletedMessage;
    @Expose @SerializedName("orderSavedMessage") private String orderSavedMessage;
    @Expose @SerializedName("orderSendFailedMessage") private String orderSendFailedMessage;
    @Expose @SerializedName("orderSentMessage") private String orderSentMessage;
    @Expose @SerializedName("otherEmployeeRightsMessage") private String otherEmployeeRightsMessage;
    @Expose @SerializedName("otherSalesZoneName") private String otherSalesZoneName;
    /**
     * pinDisabledMessage and pinLoginDisabled come from two keys. A caller choosing between them
     * gets null from whichever the payload left out.
     */
    @Expose @SerializedName("pinDisabledMessage") private String pinDisabledMessage;
    @Expose @SerializedName("pinHint") private String pinHint;
    @Expose @SerializedName("pinLoginDisabled") private String pinLoginDisabled;
    @Expose @SerializedName("pinRequired") private String pinRequired;
    @Expose @SerializedName("popupDescriptionText") private String popupDescriptionText;
    @Expose @SerializedName("popupText") private String popupText;
    /**
     * printCashReportMessage, printErrorMessage, printFailedMessage, printFailedText,
     * printSuccessMessage and printSuccessText sit next to receiptPrintFailedText and
     * receiptPrintSuccessText further on. Each is an independent key, and nothing here links a
     * Failed text with its Success counterpart.
     */
    @Expose @SerializedName("printCashReportMessage") private String printCashReportMessage;
    @Expose @SerializedName("printCashReportTitle") private String printCashReportTitle;
    @Expose @SerializedName("printErrorMessage") private String printErrorMessage;
    @Expose @SerializedName("printFailedMessage") private String printFailedMessage;
    @Expose @SerializedName("printFailedText") private String printFailedText;
    @Expose @SerializedName("printReportTitle") private String printReportTitle;
    @Expose @SerializedName("printSuccessMessage") private String printSuccessMessage;
    @Expose @SerializedName("printSuccessText") private String printSuccessText;
    @Expose @SerializedName("printerListErrorText") private String printerListErrorText;
    @Expose @SerializedName("printerNotConfiguredMessage") private String printerNotConfiguredMessage;
    @Expose @SerializedName("printerNotConfiguredText") private String printerNotConfiguredText;
    @Expose @SerializedName("printerText") private String printerText;
    @Expose @SerializedName("printerTitle") private String printerTitle;
    @Expose @SerializedName("printingInstanceText") private String printingInstanceText;
    @Expose @SerializedName("printingInstanceTitle") private String printingInstanceTitle;
    @Expose @SerializedName("printingSavedMessage") private String printingSavedMessage;
    @Expose @SerializedName("printingTabTitle") private String printingTabTitle;
    /**
     * printingUrlMissingMessage is separate from printerUrlError in the first run. Both getters
     * return only what their own keys carried.
     */
    @Expose @SerializedName("printingUrlMissingMessage") private String printingUrlMissingMessage;
    @Expose @SerializedName("proceedText") private String proceedText;
    @Expose @SerializedName("promoArticleMessage") private String promoArticleMessage;
    @Expose @SerializedName("promoDiscountMessage") private String promoDiscountMessage;
    @Expose @SerializedName("rbNotSelectedMessage") private String rbNotSelectedMessage;
    @Expose @SerializedName("rbTabTitle") private String rbTabTitle;
    @Expose @SerializedName("receiptPrintFailedText") private String receiptPrintFailedText;
    @Expose @SerializedName("receiptPrintSuccessText") private String receiptPrintSuccessText;
    @Expose @SerializedName("rediscoverText") private String rediscoverText;
    @Expose @SerializedName("removeButtonText") private String removeButtonText;
    @Expose @SerializedName("removeItemMessage") private String removeItemMessage;
    @Expose @SerializedName("removeItemTitle") private String removeItemTitle;
    @Expose @SerializedName("reportFailedMessage") private String reportFailedMessage;
    @Expose @SerializedName("reportNotAllowedMessage") private String reportNotAllowedMessage;
    @Expose @SerializedName("reportPrintedMessage") private String reportPrintedMessage;
    /**
     * requestError, requestFailedMessage and requestFailedText are three keys. Gson fills them
     * independently, so a payload may set one and leave the others null.
     */
    @Expose @SerializedName("requestError") private String requestError;
    @Expose @SerializedName("requestFailedMessage") private String requestFailedMessage;
    @Expose @SerializedName("requestFailedText") private String requestFailedText;
    @Expose @SerializedName("restartingDiscoveryMessage") private String restartingDiscoveryMessage;
    @Expose @SerializedName("room") private String room;
    @Expose @SerializedName("searchHint") private String searchHint;
    @Expose @SerializedName("selectBalanceOptionMessage") private String selectBalanceOptionMessage;
    @Expose @SerializedName("selectCustomer") private String selectCustomer;
    @Expose @SerializedName("selectCustomerMessage") private String selectCustomerMessage;
    @Expose @SerializedName("selectMoreTablesMessage") private String selectMoreTablesMessage;
    @Expose @SerializedName("selectPeriod") private String selectPeriod;
    @Expose @SerializedName("selectTickets") private String selectTickets;
    @Expose @SerializedName("selectTimeHint") private String selectTimeHint;
    @Expose @SerializedName("selectedCaption") private String selectedCaption;
    @Expose @SerializedName("sentItemsLabel") private String sentItemsLabel;
    @Expose @SerializedName("sentTabTitle") private String sentTabTitle;
    @Expose @SerializedName("serverErrorMessage") private String serverErrorMessage;
    @Expose @SerializedName("serviceConnectionErrorText") private String serviceConnectionErrorText;
    @Expose @SerializedName("settingsTitle") private String settingsTitle;
    @Expose @SerializedName("shiftAmountLabel") private String shiftAmountLabel;
    @Expose @SerializedName("shiftColumnLabel") private String shiftColumnLabel;
    @Expose @SerializedName("shiftOfWaiterTitle") private String shiftOfWaiterTitle;
    /**
     * shiftsStillOpenMessage and tablesStillOpenMessage are independent keys with parallel names.
     * Sending one does not fill the other.
     */
    @Expose @SerializedName("shiftsStillOpenMessage") private String shiftsStillOpenMessage;
    @Expose @SerializedName("skmNotSelectedMessage") private String skmNotSelectedMessage;
    @Expose @SerializedName("skmTabTitle") private String skmTabTitle;
    @Expose @SerializedName("soNotSelectedMessage") private String soNotSelectedMessage;
    @Expose @SerializedName("soTabTitle") private String soTabTitle;
    @Expose @SerializedName("splitBillTitle") private String splitBillTitle;
    /**
     * splitTableDonePrefix and splitTableDoneSuffix come from two keys and are returned
     * separately. The class never combines them, so a caller joining them must handle either being
     * null.
     */
    @Expose @SerializedName("splitTableDonePrefix") private String splitTableDonePrefix;
    @Expose @SerializedName("splitTableDoneSuffix") private String splitTableDoneSuffix;
    @Expose @SerializedName("splitTableFailedText") private String splitTableFailedText;
    /**
     * status and statusWise in the first run are two keys. Gson matches the full name, so "status"
     * never fills statusWise, nor the other way round.
     */
    @Expose @SerializedName("status") private String status;
    @Expose @SerializedName("successTitle") private String successTitle;
    /**
     * switchShiftConfirmMessage, switchShiftLoginFailedMessage and switchShiftTitle are three
     * separate keys. Each getter reads only its own field.
     */
    @Expose @SerializedName("switchShiftConfirmMessage") private String switchShiftConfirmMessage;
    @Expose @SerializedName("switchShiftLoginFailedMessage") private String switchShiftLoginFailedMessage;
    @Expose @SerializedName("switchShiftTitle") private String switchShiftTitle;
    @Expose @SerializedName("syncFailedMessage") private String syncFailedMessage;
    @Expose @SerializedName("syncSuccessMessage") private String syncSuccessMessage;
    /**
     * tableBlockedMessage, tableDeleteFailedText, tableDeletedText, tableInUseText,
     * tableNotAvailableText and tableStatusChangedMessage are unrelated to the first run's
     * deleteTableFail and deleteTableSuccess. Both sets must be supplied to be non-null.
     */
    @Expose @SerializedName("tableBlockedMessage") private String tableBlockedMessage;
    @Expose @SerializedName("tableDeleteFailedText") private String tableDeleteFailedText;
    @Expose @SerializedName("tableDeletedText") private String tableDeletedText;
    @Expose @SerializedName("tableInUseText") private String tableInUseText;
    @Expose @SerializedName("tableLabel") private String tableLabel;
    @Expose @SerializedName("tableNotAvailableText") private String tableNotAvailableText;
    @Expose @SerializedName("tableStatusChangedMessage") private String tableStatusChangedMessage;
    @Expose @SerializedName("tableTabTitle") private String tableTabTitle;
    @Expose @SerializedName("tablesStillOpenMessage") private String tablesStillOpenMessage;
    /**
     * The digits are part of each textView key, so "textView10Label" and "textView6Label" are
     * unrelated strings. A key with any other number, such as one not listed here, is skipped by
     * Gson.
     */
    @Expose @SerializedName("textView10Label") private String textView10Label;
    @Expose @SerializedName("textView22Label") private String textView22Label;
    @Expose @SerializedName("textView23Label") private String textView23Label;
    @Expose @SerializedName("textView25Label") private String textView25Label;
    @Expose @SerializedName("textView27Label") private String textView27Label;
    @Expose @SerializedName("textView28Label") private String textView28Label;
    @Expose @SerializedName("textView30Label") private String textView30Label;
    @Expose @SerializedName("textView31Label") private String textView31Label;
    @Expose @SerializedName("textView32Label") private String textView32Label;
    @Expose @SerializedName("textView35Label") private String textView35Label;
    @Expose @SerializedName("textView36Label") private String textView36Label;
    @Expose @SerializedName("textView38Label") private String textView38Label;
    @Expose @SerializedName("textView6Label") private String textView6Label;
    @Expose @SerializedName("textView8Label") private String textView8Label;
    @Expose @SerializedName("ticketMessagesFailedText") private String ticketMessagesFailedText;
    @Expose @SerializedName("timeLabel") private String timeLabel;
    /**
     * totalCaption and totalLabel are separate from total and totalAmount in the first run. All
     * four getters return raw text, and none of them computes an amount.
     */
    @Expose @SerializedName("totalCaption") private String totalCaption;
    @Expose @SerializedName("totalLabel") private String totalLabel;
    @Expose @SerializedName("unsentTabTitle") private String unsentTabTitle;
    @Expose @SerializedName("urlHintText") private String urlHintText;
    @Expose @SerializedName("virtualPageName") private String virtualPageName;
    /**
     * voucherCodeHint, voucherInstructions, voucherScreenTitle and voucherTitle are keys of their
     * own, not forms of voucherCode in the first run. A payload with only "voucherCode" leaves
     * these four null.
     */
    @Expose @SerializedName("voucherCodeHint") private String voucherCodeHint;
    @Expose @SerializedName("voucherInstructions") private String voucherInstructions;
    @Expose @SerializedName("voucherScreenTitle") private String voucherScreenTitle;
    @Expose @SerializedName("voucherTitle") private String voucherTitle;
    @Expose @SerializedName("warningTitle") private String warningTitle;

    /**
     * Gson never calls this or any other getter, because it reads and writes the fields directly.
     * Getter names, including this one without the get prefix, can change without touching the
     * JSON mapping. Callers and the derived serialVersionUID are still affected.
     */
    public String customer_not_allowed() { return customerNotAllowed; }
    /**
     * Each getter is a bare field read. String is immutable, so handing out the stored reference
     * lets no caller alter the instance through it.
     */
    public String getAboutUs() { return aboutUs; }
    public String getAccessTicket() { return accessTicket; }
    public String getAccountOverview() { return accountOverview; }
    public String getAddKitchenNote() { return addKitchenNote; }
    public String getAlert() { return alert; }
    public String getAlertMax() { return alertMax; }
    public String getAlertMin() { return alertMin; }
    public String getAlertTotal() { return alertTotal; }
    public String getAll() { return all; }
    public String getAllTable() { return allTable; }
    public String getAlreadyCheckout() { return alreadyCheckout; }
    /**
     * Returns the "anonymous" text only. getAnonymousCustomer() further down reads a different
     * field, so the two can differ or be null independently.
     */
    public String getAnonymous() { return anonymous; }
    public String getApply() { return apply; }
    public String getApplyDiscount() { return applyDiscount; }
    public String getArticleViewMode() { return articleViewMode; }
    public String getArticles() { return articles; }
    public String getAuthenticateFailed() { return authenticateFailed; }
    public String getAuthenticationRequired() { return authenticationRequired; }
    public String getAutoLock() { return autoLock; }
    public String getAvailable() { return available; }
    public String getAvailableTableConfirmation() { return availableTableConfirmation; }
    public String getBarcode() { return barcode; }
    public String getBasket() { return basket; }
    public String getBluetoothDevices() { return bluetoothDevices; }
    public String getBluetoothNotSupported() { return bluetoothNotSupported; }
    public String getBluetoothPrinters() { return bluetoothPrinters; }
    public String getBuild() { return build; }
    public String getByTable() { return byTable; }
    public String getByZone() { return byZone; }
    /**
     * An empty string sent by the server comes back as "", not null. A caller that tests only for
     * null will therefore show an empty text rather than treat the key as missing.
     */
    public String getCancel() { return cancel; }
    public String getCannotEstablishConnection() { return cannotEstablishConnection; }
    public String getCard() { return card; }
    public String getCardBalance() { return cardBalance; }
    public String getCardCompatibilityIssue() { return cardCompatibilityIssue; }
    public String getCardNotFound() { return cardNotFound; }
    public String getCardNumber() { return cardNumber; }
    public String getCash() { return cash; }
    public String getCashBalance() { return cashBalance; }
    public String getCategories() { return categories; }
    public String getCategoryType() { return categoryType; }
    public String getChangeConfigSettings() { return changeConfigSettings; }
    public String getChangeModifiers() { return changeModifiers; }
    public String getChangePaymentAmount() { return changePaymentAmount; }
    public String getChangePin() { return changePin; }
    public String getChangePinTip() { return changePinTip; }
    public String getChangePrice() { return changePrice; }
    public String getCheckout() { return checkout; }
    public String getCheckoutFail() { return checkoutFail; }
    public String getCheckoutSuccessPrintFail() { return checkoutSuccessPrintFail; }
    public String getCheckoutSuccessfully() { return checkoutSuccessfully; }
    public String getClose() { return close; }
    public String getCloseShift() { return closeShift; }
    public String getClosingAmountErrorMsg() { return closingAmountErrorMsg; }
    public String getClosingBalance() { return closingBalance; }
    public String getCodeMustNotEmpty() { return codeMustNotEmpty; }
    public String getColumns() { return columns; }
    public String getConfigError() { return configError; }
    public String getConfigurationNotFound() { return configurationNotFound; }
    public String getConfigureService() { return configureService; }
    public String getConfirmCheckout() { return confirmCheckout; }
    public String getConfirmCheckoutGKS() { return confirmCheckoutGKS; }
    public String getConfirmClearAll() { return confirmClearAll; }
    public String getConfirmClearAllSent() { return confirmClearAllSent; }
    public String getConfirmNewPin() { return confirmNewPin; }
    public String getConfirmation() { return confirmation; }
    public String getConfirmed() { return confirmed; }
    public String getConnecting() { return connecting; }
    public String getConnectingTo() { return connectingTo; }
    /**
     * Spelled with the double e to match both field and key. A caller looking for getContinue()
     * will not find it.
     */
    public String getContinuee() { return continuee; }
    public String getCouponCanNotBeUsedByAddressGroup() { return couponCanNotBeUsedByAddressGroup; }
    public String getCouponCanNotBeUsedInDivision() { return couponCanNotBeUsedInDivision; }
    public String getCouponCanNotBeUsedInThisSalesChannel() { return couponCanNotBeUsedInThisSalesChannel; }
    public String getCouponCodeApplied() { return couponCodeApplied; }
    public String getCouponExpired() { return couponExpired; }
    public String getCouponInsufficientCredits() { return couponInsufficientCredits; }
    public String getCouponIsNoVoucher() { return couponIsNoVoucher; }
    public String getCouponIsNotValidYet() { return couponIsNotValidYet; }
    public String getCouponMaximumNumberOfUsagesReached() { return couponMaximumNumberOfUsagesReached; }
    public String getCouponNotApplicableToSales() { return couponNotApplicableToSales; }
    public String getCouponNotFound() { return couponNotFound; }
    public String getCouponSalesSeriesAlreadyUsed() { return couponSalesSeriesAlreadyUsed; }
    public String getCouponUsedInInvalidTimeFrame() { return couponUsedInInvalidTimeFrame; }
    public String getCouponUsedOnWrongDayOfWeek() { return couponUsedOnWrongDayOfWeek; }
    public String getCouponsCanNotBeUsedTogether() { return couponsCanNotBeUsedTogether; }
    public String getCreate() { return create; }
    public String getCreateVirtualTable() { return createVirtualTable; }
    public String getCreatedSuccessfully() { return createdSuccessfully; }
    public String getCreditSalesFail() { return creditSalesFail; }
    public String getCspServerError() { return cspServerError; }
    public String getCustomer() { return customer; }
    public String getCustomerDetails() { return customerDetails; }
    public String getCustomerName() { return customerName; }
    public String getCustomerNotFound() { return customerNotFound; }
    public String getCustomerNotFoundMore() { return customerNotFoundMore; }
    public String getCustomerOrder() { return customerOrder; }
    public String getCustomerSelection() { return customerSelection; }
    public String getDashboardTitle() { return dashboardTitle; }
    /**
     * Keeps the double s of its key and field, so the getter name must be written the same way at
     * every call site.
     */
    public String getDasshboardType() { return dasshboardType; }
    /**
     * Reads defaultValue, the field bound to the key "default". The getter name follows the key
     * rather than the field.
     */
    public String getDefault() { return defaultValue; }
    public String getDefaultCardMethod() { return defaultCardMethod; }
    public String getDefaultPaymentMethod() { return defaultPaymentMethod; }
    /**
     * Reads deleteValue, the field bound to the key "delete". As with getDefault(), the method
     * name follows the key, not the field.
     */
    public String getDelete() { return deleteValue; }
    public String getDeleteItem() { return deleteItem; }
    public String getDeleteOrderTitle() { return deleteOrderTitle; }
    public String getDeleteTable() { return deleteTable; }
    public String getDeleteTableFail() { return deleteTableFail; }
    public String getDeleteTableSuccess() { return deleteTableSuccess; }
    public String getDeleted() { return deleted; }
    public String getDetails() { return details; }
    public String getDetailsUnavailable() { return detailsUnavailable; }
    public String getDirectPrinting() { return directPrinting; }
    public String getDisJoinTableFail() { return disJoinTableFail; }
    public String getDisJoinTableSuccess() { return disJoinTableSuccess; }
    public String getDiscount() { return discount; }
    public String getDiscountCode() { return discountCode; }
    public String getDisjoinTable() { return disjoinTable; }
    public String getDispatcherPrinting() { return dispatcherPrinting; }
    public String getDisplayAvailabeTables() { return displayAvailabeTables; }
    public String getDone() { return done; }
    public String getDutch() { return dutch; }
    /**
     * The method name capitalises the leading e of the field, so call sites use getETicket() while
     * the JSON key stays "eTicket".
     */
    public String getETicket() { return eTicket; }
    public String getEmptyPin() { return emptyPin; }
    public String getEnablePrintingConfirmation() { return enablePrintingConfirmation; }
    public String getEnglish() { return english; }
    public String getEnterCode() { return enterCode; }
    public String getEnterCodeHere() { return enterCodeHere; }
    public String getEnterCurrentBalance() { return enterCurrentBalance; }
    public String getEnterDescription() { return enterDescription; }
    public String getEnterDiscount() { return enterDiscount; }
    public String getEnterFirstName() { return enterFirstName; }
    public String getEnterKitchenNote() { return enterKitchenNote; }
    public String getEnterLastName() { return enterLastName; }
    public String getEnterNewPrice() { return enterNewPrice; }
    public String getEnterPin() { return enterPin; }
    public String getEnterQuantity() { return enterQuantity; }
    public String getEnterStreet() { return enterStreet; }
    /**
     * Keeps the underscore of key and field. Renaming this method changes only Java call sites,
     * never the key Gson matches.
     */
    public String getEnterWS_URL() { return enterWS_URL; }
    public String getEnterWaiterPin() { return enterWaiterPin; }
    public String getEnterWebshopId() { return enterWebshopId; }
    public String getEnterZipCode() { return enterZipCode; }
    public String getErrorEmptyPin() { return errorEmptyPin; }
    public String getErrorPaymentNotSet() { return errorPaymentNotSet; }
    public String getExit() { return exit; }
    public String getExitQuestion() { return exitQuestion; }
    public String getFail() { return fail; }
    public String getFdmError() { return fdmError; }
    public String getFilter() { return filter; }
    public String getFixedItem() { return fixedItem; }
    public String getForceSync() { return forceSync; }
    public String getForceSyncFail() { return forceSyncFail; }
    public String getForceSyncSuccess() { return forceSyncSuccess; }
    public String getForceSyncTip() { return forceSyncTip; }
    public String getFrench() { return french; }
    public String getGeneral() { return general; }
    public String getGettingAllBluetoothDevices() { return gettingAllBluetoothDevices; }
    public String getGoToError() { return goToError; }
    public String getGrid() { return grid; }
    public String getGridWithPrice() { return gridWithPrice; }
    public String getGridWithoutPrice() { return gridWithoutPrice; }
    public String getGroup() { return group; }
    public String getGrouped() { return grouped; }
    public String getGroupedTables() { return groupedTables; }
    public String getHelp() { return help; }
    public String getHome() { return home; }
    public String getInformation() { return information; }
    public String getInternalSystemError() { return internalSystemError; }
    public String getInvalidDiscount() { return invalidDiscount; }
    public String getInvoice() { return invoice; }
    /**
     * Returns a String, not a boolean. If the payload sent a JSON boolean here, Gson stored it as
     * text, so a check needs "true".equals(getIsSelected()), which also handles a null result.
     */
    public String getIsSelected() { return isSelected; }
    /**
     * No normalisation happens, so "EN" and "en" come back exactly as sent. Any comparison against
     * this value has to decide for itself whether case matters.
     */
    public String getIsoCode() { return isoCode; }
    public String getItemNotInMenuError() { return itemNotInMenuError; }
    public String getJoinTableFail() { return joinTableFail; }
    public String getJoinTableSizeError() { return joinTableSizeError; }
    public String getJoinTableSuccess() { return joinTableSuccess; }
    public String getJoinTables() { return joinTables; }
    public String getJumpInCaps() { return jumpInCaps; }
    public String getJumpToTable() { return jumpToTable; }
    public String getLanguageFail() { return languageFail; }
    public String getLanguages() { return languages; }
    public String getList() { return list; }
    public String getListPrice() { return listPrice; }
    public String getListWithouPrice() { return listWithouPrice; }
    public String getLoading() { return loading; }
    public String getLockApplicationExit() { return lockApplicationExit; }
    public String getLogFail() { return logFail; }
    public String getLogSuccess() { return logSuccess; }
    public String getLoginFail() { return loginFail; }
    public String getLogout() { return logout; }
    public String getLogoutFail() { return logoutFail; }
    /**
     * Returns only the "logoutFailed" key. getLogoutFail() just above and getLogoutFailedMessage()
     * further down read their own fields.
     */
    public String getLogoutFailed() { return logoutFailed; }
    public String getLogoutSettleTables() { return logoutSettleTables; }
    public String getManual() { return manual; }
    public String getMenu() { return menu; }
    public String getMenuDashboard() { return menuDashboard; }
    public String getMenuSelection() { return menuSelection; }
    public String getMessageDashboardCreditBalance() { return messageDashboardCreditBalance; }
    public String getMessageFail() { return messageFail; }
    public String getMessageSuccess() { return messageSuccess; }
    public String getMissingDescription() { return missingDescription; }
    public String getMobileTicket() { return mobileTicket; }
    public String getModificationNotAllowed() { return modificationNotAllowed; }
    public String getModifiers() { return modifiers; }
    public String getMoveInCaps() { return moveInCaps; }
    public String getMoveOrder() { return moveOrder; }
    public String getMoveOrderFail() { return moveOrderFail; }
    public String getMoveOrderSuccess() { return moveOrderSuccess; }
    public String getMsgExitApp() { return msgExitApp; }
    public String getMsgRemoveItem() { return msgRemoveItem; }
    public String getMy() { return my; }
    public String getMyTables() { return myTables; }
    public String getNavigateTo() { return navigateTo; }
    public String getNegativeSalesNotAllowed() { return negativeSalesNotAllowed; }
    public String getNetworkError() { return networkError; }
    public String getNewPin() { return newPin; }
    public String getNewShift() { return newShift; }
    public String getNewSplitTable() { return newSplitTable; }
    public String getNfc() { return nfc; }
    public String getNfcError() { return nfcError; }
    public String getNfcMessage() { return nfcMessage; }
    public String getNoCreditSaleFound() { return noCreditSaleFound; }
    public String getNoItemsOrdered() { return noItemsOrdered; }
    public String getNoPricegroupAvailable() { return noPricegroupAvailable; }
    public String getNoPrinting() { return noPrinting; }
    public String getNoResultFound() { return noResultFound; }
    public String getNoTableFound() { return noTableFound; }
    public String getNoTimePresent() { return noTimePresent; }
    public String getNoUnsentItems() { return noUnsentItems; }
    public String getNonConfirmed() { return nonConfirmed; }
    public String getNotSpecified() { return notSpecified; }
    /**
     * The fields are neither final nor volatile. A Language parsed on one thread shows its texts
     * to a reader on another thread only if the object was handed over through something that
     * orders memory, such as a synchronized block, a volatile field or a thread start.
     */
    public String getOk() { return ok; }
    public String getOpen() { return open; }
    public String getOpeningBalance() { return openingBalance; }
    public String getOptionalItem() { return optionalItem; }
    public String getOptions() { return options; }
    public String getOrder() { return order; }
    public String getOrderDeleteFail() { return orderDeleteFail; }
    public String getOrderDeleted() { return orderDeleted; }
    public String getOrderId() { return orderId; }
    public String getOrderNotPlaced() { return orderNotPlaced; }
    public String getOrderPlacedSuccessfully() { return orderPlacedSuccessfully; }
    public String getOrderPrintingFailed() { return orderPrintingFailed; }
    public String getOrderSuccessPrintFailMsg() { return orderSuccessPrintFailMsg; }
    public String getOrderSuccessPrintFailShort() { return orderSuccessPrintFailShort; }
    public String getOther() { return other; }
    public String getOverview() { return overview; }
    public String getPage() { return page; }
    public String getPaymentAmount() { return paymentAmount; }
    public String getPaymentMethod() { return paymentMethod; }
    public String getPerformingCheckout() { return performingCheckout; }
    public String getPeriod() { return period; }
    public String getPinChanged() { return pinChanged; }
    public String getPinNotMatched() { return pinNotMatched; }
    public String getPinOrTap() { return pinOrTap; }
    public String getPinVerificationError() { return pinVerificationError; }
    public String getPleaseAddQuantity() { return pleaseAddQuantity; }
    public String getPleaseCheckoutBeforeExit() { return pleaseCheckoutBeforeExit; }
    public String getPleaseEnterDetails() { return pleaseEnterDetails; }
    public String getPleaseEnterKitchenNote() { return pleaseEnterKitchenNote; }
    public String getPleaseSelectAnotherCustomer() { return pleaseSelectAnotherCustomer; }
    public String getPleaseSelectCustomer() { return pleaseSelectCustomer; }
    public String getPleaseSelectCustomerInvoice() { return pleaseSelectCustomerInvoice; }
    public String getPleaseSelectItem() { return pleaseSelectItem; }
    public String getPleaseSelectItemsToMove() { return pleaseSelectItemsToMove; }
    public String getPleaseSelectMenu() { return pleaseSelectMenu; }
    public String getPleaseSelectMessage() { return pleaseSelectMessage; }
    public String getPleaseSelectTable() { return pleaseSelectTable; }
    public String getPleaseSelectTime() { return pleaseSelectTime; }
    public String getPriceGroup() { return priceGroup; }
    public String getPrintAgent() { return printAgent; }
    public String getPrintInstSavedSuccess() { return printInstSavedSuccess; }
    public String getPrintReport() { return printReport; }
    public String getPrintReportFailError() { return printReportFailError; }
    public String getPrintReportShiftOpenError() { return printReportShiftOpenError; }
    public String getPrintReportSuccess() { return printReportSuccess; }
    public String getPrintXNoPermission() { return printXNoPermission; }
    public String getPrinter() { return printer; }
    public String getPrinterUrlError() { return printerUrlError; }
    public String getPrintingConfirmation() { return printingConfirmation; }
    public String getPrintingInstance() { return printingInstance; }
    public String getPrintingInstanceFailMsg() { return printingInstanceFailMsg; }
    public String getPrintingInstanceSelect() { return printingInstanceSelect; }
    public String getProcessing() { return processing; }
    public String getPromotionalDiscount() { return promotionalDiscount; }
    public String getPromotionalFreeItem() { return promotionalFreeItem; }
    public String getPutOnTab() { return putOnTab; }
    public String getPutOnTabUnavailable() { return putOnTabUnavailable; }
    public String getQuantity() { return quantity; }
    public String getRefreshScanning() { return refreshScanning; }
    public String getRemainShiftOpen() { return remainShiftOpen; }
    public String getRememberPin() { return rememberPin; }
    public String getRemoveCouponCode() { return removeCouponCode; }
    public String getRequestBill() { return requestBill; }
    public String getRequestBillFailFirst() { return requestBillFailFirst; }
    public String getRequestBillFailSecond() { return requestBillFailSecond; }
    public String getRequestBillSuccess() { return requestBillSuccess; }
    public String getSalesAmount() { return salesAmount; }
    public String getScanCode() { return scanCode; }
    public String getSearch() { return search; }
    public String getSelectAccessTicketPrinter() { return selectAccessTicketPrinter; }
    public String getSelectBluetoothPrinter() { return selectBluetoothPrinter; }
    public String getSelectCashier() { return selectCashier; }
    public String getSelectCheckoutPrinter() { return selectCheckoutPrinter; }
    public String getSelectItemCheckout() { return selectItemCheckout; }
    public String getSelectLanguage() { return selectLanguage; }
    public String getSelectPos() { return selectPos; }
    public String getSelectRequestBillPrinter() { return selectRequestBillPrinter; }
    public String getSelectSalesZone() { return selectSalesZone; }
    public String getSelectSendMessagePrinter() { return selectSendMessagePrinter; }
    public String getSelectSendOrderPrinter() { return selectSendOrderPrinter; }
    public String getSelectTable() { return selectTable; }
    public String getSelectTime() { return selectTime; }
    public String getSelectedTable() { return selectedTable; }
    public String getSend() { return send; }
    public String getSendMessage() { return sendMessage; }
    public String getSendOrder() { return sendOrder; }
    public String getSendOrderCustFailNote() { return sendOrderCustFailNote; }
    public String getSettings() { return settings; }
    public String getShiftFail() { return shiftFail; }
    public String getShiftHistory() { return shiftHistory; }
    public String getShiftOfTheEmployee() { return shiftOfTheEmployee; }
    public String getShiftOfWaiter() { return shiftOfWaiter; }
    public String getShiftOfWaiterFail() { return shiftOfWaiterFail; }
    public String getShiftPrint() { return shiftPrint; }
    public String getShiftPrintFail() { return shiftPrintFail; }
    public String getShiftReport() { return shiftReport; }
    public String getShiftSuccess() { return shiftSuccess; }
    public String getShowClosingBalance() { return showClosingBalance; }
    public String getShowClosingBalanceAmount() { return showClosingBalanceAmount; }
    public String getSkip() { return skip; }
    public String getSomethingWentWrong() { return somethingWentWrong; }
    public String getSortBy() { return sortBy; }
    public String getSplit() { return split; }
    public String getSplitBill() { return splitBill; }
    public String getSplitBillAmount() { return splitBillAmount; }
    public String getSplitTable() { return splitTable; }
    public String getSplitTableDescription() { return splitTableDescription; }
    public String getSplitTableFail() { return splitTableFail; }
    public String getStart() { return start; }
    public String getStatusWise() { return statusWise; }
    public String getStockUnavailable() { return stockUnavailable; }
    public String getSuccess() { return success; }
    public String getTable() { return table; }
    public String getTableDashboard() { return tableDashboard; }
    public String getTableSelectionType() { return tableSelectionType; }
    public String getTableWillBeDeleted() { return tableWillBeDeleted; }
    public String getTables() { return tables; }
    public String getTapCardToLogin() { return tapCardToLogin; }
    public String getTipDisplayAvailabeTables() { return tipDisplayAvailabeTables; }
    public String getTo() { return to; }
    public String getToBeReturned() { return toBeReturned; }
    public String getTotal() { return total; }
    public String getTotalAmount() { return totalAmount; }
    public String getUnavailableItemError() { return unavailableItemError; }
    public String getUnlimited() { return unlimited; }
    public String getUnlock() { return unlock; }
    public String getUnlockApplication() { return unlockApplication; }
    public String getUnsettledTableError() { return unsettledTableError; }
    public String getUploading() { return uploading; }
    public String getValidAmount() { return validAmount; }
    public String getValidAmountGoTo() { return validAmountGoTo; }
    public String getValidateCouponCodeFail() { return validateCouponCodeFail; }
    public String getValidateVoucherCodeFail() { return validateVoucherCodeFail; }
    public String getVersion() { return version; }
    public String getVirtual() { return virtual; }
    public String getVirtualTable() { return virtualTable; }
    public String getVirtualTableDescription() { return virtualTableDescription; }
    public String getVirtualTableFail() { return virtualTableFail; }
    public String getVoucherCanNotBeUsedByAddressGroup() { return voucherCanNotBeUsedByAddressGroup; }
    public String getVoucherCanNotBeUsedInDivision() { return voucherCanNotBeUsedInDivision; }
    public String getVoucherCanNotBeUsedInThisSalesChannel() { return voucherCanNotBeUsedInThisSalesChannel; }
    public String getVoucherCode() { return voucherCode; }
    public String getVoucherExpired() { return voucherExpired; }
    public String getVoucherInsufficientCredits() { return voucherInsufficientCredits; }
    public String getVoucherIsNoVoucher() { return voucherIsNoVoucher; }
    public String getVoucherIsNotValidYet() { return voucherIsNotValidYet; }
    public String getVoucherMaximumNumberOfUsagesReached() { return voucherMaximumNumberOfUsagesReached; }
    public String getVoucherNotApplicableToSales() { return voucherNotApplicableToSales; }
    public String getVoucherNotFound() { return voucherNotFound; }
    public String getVoucherSalesSeriesAlreadyUsed() { return voucherSalesSeriesAlreadyUsed; }
    public String getVoucherUsedInInvalidTimeFrame() { return voucherUsedInInvalidTimeFrame; }
    public String getVoucherUsedOnWrongDayOfWeek() { return voucherUsedOnWrongDayOfWeek; }
    public String getVouchersCanNotBeUsedTogether() { return vouchersCanNotBeUsedTogether; }
    public String getWebServiceError() { return webServiceError; }
    public String getWebServiceUrlNotSaved() { return webServiceUrlNotSaved; }
    public String getWebservicePassword() { return webservicePassword; }
    public String getWebshopId() { return webshopId; }
    public String getWrongExitPin() { return wrongExitPin; }
    public String getWrongPin() { return wrongPin; }
    /**
     * The only getter here without a get prefix besides customer_not_allowed(). It returns
     * pleaseSelectCustomerCardText, which Gson fills from the key "pleaseSelectCustomerCard".
     */
    public String pleaseSelectCustomerCard() { return pleaseSelectCustomerCardText; }
    public String getAccessTicketNotSelectedMessage() { return accessTicketNotSelectedMessage; }
    public String getAccessTicketTabTitle() { return accessTicketTabTitle; }
    public String getAlertTitle() { return alertTitle; }
    public String getAmountColumnLabel() { return amountColumnLabel; }
    public String getAnonymousCustomer() { return anonymousCustomer; }
    public String getAttentionTitle() { return attentionTitle; }
    public String getAutoLockLabel() { return autoLockLabel; }
    public String getAutomaticArticlesLabel() { return automaticArticlesLabel; }
    public String getAvailablePlaces() { return availablePlaces; }
    public String getBack() { return back; }
    public String getBackText() { return backText; }
    /**
     * Hands back the raw text with no formatting applied. Any substitution a caller performs works
     * on exactly what the server sent, and a null result must be checked first.
     */
    public String getBalanceFormat() { return balanceFormat; }
    public String getBalanceTitle() { return balanceTitle; }
    public String getBarcodeCardMethodLabel() { return barcodeCardMethodLabel; }
    public String getBasketLockedMessage() { return basketLockedMessage; }
    public String getBasketTitle() { return basketTitle; }
    public String getBluetoothDevicesTitle() { return bluetoothDevicesTitle; }
    public String getBluetoothNotSupportedMessage() { return bluetoothNotSupportedMessage; }
    public String getBluetoothPrinterText() { return bluetoothPrinterText; }
    public String getBluetoothSetupMessage() { return bluetoothSetupMessage; }
    public String getCancelButtonText() { return cancelButtonText; }
    public String getCancelLabel() { return cancelLabel; }
    public String getCancelText() { return cancelText; }
    public String getCardBalanceHint() { return cardBalanceHint; }
    public String getCardBalanceLabel() { return cardBalanceLabel; }
    public String getCardNotFoundMessage() { return cardNotFoundMessage; }
    public String getCardNumberHint() { return cardNumberHint; }
    public String getCardNumberRequiredMessage() { return cardNumberRequiredMessage; }
    public String getCashierLabel() { return cashierLabel; }
    public String getCashierLoginFailedMessage() { return cashierLoginFailedMessage; }
    public String getChangeLabel() { return changeLabel; }
    public String getChangePaymentAmountLabel() { return changePaymentAmountLabel; }
    public String getChangePrinterSettingsMessage() { return changePrinterSettingsMessage; }
    public String getCheckoutLabel() { return checkoutLabel; }
    public String getCheckoutTablesTitle() { return checkoutTablesTitle; }
    public String getCheckoutTitle() { return checkoutTitle; }
    public String getClosingBalanceLabel() { return closingBalanceLabel; }
    public String getCoNotSelectedMessage() { return coNotSelectedMessage; }
    public String getCoTabTitle() { return coTabTitle; }
    public String getColumnsLabel() { return columnsLabel; }
    public String getConfirmTitle() { return confirmTitle; }
    public String getConnectingToText() { return connectingToText; }
    public String getConnectionErrorMessage() { return connectionErrorMessage; }
    public String getConnectionErrorTitle() { return connectionErrorTitle; }
    public String getCouponAddressGroupMessage() { return couponAddressGroupMessage; }
    public String getCouponDayOfWeekMessage() { return couponDayOfWeekMessage; }
    public String getCouponDivisionMessage() { return couponDivisionMessage; }
    public String getCouponExpiredMessage() { return couponExpiredMessage; }
    public String getCouponFailedMessage() { return couponFailedMessage; }
    public String getCouponInsufficientCreditsMessage() { return couponInsufficientCreditsMessage; }
    public String getCouponMaxUsageMessage() { return couponMaxUsageMessage; }
    public String getCouponNotApplicableMessage() { return couponNotApplicableMessage; }
    public String getCouponNotFoundMessage() { return couponNotFoundMessage; }
    public String getCouponNotValidYetMessage() { return couponNotValidYetMessage; }
    public String getCouponNotVoucherMessage() { return couponNotVoucherMessage; }
    public String getCouponSalesChannelMessage() { return couponSalesChannelMessage; }
    public String getCouponSeriesUsedMessage() { return couponSeriesUsedMessage; }
    public String getCouponTimeFrameMessage() { return couponTimeFrameMessage; }
    public String getCouponsCombinedMessage() { return couponsCombinedMessage; }
    public String getCreateTableFailedMessage() { return createTableFailedMessage; }
    public String getCspConnectionErrorMessage() { return cspConnectionErrorMessage; }
    public String getCspInternalErrorMessage() { return cspInternalErrorMessage; }
    public String getCustomerLabel() { return customerLabel; }
    public String getCustomerRequired() { return customerRequired; }
    public String getCustomerSelectedMessage() { return customerSelectedMessage; }
    public String getDateLabel() { return dateLabel; }
    public String getDefaultCustomerName() { return defaultCustomerName; }
    public String getDefaultCustomerNotAllowedMessage() { return defaultCustomerNotAllowedMessage; }
    public String getDefaultPageName() { return defaultPageName; }
    public String getDeleteButtonText() { return deleteButtonText; }
    public String getDeleteFailedMessage() { return deleteFailedMessage; }
    public String getDeleteSentOrdersMessage() { return deleteSentOrdersMessage; }
    public String getDeleteTableQuestion() { return deleteTableQuestion; }
    public String getDeleteText() { return deleteText; }
    public String getDialogTitle() { return dialogTitle; }
    public String getDirectText() { return directText; }
    public String getDiscountLabel() { return discountLabel; }
    public String getDisjoinTablesFailedMessage() { return disjoinTablesFailedMessage; }
    public String getDisjoinTablesSuccessMessage() { return disjoinTablesSuccessMessage; }
    public String getDisjoinTablesTitle() { return disjoinTablesTitle; }
    public String getDispatcherText() { return dispatcherText; }
    public String getDisplay() { return display; }
    public String getDisplayAll() { return displayAll; }
    public String getDisplaySelected() { return displaySelected; }
    public String getDrawerCashHint() { return drawerCashHint; }
    public String getDrawerCashLabel() { return drawerCashLabel; }
    public String getDutchLabel() { return dutchLabel; }
    public String getETicketText() { return eTicketText; }
    public String getEditOrderNotAllowedMessage() { return editOrderNotAllowedMessage; }
    public String getEmployeeOrdersSubtitle() { return employeeOrdersSubtitle; }
    public String getEmployeeOrdersTitle() { return employeeOrdersTitle; }
    public String getEmployeeTableChangeNotAllowedMessage() { return employeeTableChangeNotAllowedMessage; }
    public String getEmptyVoucherCodeMessage() { return emptyVoucherCodeMessage; }
    public String getEnglishLabel() { return englishLabel; }
    public String getEnterBalanceText() { return enterBalanceText; }
    public String getEnterPinMessage() { return enterPinMessage; }
    public String getEnterQuantityTitle() { return enterQuantityTitle; }
    public String getEnterUrlText() { return enterUrlText; }
    /**
     * Returns the "error" text, unrelated to getErrorTitle() just below. Neither falls back to the
     * other.
     */
    public String getError() { return error; }
    public String getErrorTitle() { return errorTitle; }
    public String getExhibitionDatesLabel() { return exhibitionDatesLabel; }
    public String getExhibitionLoadFailed() { return exhibitionLoadFailed; }
    public String getExhibitionTitle() { return exhibitionTitle; }
    public String getFailureTitle() { return failureTitle; }
    /**
     * A plain read of fallbackF, used by no other method of the class.
     */
    public String getFallbackF() { return fallbackF; }
    public String getFavouritesTitle() { return favouritesTitle; }
    public String getFilterTitle() { return filterTitle; }
    public String getFrenchLabel() { return frenchLabel; }
    public String getGeneralTabTitle() { return generalTabTitle; }
    public String getGenericErrorMessage() { return genericErrorMessage; }
    public String getGiftCardSubtitle() { return giftCardSubtitle; }
    public String getGiftCardTitle() { return giftCardTitle; }
    public String getGridMenuTypeLabel() { return gridMenuTypeLabel; }
    public String getGridWithPriceMenuTypeLabel() { return gridWithPriceMenuTypeLabel; }
    public String getGroupCheckoutText() { return groupCheckoutText; }
    public String getGroupSplitBillText() { return groupSplitBillText; }
    public String getGroupedPageName() { return groupedPageName; }
    public String getHomePageLabel() { return homePageLabel; }
    public String getIncludedArticlesLabel() { return includedArticlesLabel; }
    public String getInternalErrorMessage() { return internalErrorMessage; }
    public String getInternalSystemErrorMessage() { return internalSystemErrorMessage; }
    public String getInternalSystemErrorText() { return internalSystemErrorText; }
    public String getInvalidAmountMessage() { return invalidAmountMessage; }
    public String getInvalidCashierMessage() { return invalidCashierMessage; }
    public String getInvalidCustomer() { return invalidCustomer; }
    public String getItemDeletedMessage() { return itemDeletedMessage; }
    public String getItemNotInMenuMessage() { return itemNotInMenuMessage; }
    public String getJoinTablesFailedMessage() { return joinTablesFailedMessage; }
    public String getJoinTablesSuccessMessage() { return joinTablesSuccessMessage; }
    public String getJoinTablesTitle() { return joinTablesTitle; }
    public String getLanguageNotFoundMessage() { return languageNotFoundMessage; }
    public String getListMenuTypeLabel() { return listMenuTypeLabel; }
    public String getListWithPriceMenuTypeLabel() { return listWithPriceMenuTypeLabel; }
    public String getLoadConfigurationError() { return loadConfigurationError; }
    public String getLoadingMessage() { return loadingMessage; }
    public String getLockExitLabel() { return lockExitLabel; }
    public String getLogNotSentMessage() { return logNotSentMessage; }
    public String getLogSentMessage() { return logSentMessage; }
    public String getLogoutButtonText() { return logoutButtonText; }
    public String getLogoutFailedMessage() { return logoutFailedMessage; }
    public String getLogoutFailedTitle() { return logoutFailedTitle; }
    public String getManualCardMethodLabel() { return manualCardMethodLabel; }
    /**
     * Returns text, never an int. For example, a payload value of 10 comes back as "10", and
     * converting it is left to the caller.
     */
    public String getMaxQuantity() { return maxQuantity; }
    public String getMaxVisitors() { return maxVisitors; }
    public String getMenuLabel() { return menuLabel; }
    public String getMenuPageLabel() { return menuPageLabel; }
    public String getMenuTitle() { return menuTitle; }
    public String getMinQuantity() { return minQuantity; }
    public String getMissingDescriptionMessage() { return missingDescriptionMessage; }
    public String getNegativeSalesNotAllowedMessage() { return negativeSalesNotAllowedMessage; }
    public String getNfcCardMethodLabel() { return nfcCardMethodLabel; }
    public String getNoBalanceText() { return noBalanceText; }
    public String getNoCashiersAvailableMessage() { return noCashiersAvailableMessage; }
    public String getNoConnectionMessage() { return noConnectionMessage; }
    public String getNoConnectionText() { return noConnectionText; }
    public String getNoCustomerCardMessage() { return noCustomerCardMessage; }
    public String getNoCustomerText() { return noCustomerText; }
    public String getNoInternetMessage() { return noInternetMessage; }
    public String getNoInternetText() { return noInternetText; }
    public String getNoItemsText() { return noItemsText; }
    public String getNoNetworkMessage() { return noNetworkMessage; }
    public String getNoPeriodsAvailable() { return noPeriodsAvailable; }
    public String getNoPermissionTitle() { return noPermissionTitle; }
    public String getNoPriceGroups() { return noPriceGroups; }
    public String getNoteText() { return noteText; }
    public String getNothingSelectedMessage() { return nothingSelectedMessage; }
    public String getNothingToDeleteMessage() { return nothingToDeleteMessage; }
    public String getOkLabel() { return okLabel; }
    public String getOkText() { return okText; }
    public String getOpeningBalanceLabel() { return openingBalanceLabel; }
    public String getOptionalArticlesLabel() { return optionalArticlesLabel; }
    public String getOrderDeletedMessage() { return orderDeletedMessage; }
    public String getOrderSavedMessage() { return orderSavedMessage; }
    public String getOrderSendFailedMessage() { return orderSendFailedMessage; }
    public String getOrderSentMessage() { return orderSentMessage; }
    public String getOtherEmployeeRightsMessage() { return otherEmployeeRightsMessage; }
    public String getOtherSalesZoneName() { return otherSalesZoneName; }
    public String getPinDisabledMessage() { return pinDisabledMessage; }
    public String getPinHint() { return pinHint; }
    public String getPinLoginDisabled() { return pinLoginDisabled; }
    public String getPinRequired() { return pinRequired; }
    public String getPopupDescriptionText() { return popupDescriptionText; }
    public String getPopupText() { return popupText; }
    public String getPrintCashReportMessage() { return printCashReportMessage; }
    public String getPrintCashReportTitle() { return printCashReportTitle; }
    public String getPrintErrorMessage() { return printErrorMessage; }
    public String getPrintFailedMessage() { return printFailedMessage; }
    public String getPrintFailedText() { return printFailedText; }
    public String getPrintReportTitle() { return printReportTitle; }
    public String getPrintSuccessMessage() { return printSuccessMessage; }
    public String getPrintSuccessText() { return printSuccessText; }
    public String getPrinterListErrorText() { return printerListErrorText; }
    public String getPrinterNotConfiguredMessage() { return printerNotConfiguredMessage; }
    public String getPrinterNotConfiguredText() { return printerNotConfiguredText; }
    public String getPrinterText() { return printerText; }
    public String getPrinterTitle() { return printerTitle; }
    public String getPrintingInstanceText() { return printingInstanceText; }
    public String getPrintingInstanceTitle() { return printingInstanceTitle; }
    public String getPrintingSavedMessage() { return printingSavedMessage; }
    public String getPrintingTabTitle() { return printingTabTitle; }
    public String getPrintingUrlMissingMessage() { return printingUrlMissingMessage; }
    public String getProceedText() { return proceedText; }
    public String getPromoArticleMessage() { return promoArticleMessage; }
    public String getPromoDiscountMessage() { return promoDiscountMessage; }
    public String getRbNotSelectedMessage() { return rbNotSelectedMessage; }
    public String getRbTabTitle() { return rbTabTitle; }
    public String getReceiptPrintFailedText() { return receiptPrintFailedText; }
    public String getReceiptPrintSuccessText() { return receiptPrintSuccessText; }
    public String getRediscoverText() { return rediscoverText; }
    public String getRemoveButtonText() { return removeButtonText; }
    public String getRemoveItemMessage() { return removeItemMessage; }
    public String getRemoveItemTitle() { return removeItemTitle; }
    public String getReportFailedMessage() { return reportFailedMessage; }
    public String getReportNotAllowedMessage() { return reportNotAllowedMessage; }
    public String getReportPrintedMessage() { return reportPrintedMessage; }
    public String getRequestError() { return requestError; }
    public String getRequestFailedMessage() { return requestFailedMessage; }
    public String getRequestFailedText() { return requestFailedText; }
    public String getRestartingDiscoveryMessage() { return restartingDiscoveryMessage; }
    public String getRoom() { return room; }
    public String getSearchHint() { return searchHint; }
    public String getSelectBalanceOptionMessage() { return selectBalanceOptionMessage; }
    public String getSelectCustomer() { return selectCustomer; }
    public String getSelectCustomerMessage() { return selectCustomerMessage; }
    public String getSelectMoreTablesMessage() { return selectMoreTablesMessage; }
    public String getSelectPeriod() { return selectPeriod; }
    public String getSelectTickets() { return selectTickets; }
    public String getSelectTimeHint() { return selectTimeHint; }
    public String getSelectedCaption() { return selectedCaption; }
    public String getSentItemsLabel() { return sentItemsLabel; }
    public String getSentTabTitle() { return sentTabTitle; }
    public String getServerErrorMessage() { return serverErrorMessage; }
    public String getServiceConnectionErrorText() { return serviceConnectionErrorText; }
    public String getSettingsTitle() { return settingsTitle; }
    public String getShiftAmountLabel() { return shiftAmountLabel; }
    public String getShiftColumnLabel() { return shiftColumnLabel; }
    public String getShiftOfWaiterTitle() { return shiftOfWaiterTitle; }
    public String getShiftsStillOpenMessage() { return shiftsStillOpenMessage; }
    public String getSkmNotSelectedMessage() { return skmNotSelectedMessage; }
    public String getSkmTabTitle() { return skmTabTitle; }
    public String getSoNotSelectedMessage() { return soNotSelectedMessage; }
    public String getSoTabTitle() { return soTabTitle; }
    public String getSplitBillTitle() { return splitBillTitle; }
    /**
     * Paired by name with getSplitTableDoneSuffix() but read from a separate field. Either may be
     * null while the other holds text.
     */
    public String getSplitTableDonePrefix() { return splitTableDonePrefix; }
    public String getSplitTableDoneSuffix() { return splitTableDoneSuffix; }
    public String getSplitTableFailedText() { return splitTableFailedText; }
    public String getStatus() { return status; }
    public String getSuccessTitle() { return successTitle; }
    public String getSwitchShiftConfirmMessage() { return switchShiftConfirmMessage; }
    public String getSwitchShiftLoginFailedMessage() { return switchShiftLoginFailedMessage; }
    public String getSwitchShiftTitle() { return switchShiftTitle; }
    public String getSyncFailedMessage() { return syncFailedMessage; }
    public String getSyncSuccessMessage() { return syncSuccessMessage; }
    public String getTableBlockedMessage() { return tableBlockedMessage; }
    public String getTableDeleteFailedText() { return tableDeleteFailedText; }
    public String getTableDeletedText() { return tableDeletedText; }
    public String getTableInUseText() { return tableInUseText; }
    public String getTableLabel() { return tableLabel; }
    public String getTableNotAvailableText() { return tableNotAvailableText; }
    public String getTableStatusChangedMessage() { return tableStatusChangedMessage; }
    public String getTableTabTitle() { return tableTabTitle; }
    public String getTablesStillOpenMessage() { return tablesStillOpenMessage; }
    /**
     * One of several textView getters whose numbers mirror their keys. Each returns only its own
     * field.
     */
    public String getTextView10Label() { return textView10Label; }
    public String getTextView22Label() { return textView22Label; }
    public String getTextView23Label() { return textView23Label; }
    public String getTextView25Label() { return textView25Label; }
    public String getTextView27Label() { return textView27Label; }
    public String getTextView28Label() { return textView28Label; }
    public String getTextView30Label() { return textView30Label; }
    public String getTextView31Label() { return textView31Label; }
    public String getTextView32Label() { return textView32Label; }
    public String getTextView35Label() { return textView35Label; }
    public String getTextView36Label() { return textView36Label; }
    public String getTextView38Label() { return textView38Label; }
    public String getTextView6Label() { return textView6Label; }
    public String getTextView8Label() { return textView8Label; }
    public String getTicketMessagesFailedText() { return ticketMessagesFailedText; }
    public String getTimeLabel() { return timeLabel; }
    public String getTotalCaption() { return totalCaption; }
    public String getTotalLabel() { return totalLabel; }
    public String getUnsentTabTitle() { return unsentTabTitle; }
    public String getUrlHintText() { return urlHintText; }
    public String getVirtualPageName() { return virtualPageName; }
    public String getVoucherCodeHint() { return voucherCodeHint; }
    public String getVoucherInstructions() { return voucherInstructions; }
    public String getVoucherScreenTitle() { return voucherScreenTitle; }
    public String getVoucherTitle() { return voucherTitle; }
    /**
     * No equals, hashCode or toString is defined. Two instances holding identical texts are
     * unequal by equals, hash by identity and print as the class name with a hash code. Comparing
     * translations means comparing getters one by one.
     */
    public String getWarningTitle() { return warningTitle; }
}
