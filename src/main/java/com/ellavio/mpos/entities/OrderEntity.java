/*
 * Holds one table's order in memory. It is started from a Table, taking the table's fields and a
 * new list of its sales, and is then changed through setters and a few helpers as lines, a
 * customer, coupons and vouchers are added. getAllItemsQuantity reduces the lines to a map from
 * sale id to quantity. The voucher map is created on first use. Getters hand out the live lists
 * and maps, so a caller that changes them changes the order itself.
 */
package com.ellavio.mpos.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The order of one table (its id is the table id): its lines and the state the waiter works with (customer,
 * coupons, vouchers). Copied with Java serialization, so every field must be Serializable.
 */
public class OrderEntity implements Serializable {

    private String id;
    private String name;
    private String employeeId;
    private String salesZoneId;
    private TableStatus tableStatus;
    private TableType tableType;
    private boolean ticketPrinted;
    /**
     * Starts empty, so loops over the lines do not meet null unless setTableSales is given null.
     */
    private ArrayList<TableSale> tableSales = new ArrayList<>();
    /**
     * Never computed here; it stays null until setTotalAmount is called.
     */
    private Double totalAmount;
    /** When the order was started, in milliseconds since the epoch. */
    private long dateTime = System.currentTimeMillis();
    private boolean customerSelected;
    private String customerId;
    private String customerName;
    private String customerCardId;
    private boolean couponApplied;
    /**
     * clearCouponCodes empties this same list in place, so a list already obtained from
     * getCouponCodes is emptied as well.
     */
    private ArrayList<String> couponCodes = new ArrayList<>();
    private boolean voucherCodeApplied;
    /** Voucher code to the id of the sale it applies to. */
    private HashMap<String, String> voucherCodes;
    private String sessionIdUsedForCoupon;
    private String transactionReference;
    private String kitchenBarPrintData;

    public OrderEntity() {
    }

    /**
     * Copies the table's fields and makes a new list of its sales, so adding or removing lines
     * here leaves the table's list alone, while the TableSale objects stay shared; total,
     * customer, coupon and voucher state start unset.
     */
    public OrderEntity(Table table) {
        id = table.getId();
        name = table.getName();
        employeeId = table.getEmployeeId();
        salesZoneId = table.getSalesZoneId();
        tableStatus = table.getTableStatus();
        tableType = table.getTableType();
        ticketPrinted = table.isTicketPrinted();
        // A null sale list leaves the empty list from the field initializer in place.
        if (table.getTableSale() != null) {
            tableSales = new ArrayList<>(table.getTableSale());
        }
    }

    /**
     * Sale id to quantity, for every line of the order.
     */
    public HashMap<String, Integer> getAllItemsQuantity() {
        HashMap<String, Integer> quantities = new HashMap<>();
        // A later line with the same id overwrites an earlier one, so two lines with id A and
        // quantities 2 and 3 give {A=3}.
        for (TableSale sale : tableSales) {
            quantities.put(sale.getId(), sale.getQuantity());
        }
        return quantities;
    }

    /**
     * Removes by position and shifts later lines down; an index outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public void removeTableSalesItem(int index) {
        tableSales.remove(index);
    }

    public void addVoucherCode(String code, String saleId) {
        if (voucherCodes == null) {
            voucherCodes = new HashMap<>();
        }
        // Reusing a code replaces its sale id, so adding V1 for S1 and then V1 for S2 leaves
        // {V1=S2}.
        voucherCodes.put(code, saleId);
    }

    public boolean isVoucherCodePresent(String code) {
        // A null map counts as no codes, so this is false until a voucher is added.
        return voucherCodes != null && voucherCodes.containsKey(code);
    }

    public void clearCouponCodes() {
        couponCodes.clear();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getSalesZoneId() {
        return salesZoneId;
    }

    public void setSalesZoneId(String salesZoneId) {
        this.salesZoneId = salesZoneId;
    }

    public TableStatus getTableStatus() {
        return tableStatus;
    }

    public void setTableStatus(TableStatus tableStatus) {
        this.tableStatus = tableStatus;
    }

    public TableType getTableType() {
        return tableType;
    }

    public void setTableType(TableType tableType) {
        this.tableType = tableType;
    }

    public boolean isTicketPrinted() {
        return ticketPrinted;
    }

    public void setTicketPrinted(boolean ticketPrinted) {
        this.ticketPrinted = ticketPrinted;
    }

    public ArrayList<TableSale> getTableSales() {
        return tableSales;
    }

    public void setTableSales(ArrayList<TableSale> tableSales) {
        this.tableSales = tableSales;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getDateTime() {
        return dateTime;
    }

    public boolean isCustomerSelected() {
        return customerSelected;
    }

    public void setCustomerSelected(boolean customerSelected) {
        this.customerSelected = customerSelected;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCardId() {
        return customerCardId;
    }

    public void setCustomerCardId(String customerCardId) {
        this.customerCardId = customerCardId;
    }

    public boolean isCouponApplied() {
        return couponApplied;
    }

    public void setCouponApplied(boolean couponApplied) {
        this.couponApplied = couponApplied;
    }

    public ArrayList<String> getCouponCodes() {
        return couponCodes;
    }

    public void setCouponCodes(ArrayList<String> couponCodes) {
        this.couponCodes = couponCodes;
    }

    public boolean isVoucherCodeApplied() {
        return voucherCodeApplied;
    }

    public void setVoucherCodeApplied(boolean voucherCodeApplied) {
        this.voucherCodeApplied = voucherCodeApplied;
    }

    public HashMap<String, String> getVoucherCodes() {
        return voucherCodes;
    }

    public void setVoucherCodes(HashMap<String, String> voucherCodes) {
        this.voucherCodes = voucherCodes;
    }

    public String getSessionIdUsedForCoupon() {
        return sessionIdUsedForCoupon;
    }

    public void setSessionIdUsedForCoupon(String sessionIdUsedForCoupon) {
        this.sessionIdUsedForCoupon = sessionIdUsedForCoupon;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    public void setKitchenBarPrintData(String kitchenBarPrintData) {
        this.kitchenBarPrintData = kitchenBarPrintData;
    }
}
