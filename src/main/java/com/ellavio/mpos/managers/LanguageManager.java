/*
 * Resolves display texts for the app through one shared object. Each getter asks the current
 * Language for its field and, when that field is null, reads a string resource through
 * WaiterPadApplication.getContext(). Two fields carry all the state: the Language set by
 * setLanguage and the text set by setSuffix, and every caller of getInstance shares both. Until
 * setLanguage is called, getters read the Language built in the constructor. setLanguage swaps the
 * whole object, so texts read afterwards come from the new Language while strings already handed
 * out keep their old wording. Some getters ignore the Language and always return their resource.
 * getAmountPrefix and getCurrencySymbol return only the suffix text. getRequestBillFail joins two
 * parts with a line break.
 */
package com.ellavio.mpos.managers;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.Language;

// Each getter returns the downloaded translation when present, otherwise the bundled string resource.
public class LanguageManager {

    /**
     * Text stored by setSuffix and never touched by any Language. It stays null until setSuffix
     * runs. getCurrencySymbol reads it raw, while getSuffixWithSpace and getAmountPrefix append a
     * space to it.
     */
    private String suffix;
    /**
     * Source of the translations that almost every getter checks first. If setLanguage(null) is
     * called, every getter that dereferences it throws NullPointerException. The getters that read
     * only a resource keep working in that case.
     */
    private Language language;
    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no locking. The constructor is public, so other instances can exist, each with its own
     * Language and suffix. Settings made on such an instance are not seen through getInstance.
     */
    private static LanguageManager instance = new LanguageManager();

    /**
     * Starts with a fresh Language instead of null, so getters can be called before setLanguage
     * without a NullPointerException. The suffix is left null, so suffix-based texts are not ready
     * until setSuffix runs.
     */
    public LanguageManager(){
        language = new Language();
    }

    /**
     * Returns the single shared instance. A setSuffix or setLanguage call on it changes what every
     * caller of getInstance reads from then on, including screens that fetch their texts later.
     */
    public static LanguageManager getInstance() {
        return instance;
    }



    /**
     * String concatenation turns a null suffix into the four letters null, so before setSuffix
     * this returns "null " rather than a lone space or an exception. With suffix "X" the result is
     * "X ", and with an empty suffix it is a single space.
     */
    public String getSuffixWithSpace(){
        return suffix + " ";
    }

    /**
     * Stores the value exactly as given, null and empty included; nothing here trims, checks or
     * copies it. The next call to getSuffixWithSpace, getAmountPrefix or getCurrencySymbol sees
     * the new value at once.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Replaces the whole translation set in one assignment. Strings handed out earlier are
     * immutable and keep their old wording, so a screen changes language only when it calls the
     * getters again. Passing null makes every Language-backed getter throw until a non-null
     * Language is set.
     */
    public void setLanguage(Language language) {
        this.language = language;
    }



    /**
     * Only null counts as missing, so an empty ISO code string still makes this return true.
     * getIsoCode, getLanguageCode and getSelectedLanguageCode run the same null test before
     * choosing their fallback, so they agree with this method on whether a code is present.
     */
    public boolean hasIsoCode(){
        if (language.getIsoCode() != null)
            return true;
        else
            return false;
    }


    /**
     * The pattern most getters follow: the translation getter is called twice, once for the null
     * test and once for the result, and only null selects the resource. An empty translated string
     * "" is therefore returned as it is and hides the bundled text. Here the fallback resource is
     * allString, a name that differs from the getter's.
     */
    public String getAll(){
        return language.getAll() != null ? language.getAll() : WaiterPadApplication.getContext().getString(R.string.allString);
    }
    /**
     * Kept apart from getAll: it has its own translation field and the resource allTable. A
     * Language that translates only getAll leaves this text on its bundled wording, and the
     * reverse.
     */
    public String getAllTable(){
        return language.getAllTable() != null ? language.getAllTable() : WaiterPadApplication.getContext().getString(R.string.allTable);
    }
    /**
     * Read from its own field. getCheckoutSuccessfully, getCheckoutFail and getCheckoutPending are
     * independent texts, so each must be set separately in a Language for the checkout messages to
     * match.
     */
    public String getAlreadyCheckout(){
        return language.getAlreadyCheckout() != null ? language.getAlreadyCheckout() : WaiterPadApplication.getContext().getString(R.string.alreadyCheckout);
    }
    /**
     * Each call reads the resource anew through the application context. The bundled fallback
     * therefore follows whatever configuration that context holds at call time, and nothing is
     * cached between calls.
     */
    public String getApply(){
        return language.getApply() != null ? language.getApply() : WaiterPadApplication.getContext().getString(R.string.apply);
    }
    /**
     * No caching here either: whichever Language is current when the call runs decides the result.
     * Calling this before and after setLanguage can return two different strings.
     */
    public String getArticleViewMode(){
        return language.getArticleViewMode() != null ? language.getArticleViewMode() : WaiterPadApplication.getContext().getString(R.string.articleViewMode);
    }
    /**
     * Unrelated to getAutomaticArticlesLabel, getIncludedArticlesLabel and
     * getOptionalArticlesLabel, which each read their own field and fall back to an lm_ resource.
     * Translating this text changes none of them.
     */
    public String getArticles(){
        return language.getArticles() != null ? language.getArticles() : WaiterPadApplication.getContext().getString(R.string.articles);
    }
    /**
     * getAvailablePlaces reads a different field and falls back to lm_availablePlaces, so the two
     * translate independently even though their names overlap.
     */
    public String getAvailable(){
        return language.getAvailable() != null ? language.getAvailable() : WaiterPadApplication.getContext().getString(R.string.available);
    }
    /**
     * The confirmation text is returned whole. Nothing here inserts a table name or number, so any
     * such detail must be added by the caller.
     */
    public String getAvailableTableConfirmation(){
        return language.getAvailableTableConfirmation() != null ? language.getAvailableTableConfirmation() : WaiterPadApplication.getContext().getString(R.string.availableTableConfirmation);
    }

