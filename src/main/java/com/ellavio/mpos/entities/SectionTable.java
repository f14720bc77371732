/*
 * A SectionTable is built from a Table, either a layout table or an overview table, or from an
 * OrderEntity. The two updateInfo overloads then refresh its status, owner, amount and ticket
 * flag, and makeTableAvailable clears them again. The trimmed name is computed once, at
 * construction, and nothing recomputes it later. A caller that changes the name or the main table
 * name must call setTrimmedName(getGeneratedTrimmedName()) itself. The class has no Gson
 * annotations and is only Serializable.
 */
package com.ellavio.mpos.entities;

import java.io.Serializable;

/**
 * A table as the dashboard shows it: the server's table plus where and how it is displayed.
 */
public class SectionTable implements Serializable {

    private String id;
    private String name;
    private String description;
    private String pageId;
    private String pageName;
    private String salesZoneId;
    private TableType tableType;
    private TableStatus tableStatus;
    private TableSort tableSort;
    private String employeeId;
    private String mainTableId;
    /** Name of the joined table this one belongs to. */
    private String mainTableName;
    private String splitCode;
    private double amount;
    private boolean ticketPrinted;
    private boolean expressTable;
    /**
     * This is cached at construction and is not refreshed by setName or setMainTableName.
     */
    private String trimmedName;
    private String moveTableDisplayName;

    /**
     * Leaves every field at null, 0 or false, including trimmedName.
     */
    public SectionTable() {
    }

    /**
     * A table from the zone layout (fromLayout true) starts AVAILABLE, without owner, amount or printed ticket: the
     * overview fills those in. A table from the overview or a status call keeps its state.
     */
    public SectionTable(Table table, boolean fromLayout) {
        id = table.getId();
        name = table.getName();
        description = table.getDescription();
        pageId = table.getPageId();
        pageName = table.getPageName();
        salesZoneId = table.getSalesZoneId();
        tableType = table.getTableType();
        mainTableId = table.getMainTableId();
        splitCode = table.getSplitCode();
        expressTable = table.isExpressTable();
        // In the layout case, employeeId, amount and ticketPrinted keep their defaults of null, 0
        // and false.
        if (fromLayout) {
            tableStatus = TableStatus.AVAILABLE;
        } else {
            tableStatus = table.getTableStatus();
            employeeId = table.getEmployeeId();
            amount = table.getAmount();
            ticketPrinted = table.isTicketPrinted();
        }
        // Neither constructor sets mainTableName, so at this point the result is just the trimmed
        // name; for example, " 12 " gives "12".
        trimmedName = getGeneratedTrimmedName();
    }

    /**
     * Built from an order, the description, page fields, mainTableId, splitCode and expressTable
     * all stay unset.
     */
    public SectionTable(OrderEntity order) {
        id = order.getId();
        name = order.getName();
        salesZoneId = order.getSalesZoneId();
        tableType = order.getTableType();
        trimmedName = getGeneratedTrimmedName();
        updateInfo(order);
    }

    /**
     * Takes over the state the overview reports for this table.
     */
    public void updateInfo(Table table) {
        tableStatus = table.getTableStatus();
        employeeId = table.getEmployeeId();
        amount = table.getAmount();
        ticketPrinted = table.isTicketPrinted();
        // Unlike the OrderEntity overload, this one also takes mainTableId. It leaves
        // mainTableName and trimmedName untouched.
        mainTableId = table.getMainTableId();
    }

    /**
     * Takes over the state of the order held for this table; the amount is the order's total.
     */
    public void updateInfo(OrderEntity order) {
        tableStatus = order.getTableStatus();
        employeeId = order.getEmployeeId();
        // A null total becomes 0, because unboxing null would throw a NullPointerException.
        amount = order.getTotalAmount() != null ? order.getTotalAmount() : 0;
        ticketPrinted = order.isTicketPrinted();
    }

    /**
     * Clears the same four fields that updateInfo sets, and keeps mainTableId and splitCode.
     */
    public void makeTableAvailable() {
        tableStatus = TableStatus.AVAILABLE;
        employeeId = null;
        amount = 0;
        ticketPrinted = false;
    }

    /**
     * The trimmed name, prefixed with the main table's name and "_" for a member of a joined table, e.g. "3_12".
     */
    public String getGeneratedTrimmedName() {
        // A null name counts as empty, so a member whose main table name is "3" and whose own name
        // is null yields "3_".
        String trimmed = name != null ? name.trim() : "";
        // Both parts are trimmed, so a main table name of "3 " and a name of " 12" give "3_12".
        return mainTableName != null ? mainTableName.trim() + "_" + trimmed : trimmed;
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

    public String getDescription() {
        return description;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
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

    public void setTableType(TableType tableType) {
        this.tableType = tableType;
    }

    public TableStatus getTableStatus() {
        return tableStatus;
    }

    public void setTableStatus(TableStatus tableStatus) {
        this.tableStatus = tableStatus;
    }

    public TableSort getTableSort() {
        return tableSort;
    }

    public void setTableSort(TableSort tableSort) {
        this.tableSort = tableSort;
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

    public void setMainTableId(String mainTableId) {
        this.mainTableId = mainTableId;
    }

    /**
     * This does not recompute trimmedName; call setTrimmedName(getGeneratedTrimmedName())
     * afterwards for the prefix to appear.
     */
    public void setMainTableName(String mainTableName) {
        this.mainTableName = mainTableName;
    }

    public String getSplitCode() {
        return splitCode;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isTicketPrinted() {
        return ticketPrinted;
    }

    public void setTicketPrinted(boolean ticketPrinted) {
        this.ticketPrinted = ticketPrinted;
    }

    public boolean isExpressTable() {
        return expressTable;
    }

    public String getTrimmedName() {
        return trimmedName;
    }

    public void setTrimmedName(String trimmedName) {
        this.trimmedName = trimmedName;
    }

    public String getMoveTableDisplayName() {
        return moveTableDisplayName;
    }

    public void setMoveTableDisplayName(String moveTableDisplayName) {
        this.moveTableDisplayName = moveTableDisplayName;
    }
}
