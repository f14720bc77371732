/*
 * Gson fills the fields from the server's JSON. The status stays the raw number and is mapped to
 * TableStatus on each read, so an unknown number survives a round trip. expressTable is transient,
 * so Gson and Java serialization both skip it, and a deserialized copy has it false.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A table of a sales zone as the server sends it. The status travels as its TableStatus ordinal.
 */
public class Table implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("pageId")
    @Expose
    private String pageId;
    @SerializedName("pageName")
    @Expose
    private String pageName;
    @SerializedName("salesZoneId")
    @Expose
    private String salesZoneId;
    /**
     * Gson maps this by constant name. A name that matches no TableType constant gives null.
     */
    @SerializedName("tableType")
    @Expose
    private TableType tableType;
    /**
     * Raw status number. It defaults to 0 when the key is absent, and 0 reads back as AVAILABLE.
     */
    @SerializedName("tableStatus")
    @Expose
    private int tableStatus;
    @SerializedName("employeeId")
    @Expose
    private String employeeId;
    @SerializedName("mainTableId")
    @Expose
    private String mainTableId;
    @SerializedName("splitCode")
    @Expose
    private String splitCode;
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("ticketPrinted")
    @Expose
    private boolean ticketPrinted;
    /**
     * Null, not an empty list, when the JSON has no tableSale key.
     */
    @SerializedName("tableSale")
    @Expose
    private List<TableSale> tableSale;
    /** Set by the app on a virtual table it created for an express sale. */
    private transient boolean expressTable;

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

    /**
     * A null name gives an empty string instead of throwing, and "  T4 " gives "T4".
     */
    public String getGeneratedTrimmedName() {
        return name != null ? name.trim() : "";
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSalesZoneId() {
        return salesZoneId;
    }

    public void setSalesZoneId(String salesZoneId) {
        this.salesZoneId = salesZoneId;
    }

    public TableType getTableType() {
        return tableType;
    }

    /**
     * Null for a number that is no TableStatus ordinal.
     */
    public TableStatus getTableStatus() {
        // The bounds check keeps the values() index from throwing. With four constants, 2 gives
        // REQUEST_BILL, while 4 or -1 fall through to null.
        return tableStatus >= 0 && tableStatus < TableStatus.values().length ? TableStatus.values()[tableStatus] : null;
    }

    public void setTableStatus(int tableStatus) {
        this.tableStatus = tableStatus;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getMainTableId() {
        return mainTableId;
    }

    public String getSplitCode() {
        return splitCode;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isTicketPrinted() {
        return ticketPrinted;
    }

    public List<TableSale> getTableSale() {
        return tableSale;
    }

    public void setTableSale(List<TableSale> tableSale) {
        this.tableSale = tableSale;
    }

    public boolean isExpressTable() {
        return expressTable;
    }

    public void setExpressTable(boolean expressTable) {
        this.expressTable = expressTable;
    }
}
