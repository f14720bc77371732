/*
 * Keeps one shared record of table orders and payment-method setup, and builds the request objects
 * for the back end and for a card terminal. Sales-zone and no-table responses are merged into
 * entitiesByTableId by table id, and each updated entity is pushed on to CacheOrderManager and
 * SectionManager. The send-order, customer and total methods mostly read the order held by
 * CacheOrderManager. Most request builders take the point of sale, cashier and sales zone from
 * Prefs and the shared service context from WaiterPadApplication, and several recalculate builders
 * first install a copy of that context with a new session id. loadPaymentMethods and the
 * digital-wallet and e-purse setters must run before buildPayments and the basket builders,
 * because every payment line is stamped with the stored method ids, and terminal abort and status
 * requests refer back to the last payment request through the kept service id.
 */
package com.ellavio.mpos.managers;

import android.content.Intent;
import android.util.Log;

import com.adyen.model.nexo.AbortRequest;
import com.adyen.model.nexo.AmountsReq;
import com.adyen.model.nexo.MessageCategoryType;
import com.adyen.model.nexo.MessageClassType;
import com.adyen.model.nexo.MessageHeader;
import com.adyen.model.nexo.MessageReference;
import com.adyen.model.nexo.MessageType;
import com.adyen.model.nexo.PaymentData;
import com.adyen.model.nexo.PaymentRequest;
import com.adyen.model.nexo.PaymentTransaction;
import com.adyen.model.nexo.SaleData;
import com.adyen.model.nexo.SaleToPOIRequest;
import com.adyen.model.nexo.TransactionIdentification;
import com.adyen.model.nexo.TransactionStatusRequest;
import com.adyen.model.terminal.SaleToAcquirerData;
import com.adyen.model.terminal.TerminalAPIRequest;
import com.google.gson.Gson;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.entities.Article;
import com.ellavio.mpos.entities.Basket;
import com.ellavio.mpos.entities.BasketPayment;
import com.ellavio.mpos.entities.ConfigureDeviceData;
import com.ellavio.mpos.entities.DigitalWalletPayment;
import com.ellavio.mpos.entities.EmployeeOrderSalesLine;
import com.ellavio.mpos.entities.EmployeeOrdersItem;
import com.ellavio.mpos.entities.ExhibitionResponseBasketItem;
import com.ellavio.mpos.entities.Includes;
import com.ellavio.mpos.entities.ListLockItemCriteria;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.MobilePaymentMethods;
import com.ellavio.mpos.entities.Modifier;
import com.ellavio.mpos.entities.MoveToTableAction;
import com.ellavio.mpos.entities.NonHorecaItem;
import com.ellavio.mpos.entities.NonHorecaItemType;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.entities.PaymentMethods;
import com.ellavio.mpos.entities.PaymentTerminals;
import com.ellavio.mpos.entities.PaymentType;
import com.ellavio.mpos.entities.SalesItem;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.SendOrderEntity;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.Table;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.TableSaleType;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.entities.customcards.CurrencyCodeType;
import com.ellavio.mpos.entities.reqres.CheckoutBasketRequest;
import com.ellavio.mpos.entities.reqres.CheckoutBasketResponse;
import com.ellavio.mpos.entities.reqres.CreateVirtualTableRequest;
import com.ellavio.mpos.entities.reqres.DeleteTableRequest;
import com.ellavio.mpos.entities.reqres.GetCreditSalesRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneOverviewRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.ellavio.mpos.entities.reqres.GetTicketMessagesRequest;
import com.ellavio.mpos.entities.reqres.GetTicketMessagesResponse;
import com.ellavio.mpos.entities.reqres.ListLockPosBasketItemRequest;
import com.ellavio.mpos.entities.reqres.MoveTableSalesRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.entities.reqres.SendPosOrderResponse;
import com.ellavio.mpos.entities.reqres.SplitTableRequest;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.entities.reqres.ValidateBasketRequest;
import com.ellavio.mpos.utils.DateUtils;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.datatype.DatatypeFactory;

import org.hamcrest.Matcher;
import org.hamcrest.Matchers;

public class OrderManager {

    /**
     * Declared volatile so that the double-checked locking in getInstance never gives another
     * thread a reference to a partly constructed manager.
     */
    private static volatile OrderManager instance;
    /**
     * Maps a table id to the OrderEntity built from the server's sales-zone status; the no-table
     * mode keeps its single entity under Global.WITHOUT_TABLE_ID. The map is raw-typed, so every
     * read casts to OrderEntity. It is separate from the orders held by CacheOrderManager, and
     * several methods read one of them while writing the other.
     */
    private HashMap entitiesByTableId = new HashMap();
    /**
     * Maps each configured method id (cash, card, to-go account, invoice, digital wallet, e-purse)
     * to its PaymentMethod. It is filled by loadPaymentMethods and by the wallet and e-purse
     * setters, and read by the fixed-amount and rounding lookups, which answer false or zero when
     * an id has no entry.
     */
    private HashMap methodsById = new HashMap();
    /**
     * Holds only methods flagged as terminal payment methods, keyed by id. loadPaymentMethods adds
     * to it, clearTerminalMethods empties it, and getSortedTerminalMethods and
     * getTerminalCardMethod read it.
     */
    private HashMap terminalMethodsById = new HashMap();
    /**
     * Set by loadPaymentMethods from the first mobile method; buildPayments and buildBasket put it
     * on cash and change lines, so lines built before any load carry a null method id.
     */
    private String cashMethodId;
    private String cardMethodId;
    private String toGoAccountMethodId;
    private String invoiceMethodId;
    /**
     * Set through setDefaultCustomerId; the recalculate builders fall back to it when no customer
     * is selected, and buildBasket always uses it.
     */
    private String defaultCustomerId;
    /**
     * Set only by setDigitalWalletMethod, which also stores the method under this id in
     * methodsById.
     */
    private String digitalWalletMethodId;
    private String ePurseMethodId;
    private String divisionCardId;
    /**
     * Created on the first call to getSaleList, so callers of that getter never see null.
     */
    private ArrayList saleList;
    /**
     * When set and non-empty, buildPayments puts this id on the card payment instead of
     * cardMethodId.
     */
    private String cardOverrideMethodId;
    private boolean expressMode;
    /**
     * Split item type that terminal payment requests use for refunds, and for normal payments when
     * the AFP20 flag is on; marketPlaceType is used for the remaining normal payments.
     */
    private static String balanceAccountType = "BalanceAccount";
    private static String marketPlaceType = "MarketPlace";
    /**
     * Compared with the "transactionType" preference in buildPayments to decide whether a card
     * payment carries a refund reference.
     */
    private static String refundType = "REFUND";
    private String terminalMethodId;
    private ArrayList ticketMessages;
    private String orderNote="";
    private String deliveryNote="";
    /**
     * Null until setChangeAmount is called. In buildPayments a non-null value replaces the cash
     * line amount when only cash is paid and the change rounds to zero.
     */
    private Double changeAmount;
    /**
     * Read back as cash on hand by getCashOnHand and getFormattedTotal; setTotalAmount overwrites
     * it and addAmount adds to it.
     */
    private double totalAmount;
    /**
     * Service id of the most recent terminal payment request. Abort and transaction-status
     * requests copy it into their message reference, so they point at whichever payment request
     * was built last; it is null before any payment request is built.
     */
    private String serviceId;

    private OrderManager() {
    }

    /**
     * Lazily creates the single shared manager. The outer check skips locking once the manager
     * exists. The inner check, made under the class lock, stops two threads that both saw null
     * from each creating one.
     */
    public static OrderManager getInstance() {
        if (instance == null) {
            synchronized (OrderManager.class) {
                if (instance == null) {
                    instance = new OrderManager();
                }

            }
        }
        return instance;
    }

    /**
     * Writes the customer id onto every sale of the order held by CacheOrderManager. The order's
     * own customer fields are left untouched, and nothing happens when the table has no cached
     * order.
     */
    public void setCustomerIdForTable(String idTable, String customerId){


        OrderEntity customerCachedEntity = getInstance().getOrderFromCache(idTable);

        if(customerCachedEntity != null){
            for (TableSale sale : customerCachedEntity.getTableSales()) {
                sale.setCustomerId(customerId);
            }
        }

    }

    //load the ticket messages from the response
    public void loadTicketMessages(GetTicketMessagesResponse ticketMessagesResponse){
        // Only a successful response replaces the list. A null or failed response keeps the
        // previous messages, which stay null if none were ever loaded.
        if(ticketMessagesResponse != null && ticketMessagesResponse.isResult()){
            ticketMessages = new ArrayList();
            ticketMessages.addAll(ticketMessagesResponse.getTicketMessages());
        }
    }

