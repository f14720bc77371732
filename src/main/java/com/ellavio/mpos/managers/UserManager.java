/*
 * Holds the signed-in employee's state for the whole app through one shared instance, and builds
 * the service requests for login, logout, shifts, card lookups and person creation. reset() must
 * run before the login-method and rights methods, because it creates the entity, the rights object
 * and the login-method map that they read and write. applyLoginResponse() then fills the entity
 * and copies its flags into the rights. The request builders take the service context from the
 * application, the WLAN MAC address from Utils, and the point of sale, cashier and sales zone IDs
 * from Prefs unless the caller passes them in.
 */
package com.ellavio.mpos.managers;

import com.google.gson.Gson;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AppConfig;
import com.ellavio.mpos.entities.CashierCollection;
import com.ellavio.mpos.entities.ConfigureDeviceData;
import com.ellavio.mpos.entities.EmployeeShiftCollection;
import com.ellavio.mpos.entities.GetCardCriteria;
import com.ellavio.mpos.entities.Includes;
import com.ellavio.mpos.entities.Name;
import com.ellavio.mpos.entities.Options;
import com.ellavio.mpos.entities.PersonNew;
import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.ellavio.mpos.entities.SalesZoneCollection;
import com.ellavio.mpos.entities.SavePersonCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.Settings;
import com.ellavio.mpos.entities.ShiftReceipts;
import com.ellavio.mpos.entities.ShiftType;
import com.ellavio.mpos.entities.UserEntity;
import com.ellavio.mpos.entities.UserRights;
import com.ellavio.mpos.entities.reqres.GetCardRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.entities.reqres.LogoutCashierRequest;
import com.ellavio.mpos.entities.reqres.StartNewShiftRequest;
import com.ellavio.mpos.entities.reqres.SwitchShiftEmployeeRequest;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class UserManager {
    /**
     * Created eagerly when the class loads, so getInstance() never returns null; the field is also
     * public and can be replaced directly.
     */
    public static UserManager instance = new UserManager();

    /**
     * Raw list whose items getCashierName casts to CashierCollection; it stays null until
     * setCashierCollections is called.
     */
    public List cashierCollections;
    public UserEntity userEntity;

    // Login method name -> whether it is enabled
    private HashMap loginMethodStates;
    /**
     * Created by reset() and filled by applyLoginResponse(); it is null until reset() has run.
     */
    private UserRights userRights;
    private AppConfig appConfig;

    private String pinMethod = "PIN";
    private String cardNoMethod = "CARDNO";
    private String rfidMethod = "RFID";
    /**
     * Evaluates to "PIN,CARDNO,RFID": the concat binds only to the last comma, and the three
     * method names are joined in order.
     */
    private String allLoginMethods = (this.pinMethod + ",") + this.cardNoMethod + ",".concat(this.rfidMethod);
    private ArrayList buffer = new ArrayList();

    public static UserManager getInstance() {
        return instance;
    }
    /**
     * Deletes the stored profile picture only when a previous user entity exists. Then it replaces
     * the entity, the rights and the login-method map with fresh objects, and turns all three
     * login methods back on.
     */
    public void reset() {
        if (this.userEntity != null) {
            userEntity.setEmployeeConfiguration(null);
            userEntity.setEmployeeInformation(null);
            File file = new File("/mPOS/userprofile.png");
            file.delete();
        }
        userEntity=null;
         userEntity =new UserEntity();
        userRights =new UserRights();
        loginMethodStates =new HashMap();
        loginMethodStates.put(pinMethod,true);
        loginMethodStates.put(cardNoMethod,true);
        loginMethodStates.put(rfidMethod,true);
    }

    /**
     * Returns false rather than throwing when no user or configuration has been loaded yet.
     */
    public boolean canViewShiftInfo(){
        if (userEntity==null||
                userEntity.getEmployeeConfiguration() == null) return false;
        return userEntity.getEmployeeConfiguration().isEmployeeAllowViewShiftInfo();
    }

    /**
     * Needs a loaded employee configuration; there is no null check here, unlike canViewShiftInfo.
     */
    public boolean canTakeOrderIntake() {
        return (userEntity.getEmployeeConfiguration().isIsOrderIntakeAllowed());
    }

    /**
     * The stored Boolean is unboxed, so the PIN key must be in the map; reset() puts it there.
     */
    public boolean isPinLoginEnabled() {
        return ((Boolean) this.loginMethodStates.get(this.pinMethod)).booleanValue();
    }
    /**
     * Builds a save-person request with credentials marked as ignored. The username is first and
     * last name joined with no separator, so "Ann" and "Lee" give "AnnLee".
     */
    public SavePersonCriteria createSavePersonCriteria(String first, String last, String email, Boolean subscribe) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        Name name = new Name();
        name.setFirst(first);
        name.setLast(last);
        Settings settings = new Settings();
        settings.setSubscribeMailingList(subscribe);
        Options options = new Options();
        options.setIgnoreCredentials(Boolean.valueOf(true));
        PersonNew.Cred credential = new PersonNew.Cred();
        credential.setUsername(first + last);
        credential.setPassword(1234);
        PersonNew personNew = new PersonNew();
        personNew.setEmail(email);
        personNew.setName(name);
        // An empty stored language falls back to "EN". The call to equals assumes Prefs returns a
        // non-null string.
        String lang = Prefs.getString("selected_language");
        if (lang.equals("")) {
            lang = "EN";
        }
        personNew.setLanguage(lang);
        personNew.setSettings(settings);
        personNew.setOptions(options);
        personNew.setCredential(credential);
        SavePersonCriteria savePersonCriteria = new SavePersonCriteria(serviceContext);
        savePersonCriteria.setPerson(personNew);
        return savePersonCriteria;
    }
    /**
     * The second assignment writes the config object back into the same AppConfig; the effective
     * result is storing the reference.
     */
    public synchronized void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
        this.appConfig.setConfig(appConfig.getConfig());
    }

    /**
     * Null means every method is enabled. Otherwise each existing key is first set to false and
     * then each listed name is set to true. For example, "PIN,RFID" leaves PIN and RFID true and
     * CARDNO false. Names are used exactly as split, so they must match the keys character for
     * character; an unknown name is added as a new key.
     */
    public void setEnabledLoginMethods(String enabledMethods) {
        if (enabledMethods == null) {
            enabledMethods = this.allLoginMethods;
        }
        for (String str : (Set<String>) this.loginMethodStates.keySet()) {
            this.loginMethodStates.put(str, Boolean.valueOf(false));
        }
        // A single name without a comma, such as "CARDNO", skips the split and only that key
        // becomes true. An empty string enables only the "" key and leaves every real method
        // false.
        if (enabledMethods.contains(",")) {
            for (String str : enabledMethods.split(",")) {
                this.loginMethodStates.put(str, Boolean.valueOf(true));
            }
            return;
        }
        this.loginMethodStates.put(enabledMethods, Boolean.valueOf(true));
    }

    public void setCashierCollections(List jSONArray) {
        this.cashierCollections = jSONArray;
    }

    /**
     * A null response or null data leaves the current state untouched. userRights must already
     * exist, so reset() has to run first.
     */
    public void applyLoginResponse(LoginCashierResponse res) {
        if (res == null || res.getData() == null) {
            return;
        }
        // When the response has no employee configuration, the previous configuration and rights
        // stay as they were.
        if (res.getData().getEmployeeConfiguration() != null) {
            userEntity.setEmployeeConfiguration(res.getData().getEmployeeConfiguration());
            this.userRights.setCanAssignOrder(userEntity.getEmployeeConfiguration().isCanAssignOrder());
            this.userRights.setCanChangeOrder(userEntity.getEmployeeConfiguration().isCanChangeOrder());
            this.userRights.setEmployeeAllowAllTableSales(userEntity.getEmployeeConfiguration().isEmployeeAllowAllTableSales());
            this.userRights.setEmployeeAllowTableChanges(userEntity.getEmployeeConfiguration().isEmployeeAllowTableChanges());
            this.userRights.setEmployeeType(userEntity.getEmployeeConfiguration().getEmployeeType());
            this.userRights.setParametersAllowTableChanges(userEntity.getEmployeeConfiguration().isParametersAllowTableChanges());
        }
    }
    /**
     * Looks the card up by its number and asks for person details through the Boolean include
     * flag.
     */
    public GetCardRequest buildGetCardRequest(String wiegand) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        Includes include = new Includes();
        include.setPersonDetails(Boolean.TRUE);
        GetCardCriteria getCardCriteria = new GetCardCriteria();
        getCardCriteria.setNumber(wiegand);
        getCardCriteria.setIncludes(include);

        GetCardRequest cardRequest = new GetCardRequest(serviceContext);
        cardRequest.setGetCardCriteria(getCardCriteria);
        return cardRequest;
    }

    /**
     * Differs from buildGetCardRequest: it sets the card string rather than the number, and sets
     * the person-detail includes as "true" strings together with their Specified flag.
     */
    public GetCardRequest buildGetCardRequestWithDetails(String str) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        GetCardCriteria getCardCriteria = new GetCardCriteria();
        getCardCriteria.setCardString(str);
        Includes include = new Includes();
        include.setIncludePersonDetails("true");
        include.setIncludePersonDetailsSpecified("true");
        getCardCriteria.setIncludes(include);

        GetCardRequest cardRequest = new GetCardRequest(serviceContext);
        cardRequest.setGetCardCriteria(getCardCriteria);
        return cardRequest;
    }

    /**
     * Point of sale, cashier and sales zone all come from the stored selections.
     */
    public LoginCashierRequest createLoginRequest(String str) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        return new LoginCashierRequest(serviceContext, str, Utils.getWlanMacAddress(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"));
    }

    /**
     * Point of sale and cashier come from the caller; only the sales zone is read from Prefs.
     */
    public LoginCashierRequest createLoginRequestForShift(String pointOfSaleId, String cashierId, String str, boolean z) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        return new LoginCashierRequest(serviceContext, str, Utils.getWlanMacAddress(), pointOfSaleId, cashierId, Prefs.getString("selected_sales_zone"));
    }

    /**
     * Only the cashier comes from the caller; the point of sale and sales zone are read from
     * Prefs.
     */
    public LoginCashierRequest createLoginRequestForSalesZone(String cashierId, String str) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        return new LoginCashierRequest(serviceContext, str, Utils.getWlanMacAddress(), Prefs.getString("selected_point_of_sale"), cashierId, Prefs.getString("selected_sales_zone"));
    }

    public SwitchShiftEmployeeRequest createSwitchShiftEmployeeRequest(String employeeId,String empShiftId) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        return new SwitchShiftEmployeeRequest(serviceContext, Utils.getWlanMacAddress(),empShiftId,employeeId);
    }

    /**
     * When the without-table preference is set, the constructor that takes no sales zone is used;
     * otherwise the stored sales zone is added.
     */
    public StartNewShiftRequest createStartNewShiftRequest(String shiftType) {
        if(Prefs.getBoolean("without_table_preference")) {
            ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
            return new StartNewShiftRequest(serviceContext, Utils.getWlanMacAddress(),Prefs.getString("selected_point_of_sale"),shiftType, Prefs.getString("selected_cashier"));
        }else {
            ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
            return new StartNewShiftRequest(serviceContext, Utils.getWlanMacAddress(),Prefs.getString("selected_point_of_sale"),shiftType, Prefs.getString("selected_cashier"),Prefs.getString("selected_sales_zone"));
        }
    }

    /**
     * Requires setAppConfig to have been called with a config that includes common settings.
     */
    public AdyenData getAdyenData() {
        return getAppConfig().getConfig().getCommonSetting().getAdyenData();
    }

    public AppConfig getAppConfig() {
        return this.appConfig;
    }
    public boolean canApplyDiscount() {
        if (userEntity != null) {
            return userEntity.getCanApplyDiscount();
        }
        return false;
    }

    /**
     * Reads from the current shift configuration, so a user with a loaded employee configuration
     * is required.
     */
    public double getCashOnHand() {
        return userEntity.getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getCashOnHand();
    }
    public List getCashierCollections() {
        return this.cashierCollections;
    }

    /**
     * Linear scan that returns the name of the first cashier whose ID matches exactly, or "" when
     * none matches. The list must have been set before this is called.
     */
    public String getCashierName(String cashierId) {
        int count = cashierCollections.size();
        for (int i = 0; i < count; i++) {
            if (((CashierCollection) cashierCollections.get(i)).getId().equals(cashierId)) {
                return ((CashierCollection) this.cashierCollections.get(i)).getName();
            }
        }
        return "";
    }


    public String getEmployeeId() {
        if (userEntity != null && userEntity.getEmployeeConfiguration() != null) {
            return userEntity.getEmployeeConfiguration().getId();
        }
        return "";
    }

    public String getEmployeeName() {
        if (userEntity != null && userEntity.getEmployeeConfiguration() != null) {
            return userEntity.getEmployeeConfiguration().getName();
        }
        return "";
    }

    public String getEmployeePin() {
        return this.userEntity.getEmployeePin();
    }

    /**
     * Converts the shift's abbreviation through ShiftType.findByAbbr. Returns null when no user or
     * configuration has been loaded.
     */
    public ShiftType getShiftType() {
        if (userEntity != null && userEntity.getEmployeeConfiguration() != null) {
            return ShiftType.findByAbbr(userEntity.getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getShiftType());
        }
        return null;
    }

    public LoginCashierRequest createLoginRequestWithPos(String str, String pointOfSaleId, String cashierId, String salesZoneId) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        return new LoginCashierRequest(serviceContext, str, Utils.getWlanMacAddress(), pointOfSaleId, cashierId, salesZoneId);
    }

    /**
     * Adds at most four shift receipts. Each one is added only when its amount is above zero and
     * OrderManager counts that payment method. Each amount is sent as String.valueOf, so 25.5
     * becomes "25.5". Note the pairings: totalInvoiceAmount goes to the card method and totalCard
     * goes to the to-go account method.
     */
    public LogoutCashierRequest createLogoutRequest(boolean isLogout, double openAmount, double totalInvoiceAmount, double openInvoiceAmount, double totalCard) {
        ServiceContext serviceContext = WaiterPadApplication.getServiceContext();
        LogoutCashierRequest request = new LogoutCashierRequest(serviceContext, isLogout, Utils.getWlanMacAddress(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"));
        // Zero and negative amounts never produce a receipt.
        if (openAmount > 0.0d && OrderManager.getInstance().isCountMoneyMethod(OrderManager.getInstance().getCashMethodId())) {
            request.addShiftReceipt(new ShiftReceipts(OrderManager.getInstance().getCashMethodId(), String.valueOf(openAmount)));
        }
        if (totalInvoiceAmount > 0.0d && OrderManager.getInstance().isCountMoneyMethod(OrderManager.getInstance().getCardMethodId())) {
            request.addShiftReceipt(new ShiftReceipts(OrderManager.getInstance().getCardMethodId(), String.valueOf(totalInvoiceAmount)));
        }
        if (openInvoiceAmount > 0.0d && OrderManager.getInstance().isCountMoneyMethod(OrderManager.getInstance().getInvoiceMethodId())) {
            request.addShiftReceipt(new ShiftReceipts(OrderManager.getInstance().getInvoiceMethodId(), String.valueOf(openInvoiceAmount)));
        }
        if (totalCard > 0.0d && OrderManager.getInstance().isCountMoneyMethod(OrderManager.getInstance().getToGoAccountMethodId())) {
            request.addShiftReceipt(new ShiftReceipts(OrderManager.getInstance().getToGoAccountMethodId(), String.valueOf(totalCard)));
        }
        return request;
    }

    /**
     * Parses the stored device configuration JSON again on each call. It compares IDs
     * case-insensitively and returns null when nothing matches.
     */
    public PointOfSaleCollection findPointOfSale(String pointOfSaleId) {
        List<PointOfSaleCollection> coll =
                new Gson().fromJson(Prefs.getString("configure_device"), ConfigureDeviceData.class).getPointOfSaleCollection();
        for (PointOfSaleCollection item : coll) {
            if (item.getId().equalsIgnoreCase(pointOfSaleId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same lookup as findPointOfSale, but over the sales zones of the stored device configuration.
     */
    public SalesZoneCollection findSalesZone(String salesZoneId) {
        List<SalesZoneCollection> coll=
                new Gson().fromJson(Prefs.getString("configure_device"), ConfigureDeviceData.class).getSalesZoneCollection();
        for (SalesZoneCollection item : coll) {
            if (item.getId().equalsIgnoreCase(salesZoneId)) {
                return item;
            }
        }
        return null;
    }

    public List<EmployeeShiftCollection> getEmployeeShiftCollections() {
        return userEntity.getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEmployeeShiftCollection();
    }

    /**
     * Adds the total payment amount of every employee shift entry and formats the sum. For
     * example, 10.0 and 5.5 give formatPrice(15.5); an empty list gives formatPrice(0).
     */
    public String getTotalPaymentFormatted() {
        double x = 0;
        List<EmployeeShiftCollection> list =
                userEntity.getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEmployeeShiftCollection();
        for (EmployeeShiftCollection item : list) {
            x += item.getTotalPaymentAmount();
        }
        return Utils.formatPrice(x);
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public UserRights getUserRights() {
        return this.userRights;
    }
}