    /**
     * Address-group refusal for coupons. getCouponAddressGroupMessage reads another field and
     * falls back to lm_couponAddressGroupMessage, and getVoucherCanNotBeUsedByAddressGroup is the
     * voucher counterpart. Translating one of the three leaves the others unchanged.
     */
    public String getCouponCanNotBeUsedByAddressGroup(){
        return language.getCouponCanNotBeUsedByAddressGroup() != null ? language.getCouponCanNotBeUsedByAddressGroup() : WaiterPadApplication.getContext().getString(R.string.couponCanNotBeUsedByAddressGroup);
    }
    /**
     * Coupon counterpart of getVoucherCanNotBeUsedInDivision. getCouponDivisionMessage is a third
     * text, backed by lm_couponDivisionMessage, so the Language needs three fields for all of them
     * to be translated.
     */
    public String getCouponCanNotBeUsedInDivision(){
        return language.getCouponCanNotBeUsedInDivision() != null ? language.getCouponCanNotBeUsedInDivision() : WaiterPadApplication.getContext().getString(R.string.couponCanNotBeUsedInDivision);
    }
    /**
     * Shares the resource eTicket with getETicketText. Without translations the two return the
     * same text; they diverge only when the Language fills their two fields differently.
     */
    public String getETicket(){
        return language.getETicket() != null ? language.getETicket() : WaiterPadApplication.getContext().getString(R.string.eTicket);
    }
    /**
     * Not the same text as getErrorEmptyPin, which reads its own field and the resource
     * errorEmptyPin. Swapping one getter for the other can change the wording even when no
     * translation is set.
     */
    public String getEmptyPin(){
        return language.getEmptyPin() != null ? language.getEmptyPin() : WaiterPadApplication.getContext().getString(R.string.emptyPin);
    }
    /**
     * getItemNotInMenuMessage reads a separate field and falls back to lm_itemNotInMenuMessage.
     * Both fields must be translated for the two texts to show consistent wording.
     */
    public String getItemNotInMenuError(){
        return language.getItemNotInMenuError() != null ? language.getItemNotInMenuError() : WaiterPadApplication.getContext().getString(R.string.itemNotInMenuError);
    }
    public String getNoPrinting(){
        return language.getNoPrinting() != null ? language.getNoPrinting() : WaiterPadApplication.getContext().getString(R.string.noPrinting);
    }
    /**
     * Independent of getReportPrintedMessage and getPrintSuccessMessage, which have their own
     * fields and lm_ resources.
     */
    public String getPrintReportSuccess(){
        return language.getPrintReportSuccess() != null ? language.getPrintReportSuccess() : WaiterPadApplication.getContext().getString(R.string.printReportSuccess);
    }
    /**
     * getShowClosingBalanceAmount is a distinct text with its own field and the resource
     * showClosingBalanceAmount. Neither getter derives its text from the other.
     */
    public String getShowClosingBalance(){
        return language.getShowClosingBalance() != null ? language.getShowClosingBalance() : WaiterPadApplication.getContext().getString(R.string.showClosingBalance);
    }
    /**
     * Voucher counterpart of getCouponSalesSeriesAlreadyUsed. getCouponSeriesUsedMessage is a
     * further variant that falls back to lm_couponSeriesUsedMessage.
     */
    public String getVoucherSalesSeriesAlreadyUsed(){
        return language.getVoucherSalesSeriesAlreadyUsed() != null ? language.getVoucherSalesSeriesAlreadyUsed() : WaiterPadApplication.getContext().getString(R.string.voucherSalesSeriesAlreadyUsed);
    }
    /**
     * Shares the resource autoLock with getAutoLockLabel, so both return the same text until a
     * Language fills their separate fields.
     */
    public String getAutoLock(){
        return language.getAutoLock() != null ? language.getAutoLock() : WaiterPadApplication.getContext().getString(R.string.autoLock);
    }
    /**
     * Shares the resource connectingTo with getConnectingToText. getConnecting reads a different
     * field and the resource connecting. Nothing here appends a target name after the text.
     */
    public String getConnectingTo(){
        return language.getConnectingTo() != null ? language.getConnectingTo() : WaiterPadApplication.getContext().getString(R.string.connectingTo);
    }
    /**
     * Shares the resource dutch with getDutchLabel. The text comes from the Language or the
     * resources like any other; nothing switches the app's language here.
     */
    public String getDutch(){
        return language.getDutch() != null ? language.getDutch() : WaiterPadApplication.getContext().getString(R.string.dutch);
    }
    public String getCreatedSuccessfully(){
        return language.getCreatedSuccessfully() != null ? language.getCreatedSuccessfully() : WaiterPadApplication.getContext().getString(R.string.createdSuccessfully);
    }
    public String getNoCreditSaleFound(){
        return language.getNoCreditSaleFound() != null ? language.getNoCreditSaleFound() : WaiterPadApplication.getContext().getString(R.string.noCreditSaleFound);
    }
    /**
     * Falls back to vPrintReport, not to a resource named after the getter. getPrintReportTitle
     * uses the same resource, so both show one text when no translation is set.
     */
    public String getPrintReport(){
        return language.getPrintReport() != null ? language.getPrintReport() : WaiterPadApplication.getContext().getString(R.string.vPrintReport);
    }
    /**
     * Pairs with getShiftPrint, but each has its own field, so a Language can translate one
     * without the other.
     */
    public String getShiftPrintFail(){
        return language.getShiftPrintFail() != null ? language.getShiftPrintFail() : WaiterPadApplication.getContext().getString(R.string.shiftPrintFail);
    }
    /**
     * Voucher counterpart of getCouponMaximumNumberOfUsagesReached. getCouponMaxUsageMessage is a
     * separate text backed by lm_couponMaxUsageMessage.
     */
    public String getVoucherMaximumNumberOfUsagesReached(){
        return language.getVoucherMaximumNumberOfUsagesReached() != null ? language.getVoucherMaximumNumberOfUsagesReached() : WaiterPadApplication.getContext().getString(R.string.voucherMaximumNumberOfUsagesReached);
    }
    /**
     * getAnonymousCustomer is a separate text with its own field and the resource
     * lm_anonymousCustomer. The two can read differently even without a translation.
     */
    public String getAnonymous(){
        return language.getAnonymous() != null ? language.getAnonymous() : WaiterPadApplication.getContext().getString(R.string.anonymous);
    }
    /**
     * getConfirmCheckoutGKS is a distinct text with its own field and the resource
     * confirmCheckoutGKS. Choosing between the two is left to callers.
     */
    public String getConfirmCheckout(){
        return language.getConfirmCheckout() != null ? language.getConfirmCheckout() : WaiterPadApplication.getContext().getString(R.string.confirmCheckout);
    }
    /**
     * getDisjoinTablesFailedMessage is a second failure text with its own field and
     * lm_disjoinTablesFailedMessage. getDisJoinTableSuccess is the matching success text.
     */
    public String getDisJoinTableFail(){
        return language.getDisJoinTableFail() != null ? language.getDisJoinTableFail() : WaiterPadApplication.getContext().getString(R.string.disJoinTableFail);
    }
    public String getHelp(){
        return language.getHelp() != null ? language.getHelp() : WaiterPadApplication.getContext().getString(R.string.help);
    }
    /**
     * Shares the resource negativeSalesNotAllowed with getNegativeSalesNotAllowedMessage.
     */
    public String getNegativeSalesNotAllowed(){
        return language.getNegativeSalesNotAllowed() != null ? language.getNegativeSalesNotAllowed() : WaiterPadApplication.getContext().getString(R.string.negativeSalesNotAllowed);
    }
    public String getPleaseSelectItemsToMove(){
        return language.getPleaseSelectItemsToMove() != null ? language.getPleaseSelectItemsToMove() : WaiterPadApplication.getContext().getString(R.string.pleaseSelectItemsToMove);
    }
    public String getSendOrderCustFailNote(){
        return language.getSendOrderCustFailNote() != null ? language.getSendOrderCustFailNote() : WaiterPadApplication.getContext().getString(R.string.sendOrderCustFailNote);
    }
    /**
     * Voucher counterpart of getCouponCanNotBeUsedByAddressGroup, read from its own field.
     */
    public String getVoucherCanNotBeUsedByAddressGroup(){
        return language.getVoucherCanNotBeUsedByAddressGroup() != null ? language.getVoucherCanNotBeUsedByAddressGroup() : WaiterPadApplication.getContext().getString(R.string.voucherCanNotBeUsedByAddressGroup);
    }
    public String getApplyDiscount(){
        return language.getApplyDiscount() != null ? language.getApplyDiscount() : WaiterPadApplication.getContext().getString(R.string.applyDiscount);
    }
    /**
     * getConfirmClearAllSent is a separate text. This class does not decide which one applies;
     * callers pick the getter.
     */
    public String getConfirmClearAll(){
        return language.getConfirmClearAll() != null ? language.getConfirmClearAll() : WaiterPadApplication.getContext().getString(R.string.confirmClearAll);
    }
    /**
     * Shares the resource discount with getDiscountLabel. getApplyDiscount, getEnterDiscount and
     * getInvalidDiscount each read their own field and resource.
     */
    public String getDiscount(){
        return language.getDiscount() != null ? language.getDiscount() : WaiterPadApplication.getContext().getString(R.string.discount);
    }
    public String getInformation(){
        return language.getInformation() != null ? language.getInformation() : WaiterPadApplication.getContext().getString(R.string.information);
    }
    /**
     * getConfirmNewPin and getChangePin each read their own field. A partial Language can
     * therefore show the PIN-change dialogs in mixed wording, some translated and some bundled.
     */
    public String getNewPin(){
        return language.getNewPin() != null ? language.getNewPin() : WaiterPadApplication.getContext().getString(R.string.newPin);
    }
    public String getPleaseSelectMessage(){
        return language.getPleaseSelectMessage() != null ? language.getPleaseSelectMessage() : WaiterPadApplication.getContext().getString(R.string.pleaseSelectMessage);
    }
    /**
     * getShiftSuccess is the matching success text, with its own field and resource.
     */
    public String getShiftFail(){
        return language.getShiftFail() != null ? language.getShiftFail() : WaiterPadApplication.getContext().getString(R.string.shiftFail);
    }
    /**
     * Voucher counterpart of getCouponCanNotBeUsedInThisSalesChannel. getCouponSalesChannelMessage
     * is a third text, backed by lm_couponSalesChannelMessage.
     */
    public String getVoucherCanNotBeUsedInThisSalesChannel(){
        return language.getVoucherCanNotBeUsedInThisSalesChannel() != null ? language.getVoucherCanNotBeUsedInThisSalesChannel() : WaiterPadApplication.getContext().getString(R.string.voucherCanNotBeUsedInThisSalesChannel);
    }
    /**
     * Returned whole; this class adds no count or list of the items involved.
     */
    public String getConfirmClearAllSent(){
        return language.getConfirmClearAllSent() != null ? language.getConfirmClearAllSent() : WaiterPadApplication.getContext().getString(R.string.confirmClearAllSent);
    }
    public String getDiscountCode(){
        return language.getDiscountCode() != null ? language.getDiscountCode() : WaiterPadApplication.getContext().getString(R.string.discountCode);
    }
    public String getNewShift(){
        return language.getNewShift() != null ? language.getNewShift() : WaiterPadApplication.getContext().getString(R.string.newShift);
    }
    /**
     * getSelectTable is distinct, with its own field and the resource selectTable, so the prompt
     * and the label translate separately.
     */
    public String getPleaseSelectTable(){
        return language.getPleaseSelectTable() != null ? language.getPleaseSelectTable() : WaiterPadApplication.getContext().getString(R.string.pleaseSelectTable);
    }
    public String getShiftHistory(){
        return language.getShiftHistory() != null ? language.getShiftHistory() : WaiterPadApplication.getContext().getString(R.string.shiftHistory);
    }
    /**
     * Shares the resource voucherCode with getVoucherCodeHint.
     */
    public String getVoucherCode(){
        return language.getVoucherCode() != null ? language.getVoucherCode() : WaiterPadApplication.getContext().getString(R.string.voucherCode);
    }
    public String getAuthenticateFailed(){
        return language.getAuthenticateFailed() != null ? language.getAuthenticateFailed() : WaiterPadApplication.getContext().getString(R.string.authenticateFailed);
    }
    public String getConfirmNewPin(){
        return language.getConfirmNewPin() != null ? language.getConfirmNewPin() : WaiterPadApplication.getContext().getString(R.string.confirmNewPin);
    }
    /**
     * Spelled with a lowercase j, unlike getDisJoinTableFail and getDisJoinTableSuccess. Each of
     * them calls its own Language getter, so the exact casing of each name matters when renaming.
     */
    public String getDisjoinTable(){
        return language.getDisjoinTable() != null ? language.getDisjoinTable() : WaiterPadApplication.getContext().getString(R.string.disjoinTable);
    }
    public String getNewSplitTable(){
        return language.getNewSplitTable() != null ? language.getNewSplitTable() : WaiterPadApplication.getContext().getString(R.string.newSplitTable);
    }
    /**
     * getSelectTime and getSelectTimeHint share the resource selectTime, while this getter has its
     * own resource pleaseSelectTime.
     */
    public String getPleaseSelectTime(){
        return language.getPleaseSelectTime() != null ? language.getPleaseSelectTime() : WaiterPadApplication.getContext().getString(R.string.pleaseSelectTime);
    }
    public String getShiftOfTheEmployee(){
        return language.getShiftOfTheEmployee() != null ? language.getShiftOfTheEmployee() : WaiterPadApplication.getContext().getString(R.string.shiftOfTheEmployee);
    }
    /**
     * The coupon counterpart is getCouponExpired. Neither falls back to the other: each ends at
     * its own resource.
     */
    public String getVoucherExpired(){
        return language.getVoucherExpired() != null ? language.getVoucherExpired() : WaiterPadApplication.getContext().getString(R.string.voucherExpired);
    }
    public String getAuthenticationRequired(){
        return language.getAuthenticationRequired() != null ? language.getAuthenticationRequired() : WaiterPadApplication.getContext().getString(R.string.authenticationRequired);
    }
    /**
     * getConfirmTitle and getConfirmed read different fields and resources, so the three can
     * differ even with an empty Language.
     */
    public String getConfirmation(){
        return language.getConfirmation() != null ? language.getConfirmation() : WaiterPadApplication.getContext().getString(R.string.confirmation);
    }
    /**
     * getDispatcherText is a separate text backed by lm_dispatcherText.
     */
    public String getDispatcherPrinting(){
        return language.getDispatcherPrinting() != null ? language.getDispatcherPrinting() : WaiterPadApplication.getContext().getString(R.string.dispatcherPrinting);
    }
    /**
     * Its resource internalSystemError is also the fallback of getInternalSystemErrorMessage and
     * getInternalSystemErrorText. getInternalErrorMessage instead uses lm_internalErrorMessage, so
     * it can differ from all three.
     */
    public String getInternalSystemError(){
        return language.getInternalSystemError() != null ? language.getInternalSystemError() : WaiterPadApplication.getContext().getString(R.string.internalSystemError);
    }
    /**
     * getNfcError, getNfcMessage and getNfcCardMethodLabel each read their own field.
     * getNfcNotSupported reads only its resource and never changes with the Language.
     */
    public String getNfc(){
        return language.getNfc() != null ? language.getNfc() : WaiterPadApplication.getContext().getString(R.string.nfc);
    }
    public String getPriceGroup(){
        return language.getPriceGroup() != null ? language.getPriceGroup() : WaiterPadApplication.getContext().getString(R.string.priceGroup);
    }
    /**
     * Shares the resource shiftOfWaiter with getShiftOfWaiterTitle. getShiftOfWaiterFail has its
     * own field and resource.
     */
    public String getShiftOfWaiter(){
        return language.getShiftOfWaiter() != null ? language.getShiftOfWaiter() : WaiterPadApplication.getContext().getString(R.string.shiftOfWaiter);
    }
    /**
     * Voucher counterpart of getCouponInsufficientCredits, with its own field and resource.
     */
    public String getVoucherInsufficientCredits(){
        return language.getVoucherInsufficientCredits() != null ? language.getVoucherInsufficientCredits() : WaiterPadApplication.getContext().getString(R.string.voucherInsufficientCredits);
    }
    /**
     * getNonConfirmed is the opposite label, with its own field and resource.
     */
    public String getConfirmed(){
        return language.getConfirmed() != null ? language.getConfirmed() : WaiterPadApplication.getContext().getString(R.string.confirmed);
    }
    /**
     * The spelling Availabe is part of both the Language getter and the resource name, and
     * getTipDisplayAvailabeTables shares it. Renaming one side alone stops the code from
     * compiling.
     */
    public String getDisplayAvailabeTables(){
        return language.getDisplayAvailabeTables() != null ? language.getDisplayAvailabeTables() : WaiterPadApplication.getContext().getString(R.string.displayAvailabeTables);
    }
    public String getInvalidDiscount(){
        return language.getInvalidDiscount() != null ? language.getInvalidDiscount() : WaiterPadApplication.getContext().getString(R.string.invalidDiscount);
    }
    public String getNfcError(){
        return language.getNfcError() != null ? language.getNfcError() : WaiterPadApplication.getContext().getString(R.string.nfcError);
    }
    public String getPrintAgent(){
        return language.getPrintAgent() != null ? language.getPrintAgent() : WaiterPadApplication.getContext().getString(R.string.printAgent);
    }
    public String getShiftOfWaiterFail(){
        return language.getShiftOfWaiterFail() != null ? language.getShiftOfWaiterFail() : WaiterPadApplication.getContext().getString(R.string.shiftOfWaiterFail);
    }
    /**
     * The coupon counterpart is getCouponIsNoVoucher. getCouponNotVoucherMessage is a further
     * variant backed by lm_couponNotVoucherMessage.
     */
    public String getVoucherIsNoVoucher(){
        return language.getVoucherIsNoVoucher() != null ? language.getVoucherIsNoVoucher() : WaiterPadApplication.getContext().getString(R.string.voucherIsNoVoucher);
    }
    public String getConnecting(){
        return language.getConnecting() != null ? language.getConnecting() : WaiterPadApplication.getContext().getString(R.string.connecting);
    }
    public String getDone(){
        return language.getDone() != null ? language.getDone() : WaiterPadApplication.getContext().getString(R.string.done);
    }
    public String getInvoice(){
        return language.getInvoice() != null ? language.getInvoice() : WaiterPadApplication.getContext().getString(R.string.invoice);
    }
    /**
     * getPrintingSavedMessage is a separate text backed by lm_printingSavedMessage.
     */
    public String getPrintInstSavedSuccess(){
        return language.getPrintInstSavedSuccess() != null ? language.getPrintInstSavedSuccess() : WaiterPadApplication.getContext().getString(R.string.printInstSavedSuccess);
    }
    public String getShiftPrint(){
        return language.getShiftPrint() != null ? language.getShiftPrint() : WaiterPadApplication.getContext().getString(R.string.shiftPrint);
    }
    /**
     * The coupon counterpart is getCouponIsNotValidYet. getCouponNotValidYetMessage falls back to
     * lm_couponNotValidYetMessage instead.
     */
    public String getVoucherIsNotValidYet(){
        return language.getVoucherIsNotValidYet() != null ? language.getVoucherIsNotValidYet() : WaiterPadApplication.getContext().getString(R.string.voucherIsNotValidYet);
    }
    /**
     * Its resource accessTicket is also the fallback of getAccessTicketTabTitle.
     * getAccessTicketNotSelectedMessage uses lm_accessTicketNotSelectedMessage.
     */
    public String getAccessTicket(){
        return language.getAccessTicket() != null ? language.getAccessTicket() : WaiterPadApplication.getContext().getString(R.string.accessTicket);
    }
    public String getCheckoutSuccessfully(){
        return language.getCheckoutSuccessfully() != null ? language.getCheckoutSuccessfully() : WaiterPadApplication.getContext().getString(R.string.checkoutSuccessfully);
    }
    /**
     * getDefaultCardMethod is a separate text with its own field and the resource
     * defaultCardMethod.
     */
    public String getDefaultPaymentMethod(){
        return language.getDefaultPaymentMethod() != null ? language.getDefaultPaymentMethod() : WaiterPadApplication.getContext().getString(R.string.defaultPaymentMethod);
    }
    /**
     * getSyncSuccessMessage is a separate text with lm_syncSuccessMessage. getForceSync,
     * getForceSyncFail and getForceSyncTip each read their own field as well.
     */
    public String getForceSyncSuccess(){
        return language.getForceSyncSuccess() != null ? language.getForceSyncSuccess() : WaiterPadApplication.getContext().getString(R.string.forceSyncSuccess);
    }
    /**
     * Shares the resource missingDescription with getMissingDescriptionMessage.
     */
    public String getMissingDescription(){
        return language.getMissingDescription() != null ? language.getMissingDescription() : WaiterPadApplication.getContext().getString(R.string.missingDescription);
    }
    public String getPinChanged(){
        return language.getPinChanged() != null ? language.getPinChanged() : WaiterPadApplication.getContext().getString(R.string.pinChanged);
    }
    /**
     * getLanguages and getLanguageFail read other fields. Their text may itself come from the
     * resources while no translation is loaded.
     */
    public String getSelectLanguage(){
        return language.getSelectLanguage() != null ? language.getSelectLanguage() : WaiterPadApplication.getContext().getString(R.string.selectLanguage);
    }
    /**
     * getUnlock is a shorter label with its own field and the resource unlock.
     */
    public String getUnlockApplication(){
        return language.getUnlockApplication() != null ? language.getUnlockApplication() : WaiterPadApplication.getContext().getString(R.string.unlockApplication);
    }
    public String getAccountOverview(){
        return language.getAccountOverview() != null ? language.getAccountOverview() : WaiterPadApplication.getContext().getString(R.string.accountOverview);
    }
    public String getCheckoutSuccessPrintFail(){
        return language.getCheckoutSuccessPrintFail() != null ? language.getCheckoutSuccessPrintFail() : WaiterPadApplication.getContext().getString(R.string.checkoutSuccessPrintFail);
    }
    /**
     * The resource delete also backs getDeleteButtonText and getDeleteText. The three return the
     * same text until a Language fills their fields differently.
     */
    public String getDelete(){
        return language.getDelete() != null ? language.getDelete() : WaiterPadApplication.getContext().getString(R.string.delete);
    }
    public String getForceSyncTip(){
        return language.getForceSyncTip() != null ? language.getForceSyncTip() : WaiterPadApplication.getContext().getString(R.string.forceSyncTip);
    }
    public String getMobileTicket(){
        return language.getMobileTicket() != null ? language.getMobileTicket() : WaiterPadApplication.getContext().getString(R.string.mobileTicket);
    }
    public String getPinNotMatched(){
        return language.getPinNotMatched() != null ? language.getPinNotMatched() : WaiterPadApplication.getContext().getString(R.string.pinNotMatched);
    }
    public String getSelectPos(){
        return language.getSelectPos() != null ? language.getSelectPos() : WaiterPadApplication.getContext().getString(R.string.selectPos);
    }
    public String getUnsettledTableError(){
        return language.getUnsettledTableError() != null ? language.getUnsettledTableError() : WaiterPadApplication.getContext().getString(R.string.unsettledTableError);
    }
    /**
     * getEnterKitchenNote and getPleaseEnterKitchenNote read other fields and resources, so the
     * kitchen-note texts translate one by one.
     */
    public String getAddKitchenNote(){
        return language.getAddKitchenNote() != null ? language.getAddKitchenNote() : WaiterPadApplication.getContext().getString(R.string.addKitchenNote);
    }
    public String getDeleteItem(){
        return language.getDeleteItem() != null ? language.getDeleteItem() : WaiterPadApplication.getContext().getString(R.string.deleteItem);
    }
    /**
     * Shares the resource french with getFrenchLabel.
     */
    public String getFrench(){
        return language.getFrench() != null ? language.getFrench() : WaiterPadApplication.getContext().getString(R.string.french);
    }
    /**
     * getChangeModifiers has its own field and resource.
     */
    public String getModifiers(){
        return language.getModifiers() != null ? language.getModifiers() : WaiterPadApplication.getContext().getString(R.string.modifiers);
    }
    public String getPinOrTap(){
        return language.getPinOrTap() != null ? language.getPinOrTap() : WaiterPadApplication.getContext().getString(R.string.pinOrTap);
    }
    /**
     * One of the getSelect...Printer texts. getSelectSendMessagePrinter,
     * getSelectSendOrderPrinter, getSelectCheckoutPrinter, getSelectAccessTicketPrinter and
     * getSelectBluetoothPrinter each read their own field.
     */
    public String getSelectRequestBillPrinter(){
        return language.getSelectRequestBillPrinter() != null ? language.getSelectRequestBillPrinter() : WaiterPadApplication.getContext().getString(R.string.selectRequestBillPrinter);
    }
    public String getUploading(){
        return language.getUploading() != null ? language.getUploading() : WaiterPadApplication.getContext().getString(R.string.uploading);
    }
    public String getClose(){
        return language.getClose() != null ? language.getClose() : WaiterPadApplication.getContext().getString(R.string.close);
    }
    public String getDeleteOrderTitle(){
        return language.getDeleteOrderTitle() != null ? language.getDeleteOrderTitle() : WaiterPadApplication.getContext().getString(R.string.deleteOrderTitle);
    }
    /**
     * Shares the resource general with getGeneralTabTitle.
     */
    public String getGeneral(){
        return language.getGeneral() != null ? language.getGeneral() : WaiterPadApplication.getContext().getString(R.string.general);
    }
    /**
     * The capitalisation lives in the translation or the resource; nothing here changes the case.
     * The same holds for getJumpInCaps.
     */
    public String getMoveInCaps(){
        return language.getMoveInCaps() != null ? language.getMoveInCaps() : WaiterPadApplication.getContext().getString(R.string.moveInCaps);
    }
    public String getPinVerificationError(){
        return language.getPinVerificationError() != null ? language.getPinVerificationError() : WaiterPadApplication.getContext().getString(R.string.pinVerificationError);
    }
    public String getSelectSalesZone(){
        return language.getSelectSalesZone() != null ? language.getSelectSalesZone() : WaiterPadApplication.getContext().getString(R.string.selectSalesZone);
    }
    /**
     * getValidAmountGoTo and getInvalidAmountMessage are separate texts with their own fields.
     */
    public String getValidAmount(){
        return language.getValidAmount() != null ? language.getValidAmount() : WaiterPadApplication.getContext().getString(R.string.validAmount);
    }
    public String getCloseShift(){
        return language.getCloseShift() != null ? language.getCloseShift() : WaiterPadApplication.getContext().getString(R.string.closeShift);
    }
    /**
     * getDeleteTableQuestion, getDeleteTableFail, getDeleteTableSuccess, getTableDeletedText and
     * getTableDeleteFailedText each read their own field, so deletion wording can differ from
     * screen to screen.
     */
    public String getDeleteTable(){
        return language.getDeleteTable() != null ? language.getDeleteTable() : WaiterPadApplication.getContext().getString(R.string.deleteTable);
    }
    public String getGettingAllBluetoothDevices(){
        return language.getGettingAllBluetoothDevices() != null ? language.getGettingAllBluetoothDevices() : WaiterPadApplication.getContext().getString(R.string.gettingAllBluetoothDevices);
    }
    public String getMoveOrder(){
        return language.getMoveOrder() != null ? language.getMoveOrder() : WaiterPadApplication.getContext().getString(R.string.moveOrder);
    }
    public String getPleaseAddQuantity(){
        return language.getPleaseAddQuantity() != null ? language.getPleaseAddQuantity() : WaiterPadApplication.getContext().getString(R.string.pleaseAddQuantity);
    }
    public String getSelectSendMessagePrinter(){
        return language.getSelectSendMessagePrinter() != null ? language.getSelectSendMessagePrinter() : WaiterPadApplication.getContext().getString(R.string.selectSendMessagePrinter);
    }
    public String getValidAmountGoTo(){
        return language.getValidAmountGoTo() != null ? language.getValidAmountGoTo() : WaiterPadApplication.getContext().getString(R.string.validAmountGoTo);
    }
    public String getNfcMessage() {
        return language.getNfcMessage() != null ? language.getNfcMessage() : WaiterPadApplication.getContext().getString(R.string.nfcMessage);
    }
    public String getClosingAmountErrorMsg(){
        return language.getClosingAmountErrorMsg() != null ? language.getClosingAmountErrorMsg() : WaiterPadApplication.getContext().getString(R.string.closingAmountErrorMsg);
    }
    public String getDeleteTableFail(){
        return language.getDeleteTableFail() != null ? language.getDeleteTableFail() : WaiterPadApplication.getContext().getString(R.string.deleteTableFail);
    }
    public String getGoToError(){
        return language.getGoToError() != null ? language.getGoToError() : WaiterPadApplication.getContext().getString(R.string.goToError);
    }
    public String getMoveOrderFail(){
        return language.getMoveOrderFail() != null ? language.getMoveOrderFail() : WaiterPadApplication.getContext().getString(R.string.moveOrderFail);
    }
    public String getPleaseCheckoutBeforeExit(){
        return language.getPleaseCheckoutBeforeExit() != null ? language.getPleaseCheckoutBeforeExit() : WaiterPadApplication.getContext().getString(R.string.pleaseCheckoutBeforeExit);
    }
    public String getSelectSendOrderPrinter(){
        return language.getSelectSendOrderPrinter() != null ? language.getSelectSendOrderPrinter() : WaiterPadApplication.getContext().getString(R.string.selectSendOrderPrinter);
    }
    /**
     * getCouponFailedMessage is a separate text with lm_couponFailedMessage.
     * getValidateVoucherCodeFail is the voucher counterpart.
     */
    public String getValidateCouponCodeFail(){
        return language.getValidateCouponCodeFail() != null ? language.getValidateCouponCodeFail() : WaiterPadApplication.getContext().getString(R.string.validateCouponCodeFail);
    }
    /**
     * The resource alert is shared with getAlertTitle. getAlertMax, getAlertMin and getAlertTotal
     * are different texts with their own resources.
     */
    public String getAlert(){
        return language.getAlert() != null ? language.getAlert() : WaiterPadApplication.getContext().getString(R.string.alert);
    }
    /**
     * Shares the resource closingBalance with getClosingBalanceLabel. getClosingAmountErrorMsg and
     * getShowClosingBalance are separate.
     */
    public String getClosingBalance(){
        return language.getClosingBalance() != null ? language.getClosingBalance() : WaiterPadApplication.getContext().getString(R.string.closingBalance);
    }
    public String getDeleteTableSuccess(){
        return language.getDeleteTableSuccess() != null ? language.getDeleteTableSuccess() : WaiterPadApplication.getContext().getString(R.string.deleteTableSuccess);
    }
    /**
     * getGridMenuTypeLabel is a separate text with lm_gridMenuTypeLabel. getGridWithPrice and
     * getGridWithoutPrice have their own resources.
     */
    public String getGrid(){
        return language.getGrid() != null ? language.getGrid() : WaiterPadApplication.getContext().getString(R.string.grid);
    }
    public String getMoveOrderSuccess(){
        return language.getMoveOrderSuccess() != null ? language.getMoveOrderSuccess() : WaiterPadApplication.getContext().getString(R.string.moveOrderSuccess);
    }
    public String getPleaseEnterDetails(){
        return language.getPleaseEnterDetails() != null ? language.getPleaseEnterDetails() : WaiterPadApplication.getContext().getString(R.string.pleaseEnterDetails);
    }
    public String getSelectTable(){
        return language.getSelectTable() != null ? language.getSelectTable() : WaiterPadApplication.getContext().getString(R.string.selectTable);
    }
    public String getValidateVoucherCodeFail(){
        return language.getValidateVoucherCodeFail() != null ? language.getValidateVoucherCodeFail() : WaiterPadApplication.getContext().getString(R.string.validateVoucherCodeFail);
    }
    public String getAlertMax(){
        return language.getAlertMax() != null ? language.getAlertMax() : WaiterPadApplication.getContext().getString(R.string.alertMax);
    }
    /**
     * getEmptyVoucherCodeMessage is a separate text with lm_emptyVoucherCodeMessage.
     */
    public String getCodeMustNotEmpty(){
        return language.getCodeMustNotEmpty() != null ? language.getCodeMustNotEmpty() : WaiterPadApplication.getContext().getString(R.string.codeMustNotEmpty);
    }
    public String getDeleted(){
        return language.getDeleted() != null ? language.getDeleted() : WaiterPadApplication.getContext().getString(R.string.deleted);
    }
    /**
     * getGridWithPriceMenuTypeLabel is separate, backed by lm_gridWithPriceMenuTypeLabel.
     */
    public String getGridWithPrice(){
        return language.getGridWithPrice() != null ? language.getGridWithPrice() : WaiterPadApplication.getContext().getString(R.string.gridWithPrice);
    }
    /**
     * getExitQuestion is a separate text with the resource exitQuestion.
     */
    public String getMsgExitApp(){
        return language.getMsgExitApp() != null ? language.getMsgExitApp() : WaiterPadApplication.getContext().getString(R.string.msgExitApp);
    }
    public String getPleaseEnterKitchenNote(){
        return language.getPleaseEnterKitchenNote() != null ? language.getPleaseEnterKitchenNote() : WaiterPadApplication.getContext().getString(R.string.pleaseEnterKitchenNote);
    }
    /**
     * Shares the resource selectTime with getSelectTimeHint.
     */
    public String getSelectTime(){
        return language.getSelectTime() != null ? language.getSelectTime() : WaiterPadApplication.getContext().getString(R.string.selectTime);
    }
    /**
     * Returns only the label text. getBuild is a separate label with its own field and the
     * resource build, and no version number is added here.
     */
    public String getVersion(){
        return language.getVersion() != null ? language.getVersion() : WaiterPadApplication.getContext().getString(R.string.version);
    }
    public String getAlertTotal(){
        return language.getAlertTotal() != null ? language.getAlertTotal() : WaiterPadApplication.getContext().getString(R.string.alertTotal);
    }
    /**
     * Shares the resource columns with getColumnsLabel.
     */
    public String getColumns(){
        return language.getColumns() != null ? language.getColumns() : WaiterPadApplication.getContext().getString(R.string.columns);
    }
    /**
     * getDetailsUnavailable is a separate text; nothing here picks between them.
     */
    public String getDetails(){
        return language.getDetails() != null ? language.getDetails() : WaiterPadApplication.getContext().getString(R.string.details);
    }
    public String getGridWithoutPrice(){
        return language.getGridWithoutPrice() != null ? language.getGridWithoutPrice() : WaiterPadApplication.getContext().getString(R.string.gridWithoutPrice);
    }
    /**
     * getRemoveItemMessage and getRemoveItemTitle use their own fields and lm_ resources.
     */
    public String getMsgRemoveItem(){
        return language.getMsgRemoveItem() != null ? language.getMsgRemoveItem() : WaiterPadApplication.getContext().getString(R.string.msgRemoveItem);
    }
    public String getPleaseSelectAnotherCustomer(){
        return language.getPleaseSelectAnotherCustomer() != null ? language.getPleaseSelectAnotherCustomer() : WaiterPadApplication.getContext().getString(R.string.pleaseSelectAnotherCustomer);
    }
    /**
     * getSelectedCaption is separate, with lm_selectedCaption.
     */
    public String getSelectedTable(){
        return language.getSelectedTable() != null ? language.getSelectedTable() : WaiterPadApplication.getContext().getString(R.string.selectedTable);
    }
    /**
     * getVirtualTable and getVirtualPageName read other fields and resources.
     */
    public String getVirtual(){
        return language.getVirtual() != null? language.getVirtual() : WaiterPadApplication.getContext().getString(R.string.virtual);
    }
    /**
     * The Language getter is getAboutUs, while the resource is about. A rename on either side must
     * keep this pairing, because the getter's own name matches neither.
     */
    public String getAbout(){
        return language.getAboutUs() != null ? language.getAboutUs() : WaiterPadApplication.getContext().getString(R.string.about);
    }
    /**
     * getConfigurationNotFound and getLoadConfigurationError are separate texts with their own
     * fields.
     */
    public String getConfigError(){
        return language.getConfigError() != null? language.getConfigError() : WaiterPadApplication.getContext().getString(R.string.configError);
    }
    public String getDetailsUnavailable(){
        return language.getDetailsUnavailable() != null? language.getDetailsUnavailable() : WaiterPadApplication.getContext().getString(R.string.detailsUnavailable);
    }
    public String getGroup(){
        return language.getGroup() != null? language.getGroup() : WaiterPadApplication.getContext().getString(R.string.group);
    }
    /**
     * getMyTables is a separate text with its own field. This getter's text is not combined with
     * any other here.
     */
    public String getMy(){
        return language.getMy() != null? language.getMy() : WaiterPadApplication.getContext().getString(R.string.my);
    }
    /**
     * getSelectCustomer, getSelectCustomerMessage, getPleaseSelectCustomerCard and
     * getPleaseSelectCustomerInvoice each read their own field, so a partial Language can mix
     * wordings across them.
     */
    public String getPleaseSelectCustomer(){
        return language.getPleaseSelectCustomer() != null? language.getPleaseSelectCustomer() : WaiterPadApplication.getContext().getString(R.string.pleaseSelectCustomer);
    }
    public String getSend(){
        return language.getSend() != null? language.getSend() : WaiterPadApplication.getContext().getString(R.string.send);
    }
    /**
     * getCreateVirtualTable, getVirtualTableFail and getVirtualTableDescription read their own
     * fields.
     */
    public String getVirtualTable(){
        return language.getVirtualTable() != null? language.getVirtualTable() : WaiterPadApplication.getContext().getString(R.string.virtualTable);
    }
    public String getConfigurationNotFound(){
        return language.getConfigurationNotFound() != null? language.getConfigurationNotFound() : WaiterPadApplication.getContext().getString(R.string.configurationNotFound);
    }
    /**
     * getDirectText is a separate text backed by lm_directText.
     */
    public String getDirectPrinting(){
        return language.getDirectPrinting() != null? language.getDirectPrinting() : WaiterPadApplication.getContext().getString(R.string.directPrinting);
    }
    /**
     * getGrouped and getGroupedPageName are separate texts.
     */
    public String getGroupedTables(){
        return language.getGroupedTables() != null? language.getGroupedTables() : WaiterPadApplication.getContext().getString(R.string.groupedTables);
    }
    public String getNavigateTo(){
        return language.getNavigateTo() != null? language.getNavigateTo() : WaiterPadApplication.getContext().getString(R.string.navigateTo);
    }
    public String getPleaseSelectItem(){
        return language.getPleaseSelectItem() != null? language.getPleaseSelectItem() : WaiterPadApplication.getContext().getString(R.string.pleaseSelectItem);
    }
    /**
     * getOrderSentMessage and getOrderSendFailedMessage read their own fields and lm_ resources.
     */
    public String getSendOrder(){
        return language.getSendOrder() != null? language.getSendOrder() : WaiterPadApplication.getContext().getString(R.string.sendOrder);
    }
    public String getVirtualTableFail(){
        return language.getVirtualTableFail() != null? language.getVirtualTableFail() : WaiterPadApplication.getContext().getString(R.string.virtualTableFail);
    }

