/*
 * Holds the shared app settings read from JSON, whose keys here start with capitals, plus nested
 * printing and Adyen data. The class has only getters and does not implement Serializable, unlike
 * many of its siblings, so its values come from deserialization and it offers no way to change
 * them.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonSetting {

    @SerializedName("Language")
    @Expose
    private String language;
    /** 0 grid with price, 1 grid, 2 list with price, 3 list. */
    @SerializedName("MenuLayout")
    @Expose
    private int menuLayout;
    /** 1 home, 2 menu, 3 sent items, 4 checkout. */
    @SerializedName("NavigateTo")
    @Expose
    private int navigateTo;
    @SerializedName("LockAppExit")
    @Expose
    private boolean lockAppExit;
    @SerializedName("AutoLock")
    @Expose
    private boolean autoLock;
    @SerializedName("PrintingConfirmation")
    @Expose
    private boolean printingConfirmation;
    @SerializedName("ShowAvailableTable")
    @Expose
    private boolean showAvailableTable;
    @SerializedName("ShowTableName")
    @Expose
    private boolean showTableName;
    @SerializedName("DisplayTableName")
    @Expose
    private boolean displayTableName;
    /** 1 grid, 2 list. */
    @SerializedName("TableDashboardLayout")
    @Expose
    private int tableDashboardLayout;
    /** 1 dashboard, 2 table number entry. */
    @SerializedName("TableSelectionType")
    @Expose
    private int tableSelectionType;
    @SerializedName("ShowEPursePayment")
    @Expose
    private boolean showEPursePayment;
    /** Manual, Barcode or NFC. */
    @SerializedName("DefaultCardMethod")
    @Expose
    private String defaultCardMethod;
    /** 4, 5 or anything else for the default. */
    @SerializedName("ArticleViewMode")
    @Expose
    private String articleViewMode;
    /** Cash, Card or anything else for put on tab. */
    @SerializedName("DefaultPaymentMethod")
    @Expose
    private String defaultPaymentMethod;
    @SerializedName("ChangePaymentAmount")
    @Expose
    private boolean changePaymentAmount;
    /** TM-P60 or TM-P80. */
    @SerializedName("BluetoothPrinter")
    @Expose
    private String bluetoothPrinter;
    @SerializedName("PaymentTerminalEnable")
    @Expose
    private boolean paymentTerminalEnable;
    @SerializedName("SelectedPrintingInstance")
    @Expose
    private SelectedPrintingInstance selectedPrintingInstance;
    @SerializedName("AdyenData")
    @Expose
    private AdyenData adyenData;

    public String getLanguage() {
        return language;
    }

    /**
     * A missing MenuLayout key leaves the primitive at 0, which the field's own rule reads as grid
     * with price.
     */
    public int getMenuLayout() {
        return menuLayout;
    }

    /**
     * An absent NavigateTo reads as 0, which matches none of the four listed targets, so callers
     * can see a value outside 1 to 4.
     */
    public int getNavigateTo() {
        return navigateTo;
    }

    /**
     * Boolean flags read as false whenever their key is missing from the JSON, since they are
     * primitives.
     */
    public boolean getLockAppExit() {
        return lockAppExit;
    }

    public boolean getAutoLock() {
        return autoLock;
    }

    public boolean getPrintingConfirmation() {
        return printingConfirmation;
    }

    public boolean getShowAvailableTable() {
        return showAvailableTable;
    }

    public boolean isShowTableName() {
        return showTableName;
    }

    public boolean isDisplayTableName() {
        return displayTableName;
    }

    /**
     * As with NavigateTo, a missing key gives 0, outside the listed 1 and 2.
     */
    public int getTableDashboardLayout() {
        return tableDashboardLayout;
    }

    /**
     * A missing TableSelectionType also reads as 0, neither dashboard nor number entry.
     */
    public int getTableSelectionType() {
        return tableSelectionType;
    }

    public boolean isShowEPursePayment() {
        return showEPursePayment;
    }

    public String getDefaultCardMethod() {
        return defaultCardMethod;
    }

    /**
     * Held as a String; a missing key gives null, which counts as anything else and so as the
     * default.
     */
    public String getArticleViewMode() {
        return articleViewMode;
    }

    /**
     * Likewise, null from a missing key falls under anything else, which here means put on tab.
     */
    public String getDefaultPaymentMethod() {
        return defaultPaymentMethod;
    }

    public boolean getChangePaymentAmount() {
        return changePaymentAmount;
    }

    public String getBluetoothPrinter() {
        return bluetoothPrinter;
    }

    public boolean isPaymentTerminalEnable() {
        return paymentTerminalEnable;
    }

    /**
     * Null when the JSON has no SelectedPrintingInstance object; the same holds for getAdyenData.
     */
    public SelectedPrintingInstance getSelectedPrintingInstance() {
        return selectedPrintingInstance;
    }

    public AdyenData getAdyenData() {
        return adyenData;
    }
}