    /**
     * Carries the selected cashier and the table id with the current service context and device
     * id; no point of sale or sales zone is sent.
     */
    public GetCreditSalesRequest buildGetCreditSalesRequest(String tableId){
        String employeeId = Prefs.getString("selected_cashier");

        return new GetCreditSalesRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(),employeeId, tableId);
    }

    /**
     * Asks for the status of a single table in the selected point of sale and sales zone.
     */
    public GetSalesZoneStatusRequest buildSalesZoneStatusRequest(String tableId) {
        return new GetSalesZoneStatusRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), tableId);
    }

    /**
     * Builds a split request for the chosen table, sending only its id in a fresh Table, plus the
     * number of bills as given.
     */
    public SplitTableRequest buildSplitTableRequest(SectionTable tableChosen, String tablBillsNumber){
        String pointOfSale = Prefs.getString("selected_point_of_sale");
        String cashier = Prefs.getString("selected_cashier");
        String salesZone = Prefs.getString("selected_sales_zone");
        Table table = new Table();
        table.setId(tableChosen.getId());
        // Uses a copy of the shared service context with a new random session id. Unlike the
        // recalculate builders, this copy is not installed as the application's context.
        ServiceContext mContext=new ServiceContext(WaiterPadApplication.getServiceContext());
        mContext.setSessionId(UUID.randomUUID().toString());
       return new SplitTableRequest(mContext, Utils.getDeviceId(), pointOfSale, cashier, salesZone, table,tablBillsNumber);
    }

    public ArrayList getTicketMessages() {
        return ticketMessages;
    }

    public ArrayList getSaleList() {
        if (saleList == null) {
            saleList = new ArrayList();
        }
        return saleList;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    /**
     * Overview of the whole selected sales zone; no table id is passed.
     */
    public GetSalesZoneOverviewRequest buildSalesZoneOverviewRequest() {
        return new GetSalesZoneOverviewRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"));
    }

    /**
     * Same identifying values as the overview request, asking for the zone's tables instead.
     */
    public GetSalesZoneTablesRequest buildSalesZoneTablesRequest() {
        return new GetSalesZoneTablesRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"));
    }

    /**
     * The request type is passed through unchanged, together with the selected point of sale,
     * cashier and sales zone.
     */
    public CreateVirtualTableRequest buildCreateVirtualTableRequest(String requestType) {
        String pointOfSaleId = Prefs.getString("selected_point_of_sale");
        String employeeId = Prefs.getString("selected_cashier");
        String salesZoneId = Prefs.getString("selected_sales_zone");
        CreateVirtualTableRequest createVirtualTableRequest = new CreateVirtualTableRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), pointOfSaleId, employeeId, salesZoneId, requestType);
        return createVirtualTableRequest;
    }

    /**
     * Carries point of sale, device id and cashier, but no sales zone. The point of sale is passed
     * before the device id, an argument order that differs from the other builders.
     */
    public TableSalesWithoutTableReq buildTableSalesWithoutTableRequest() {
        TableSalesWithoutTableReq createVirtualTableRequest = new TableSalesWithoutTableReq(WaiterPadApplication.getServiceContext(), Prefs.getString("selected_point_of_sale"), Utils.getDeviceId(), Prefs.getString("selected_cashier"));
        return createVirtualTableRequest;
    }

    public DeleteTableRequest buildDeleteTableRequest(SectionTable table) {
        String posid = Prefs.getString("selected_point_of_sale");
        String employeeId = Prefs.getString("selected_cashier");
        String salesZoneId = Prefs.getString("selected_sales_zone");
        Table tableWithId = new Table();
        tableWithId.setId(table.getId());
        DeleteTableRequest deleteTableRequest;
        // In no-table mode the sales zone is left out of the request; otherwise it is passed with
        // the table.
        if (Prefs.getBoolean("without_table_preference")) {
            deleteTableRequest = new DeleteTableRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), posid, employeeId, tableWithId);
        } else {
            deleteTableRequest = new DeleteTableRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), posid, employeeId, salesZoneId, tableWithId);
        }
        return deleteTableRequest;
    }

    /**
     * Selects which sales of the cached order go into a send-order request; only lines with an
     * article id and no rental line qualify. With forceSendAll or an express table, every
     * qualifying line is sent and marked selected. Otherwise, with partial confirmation on,
     * confirmAll sends and marks all of them, while false sends only lines already marked. With
     * partial confirmation off, all qualifying lines go unmarked. Example: three qualifying lines,
     * one marked, partial confirmation on, confirmAll false: one line is sent.
     */
    public SendPosOrderRequest buildSendOrderRequest(String tableId, boolean confirmAll, boolean forceSendAll) {
        SectionTable sectionTable = SectionManager.getInstance().getTableById(tableId);
        // A table unknown to SectionManager counts as not express.
        boolean isExpressTable = sectionTable != null && sectionTable.isExpressTable();
        ArrayList<TableSale> newTableSales = new ArrayList<>();
        // The sales come from CacheOrderManager, not from entitiesByTableId. They are the cached
        // objects themselves, so the customer id and selected flag set below change the cached
        // order too.
        OrderEntity order = CacheOrderManager.getInstance().getOrder(tableId);
        if (order == null) {
            // No cached order means nothing to send; callers get null, the same as when no line
            // qualifies.
            return null;
        }
        if (order.getTableSales().size() > 0) {
            for (TableSale sale : order.getTableSales()) {
                if (!forceSendAll && !isExpressTable) {
                    if (Prefs.getBoolean("partial-order_confirmation")) {
                        if (!confirmAll) {
                            // only the sales selected for confirmation
                            if (sale.isSelectedFromNonConfirm() && sale.getArticleId() != null && sale.getRentalLineId() == null) {
                                if (order.isCustomerSelected()) {
                                    sale.setCustomerId(order.getCustomerId());
                                }
                                newTableSales.add(sale);
                            }
                        } else if (sale.getArticleId() != null && sale.getRentalLineId() == null) {
                            if (order.isCustomerSelected()) {
                                sale.setCustomerId(order.getCustomerId());
                            }
                            // Marks the line with the same flag the partial branch filters on, so
                            // after a confirm-all every sent line carries it.
                            sale.setSelectedFromNonConfirm(true);
                            newTableSales.add(sale);
                        }
                    } else if (sale.getArticleId() != null && sale.getRentalLineId() == null) {
                        if (order.isCustomerSelected()) {
                            sale.setCustomerId(order.getCustomerId());
                        }
                        newTableSales.add(sale);
                    }
                } else if (sale.getArticleId() != null && sale.getRentalLineId() == null) {
                    if (order.isCustomerSelected()) {
                        sale.setCustomerId(order.getCustomerId());
                    }
                    sale.setSelectedFromNonConfirm(true);
                    newTableSales.add(sale);
                }
            }
        }
        // Reaching the request needs at least one qualifying line; the session id is logged at
        // error level first.
        if (newTableSales.size() > 0) {
            Log.e("OrderManager", "buildSendOrderRequest: Session Id1  " + WaiterPadApplication.getServiceContext().getSessionId());
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), newTableSales, tableId);
        }
        return null;
    }

    /**
     * Builds one "Item" line for each article that has an id, with the article's quantity,
     * description and modifiers and the logged-in employee from UserManager. Articles without an
     * id are skipped, and an empty result gives null.
     */
    public SendPosOrderRequest buildSendOrderRequestFromArticles(ArrayList<Article> articles, String tableId) {
        ArrayList<TableSale> newTableSales = new ArrayList<>();
        for (Article article : articles) {
            if (article.getId() != null) {
                String divisionId = article.getDivisionId();
                // A null or empty division id falls back to the fixed all-zero id string.
                if (divisionId == null || divisionId.isEmpty()) {
                    divisionId = "00000000-0000-0000-0000-000000000000";
                }
                newTableSales.add(new TableSale(divisionId, article.getQuantity(), null, "Item", article.getId(), article.getDescription(), article.getModifiers(), UserManager.getInstance().getEmployeeId(), null, null));
            }
        }
        if (newTableSales.size() > 0) {
            Log.e("OrderManager", "buildSendOrderRequest: Session Id2  " + WaiterPadApplication.getServiceContext().getSessionId());
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), newTableSales, tableId);
        }
        return null;
    }

    /**
     * Wraps the given sales as they are, with no filtering; an empty list gives null.
     */
    public SendPosOrderRequest buildSendOrderRequestForSales(ArrayList<TableSale> tableSales, String tableId) {
        if (tableSales.size() > 0) {
            return new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), tableSales, tableId);
        }
        return null;
    }

    /**
     * Builds a send-order request from a given entity rather than from the cache. Qualifying lines
     * (article id, no rental line) get their type through addType and, unless removeCustomers is
     * set, the order's selected customer. Promo-free lines are left out. Example: a line with unit
     * price 0 and promotion discount 2.5 is dropped, and a line priced 4.0 is kept. A null entity
     * or no remaining line gives null.
     */
    public SendPosOrderRequest buildRequestFromEntity(String tableId, OrderEntity order, boolean removeCustomers) {
        ArrayList<TableSale> newTableSales = new ArrayList<>();

        if (order != null && order.getTableSales() != null && order.getTableSales().size() > 0) {
            for (TableSale sale : order.getTableSales()) {
                if (sale.getArticleId() != null && sale.getRentalLineId() == null) {
                    // addType changes the sale inside the entity itself, since the loop walks the
                    // entity's own objects.
                    sale.addType();
                    if (order.isCustomerSelected() && !removeCustomers) {
                        sale.setCustomerId(order.getCustomerId());
                    }

                    if (!isPromoFreeSale(sale)) {
                        newTableSales.add(sale);
                    }
                }
            }
        }
        if (newTableSales.size() > 0) {
            SendPosOrderRequest sendReq = new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), newTableSales, tableId);
            return sendReq;
        }
        return null;
    }

    /**
     * A sale counts as promo-free only when it has a promotion discount above zero and a unit
     * price of exactly zero. Price 0 with discount 3.0 gives true, price 4.0 with discount 3.0
     * gives false, and a null discount gives false.
     */
    public boolean isPromoFreeSale(TableSale tableSale) {
        if (tableSale.getPromotionRuleDiscountAmount() != null) {
            if (tableSale.getPromotionRuleDiscountAmount() > 0 && tableSale.getUnitPrice() == 0) {
                return true;
            }
        }
        return false;

    }

    /**
     * Turns employee order lines into reversing lines. Each line with an article id becomes a
     * TableSale with the quantity negated and the unit price set to total price divided by
     * quantity, carrying the cashier name and the selected cashier id. Example: quantity 3 and
     * total 12.0 give quantity -3 at unit price 4.0. Only lines whose main organised visit id
     * equals Global.MAIN_ORGANISED_VISIT_ID are kept, and no kept line gives null.
     */
    public SendPosOrderRequest buildRequestFromMainOrganisedLines(List<EmployeeOrderSalesLine> lines, String tableId, String cashierName) {

        String line_point_of_sale_id = Prefs.getString("selected_point_of_sale_division_id");

        if (line_point_of_sale_id == null && Prefs.getString("selected_point_of_sale_division_id").isEmpty()) {
            line_point_of_sale_id = "00000000-0000-0000-0000-000000000000";
        } else {

            line_point_of_sale_id = Prefs.getString("selected_point_of_sale_division_id");
        }
        // Whichever branch ran above, a null or empty division id becomes the fixed all-zero id
        // string before any line uses it.
        if (line_point_of_sale_id == null || line_point_of_sale_id.isEmpty()) {
            line_point_of_sale_id = "00000000-0000-0000-0000-000000000000";
        }

        ArrayList<TableSale> newTableSales = new ArrayList<>();
        if (lines.size() > 0) {
            TableSale newItem;
            for (EmployeeOrderSalesLine sale : lines) {
                if (sale.getArticleId() != null && !sale.getArticleId().isEmpty()) {
                    newItem = new TableSale(line_point_of_sale_id, sale.getQuantity().intValue() * -1, Double.valueOf(sale.getTotalPrice().doubleValue() / sale.getQuantity().intValue()), sale.getArticleId(), sale.getDescription(), cashierName, Prefs.getString("selected_cashier"), true);


                    // Every article line is turned into a TableSale, but only those tied to the
                    // main organised visit reach the request.
                    if(sale.getMainOrganisedVisitId().equals(Global.MAIN_ORGANISED_VISIT_ID)){newTableSales.add(newItem); }


                }
            }
        }

        if (newTableSales.size() > 0) {
            SendPosOrderRequest sendReq = new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), newTableSales, tableId);
            return sendReq;
        }
        return null;
    }

    /**
     * Same reversing lines as buildRequestFromMainOrganisedLines, but every line with an article
     * id is kept, whatever its organised visit. Example: quantity 2 and total 9.0 give quantity -2
     * at unit price 4.5.
     */
    public SendPosOrderRequest buildRequestFromEmployeeLines(List<EmployeeOrderSalesLine> lines, String tableId, String cashierName) {


        String line_point_of_sale_id = Prefs.getString("selected_point_of_sale_division_id");

        if (line_point_of_sale_id == null && Prefs.getString("selected_point_of_sale_division_id").isEmpty()) {
            line_point_of_sale_id = "00000000-0000-0000-0000-000000000000";
        } else {
            line_point_of_sale_id = Prefs.getString("selected_point_of_sale_division_id");
        }
        if (line_point_of_sale_id == null || line_point_of_sale_id.isEmpty()) {
            line_point_of_sale_id = "00000000-0000-0000-0000-000000000000";
        }
        ArrayList<TableSale> newTableSales = new ArrayList<>();
        if (lines.size() > 0) {
            TableSale newItem;
            for (EmployeeOrderSalesLine sale : lines) {
                if (sale.getArticleId() != null && !sale.getArticleId().isEmpty()) {
                    newItem = new TableSale(line_point_of_sale_id, sale.getQuantity().intValue() * -1, Double.valueOf(sale.getTotalPrice().doubleValue() / sale.getQuantity().intValue()), sale.getArticleId(), sale.getDescription(), cashierName, Prefs.getString("selected_cashier"), true);


                    newTableSales.add(newItem);
                }
            }
        }

        if (newTableSales.size() > 0) {
            SendPosOrderRequest sendReq = new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), newTableSales, tableId);
            return sendReq;
        }
        return null;
    }

    /**
     * Merges a sales-zone status response into the stored entities. A table already held and
     * reported occupied is updated in place, with its sales merged by id. Any other table gets a
     * new entity built from the response, replacing whatever was held, and its total comes from
     * sumTotalPriceOfSelected when GKS_PREF is set or from calculateOrderTotal otherwise. Every
     * table's entity is then pushed into CacheOrderManager and SectionManager.
     */
    public synchronized void updateFromSalesZoneStatus(GetSalesZoneStatusResponse response, boolean notifyUpdate) {
        if (response != null && response.isResult()) {
            List<Table> tables = response.getData().getTables();
            int size = tables.size();
            for (int i = 0; i < size; i++) {
                String tableId = tables.get(i).getId();
                Table table = tables.get(i);
                OrderEntity orderEntity;
                if (entitiesByTableId.containsKey(tableId) && table.getTableStatus() == TableStatus.OCCUPIED) {
                    orderEntity = (OrderEntity) entitiesByTableId.get(tableId);
                    // True only for a call that does not notify, on a table whose employee is the
                    // logged-in one.
                    boolean myPosTable = !notifyUpdate && table.getEmployeeId() != null
                            && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId());
                    orderEntity.setTableType(table.getTableType());
                    orderEntity.setTableStatus(table.getTableStatus());
                    orderEntity.setTicketPrinted(table.isTicketPrinted());
                    // mergeTableSales removes matched sales from the table's sale list as it goes,
                    // so this call changes the response object.
                    mergeTableSales(orderEntity, table.getTableSale(), myPosTable);
                } else {
                    // The previous entity for this table, if any, is replaced by one built from
                    // the response.
                    orderEntity = new OrderEntity(table);
                    entitiesByTableId.put(tables.get(i).getId(), orderEntity);
                    if (Prefs.getBoolean("GKS_PREF")) {
                        orderEntity.setTotalAmount(sumTotalPriceOfSelected(orderEntity, false));
                    } else {
                        orderEntity.setTotalAmount(calculateOrderTotal(orderEntity, false));
                    }
                }
                CacheOrderManager.getInstance().updateOrder(orderEntity);
                SectionManager.getInstance().updateFromOrder(orderEntity);
            }
            // Only a notifying call broadcasts; a silent call still updates both caches.
            if (notifyUpdate) {
                sendTablesUpdatedBroadcast();
            }
        }
    }

    /**
     * Same merge for the no-table mode. The response's sales are wrapped in a synthetic Table with
     * Global.WITHOUT_TABLE_ID, the selected cashier and an empty name. They are then merged into
     * the single no-table entity, or used to create it. The entity's status follows its sales: any
     * sale makes it occupied and ordinal, and none makes it available with the customer flag
     * cleared. A null result flag is treated like a failed response.
     */
    public synchronized void updateFromTableSalesWithoutTable(TableSalesWithoutTableResp response, boolean notifyUpdate) {
        if (response != null && response.isResult() != null && response.isResult()) {
            Table table = new Table();
            table.setEmployeeId(Prefs.getString("selected_cashier"));
            table.setId(Global.WITHOUT_TABLE_ID);
            table.setName("");
            table.setTableSale(response.getTableSales());
            OrderEntity orderEntity;
            if (entitiesByTableId.containsKey(Global.WITHOUT_TABLE_ID)) {
                orderEntity = (OrderEntity) entitiesByTableId.get(Global.WITHOUT_TABLE_ID);
                if (!notifyUpdate && table.getEmployeeId() != null) {
                    table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId());
                }
                orderEntity.setTableType(table.getTableType());
                orderEntity.setTableStatus(table.getTableStatus());
                // Merged with myPosTable set to true, unlike the zone-status path.
                mergeTableSales(orderEntity, table.getTableSale(), true);
                // The status is set after the merge, so it reflects only the sales that survived
                // it.
                if (orderEntity.getTableSales().size() > 0) {
                    orderEntity.setTableStatus(TableStatus.OCCUPIED);
                    orderEntity.setTableType(TableType.ORDINAL);
                } else {
                    orderEntity.setTableStatus(TableStatus.AVAILABLE);
                    orderEntity.setCustomerSelected(false);
                }
            } else {
                orderEntity = new OrderEntity(table);
                if (orderEntity.getTableSales().size() > 0) {
                    orderEntity.setTableStatus(TableStatus.OCCUPIED);
                    orderEntity.setTableType(TableType.ORDINAL);
                } else {
                    orderEntity.setTableStatus(TableStatus.AVAILABLE);
                    orderEntity.setCustomerSelected(false);
                }
                entitiesByTableId.put(Global.WITHOUT_TABLE_ID, orderEntity);
            }
            CacheOrderManager.getInstance().updateOrder(orderEntity);
            // SectionManager gets the raw response and the status just derived, rather than the
            // entity.
            SectionManager.getInstance().showTableSales(response, orderEntity.getTableStatus());
            if (notifyUpdate) {
                sendTablesUpdatedBroadcast();
            }
        }
    }

    /**
     * Recreates the no-table entity as an empty, available virtual table through
     * createWithoutTableEntity and makes sure its sale list is empty; CacheOrderManager is not
     * touched here.
     */
    public void resetWithoutTableEntity(TableSalesWithoutTableResp response, boolean notifyUpdate) {
        SectionTable sectionTable = SectionManager.getInstance().createEmptyTable();
        // createWithoutTableEntity replaces the stored entity, so the lookup below finds the new
        // one.
        getInstance().createWithoutTableEntity(sectionTable);
        OrderEntity orderEntity = (OrderEntity) entitiesByTableId.get(Global.WITHOUT_TABLE_ID);
        orderEntity.setTableSales(new ArrayList<>());
        entitiesByTableId.put(Global.WITHOUT_TABLE_ID, orderEntity);
    }

    /**
     * Stores a new no-table entity under Global.WITHOUT_TABLE_ID with the selected cashier and
     * sales zone, status available and type virtual, replacing any earlier one. The section table
     * passed in is returned unchanged.
     */
    public SectionTable createWithoutTableEntity(SectionTable sectionTable) {
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setId(Global.WITHOUT_TABLE_ID);
        orderEntity.setEmployeeId(Prefs.getString("selected_cashier"));
        orderEntity.setName("");
        orderEntity.setSalesZoneId(Prefs.getString("selected_sales_zone"));
        orderEntity.setTableStatus(TableStatus.AVAILABLE);
        orderEntity.setTableType(TableType.VIRTUAL);
        entitiesByTableId.put(Global.WITHOUT_TABLE_ID, orderEntity);
        return sectionTable;
    }

    /**
     * Restricting the intent to this app's package means only receivers inside the app get it;
     * sendOrderUpdatedBroadcast does the same with the order-updated action.
     */
    public synchronized void sendTablesUpdatedBroadcast() {
        Intent intent = new Intent(WaiterPadApplication.getContext().getString(R.string.action_tables_updated));
        intent.setPackage(WaiterPadApplication.getContext().getApplicationContext().getPackageName());
        WaiterPadApplication.getContext().sendBroadcast(intent);
    }

    public synchronized void sendOrderUpdatedBroadcast() {
        Intent intent = new Intent(WaiterPadApplication.getContext().getString(R.string.action_order_updated));
        intent.setPackage(WaiterPadApplication.getContext().getApplicationContext().getPackageName());
        WaiterPadApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Copies customer id, name, card id and selected flag from the cached order onto the stored
     * entity. In no-table mode the target is the single no-table entity, but the cached order is
     * still looked up by tableId. Nothing changes when either one is missing.
     */
    public void copyCustomerFromPosEntity(String tableId) {
        OrderEntity orderEntity;
        if (Prefs.getBoolean("without_table_preference")) {
            orderEntity = (OrderEntity) entitiesByTableId.get(Global.WITHOUT_TABLE_ID);
        } else {
            orderEntity = (OrderEntity) entitiesByTableId.get(tableId);
        }
        if (orderEntity != null) {
            OrderEntity cachedEntity = getOrderFromCache(tableId);
            if (cachedEntity != null) {
                orderEntity.setCustomerId(cachedEntity.getCustomerId());
                orderEntity.setCustomerName(cachedEntity.getCustomerName());
                orderEntity.setCustomerCardId(cachedEntity.getCustomerCardId());
                orderEntity.setCustomerSelected(cachedEntity.isCustomerSelected());
            }
        }
    }

    /**
     * True only when the cached order exists and has at least one sale.
     */
    public boolean hasSalesInTable(String tableId) {
        OrderEntity orderEntity = CacheOrderManager.getInstance().getOrder(tableId);

        if (orderEntity != null && orderEntity.getTableSales().size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Folds a send-order response into the stored entity. Response sales whose ids the entity
     * already holds are first dropped from the pool. Then, for each cached sale, the first pooled
     * sale with the same article, quantity and modifiers, and an id not yet in the entity, is
     * appended and leaves the pool. Duplicate ids are thinned last. Example: the entity holds id
     * 1; the response has 1 and 2, and 2 matches a cached line, so 2 is appended. Any exception,
     * including a missing cached order or entity, returns false and skips markOrderSent.
     */
    public synchronized boolean applySendOrderResponse(SendPosOrderResponse response) {
        try {
            OrderEntity cachedEntity = CacheOrderManager.getInstance().getOrder(response.getTableId());
            OrderEntity updatedEntity = new OrderEntity();
            if (Prefs.getBoolean("without_table_preference")) {
                updatedEntity = (OrderEntity) entitiesByTableId.get(Global.WITHOUT_TABLE_ID);
            } else {
                updatedEntity = (OrderEntity) entitiesByTableId.get(response.getTableId());
            }
            List<TableSale> responseSales = response.getTableSaleCollection();

            // remove all updatedEntity sales from the response
            for (TableSale entitySale : updatedEntity.getTableSales()) {
                removeSaleById(responseSales, entitySale.getId());
            }

            // order is possibly sent. set occupied
            updatedEntity.setTableStatus(TableStatus.OCCUPIED);

            // Each cached sale can claim at most one response sale, since a claimed sale leaves
            // the pool; two identical cached lines therefore claim two different response lines.
            for (TableSale cachedSale : cachedEntity.getTableSales()) {
                TableSale matchingSale = findMatchingSale(cachedSale, updatedEntity.getTableSales(), responseSales);
                if (matchingSale != null) {
                    updatedEntity.getTableSales().add(matchingSale);
                    removeSaleById(responseSales, matchingSale.getId());
                }
            }

            for (TableSale newSale : response.getTableSaleCollection()) {
                // collectSalesById also drops null-id sales from the entity's list as a side
                // effect.
                ArrayList<TableSale> sales = collectSalesById(newSale.getId().toString(), updatedEntity.getTableSales());
                if (sales.size() > 1) {
                    // multiple tablesales with the same id: remove the first entry
                    updatedEntity.getTableSales().remove(sales.get(0));
                }
            }

            // Runs only when every step above succeeded.
            CacheOrderManager.getInstance().markOrderSent(response.getTableId());
            sendOrderUpdatedBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Scans the whole list and removes the last sale whose id equals the given one. Returns true
     * when nothing matches, and otherwise whatever List.remove reports.
     */
    private boolean removeSaleById(List<TableSale> responseSales, String id) {
        TableSale entitySaleToRemove = null;
        for (TableSale responseSale : responseSales) {
            if (responseSale.getId().equals(id)) {
                entitySaleToRemove = responseSale;
            }
        }
        if (entitySaleToRemove != null) {
            return responseSales.remove(entitySaleToRemove);
        } else {
            return true;
        }
    }

    /**
     * First strips every null-id sale from the given list, so the caller's list changes. The index
     * steps back after each removal so the next element is not skipped. Then returns the sales
     * with the given id in list order, so element 0 is the earliest one.
     */
    private ArrayList<TableSale> collectSalesById(String id, List<TableSale> updatedEntitySales) {
        ArrayList<TableSale> entitySales = new ArrayList<TableSale>();

        for (int i = 0; i < updatedEntitySales.size(); i++) {
            if (updatedEntitySales.get(i).getId() == null) {
                updatedEntitySales.remove(i);
                i--;
            }
        }

        for (TableSale entitySale : updatedEntitySales) {
            if (entitySale.getId() != null && entitySale.getId().equals(id)) {
                entitySales.add(entitySale);
            }
        }
        return entitySales;
    }

    /**
     * Returns the first response sale that has the same article, quantity and modifiers as the
     * cached sale and whose id is not yet among the entity's sales, or null. The id test uses
     * containsString, so it is a substring test: an entity id that merely contains the response id
     * also counts as present.
     */
    private TableSale findMatchingSale(TableSale cachedSale, List<TableSale> entitySales, List<TableSale> responseSales) {

        for (TableSale responseSale : responseSales) {
            if (isSameArticleAndModifiers(responseSale, cachedSale) && !anyIdMatches(Matchers.containsString(responseSale.getId()), entitySales)) {
                return responseSale;
            }
        }
        return null;
    }

    /**
     * Returns the first sale in the list with the same article, quantity and modifiers as
     * tableSale, or null. The article-id scan runs over the same list the candidate came from,
     * using a substring test.
     */
    public TableSale findSameSale(TableSale tableSale, List<TableSale> sales) {
        for (TableSale sale : sales) {
            if (isSameArticleAndModifiers(sale, tableSale) && anyArticleIdMatches(Matchers.containsString(sale.getArticleId()), sales)) {
                return sale;
            }
        }
        return null;
    }

    /**
     * Two sales match when the first has an article id equal to the second's and their quantities
     * compare equal with ==. Modifiers are then compared by description and value description,
     * ignoring case, and only when both lists are non-null. A null list on either side, or an
     * empty list on the first sale, leaves the result to article and quantity. Example: the first
     * sale has modifiers A and B, the second only A: A matches, then B finds nothing, and the
     * result is false.
     */
    public boolean isSameArticleAndModifiers(TableSale sale1, TableSale sale2) {
        boolean sameArticleAndModifiers = false;
        if (sale1.getArticleId() != null && sale1.getArticleId().equals(sale2.getArticleId()) && sale1.getQuantity() == sale2.getQuantity()) {
            sameArticleAndModifiers = true;
            if (sale1.getModifiers() != null && sale2.getModifiers() != null) {
                // the outcome follows the last modifier of sale1
                for (Modifier list1 : sale1.getModifiers()) {
                    for (Modifier list2 : sale2.getModifiers()) {
                        if (list1.getArticleModifierDescription().equalsIgnoreCase(list2.getArticleModifierDescription())
                                && list1.getArticleModifierValueDescription().equalsIgnoreCase(list2.getArticleModifierValueDescription())) {
                            sameArticleAndModifiers = true;
                            break;
                        }
                        sameArticleAndModifiers = false;
                    }
                }
            }
        }
        return sameArticleAndModifiers;
    }

    /**
     * Translates a short card-type code to a display name and returns the terminal method with
     * that name, ignoring case. An unknown code looks up null, equalsIgnoreCase(null) is false,
     * and the result is null. It is also null when no terminal methods are loaded.
     */
    public PaymentMethod getPaymentMethodByName(String name) {
        ArrayList<PaymentMethod> termMethods = getSortedTerminalMethods();
        for (PaymentMethod pMethod : termMethods) {
            if (pMethod.getName().equalsIgnoreCase((String) getCardTypeNames().get(name))) {
                return pMethod;
            }
        }
        return null;
    }

    /**
     * Built fresh on each call; two codes map to the same display name, so both resolve to one
     * method.
     */
    private HashMap getCardTypeNames() {
        HashMap methodnames = new HashMap();
        methodnames.put("bcmc", "Bancontact");
        methodnames.put("bcmc_mobile", "Bancontact");
        methodnames.put("mc", "MasterCard");
        methodnames.put("visa", "Visa");
        methodnames.put("maestro", "Maestro");
        methodnames.put("amex", "AmericanExpress");
        methodnames.put("ideal", "IDeal");
        methodnames.put("jcb", "JCB");
        methodnames.put("unionpay", "UnionPay");


        return methodnames;
    }

    private static int compareByName(PaymentMethod method1, PaymentMethod method2) {
        return method1.getName().compareToIgnoreCase(method2.getName());
    }

    /**
     * Returns a new list of the terminal methods sorted by name, ignoring case, so callers may
     * reorder it without touching terminalMethodsById; the PaymentMethod objects themselves are
     * shared.
     */
    public ArrayList<PaymentMethod> getSortedTerminalMethods() {
        ArrayList<PaymentMethod> sortedMethods = new ArrayList<>();
        ArrayList<PaymentMethod> terminalMethods = new ArrayList<PaymentMethod>(terminalMethodsById.values());
        Collections.sort(terminalMethods, (method1, method2) -> compareByName(method1, method2));
        sortedMethods.addAll(terminalMethods);
        return sortedMethods;
    }

    /**
     * Fixes the four standard method ids by position in the mobile list: cash, card, to-go
     * account, invoice. It then walks the terminal list: a method whose id equals one of those
     * four goes into methodsById, and one flagged as a terminal method goes into
     * terminalMethodsById. Neither map is cleared first, so repeated loads add to or overwrite
     * earlier entries. When the mobile list is null or empty, the ids from an earlier load are
     * kept.
     */
    public void loadPaymentMethods(List<MobilePaymentMethods> mobileMethods, List<PaymentMethod> termMethods) {
        if (mobileMethods != null && mobileMethods.size() > 0) {
            Log.d("OrderManager", "CASH ID : " + mobileMethods.get(0).getId());
            this.cashMethodId = mobileMethods.get(0).getId();
            this.cardMethodId = mobileMethods.get(1).getId();

            this.toGoAccountMethodId = mobileMethods.get(2).getId();
            this.invoiceMethodId = mobileMethods.get(3).getId();
        }

        if (termMethods != null && termMethods.size() > 0) {

            for (PaymentMethod terminalMethod : termMethods) {
                Log.d("OrderManager", "ID : " + terminalMethod.getId() + " NAME : " + terminalMethod.getName());
                if (cashMethodId != null && terminalMethod.getId().equals(cashMethodId)) {
                    methodsById.put(cashMethodId, terminalMethod);
                }

                if (cardMethodId != null && terminalMethod.getId().equals(cardMethodId)) {
                    methodsById.put(cardMethodId, terminalMethod);
                }

                if (toGoAccountMethodId != null && terminalMethod.getId().equals(toGoAccountMethodId)) {
                    methodsById.put(toGoAccountMethodId, terminalMethod);
                }

                if (invoiceMethodId != null && terminalMethod.getId().equals(invoiceMethodId)) {
                    methodsById.put(invoiceMethodId, terminalMethod);
                }

                if (terminalMethod.isTerminalPaymentMethod()) {
                    terminalMethodsById.put(terminalMethod.getId(), terminalMethod);
                }
            }

        }

    }

    public String getCashMethodId() {
        return cashMethodId;
    }

    public String getCardMethodId() {
        return cardMethodId;
    }

    public String getInvoiceMethodId() {
        return invoiceMethodId;
    }

    /**
     * True when at least one of the four standard ids differs from the all-zero id string. All
     * four ids must be loaded, since each one is compared with equals.
     */
    public boolean hasPaymentMethodsConfigured() {
        return !cashMethodId.equals("00000000-0000-0000-0000-000000000000") || !cardMethodId.equals("00000000-0000-0000-0000-000000000000") || !toGoAccountMethodId.equals("00000000-0000-0000-0000-000000000000") || !invoiceMethodId.equals("00000000-0000-0000-0000-000000000000");

    }

    /**
     * Replaces any entity already stored for the table.
     */
    public void putOrderEntity(String tableId, OrderEntity entity) {
        entitiesByTableId.put(tableId, entity);
    }

    /**
     * Only the table id is used; the entity argument plays no part in the removal.
     */
    public void removeEntity(String tableId, OrderEntity orderEntity) {
        entitiesByTableId.remove(tableId);
    }

    /**
     * Both this method and replaceCachedSales hand the list to CacheOrderManager.setSales, so they
     * change the cached order rather than the stored entity.
     */
    public void setTableSales(String tableId, List<TableSale> tableSales) {
        CacheOrderManager.getInstance().setSales(tableId, tableSales);
    }

    public void replaceCachedSales(String tableId, List<TableSale> tableSales) {
        CacheOrderManager.getInstance().setSales(tableId, tableSales);
    }

    /**
     * Removes the given sales from the cached order; the stored entity is not changed.
     */
    public void removeCachedSales(String tableId, List<TableSale> tableSales) {
        CacheOrderManager.getInstance().removeSales(tableId, tableSales);
    }

    /**
     * Adds one unit of the article to the cached order through its menu button. The modifiers of
     * tableSale are carried over only when a button exists and offers modifiers; otherwise null is
     * passed.
     */
    public TableSale addSaleFromMenu(String tableId, String articleId, TableSale tableSale) {
        MenuButton button = MenuManager.getInstance().findButtonByArticleId(articleId);
        return CacheOrderManager.getInstance().addArticle(tableId, button,
                button != null && button.getArticleModifierCollection().size() > 0 ? tableSale.getModifiers() : null, 1);
    }

    public TableSale addArticleToOrder(String tableId, MenuButton menuButton,
                                       ArrayList<Modifier> modifiers, int quantity) {
        return CacheOrderManager.getInstance().addArticle(tableId, menuButton, modifiers, quantity);

    }

    public boolean cacheContainsSale(String tableId, TableSale sale) {
        return CacheOrderManager.getInstance().containsSale(tableId, sale);
    }

    public void clearCachedOrder(String tableId) {
        CacheOrderManager.getInstance().removeOrder(tableId);
    }

    public OrderEntity getOrderEntity(String tableId) {
        return (OrderEntity) entitiesByTableId.get(tableId);
    }

    /**
     * Zero when the cash method is not loaded, which makes roundToAmountRounding fall back to
     * plain two-decimal rounding.
     */
    public double getCashAmountRounding() {
        if (methodsById.get(cashMethodId) == null) {
            return 0;
        }

        return ((PaymentMethod) methodsById.get(cashMethodId)).getAmountRounding();
    }

    public void setDivisionCardId(String divisionCardId) {
        this.divisionCardId = divisionCardId;
    }

    public void setChangeAmount(Double changeAmount) {
        this.changeAmount = changeAmount;
    }


    public String getLanguageCode() {
        return LanguageManager.getInstance().getLanguageCode();
    }

    /**
     * Derives the currency code from the symbol LanguageManager reports, through CurrencyCodeType;
     * baskets and terminal requests both use it.
     */
    private CurrencyCodeType getCurrencyCodeType() {
        String currencySymbol = LanguageManager.getInstance().getCurrencySymbol();
        return CurrencyCodeType.Companion.getCurrencyCodeTypeBySymbol(currencySymbol);
    }


    /**
     * True when any sale's article id contains the matcher's text; null or empty input gives
     * false.
     */
    private static boolean anyArticleIdMatches(Matcher matcher, Iterable<TableSale> sales) {
        if (sales != null) {
            Iterator<TableSale> it = sales.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    TableSale sale = it.next();
                    if (matcher.matches(sale.getArticleId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Merges server sales into an entity by id, in three passes. Entity sales found in the
     * response are updated in place, and the response copy is removed from newSales. Entity sales
     * whose id is missing from the response are removed. What is left in newSales is appended
     * unless it is a text line. Duplicate ids are then thinned, the list sorted by sequence and
     * the total recomputed. Example: entity holds 1 and 2, response holds 2 and 3: 2 is updated, 1
     * removed, 3 appended. Entity sales without an id are left alone.
     */
    private synchronized void mergeTableSales(OrderEntity orderEntity, List<TableSale> newSales, boolean myPosTable) {
        ArrayList<String> entityIdsUpdated = new ArrayList<>();
        ArrayList<String> allEntityIdsNotInResponse = new ArrayList<>();
        List<TableSale> entitySales = orderEntity.getTableSales();

        // newSales shrinks as matches are removed, so the later passes see only sales the entity
        // did not hold.
        for (TableSale oldEntitySale : entitySales) {
            if (oldEntitySale.getId() != null) {
                Matcher m = Matchers.containsString(oldEntitySale.getId());
                TableSale sale = (TableSale) findSaleById(m, newSales);
                if (sale != null) {
                    oldEntitySale.updateParameters(sale);
                    entityIdsUpdated.add(sale.getId());
                    newSales.remove(sale);
                } else {
                    allEntityIdsNotInResponse.add(oldEntitySale.getId());
                }
            }
        }
        // Removal runs after the scan, because removing from entitySales inside the for-each above
        // would throw ConcurrentModificationException.
        for (String id : allEntityIdsNotInResponse) {
            TableSale entitySale = (TableSale) findSaleById(Matchers.containsString(id), orderEntity.getTableSales());
            if (entitySale != null) {
                entitySales.remove(entitySale);
            }
        }

        for (TableSale newSale : newSales) {
            if (!containsId(newSale.getId(), entityIdsUpdated)) {
                // Text lines are never added from the response, though existing text lines with
                // matching ids are still updated in the first pass.
                if (!newSale.getTableSaleType().equals(TableSaleType.findByAbbr(TableSaleType.TEXT))) {
                    entitySales.add(newSale);
                }
            }
        }

        TableSale entitySaleToRemove;
        for (TableSale newSale : newSales) {
            // The sort runs once per remaining new sale; when every response sale matched an
            // existing one, the list is not re-sorted.
            ArrayList<TableSale> sales = collectSalesById(newSale.getId(), orderEntity.getTableSales());
            if (sales.size() > 1) {
                // multiple tablesales with the same id: remove the first entry
                entitySaleToRemove = sales.get(0);
                orderEntity.getTableSales().remove(entitySaleToRemove);
            }
            Collections.sort(orderEntity.getTableSales(), new OrderItemSorting());
        }

        // The same GKS_PREF switch as in updateFromSalesZoneStatus chooses which total is stored.
        if (Prefs.getBoolean("GKS_PREF")) {
            orderEntity.setTotalAmount(sumTotalPriceOfSelected(orderEntity, false));

        } else {
            orderEntity.setTotalAmount(calculateOrderTotal(orderEntity, false));
        }

    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * The cash on hand of the current shift, as set at login and from the logout screen.
     */
    public double getCashOnHand() {
        return totalAmount;
    }

    /**
     * Adds to the stored amount; a negative value lowers it.
     */
    public void addAmount(double totalAmount) {
        this.totalAmount = this.totalAmount + totalAmount;
    }

    /**
     * Formats the amount that getCashOnHand reads, not an order total.
     */
    public String getFormattedTotal() {
        return Utils.formatAmount(totalAmount);
    }

    /**
     * Exact, case-sensitive equality, unlike the substring matchers used elsewhere in this class.
     */
    private boolean containsId(String id, ArrayList<String> entityIdsUpdated) {
        for (String e : entityIdsUpdated) {
            if (e.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public GetTicketMessagesRequest buildTicketMessagesRequest(String tableID) {
        return new GetTicketMessagesRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), tableID);

    }

    public boolean isDigitalWalletFixedAmount() {
        // This check and the other fixed-amount checks answer false when the method is not in
        // methodsById, for example before loadPaymentMethods or the wallet and e-purse setters
        // have run.
        return methodsById.get(digitalWalletMethodId) == null ? false : ((PaymentMethod) methodsById.get(digitalWalletMethodId)).isFixedPaymentAmount();
    }

    public boolean isEPurseFixedPaymentAmount() {
        return methodsById.get(ePurseMethodId) == null ? false : ((PaymentMethod) methodsById.get(ePurseMethodId)).isFixedPaymentAmount();
    }

    public boolean isEPurseAllowNegative() {
        return methodsById.get(ePurseMethodId) == null ? false : ((PaymentMethod) methodsById.get(ePurseMethodId)).isAllowNegativeChipKnip();
    }

    public boolean isToGoAccountFixedAmount() {
        return methodsById.get(toGoAccountMethodId) == null ? false : ((PaymentMethod) methodsById.get(toGoAccountMethodId)).isFixedPaymentAmount();
    }

    public boolean isInvoiceFixedPaymentAmount() {
        return methodsById.get(invoiceMethodId) == null ? false : ((PaymentMethod) methodsById.get(invoiceMethodId)).isFixedPaymentAmount();
    }

    public boolean isCardFixedPaymentAmount() {
        return methodsById.get(cardMethodId) == null ? false : ((PaymentMethod) methodsById.get(cardMethodId)).isFixedPaymentAmount();
    }

    public boolean isPinFixedPaymentAmount() {
        return methodsById.get(terminalMethodId) == null ? false : ((PaymentMethod) methodsById.get(terminalMethodId)).isFixedPaymentAmount();
    }
    /**
     * True only when all four conditions hold: the default card method preference is
     * NFC_CARD_METHOD, the default payment method is put-on-tab, the checkout page is showing, and
     * the user has not changed the payment amount. The two string preferences are compared
     * ignoring case.
     */
    public boolean isNfcPutOnTabMode() {
        int selectedMethodIndex=Prefs.getInt("default_payment_method");
        String selectedPage=Prefs.getString("SELECTED_PAGE");
        String defaultCardMethod=Prefs.getString("DEFAULT_CARD_METHOD");
        boolean isUserChange=Prefs.getBoolean("CHANGE_PAYMENT_AMOUNT");
        return defaultCardMethod.equalsIgnoreCase("NFC_CARD_METHOD")&&selectedMethodIndex== PaymentMethods.PUT_ON_TAB.getId()&&selectedPage.equalsIgnoreCase("CHECKOUT_PAGE")&&!isUserChange ;
    }

    public boolean isCashFixedPaymentAmount() {
        return methodsById.get(cashMethodId) == null ? false : ((PaymentMethod) methodsById.get(cashMethodId)).isFixedPaymentAmount();
    }

    /**
     * With a cash rounding of 0.05, the amount is rounded to the nearest 0.05 by scaling by 20.
     * Example: 12.37 gives 247.4, which rounds to 247, and 247 / 20 is 12.35; 12.38 gives 247.6,
     * then 248, then 12.40. Any other rounding value, including zero when cash is not loaded, only
     * rounds to two decimals.
     */
    public double roundToAmountRounding(double paid) {
        if (getInstance().getCashAmountRounding() == 0.05) {
            return Utils.round(Math.round(paid * 20.0) / 20.0, 2);
        }
        return Utils.round(paid, 2);

    }

    /**
     * This getter and the wallet, e-purse, card and invoice getters below return null when the
     * method was not loaded.
     */
    public PaymentMethod getCashPaymentMethod() {
        return ((PaymentMethod) methodsById.get(cashMethodId));
    }

    public PaymentMethod getCardPaymentMethod() {
        return ((PaymentMethod) methodsById.get(cardMethodId));
    }

    public PaymentMethod getDigitalWalletPaymentMethod() {
        return ((PaymentMethod) methodsById.get(digitalWalletMethodId));
    }

    public PaymentMethod getEPursePaymentMethod() {
        return ((PaymentMethod) methodsById.get(ePurseMethodId));
    }

    public PaymentMethod getInvoicePaymentMethod() {
       return ((PaymentMethod) methodsById.get(invoiceMethodId));
    }

    /**
     * True as soon as one sale in the request needs a customer; an empty request gives false.
     */
    public boolean hasCustomerMandatorySale(SendPosOrderRequest postOrderReq) {
        List<TableSale> tableSales = postOrderReq.getTableSales();
        int size = tableSales.size();
        for (int i = 0; i < size; i++) {
            TableSale sale = tableSales.get(i);
            if (sale.isCustomerMandatory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes and returns the stored entity, so the next status update builds a new one for the
     * table; null when none is stored.
     */
    public synchronized OrderEntity takeEntity(String tableId) {

        if (entitiesByTableId.containsKey(tableId)) {
            return (OrderEntity) entitiesByTableId.remove(tableId);
        }
        return null;
    }

    /**
     * Sums the promotion discounts of priced lines only; free lines with unit price 0 are left out
     * and are what getZeroPriceDiscountSales collects. Example: discounts of 1.5 on a priced line
     * and 2.0 on a free line give 1.5.
     */
    public double sumPromotionDiscounts(ArrayList<TableSale> sales) {
        double amount = 0.0;
        for (TableSale promoSale : sales) {
            if (promoSale.getPromotionRuleDiscountAmount() != null && promoSale.getPromotionRuleDiscountAmount() > 0.0 && promoSale.getUnitPrice() != 0) {
                amount += promoSale.getPromotionRuleDiscountAmount();
            }
        }
        return amount;
    }

    /**
     * Same test as isPromoFreeSale: a positive promotion discount on a line whose unit price is
     * exactly zero.
     */
    public ArrayList getZeroPriceDiscountSales(List<TableSale> sales) {
        ArrayList<TableSale> zeroPriceSales = new ArrayList<>();
        for (TableSale promoSale : sales) {
            if (promoSale.getPromotionRuleDiscountAmount() != null && promoSale.getPromotionRuleDiscountAmount() > 0.0 && promoSale.getUnitPrice() == 0) {//free sales with discount values
                zeroPriceSales.add(promoSale);
            }
        }
        return zeroPriceSales;
    }

    /**
     * Free promo lines keep their own pricing; every other line in the basket gets the percentage,
     * replacing any earlier value.
     */
    public void applyWaiterPadDiscount(RecalculateBasketRequest recalculateBasketRequest, Double percentage) {
        for (TableSale sale : recalculateBasketRequest.getBasket().getTableSaleCollection()) {
            if (!isPromoFreeSale(sale)) {
                sale.setWaiterPadDiscountPercentage(percentage);
            }
        }
    }

    /**
     * Replaces the free promo lines in both the request basket and the stored entity with those
     * the recalculation returned, and copies promotion data from the response onto the entity's
     * lines. Both lists end up holding the same free-line objects, so a customer id set on one
     * shows in the other. Any exception is printed and swallowed, which can leave the request and
     * entity partly updated.
     */
    public void applyPromoUpdates(RecalculateBasketRequest recalculateRequest, RecalculateBasketResponse recalculateResponse, String tableId) {
        try {
            List<TableSale> zeroPriceSales = getZeroPriceDiscountSales(recalculateResponse.getBasket().getTableSaleCollection());
            // cachedSales and the iterator below work on the same request list, so removing free
            // lines through the iterator and then adding the response's free lines swaps them in
            // place.
            List<TableSale> cachedSales = recalculateRequest.getBasket().getTableSaleCollection();
            Iterator<TableSale> iterator = recalculateRequest.getBasket().getTableSaleCollection().iterator();
            while (iterator.hasNext()) {
                TableSale sale = iterator.next();
                if (isPromoFreeSale(sale)) {
                    iterator.remove();
                }
            }
            cachedSales.addAll(zeroPriceSales);

            OrderEntity orderEntity;
            if (Prefs.getBoolean("without_table_preference")) {
                orderEntity = (OrderEntity) entitiesByTableId.get(Global.WITHOUT_TABLE_ID);
            } else {
                orderEntity = (OrderEntity) entitiesByTableId.get(tableId);
            }


            List<TableSale> responseSales = recalculateResponse.getBasket().getTableSaleCollection();
            if (orderEntity != null) {
                // Old free lines are removed from the entity too, so the response's free lines
                // added at the end do not sit beside them.
                Iterator<TableSale> zeroPriceSalesIteratorInOrder = orderEntity.getTableSales().iterator();
                while (zeroPriceSalesIteratorInOrder.hasNext()) {
                    TableSale sale = zeroPriceSalesIteratorInOrder.next();
                    if (isPromoFreeSale(sale)) {
                        zeroPriceSalesIteratorInOrder.remove();
                    }
                }
                //apply customerIds to sales
                for (TableSale orderEntitySale : orderEntity.getTableSales()) {
                    if (orderEntity.isCustomerSelected()) {
                        orderEntitySale.setCustomerId(orderEntity.getCustomerId());
                    }
                }

                // In no-table mode the new free lines take the first non-empty customer id found
                // in the request's sales, or an empty string when no sale has one.
                if (Prefs.getBoolean("without_table_preference")) {
                    //assign customers from cached sales to zero price sales
                    String customerid = "";
                    for (TableSale sale : cachedSales) {
                        if (sale.getCustomerId() != null) {
                            if (sale.getCustomerId().length() > 0) {
                                customerid = sale.getCustomerId();
                                break;
                            }
                        }
                    }
                    for (TableSale sale : zeroPriceSales) {
                        sale.setCustomerId(customerid);

                    }
                }


                for (TableSale orderEntitySale : orderEntity.getTableSales()) {
                    if (orderEntitySale.getId() != null) {
                        TableSale sale = null;
                        // Non-local sales are matched by their organised visit id against the
                        // response's lock ticket ids; local sales are matched by their own id.
                        // Both matches are substring tests.
                        if (!isLocalSale(orderEntitySale)) {
                            Matcher m = Matchers.containsString(orderEntitySale.getOrganisedVisitId());
                            sale = (TableSale) findByLockTicketId(m, responseSales);
                        } else {
                            Matcher m = Matchers.containsString(orderEntitySale.getId());
                            sale = (TableSale) findSaleById(m, responseSales);
                        }
                        if (sale != null) {
                            orderEntitySale.updatePromoParameters(sale);
                        }
                    }
                }
                // Added after the promo update pass, so the free lines are not updated against the
                // response they came from.
                orderEntity.getTableSales().addAll(zeroPriceSales);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first sale whose lock ticket id contains the matcher's text, skipping sales
     * without a lock ticket; being static synchronized, it locks on the class.
     */
    private synchronized static Object findByLockTicketId(final Matcher m, final Iterable<?> iterable) {
        if (iterable == null) {
            return null;
        }
        Iterator<?> it = iterable.iterator();
        if (it != null) {
            while (it.hasNext()) {
                Object obj = it.next();
                if (((TableSale) obj).getLockTicket() != null) {
                    if (m.matches(((TableSale) obj).getLockTicket().getId())) {
                        return obj;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each sales item of the checkout result becomes at most one document URL, as buildETicketUrls
     * decides.
     */
    public ArrayList buildSalesItemUrls(CheckoutBasketResponse checkoutBasketResponse) {

        return buildETicketUrls(checkoutBasketResponse.getCheckoutBasketResult().getSalesItems());

    }

    /**
     * Builds one document URL per sales item from the web base URL, shop id and language
     * preference. The path depends on the first id the item has: organised visit, rental
     * reservation, entry, culture event reservation, or, for a membership, the item's own id.
     * Items with none of these add nothing. Example: an item with organised visit id V gives the
     * base, path, shop id, language and V joined by slashes.
     */
    private ArrayList buildETicketUrls(List<SalesItem> salesItemArrayList) {

        ArrayList arrayList = new ArrayList();
        String shopId = Prefs.getString("shopid");
        String langCode = Prefs.getString("selected_language");

        // Lowercased, so the URL prefix is lowercase whatever the preference holds.
        String webhosturl = Prefs.getString("web_base_url").toLowerCase();

        String baseurl = new String(webhosturl);
        if (webhosturl.contains("/json")) {
            baseurl = webhosturl.replace("/json", "");
        }

        // Both replacements work on the original string, so the second wins when it applies. A
        // base ending in "/json/" loses that whole suffix, slash included, while one ending in
        // "/json" loses only those five characters.
        if (webhosturl.contains("/json/")) {
            baseurl = webhosturl.replace("/json/", "");
        }

        // An empty language preference falls back to "EN".
        if (langCode.equals("")) {
            langCode = "EN";
        }
        // Keyed by sales header id and used only by the membership branch, so each header's
        // memberships give a single URL, built from the first such item.
        HashMap organisedVisitIds = new HashMap();

        for (int i = 0; i < salesItemArrayList.size(); i++) {


            if (salesItemArrayList.get(i).getOrganisedVisitId() != null) {

                arrayList.add(baseurl + "/WebShopDocumentService.svc/ETicketByOrganisedVisit/" + shopId + "/" + langCode + "/" + salesItemArrayList.get(i).getOrganisedVisitId());
            } else if (salesItemArrayList.get(i).getRentalReservationId() != null) {
                arrayList.add(baseurl + "/WebShopDocumentService.svc/Rental/" + shopId + "/" + langCode + "/" + salesItemArrayList.get(i).getRentalReservationId());
            } else if (salesItemArrayList.get(i).getEntryId() != null) {
                arrayList.add(baseurl + "/WebShopDocumentService.svc/ActivitySubscriptions/" + shopId + "/" + langCode + "/" + salesItemArrayList.get(i).getEntryId());
            } else if (salesItemArrayList.get(i).getCultureEventReservetionId() != null) {
                arrayList.add(baseurl + "/WebShopDocumentService.svc/CultureEvents/" + shopId + "/" + langCode + "/" + salesItemArrayList.get(i).getCultureEventReservetionId());
            } else if (salesItemArrayList.get(i).getIsMembership() && !organisedVisitIds.containsKey(salesItemArrayList.get(i).getSalesHeaderID())) {
                arrayList.add(baseurl + "/WebShopDocumentService.svc/ETickets/" + shopId + "/" + langCode + "/" + salesItemArrayList.get(i).getId());
                organisedVisitIds.put(salesItemArrayList.get(i).getSalesHeaderID(), salesItemArrayList.get(i).getId());
            }
        }

        return arrayList;
    }

    /**
     * Builds a recalculation for the given sales with the default customer and every payment slot
     * at zero. The all-zero map still yields one cash payment of 0; see
     * buildRecalculateRequestForList.
     */
    public RecalculateBasketRequest buildRecalculateRequestForSales(List<TableSale> sales, RecalculateBasketResponse.RecalculateCalledFrom recalculateFrom) {
        String customerId = getInstance().getDefaultCustomerId();
        HashMap paymentVals = new HashMap();
        Integer cashType = PaymentType.CASH.getValue();
        Double zero = 0.0;
        paymentVals.put(cashType, zero);
        paymentVals.put(PaymentType.CARD.getValue(), zero);
        paymentVals.put(PaymentType.TO_GO_ACCOUNT.getValue(), zero);
        paymentVals.put(PaymentType.INVOICE.getValue(), zero);
        paymentVals.put(PaymentType.DIGITAL_WALLET.getValue(), zero);
        paymentVals.put(PaymentType.E_PURSE.getValue(), zero);
        paymentVals.put(PaymentType.TO_BE_RETURNED.getValue(), zero);
        paymentVals.put(PaymentType.TOTAL_AMOUNT.getValue(), zero);
        return buildRecalculateRequestForList(sales, customerId, paymentVals, recalculateFrom);
    }

    /**
     * Sets each sale's type: local sales through setType(), others through their sale type code.
     * The sales are then wrapped in a basket with pay-later "false" and payments built from
     * paymentVals. With every slot at zero, buildPayments returns a single cash line of 0: cash is
     * not non-zero, but cash is at least 0 and the total is 0, and no other slot passes its test.
     * The list is new, but its sales are the caller's objects, so the types are set on them.
     */
    public RecalculateBasketRequest buildRecalculateRequestForList(List<TableSale> subSection, String customerId, HashMap paymentVals, RecalculateBasketResponse.RecalculateCalledFrom recalculateFrom) {
        ArrayList<TableSale> newTableSales = new ArrayList<TableSale>();

        newTableSales.addAll(subSection);

        for (TableSale sale : newTableSales) {
            if (isLocalSale(sale)) {
                sale.setType();
            } else {
                sale.setType(getSaleTypeCode(sale));
            }
        }

        Basket basket = new Basket();
        basket.setCustomerId(customerId);
        basket.setPayLater("false");

        List<BasketPayment> basketPayments = buildPayments(paymentVals, 0.0);
        basket.setPayments(basketPayments);

        basket.setTableSaleCollection(newTableSales);

        // The copy with a new random session id is installed as the application's service context
        // and then read back for the request.
        ServiceContext mContext = new ServiceContext(WaiterPadApplication.getServiceContext());
        mContext.setSessionId(UUID.randomUUID().toString());
        WaiterPadApplication.setServiceContext(mContext);


        RecalculateBasketRequest recalculateBasketRequest = new RecalculateBasketRequest(WaiterPadApplication.getServiceContext(), basket, recalculateFrom);

        return recalculateBasketRequest;
    }

    /**
     * The customer is the order's selected one, else the first sale with a non-empty customer id,
     * else the default customer. All payments are zero, and the rest is left to
     * buildRecalculateRequestForOrder.
     */
    public RecalculateBasketRequest buildRecalculateRequestForEntity(OrderEntity entity, RecalculateBasketResponse.RecalculateCalledFrom recalculateFrom) {

        // use default customerId if nothing found
        String customerId = getInstance().getDefaultCustomerId();

        if (entity.isCustomerSelected()) {
            customerId = entity.getCustomerId();
        } else {
            if (entity.getTableSales().size() > 0) {
                for (TableSale sale : entity.getTableSales()) {
                    if (sale.getCustomerId() != null && !sale.getCustomerId().isEmpty()) {
                        customerId = sale.getCustomerId();
                        break;
                    }
                }
            }
        }

        // create empty payments
        HashMap paymentVals = new HashMap();
        paymentVals.put(PaymentType.CASH.getValue(), 0.0);
        paymentVals.put(PaymentType.CARD.getValue(), 0.0);
        paymentVals.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0.0);
        paymentVals.put(PaymentType.INVOICE.getValue(), 0.0);
        paymentVals.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
        paymentVals.put(PaymentType.E_PURSE.getValue(), 0.0);
        paymentVals.put(PaymentType.TO_BE_RETURNED.getValue(), 0.0);
        paymentVals.put(PaymentType.TOTAL_AMOUNT.getValue(), 0.0);

        return buildRecalculateRequestForOrder(entity, customerId, paymentVals, recalculateFrom);
    }



    /**
     * Asks for locked basket items of every reservation kind. In no-table mode the criteria name
     * the point of sale; otherwise they name the given table id.
     */
    public ListLockPosBasketItemRequest buildListLockRequest(String tableNumber) {

        Includes justIncludes = new Includes();

        justIncludes.setActivityReservations(true);
        justIncludes.setExpositionPeriodReservations(true);
        justIncludes.setCultureEventReservations(true);
        justIncludes.setCultureSubscriptionEntries(true);
        justIncludes.setWaitingListSales(true);
        justIncludes.setFitnessActivityDayReservations(true);
        justIncludes.setRecurringPlaceReservations(true);
        justIncludes.setOptionalRecurringPlaceReservations(true);
        justIncludes.setPlaceReservations(true);
        justIncludes.setOptionalPlaceReservations(true);
        justIncludes.setRentalReservations(true);
        justIncludes.setChildCareCentreEntryReservations(true);
        ListLockItemCriteria criteria = new ListLockItemCriteria();

        if (Prefs.getBoolean("without_table_preference")) {
            criteria.setPosId(Prefs.getString("selected_point_of_sale"));
        } else {
            criteria.setTableId(tableNumber);
        }
        criteria.setIncludes(justIncludes);
        ListLockPosBasketItemRequest listLockReq = new ListLockPosBasketItemRequest();
        listLockReq.setContext(WaiterPadApplication.getServiceContext());
        listLockReq.setCriteria(criteria);

        return listLockReq;
    }

    /**
     * Returns the first element whose id contains the matcher's text, or null; every element must
     * be a TableSale. Being static synchronized, it serializes on the class lock.
     */
    public synchronized static Object findSaleById(final Matcher matcher, final Iterable<?> iterable) {
        if (iterable == null) {
            return null;
        }
        Iterator<?> it = iterable.iterator();
        if (it != null) {
            while (it.hasNext()) {
                Object obj = it.next();
                if (matcher.matches(((TableSale) obj).getId())) {
                    return obj;
                }
            }
        }
        return null;
    }


    /**
     * Same search as findSaleById, over Table elements.
     */
    public synchronized static Object findTableById(final Matcher matcher, final Iterable<?> iterable) {
        if (iterable == null) {
            return null;
        }
        Iterator<?> it = iterable.iterator();
        if (it != null) {
            while (it.hasNext()) {
                Object obj = it.next();
                if (matcher.matches(((Table) obj).getId())) {
                    return obj;
                }
            }
        }
        return null;
    }

    /**
     * True when any sale's id contains the matcher's text; null or empty input gives false.
     */
    private static boolean anyIdMatches(Matcher matcher, Iterable<TableSale> sales) {
        if (sales != null) {
            Iterator<TableSale> it = sales.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    TableSale sale = it.next();
                    if (matcher.matches(sale.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A sale is local when it carries none of the six reservation or visit ids checked here;
     * getSaleTypeCode and getNonHorecaItems test the same six.
     */
    public boolean isLocalSale(TableSale newTableSale) {
        if (newTableSale.getOrganisedVisitId() == null &&
                newTableSale.getCultureEventReservationId() == null &&
                newTableSale.getReservationId() == null &&
                newTableSale.getRentalHeaderId() == null &&
                newTableSale.getActivityEntryId() == null &&
                newTableSale.getFitnessActivityDayReservationId() == null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the code for the first id present, in this order; reservation and rental header both
     * give the sales-order code. A local sale reaches the end and gets the exhibition code, though
     * the builders in this class give local sales setType() instead.
     */
    public String getSaleTypeCode(TableSale tableSale) {
        if (tableSale.getOrganisedVisitId() != null) {
            return Global.SALE_TYPE_EXHIBITION;
        } else if (tableSale.getCultureEventReservationId() != null) {
            return Global.SALE_TYPE_CULTURE_EVENT;
        } else if (tableSale.getReservationId() != null) {
            return Global.SALE_TYPE_SALES_ORDER;
        } else if (tableSale.getRentalHeaderId() != null) {
            return Global.SALE_TYPE_SALES_ORDER;
        } else if (tableSale.getActivityEntryId() != null) {
            return Global.SALE_TYPE_ACTIVITY;
        } else if (tableSale.getFitnessActivityDayReservationId() != null) {
            return Global.SALE_TYPE_FITNESS;
        }

        // default
        return Global.SALE_TYPE_EXHIBITION;
    }

    /**
     * Resets the cached order, then clears the customer and the sales of the stored entity with
     * the same id, if one exists.
     */
    public void resetOrderEntity(OrderEntity entity) {

        CacheOrderManager.getInstance().resetOrder(entity);

        OrderEntity cachedOrderEntity = (OrderEntity) entitiesByTableId.get(entity.getId());
        if (cachedOrderEntity != null) {
            cachedOrderEntity.setCustomerId(null);
            cachedOrderEntity.setCustomerName(null);
            cachedOrderEntity.setCustomerSelected(false);
            cachedOrderEntity.setTableSales(new ArrayList<>());
        }
    }

    /**
     * Builds a blank entity with the table id, name and selected cashier, which resetOrderEntity
     * uses to find and reset the table's orders.
     */
    public synchronized void resetTableOrder(String tableId, String tableName) {
        OrderEntity entity = new OrderEntity();
        entity.setId(tableId);
        entity.setName(tableName);
        entity.setEmployeeId(Prefs.getString("selected_cashier"));
        entity.setTableSales(new ArrayList<>());
        entity.setCustomerId(null);
        entity.setCustomerName(null);
        entity.setCustomerSelected(false);
        resetOrderEntity(entity);
    }

    public static boolean hasTicketItems() {
        ArrayList tableSales = Utils.getTicketSales();
        if (tableSales == null || tableSales.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Sums quantities per article id and returns true only when there is at least one article and
     * every sum is zero. Example: article A +2 and A -2 give true; A +2 and B -2 give false; no
     * sales give false. Sales with a null article id share one bucket.
     */
    public Boolean allQuantitiesZero(SendPosOrderRequest sendPosOrderRequest) {
        List<TableSale> sales = new ArrayList<>();
        HashMap<String, Integer> saleTracker = new HashMap<>();

        sales.addAll(sendPosOrderRequest.getTableSales());
        if (sales.size() > 0) {
            int quantity = 0;
            for (TableSale newSale : sales) {
                if (saleTracker.containsKey(newSale.getArticleId())) {
                    quantity = saleTracker.get(newSale.getArticleId()) + newSale.getQuantity();
                    saleTracker.put(newSale.getArticleId(), quantity);
                } else {
                    saleTracker.put(newSale.getArticleId(), newSale.getQuantity());
                }
            }
        }

        if (saleTracker.size() > 0) {
            Iterator iter = saleTracker.values().iterator();
            while (iter.hasNext()) {
                Integer i = (Integer) iter.next();
                if (i != 0) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * In no-table mode the data goes to the single no-table entity, whatever tableId says; nothing
     * happens when no entity is stored.
     */
    public void setKitchenBarPrintData(String tableId, String kitchenBarPrintData) {
        OrderEntity orderEntity;
        if (Prefs.getBoolean("without_table_preference")) {
            orderEntity = (OrderEntity) entitiesByTableId.get(Global.WITHOUT_TABLE_ID);
        } else {
            orderEntity = (OrderEntity) entitiesByTableId.get(tableId);
        }

        if (orderEntity != null) {
            orderEntity.setKitchenBarPrintData(kitchenBarPrintData);
        }
    }

    /**
     * Returns what Utils.deepCopy makes of the stored entity, or null when none is stored;
     * getTableSales, the totals and several builders read through it instead of the stored object.
     */
    public OrderEntity getOrderCopy(String tableId) {
        OrderEntity orderEntity = (OrderEntity) this.entitiesByTableId.get(tableId);
        if (orderEntity != null) {
            return (OrderEntity) Utils.deepCopy(orderEntity);
        }
        return null;
    }

    /**
     * A missing entity, a null sale list and an empty sale list all count as empty.
     */
    public boolean isOrderEmpty(String tableId) {
        OrderEntity orderEntity = (OrderEntity) entitiesByTableId.get(tableId);
        if (orderEntity == null || orderEntity.getTableSales() == null || orderEntity.getTableSales().size() <= 0) {
            return true;
        } else {
            return false;
        }
    }


    public boolean hasTableSales(String tableId) {
        return !isOrderEmpty(tableId);
    }

    /**
     * Copies of the stored entity's sales, so callers can change them freely.
     */
    public ArrayList<TableSale> getTableSales(String tableId) {
        // Reads through getOrderCopy, so an unknown table gives an empty list.
        return getSaleListCopy(getOrderCopy(tableId));
    }

    /**
     * Folds lines that share a sale id (a sent line and its negative counterparts) into the first
     * one, summing quantities, and drops lines that net to zero. The lines passed in are changed.
     */
    public ArrayList<TableSale> groupSales(ArrayList<TableSale> sales) {
        HashMap<String, TableSale> firstById = new HashMap<>();
        ArrayList<TableSale> grouped = new ArrayList<>();
        // Example: lines a:2, b:1 and a:-2 fold into a:0 and b:1, and a is then dropped, leaving
        // b:1. Lines with a null id are never folded.
        for (TableSale sale : sales) {
            TableSale first = sale.getId() != null ? firstById.get(sale.getId()) : null;
            if (first != null) {
                first.setQuantity(first.getQuantity() + sale.getQuantity());
            } else {
                if (sale.getId() != null) {
                    firstById.put(sale.getId(), sale);
                }
                grouped.add(sale);
            }
        }
        Iterator<TableSale> it = grouped.iterator();
        while (it.hasNext()) {
            if (it.next().getQuantity() == 0) {
                it.remove();
            }
        }
        return grouped;
    }

    public boolean isOrderInCache(String tableId) {
        return CacheOrderManager.getInstance().hasOrder(tableId);
    }

    /**
     * Keeps only local sales, each passed through Utils.deepCopy; null or empty input gives an
     * empty list.
     */
    public ArrayList getLocalSalesCopy(List<TableSale> salesToCheck) {
        ArrayList salesForList = new ArrayList();
        if (salesToCheck == null || salesToCheck.size() == 0) {
            return salesForList;
        }
        int sizeQuantity = salesToCheck.size();
        for (int i = 0; i < sizeQuantity; i++) {
            TableSale sale = salesToCheck.get(i);
            if (getInstance().isLocalSale(sale)) {
                salesForList.add((TableSale) Utils.deepCopy(sale));
            }
        }
        return salesForList;
    }

    /**
     * Returns the response sales whose id is not found in the stored entity's copy, using a
     * substring test; with no stored entity, every response sale counts as new.
     */
    public ArrayList<TableSale> getNewSalesFromResponse(SendPosOrderResponse sendPosOrderResponse) {
        ArrayList<TableSale> onlyNewSales;
        Iterator<TableSale> itSales = sendPosOrderResponse.getTableSaleCollection().iterator();
        OrderEntity orderEntity = getOrderCopy(sendPosOrderResponse.getTableId());
        if (orderEntity == null) {
            return new ArrayList<>(sendPosOrderResponse.getTableSaleCollection());
        }
        onlyNewSales = new ArrayList<>();
        while (itSales.hasNext()) {
            TableSale newTableSale = itSales.next();
            TableSale exists = (TableSale) findSaleById(Matchers.containsString(newTableSale.getId()), orderEntity.getTableSales());
            if (exists == null) {
                onlyNewSales.add(newTableSale);
            }
        }
        return onlyNewSales;
    }

    /**
     * True as soon as one sale is not local; null or empty input gives false.
     */
    public boolean hasNonLocalSales(List<TableSale> salesToCheck) {
        if (salesToCheck == null || salesToCheck.size() == 0) {
            return false;
        }
        int sizeQuantity = salesToCheck.size();
        for (int i = 0; i < sizeQuantity; i++) {
            TableSale sale = salesToCheck.get(i);
            if (getInstance().isLocalSale(sale)) {
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Lists the non-local sales of the table's order copy as items tagged by kind. Exhibitions are
     * keyed by organised visit id, culture events by their reservation id, lettings by the rental
     * line id, and activity registrations by activity entry id. Reservation and fitness sales give
     * no item.
     */
    public ArrayList<NonHorecaItem> getNonHorecaItems(String tableId) {
        OrderEntity orderEntity = getOrderCopy(tableId);
        ArrayList<NonHorecaItem> nonHorecaItems = new ArrayList<>();
        if (orderEntity != null && orderEntity.getTableSales() != null) {
            int tableSaleSize = orderEntity.getTableSales().size();
            for (int i = 0; i < tableSaleSize; i++) {
                TableSale sale = orderEntity.getTableSales().get(i);
                if (!getInstance().isLocalSale(sale)) {
                    if (sale.getOrganisedVisitId() != null) {
                        NonHorecaItem nonHorecaSale;
                        nonHorecaSale = new NonHorecaItem(sale.getOrganisedVisitId(), NonHorecaItemType.EXHIBITION_TYPE);
                        nonHorecaItems.add(nonHorecaSale);
                    } else if (sale.getCultureEventReservationId() != null) {
                        NonHorecaItem nonHorecaSale = new NonHorecaItem(sale.getCultureEventReservationId(), NonHorecaItemType.CULTURE_EVENT_TYPE);
                        nonHorecaItems.add(nonHorecaSale);
                    } else if (sale.getReservationId() != null) {
                        // reservations are not added
                    } else if (sale.getRentalHeaderId() != null) {
                        // The item takes the rental line id, though this branch is chosen by the
                        // rental header id.
                        NonHorecaItem nonHorecaSale = new NonHorecaItem(sale.getRentalLineId(), NonHorecaItemType.LETTING_TYPE);
                        nonHorecaItems.add(nonHorecaSale);
                    } else if (sale.getActivityEntryId() != null) {
                        NonHorecaItem nonHorecaSale = new NonHorecaItem(sale.getActivityEntryId(), NonHorecaItemType.ACTIVITY_REGISTRATION_TYPE);
                        nonHorecaItems.add(nonHorecaSale);
                    } else if (sale.getFitnessActivityDayReservationId() != null) {
                        // fitness reservations are not added
                    }
                }
            }
        }
        return nonHorecaItems;
    }

    /**
     * Finds the first non-local sale whose organised visit id equals the basket item's id. It
     * returns a copy of that sale carrying the item's id, lock ticket and exposition id, plus the
     * item's discount percentage when isCoupon is set. The sales in the list are not changed, and
     * null is returned when no sale matches.
     */
    public TableSale findAndUpdateExhibitionSale(ExhibitionResponseBasketItem basketItem, List<TableSale> sales,boolean isCoupon) {

        for (int index = 0; index < sales.size(); index++) {
            TableSale tableSale = (TableSale) Utils.deepCopy(sales.get(index));
            if (!getInstance().isLocalSale(sales.get(index))) {
                if (tableSale.getOrganisedVisitId() != null && tableSale.getOrganisedVisitId().equals(basketItem.getId())) {   // check sale is organisedvisit type sale

                        tableSale.setId(basketItem.getId());    // assign exposition response id to tableSale
                        tableSale.setLockTicket(basketItem.getLockTicket());   // assign exposition response lock ticket to tableSale.
                        tableSale.setExpositionPeriodId(basketItem.getExpositionId());
                        if(isCoupon){
                            tableSale.setWaiterPadDiscountPercentage(basketItem.getWaiterPadDiscountPercentage());
                        }

                        return tableSale;   //if found return and update table sale

                } else if (tableSale.getFitnessActivityDayReservationId() != null) {
                    tableSale.setLockTicket(basketItem.getLockTicket());
                }
            }
        }

        return null;
    }

    /**
     * Orders newest first, since the second item's date is compared with the first's.
     */
    public static class OrderSortingByDate implements Comparator<EmployeeOrdersItem> {
        @Override
        public int compare(EmployeeOrdersItem s1, EmployeeOrdersItem s2) {
            return DateUtils.parseDate(s2.getDate()).compareTo
                    (DateUtils.parseDate(s1.getDate()));
        }
    }

    /**
     * Ascending by numeric sequence; every sequence must parse as an integer.
     */
    private class OrderItemSorting implements Comparator<TableSale> {

        @Override
        public int compare(TableSale s1, TableSale s2) {
            return Integer.parseInt(s1.getSequence()) - Integer
                    .parseInt(s2.getSequence());
        }
    }

    /**
     * True when cash is above zero and card, to-go account, invoice, digital wallet and e-purse
     * are all zero or less; the change and total slots are not examined. All six keys must be
     * present, since a missing one unboxes null.
     */
    public boolean isOnlyCashPayment(HashMap paymentVals) {
        return ((Double) paymentVals.get(PaymentType.CASH.getValue())).doubleValue() > 0
                && ((Double) paymentVals.get(PaymentType.CARD.getValue())).doubleValue() <= 0
                && ((Double) paymentVals.get(PaymentType.TO_GO_ACCOUNT.getValue())).doubleValue() <= 0
                && ((Double) paymentVals.get(PaymentType.INVOICE.getValue())).doubleValue() <= 0
                && ((Double) paymentVals.get(PaymentType.DIGITAL_WALLET.getValue())).doubleValue() <= 0
                && ((Double) paymentVals.get(PaymentType.E_PURSE.getValue())).doubleValue() <= 0;
    }

    /**
     * Reads the cached order; true when any of its sales needs a customer, false when there is no
     * cached order.
     */
    public boolean tableHasCustomerMandatory(String tableId) {
        OrderEntity orderEntity = getOrderFromCache(tableId);
        if (orderEntity != null) {
            boolean tableHasCustomerMandatory = false;
            int sizeQuantity = orderEntity.getTableSales().size();
            for (int i = 0; i < sizeQuantity; i++) {
                if (orderEntity.getTableSales().get(i).isCustomerMandatory()) {
                    tableHasCustomerMandatory = true;
                    break;
                }
            }
            if (tableHasCustomerMandatory) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int getSaleQuantityInCache(String tableId, String articleId) {

        return CacheOrderManager.getInstance().getSaleQuantity(tableId, articleId);
    }

    public OrderEntity getCachedOrder(String id) {
        return CacheOrderManager.getInstance().findOrder(id);
    }

    /**
     * With selectedOnly the cached order is summed, otherwise the stored entity's copy. Each sale
     * contributes its price for the selected quantity, and a missing order gives 0.
     */
    public synchronized Double getSelectedTotal(String tableId, boolean selectedOnly) {
        OrderEntity orderEntity;
        if (selectedOnly) {
            orderEntity = getOrderFromCache(tableId);
        } else {
            orderEntity = getOrderCopy(tableId);
        }

        double totalAmount = 0;
        if (orderEntity != null) {
            List<TableSale> sales = orderEntity.getTableSales();
            for (int i = 0; i < sales.size(); i++) {
                totalAmount += sales.get(i).getTotalPriceOfSelectedQuantity(selectedOnly);
            }
        }
        return totalAmount;
    }

    public OrderEntity getOrderFromCache(String id) {

        return CacheOrderManager.getInstance().getOrder(id);
    }

    /**
     * Picks the source the same way as getSelectedTotal, but totals it through
     * calculateOrderTotal.
     */
    public synchronized Double getTotalForTable(String tableId, boolean selectedOnly) {

        OrderEntity orderEntity;
        if (selectedOnly) {
            orderEntity = getOrderFromCache(tableId);
        } else {
            orderEntity = getOrderCopy(tableId);
        }
        return calculateOrderTotal(orderEntity, selectedOnly);
    }

    /**
     * Sums an order. Lines with an article and no rental line add quantity times unit price, and
     * other lines add their amount; with selectedOnly, each modifier also adds its amount times
     * the quantity. Example: quantity 2 at 3.5 gives 7.0, and a 0.5 modifier with selectedOnly
     * adds 1.0 more. A null entity gives 0.
     */
    public synchronized Double calculateOrderTotal(OrderEntity cEntity, boolean selectedOnly) {
        double totalEntity = 0;
        if (cEntity != null) {
            for (TableSale sale : cEntity.getTableSales()) {
                if (selectedOnly && sale.getModifiers() != null) {
                    for (Modifier m : sale.getModifiers()) {
                        totalEntity += m.getAmount() * sale.getQuantity();
                    }
                }
                // CANCELLED LINE CHECK
                if (sale.getQuantity() > 0 && sale.isCancelled()) {
                    // A cancelled line with positive quantity takes its unit price from its menu
                    // button again before being counted, so computing the total changes the sale
                    // itself.
                    if (MenuManager.getInstance().findButtonByArticleId(sale.getArticleId()) != null) {
                        sale.setUnitPrice(Double.valueOf(MenuManager.getInstance().findButtonByArticleId(sale.getArticleId()).getUnitPrice()));
                    }
                }

                if (sale.getArticleId() != null && sale.getRentalLineId() == null) {
                    totalEntity += sale.getQuantity() * sale.getUnitPrice();
                } else {
                    totalEntity += sale.getAmount();
                }

            }
        }
        return Double.valueOf(totalEntity);
    }


    /**
     * Fills the given basket with payments built from paymentVals and the customer, installs a new
     * session id, and builds a request marked as coming from the sent-checkout flow. Sale types
     * are set after the request is built, on the basket's own sale objects.
     */
    public RecalculateBasketRequest buildRecalculateBasketRequest(Basket basket, String customerId, HashMap paymentVals) {

        List<BasketPayment> basketPayments = buildPayments(paymentVals, 0);
        basket.setPayments(basketPayments);
        basket.setCustomerId(customerId);

        ServiceContext mContext = new ServiceContext(WaiterPadApplication.getServiceContext());
        mContext.setSessionId(UUID.randomUUID().toString());
        WaiterPadApplication.setServiceContext(mContext);

        RecalculateBasketRequest request = new RecalculateBasketRequest(WaiterPadApplication.getServiceContext(), basket, RecalculateBasketResponse.RecalculateCalledFrom.SENT_CHECKOUT_ORDER);

        for (TableSale sale : basket.getTableSaleCollection()) {
            if (isLocalSale(sale)) {
                sale.setType();
            } else {
                sale.setType(getSaleTypeCode(sale));
            }
        }
        return request;
    }

    /**
     * No payments, customer or new session id are set; the single sale goes out with the current
     * service context.
     */
    public RecalculateBasketRequest buildRecalculateRequestForSale(TableSale sale) {
        Basket basket = new Basket();
        List<TableSale> sales = new ArrayList<>();
        sales.add(sale);
        basket.setTableSaleCollection(sales);

        RecalculateBasketRequest request = new RecalculateBasketRequest(WaiterPadApplication.getServiceContext(), basket, RecalculateBasketResponse.RecalculateCalledFrom.SENT_CHECKOUT_ORDER);
        return request;
    }

    /**
     * Uses the order copy's selected customer, else the default customer, and passes on the
     * order's coupon codes when a coupon is applied. A stored entity must exist for localTableId.
     */
    public RecalculateBasketRequest buildRecalculateRequestForCustomer(Basket basket, String localTableId) {


        String customerId = getInstance().getDefaultCustomerId();
        OrderEntity order = getInstance().getOrderCopy(localTableId);
        if (order.isCustomerSelected()) {
            customerId = order.getCustomerId();
        }
        HashMap paymentVals = new HashMap();
        paymentVals.put(PaymentType.CASH.getValue(), 0.0);
        paymentVals.put(PaymentType.CARD.getValue(), 0.0);
        paymentVals.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0.0);
        paymentVals.put(PaymentType.INVOICE.getValue(), 0.0);
        paymentVals.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
        paymentVals.put(PaymentType.E_PURSE.getValue(), 0.0);
        paymentVals.put(PaymentType.TO_BE_RETURNED.getValue(), 0.0);
        paymentVals.put(PaymentType.TOTAL_AMOUNT.getValue(), 0.0);

        if (order.isCouponApplied()) {
            ArrayList<String> couponList = new ArrayList<>();
            couponList.addAll(order.getCouponCodes());
            basket.setCouponCodes(couponList);
        }
        return buildRecalculateBasketRequest(basket, customerId, paymentVals);
    }

    /**
     * Looks only at the first table of the response. When its stored entity has no customer yet,
     * the first qualifying sale sets its customer on both the stored entity and the cached order,
     * with name and card id blanked, and the stored entity is returned. A sale qualifies when it
     * is non-local, or local with a customer id other than the default. Otherwise the result is
     * null. Both the stored entity and the cached order must exist.
     */
    public OrderEntity findCustomerFromTable(GetSalesZoneStatusResponse zoneStatusResponse) {

        if (zoneStatusResponse != null && zoneStatusResponse.isResult() && zoneStatusResponse.getData().getTables().size() > 0) {

            Table table = zoneStatusResponse.getData().getTables().get(0);
            OrderEntity orderEntity = (OrderEntity) entitiesByTableId.get(table.getId());

            OrderEntity cachedEntity = getOrderFromCache(table.getId());
            if (!orderEntity.isCustomerSelected()) {
                for (TableSale tsale : table.getTableSale()) {
                    if (!isLocalSale(tsale)) {
                        orderEntity.setCustomerSelected(true);
                        orderEntity.setCustomerId(tsale.getCustomerId());
                        orderEntity.setCustomerName("");
                        orderEntity.setCustomerCardId("");
                        cachedEntity.setCustomerSelected(true);
                        cachedEntity.setCustomerId(tsale.getCustomerId());
                        cachedEntity.setCustomerName("");
                        cachedEntity.setCustomerCardId("");
                        return orderEntity;

                    } else if (tsale.getCustomerId() != null && !tsale.getCustomerId().equals(getDefaultCustomerId())) {
                        orderEntity.setCustomerSelected(true);
                        orderEntity.setCustomerId(tsale.getCustomerId());
                        orderEntity.setCustomerName("");
                        orderEntity.setCustomerCardId("");
                        cachedEntity.setCustomerSelected(true);
                        cachedEntity.setCustomerId(tsale.getCustomerId());
                        cachedEntity.setCustomerName("");
                        cachedEntity.setCustomerCardId("");
                        return orderEntity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sums each sale's price for its selected quantity, without the modifier or cancelled-line
     * handling of calculateOrderTotal.
     */
    private double sumTotalPriceOfSelected(OrderEntity orderEntity, boolean selectedOnly) {
        double totalAmount = 0;
        List<TableSale> tableSales = orderEntity.getTableSales();
        for (int i = 0; i < tableSales.size(); i++) {
            TableSale e = tableSales.get(i);
            totalAmount += e.getTotalPriceOfSelectedQuantity(selectedOnly);
        }

        return totalAmount;
    }

    /**
     * Turns the payment map into basket payment lines. All eight keys must be present: cash, card,
     * to-go account, invoice, digital wallet, e-purse, change and total. Amounts are rounded to
     * two decimals, and the tip goes only onto the card line. Example with 0.05 cash rounding:
     * cash 20.00, change 2.52 and nothing else give a cash line of 20.00 and a change line of
     * -2.52, rounded to -2.50.
     */
    public List buildPayments(HashMap paymentVals, double tipAmount) {
        List<BasketPayment> basketPayments = new ArrayList<>();

        // A cash line is added for any non-zero cash, and also for zero cash when the total slot
        // is zero, so an all-zero map still yields one cash line of 0.
        if (((Double) paymentVals.get(PaymentType.CASH.getValue())).doubleValue() != 0.0 || (((Double) paymentVals.get(PaymentType.CASH.getValue())).doubleValue() >= 0.0 && ((Double) paymentVals.get(PaymentType.TOTAL_AMOUNT.getValue())).doubleValue() == 0.0)) {
            BasketPayment payment = new BasketPayment();
            payment.setPaymentMethodId(cashMethodId);
            payment.setAmount(Utils.round(((Double) paymentVals.get(PaymentType.CASH.getValue())).doubleValue(), 2));

            // When only cash is paid, the line gets a rounded amount, and if the change rounds to
            // zero, the amount becomes changeAmount when that is set. Example: change 0.02 with
            // 0.05 rounding scales to 0.4, which rounds to 0.
            if (isOnlyCashPayment(paymentVals)) {
                payment.setRoundedAmount(roundToAmountRounding(((Double) paymentVals.get(PaymentType.CASH.getValue())).doubleValue()));
                if (roundToAmountRounding(((Double) paymentVals.get(PaymentType.TO_BE_RETURNED.getValue())).doubleValue()) == 0.0) {
                    if (changeAmount != null) {
                        payment.setAmount(Utils.round(changeAmount, 2));
                    } else {
                        payment.setAmount(Utils.round(((Double) paymentVals.get(PaymentType.CASH.getValue())).doubleValue(), 2));
                    }
                }
            }

            basketPayments.add(payment);
        }

        // The absolute value is tested, so a negative card amount still produces a card line.
        if (Math.abs(((Double) paymentVals.get(PaymentType.CARD.getValue())).doubleValue()) > 0.0) {
            BasketPayment cardPayment = new BasketPayment();
            if (cardOverrideMethodId != null && !cardOverrideMethodId.isEmpty()) {
                cardPayment.setPaymentMethodId(cardOverrideMethodId);
            } else {
                cardPayment.setPaymentMethodId(cardMethodId);
            }

            // The refund reference is read from the preferences and then cleared, together with
            // the transaction type and the checkout flag, so only the first card payment built
            // after such a checkout carries it.
            if (Prefs.getBoolean("FROM_CHECKOUT") && Prefs.getString("transactionType").equals(refundType)) {
                cardPayment.setRefundReference(Prefs.getString("pspReference"));
                Prefs.putString("pspReference", "");
                Prefs.putString("transactionType", "");
                Prefs.putBoolean("FROM_CHECKOUT", false);

            }
            // Example: card 25.00 with a tip of 2.00 gives a card line of 27.00.
            cardPayment.setAmount(Utils.round((((Double) paymentVals.get(PaymentType.CARD.getValue()))) + tipAmount, 2));

            basketPayments.add(cardPayment);
        }

        if (((Double) paymentVals.get(PaymentType.DIGITAL_WALLET.getValue())).doubleValue() != 0.0) {
            BasketPayment digitalWalletPayment = new DigitalWalletPayment();
            digitalWalletPayment.setPaymentMethodId(digitalWalletMethodId);
            digitalWalletPayment.setAmount(Utils.round(((Double) paymentVals.get(PaymentType.DIGITAL_WALLET.getValue())).doubleValue(), 2));
            digitalWalletPayment.setDivisionCardId(divisionCardId);
            basketPayments.add(digitalWalletPayment);
        }

        if (((Double) paymentVals.get(PaymentType.E_PURSE.getValue())).doubleValue() != 0.0) {
            BasketPayment ePursePayment = new BasketPayment();
            ePursePayment.setPaymentMethodId(ePurseMethodId);
            ePursePayment.setAmount(Utils.round(((Double) paymentVals.get(PaymentType.E_PURSE.getValue())).doubleValue(), 2));
            basketPayments.add(ePursePayment);
        }

        if (((Double) paymentVals.get(PaymentType.INVOICE.getValue())).doubleValue() != 0.0) {
            BasketPayment paylaterPayment = new BasketPayment();
            paylaterPayment.setPaymentMethodId(invoiceMethodId);
            paylaterPayment.setAmount(Utils.round(((Double) paymentVals.get(PaymentType.INVOICE.getValue())).doubleValue(), 2));
            basketPayments.add(paylaterPayment);
        }

        if (((Double) paymentVals.get(PaymentType.TO_GO_ACCOUNT.getValue())).doubleValue() != 0.0) {
            BasketPayment paylaterPayment = new BasketPayment();
            paylaterPayment.setPaymentMethodId(toGoAccountMethodId);
            paylaterPayment.setAmount(Utils.round(((Double) paymentVals.get(PaymentType.TO_GO_ACCOUNT.getValue())).doubleValue(), 2));
            basketPayments.add(paylaterPayment);
        }

        // Change is sent as a negative cash line, but not when a to-go account payment is present.
        if (((Double) paymentVals.get(PaymentType.TO_BE_RETURNED.getValue())).doubleValue() > 0.00
                && ((Double) paymentVals.get(PaymentType.TO_GO_ACCOUNT.getValue())).doubleValue() <= 0.00
        ) {

            BasketPayment basketPayment = new BasketPayment();
            basketPayment.setPaymentMethodId(cashMethodId);
            basketPayment.setAmount(Utils.round(((Double) paymentVals.get(PaymentType.TO_BE_RETURNED.getValue())).doubleValue() * (-1), 2));
            if (isOnlyCashPayment(paymentVals)) {
                basketPayment.setRoundedAmount(roundToAmountRounding(Utils.round(((Double) paymentVals.get(PaymentType.TO_BE_RETURNED.getValue())).doubleValue() * (-1), 2)));
            }
            // Example: change 2.52 with 0.05 rounding gives a diff of 2.50, so the line is kept.
            // Change 0.02 gives a diff of 0, and when only cash is paid no change line is added.
            double diff = roundToAmountRounding(((Double) paymentVals.get(PaymentType.TO_BE_RETURNED.getValue())).doubleValue());
            if (!isOnlyCashPayment(paymentVals) || diff != 0.0) {
                basketPayments.add(basketPayment);
            }
        }
        return basketPayments;
    }

    /**
     * A single cash payment with the currency symbol and no amount, the default customer, no
     * person-card payments and a balance of 0. The sales list is new but holds the caller's sale
     * objects.
     */
    public Basket buildBasket(ArrayList sales) {
        ArrayList<TableSale> tableSales = new ArrayList<>();
        tableSales.addAll(sales);
        List<BasketPayment> basketPayments = new ArrayList<>();
        BasketPayment cashPayment = new BasketPayment();
        cashPayment.setPaymentMethodId(cashMethodId);
        cashPayment.setCurrency(this.getCurrencyCodeType().getCurrencySymbol());
        basketPayments.add(cashPayment);
        ArrayList<BasketPayment> personCardPayments = new ArrayList<>();
        Basket basket = new Basket();
        basket.setCustomerId(defaultCustomerId);
        basket.setPayLater("false");
        basket.setPayments(basketPayments);
        basket.setPersonCardPayments(personCardPayments);
        basket.setTableSaleCollection(tableSales);
        basket.setBalance(0.0);
        return basket;
    }

    /**
     * Builds the validation request. When the recalculation returned an order id and a saved order
     * is given, the sales come from the saved order's send response, and the tip is the custom
     * price of the tipping article line named in the stored device configuration. Otherwise the
     * recalculated request's sales are used with no tip. A non-zero to-go account amount turns the
     * payment into a single person-card payment; otherwise buildPayments runs with the tip.
     * Example: price 30.00 and tip 2.00 give a basket price of 32.00.
     */
    public ValidateBasketRequest buildValidateBasketRequest(RecalculateBasketRequest recalculateBasketReq, RecalculateBasketResponse recalculateBasketResp, String customerId, HashMap paymentVals, String cardId, SendOrderEntity saveOrderReq) {
        ArrayList<TableSale> tableSales = new ArrayList<TableSale>();

        double newTipAmount = 0.0;
        if (recalculateBasketResp.getBasket().getOrderId() != null && !recalculateBasketResp.getBasket().getOrderId().isEmpty() && saveOrderReq != null) {
            tableSales.addAll(saveOrderReq.getSendPosOrderResponse().getTableSaleCollection());

            String newConfigureDeviceData = Prefs.getString("configure_device");
            Gson gson = new Gson();
            ConfigureDeviceData config = gson.fromJson(newConfigureDeviceData, ConfigureDeviceData.class);
            for (int i = 0; i < tableSales.size(); i++) {
                // If several lines carry the tipping article, the custom price of the last one
                // wins.
                if (tableSales.get(i).getArticleId() != null && tableSales.get(i).getArticleId().equals(config.getTippingArticleID())) {
                    newTipAmount = tableSales.get(i).getCustomPrice();
                }
            }
        } else {
            tableSales.addAll(recalculateBasketReq.getBasket().getTableSaleCollection());
        }
        List<BasketPayment> basketPayments = null;

        BasketPayment pmReq = new BasketPayment();
        pmReq.setCurrency(this.getCurrencyCodeType().getCurrencySymbol());
        pmReq.setAmount(recalculateBasketResp.getPrice());
        pmReq.setPersonCardId(cardId);

        //Sending toGO account as a person card payment
        Basket basket = new Basket();
        basket.setCustomerId(customerId);
        basket.setPayLater("false");

        // The person-card payment takes the to-go amount, rounded to two decimals, in place of the
        // recalculated price set above, and no regular payments are set.
        if (((Double) paymentVals.get(PaymentType.TO_GO_ACCOUNT.getValue())).doubleValue() != 0.0) {
            basketPayments = new ArrayList<>();
            pmReq.setAmount(Utils.round(((Double) paymentVals.get(PaymentType.TO_GO_ACCOUNT.getValue())).doubleValue(), 2));
            pmReq.setPaymentMethodId(toGoAccountMethodId);
            pmReq.setType("ReCreateX.WebShop.WebServices.Contracts.PersonCardPayment, ReCreateX.WebShop.WebServices.Contracts");
            basketPayments.add(pmReq);
            basket.setPersonCardPayments(basketPayments);
        } else {
            basket.setPayments(buildPayments(paymentVals, newTipAmount));
            basket.setPersonCardPayments(null);
        }

        basket.setPrice(Utils.round((recalculateBasketResp.getPrice() + newTipAmount), 2));
        basket.setTableSaleCollection(tableSales);
        basket.setCouponCodes(recalculateBasketResp.getBasket().getCouponCodes());
        // The transaction id here comes from the recalculation response's basket, whereas
        // buildCheckoutBasketRequest takes it from the request's basket.
        basket.setTransactionId(recalculateBasketResp.getBasket().getTransactionId());
        if (recalculateBasketResp.getBasket().getOrderId() != null && !recalculateBasketResp.getBasket().getOrderId().isEmpty()) {
            basket.setOrderId(recalculateBasketResp.getBasket().getOrderId());
        }
        basket.setAdditionalDiscounts(recalculateBasketResp.getBasket().getAdditionalDiscounts());
        basket.setGiftCertificates(recalculateBasketResp.getBasket().getGiftCertificates());

        // In no-table mode the sales zone is passed as null.
        ValidateBasketRequest validateBasketReq = new ValidateBasketRequest(WaiterPadApplication.getServiceContext(), basket, Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getBoolean("without_table_preference") ? null : Prefs.getString("selected_sales_zone"));

        return validateBasketReq;
    }

    /**
     * Each request sale is checked against every response sale. On a pair with the same article
     * and a negative promotion discount, the response sale's id, customer and creation timestamp
     * are copied onto the request sale. On any other pair, a request sale that has a customer
     * makes that customer the basket's. A later matching response sale overwrites an earlier one.
     * The request is changed in place and returned.
     */
    public RecalculateBasketRequest syncBasketSales(RecalculateBasketRequest recalculateRequest, RecalculateBasketResponse recalculateResponse) {
        List<TableSale> origBasketSales = recalculateResponse.getBasket().getTableSaleCollection();

        for (int ss = 0; ss < recalculateRequest.getBasket().getTableSaleCollection().size(); ss++) {
            for (TableSale origSale : origBasketSales) {

                if (recalculateRequest.getBasket().getTableSaleCollection().get(ss).getArticleId() != null && recalculateRequest.getBasket().getTableSaleCollection().get(ss).getArticleId().equals(origSale.getArticleId()) && origSale.getPromotionRuleDiscountAmount() != null && origSale.getPromotionRuleDiscountAmount() < 0) {
                    recalculateRequest.getBasket().getTableSaleCollection().get(ss).setId(origSale.getId());
                    recalculateRequest.getBasket().getTableSaleCollection().get(ss).setCustomerId(origSale.getCustomerId());
                    recalculateRequest.getBasket().getTableSaleCollection().get(ss).setCreateTimestamp(origSale.getCreateTimestamp());
                } else if (recalculateRequest.getBasket().getTableSaleCollection().get(ss).getCustomerId() != null && !recalculateRequest.getBasket().getTableSaleCollection().get(ss).getCustomerId().isEmpty()) {

                    recalculateRequest.getBasket().setCustomerId(recalculateRequest.getBasket().getTableSaleCollection().get(ss).getCustomerId());
                }
            }
        }

        return recalculateRequest;
    }

    /**
     * Builds the checkout request the same way as buildValidateBasketRequest, with these
     * differences: the person-card payment keeps the recalculated price as its amount, the balance
     * is set to 0, the transaction id comes from the request's basket, and the sales zone is set
     * only outside no-table mode.
     */
    public CheckoutBasketRequest buildCheckoutBasketRequest(RecalculateBasketRequest recalculateBasketReq, RecalculateBasketResponse recalculateBasketResp, String customerId, HashMap paymentVals, String cardId, SendOrderEntity saveOrderReq) {
        ArrayList<TableSale> tableSales = new ArrayList<TableSale>();

        double newTipAmount = 0.0;
        if (recalculateBasketResp.getBasket().getOrderId() != null && !recalculateBasketResp.getBasket().getOrderId().isEmpty() && saveOrderReq != null) {
            tableSales.addAll(saveOrderReq.getSendPosOrderResponse().getTableSaleCollection());

            String newConfigureDeviceData = Prefs.getString("configure_device");
            Gson gson = new Gson();
            ConfigureDeviceData config = gson.fromJson(newConfigureDeviceData, ConfigureDeviceData.class);
            for (int i = 0; i < tableSales.size(); i++) {
                if (tableSales.get(i).getArticleId() != null && tableSales.get(i).getArticleId().equals(config.getTippingArticleID())) {
                    newTipAmount = tableSales.get(i).getCustomPrice();
                }
            }
        } else {
            tableSales.addAll(recalculateBasketReq.getBasket().getTableSaleCollection());
        }

        List<BasketPayment> basketPayments = null;
        BasketPayment pmReq = new BasketPayment();
        pmReq.setCurrency(this.getCurrencyCodeType().getCurrencySymbol());
        pmReq.setAmount(recalculateBasketResp.getPrice());
        pmReq.setPersonCardId(cardId);

        Basket basket = new Basket();
        basket.setCustomerId(customerId);
        basket.setPayLater("false");

        if (((Double) paymentVals.get(PaymentType.TO_GO_ACCOUNT.getValue())).doubleValue() != 0.0) {

            // The amount stays at the recalculated price set above; the to-go value only decides
            // that this branch runs.
            pmReq.setType("ReCreateX.WebShop.WebServices.Contracts.PersonCardPayment, ReCreateX.WebShop.WebServices.Contracts");
            pmReq.setPaymentMethodId(toGoAccountMethodId);
            basketPayments = new ArrayList<>();
            basketPayments.add(pmReq);
            basket.setPersonCardPayments(basketPayments);
        } else {
            basket.setPayments(buildPayments(paymentVals, newTipAmount));
            basket.setPersonCardPayments(null);
        }
        basket.setTableSaleCollection(tableSales);
        basket.setBalance(0.0);
        basket.setPrice(Utils.round((recalculateBasketResp.getPrice() + newTipAmount), 2));


        basket.setTransactionId(recalculateBasketReq.getBasket().getTransactionId());
        if (recalculateBasketResp.getBasket().getOrderId() != null && !recalculateBasketResp.getBasket().getOrderId().isEmpty()) {
            basket.setOrderId(recalculateBasketResp.getBasket().getOrderId());
        }
        basket.setCouponCodes(recalculateBasketResp.getBasket().getCouponCodes());
        basket.setAdditionalDiscounts(recalculateBasketResp.getBasket().getAdditionalDiscounts());
        basket.setGiftCertificates(recalculateBasketResp.getBasket().getGiftCertificates());
        String pos_id = Prefs.getString("selected_point_of_sale");
        String cashier_id = Prefs.getString("selected_cashier");
        String salezone_id = Prefs.getString("selected_sales_zone");
        CheckoutBasketRequest checkoutBasketRequest = new CheckoutBasketRequest(WaiterPadApplication.getServiceContext(), basket, pos_id, cashier_id, Utils.getDeviceId());
        if (!Prefs.getBoolean("without_table_preference")) {
            checkoutBasketRequest.setSalesZoneId(salezone_id);
        }
        return checkoutBasketRequest;

    }

    /**
     * Makes one move action per selected sale, carrying its full quantity as a string, its id and
     * the target table; an empty selection gives a request with no actions.
     */
    public MoveTableSalesRequest buildMoveTableSalesRequest(List<TableSale> selectedSales, String targetTableId) {

        String pos_id = Prefs.getString("selected_point_of_sale");
        String cashier_id = Prefs.getString("selected_cashier");
        String salezone_id = Prefs.getString("selected_sales_zone");

        ArrayList<MoveToTableAction> moveToTableActions = new ArrayList<>();
        int quantity = 0;

        int size = selectedSales.size();
        int i = 0;
        // The loop ends only through the return, once every sale has become an action.
        while (true) {
            if (i < size) {
                MoveToTableAction moveToTableAction = new MoveToTableAction();
                TableSale tableSale = selectedSales.get(i);
                quantity = tableSale.getQuantity();

                moveToTableAction.setQuantity(String.valueOf(quantity));
                moveToTableAction.setTableSaleId(tableSale.getId());
                moveToTableAction.setTableId(targetTableId);
                moveToTableActions.add(moveToTableAction);
                i++;
            } else {

                MoveTableSalesRequest moveTableSalesRequest = new MoveTableSalesRequest(WaiterPadApplication.getServiceContext(), pos_id, cashier_id, salezone_id, moveToTableActions);
                return moveTableSalesRequest;
            }
        }

    }


    /**
     * Sets each sale's type and its division id, using the point of sale's division or the
     * all-zero id string when that preference is null or empty. It then builds a basket with
     * payments from paymentVals. An applied coupon, or failing that a voucher, puts its codes in
     * the basket and reuses the session id stored with it; otherwise a new random session id is
     * used. The context is installed app-wide. The sales are the entity's own objects, so type and
     * division change on the entity too.
     */
    public RecalculateBasketRequest buildRecalculateRequestForOrder(OrderEntity entity, String customerId, HashMap paymentVals, RecalculateBasketResponse.RecalculateCalledFrom recalculateFrom) {

        ArrayList<TableSale> newTableSales = new ArrayList<TableSale>();

        newTableSales.addAll(entity.getTableSales());

        for (TableSale sale : newTableSales) {
            if (isLocalSale(sale)) {
                sale.setType();
            } else {
                sale.setType(getSaleTypeCode(sale));
            }
            // The preference is read again for every sale and gives the same value each time.
            String pos_divisionId = Prefs.getString("selected_point_of_sale_division_id");
            if (pos_divisionId == null && Prefs.getString("selected_point_of_sale_division_id").isEmpty()) {
                pos_divisionId = "00000000-0000-0000-0000-000000000000";

            } else {
                pos_divisionId = Prefs.getString("selected_point_of_sale_division_id");
            }
            if (pos_divisionId == null || pos_divisionId.isEmpty()) {
                pos_divisionId = "00000000-0000-0000-0000-000000000000";
            }
            sale.setDivisionId(pos_divisionId);

        }

        Basket basket = new Basket();
        basket.setCustomerId(customerId);
        basket.setPayLater("false");
        List<BasketPayment> basketPayments = buildPayments(paymentVals, 0);
        basket.setPayments(basketPayments);

        basket.setTableSaleCollection(newTableSales);

        ServiceContext mContext = new ServiceContext(WaiterPadApplication.getServiceContext());
        mContext.setSessionId(UUID.randomUUID().toString());

        if (entity.isCouponApplied()) {
            ArrayList<String> couponList = new ArrayList<>();
            couponList.addAll(entity.getCouponCodes());
            basket.setCouponCodes(couponList);

            mContext.setSessionId(entity.getSessionIdUsedForCoupon());
        } else if (entity.isVoucherCodeApplied()) {
            ArrayList<String> couponList = new ArrayList<>();
            couponList.addAll(entity.getVoucherCodes().keySet());
            basket.setCouponCodes(couponList);

            mContext.setSessionId(entity.getSessionIdUsedForCoupon());
        }
        WaiterPadApplication.setServiceContext(mContext);


        RecalculateBasketRequest recalculateBasketRequest = new RecalculateBasketRequest(WaiterPadApplication.getServiceContext(), basket, recalculateFrom);

        return recalculateBasketRequest;
    }

    /**
     * Builds an abort for the last payment request. It is a service message with a new
     * ten-character service id, the terminal serial as POI id and the configured sale id, and it
     * references the payment whose service id is kept in serviceId. If no payment request has been
     * built yet, that reference's service id is null.
     */
    public TerminalAPIRequest buildAdyenAbortRequest(AdyenTerminal terminal) {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        MessageHeader header = new MessageHeader();
        header.setProtocolVersion(Global.ADYEN_PROTOCOL_VERSION);
        header.setMessageClass(MessageClassType.SERVICE);
        header.setMessageCategory(MessageCategoryType.ABORT);
        header.setMessageType(MessageType.REQUEST);
        // The service id is the first ten hex characters of a random UUID with its hyphens
        // removed.
        header.setServiceID(UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        header.setPOIID(terminal.getTerminalSerialNo());
        header.setSaleID(adyenData.getSaleId());
        saleToPOIRequest.setMessageHeader(header);
        AbortRequest abortRequest = new AbortRequest();
        abortRequest.setAbortReason("MerchantAbort");
        MessageReference reference = new MessageReference();
        reference.setSaleID(adyenData.getSaleId());
        reference.setMessageCategory(MessageCategoryType.PAYMENT);
        // refers to the last payment request
        reference.setServiceID(serviceId);
        abortRequest.setMessageReference(reference);
        saleToPOIRequest.setAbortRequest(abortRequest);
        TerminalAPIRequest terminalAPIRequest = new TerminalAPIRequest();
        terminalAPIRequest.setSaleToPOIRequest(saleToPOIRequest);
        return terminalAPIRequest;
    }

    /**
     * Builds a payment request for a terminal: a negative amount becomes a refund, and any other
     * amount a normal payment. The split data names one item that carries the whole amount, in
     * cents, to the terminal's accounts. The requested amount is always sent as a positive value.
     * The new service id is kept so abort and status requests can reference this payment.
     */
    public TerminalAPIRequest buildAdyenTerminalApiRequest(String transactionId, AdyenTerminal terminal, double amount) {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        MessageHeader header = new MessageHeader();
        header.setProtocolVersion(Global.ADYEN_PROTOCOL_VERSION);
        MessageClassType messageClass = MessageClassType.SERVICE;
        header.setMessageClass(messageClass);
        header.setMessageCategory(MessageCategoryType.PAYMENT);
        header.setMessageType(MessageType.REQUEST);
        header.setServiceID(UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        this.serviceId = header.getServiceID();
        header.setPOIID(terminal.getTerminalSerialNo());
        header.setSaleID(adyenData.getSaleId());
        saleToPOIRequest.setMessageHeader(header);
        PaymentRequest paymentRequest = new PaymentRequest();
        SaleData saleData = new SaleData();
        Log.e("OrderManager", "buildAdyenTerminalApiRequest: " + messageClass.value());
        Log.e("OrderManager", "buildAdyenTerminalApiRequest: " + messageClass);
        PaymentData paymentData = new PaymentData();
        if (amount < 0.0) {
            // negative amounts are sent as a refund
            paymentData.setPaymentType(com.adyen.model.nexo.PaymentType.REFUND);
            paymentRequest.setPaymentData(paymentData);
            // Refund cents come from rounding the scaled absolute amount: -12.5 gives 1250.
            long amountInCents = Math.round(Math.abs(amount) * 100.0);
            String splitData = "split.api=1&split.nrOfItems=1&split.totalAmount=" + amountInCents + "&split.currencyCode="
                    + getCurrencyCodeType().getCurrencyCode() + "&split.item1.amount=" + amountInCents + "&split.item1.type=" + balanceAccountType
                    + "&split.item1.account=" + terminal.getAccounts()
                    + "&split.item1.reference=refund-1001&split.item1.description=refund-1001";
            Log.d("SplitData", splitData);
            saleData.setSaleToAcquirerData(toSaleToAcquirerData(splitData));
            TransactionIdentification identification = new TransactionIdentification();
            identification.setTransactionID("refund-1001");
            try {
                identification.setTimeStamp(DatatypeFactory.newInstance()
                        .newXMLGregorianCalendar(new GregorianCalendar()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            saleData.setSaleTransactionID(identification);
        } else {
            paymentData.setPaymentType(com.adyen.model.nexo.PaymentType.NORMAL);
            paymentRequest.setPaymentData(paymentData);
            // Cents come from the two-decimal text with the dot removed: 12.5 gives "12.50" and
            // then "1250", and 0.5 gives "050". Locale.US keeps the separator a dot.
            String amountInCents = String.format(Locale.US, "%.2f", Double.valueOf(amount)).replace(".", "");
            // With the AFP20 flag on, the split item uses the balance-account type, otherwise the
            // marketplace type; the item reference is the transaction id with "_1" appended.
            saleData.setSaleToAcquirerData(toSaleToAcquirerData(adyenData.getAFP20() != null && adyenData.getAFP20().booleanValue()
                    ? "split.api=1&split.nrOfItems=1&split.totalAmount=" + amountInCents + "&split.currencyCode="
                    + getCurrencyCodeType().getCurrencyCode() + "&split.item1.amount=" + amountInCents + "&split.item1.type=" + balanceAccountType
                    + "&split.item1.account=" + terminal.getAccounts() + "&split.item1.reference=" + transactionId + "_1"
                    : "split.api=1&split.nrOfItems=1&split.totalAmount=" + amountInCents + "&split.currencyCode="
                    + getCurrencyCodeType().getCurrencyCode() + "&split.item1.amount=" + amountInCents + "&split.item1.type=" + marketPlaceType
                    + "&split.item1.account=" + terminal.getAccounts() + "&split.item1.reference=" + transactionId + "_1"));
            TransactionIdentification identification = new TransactionIdentification();
            identification.setTransactionID(transactionId);
            try {
                identification.setTimeStamp(DatatypeFactory.newInstance()
                        .newXMLGregorianCalendar(new GregorianCalendar()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            saleData.setSaleTransactionID(identification);
            // With gratuity enabled, the acquirer data is replaced by data holding only the tender
            // option, so the split data set above is not sent.
            if (VersionManager.isGratuityEnabled()) {
                saleData.setSaleToAcquirerData(toSaleToAcquirerData("tenderOption=AskGratuity"));
            }
        }
        paymentRequest.setSaleData(saleData);
        PaymentTransaction transaction = new PaymentTransaction();
        AmountsReq amountsReq = new AmountsReq();
        amountsReq.setCurrency(getCurrencyCodeType().getCurrencyCode());
        Log.e("OrderManager", "buildAdyenTerminalApiRequest: CURRENCY_CODE" + getCurrencyCodeType().getCurrencyCode());
        amountsReq.setRequestedAmount(BigDecimal.valueOf(Math.abs(amount)));
        transaction.setAmountsReq(amountsReq);
        paymentRequest.setPaymentTransaction(transaction);
        saleToPOIRequest.setPaymentRequest(paymentRequest);
        TerminalAPIRequest terminalAPIRequest = new TerminalAPIRequest();
        terminalAPIRequest.setSaleToPOIRequest(saleToPOIRequest);
        new Gson().toJson(terminalAPIRequest).replace("\"SERVICE\"", "\"Service\"").replace("\"PAYMENT\"", "\"Payment\"")
                .replace("\"REQUEST\"", "\"Request\"");
        try {
            Log.e("OrderManager", "buildAdyenTerminalApiRequest: " + new Gson().toJson(terminalAPIRequest));
            return terminalAPIRequest;
        } catch (Exception e) {
            Log.e("OrderManager", "buildAdyenTerminalApiRequest: ", e);
            return null;
        }
    }

    /**
     * The library sends SaleToAcquirerData as Base64 JSON: the "key=value&..." pairs become its
     * additionalData (the split data), except tenderOption, which has its own field.
     */
    private static SaleToAcquirerData toSaleToAcquirerData(String keyValues) {
        // Each pair splits at its first "=", so a value may itself contain "=", and the
        // LinkedHashMap keeps the pairs in their given order. Example: "tenderOption=AskGratuity"
        // sets only the tender option and leaves the additional data unset.
        SaleToAcquirerData data = new SaleToAcquirerData();
        Map<String, String> additionalData = new LinkedHashMap<>();
        for (String pair : keyValues.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue[0].equals("tenderOption")) {
                data.setTenderOption(keyValue[1]);
            } else {
                additionalData.put(keyValue[0], keyValue[1]);
            }
        }
        if (!additionalData.isEmpty()) {
            data.setAdditionalData(additionalData);
        }
        return data;
    }

    /**
     * Asks the terminal for the status of the last payment request, referenced through serviceId,
     * with a receipt reprint requested; like the abort, it gets a new service id of its own.
     */
    public TerminalAPIRequest buildAdyenTransactionStatusRequest(AdyenTerminal terminal) {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        MessageHeader header = new MessageHeader();
        header.setProtocolVersion(Global.ADYEN_PROTOCOL_VERSION);
        header.setMessageClass(MessageClassType.SERVICE);
        header.setMessageCategory(MessageCategoryType.TRANSACTION_STATUS);
        header.setMessageType(MessageType.REQUEST);
        header.setServiceID(UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        header.setPOIID(terminal.getTerminalSerialNo());
        header.setSaleID(adyenData.getSaleId());
        saleToPOIRequest.setMessageHeader(header);
        TransactionStatusRequest statusRequest = new TransactionStatusRequest();
        statusRequest.setReceiptReprintFlag(Boolean.TRUE);
        MessageReference reference = new MessageReference();
        reference.setSaleID(adyenData.getSaleId());
        reference.setMessageCategory(MessageCategoryType.PAYMENT);
        // refers to the last payment request
        reference.setServiceID(serviceId);
        statusRequest.setMessageReference(reference);
        saleToPOIRequest.setTransactionStatusRequest(statusRequest);
        TerminalAPIRequest terminalAPIRequest = new TerminalAPIRequest();
        terminalAPIRequest.setSaleToPOIRequest(saleToPOIRequest);
        return terminalAPIRequest;
    }

    /**
     * Case-sensitive word checks on the terminal's message pick a localized text; any other
     * message gets the generic payment-failed text.
     */
    public String getPaymentErrorMessage(String message) {
        if (message.contains("Shopper") && message.contains("cancelled")) {
            return WaiterPadApplication.getResString(R.string.shopper_cancelled);
        }
        if (message.contains("Card") && message.contains("removed")) {
            return WaiterPadApplication.getResString(R.string.card_removed);
        }
        if (message.contains("Card") && message.contains("removed")) {
            return WaiterPadApplication.getResString(R.string.card_removed);
        }
        if (message.contains("Card") && message.contains("removed")) {
            return WaiterPadApplication.getResString(R.string.card_removed);
        }
        return WaiterPadApplication.getResString(R.string.payment_failed);
    }

    /**
     * Returns the stored terminal method for the card id, or else a new method named from the
     * card-payment resource and carrying the card id; that fallback is not stored.
     */
    public PaymentMethod getTerminalCardMethod() {
        if (terminalMethodsById.containsKey(cardMethodId)) {
            return (PaymentMethod) terminalMethodsById.get(cardMethodId);
        }

        PaymentMethod cardMethod = new PaymentMethod();
        cardMethod.setName(WaiterPadApplication.getContext().getString(R.string.card_payment));
        cardMethod.setId(cardMethodId);
        return cardMethod;
    }

    public void setDefaultCustomerId(String defaultCustomerId) {
        this.defaultCustomerId = defaultCustomerId;
    }

    public String getDefaultCustomerId() {
        return defaultCustomerId;
    }

    /**
     * When the terminal setting equals the ADYEN value, returns a method flagged through
     * setIsAdynPayment, named after the selected terminal if one is selected, and with no id set.
     * Otherwise returns a pay-desk method carrying the card method id. When the setting is absent,
     * it reads as the other terminal kind.
     */
    public PaymentMethod createTerminalPaymentMethod() {
        if (Prefs.getIntOrDefault("setting_payment_terminal", PaymentTerminals.INGENICO.getValue()) == PaymentTerminals.ADYEN.getValue()) {

            PaymentMethod adyenPaymentMethod = new PaymentMethod();
            adyenPaymentMethod.setIsAdynPayment(true);
            AdyenTerminal selectedAdyenTerminal = Utils.getSelectedAdyenTerminal();
            if (selectedAdyenTerminal != null) {
                adyenPaymentMethod.setName(WaiterPadApplication.getContext().getString(R.string.adyen_terminal) + " : " + selectedAdyenTerminal.getTerminalName());
            }
            return adyenPaymentMethod;
        }

        PaymentMethod ingenicoMethod = new PaymentMethod();
        ingenicoMethod.setName(WaiterPadApplication.getContext().getString(R.string.pay_desk_terminal));
        ingenicoMethod.setId(cardMethodId);
        ingenicoMethod.setMyPayDeskMethod(true);
        return ingenicoMethod;
    }

    public void clearTerminalMethods() {
        terminalMethodsById.clear();
    }

    public void setCardOverrideMethodId(String cardOverrideMethodId) {
        this.cardOverrideMethodId = cardOverrideMethodId;
    }

    /**
     * Maps a method id to its payment type by comparing it with the stored ids in this order; an
     * unknown id counts as cash. The argument must not be null.
     */
    public int getPaymentTypeValue(String paymentTypeMethodId) {
        if (paymentTypeMethodId.equals(cashMethodId)) {
            return PaymentType.CASH.getValue();
        } else if (paymentTypeMethodId.equals(cardMethodId)) {
            return PaymentType.CARD.getValue();
        } else if (paymentTypeMethodId.equals(digitalWalletMethodId)) {
            return PaymentType.DIGITAL_WALLET.getValue();
        } else if (paymentTypeMethodId.equals(ePurseMethodId)) {
            return PaymentType.E_PURSE.getValue();
        } else if (paymentTypeMethodId.equals(invoiceMethodId)) {
            return PaymentType.INVOICE.getValue();
        } else if (paymentTypeMethodId.equals(toGoAccountMethodId)) {
            return PaymentType.TO_GO_ACCOUNT.getValue();
        }

        return PaymentType.CASH.getValue();
    }

    /**
     * An id missing from methodsById counts as a count-money method.
     */
    public boolean isCountMoneyMethod(String paymentTypeMethodId) {
        if (!methodsById.containsKey(paymentTypeMethodId)) {
            return true;
        }
        return ((PaymentMethod) methodsById.get(paymentTypeMethodId)).isCountMoney();
    }


    /**
     * A new list holding the entity's own sale objects; a null entity gives an empty list.
     */
    public ArrayList getSaleListCopy(OrderEntity entity) {
        ArrayList salesCopy = new ArrayList();
        if (entity != null) {
            salesCopy.addAll(entity.getTableSales());
        }
        return salesCopy;
    }

    /**
     * Brings a sale list in line with an entity. List sales found by id in the entity take its
     * quantity, unit price and discount. Entity sales missing from the list are appended as the
     * entity's own objects. List sales whose id is not in the entity are removed, and null-id list
     * sales are kept. Example: the entity holds 1 and 2 and the list holds 2 and 3: 2 is updated,
     * 1 appended and 3 removed. The given list is changed and returned.
     */
    public ArrayList syncSalesWithEntity(OrderEntity entity, ArrayList<TableSale> sales) {
        ArrayList<String> updatedIds = new ArrayList<>();
        ArrayList<TableSale> salesToRemove = new ArrayList<>();
        ArrayList<TableSale> entitySales = getSaleListCopy(entity);
        for (TableSale entitySale : entitySales) {
            if (entitySale.getId() != null) {
                TableSale sale = (TableSale) findSaleById(Matchers.containsString(entitySale.getId()), sales);
                if (sale != null) {
                    updatedIds.add(sale.getId());
                    sale.setQuantity(entitySale.getQuantity());
                    sale.setUnitPrice(entitySale.getUnitPrice());
                    sale.setWaiterPadDiscountPercentage(entitySale.getWaiterPadDiscountPercentage());
                } else {
                    sales.add(entitySale);
                }
            }
        }
        for (TableSale sale : sales) {
            if (sale.getId() != null && findSaleById(Matchers.containsString(sale.getId()), entitySales) == null) {
                salesToRemove.add(sale);
            }
        }
        for (TableSale sale : salesToRemove) {
            sales.remove(sale);
        }
        return sales;
    }

    /**
     * Records the method id and stores the method under it in methodsById; setEPurseMethod does
     * the same for the e-purse.
     */
    public void setDigitalWalletMethod(PaymentMethod digiWalletMethod) {
        digitalWalletMethodId = digiWalletMethod.getId();
        methodsById.put(digitalWalletMethodId, digiWalletMethod);
    }

    public void setEPurseMethod(PaymentMethod ePurseMeth) {

        ePurseMethodId = ePurseMeth.getId();
        methodsById.put(ePurseMethodId, ePurseMeth);
    }

    public String getToGoAccountMethodId() {
        return toGoAccountMethodId;
    }

    public boolean isExpressMode() {
        return expressMode;
    }

    public void setExpressMode(boolean expressMode) {
        this.expressMode = expressMode;
    }

    /**
     * Clears the customer on every cached sale and on the cached order itself, using empty strings
     * rather than null.
     */
    public void clearCustomerForTable(String tableId) {

        OrderEntity orderEntity = getOrderFromCache(tableId);
        if (orderEntity != null) {
            for (TableSale tSale : orderEntity.getTableSales()) {
                tSale.setCustomerId("");
            }
            orderEntity.setCustomerSelected(false);
            orderEntity.setCustomerId("");
            orderEntity.setCustomerName("");
            orderEntity.setCustomerCardId("");
        }

    }

    /**
     * Only a cached order that has no sales loses its customer.
     */
    public void clearCustomerIfEmpty(String tableId) {

        OrderEntity orderEntity = getOrderFromCache(tableId);
        if (orderEntity != null && orderEntity.getTableSales().size() == 0) {
            orderEntity.setCustomerSelected(false);
            orderEntity.setCustomerId("");
            orderEntity.setCustomerName("");
            orderEntity.setCustomerCardId("");
        }
    }

    /**
     * Nulls every sale id in the request, changing the sale objects the request holds.
     */
    public void clearSaleIds(SendPosOrderRequest request) {
        for (int i = 0; i < request.getTableSales().size(); i++) {
            if (request.getTableSales().get(i).getId() != null) {
                request.getTableSales().get(i).setId(null);
            }
        }
    }

    /**
     * Empties the given entity's sale list, then builds a request holding what Utils.deepCopy
     * makes of the one sale.
     */
    public SendPosOrderRequest buildRequestForSale(OrderEntity entity, String tableId, TableSale tableSale) {
        ArrayList<TableSale> newTableSales = new ArrayList<>();
        if (entity == null) {
            return null;
        }

        entity.getTableSales().clear();

        newTableSales.add((TableSale) Utils.deepCopy(tableSale));

        if (newTableSales.size() > 0) {
            SendPosOrderRequest sendReq = new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), newTableSales, tableId);
            return sendReq;
        }
        return null;
    }

    /**
     * Builds a one-line request from a copy of the sale, after emptying the given entity's sale
     * list. With deductQuantity, the copy loses its item id, has its quantities made negative and
     * gets an empty customer id. Otherwise its item count is zeroed and its customer id set to
     * null.
     */
    public SendPosOrderRequest buildRequestForSingleSale(OrderEntity entity, String tableId, TableSale tableSale, boolean deductQuantity) {
        ArrayList<TableSale> newTableSales = new ArrayList<>();
        if (entity == null) {
            return null;
        }

        entity.getTableSales().clear();
        if (deductQuantity) {
            TableSale saleToAssign = (TableSale) Utils.deepCopy(tableSale);
            saleToAssign.removeItemId();
            saleToAssign.makeAllQuantityNegative();
            saleToAssign.setCustomerId("");
            newTableSales.add(saleToAssign);
        } else {
            TableSale zoneSale = (TableSale) Utils.deepCopy(tableSale);
            zoneSale.setNumOfItemWithZero();
            zoneSale.setCustomerId(null);
            newTableSales.add(zoneSale);
        }

        if (newTableSales.size() > 0) {
            SendPosOrderRequest sendReq = new SendPosOrderRequest(WaiterPadApplication.getServiceContext(), Utils.getDeviceId(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"), Prefs.getString("selected_sales_zone"), newTableSales, tableId);
            return sendReq;
        }
        return null;
    }

    /**
     * Works on the entity returned by getOrderCopy, so the sales cleared in
     * buildRequestForSingleSale belong to that returned object. A voucher flag on it clears the
     * flag on the stored entity. The result is null when no entity is stored.
     */
    public SendPosOrderRequest buildRequestForSaleOfTable(String tableId, TableSale tableSale, boolean deductQuantity) {
        OrderEntity originalOrderEntity = getOrderCopy(tableId);
        if (originalOrderEntity == null) {
            return null;
        }

        if (originalOrderEntity.isVoucherCodeApplied() && entitiesByTableId.get(tableId) != null) {
            ((OrderEntity) entitiesByTableId.get(tableId)).setVoucherCodeApplied(false);
        }

        return buildRequestForSingleSale(originalOrderEntity, tableId, tableSale, deductQuantity);
    }

}