    /**
     * Kept apart from getConfirmCheckout, with its own field and resource.
     */
    public String getConfirmCheckoutGKS(){
        return language.getConfirmCheckoutGKS() != null? language.getConfirmCheckoutGKS() : WaiterPadApplication.getContext().getString(R.string.confirmCheckoutGKS);
    }
    public String getDisJoinTableSuccess(){
        return language.getDisJoinTableSuccess() != null? language.getDisJoinTableSuccess() : WaiterPadApplication.getContext().getString(R.string.disJoinTableSuccess);
    }
    /**
     * getHomePageLabel is separate, backed by lm_homePageLabel.
     */
    public String getHome(){
        return language.getHome() != null? language.getHome() : WaiterPadApplication.getContext().getString(R.string.home);
    }
    /**
     * getNoNetworkMessage, getNoConnectionMessage, getNoConnectionText, getNoInternetMessage and
     * getNoInternetText all read separate fields and lm_ resources. This text shares none of them.
     */
    public String getNetworkError(){
        return language.getNetworkError() != null? language.getNetworkError() : WaiterPadApplication.getContext().getString(R.string.networkError);
    }
    public String getPleaseSelectMenu(){
        return language.getPleaseSelectMenu() != null? language.getPleaseSelectMenu() : WaiterPadApplication.getContext().getString(R.string.pleaseSelectMenu);
    }
    /**
     * Shares the resource settings with getSettingsTitle.
     */
    public String getSettings(){
        return language.getSettings() != null? language.getSettings() : WaiterPadApplication.getContext().getString(R.string.settings);
    }
    /**
     * Voucher counterpart of getCouponCanNotBeUsedInDivision.
     */
    public String getVoucherCanNotBeUsedInDivision(){
        return language.getVoucherCanNotBeUsedInDivision() != null? language.getVoucherCanNotBeUsedInDivision() : WaiterPadApplication.getContext().getString(R.string.voucherCanNotBeUsedInDivision);
    }
    /**
     * The doubled e is in both the Language getter and the resource name; keep both spellings
     * together when editing.
     */
    public String getContinuee(){
        return language.getContinuee() != null? language.getContinuee() : WaiterPadApplication.getContext().getString(R.string.continuee);
    }
    /**
     * Shares the resource loading with getLoadingMessage.
     */
    public String getLoading(){
        return language.getLoading() != null? language.getLoading() : WaiterPadApplication.getContext().getString(R.string.loading);
    }
    public String getStart(){
        return language.getStart() != null? language.getStart() : WaiterPadApplication.getContext().getString(R.string.start);
    }
    /**
     * Voucher counterpart of getCouponNotApplicableToSales. getCouponNotApplicableMessage uses
     * lm_couponNotApplicableMessage.
     */
    public String getVoucherNotApplicableToSales(){
        return language.getVoucherNotApplicableToSales() != null? language.getVoucherNotApplicableToSales() : WaiterPadApplication.getContext().getString(R.string.voucherNotApplicableToSales);
    }
    public String getCreate(){
        return language.getCreate() != null? language.getCreate() : WaiterPadApplication.getContext().getString(R.string.create);
    }
    public String getStatusWise(){
        return language.getStatusWise() != null? language.getStatusWise() : WaiterPadApplication.getContext().getString(R.string.statusWise);
    }
    /**
     * Voucher counterpart of getCouponUsedInInvalidTimeFrame. getCouponTimeFrameMessage is a
     * further variant with lm_couponTimeFrameMessage.
     */
    public String getVoucherUsedInInvalidTimeFrame(){
        return language.getVoucherUsedInInvalidTimeFrame() != null? language.getVoucherUsedInInvalidTimeFrame() : WaiterPadApplication.getContext().getString(R.string.voucherUsedInInvalidTimeFrame);
    }
    /**
     * Shares the resource customer with getCustomerLabel.
     */
    public String getCustomer(){
        return language.getCustomer() != null? language.getCustomer() : WaiterPadApplication.getContext().getString(R.string.customer);
    }
    /**
     * Shares the resource search with getSearchHint.
     */
    public String getSearch(){
        return language.getSearch() != null? language.getSearch() : WaiterPadApplication.getContext().getString(R.string.search);
    }
    /**
     * Shares the resource basket with getBasketTitle. getBasketLockedMessage is a separate text.
     */
    public String getBasket(){
        return language.getBasket() != null? language.getBasket() : WaiterPadApplication.getContext().getString(R.string.basket);
    }
    /**
     * getFailureTitle is separate, with lm_failureTitle.
     */
    public String getFail(){
        return language.getFail() != null ? language.getFail() : WaiterPadApplication.getContext().getString(R.string.fail);
    }
    /**
     * Shares the resource success with getSuccessTitle.
     */
    public String getSuccess(){
        return language.getSuccess() != null ? language.getSuccess() : WaiterPadApplication.getContext().getString(R.string.success);
    }
    /**
     * Shares the resource total with getTotalCaption. getTotalLabel uses total_label and
     * getTotalAmount uses totalAmount, so these texts can differ even when no translation is set.
     */
    public String getTotal(){
        return language.getTotal() != null ? language.getTotal() : WaiterPadApplication.getContext().getString(R.string.total);
    }
    /**
     * Never consults the Language, so setLanguage does not change this text. It always comes from
     * the resource deviceerror in the context's current configuration.
     */
    public String getDeviceError(){
        return WaiterPadApplication.getContext().getString(R.string.deviceerror);
    }

    /**
     * The resource is spelled salesamont while the Language getter is getSalesAmount. Keep the
     * resource name as it stands.
     */
    public String getSalesAmount() {
        return language.getSalesAmount() != null ? language.getSalesAmount() : WaiterPadApplication.getContext().getString(R.string.salesamont);
    }

    /**
     * getCashBalance and getCashierLabel are different texts with their own fields.
     */
    public String getCash(){
        return language.getCash() != null ? language.getCash() : WaiterPadApplication.getContext().getString(R.string.cash);
    }

    /**
     * Shares the resource printer with getPrinterText and getPrinterTitle.
     */
    public String getPrinter(){
        return language.getPrinter() != null ? language.getPrinter() : WaiterPadApplication.getContext().getString(R.string.printer);
    }

    /**
     * Reads only the resource clearTableConfirmation. A loaded translation has no effect on it,
     * unlike the neighbouring getters.
     */
    public String getClearTableConfirmation() {
        return WaiterPadApplication.getContext().getString(R.string.clearTableConfirmation);
    }

    /**
     * Written on one line but applies the same null test. getEnterQuantity, getMinQuantity and
     * getMaxQuantity are separate texts.
     */
    public String getQuantity(){ return language.getQuantity() != null ? language.getQuantity():WaiterPadApplication.getContext().getString(R.string.quantity);
    }

    /**
     * The text is returned alone; any joining with other words is left to callers.
     */
    public String getTo(){
        return language.getTo() != null ? language.getTo() : WaiterPadApplication.getContext().getString(R.string.to);
    }

    /**
     * The Language method is customer_not_allowed, without the get prefix, and the resource is
     * customerNotAllowed. getDefaultCustomerNotAllowedMessage is a separate text.
     */
    public String getCustomerNotAllowed(){
        return language.customer_not_allowed() != null ? language.customer_not_allowed() : WaiterPadApplication.getContext().getString(R.string.customerNotAllowed);
    }
    /**
     * Resource only. getConnectionErrorMessage and getConnectionErrorTitle are the connection
     * texts a Language can replace.
     */
    public String getConnectionAlert(){
        return WaiterPadApplication.getContext().getString(R.string.connectionAlert);
    }
    public String getAlertMin(){
        return language.getAlertMin() != null ? language.getAlertMin() : WaiterPadApplication.getContext().getString(R.string.alertMin);
    }
    /**
     * Resource only. Unlike getAuthenticateFailed and getAuthenticationRequired, no Language field
     * is read, so this text stays bundled after setLanguage.
     */
    public String getAuthenticating(){
        return WaiterPadApplication.getContext().getString(R.string.authenticating);
    }
    /**
     * getBarcodeCardMethodLabel is separate, backed by lm_barcodeCardMethodLabel.
     */
    public String getBarcode(){
        return language.getBarcode() != null ? language.getBarcode() : WaiterPadApplication.getContext().getString(R.string.barcode);
    }
    /**
     * Shares the resource bluetoothDevices with getBluetoothDevicesTitle.
     */
    public String getBluetoothDevices(){
        return language.getBluetoothDevices() != null ? language.getBluetoothDevices() : WaiterPadApplication.getContext().getString(R.string.bluetoothDevices);
    }
    /**
     * Shares the resource bluetoothNotSupported with getBluetoothNotSupportedMessage.
     */
    public String getBluetoothNotSupported(){
        return language.getBluetoothNotSupported() != null ? language.getBluetoothNotSupported() : WaiterPadApplication.getContext().getString(R.string.bluetoothNotSupported);
    }
    /**
     * getBluetoothPrinterText is singular and separate, with lm_bluetoothPrinterText.
     */
    public String getBluetoothPrinters(){
        return language.getBluetoothPrinters() != null ? language.getBluetoothPrinters() : WaiterPadApplication.getContext().getString(R.string.bluetoothPrinters);
    }
    public String getBuild(){
        return language.getBuild() != null ? language.getBuild() : WaiterPadApplication.getContext().getString(R.string.build);
    }
    public String getByTable(){
        return language.getByTable() != null ? language.getByTable() : WaiterPadApplication.getContext().getString(R.string.byTable);
    }
    public String getByZone(){
        return language.getByZone() != null ? language.getByZone() : WaiterPadApplication.getContext().getString(R.string.byZone);
    }
    /**
     * getCspConnectionErrorMessage and getCspInternalErrorMessage are separate texts with lm_
     * resources.
     */
    public String getCspServerError(){
        return language.getCspServerError() != null ? language.getCspServerError() : WaiterPadApplication.getContext().getString(R.string.cspServerError);
    }
    /**
     * The resource cancel also backs getCancelButtonText, getCancelLabel and getCancelText. All
     * four return the same bundled text while their fields are null.
     */
    public String getCancel(){
        return language.getCancel() != null ? language.getCancel() : WaiterPadApplication.getContext().getString(R.string.cancel);
    }
    public String getCannotEstablishConnection(){
        return language.getCannotEstablishConnection() != null ? language.getCannotEstablishConnection() : WaiterPadApplication.getContext().getString(R.string.cannotEstablishConnection);
    }
    public String getCard(){
        return language.getCard() != null ? language.getCard() : WaiterPadApplication.getContext().getString(R.string.card);
    }
    /**
     * Shares the resource cardBalance with getCardBalanceHint and getCardBalanceLabel.
     */
    public String getCardBalance(){
        return language.getCardBalance() != null ? language.getCardBalance() : WaiterPadApplication.getContext().getString(R.string.cardBalance);
    }
    public String getCardCompatibilityIssue(){
        return language.getCardCompatibilityIssue() != null ? language.getCardCompatibilityIssue() : WaiterPadApplication.getContext().getString(R.string.cardCompatibilityIssue);
    }
    /**
     * Shares the resource cardNotFound with getCardNotFoundMessage.
     */
    public String getCardNotFound(){
        return language.getCardNotFound() != null ? language.getCardNotFound() : WaiterPadApplication.getContext().getString(R.string.cardNotFound);
    }
    /**
     * Shares the resource cardNumber with getCardNumberHint. getCardNumberRequiredMessage is
     * separate.
     */
    public String getCardNumber(){
        return language.getCardNumber() != null ? language.getCardNumber() : WaiterPadApplication.getContext().getString(R.string.cardNumber);
    }
    public String getCashBalance(){
        return language.getCashBalance() != null ? language.getCashBalance() : WaiterPadApplication.getContext().getString(R.string.cashBalance);
    }
    /**
     * The only getter declared to return CharSequence. Callers that need a String have to call
     * toString() on the result.
     */
    public CharSequence getCategories(){
        return language.getCategories() != null ? language.getCategories() : WaiterPadApplication.getContext().getString(R.string.categories);
    }
    public String getCategoryType(){
        return language.getCategoryType() != null ? language.getCategoryType() : WaiterPadApplication.getContext().getString(R.string.categoryType);
    }
    public String getChangeConfigSettings(){
        return language.getChangeConfigSettings() != null ? language.getChangeConfigSettings() : WaiterPadApplication.getContext().getString(R.string.changeConfigSettings);
    }
    public String getChangeModifiers(){
        return language.getChangeModifiers() != null ? language.getChangeModifiers() : WaiterPadApplication.getContext().getString(R.string.changeModifiers);
    }
    /**
     * Shares the resource changePaymentAmount with getChangePaymentAmountLabel.
     */
    public String getChangePaymentAmount(){
        return language.getChangePaymentAmount() != null ? language.getChangePaymentAmount() : WaiterPadApplication.getContext().getString(R.string.changePaymentAmount);
    }
    /**
     * getChangePinTip is separate, with its own field and resource.
     */
    public String getChangePin(){
        return language.getChangePin() != null ? language.getChangePin() : WaiterPadApplication.getContext().getString(R.string.changePin);
    }
    public String getChangePinTip(){
        return language.getChangePinTip() != null ? language.getChangePinTip() : WaiterPadApplication.getContext().getString(R.string.changePinTip);
    }
    public String getChangePrice(){
        return language.getChangePrice() != null ? language.getChangePrice() : WaiterPadApplication.getContext().getString(R.string.changePrice);
    }
    /**
     * The resource checkout also backs getCheckoutLabel and getCheckoutTitle.
     */
    public String getCheckout(){
        return language.getCheckout() != null ? language.getCheckout() : WaiterPadApplication.getContext().getString(R.string.checkout);
    }
    public String getCheckoutFail(){
        return language.getCheckoutFail() != null ? language.getCheckoutFail() : WaiterPadApplication.getContext().getString(R.string.checkoutFail);
    }
    /**
     * Resource only, unlike the neighbouring checkout texts; setLanguage does not change it.
     */
    public String getCheckoutPending(){
        return WaiterPadApplication.getContext().getString(R.string.checkoutPending);
    }
    public String getConfigureService(){
        return language.getConfigureService() != null ? language.getConfigureService() : WaiterPadApplication.getContext().getString(R.string.configureService);
    }
    /**
     * Coupon counterpart of getVoucherCanNotBeUsedInThisSalesChannel.
     */
    public String getCouponCanNotBeUsedInThisSalesChannel(){
        return language.getCouponCanNotBeUsedInThisSalesChannel() != null ? language.getCouponCanNotBeUsedInThisSalesChannel() : WaiterPadApplication.getContext().getString(R.string.couponCanNotBeUsedInThisSalesChannel);
    }
    public String getCouponCodeApplied(){
        return language.getCouponCodeApplied() != null ? language.getCouponCodeApplied() : WaiterPadApplication.getContext().getString(R.string.couponCodeApplied);
    }
    /**
     * Shares the resource couponExpired with getCouponExpiredMessage. Only this pair, the
     * couponInsufficientCredits pair and the couponNotFound pair reuse a coupon resource among the
     * coupon Message getters; the rest fall back to lm_ resources.
     */
    public String getCouponExpired(){
        return language.getCouponExpired() != null ? language.getCouponExpired() : WaiterPadApplication.getContext().getString(R.string.couponExpired);
    }
    /**
     * Shares the resource couponInsufficientCredits with getCouponInsufficientCreditsMessage.
     */
    public String getCouponInsufficientCredits(){
        return language.getCouponInsufficientCredits() != null ? language.getCouponInsufficientCredits() : WaiterPadApplication.getContext().getString(R.string.couponInsufficientCredits);
    }
    public String getCouponIsNoVoucher(){
        return language.getCouponIsNoVoucher() != null ? language.getCouponIsNoVoucher() : WaiterPadApplication.getContext().getString(R.string.couponIsNoVoucher);
    }
    public String getCouponIsNotValidYet(){
        return language.getCouponIsNotValidYet() != null ? language.getCouponIsNotValidYet() : WaiterPadApplication.getContext().getString(R.string.couponIsNotValidYet);
    }
    public String getCouponMaximumNumberOfUsagesReached(){
        return language.getCouponMaximumNumberOfUsagesReached() != null ? language.getCouponMaximumNumberOfUsagesReached() : WaiterPadApplication.getContext().getString(R.string.couponMaximumNumberOfUsagesReached);
    }
    public String getCouponNotApplicableToSales(){
        return language.getCouponNotApplicableToSales() != null ? language.getCouponNotApplicableToSales() : WaiterPadApplication.getContext().getString(R.string.couponNotApplicableToSales);
    }
    /**
     * Shares the resource couponNotFound with getCouponNotFoundMessage. getVoucherNotFound is the
     * voucher counterpart.
     */
    public String getCouponNotFound(){
        return language.getCouponNotFound() != null ? language.getCouponNotFound() : WaiterPadApplication.getContext().getString(R.string.couponNotFound);
    }
    public String getCouponSalesSeriesAlreadyUsed(){
        return language.getCouponSalesSeriesAlreadyUsed() != null ? language.getCouponSalesSeriesAlreadyUsed() : WaiterPadApplication.getContext().getString(R.string.couponSalesSeriesAlreadyUsed);
    }
    public String getCouponUsedInInvalidTimeFrame(){
        return language.getCouponUsedInInvalidTimeFrame() != null ? language.getCouponUsedInInvalidTimeFrame() : WaiterPadApplication.getContext().getString(R.string.couponUsedInInvalidTimeFrame);
    }
    /**
     * getCouponDayOfWeekMessage is separate, backed by lm_couponDayOfWeekMessage.
     * getVoucherUsedOnWrongDayOfWeek is the voucher counterpart.
     */
    public String getCouponUsedOnWrongDayOfWeek(){
        return language.getCouponUsedOnWrongDayOfWeek() != null ? language.getCouponUsedOnWrongDayOfWeek() : WaiterPadApplication.getContext().getString(R.string.couponUsedOnWrongDayOfWeek);
    }
    /**
     * getCouponsCombinedMessage is separate, backed by lm_couponsCombinedMessage.
     * getVouchersCanNotBeUsedTogether is the voucher counterpart.
     */
    public String getCouponsCanNotBeUsedTogether(){
        return language.getCouponsCanNotBeUsedTogether() != null ? language.getCouponsCanNotBeUsedTogether() : WaiterPadApplication.getContext().getString(R.string.couponsCanNotBeUsedTogether);
    }
    public String getCreateVirtualTable(){
        return language.getCreateVirtualTable() != null ? language.getCreateVirtualTable() : WaiterPadApplication.getContext().getString(R.string.createVirtualTable);
    }
    public String getCreditSalesFail(){
        return language.getCreditSalesFail() != null ? language.getCreditSalesFail() : WaiterPadApplication.getContext().getString(R.string.creditSalesFail);
    }
    public String getCustomerDetails(){
        return language.getCustomerDetails() != null ? language.getCustomerDetails() : WaiterPadApplication.getContext().getString(R.string.customerDetails);
    }
    /**
     * getDefaultCustomerName is separate, with lm_defaultCustomerName.
     */
    public String getCustomerName(){
        return language.getCustomerName() != null ? language.getCustomerName() : WaiterPadApplication.getContext().getString(R.string.customerName);
    }
    /**
     * getCustomerNotFoundMore is a separate text; neither is built from the other.
     */
    public String getCustomerNotFound(){
        return language.getCustomerNotFound() != null ? language.getCustomerNotFound() : WaiterPadApplication.getContext().getString(R.string.customerNotFound);
    }
    public String getCustomerNotFoundMore(){
        return language.getCustomerNotFoundMore() != null ? language.getCustomerNotFoundMore() : WaiterPadApplication.getContext().getString(R.string.customerNotFoundMore);
    }
    public String getCustomerOrder(){
        return language.getCustomerOrder() != null ? language.getCustomerOrder() : WaiterPadApplication.getContext().getString(R.string.customerOrder);
    }
    public String getCustomerSelection(){
        return language.getCustomerSelection() != null ? language.getCustomerSelection() : WaiterPadApplication.getContext().getString(R.string.customerSelection);
    }
    public String getDashboardTitle(){
        return language.getDashboardTitle() != null ? language.getDashboardTitle() : WaiterPadApplication.getContext().getString(R.string.dashboardTitle);
    }
    /**
     * The Language getter is spelled getDasshboardType, while the resource is dashboardType. Both
     * spellings must stay as they are for this to compile.
     */
    public String getDashboardType(){
        return language.getDasshboardType() != null ? language.getDasshboardType() : WaiterPadApplication.getContext().getString(R.string.dashboardType);
    }
    /**
     * The resource is defaultLabel; R.string.default could not exist because default is a Java
     * keyword.
     */
    public String getDefault(){
        return language.getDefault() != null ? language.getDefault() : WaiterPadApplication.getContext().getString(R.string.defaultLabel);
    }
    public String getDefaultCardMethod(){
        return language.getDefaultCardMethod() != null ? language.getDefaultCardMethod() : WaiterPadApplication.getContext().getString(R.string.defaultCardMethod);
    }
    /**
     * Resource only. getEditOrderNotAllowedMessage is a translatable, separate text.
     */
    public String getEdit(){
        return WaiterPadApplication.getContext().getString(R.string.edit);
    }
    /**
     * getPrintingConfirmation is separate, with its own field and resource.
     */
    public String getEnablePrintingConfirmation(){
        return language.getEnablePrintingConfirmation() != null ? language.getEnablePrintingConfirmation() : WaiterPadApplication.getContext().getString(R.string.enablePrintingConfirmation);
    }
    /**
     * Shares the resource english with getEnglishLabel.
     */
    public String getEnglish(){
        return language.getEnglish() != null ? language.getEnglish() : WaiterPadApplication.getContext().getString(R.string.english);
    }
    /**
     * getEnterCodeHere is a separate text with its own field.
     */
    public String getEnterCode(){
        return language.getEnterCode() != null ? language.getEnterCode() : WaiterPadApplication.getContext().getString(R.string.enterCode);
    }
    public String getEnterCodeHere(){
        return language.getEnterCodeHere() != null ? language.getEnterCodeHere() : WaiterPadApplication.getContext().getString(R.string.enterCodeHere);
    }
    public String getEnterCurrentBalance(){
        return language.getEnterCurrentBalance() != null ? language.getEnterCurrentBalance() : WaiterPadApplication.getContext().getString(R.string.enterCurrentBalance);
    }
    public String getEnterDescription(){
        return language.getEnterDescription() != null ? language.getEnterDescription() : WaiterPadApplication.getContext().getString(R.string.enterDescription);
    }
    public String getEnterDiscount(){
        return language.getEnterDiscount() != null ? language.getEnterDiscount() : WaiterPadApplication.getContext().getString(R.string.enterDiscount);
    }
    public String getEnterFirstName(){
        return language.getEnterFirstName() != null ? language.getEnterFirstName() : WaiterPadApplication.getContext().getString(R.string.enterFirstName);
    }
    public String getEnterKitchenNote(){
        return language.getEnterKitchenNote() != null ? language.getEnterKitchenNote() : WaiterPadApplication.getContext().getString(R.string.enterKitchenNote);
    }
    public String getEnterLastName(){
        return language.getEnterLastName() != null ? language.getEnterLastName() : WaiterPadApplication.getContext().getString(R.string.enterLastName);
    }
    public String getEnterNewPrice(){
        return language.getEnterNewPrice() != null ? language.getEnterNewPrice() : WaiterPadApplication.getContext().getString(R.string.enterNewPrice);
    }
    public String getEnterPin(){
        return language.getEnterPin() != null ? language.getEnterPin() : WaiterPadApplication.getContext().getString(R.string.enterPin);
    }
    public String getEnterQuantity(){
        return language.getEnterQuantity() != null ? language.getEnterQuantity() : WaiterPadApplication.getContext().getString(R.string.enterQuantity);
    }
    public String getEnterStreet(){
        return language.getEnterStreet() != null ? language.getEnterStreet() : WaiterPadApplication.getContext().getString(R.string.enterStreet);
    }
    /**
     * The Language getter is getEnterWS_URL. getEnterUrlText and getUrlHintText are separate texts
     * with lm_ resources.
     */
    public String getEnterWsUrl(){
        return language.getEnterWS_URL() != null ? language.getEnterWS_URL() : WaiterPadApplication.getContext().getString(R.string.enterWsUrl);
    }
    public String getEnterWaiterPin(){
        return language.getEnterWaiterPin() != null ? language.getEnterWaiterPin() : WaiterPadApplication.getContext().getString(R.string.enterWaiterPin);
    }
    /**
     * getWebshopId is a separate text with its own field.
     */
    public String getEnterWebshopId(){
        return language.getEnterWebshopId() != null ? language.getEnterWebshopId() : WaiterPadApplication.getContext().getString(R.string.enterWebshopId);
    }
    public String getEnterZipCode(){
        return language.getEnterZipCode() != null ? language.getEnterZipCode() : WaiterPadApplication.getContext().getString(R.string.enterZipCode);
    }
    public String getErrorEmptyPin(){
        return language.getErrorEmptyPin() != null ? language.getErrorEmptyPin() : WaiterPadApplication.getContext().getString(R.string.errorEmptyPin);
    }
    public String getErrorPaymentNotSet(){
        return language.getErrorPaymentNotSet() != null ? language.getErrorPaymentNotSet() : WaiterPadApplication.getContext().getString(R.string.errorPaymentNotSet);
    }
    public String getExit(){
        return language.getExit() != null ? language.getExit() : WaiterPadApplication.getContext().getString(R.string.exit);
    }
    public String getExitQuestion(){
        return language.getExitQuestion() != null ? language.getExitQuestion() : WaiterPadApplication.getContext().getString(R.string.exitQuestion);
    }
    public String getFdmError(){
        return language.getFdmError() != null ? language.getFdmError() : WaiterPadApplication.getContext().getString(R.string.fdmError);
    }
    /**
     * Shares the resource filter with getFilterTitle.
     */
    public String getFilter(){
        return language.getFilter() != null ? language.getFilter() : WaiterPadApplication.getContext().getString(R.string.filter);
    }
    public String getFixedItem(){
        return language.getFixedItem() != null ? language.getFixedItem() : WaiterPadApplication.getContext().getString(R.string.fixedItem);
    }
    public String getForceSync(){
        return language.getForceSync() != null ? language.getForceSync() : WaiterPadApplication.getContext().getString(R.string.forceSync);
    }
    public String getForceSyncFail(){
        return language.getForceSyncFail() != null ? language.getForceSyncFail() : WaiterPadApplication.getContext().getString(R.string.forceSyncFail);
    }
    public String getGrouped(){
        return language.getGrouped() != null ? language.getGrouped() : WaiterPadApplication.getContext().getString(R.string.grouped);
    }
    /**
     * Resource only. getVoucherInstructions is a translatable, separate text.
     */
    public String getInstructions(){
        return WaiterPadApplication.getContext().getString(R.string.instructions);
    }
    public String getIsSelected(){
        return language.getIsSelected() != null ? language.getIsSelected() : WaiterPadApplication.getContext().getString(R.string.isSelected);
    }
    /**
     * Falls back to the literal None rather than a resource, so that value is the same in every
     * locale. getLanguageCode and getSelectedLanguageCode use the resource lm_defaultLanguageCode
     * instead, so without an ISO code they return something different from this getter.
     */
    public String getIsoCode(){
        return language.getIsoCode() != null ? language.getIsoCode() : "None";
    }
    /**
     * getJoinTablesFailedMessage is a separate failure text.
     */
    public String getJoinTableFail(){
        return language.getJoinTableFail() != null ? language.getJoinTableFail() : WaiterPadApplication.getContext().getString(R.string.joinTableFail);
    }
    /**
     * getSelectMoreTablesMessage is separate. Nothing here checks how many tables are chosen.
     */
    public String getJoinTableSizeError(){
        return language.getJoinTableSizeError() != null ? language.getJoinTableSizeError() : WaiterPadApplication.getContext().getString(R.string.joinTableSizeError);
    }
    /**
     * getJoinTablesSuccessMessage is a separate success text.
     */
    public String getJoinTableSuccess(){
        return language.getJoinTableSuccess() != null ? language.getJoinTableSuccess() : WaiterPadApplication.getContext().getString(R.string.joinTableSuccess);
    }
    /**
     * Shares the resource joinTables with getJoinTablesTitle.
     */
    public String getJoinTables(){
        return language.getJoinTables() != null ? language.getJoinTables() : WaiterPadApplication.getContext().getString(R.string.joinTables);
    }
    public String getJumpInCaps(){
        return language.getJumpInCaps() != null ? language.getJumpInCaps() : WaiterPadApplication.getContext().getString(R.string.jumpInCaps);
    }
    public String getJumpToTable(){
        return language.getJumpToTable() != null ? language.getJumpToTable() : WaiterPadApplication.getContext().getString(R.string.jumpToTable);
    }
    /**
     * getLanguageNotFoundMessage is separate, with lm_languageNotFoundMessage.
     */
    public String getLanguageFail(){
        return language.getLanguageFail() != null ? language.getLanguageFail() : WaiterPadApplication.getContext().getString(R.string.languageFail);
    }
    public String getLanguages(){
        return language.getLanguages() != null ? language.getLanguages() : WaiterPadApplication.getContext().getString(R.string.languages);
    }
    /**
     * getListMenuTypeLabel is separate, with lm_listMenuTypeLabel.
     */
    public String getList(){
        return language.getList() != null ? language.getList() : WaiterPadApplication.getContext().getString(R.string.list);
    }
    /**
     * getListWithPriceMenuTypeLabel is separate, with lm_listWithPriceMenuTypeLabel.
     */
    public String getListPrice(){
        return language.getListPrice() != null ? language.getListPrice() : WaiterPadApplication.getContext().getString(R.string.listPrice);
    }
    /**
     * The spelling Withou appears in both the Language getter and the resource name.
     */
    public String getListWithouPrice(){
        return language.getListWithouPrice() != null ? language.getListWithouPrice() : WaiterPadApplication.getContext().getString(R.string.listWithouPrice);
    }
    /**
     * getLockExitLabel is separate, with lm_lockExitLabel.
     */
    public String getLockApplicationExit(){
        return language.getLockApplicationExit() != null ? language.getLockApplicationExit() : WaiterPadApplication.getContext().getString(R.string.lockApplicationExit);
    }
    /**
     * getLogNotSentMessage is a separate text.
     */
    public String getLogFail(){
        return language.getLogFail() != null ? language.getLogFail() : WaiterPadApplication.getContext().getString(R.string.logFail);
    }
    /**
     * getLogSentMessage is a separate text.
     */
    public String getLogSuccess(){
        return language.getLogSuccess() != null ? language.getLogSuccess() : WaiterPadApplication.getContext().getString(R.string.logSuccess);
    }
    public String getLoginFail(){
        return language.getLoginFail() != null ? language.getLoginFail() : WaiterPadApplication.getContext().getString(R.string.loginFail);
    }
    /**
     * Shares the resource logout with getLogoutButtonText.
     */
    public String getLogout(){
        return language.getLogout() != null ? language.getLogout() : WaiterPadApplication.getContext().getString(R.string.logout);
    }
    /**
     * The resource logoutFail differs from logoutFailed, which getLogoutFailed,
     * getLogoutFailedMessage and getLogoutFailedTitle use.
     */
    public String getLogoutFail(){
        return language.getLogoutFail() != null ? language.getLogoutFail() : WaiterPadApplication.getContext().getString(R.string.logoutFail);
    }
    public String getLogoutFailed(){
        return language.getLogoutFailed() != null ? language.getLogoutFailed() : WaiterPadApplication.getContext().getString(R.string.logoutFailed);
    }
    public String getLogoutSettleTables(){
        return language.getLogoutSettleTables() != null ? language.getLogoutSettleTables() : WaiterPadApplication.getContext().getString(R.string.logoutSettleTables);
    }
    /**
     * Resource only, while getLogoutFail and getLogoutFailed can be translated. A translated
     * Language can therefore still show this text in its bundled wording.
     */
    public String getLogoutSuccess(){
        return WaiterPadApplication.getContext().getString(R.string.logoutSuccess);
    }
    /**
     * getManualCardMethodLabel is separate, with lm_manualCardMethodLabel.
     */
    public String getManual(){
        return language.getManual() != null ? language.getManual() : WaiterPadApplication.getContext().getString(R.string.manual);
    }
    /**
     * The resource menu also backs getMenuLabel and getMenuTitle. getMenuPageLabel uses
     * lm_menuPageLabel.
     */
    public String getMenu(){
        return language.getMenu() != null ? language.getMenu() : WaiterPadApplication.getContext().getString(R.string.menu);
    }
    public String getMenuDashboard(){
        return language.getMenuDashboard() != null ? language.getMenuDashboard() : WaiterPadApplication.getContext().getString(R.string.menuDashboard);
    }
    public String getMenuSelection(){
        return language.getMenuSelection() != null ? language.getMenuSelection() : WaiterPadApplication.getContext().getString(R.string.menuSelection);
    }
    public String getMessageDashboardCreditBalance(){
        return language.getMessageDashboardCreditBalance() != null ? language.getMessageDashboardCreditBalance() : WaiterPadApplication.getContext().getString(R.string.messageDashboardCreditBalance);
    }
    public String getMessageFail(){
        return language.getMessageFail() != null ? language.getMessageFail() : WaiterPadApplication.getContext().getString(R.string.messageFail);
    }
    public String getMessageSuccess(){
        return language.getMessageSuccess() != null ? language.getMessageSuccess() : WaiterPadApplication.getContext().getString(R.string.messageSuccess);
    }
    public String getModificationNotAllowed(){
        return language.getModificationNotAllowed() != null ? language.getModificationNotAllowed() : WaiterPadApplication.getContext().getString(R.string.modificationNotAllowed);
    }
    public String getMyTables(){
        return language.getMyTables() != null ? language.getMyTables() : WaiterPadApplication.getContext().getString(R.string.myTables);
    }
    /**
     * Resource only, whereas getBluetoothNotSupported can be translated.
     */
    public String getNfcNotSupported(){
        return WaiterPadApplication.getContext().getString(R.string.nfcNotSupported);
    }
    /**
     * getNoItemsText is separate, with lm_noItemsText.
     */
    public String getNoItemsOrdered(){
        return language.getNoItemsOrdered() != null ? language.getNoItemsOrdered() : WaiterPadApplication.getContext().getString(R.string.noItemsOrdered);
    }
    /**
     * getNoPriceGroups is separate, with lm_noPriceGroups.
     */
    public String getNoPricegroupAvailable(){
        return language.getNoPricegroupAvailable() != null ? language.getNoPricegroupAvailable() : WaiterPadApplication.getContext().getString(R.string.noPricegroupAvailable);
    }
    public String getNoResultFound(){
        return language.getNoResultFound() != null ? language.getNoResultFound() : WaiterPadApplication.getContext().getString(R.string.noResultFound);
    }
    public String getNoTableFound(){
        return language.getNoTableFound() != null ? language.getNoTableFound() : WaiterPadApplication.getContext().getString(R.string.noTableFound);
    }
    /**
     * getNoPeriodsAvailable is separate, with lm_noPeriodsAvailable.
     */
    public String getNoTimePresent(){
        return language.getNoTimePresent() != null ? language.getNoTimePresent() : WaiterPadApplication.getContext().getString(R.string.noTimePresent);
    }
    public String getNoUnsentItems(){
        return language.getNoUnsentItems() != null ? language.getNoUnsentItems() : WaiterPadApplication.getContext().getString(R.string.noUnsentItems);
    }
    public String getNonConfirmed(){
        return language.getNonConfirmed() != null ? language.getNonConfirmed() : WaiterPadApplication.getContext().getString(R.string.nonConfirmed);
    }
    public String getNotSpecified(){
        return language.getNotSpecified() != null ? language.getNotSpecified() : WaiterPadApplication.getContext().getString(R.string.notSpecified);
    }
    /**
     * The resource ok also backs getOkLabel and getOkText.
     */
    public String getOk(){
        return language.getOk() != null ? language.getOk() : WaiterPadApplication.getContext().getString(R.string.ok);
    }
    public String getOpen(){
        return language.getOpen() != null ? language.getOpen() : WaiterPadApplication.getContext().getString(R.string.open);
    }
    /**
     * Shares the resource openingBalance with getOpeningBalanceLabel.
     */
    public String getOpeningBalance(){
        return language.getOpeningBalance() != null ? language.getOpeningBalance() : WaiterPadApplication.getContext().getString(R.string.openingBalance);
    }
    /**
     * getOptionalArticlesLabel is separate, and getFixedItem reads its own field.
     */
    public String getOptionalItem(){
        return language.getOptionalItem() != null ? language.getOptionalItem() : WaiterPadApplication.getContext().getString(R.string.optionalItem);
    }
    public String getOptions(){
        return language.getOptions() != null ? language.getOptions() : WaiterPadApplication.getContext().getString(R.string.options);
    }
    public String getOrder(){
        return language.getOrder() != null ? language.getOrder() : WaiterPadApplication.getContext().getString(R.string.order);
    }
    /**
     * getDeleteFailedMessage is separate, with lm_deleteFailedMessage.
     */
    public String getOrderDeleteFail(){
        return language.getOrderDeleteFail() != null ? language.getOrderDeleteFail() : WaiterPadApplication.getContext().getString(R.string.orderDeleteFail);
    }
    /**
     * Shares the resource orderDeleted with getOrderDeletedMessage.
     */
    public String getOrderDeleted(){
        return language.getOrderDeleted() != null ? language.getOrderDeleted() : WaiterPadApplication.getContext().getString(R.string.orderDeleted);
    }
    public String getOrderId(){
        return language.getOrderId() != null ? language.getOrderId() : WaiterPadApplication.getContext().getString(R.string.orderId);
    }
    public String getOrderNotPlaced(){
        return language.getOrderNotPlaced() != null ? language.getOrderNotPlaced() : WaiterPadApplication.getContext().getString(R.string.orderNotPlaced);
    }
    /**
     * getPrintFailedMessage, getPrintFailedText and getPrintErrorMessage are separate texts.
     */
    public String getOrderPrintingFailed(){
        return language.getOrderPrintingFailed() != null ? language.getOrderPrintingFailed() : WaiterPadApplication.getContext().getString(R.string.orderPrintingFailed);
    }
    /**
     * getOrderSavedMessage is separate, with lm_orderSavedMessage.
     */
    public String getOrderPlacedSuccessfully(){
        return language.getOrderPlacedSuccessfully() != null ? language.getOrderPlacedSuccessfully() : WaiterPadApplication.getContext().getString(R.string.orderPlacedSuccessfully);
    }
    /**
     * getOrderSuccessPrintFailShort is a separate text; neither is derived from the other by
     * trimming.
     */
    public String getOrderSuccessPrintFailMsg(){
        return language.getOrderSuccessPrintFailMsg() != null ? language.getOrderSuccessPrintFailMsg() : WaiterPadApplication.getContext().getString(R.string.orderSuccessPrintFailMsg);
    }
    public String getOrderSuccessPrintFailShort(){
        return language.getOrderSuccessPrintFailShort() != null ? language.getOrderSuccessPrintFailShort() : WaiterPadApplication.getContext().getString(R.string.orderSuccessPrintFailShort);
    }
    /**
     * getOtherSalesZoneName is separate, with lm_otherSalesZoneName.
     */
    public String getOther(){
        return language.getOther() != null ? language.getOther() : WaiterPadApplication.getContext().getString(R.string.other);
    }
    public String getOverview(){
        return language.getOverview() != null ? language.getOverview() : WaiterPadApplication.getContext().getString(R.string.overview);
    }
    /**
     * getDefaultPageName, getGroupedPageName and getVirtualPageName are separate.
     */
    public String getPage(){
        return language.getPage() != null ? language.getPage() : WaiterPadApplication.getContext().getString(R.string.page);
    }
    public String getPaymentAmount(){
        return language.getPaymentAmount() != null ? language.getPaymentAmount() : WaiterPadApplication.getContext().getString(R.string.paymentAmount);
    }
    public String getPaymentMethod(){
        return language.getPaymentMethod() != null ? language.getPaymentMethod() : WaiterPadApplication.getContext().getString(R.string.paymentMethod);
    }
    public String getPerformingCheckout(){
        return language.getPerformingCheckout() != null ? language.getPerformingCheckout() : WaiterPadApplication.getContext().getString(R.string.performingCheckout);
    }
    /**
     * getSelectPeriod is separate, with lm_selectPeriod.
     */
    public String getPeriod(){
        return language.getPeriod() != null ? language.getPeriod() : WaiterPadApplication.getContext().getString(R.string.period);
    }
    /**
     * The Language method is pleaseSelectCustomerCard, without the get prefix.
     */
    public String getPleaseSelectCustomerCard(){
        return language.pleaseSelectCustomerCard() != null ? language.pleaseSelectCustomerCard() : WaiterPadApplication.getContext().getString(R.string.pleaseSelectCustomerCard);
    }
    public String getPleaseSelectCustomerInvoice(){
        return language.getPleaseSelectCustomerInvoice() != null ? language.getPleaseSelectCustomerInvoice() : WaiterPadApplication.getContext().getString(R.string.pleaseSelectCustomerInvoice);
    }
    /**
     * getReportFailedMessage is separate.
     */
    public String getPrintReportFailError(){
        return language.getPrintReportFailError() != null ? language.getPrintReportFailError() : WaiterPadApplication.getContext().getString(R.string.printReportFailError);
    }
    /**
     * getShiftsStillOpenMessage is separate.
     */
    public String getPrintReportShiftOpenError(){
        return language.getPrintReportShiftOpenError() != null ? language.getPrintReportShiftOpenError() : WaiterPadApplication.getContext().getString(R.string.printReportShiftOpenError);
    }
    /**
     * getReportNotAllowedMessage is separate.
     */
    public String getPrintXNoPermission(){
        return language.getPrintXNoPermission() != null ? language.getPrintXNoPermission() : WaiterPadApplication.getContext().getString(R.string.printXNoPermission);
    }
    /**
     * getPrintingUrlMissingMessage is separate.
     */
    public String getPrinterUrlError(){
        return language.getPrinterUrlError() != null ? language.getPrinterUrlError() : WaiterPadApplication.getContext().getString(R.string.printerUrlError);
    }
    public String getPrintingConfirmation(){
        return language.getPrintingConfirmation() != null ? language.getPrintingConfirmation() : WaiterPadApplication.getContext().getString(R.string.printingConfirmation);
    }
    /**
     * The resource printingInstance also backs getPrintingInstanceText and
     * getPrintingInstanceTitle. getPrintingInstanceSelect and getPrintingInstanceFailMsg have
     * their own resources.
     */
    public String getPrintingInstance(){
        return language.getPrintingInstance() != null ? language.getPrintingInstance() : WaiterPadApplication.getContext().getString(R.string.printingInstance);
    }
    public String getPrintingInstanceFailMsg(){
        return language.getPrintingInstanceFailMsg() != null ? language.getPrintingInstanceFailMsg() : WaiterPadApplication.getContext().getString(R.string.printingInstanceFailMsg);
    }
    public String getPrintingInstanceSelect(){
        return language.getPrintingInstanceSelect() != null ? language.getPrintingInstanceSelect() : WaiterPadApplication.getContext().getString(R.string.printingInstanceSelect);
    }
    public String getProcessing(){
        return language.getProcessing() != null ? language.getProcessing() : WaiterPadApplication.getContext().getString(R.string.processing);
    }
    /**
     * getPromoDiscountMessage is separate, with lm_promoDiscountMessage.
     */
    public String getPromotionalDiscount(){
        return language.getPromotionalDiscount() != null ? language.getPromotionalDiscount() : WaiterPadApplication.getContext().getString(R.string.promotionalDiscount);
    }
    /**
     * getPromoArticleMessage is separate, with lm_promoArticleMessage.
     */
    public String getPromotionalFreeItem(){
        return language.getPromotionalFreeItem() != null ? language.getPromotionalFreeItem() : WaiterPadApplication.getContext().getString(R.string.promotionalFreeItem);
    }
    public String getPutOnTab(){
        return language.getPutOnTab() != null ? language.getPutOnTab() : WaiterPadApplication.getContext().getString(R.string.putOnTab);
    }
    public String getPutOnTabUnavailable(){
        return language.getPutOnTabUnavailable() != null ? language.getPutOnTabUnavailable() : WaiterPadApplication.getContext().getString(R.string.putOnTabUnavailable);
    }
    /**
     * getRediscoverText and getRestartingDiscoveryMessage are separate.
     */
    public String getRefreshScanning(){
        return language.getRefreshScanning() != null ? language.getRefreshScanning() : WaiterPadApplication.getContext().getString(R.string.refreshScanning);
    }
    public String getRemainShiftOpen(){
        return language.getRemainShiftOpen() != null ? language.getRemainShiftOpen() : WaiterPadApplication.getContext().getString(R.string.remainShiftOpen);
    }
    public String getRememberPin(){
        return language.getRememberPin() != null ? language.getRememberPin() : WaiterPadApplication.getContext().getString(R.string.rememberPin);
    }
    public String getRemoveCouponCode(){
        return language.getRemoveCouponCode() != null ? language.getRemoveCouponCode() : WaiterPadApplication.getContext().getString(R.string.removeCouponCode);
    }
    /**
     * A single text, while getRequestBillFail is assembled from two fields.
     */
    public String getRequestBill(){
        return language.getRequestBill() != null ? language.getRequestBill() : WaiterPadApplication.getContext().getString(R.string.requestBill);
    }
    // Both parts must be translated, otherwise both bundled parts are used
    public String getRequestBillFail(){
        // Both Language getters are called again to build the result, so each part is read twice.
        // Example: first part "A" with second part null returns the bundled first part, a line
        // break and the bundled second part, and "A" is dropped.
        if (language.getRequestBillFailFirst() != null && language.getRequestBillFailSecond() != null) {
            // The parts are joined by a single line feed character with no space added, so the
            // result spans two lines.
            return language.getRequestBillFailFirst() + "\n" + language.getRequestBillFailSecond();
        }
        // Both bundled parts are read separately through the context and joined the same way, so
        // the fallback keeps the two-line shape of the translated result.
        return WaiterPadApplication.getContext().getString(R.string.requestBillFailFirst) + "\n" + WaiterPadApplication.getContext().getString(R.string.requestBillFailSecond);
    }
    public String getRequestBillSuccess(){
        return language.getRequestBillSuccess() != null ? language.getRequestBillSuccess() : WaiterPadApplication.getContext().getString(R.string.requestBillSuccess);
    }
    public String getScanCode(){
        return language.getScanCode() != null ? language.getScanCode() : WaiterPadApplication.getContext().getString(R.string.scanCode);
    }
    public String getSelectAccessTicketPrinter(){
        return language.getSelectAccessTicketPrinter() != null ? language.getSelectAccessTicketPrinter() : WaiterPadApplication.getContext().getString(R.string.selectAccessTicketPrinter);
    }
    public String getSelectBluetoothPrinter(){
        return language.getSelectBluetoothPrinter() != null ? language.getSelectBluetoothPrinter() : WaiterPadApplication.getContext().getString(R.string.selectBluetoothPrinter);
    }
    /**
     * getCashierLabel, getInvalidCashierMessage and getNoCashiersAvailableMessage are separate.
     */
    public String getSelectCashier(){
        return language.getSelectCashier() != null ? language.getSelectCashier() : WaiterPadApplication.getContext().getString(R.string.selectCashier);
    }
    public String getSelectCheckoutPrinter(){
        return language.getSelectCheckoutPrinter() != null ? language.getSelectCheckoutPrinter() : WaiterPadApplication.getContext().getString(R.string.selectCheckoutPrinter);
    }
    public String getSelectItemCheckout(){
        return language.getSelectItemCheckout() != null ? language.getSelectItemCheckout() : WaiterPadApplication.getContext().getString(R.string.selectItemCheckout);
    }
    public String getSendMessage(){
        return language.getSendMessage() != null ? language.getSendMessage() : WaiterPadApplication.getContext().getString(R.string.sendMessage);
    }
    public String getShiftReport(){
        return language.getShiftReport() != null ? language.getShiftReport() : WaiterPadApplication.getContext().getString(R.string.shiftReport);
    }
    public String getShiftSuccess(){
        return language.getShiftSuccess() != null ? language.getShiftSuccess() : WaiterPadApplication.getContext().getString(R.string.shiftSuccess);
    }
    public String getShowClosingBalanceAmount(){
        return language.getShowClosingBalanceAmount() != null ? language.getShowClosingBalanceAmount() : WaiterPadApplication.getContext().getString(R.string.showClosingBalanceAmount);
    }
    public String getSkip(){
        return language.getSkip() != null ? language.getSkip() : WaiterPadApplication.getContext().getString(R.string.skip);
    }
    /**
     * getGenericErrorMessage is separate, with lm_genericErrorMessage.
     */
    public String getSomethingWentWrong(){
        return language.getSomethingWentWrong() != null ? language.getSomethingWentWrong() : WaiterPadApplication.getContext().getString(R.string.somethingWentWrong);
    }
    public String getSortBy(){
        return language.getSortBy() != null ? language.getSortBy() : WaiterPadApplication.getContext().getString(R.string.sortBy);
    }
    public String getSplit(){
        return language.getSplit() != null ? language.getSplit() : WaiterPadApplication.getContext().getString(R.string.split);
    }
    /**
     * Shares the resource splitBill with getSplitBillTitle. getGroupSplitBillText is separate.
     */
    public String getSplitBill(){
        return language.getSplitBill() != null ? language.getSplitBill() : WaiterPadApplication.getContext().getString(R.string.splitBill);
    }
    public String getSplitBillAmount(){
        return language.getSplitBillAmount() != null ? language.getSplitBillAmount() : WaiterPadApplication.getContext().getString(R.string.splitBillAmount);
    }
    public String getSplitTable(){
        return language.getSplitTable() != null ? language.getSplitTable() : WaiterPadApplication.getContext().getString(R.string.splitTable);
    }
    public String getSplitTableDescription(){
        return language.getSplitTableDescription() != null ? language.getSplitTableDescription() : WaiterPadApplication.getContext().getString(R.string.splitTableDescription);
    }
    /**
     * getSplitTableFailedText is separate, with lm_splitTableFailedText.
     */
    public String getSplitTableFail(){
        return language.getSplitTableFail() != null ? language.getSplitTableFail() : WaiterPadApplication.getContext().getString(R.string.splitTableFail);
    }
    public String getStockUnavailable(){
        return language.getStockUnavailable() != null ? language.getStockUnavailable() : WaiterPadApplication.getContext().getString(R.string.stockUnavailable);
    }
    /**
     * The resource table also backs getTableLabel and getTableTabTitle.
     */
    public String getTable(){
        return language.getTable() != null ? language.getTable() : WaiterPadApplication.getContext().getString(R.string.table);
    }
    public String getTableDashboard(){
        return language.getTableDashboard() != null ? language.getTableDashboard() : WaiterPadApplication.getContext().getString(R.string.tableDashboard);
    }
    public String getTableSelectionType(){
        return language.getTableSelectionType() != null ? language.getTableSelectionType() : WaiterPadApplication.getContext().getString(R.string.tableSelectionType);
    }
    public String getTableWillBeDeleted(){
        return language.getTableWillBeDeleted() != null ? language.getTableWillBeDeleted() : WaiterPadApplication.getContext().getString(R.string.tableWillBeDeleted);
    }
    public String getTables(){
        return language.getTables() != null ? language.getTables() : WaiterPadApplication.getContext().getString(R.string.tables);
    }
    public String getTapCardToLogin(){
        return language.getTapCardToLogin() != null ? language.getTapCardToLogin() : WaiterPadApplication.getContext().getString(R.string.tapCardToLogin);
    }
    public String getTipDisplayAvailabeTables(){
        return language.getTipDisplayAvailabeTables() != null ? language.getTipDisplayAvailabeTables() : WaiterPadApplication.getContext().getString(R.string.tipDisplayAvailabeTables);
    }
    public String getToBeReturned(){
        return language.getToBeReturned() != null ? language.getToBeReturned() : WaiterPadApplication.getContext().getString(R.string.toBeReturned);
    }
    public String getTotalAmount(){
        return language.getTotalAmount() != null ? language.getTotalAmount() : WaiterPadApplication.getContext().getString(R.string.totalAmount);
    }
    public String getUnavailableItemError(){
        return language.getUnavailableItemError() != null ? language.getUnavailableItemError() : WaiterPadApplication.getContext().getString(R.string.unavailableItemError);
    }
    public String getUnlimited(){
        return language.getUnlimited() != null ? language.getUnlimited() : WaiterPadApplication.getContext().getString(R.string.unlimited);
    }
    public String getUnlock(){
        return language.getUnlock() != null ? language.getUnlock() : WaiterPadApplication.getContext().getString(R.string.unlock);
    }
    public String getVirtualTableDescription(){
        return language.getVirtualTableDescription() != null ? language.getVirtualTableDescription() : WaiterPadApplication.getContext().getString(R.string.virtualTableDescription);
    }
    public String getVoucherNotFound(){
        return language.getVoucherNotFound() != null ? language.getVoucherNotFound() : WaiterPadApplication.getContext().getString(R.string.voucherNotFound);
    }
    public String getVoucherUsedOnWrongDayOfWeek(){
        return language.getVoucherUsedOnWrongDayOfWeek() != null ? language.getVoucherUsedOnWrongDayOfWeek() : WaiterPadApplication.getContext().getString(R.string.voucherUsedOnWrongDayOfWeek);
    }
    public String getVouchersCanNotBeUsedTogether(){
        return language.getVouchersCanNotBeUsedTogether() != null ? language.getVouchersCanNotBeUsedTogether() : WaiterPadApplication.getContext().getString(R.string.vouchersCanNotBeUsedTogether);
    }
    /**
     * getServerErrorMessage and getServiceConnectionErrorText are separate.
     */
    public String getWebServiceError(){
        return language.getWebServiceError() != null ? language.getWebServiceError() : WaiterPadApplication.getContext().getString(R.string.webServiceError);
    }
    public String getWebServiceUrlNotSaved(){
        return language.getWebServiceUrlNotSaved() != null ? language.getWebServiceUrlNotSaved() : WaiterPadApplication.getContext().getString(R.string.webServiceUrlNotSaved);
    }
    public String getWebservicePassword(){
        return language.getWebservicePassword() != null ? language.getWebservicePassword() : WaiterPadApplication.getContext().getString(R.string.webservicePassword);
    }
    public String getWebshopId(){
        return language.getWebshopId() != null ? language.getWebshopId() : WaiterPadApplication.getContext().getString(R.string.webshopId);
    }
    public String getWrongExitPin(){
        return language.getWrongExitPin() != null ? language.getWrongExitPin() : WaiterPadApplication.getContext().getString(R.string.wrongExitPin);
    }
    public String getWrongPin(){
        return language.getWrongPin() != null ? language.getWrongPin() : WaiterPadApplication.getContext().getString(R.string.wrongPin);
    }

    /**
     * From here on most getters fall back to resources prefixed lm_. Many others reuse a resource
     * that an earlier getter also reads.
     */
    public String getAccessTicketNotSelectedMessage(){
        return language.getAccessTicketNotSelectedMessage() != null ? language.getAccessTicketNotSelectedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_accessTicketNotSelectedMessage);
    }
    /**
     * Reuses accessTicket, the resource of getAccessTicket, but reads its own field.
     */
    public String getAccessTicketTabTitle(){
        return language.getAccessTicketTabTitle() != null ? language.getAccessTicketTabTitle() : WaiterPadApplication.getContext().getString(R.string.accessTicket);
    }
    public String getAlertTitle(){
        return language.getAlertTitle() != null ? language.getAlertTitle() : WaiterPadApplication.getContext().getString(R.string.alert);
    }
    public String getAmountColumnLabel(){
        return language.getAmountColumnLabel() != null ? language.getAmountColumnLabel() : WaiterPadApplication.getContext().getString(R.string.lm_amountColumnLabel);
    }
    /**
     * Ignores the Language and returns the suffix text plus a space, so it changes with setSuffix,
     * not setLanguage. With suffix X the result is "X ", and before setSuffix it is "null ".
     */
    public String getAmountPrefix(){
        return getSuffixWithSpace();
    }
    public String getAnonymousCustomer(){
        return language.getAnonymousCustomer() != null ? language.getAnonymousCustomer() : WaiterPadApplication.getContext().getString(R.string.lm_anonymousCustomer);
    }
    public String getAutoLockLabel(){
        return language.getAutoLockLabel() != null ? language.getAutoLockLabel() : WaiterPadApplication.getContext().getString(R.string.autoLock);
    }
    public String getAutomaticArticlesLabel(){
        return language.getAutomaticArticlesLabel() != null ? language.getAutomaticArticlesLabel() : WaiterPadApplication.getContext().getString(R.string.lm_automaticArticlesLabel);
    }
    public String getAvailablePlaces(){
        return language.getAvailablePlaces() != null ? language.getAvailablePlaces() : WaiterPadApplication.getContext().getString(R.string.lm_availablePlaces);
    }
    public String getBack(){
        return language.getBack() != null ? language.getBack() : WaiterPadApplication.getContext().getString(R.string.lm_back);
    }
    public String getBackText(){
        return language.getBackText() != null ? language.getBackText() : WaiterPadApplication.getContext().getString(R.string.lm_backText);
    }
    /**
     * Returned as stored. This class passes no arguments into it, so any placeholders it contains
     * are left for callers to fill.
     */
    public String getBalanceFormat(){
        return language.getBalanceFormat() != null ? language.getBalanceFormat() : WaiterPadApplication.getContext().getString(R.string.lm_balanceFormat);
    }
    public String getBalanceTitle(){
        return language.getBalanceTitle() != null ? language.getBalanceTitle() : WaiterPadApplication.getContext().getString(R.string.lm_balanceTitle);
    }
    public String getBarcodeCardMethodLabel(){
        return language.getBarcodeCardMethodLabel() != null ? language.getBarcodeCardMethodLabel() : WaiterPadApplication.getContext().getString(R.string.lm_barcodeCardMethodLabel);
    }
    public String getBasketLockedMessage(){
        return language.getBasketLockedMessage() != null ? language.getBasketLockedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_basketLockedMessage);
    }
    public String getBasketTitle(){
        return language.getBasketTitle() != null ? language.getBasketTitle() : WaiterPadApplication.getContext().getString(R.string.basket);
    }
    public String getBluetoothDevicesTitle(){
        return language.getBluetoothDevicesTitle() != null ? language.getBluetoothDevicesTitle() : WaiterPadApplication.getContext().getString(R.string.bluetoothDevices);
    }
    public String getBluetoothNotSupportedMessage(){
        return language.getBluetoothNotSupportedMessage() != null ? language.getBluetoothNotSupportedMessage() : WaiterPadApplication.getContext().getString(R.string.bluetoothNotSupported);
    }
    public String getBluetoothPrinterText(){
        return language.getBluetoothPrinterText() != null ? language.getBluetoothPrinterText() : WaiterPadApplication.getContext().getString(R.string.lm_bluetoothPrinterText);
    }
    public String getBluetoothSetupMessage(){
        return language.getBluetoothSetupMessage() != null ? language.getBluetoothSetupMessage() : WaiterPadApplication.getContext().getString(R.string.lm_bluetoothSetupMessage);
    }
    public String getCancelButtonText(){
        return language.getCancelButtonText() != null ? language.getCancelButtonText() : WaiterPadApplication.getContext().getString(R.string.cancel);
    }
    public String getCancelLabel(){
        return language.getCancelLabel() != null ? language.getCancelLabel() : WaiterPadApplication.getContext().getString(R.string.cancel);
    }
    public String getCancelText(){
        return language.getCancelText() != null ? language.getCancelText() : WaiterPadApplication.getContext().getString(R.string.cancel);
    }
    public String getCardBalanceHint(){
        return language.getCardBalanceHint() != null ? language.getCardBalanceHint() : WaiterPadApplication.getContext().getString(R.string.cardBalance);
    }
    public String getCardBalanceLabel(){
        return language.getCardBalanceLabel() != null ? language.getCardBalanceLabel() : WaiterPadApplication.getContext().getString(R.string.cardBalance);
    }
    public String getCardNotFoundMessage(){
        return language.getCardNotFoundMessage() != null ? language.getCardNotFoundMessage() : WaiterPadApplication.getContext().getString(R.string.cardNotFound);
    }
    public String getCardNumberHint(){
        return language.getCardNumberHint() != null ? language.getCardNumberHint() : WaiterPadApplication.getContext().getString(R.string.cardNumber);
    }
    public String getCardNumberRequiredMessage(){
        return language.getCardNumberRequiredMessage() != null ? language.getCardNumberRequiredMessage() : WaiterPadApplication.getContext().getString(R.string.lm_cardNumberRequiredMessage);
    }
    public String getCashierLabel(){
        return language.getCashierLabel() != null ? language.getCashierLabel() : WaiterPadApplication.getContext().getString(R.string.lm_cashierLabel);
    }
    /**
     * getSwitchShiftLoginFailedMessage is separate.
     */
    public String getCashierLoginFailedMessage(){
        return language.getCashierLoginFailedMessage() != null ? language.getCashierLoginFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_cashierLoginFailedMessage);
    }
    public String getChangeLabel(){
        return language.getChangeLabel() != null ? language.getChangeLabel() : WaiterPadApplication.getContext().getString(R.string.lm_changeLabel);
    }
    public String getChangePaymentAmountLabel(){
        return language.getChangePaymentAmountLabel() != null ? language.getChangePaymentAmountLabel() : WaiterPadApplication.getContext().getString(R.string.changePaymentAmount);
    }
    public String getChangePrinterSettingsMessage(){
        return language.getChangePrinterSettingsMessage() != null ? language.getChangePrinterSettingsMessage() : WaiterPadApplication.getContext().getString(R.string.lm_changePrinterSettingsMessage);
    }
    public String getCheckoutLabel(){
        return language.getCheckoutLabel() != null ? language.getCheckoutLabel() : WaiterPadApplication.getContext().getString(R.string.checkout);
    }
    public String getCheckoutTablesTitle(){
        return language.getCheckoutTablesTitle() != null ? language.getCheckoutTablesTitle() : WaiterPadApplication.getContext().getString(R.string.lm_checkoutTablesTitle);
    }
    public String getCheckoutTitle(){
        return language.getCheckoutTitle() != null ? language.getCheckoutTitle() : WaiterPadApplication.getContext().getString(R.string.checkout);
    }
    public String getClosingBalanceLabel(){
        return language.getClosingBalanceLabel() != null ? language.getClosingBalanceLabel() : WaiterPadApplication.getContext().getString(R.string.closingBalance);
    }
    /**
     * getCoTabTitle, getRbNotSelectedMessage, getRbTabTitle, getSkmNotSelectedMessage,
     * getSkmTabTitle, getSoNotSelectedMessage and getSoTabTitle follow the same pattern, each with
     * its own field and lm_ resource.
     */
    public String getCoNotSelectedMessage(){
        return language.getCoNotSelectedMessage() != null ? language.getCoNotSelectedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_coNotSelectedMessage);
    }
    public String getCoTabTitle(){
        return language.getCoTabTitle() != null ? language.getCoTabTitle() : WaiterPadApplication.getContext().getString(R.string.lm_coTabTitle);
    }
    public String getColumnsLabel(){
        return language.getColumnsLabel() != null ? language.getColumnsLabel() : WaiterPadApplication.getContext().getString(R.string.columns);
    }
    public String getConfirmTitle(){
        return language.getConfirmTitle() != null ? language.getConfirmTitle() : WaiterPadApplication.getContext().getString(R.string.lm_confirmTitle);
    }
    public String getConnectingToText(){
        return language.getConnectingToText() != null ? language.getConnectingToText() : WaiterPadApplication.getContext().getString(R.string.connectingTo);
    }
    public String getConnectionErrorMessage(){
        return language.getConnectionErrorMessage() != null ? language.getConnectionErrorMessage() : WaiterPadApplication.getContext().getString(R.string.lm_connectionErrorMessage);
    }
    public String getConnectionErrorTitle(){
        return language.getConnectionErrorTitle() != null ? language.getConnectionErrorTitle() : WaiterPadApplication.getContext().getString(R.string.lm_connectionErrorTitle);
    }
    public String getCouponAddressGroupMessage(){
        return language.getCouponAddressGroupMessage() != null ? language.getCouponAddressGroupMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponAddressGroupMessage);
    }
    public String getCouponDayOfWeekMessage(){
        return language.getCouponDayOfWeekMessage() != null ? language.getCouponDayOfWeekMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponDayOfWeekMessage);
    }
    public String getCouponDivisionMessage(){
        return language.getCouponDivisionMessage() != null ? language.getCouponDivisionMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponDivisionMessage);
    }
    public String getCouponExpiredMessage(){
        return language.getCouponExpiredMessage() != null ? language.getCouponExpiredMessage() : WaiterPadApplication.getContext().getString(R.string.couponExpired);
    }
    public String getCouponFailedMessage(){
        return language.getCouponFailedMessage() != null ? language.getCouponFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponFailedMessage);
    }
    public String getCouponInsufficientCreditsMessage(){
        return language.getCouponInsufficientCreditsMessage() != null ? language.getCouponInsufficientCreditsMessage() : WaiterPadApplication.getContext().getString(R.string.couponInsufficientCredits);
    }
    public String getCouponMaxUsageMessage(){
        return language.getCouponMaxUsageMessage() != null ? language.getCouponMaxUsageMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponMaxUsageMessage);
    }
    public String getCouponNotApplicableMessage(){
        return language.getCouponNotApplicableMessage() != null ? language.getCouponNotApplicableMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponNotApplicableMessage);
    }
    public String getCouponNotFoundMessage(){
        return language.getCouponNotFoundMessage() != null ? language.getCouponNotFoundMessage() : WaiterPadApplication.getContext().getString(R.string.couponNotFound);
    }
    public String getCouponNotValidYetMessage(){
        return language.getCouponNotValidYetMessage() != null ? language.getCouponNotValidYetMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponNotValidYetMessage);
    }
    public String getCouponNotVoucherMessage(){
        return language.getCouponNotVoucherMessage() != null ? language.getCouponNotVoucherMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponNotVoucherMessage);
    }
    public String getCouponSalesChannelMessage(){
        return language.getCouponSalesChannelMessage() != null ? language.getCouponSalesChannelMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponSalesChannelMessage);
    }
    public String getCouponSeriesUsedMessage(){
        return language.getCouponSeriesUsedMessage() != null ? language.getCouponSeriesUsedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponSeriesUsedMessage);
    }
    public String getCouponTimeFrameMessage(){
        return language.getCouponTimeFrameMessage() != null ? language.getCouponTimeFrameMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponTimeFrameMessage);
    }
    public String getCouponsCombinedMessage(){
        return language.getCouponsCombinedMessage() != null ? language.getCouponsCombinedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_couponsCombinedMessage);
    }
    public String getCreateTableFailedMessage(){
        return language.getCreateTableFailedMessage() != null ? language.getCreateTableFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_createTableFailedMessage);
    }
    public String getCspConnectionErrorMessage(){
        return language.getCspConnectionErrorMessage() != null ? language.getCspConnectionErrorMessage() : WaiterPadApplication.getContext().getString(R.string.lm_cspConnectionErrorMessage);
    }
    public String getCspInternalErrorMessage(){
        return language.getCspInternalErrorMessage() != null ? language.getCspInternalErrorMessage() : WaiterPadApplication.getContext().getString(R.string.lm_cspInternalErrorMessage);
    }
    /**
     * Returns the suffix field itself, with no Language lookup and without the space that
     * getSuffixWithSpace adds; it is null until setSuffix runs.
     */
    public String getCurrencySymbol(){
        // The configured currency, which setSuffix holds.
        return suffix;
    }
    public String getCustomerLabel(){
        return language.getCustomerLabel() != null ? language.getCustomerLabel() : WaiterPadApplication.getContext().getString(R.string.customer);
    }
    public String getCustomerRequired(){
        return language.getCustomerRequired() != null ? language.getCustomerRequired() : WaiterPadApplication.getContext().getString(R.string.lm_customerRequired);
    }
    public String getCustomerSelectedMessage(){
        return language.getCustomerSelectedMessage() != null ? language.getCustomerSelectedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_customerSelectedMessage);
    }
    /**
     * getTimeLabel is separate, with lm_timeLabel.
     */
    public String getDateLabel(){
        return language.getDateLabel() != null ? language.getDateLabel() : WaiterPadApplication.getContext().getString(R.string.lm_dateLabel);
    }
    public String getDefaultCustomerName(){
        return language.getDefaultCustomerName() != null ? language.getDefaultCustomerName() : WaiterPadApplication.getContext().getString(R.string.lm_defaultCustomerName);
    }
    public String getDefaultCustomerNotAllowedMessage(){
        return language.getDefaultCustomerNotAllowedMessage() != null ? language.getDefaultCustomerNotAllowedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_defaultCustomerNotAllowedMessage);
    }
    public String getDefaultPageName(){
        return language.getDefaultPageName() != null ? language.getDefaultPageName() : WaiterPadApplication.getContext().getString(R.string.lm_defaultPageName);
    }
    public String getDeleteButtonText(){
        return language.getDeleteButtonText() != null ? language.getDeleteButtonText() : WaiterPadApplication.getContext().getString(R.string.delete);
    }
    public String getDeleteFailedMessage(){
        return language.getDeleteFailedMessage() != null ? language.getDeleteFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_deleteFailedMessage);
    }
    public String getDeleteSentOrdersMessage(){
        return language.getDeleteSentOrdersMessage() != null ? language.getDeleteSentOrdersMessage() : WaiterPadApplication.getContext().getString(R.string.lm_deleteSentOrdersMessage);
    }
    public String getDeleteTableQuestion(){
        return language.getDeleteTableQuestion() != null ? language.getDeleteTableQuestion() : WaiterPadApplication.getContext().getString(R.string.lm_deleteTableQuestion);
    }
    public String getDeleteText(){
        return language.getDeleteText() != null ? language.getDeleteText() : WaiterPadApplication.getContext().getString(R.string.delete);
    }
    public String getDialogTitle(){
        return language.getDialogTitle() != null ? language.getDialogTitle() : WaiterPadApplication.getContext().getString(R.string.lm_dialogTitle);
    }
    public String getDirectText(){
        return language.getDirectText() != null ? language.getDirectText() : WaiterPadApplication.getContext().getString(R.string.lm_directText);
    }
    public String getDiscountLabel(){
        return language.getDiscountLabel() != null ? language.getDiscountLabel() : WaiterPadApplication.getContext().getString(R.string.discount);
    }
    public String getDisjoinTablesFailedMessage(){
        return language.getDisjoinTablesFailedMessage() != null ? language.getDisjoinTablesFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_disjoinTablesFailedMessage);
    }
    public String getDisjoinTablesSuccessMessage(){
        return language.getDisjoinTablesSuccessMessage() != null ? language.getDisjoinTablesSuccessMessage() : WaiterPadApplication.getContext().getString(R.string.lm_disjoinTablesSuccessMessage);
    }
    public String getDisjoinTablesTitle(){
        return language.getDisjoinTablesTitle() != null ? language.getDisjoinTablesTitle() : WaiterPadApplication.getContext().getString(R.string.lm_disjoinTablesTitle);
    }
    public String getDispatcherText(){
        return language.getDispatcherText() != null ? language.getDispatcherText() : WaiterPadApplication.getContext().getString(R.string.lm_dispatcherText);
    }
    /**
     * getDisplayAll and getDisplaySelected are separate.
     */
    public String getDisplay(){
        return language.getDisplay() != null ? language.getDisplay() : WaiterPadApplication.getContext().getString(R.string.lm_display);
    }
    public String getDisplayAll(){
        return language.getDisplayAll() != null ? language.getDisplayAll() : WaiterPadApplication.getContext().getString(R.string.lm_displayAll);
    }
    public String getDisplaySelected(){
        return language.getDisplaySelected() != null ? language.getDisplaySelected() : WaiterPadApplication.getContext().getString(R.string.lm_displaySelected);
    }
    /**
     * getDrawerCashLabel is separate.
     */
    public String getDrawerCashHint(){
        return language.getDrawerCashHint() != null ? language.getDrawerCashHint() : WaiterPadApplication.getContext().getString(R.string.lm_drawerCashHint);
    }
    public String getDrawerCashLabel(){
        return language.getDrawerCashLabel() != null ? language.getDrawerCashLabel() : WaiterPadApplication.getContext().getString(R.string.lm_drawerCashLabel);
    }
    public String getDutchLabel(){
        return language.getDutchLabel() != null ? language.getDutchLabel() : WaiterPadApplication.getContext().getString(R.string.dutch);
    }
    public String getETicketText(){
        return language.getETicketText() != null ? language.getETicketText() : WaiterPadApplication.getContext().getString(R.string.eTicket);
    }
    public String getEmployeeOrdersSubtitle(){
        return language.getEmployeeOrdersSubtitle() != null ? language.getEmployeeOrdersSubtitle() : WaiterPadApplication.getContext().getString(R.string.lm_employeeOrdersSubtitle);
    }
    public String getEmployeeOrdersTitle(){
        return language.getEmployeeOrdersTitle() != null ? language.getEmployeeOrdersTitle() : WaiterPadApplication.getContext().getString(R.string.lm_employeeOrdersTitle);
    }
    public String getEmployeeTableChangeNotAllowedMessage(){
        return language.getEmployeeTableChangeNotAllowedMessage() != null ? language.getEmployeeTableChangeNotAllowedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_employeeTableChangeNotAllowedMessage);
    }
    public String getEmptyVoucherCodeMessage(){
        return language.getEmptyVoucherCodeMessage() != null ? language.getEmptyVoucherCodeMessage() : WaiterPadApplication.getContext().getString(R.string.lm_emptyVoucherCodeMessage);
    }
    public String getEnglishLabel(){
        return language.getEnglishLabel() != null ? language.getEnglishLabel() : WaiterPadApplication.getContext().getString(R.string.english);
    }
    public String getEnterBalanceText(){
        return language.getEnterBalanceText() != null ? language.getEnterBalanceText() : WaiterPadApplication.getContext().getString(R.string.lm_enterBalanceText);
    }
    public String getEnterPinMessage(){
        return language.getEnterPinMessage() != null ? language.getEnterPinMessage() : WaiterPadApplication.getContext().getString(R.string.enterPin);
    }
    public String getEnterQuantityTitle(){
        return language.getEnterQuantityTitle() != null ? language.getEnterQuantityTitle() : WaiterPadApplication.getContext().getString(R.string.enterQuantity);
    }
    public String getEnterUrlText(){
        return language.getEnterUrlText() != null ? language.getEnterUrlText() : WaiterPadApplication.getContext().getString(R.string.lm_enterUrlText);
    }
    /**
     * getErrorTitle and getGenericErrorMessage are separate, each with its own lm_ resource.
     */
    public String getError(){
        return language.getError() != null ? language.getError() : WaiterPadApplication.getContext().getString(R.string.lm_error);
    }
    public String getErrorTitle(){
        return language.getErrorTitle() != null ? language.getErrorTitle() : WaiterPadApplication.getContext().getString(R.string.lm_errorTitle);
    }
    public String getExhibitionDatesLabel(){
        return language.getExhibitionDatesLabel() != null ? language.getExhibitionDatesLabel() : WaiterPadApplication.getContext().getString(R.string.lm_exhibitionDatesLabel);
    }
    public String getExhibitionLoadFailed(){
        return language.getExhibitionLoadFailed() != null ? language.getExhibitionLoadFailed() : WaiterPadApplication.getContext().getString(R.string.lm_exhibitionLoadFailed);
    }
    public String getExhibitionTitle(){
        return language.getExhibitionTitle() != null ? language.getExhibitionTitle() : WaiterPadApplication.getContext().getString(R.string.lm_exhibitionTitle);
    }
    public String getFailureTitle(){
        return language.getFailureTitle() != null ? language.getFailureTitle() : WaiterPadApplication.getContext().getString(R.string.lm_failureTitle);
    }
    public String getFallbackF(){
        return language.getFallbackF() != null ? language.getFallbackF() : WaiterPadApplication.getContext().getString(R.string.lm_fallbackF);
    }
    public String getFavouritesTitle(){
        return language.getFavouritesTitle() != null ? language.getFavouritesTitle() : WaiterPadApplication.getContext().getString(R.string.lm_favouritesTitle);
    }
    public String getFilterTitle(){
        return language.getFilterTitle() != null ? language.getFilterTitle() : WaiterPadApplication.getContext().getString(R.string.filter);
    }
    public String getFrenchLabel(){
        return language.getFrenchLabel() != null ? language.getFrenchLabel() : WaiterPadApplication.getContext().getString(R.string.french);
    }
    public String getGeneralTabTitle(){
        return language.getGeneralTabTitle() != null ? language.getGeneralTabTitle() : WaiterPadApplication.getContext().getString(R.string.general);
    }
    public String getGenericErrorMessage(){
        return language.getGenericErrorMessage() != null ? language.getGenericErrorMessage() : WaiterPadApplication.getContext().getString(R.string.lm_genericErrorMessage);
    }
    public String getGiftCardSubtitle(){
        return language.getGiftCardSubtitle() != null ? language.getGiftCardSubtitle() : WaiterPadApplication.getContext().getString(R.string.lm_giftCardSubtitle);
    }
    public String getGiftCardTitle(){
        return language.getGiftCardTitle() != null ? language.getGiftCardTitle() : WaiterPadApplication.getContext().getString(R.string.lm_giftCardTitle);
    }
    public String getGridMenuTypeLabel(){
        return language.getGridMenuTypeLabel() != null ? language.getGridMenuTypeLabel() : WaiterPadApplication.getContext().getString(R.string.lm_gridMenuTypeLabel);
    }
    public String getGridWithPriceMenuTypeLabel(){
        return language.getGridWithPriceMenuTypeLabel() != null ? language.getGridWithPriceMenuTypeLabel() : WaiterPadApplication.getContext().getString(R.string.lm_gridWithPriceMenuTypeLabel);
    }
    public String getGroupCheckoutText(){
        return language.getGroupCheckoutText() != null ? language.getGroupCheckoutText() : WaiterPadApplication.getContext().getString(R.string.lm_groupCheckoutText);
    }
    public String getGroupSplitBillText(){
        return language.getGroupSplitBillText() != null ? language.getGroupSplitBillText() : WaiterPadApplication.getContext().getString(R.string.lm_groupSplitBillText);
    }
    public String getGroupedPageName(){
        return language.getGroupedPageName() != null ? language.getGroupedPageName() : WaiterPadApplication.getContext().getString(R.string.lm_groupedPageName);
    }
    public String getHomePageLabel(){
        return language.getHomePageLabel() != null ? language.getHomePageLabel() : WaiterPadApplication.getContext().getString(R.string.lm_homePageLabel);
    }
    public String getIncludedArticlesLabel(){
        return language.getIncludedArticlesLabel() != null ? language.getIncludedArticlesLabel() : WaiterPadApplication.getContext().getString(R.string.lm_includedArticlesLabel);
    }
    public String getInternalErrorMessage(){
        return language.getInternalErrorMessage() != null ? language.getInternalErrorMessage() : WaiterPadApplication.getContext().getString(R.string.lm_internalErrorMessage);
    }
    public String getInternalSystemErrorMessage(){
        return language.getInternalSystemErrorMessage() != null ? language.getInternalSystemErrorMessage() : WaiterPadApplication.getContext().getString(R.string.internalSystemError);
    }
    public String getInternalSystemErrorText(){
        return language.getInternalSystemErrorText() != null ? language.getInternalSystemErrorText() : WaiterPadApplication.getContext().getString(R.string.internalSystemError);
    }
    public String getInvalidAmountMessage(){
        return language.getInvalidAmountMessage() != null ? language.getInvalidAmountMessage() : WaiterPadApplication.getContext().getString(R.string.lm_invalidAmountMessage);
    }
    public String getInvalidCashierMessage(){
        return language.getInvalidCashierMessage() != null ? language.getInvalidCashierMessage() : WaiterPadApplication.getContext().getString(R.string.lm_invalidCashierMessage);
    }
    public String getInvalidCustomer(){
        return language.getInvalidCustomer() != null ? language.getInvalidCustomer() : WaiterPadApplication.getContext().getString(R.string.lm_invalidCustomer);
    }
    public String getItemDeletedMessage(){
        return language.getItemDeletedMessage() != null ? language.getItemDeletedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_itemDeletedMessage);
    }
    public String getItemNotInMenuMessage(){
        return language.getItemNotInMenuMessage() != null ? language.getItemNotInMenuMessage() : WaiterPadApplication.getContext().getString(R.string.lm_itemNotInMenuMessage);
    }
    public String getJoinTablesFailedMessage(){
        return language.getJoinTablesFailedMessage() != null ? language.getJoinTablesFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_joinTablesFailedMessage);
    }
    public String getJoinTablesSuccessMessage(){
        return language.getJoinTablesSuccessMessage() != null ? language.getJoinTablesSuccessMessage() : WaiterPadApplication.getContext().getString(R.string.lm_joinTablesSuccessMessage);
    }
    public String getJoinTablesTitle(){
        return language.getJoinTablesTitle() != null ? language.getJoinTablesTitle() : WaiterPadApplication.getContext().getString(R.string.joinTables);
    }
    /**
     * Same expression as getSelectedLanguageCode. Unlike getIsoCode, the fallback is the resource
     * lm_defaultLanguageCode, read through the context.
     */
    public String getLanguageCode(){
        // The ISO code of the loaded language, "EN" while none is loaded.
        return language.getIsoCode() != null ? language.getIsoCode() : WaiterPadApplication.getContext().getString(R.string.lm_defaultLanguageCode);
    }
    public String getLanguageNotFoundMessage(){
        return language.getLanguageNotFoundMessage() != null ? language.getLanguageNotFoundMessage() : WaiterPadApplication.getContext().getString(R.string.lm_languageNotFoundMessage);
    }
    public String getListMenuTypeLabel(){
        return language.getListMenuTypeLabel() != null ? language.getListMenuTypeLabel() : WaiterPadApplication.getContext().getString(R.string.lm_listMenuTypeLabel);
    }
    public String getListWithPriceMenuTypeLabel(){
        return language.getListWithPriceMenuTypeLabel() != null ? language.getListWithPriceMenuTypeLabel() : WaiterPadApplication.getContext().getString(R.string.lm_listWithPriceMenuTypeLabel);
    }
    public String getLoadConfigurationError(){
        return language.getLoadConfigurationError() != null ? language.getLoadConfigurationError() : WaiterPadApplication.getContext().getString(R.string.lm_loadConfigurationError);
    }
    public String getLoadingMessage(){
        return language.getLoadingMessage() != null ? language.getLoadingMessage() : WaiterPadApplication.getContext().getString(R.string.loading);
    }
    public String getLockExitLabel(){
        return language.getLockExitLabel() != null ? language.getLockExitLabel() : WaiterPadApplication.getContext().getString(R.string.lm_lockExitLabel);
    }
    public String getLogNotSentMessage(){
        return language.getLogNotSentMessage() != null ? language.getLogNotSentMessage() : WaiterPadApplication.getContext().getString(R.string.lm_logNotSentMessage);
    }
    public String getLogSentMessage(){
        return language.getLogSentMessage() != null ? language.getLogSentMessage() : WaiterPadApplication.getContext().getString(R.string.lm_logSentMessage);
    }
    public String getLogoutButtonText(){
        return language.getLogoutButtonText() != null ? language.getLogoutButtonText() : WaiterPadApplication.getContext().getString(R.string.logout);
    }
    public String getLogoutFailedMessage(){
        return language.getLogoutFailedMessage() != null ? language.getLogoutFailedMessage() : WaiterPadApplication.getContext().getString(R.string.logoutFailed);
    }
    public String getLogoutFailedTitle(){
        return language.getLogoutFailedTitle() != null ? language.getLogoutFailedTitle() : WaiterPadApplication.getContext().getString(R.string.logoutFailed);
    }
    public String getManualCardMethodLabel(){
        return language.getManualCardMethodLabel() != null ? language.getManualCardMethodLabel() : WaiterPadApplication.getContext().getString(R.string.lm_manualCardMethodLabel);
    }
    public String getMaxQuantity(){
        return language.getMaxQuantity() != null ? language.getMaxQuantity() : WaiterPadApplication.getContext().getString(R.string.lm_maxQuantity);
    }
    public String getMaxVisitors(){
        return language.getMaxVisitors() != null ? language.getMaxVisitors() : WaiterPadApplication.getContext().getString(R.string.lm_maxVisitors);
    }
    public String getMenuLabel(){
        return language.getMenuLabel() != null ? language.getMenuLabel() : WaiterPadApplication.getContext().getString(R.string.menu);
    }
    public String getMenuPageLabel(){
        return language.getMenuPageLabel() != null ? language.getMenuPageLabel() : WaiterPadApplication.getContext().getString(R.string.lm_menuPageLabel);
    }
    public String getMenuTitle(){
        return language.getMenuTitle() != null ? language.getMenuTitle() : WaiterPadApplication.getContext().getString(R.string.menu);
    }
    public String getMinQuantity(){
        return language.getMinQuantity() != null ? language.getMinQuantity() : WaiterPadApplication.getContext().getString(R.string.lm_minQuantity);
    }
    public String getMissingDescriptionMessage(){
        return language.getMissingDescriptionMessage() != null ? language.getMissingDescriptionMessage() : WaiterPadApplication.getContext().getString(R.string.missingDescription);
    }
    public String getNegativeSalesNotAllowedMessage(){
        return language.getNegativeSalesNotAllowedMessage() != null ? language.getNegativeSalesNotAllowedMessage() : WaiterPadApplication.getContext().getString(R.string.negativeSalesNotAllowed);
    }
    public String getNfcCardMethodLabel(){
        return language.getNfcCardMethodLabel() != null ? language.getNfcCardMethodLabel() : WaiterPadApplication.getContext().getString(R.string.lm_nfcCardMethodLabel);
    }
    public String getNoBalanceText(){
        return language.getNoBalanceText() != null ? language.getNoBalanceText() : WaiterPadApplication.getContext().getString(R.string.lm_noBalanceText);
    }
    public String getNoCashiersAvailableMessage(){
        return language.getNoCashiersAvailableMessage() != null ? language.getNoCashiersAvailableMessage() : WaiterPadApplication.getContext().getString(R.string.lm_noCashiersAvailableMessage);
    }
    public String getNoConnectionMessage(){
        return language.getNoConnectionMessage() != null ? language.getNoConnectionMessage() : WaiterPadApplication.getContext().getString(R.string.lm_noConnectionMessage);
    }
    public String getNoConnectionText(){
        return language.getNoConnectionText() != null ? language.getNoConnectionText() : WaiterPadApplication.getContext().getString(R.string.lm_noConnectionText);
    }
    public String getNoCustomerCardMessage(){
        return language.getNoCustomerCardMessage() != null ? language.getNoCustomerCardMessage() : WaiterPadApplication.getContext().getString(R.string.lm_noCustomerCardMessage);
    }
    public String getNoCustomerText(){
        return language.getNoCustomerText() != null ? language.getNoCustomerText() : WaiterPadApplication.getContext().getString(R.string.lm_noCustomerText);
    }
    public String getNoInternetMessage(){
        return language.getNoInternetMessage() != null ? language.getNoInternetMessage() : WaiterPadApplication.getContext().getString(R.string.lm_noInternetMessage);
    }
    public String getNoInternetText(){
        return language.getNoInternetText() != null ? language.getNoInternetText() : WaiterPadApplication.getContext().getString(R.string.lm_noInternetText);
    }
    public String getNoItemsText(){
        return language.getNoItemsText() != null ? language.getNoItemsText() : WaiterPadApplication.getContext().getString(R.string.lm_noItemsText);
    }
    public String getNoNetworkMessage(){
        return language.getNoNetworkMessage() != null ? language.getNoNetworkMessage() : WaiterPadApplication.getContext().getString(R.string.lm_noNetworkMessage);
    }
    public String getNoPeriodsAvailable(){
        return language.getNoPeriodsAvailable() != null ? language.getNoPeriodsAvailable() : WaiterPadApplication.getContext().getString(R.string.lm_noPeriodsAvailable);
    }
    public String getNoPriceGroups(){
        return language.getNoPriceGroups() != null ? language.getNoPriceGroups() : WaiterPadApplication.getContext().getString(R.string.lm_noPriceGroups);
    }
    public String getNoteText(){
        return language.getNoteText() != null ? language.getNoteText() : WaiterPadApplication.getContext().getString(R.string.lm_noteText);
    }
    /**
     * getNothingToDeleteMessage is separate.
     */
    public String getNothingSelectedMessage(){
        return language.getNothingSelectedMessage() != null ? language.getNothingSelectedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_nothingSelectedMessage);
    }
    public String getNothingToDeleteMessage(){
        return language.getNothingToDeleteMessage() != null ? language.getNothingToDeleteMessage() : WaiterPadApplication.getContext().getString(R.string.lm_nothingToDeleteMessage);
    }
    public String getOkLabel(){
        return language.getOkLabel() != null ? language.getOkLabel() : WaiterPadApplication.getContext().getString(R.string.ok);
    }
    public String getOkText(){
        return language.getOkText() != null ? language.getOkText() : WaiterPadApplication.getContext().getString(R.string.ok);
    }
    public String getOpeningBalanceLabel(){
        return language.getOpeningBalanceLabel() != null ? language.getOpeningBalanceLabel() : WaiterPadApplication.getContext().getString(R.string.openingBalance);
    }
    public String getOptionalArticlesLabel(){
        return language.getOptionalArticlesLabel() != null ? language.getOptionalArticlesLabel() : WaiterPadApplication.getContext().getString(R.string.lm_optionalArticlesLabel);
    }
    public String getOrderDeletedMessage(){
        return language.getOrderDeletedMessage() != null ? language.getOrderDeletedMessage() : WaiterPadApplication.getContext().getString(R.string.orderDeleted);
    }
    public String getOrderSavedMessage(){
        return language.getOrderSavedMessage() != null ? language.getOrderSavedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_orderSavedMessage);
    }
    public String getOrderSendFailedMessage(){
        return language.getOrderSendFailedMessage() != null ? language.getOrderSendFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_orderSendFailedMessage);
    }
    public String getOrderSentMessage(){
        return language.getOrderSentMessage() != null ? language.getOrderSentMessage() : WaiterPadApplication.getContext().getString(R.string.lm_orderSentMessage);
    }
    public String getOtherEmployeeRightsMessage(){
        return language.getOtherEmployeeRightsMessage() != null ? language.getOtherEmployeeRightsMessage() : WaiterPadApplication.getContext().getString(R.string.lm_otherEmployeeRightsMessage);
    }
    public String getOtherSalesZoneName(){
        return language.getOtherSalesZoneName() != null ? language.getOtherSalesZoneName() : WaiterPadApplication.getContext().getString(R.string.lm_otherSalesZoneName);
    }
    /**
     * getPinLoginDisabled is separate, with lm_pinLoginDisabled.
     */
    public String getPinDisabledMessage(){
        return language.getPinDisabledMessage() != null ? language.getPinDisabledMessage() : WaiterPadApplication.getContext().getString(R.string.lm_pinDisabledMessage);
    }
    /**
     * getPinRequired is separate.
     */
    public String getPinHint(){
        return language.getPinHint() != null ? language.getPinHint() : WaiterPadApplication.getContext().getString(R.string.lm_pinHint);
    }
    public String getPinLoginDisabled(){
        return language.getPinLoginDisabled() != null ? language.getPinLoginDisabled() : WaiterPadApplication.getContext().getString(R.string.lm_pinLoginDisabled);
    }
    public String getPinRequired(){
        return language.getPinRequired() != null ? language.getPinRequired() : WaiterPadApplication.getContext().getString(R.string.lm_pinRequired);
    }
    public String getPopupDescriptionText(){
        return language.getPopupDescriptionText() != null ? language.getPopupDescriptionText() : WaiterPadApplication.getContext().getString(R.string.lm_popupDescriptionText);
    }
    public String getPopupText(){
        return language.getPopupText() != null ? language.getPopupText() : WaiterPadApplication.getContext().getString(R.string.lm_popupText);
    }
    /**
     * getPrintCashReportTitle is separate.
     */
    public String getPrintCashReportMessage(){
        return language.getPrintCashReportMessage() != null ? language.getPrintCashReportMessage() : WaiterPadApplication.getContext().getString(R.string.lm_printCashReportMessage);
    }
    public String getPrintCashReportTitle(){
        return language.getPrintCashReportTitle() != null ? language.getPrintCashReportTitle() : WaiterPadApplication.getContext().getString(R.string.lm_printCashReportTitle);
    }
    public String getPrintErrorMessage(){
        return language.getPrintErrorMessage() != null ? language.getPrintErrorMessage() : WaiterPadApplication.getContext().getString(R.string.lm_printErrorMessage);
    }
    public String getPrintFailedMessage(){
        return language.getPrintFailedMessage() != null ? language.getPrintFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_printFailedMessage);
    }
    public String getPrintFailedText(){
        return language.getPrintFailedText() != null ? language.getPrintFailedText() : WaiterPadApplication.getContext().getString(R.string.lm_printFailedText);
    }
    /**
     * Reuses vPrintReport, the same resource as getPrintReport.
     */
    public String getPrintReportTitle(){
        return language.getPrintReportTitle() != null ? language.getPrintReportTitle() : WaiterPadApplication.getContext().getString(R.string.vPrintReport);
    }
    /**
     * getPrintSuccessText and getReceiptPrintSuccessText are separate.
     */
    public String getPrintSuccessMessage(){
        return language.getPrintSuccessMessage() != null ? language.getPrintSuccessMessage() : WaiterPadApplication.getContext().getString(R.string.lm_printSuccessMessage);
    }
    public String getPrintSuccessText(){
        return language.getPrintSuccessText() != null ? language.getPrintSuccessText() : WaiterPadApplication.getContext().getString(R.string.lm_printSuccessText);
    }
    public String getPrinterListErrorText(){
        return language.getPrinterListErrorText() != null ? language.getPrinterListErrorText() : WaiterPadApplication.getContext().getString(R.string.lm_printerListErrorText);
    }
    /**
     * getPrinterNotConfiguredText is separate.
     */
    public String getPrinterNotConfiguredMessage(){
        return language.getPrinterNotConfiguredMessage() != null ? language.getPrinterNotConfiguredMessage() : WaiterPadApplication.getContext().getString(R.string.lm_printerNotConfiguredMessage);
    }
    public String getPrinterNotConfiguredText(){
        return language.getPrinterNotConfiguredText() != null ? language.getPrinterNotConfiguredText() : WaiterPadApplication.getContext().getString(R.string.lm_printerNotConfiguredText);
    }
    public String getPrinterText(){
        return language.getPrinterText() != null ? language.getPrinterText() : WaiterPadApplication.getContext().getString(R.string.printer);
    }
    public String getPrinterTitle(){
        return language.getPrinterTitle() != null ? language.getPrinterTitle() : WaiterPadApplication.getContext().getString(R.string.printer);
    }
    public String getPrintingInstanceText(){
        return language.getPrintingInstanceText() != null ? language.getPrintingInstanceText() : WaiterPadApplication.getContext().getString(R.string.printingInstance);
    }
    public String getPrintingInstanceTitle(){
        return language.getPrintingInstanceTitle() != null ? language.getPrintingInstanceTitle() : WaiterPadApplication.getContext().getString(R.string.printingInstance);
    }
    public String getPrintingSavedMessage(){
        return language.getPrintingSavedMessage() != null ? language.getPrintingSavedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_printingSavedMessage);
    }
    public String getPrintingTabTitle(){
        return language.getPrintingTabTitle() != null ? language.getPrintingTabTitle() : WaiterPadApplication.getContext().getString(R.string.lm_printingTabTitle);
    }
    public String getPrintingUrlMissingMessage(){
        return language.getPrintingUrlMissingMessage() != null ? language.getPrintingUrlMissingMessage() : WaiterPadApplication.getContext().getString(R.string.lm_printingUrlMissingMessage);
    }
    public String getProceedText(){
        return language.getProceedText() != null ? language.getProceedText() : WaiterPadApplication.getContext().getString(R.string.lm_proceedText);
    }
    public String getPromoArticleMessage(){
        return language.getPromoArticleMessage() != null ? language.getPromoArticleMessage() : WaiterPadApplication.getContext().getString(R.string.lm_promoArticleMessage);
    }
    public String getPromoDiscountMessage(){
        return language.getPromoDiscountMessage() != null ? language.getPromoDiscountMessage() : WaiterPadApplication.getContext().getString(R.string.lm_promoDiscountMessage);
    }
    public String getRbNotSelectedMessage(){
        return language.getRbNotSelectedMessage() != null ? language.getRbNotSelectedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_rbNotSelectedMessage);
    }
    public String getRbTabTitle(){
        return language.getRbTabTitle() != null ? language.getRbTabTitle() : WaiterPadApplication.getContext().getString(R.string.lm_rbTabTitle);
    }
    public String getReceiptPrintFailedText(){
        return language.getReceiptPrintFailedText() != null ? language.getReceiptPrintFailedText() : WaiterPadApplication.getContext().getString(R.string.lm_receiptPrintFailedText);
    }
    public String getReceiptPrintSuccessText(){
        return language.getReceiptPrintSuccessText() != null ? language.getReceiptPrintSuccessText() : WaiterPadApplication.getContext().getString(R.string.lm_receiptPrintSuccessText);
    }
    public String getRediscoverText(){
        return language.getRediscoverText() != null ? language.getRediscoverText() : WaiterPadApplication.getContext().getString(R.string.lm_rediscoverText);
    }
    public String getRemoveButtonText(){
        return language.getRemoveButtonText() != null ? language.getRemoveButtonText() : WaiterPadApplication.getContext().getString(R.string.lm_removeButtonText);
    }
    public String getRemoveItemMessage(){
        return language.getRemoveItemMessage() != null ? language.getRemoveItemMessage() : WaiterPadApplication.getContext().getString(R.string.lm_removeItemMessage);
    }
    public String getRemoveItemTitle(){
        return language.getRemoveItemTitle() != null ? language.getRemoveItemTitle() : WaiterPadApplication.getContext().getString(R.string.lm_removeItemTitle);
    }
    public String getReportFailedMessage(){
        return language.getReportFailedMessage() != null ? language.getReportFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_reportFailedMessage);
    }
    public String getReportNotAllowedMessage(){
        return language.getReportNotAllowedMessage() != null ? language.getReportNotAllowedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_reportNotAllowedMessage);
    }
    public String getReportPrintedMessage(){
        return language.getReportPrintedMessage() != null ? language.getReportPrintedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_reportPrintedMessage);
    }
    public String getRequestError(){
        return language.getRequestError() != null ? language.getRequestError() : WaiterPadApplication.getContext().getString(R.string.lm_requestError);
    }
    /**
     * getRequestFailedText is separate.
     */
    public String getRequestFailedMessage(){
        return language.getRequestFailedMessage() != null ? language.getRequestFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_requestFailedMessage);
    }
    public String getRequestFailedText(){
        return language.getRequestFailedText() != null ? language.getRequestFailedText() : WaiterPadApplication.getContext().getString(R.string.lm_requestFailedText);
    }
    public String getRestartingDiscoveryMessage(){
        return language.getRestartingDiscoveryMessage() != null ? language.getRestartingDiscoveryMessage() : WaiterPadApplication.getContext().getString(R.string.lm_restartingDiscoveryMessage);
    }
    public String getRoom(){
        return language.getRoom() != null ? language.getRoom() : WaiterPadApplication.getContext().getString(R.string.lm_room);
    }
    public String getSearchHint(){
        return language.getSearchHint() != null ? language.getSearchHint() : WaiterPadApplication.getContext().getString(R.string.search);
    }
    public String getSelectBalanceOptionMessage(){
        return language.getSelectBalanceOptionMessage() != null ? language.getSelectBalanceOptionMessage() : WaiterPadApplication.getContext().getString(R.string.lm_selectBalanceOptionMessage);
    }
    public String getSelectCustomer(){
        return language.getSelectCustomer() != null ? language.getSelectCustomer() : WaiterPadApplication.getContext().getString(R.string.lm_selectCustomer);
    }
    public String getSelectCustomerMessage(){
        return language.getSelectCustomerMessage() != null ? language.getSelectCustomerMessage() : WaiterPadApplication.getContext().getString(R.string.lm_selectCustomerMessage);
    }
    public String getSelectMoreTablesMessage(){
        return language.getSelectMoreTablesMessage() != null ? language.getSelectMoreTablesMessage() : WaiterPadApplication.getContext().getString(R.string.lm_selectMoreTablesMessage);
    }
    public String getSelectPeriod(){
        return language.getSelectPeriod() != null ? language.getSelectPeriod() : WaiterPadApplication.getContext().getString(R.string.lm_selectPeriod);
    }
    public String getSelectTickets(){
        return language.getSelectTickets() != null ? language.getSelectTickets() : WaiterPadApplication.getContext().getString(R.string.lm_selectTickets);
    }
    public String getSelectTimeHint(){
        return language.getSelectTimeHint() != null ? language.getSelectTimeHint() : WaiterPadApplication.getContext().getString(R.string.selectTime);
    }
    public String getSelectedCaption(){
        return language.getSelectedCaption() != null ? language.getSelectedCaption() : WaiterPadApplication.getContext().getString(R.string.lm_selectedCaption);
    }
    /**
     * Same expression as getLanguageCode, so both return the same value for the same Language.
     */
    public String getSelectedLanguageCode(){
        // The ISO code of the loaded language, "EN" while none is loaded.
        return language.getIsoCode() != null ? language.getIsoCode() : WaiterPadApplication.getContext().getString(R.string.lm_defaultLanguageCode);
    }
    /**
     * getSentTabTitle and getUnsentTabTitle are separate.
     */
    public String getSentItemsLabel(){
        return language.getSentItemsLabel() != null ? language.getSentItemsLabel() : WaiterPadApplication.getContext().getString(R.string.lm_sentItemsLabel);
    }
    public String getSentTabTitle(){
        return language.getSentTabTitle() != null ? language.getSentTabTitle() : WaiterPadApplication.getContext().getString(R.string.lm_sentTabTitle);
    }
    public String getServerErrorMessage(){
        return language.getServerErrorMessage() != null ? language.getServerErrorMessage() : WaiterPadApplication.getContext().getString(R.string.lm_serverErrorMessage);
    }
    public String getServiceConnectionErrorText(){
        return language.getServiceConnectionErrorText() != null ? language.getServiceConnectionErrorText() : WaiterPadApplication.getContext().getString(R.string.lm_serviceConnectionErrorText);
    }
    public String getSettingsTitle(){
        return language.getSettingsTitle() != null ? language.getSettingsTitle() : WaiterPadApplication.getContext().getString(R.string.settings);
    }
    public String getShiftAmountLabel(){
        return language.getShiftAmountLabel() != null ? language.getShiftAmountLabel() : WaiterPadApplication.getContext().getString(R.string.lm_shiftAmountLabel);
    }
    public String getShiftColumnLabel(){
        return language.getShiftColumnLabel() != null ? language.getShiftColumnLabel() : WaiterPadApplication.getContext().getString(R.string.lm_shiftColumnLabel);
    }
    public String getShiftOfWaiterTitle(){
        return language.getShiftOfWaiterTitle() != null ? language.getShiftOfWaiterTitle() : WaiterPadApplication.getContext().getString(R.string.shiftOfWaiter);
    }
    public String getShiftsStillOpenMessage(){
        return language.getShiftsStillOpenMessage() != null ? language.getShiftsStillOpenMessage() : WaiterPadApplication.getContext().getString(R.string.lm_shiftsStillOpenMessage);
    }
    public String getSkmNotSelectedMessage(){
        return language.getSkmNotSelectedMessage() != null ? language.getSkmNotSelectedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_skmNotSelectedMessage);
    }
    public String getSkmTabTitle(){
        return language.getSkmTabTitle() != null ? language.getSkmTabTitle() : WaiterPadApplication.getContext().getString(R.string.lm_skmTabTitle);
    }
    public String getSoNotSelectedMessage(){
        return language.getSoNotSelectedMessage() != null ? language.getSoNotSelectedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_soNotSelectedMessage);
    }
    public String getSoTabTitle(){
        return language.getSoTabTitle() != null ? language.getSoTabTitle() : WaiterPadApplication.getContext().getString(R.string.lm_soTabTitle);
    }
    public String getSplitBillTitle(){
        return language.getSplitBillTitle() != null ? language.getSplitBillTitle() : WaiterPadApplication.getContext().getString(R.string.splitBill);
    }
    /**
     * Each part falls back on its own, so a text built from this and getSplitTableDoneSuffix can
     * mix a translated prefix with a bundled suffix. getRequestBillFail instead switches both of
     * its parts together.
     */
    public String getSplitTableDonePrefix(){
        return language.getSplitTableDonePrefix() != null ? language.getSplitTableDonePrefix() : WaiterPadApplication.getContext().getString(R.string.lm_splitTableDonePrefix);
    }
    /**
     * Returned without the prefix and with no spaces added; any joining with the prefix and other
     * values happens in the callers.
     */
    public String getSplitTableDoneSuffix(){
        return language.getSplitTableDoneSuffix() != null ? language.getSplitTableDoneSuffix() : WaiterPadApplication.getContext().getString(R.string.lm_splitTableDoneSuffix);
    }
    public String getSplitTableFailedText(){
        return language.getSplitTableFailedText() != null ? language.getSplitTableFailedText() : WaiterPadApplication.getContext().getString(R.string.lm_splitTableFailedText);
    }
    public String getStatus(){
        return language.getStatus() != null ? language.getStatus() : WaiterPadApplication.getContext().getString(R.string.lm_status);
    }
    public String getSuccessTitle(){
        return language.getSuccessTitle() != null ? language.getSuccessTitle() : WaiterPadApplication.getContext().getString(R.string.success);
    }
    /**
     * getSwitchShiftTitle and getSwitchShiftLoginFailedMessage are separate.
     */
    public String getSwitchShiftConfirmMessage(){
        return language.getSwitchShiftConfirmMessage() != null ? language.getSwitchShiftConfirmMessage() : WaiterPadApplication.getContext().getString(R.string.lm_switchShiftConfirmMessage);
    }
    public String getSwitchShiftLoginFailedMessage(){
        return language.getSwitchShiftLoginFailedMessage() != null ? language.getSwitchShiftLoginFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_switchShiftLoginFailedMessage);
    }
    public String getSwitchShiftTitle(){
        return language.getSwitchShiftTitle() != null ? language.getSwitchShiftTitle() : WaiterPadApplication.getContext().getString(R.string.lm_switchShiftTitle);
    }
    /**
     * getForceSyncFail is separate.
     */
    public String getSyncFailedMessage(){
        return language.getSyncFailedMessage() != null ? language.getSyncFailedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_syncFailedMessage);
    }
    public String getSyncSuccessMessage(){
        return language.getSyncSuccessMessage() != null ? language.getSyncSuccessMessage() : WaiterPadApplication.getContext().getString(R.string.lm_syncSuccessMessage);
    }
    public String getTableBlockedMessage(){
        return language.getTableBlockedMessage() != null ? language.getTableBlockedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_tableBlockedMessage);
    }
    public String getTableDeleteFailedText(){
        return language.getTableDeleteFailedText() != null ? language.getTableDeleteFailedText() : WaiterPadApplication.getContext().getString(R.string.lm_tableDeleteFailedText);
    }
    public String getTableDeletedText(){
        return language.getTableDeletedText() != null ? language.getTableDeletedText() : WaiterPadApplication.getContext().getString(R.string.lm_tableDeletedText);
    }
    /**
     * getTableNotAvailableText and getTableStatusChangedMessage are separate.
     */
    public String getTableInUseText(){
        return language.getTableInUseText() != null ? language.getTableInUseText() : WaiterPadApplication.getContext().getString(R.string.lm_tableInUseText);
    }
    public String getTableLabel(){
        return language.getTableLabel() != null ? language.getTableLabel() : WaiterPadApplication.getContext().getString(R.string.table);
    }
    public String getTableNotAvailableText(){
        return language.getTableNotAvailableText() != null ? language.getTableNotAvailableText() : WaiterPadApplication.getContext().getString(R.string.lm_tableNotAvailableText);
    }
    public String getTableStatusChangedMessage(){
        return language.getTableStatusChangedMessage() != null ? language.getTableStatusChangedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_tableStatusChangedMessage);
    }
    public String getTableTabTitle(){
        return language.getTableTabTitle() != null ? language.getTableTabTitle() : WaiterPadApplication.getContext().getString(R.string.table);
    }
    /**
     * getLogoutSettleTables is separate.
     */
    public String getTablesStillOpenMessage(){
        return language.getTablesStillOpenMessage() != null ? language.getTablesStillOpenMessage() : WaiterPadApplication.getContext().getString(R.string.lm_tablesStillOpenMessage);
    }
    /**
     * Each getTextView...Label getter reads its own field and matching lm_textView resource. No
     * code here derives or checks the numbers in those names.
     */
    public String getTextView10Label(){
        return language.getTextView10Label() != null ? language.getTextView10Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView10Label);
    }
    public String getTextView22Label(){
        return language.getTextView22Label() != null ? language.getTextView22Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView22Label);
    }
    public String getTextView23Label(){
        return language.getTextView23Label() != null ? language.getTextView23Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView23Label);
    }
    public String getTextView25Label(){
        return language.getTextView25Label() != null ? language.getTextView25Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView25Label);
    }
    public String getTextView27Label(){
        return language.getTextView27Label() != null ? language.getTextView27Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView27Label);
    }
    public String getTextView28Label(){
        return language.getTextView28Label() != null ? language.getTextView28Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView28Label);
    }
    public String getTextView30Label(){
        return language.getTextView30Label() != null ? language.getTextView30Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView30Label);
    }
    public String getTextView31Label(){
        return language.getTextView31Label() != null ? language.getTextView31Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView31Label);
    }
    public String getTextView32Label(){
        return language.getTextView32Label() != null ? language.getTextView32Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView32Label);
    }
    public String getTextView35Label(){
        return language.getTextView35Label() != null ? language.getTextView35Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView35Label);
    }
    public String getTextView36Label(){
        return language.getTextView36Label() != null ? language.getTextView36Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView36Label);
    }
    public String getTextView38Label(){
        return language.getTextView38Label() != null ? language.getTextView38Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView38Label);
    }
    public String getTextView6Label(){
        return language.getTextView6Label() != null ? language.getTextView6Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView6Label);
    }
    public String getTextView8Label(){
        return language.getTextView8Label() != null ? language.getTextView8Label() : WaiterPadApplication.getContext().getString(R.string.lm_textView8Label);
    }
    public String getTicketMessagesFailedText(){
        return language.getTicketMessagesFailedText() != null ? language.getTicketMessagesFailedText() : WaiterPadApplication.getContext().getString(R.string.lm_ticketMessagesFailedText);
    }
    public String getTimeLabel(){
        return language.getTimeLabel() != null ? language.getTimeLabel() : WaiterPadApplication.getContext().getString(R.string.lm_timeLabel);
    }
    public String getTotalCaption(){
        return language.getTotalCaption() != null ? language.getTotalCaption() : WaiterPadApplication.getContext().getString(R.string.total);
    }
    /**
     * Falls back to total_label, a different resource from the total that getTotal and
     * getTotalCaption use.
     */
    public String getTotalLabel(){
        return language.getTotalLabel() != null ? language.getTotalLabel() : WaiterPadApplication.getContext().getString(R.string.total_label);
    }
    public String getUnsentTabTitle(){
        return language.getUnsentTabTitle() != null ? language.getUnsentTabTitle() : WaiterPadApplication.getContext().getString(R.string.lm_unsentTabTitle);
    }
    public String getUrlHintText(){
        return language.getUrlHintText() != null ? language.getUrlHintText() : WaiterPadApplication.getContext().getString(R.string.lm_urlHintText);
    }
    public String getVirtualPageName(){
        return language.getVirtualPageName() != null ? language.getVirtualPageName() : WaiterPadApplication.getContext().getString(R.string.lm_virtualPageName);
    }
    public String getVoucherCodeHint(){
        return language.getVoucherCodeHint() != null ? language.getVoucherCodeHint() : WaiterPadApplication.getContext().getString(R.string.voucherCode);
    }
    public String getVoucherInstructions(){
        return language.getVoucherInstructions() != null ? language.getVoucherInstructions() : WaiterPadApplication.getContext().getString(R.string.lm_voucherInstructions);
    }
    /**
     * getVoucherTitle is separate.
     */
    public String getVoucherScreenTitle(){
        return language.getVoucherScreenTitle() != null ? language.getVoucherScreenTitle() : WaiterPadApplication.getContext().getString(R.string.lm_voucherScreenTitle);
    }
    public String getVoucherTitle(){
        return language.getVoucherTitle() != null ? language.getVoucherTitle() : WaiterPadApplication.getContext().getString(R.string.lm_voucherTitle);
    }
    /**
     * getAttentionTitle is separate, with lm_attentionTitle.
     */
    public String getWarningTitle(){
        return language.getWarningTitle() != null ? language.getWarningTitle() : WaiterPadApplication.getContext().getString(R.string.lm_warningTitle);
    }
    public String getAttentionTitle(){
        return language.getAttentionTitle() != null ? language.getAttentionTitle() : WaiterPadApplication.getContext().getString(R.string.lm_attentionTitle);
    }
    public String getEditOrderNotAllowedMessage(){
        return language.getEditOrderNotAllowedMessage() != null ? language.getEditOrderNotAllowedMessage() : WaiterPadApplication.getContext().getString(R.string.lm_editOrderNotAllowedMessage);
    }
    /**
     * getPrintXNoPermission and getReportNotAllowedMessage are separate texts.
     */
    public String getNoPermissionTitle(){
        return language.getNoPermissionTitle() != null ? language.getNoPermissionTitle() : WaiterPadApplication.getContext().getString(R.string.lm_noPermissionTitle);
    }
}
