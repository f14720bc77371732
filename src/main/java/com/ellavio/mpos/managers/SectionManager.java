/*
 * Keeps the app-wide, in-memory picture of the sales zone's tables and lays those tables out on
 * pages for the table screens. Server responses and orders enter through the update and replace
 * methods, which fill tablesById. rebuildPages then derives pageTables from it: ordinary tables go
 * on their own page, joined tables on one grouped page, virtual tables on one virtual page, and
 * split tables on their parent's page. Screens read sorted lists, filtered by employee when asked,
 * through getPageTables and getVisibleTables, and learn of changes through broadcasts limited to
 * this app's package. The page filter in pageDropDowns is built from pageTables and saved in
 * Prefs, so it must be loaded after the pages are laid out and before the methods that tick or
 * look up entries in it.
 */
package com.ellavio.mpos.managers;

import android.content.Intent;

import com.google.gson.Gson;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.PageDropDownEntity;
import com.ellavio.mpos.entities.PageDropDownMasterEntity;
import com.ellavio.mpos.entities.PageNumberTable;
import com.ellavio.mpos.entities.PageType;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.Table;
import com.ellavio.mpos.entities.TableSort;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.entities.reqres.DisJoinTablesRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneOverviewResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.ellavio.mpos.entities.reqres.JoinTablesRequest;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds three linked views of the same data: tablesById is the source, pageTables is derived from
 * it by rebuildPages, and pageDropDowns is derived from pageTables. Any change to tablesById must
 * be followed by a rebuild or by a matching edit to pageTables, or the page views drift from the
 * table map.
 */
public class SectionManager {

    /**
     * Only written by setCurrentSection and read by getCurrentSection; nothing else in this class
     * consults it.
     */
    private String currentSection;

    /**
     * Maps table id to SectionTable. A HashMap gives no iteration order, so rebuildPages meets
     * tables in an arbitrary order, and pages are created in that order until its final sort.
     */
    private HashMap tablesById = new HashMap();
    /**
     * Maps page id to PageNumberTable. rebuildPages refills it in page-type order, and within one
     * type the order of first appearance survives because Collections.sort is stable.
     * loadPageDropDowns relies on that iteration order to list the pages.
     */
    private LinkedHashMap pageTables = new LinkedHashMap(); // need to maintain insertion order


    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same maps.
     */
    private static SectionManager instance = new SectionManager();


    /**
     * Null means the page filter has not been loaded yet (see isLoaded). checkGroupedPage,
     * checkVirtualPage and hasGroupedPage iterate it without a null check, so they need it loaded
     * first.
     */
    private ArrayList<PageDropDownEntity> pageDropDowns;

    // Sequence counter, incremented on each call to nextSequence()
    private int sequence = 1;

    /**
     * Adds a joined table to the single grouped page and creates that page, with the localized
     * grouped name, the first time it is needed. Every joined table shares this one page,
     * whichever main table it belongs to.
     */
    private void groupUnderMain(SectionTable tableMain, SectionTable sectionTable){

        String pageId = Global.GROUPED_PAGE_ID;

        // An ordinal table's own page id is rewritten to the grouped id. Later removals by page
        // id, such as removeTable, then look for it on the grouped page.
        if (sectionTable.getTableType() == TableType.ORDINAL)
            sectionTable.setPageId(pageId);

        if (pageTables.containsKey(pageId)) {

            PageNumberTable pageTable = (PageNumberTable) pageTables.get(pageId);

            pageTable.addSectionTable(sectionTable);

        } else {
            PageNumberTable pageTable = new PageNumberTable(pageId, LanguageManager.getInstance().getGroupedPageName(), PageType.GROUPED, sectionTable);
            pageTables.put(pageId, pageTable);
        }
    }

    /**
     * Adds every held table to a page chosen by its type and main-table link, then reorders the
     * pages by type. It never clears pageTables. Callers that want a fresh layout clear it first,
     * as the replace methods and reloadTables do; otherwise tables are added to pages that already
     * exist.
     */
    private synchronized void rebuildPages() {


        if (tablesById.size() > 0) {
            Iterator<SectionTable> iterator = tablesById.values().iterator();

            while (iterator.hasNext()) {


                SectionTable table = iterator.next();

                String pageId = table.getPageId();
                String pageName = table.getPageName();

                if (table.getTableType() == TableType.ORDINAL) {

                    // A table with no main table is standalone and goes on its own page. The first
                    // table seen with a given page id creates the page, and that table's page name
                    // becomes the page's name.
                    if(table.getMainTableId() == null) {

                        if (pageTables.containsKey(pageId)) {

                            PageNumberTable pageTable = (PageNumberTable) pageTables.get(pageId);

                            pageTable.addSectionTable(table);

                        } else {

                            PageNumberTable pageTable = new PageNumberTable(pageId, pageName, PageType.ORDINAL, table);
                            pageTables.put(pageId, pageTable);
                        }
                    }else {

                        // The main table is looked up by a linear scan. A joined table whose main
                        // table is not held is left off every page and keeps its old names.
                        SectionTable tableMain = this.findMainTable(table);

                        if (tableMain != null) {
                            table.setMainTableName(tableMain.getName());
                            table.setTrimmedName(table.getGeneratedTrimmedName());
                            groupUnderMain(tableMain, table);
                        }

                    }

                }else {

                    // Parent of a split table, looked up by its main table id. This lookup is also
                    // made for virtual tables, but their branch does not use it.
                    SectionTable tableParextended = (SectionTable) tablesById.get(table.getMainTableId());

                    if(table.getTableType() == TableType.SPLIT) {

                        if(tableParextended != null) {
                            pageId = tableParextended.getPageId();
                            // The split table takes its name from its parent plus the split code.
                            // For example, parent "12" with split code "2" gives "12/2". Copying
                            // the parent's page id and name makes the split sit on its parent's
                            // page; with no parent held, the split lands on no page.
                            table.setName(tableParextended.getName() + "/" + table.getSplitCode());
                            table.setPageId(pageId);
                            table.setPageName(tableParextended.getPageName());
                            table.setTrimmedName(table.getGeneratedTrimmedName());

                            if(tableParextended.getPageId() != null){

                                if (pageTables.containsKey(pageId)) {

                                    PageNumberTable pageTable = (PageNumberTable) pageTables.get(pageId);

                                    pageTable.addSectionTable(table);

                                } else {

                                    // The page is keyed and named after the parent, so a split
                                    // seen before its parent creates the same page the parent
                                    // would.
                                    PageNumberTable pageTable = new PageNumberTable(tableParextended.getPageId(), tableParextended.getPageName(), PageType.ORDINAL, table);
                                    pageTables.put(tableParextended.getPageId(), pageTable);
                                }
                            }
                        }

                    }else if(table.getTableType() == TableType.VIRTUAL){
                        // Virtual tables always go on the one virtual page, whatever page id their
                        // data carries.
                        pageId = Global.VIRTUAL_PAGE_ID;

                        if (pageTables.containsKey(pageId)) {

                            PageNumberTable pageTable = (PageNumberTable) pageTables.get(pageId);

                            pageTable.addSectionTable(table);

                        } else {
                            PageNumberTable pageTable = new PageNumberTable(pageId, LanguageManager.getInstance().getVirtualPageName(), PageType.VIRTUAL, table);
                            pageTables.put(pageId, pageTable);
                        }

                    }else if(table.getTableType() == TableType.ORDINAL){

                        if (pageTables.containsKey(pageId)) {

                            PageNumberTable pageTable = (PageNumberTable) pageTables.get(pageId);

                            pageTable.addSectionTable(table);

                        } else {

                            PageNumberTable pageTable = new PageNumberTable(pageId, LanguageManager.getInstance().getDefaultPageName(), PageType.ORDINAL, table);
                            pageTables.put(pageId, pageTable);
                        }

                    }
                }
            }
        }

        // Order the pages by page type
        List pageEntries = new ArrayList(pageTables.entrySet());
        // Sorts pages ascending by getPageType(). Pages of equal type keep their current relative
        // order.
        Collections.sort(pageEntries, new Comparator<Map.Entry<String, PageNumberTable>>() {
            @Override
            public int compare(Map.Entry<String, PageNumberTable> entry1, Map.Entry<String, PageNumberTable> entry2) {
                return entry1.getValue().getPageType() - entry2.getValue().getPageType();
            }
        });

        // A LinkedHashMap cannot be reordered in place, so it is emptied and refilled from the
        // sorted entries to make its iteration follow the new order.
        pageTables.clear();
        for (Object pageEntry : pageEntries) {
            Map.Entry entry = (Map.Entry) pageEntry;
            pageTables.put(entry.getKey(), entry.getValue());
        }

    }

    // Singleton
    public static SectionManager getInstance () {
        return instance;
    }

    /**
     * Looks the virtual page up by its localized name, not by its id. It returns false when the
     * filter is not loaded, which callers use to trigger a load.
     */
    public boolean hasVirtualPage(){

        if(pageDropDowns == null) return false;

        boolean result = false;

        for (PageDropDownEntity pageDropDown : pageDropDowns) {

            if(pageDropDown.getPageName().equals(LanguageManager.getInstance().getVirtualPageName())){
                result =  true;
                break;
            }
        }

        return result;
    }

    /**
     * Applies the saved per-page ticks to the filter, loading the filter first if needed. Pages
     * without a saved true are written as false. If that leaves nothing ticked, every page is
     * ticked and saved as true, so the filter never hides all pages. For example, pages A and B
     * with no saved ticks both end up ticked.
     */
    public void restoreChecked(){

        if(pageDropDowns == null){
            pageDropDowns = loadPageDropDowns();
        }

        boolean hasChecked = false;

        for (PageDropDownEntity pageDropDown : pageDropDowns) {

            if(Prefs.getBoolean(pageDropDown.getPageId())){
                pageDropDown.setChecked(true);
                hasChecked = true;
            }else
                Prefs.putBoolean(pageDropDown.getPageId(), false);

        }

        if(!hasChecked){
            for (PageDropDownEntity pageDropDown : pageDropDowns) {
                pageDropDown.setChecked(true);
                Prefs.putBoolean(pageDropDown.getPageId(), true);
            }
        }
    }

    /**
     * Ticks the grouped page in the filter and saves the tick. It matches by localized name, does
     * nothing when the list has no such entry, and needs pageDropDowns loaded.
     */
    public void checkGroupedPage(){

        for (PageDropDownEntity pageDropDown : pageDropDowns) {

            if(pageDropDown.getPageName().equals(LanguageManager.getInstance().getGroupedPageName())){
                Prefs.putBoolean(pageDropDown.getPageId(), true);
                pageDropDown.setChecked(true);
            }
        }
    }

    /**
     * Same as checkGroupedPage, for the virtual page's localized name.
     */
    public void checkVirtualPage(){

        for (PageDropDownEntity pageDropDown : pageDropDowns) {

            if(pageDropDown.getPageName().equals(LanguageManager.getInstance().getVirtualPageName())){
                Prefs.putBoolean(pageDropDown.getPageId(), true);
                pageDropDown.setChecked(true);
            }
        }
    }

    /**
     * Drops the saved page list and the in-memory filter, so the next load rebuilds it from the
     * current pages. The per-page ticks stored under each page id are left in Prefs.
     */
    public synchronized void resetPages() {

        Prefs.remove("pages");
        pageDropDowns = null;
    }

    /**
     * Removes the table from the map and from the page that holds it, then notifies listeners. The
     * id must be held, because the removed entry is dereferenced without a null check. The page
     * stays even if it becomes empty.
     */
    public void removeTable(String tableId) {
        SectionTable section = (SectionTable)tablesById.remove(tableId);
        String pageId = section.getPageId();

        // Virtual tables are found on the virtual page, whatever their own page id says.
        if(section.getTableType() == TableType.VIRTUAL){
            pageId = Global.VIRTUAL_PAGE_ID;
        }

        if (pageTables.containsKey(pageId) && ((PageNumberTable)pageTables.get(pageId)).getTableMap().containsKey(tableId) ) {
            ((PageNumberTable) pageTables.get(pageId)).getTableMap().remove(tableId);
        }
        broadcastTablesUpdated();
    }

    /**
     * The action string comes from resources, and setPackage limits delivery to receivers inside
     * this app.
     */
    public synchronized void broadcastSectionsChanged() {

        Intent intent = new Intent(WaiterPadApplication.getContext().getString(R.string.action_sections_changed));
        intent.setPackage(WaiterPadApplication.getContext().getPackageName());
        WaiterPadApplication.getContext().sendBroadcast(intent);
    }

    public synchronized void broadcastTablesUpdated() {

        Intent intent = new Intent(WaiterPadApplication.getContext().getString(R.string.action_tables_updated));
        intent.setPackage(WaiterPadApplication.getContext().getPackageName());
        WaiterPadApplication.getContext().sendBroadcast(intent);
    }

    public void setCurrentSection(String sectionId) {
        currentSection = sectionId;
    }

    /**
     * Both comparators order names of the form "main_child" by their integer parts. For example,
     * "3_2" comes before "3_10", which comes before "12_1". Every name that contains "_" must have
     * integer parts on both sides, or the sort throws NumberFormatException.
     */
    public void sortTables(ArrayList sectionTables){

        Collections.sort(sectionTables, new GroupMainTableTypeComparator());
        Collections.sort(sectionTables, new GroupChildTypeComparator());
    }

    /**
     * Merges an overview into the held tables. Known tables are updated in place and new ones are
     * created, with new virtual tables put on the virtual page id. Held ordinary tables missing
     * from the overview are made available again, while split and virtual ones are kept as they
     * were. A null response or a null table list returns early, with no broadcast.
     */
    public synchronized void updateFromOverview(GetSalesZoneOverviewResponse data, boolean containsVirtualTable) {

        if (data == null) {
            return;
        }

        if ( data.getTables() == null) {
            return;
        }

        ArrayList<String> arrTablesById = new ArrayList<>();
        // Create tables, avoid overwriting existing tables
        for (Table table : data.getTables()) {

            // Records the ids in this overview, so the next loop can tell which held tables it
            // left out.
            arrTablesById.add(table.getId());

            if (tablesById.containsKey(table.getId())) {

                ((SectionTable)tablesById.get(table.getId())).updateInfo(table);
            } else {
                SectionTable sectionTable = new SectionTable(table , false);

                // A new virtual or split table forces the page rebuild and filter update further
                // down, even when the caller passed false.
                if (table.getTableType() == TableType.VIRTUAL || table.getTableType() == TableType.SPLIT) {
                    containsVirtualTable = true;
                }
                if (table.getTableType() == TableType.VIRTUAL) {
                    sectionTable.setPageId(Global.VIRTUAL_PAGE_ID);
                }
                tablesById.put(table.getId(), sectionTable);
            }
        }

        ArrayList<String> mainTablesIds = new ArrayList<>();

        Iterator iterator = tablesById.keySet().iterator();
        while (iterator.hasNext()){

            String tableId = (String) iterator.next();

            // A held table the overview no longer lists has nothing open on the server side.
            if (!arrTablesById.contains(tableId)) {

                if (((SectionTable)tablesById.get(tableId)).getTableType() != TableType.SPLIT &&
                        ((SectionTable)tablesById.get(tableId)).getTableType() != TableType.VIRTUAL) {
                    ((SectionTable) tablesById.get(tableId)).makeTableAvailable();
                }
            }
        }

        if(mainTablesIds.size() > 0){

            for (String mainTableId : mainTablesIds){
                SectionTable sectionTable = (SectionTable)tablesById.get(mainTableId);

                tablesById.remove(mainTableId);

                String pageId = sectionTable.getPageId();

                if(sectionTable.getTableType() == TableType.VIRTUAL){
                    pageId = Global.VIRTUAL_PAGE_ID;
                }

                if (pageTables.containsKey(pageId) && ((PageNumberTable)pageTables.get(pageId)).getTableMap().containsKey(mainTableId) ) {
                    ((PageNumberTable) pageTables.get(pageId)).getTableMap().remove(mainTableId);

                    if(((PageNumberTable) pageTables.get(pageId)).getTableMap().size() == 0)
                        pageTables.remove(pageId);
                }
            }

            rebuildPages();
            broadcastTablesUpdated();
        }

        // The virtual check runs first. If the filter was never loaded, hasVirtualPage returns
        // false and loadPageDropDowns fills the list, so hasGroupedPage, which iterates the list
        // without a guard, always finds it non-null. Reloading rebuilds the list from the pages
        // just laid out before the missing page is ticked.
        if (containsVirtualTable) {
            rebuildPages();
            if (!SectionManager.getInstance().hasVirtualPage()) {
                SectionManager.getInstance().loadPageDropDowns();
                SectionManager.getInstance().checkVirtualPage();
            }
            if (!SectionManager.getInstance().hasGroupedPage()) {
                SectionManager.getInstance().loadPageDropDowns();
                SectionManager.getInstance().checkGroupedPage();
            }
            broadcastTablesUpdated();
        }

        // Sent on every call that gets past the null checks, whether or not pages changed.
        broadcastSectionsChanged();
    }

    /**
     * Replaces every table with the response's tables and lays the pages out afresh. The
     * response's table list must not be null, and no broadcast is sent.
     */
    public synchronized void replaceTables(GetSalesZoneTablesResponse data) {

        tablesById.clear();
        pageTables.clear();

        // Create tables
        for (Table table : data.getTables()) {
            SectionTable sectionTable = new SectionTable(table, true);
            tablesById.put(table.getId(), sectionTable);
        }

        rebuildPages();
    }

    /**
     * Like replaceTables, but carries amount, status, employee and ticket-printed state over from
     * the tables held before, for ids that appear in both. Tables missing from the response are
     * dropped.
     */
    public synchronized void replaceTablesPreservingAmounts(GetSalesZoneTablesResponse data) {

        // The snapshot must be taken before the map is cleared; it is shallow, so it holds the
        // same SectionTable objects.
        HashMap tmpTablesById = new HashMap(tablesById);

        tablesById.clear();
        pageTables.clear();

        // Create tables
        for (Table table : data.getTables()) {
            SectionTable sectionTable = new SectionTable(table, true);

            // Load amounts from temp cache if it's also in new data
            if (tmpTablesById.get(table.getId()) != null) {
                SectionTable cachedTable = (SectionTable)tmpTablesById.get(table.getId());

                sectionTable.setAmount(cachedTable.getAmount());
                sectionTable.setTableStatus(cachedTable.getTableStatus());
                sectionTable.setEmployeeId(cachedTable.getEmployeeId());
                sectionTable.setTicketPrinted(cachedTable.isTicketPrinted());
            }

            tablesById.put(table.getId(), sectionTable);
        }

        rebuildPages();
    }

    /**
     * Carries over the same four fields as replaceTablesPreservingAmounts; only the way the
     * snapshot is made differs.
     */
    public synchronized void replaceTablesPreservingStatus(GetSalesZoneTablesResponse data) {

        HashMap tmpTablesById = (HashMap)tablesById.clone();

        tablesById.clear();
        pageTables.clear();

        // Load the tables again, but restore status
        for (Table table : data.getTables()) {
            SectionTable sectionTable = new SectionTable(table, true);

            // Load status from temp cache
            SectionTable cachedTable = (SectionTable)tmpTablesById.get(table.getId());

            if (cachedTable != null) {
                sectionTable.setTableStatus(cachedTable.getTableStatus());
                sectionTable.setEmployeeId(cachedTable.getEmployeeId());
                sectionTable.setTicketPrinted(cachedTable.isTicketPrinted());
                sectionTable.setAmount(cachedTable.getAmount());
            }

            tablesById.put(table.getId(), sectionTable);
        }

        rebuildPages();
    }

    /**
     * Uses the order's id as the table id. A held table is updated in place without relaying the
     * pages, because its page does not change. An unknown id creates a new table and rebuilds the
     * pages on top of the current ones. No broadcast is sent either way.
     */
    public synchronized void updateFromOrder(OrderEntity order) {

        // Update table from order (one table amount from one order)
        SectionTable sectionTable = (SectionTable)tablesById.get(order.getId());
        if (sectionTable != null) {
            sectionTable.updateInfo(order);
        } else {
            SectionTable st = new SectionTable(order);
            tablesById.put(order.getId(), st);
            rebuildPages();
        }
    }

    /**
     * Replaces all tables with one table under Global.NO_TABLE_ID that carries the given sales.
     * Its cashier and sales zone come from the saved selections, and the status is stored by its
     * enum ordinal.
     */
    public synchronized void showTableSales(TableSalesWithoutTableResp data, TableStatus tableStatus) {

        tablesById.clear();
        pageTables.clear();

        // Create a special table
        Table table = new Table();
        table.setTableSale(data.getTableSales());
        table.setId(Global.NO_TABLE_ID);
        table.setEmployeeId(Prefs.getString("selected_cashier"));
        table.setName("");
        table.setSalesZoneId(Prefs.getString("selected_sales_zone"));
        table.setTableStatus(tableStatus.ordinal());

        SectionTable sectionTable = new SectionTable(table, false);
        tablesById.put(table.getId(), sectionTable);

        rebuildPages();
    }

    /**
     * Builds a blank, available ordinary table under Global.NO_TABLE_ID and replaces any table
     * held under that id. The table is not put on a page, so getTableById finds it but page views
     * show it only after a later rebuild.
     */
    public SectionTable createEmptyTable() {
        SectionTable sectionTable = new SectionTable();
        sectionTable.setId(Global.NO_TABLE_ID);
        sectionTable.setEmployeeId(Prefs.getString("selected_cashier"));
        sectionTable.setName("");
        sectionTable.setSalesZoneId(Prefs.getString("selected_sales_zone"));
        sectionTable.setTableSort(null);
        sectionTable.setTableStatus(TableStatus.AVAILABLE);
        sectionTable.setTicketPrinted(false);
        sectionTable.setTableType(TableType.ORDINAL);

        // Add it to tables
        tablesById.put(Global.NO_TABLE_ID, sectionTable);

        return sectionTable;
    }

    /**
     * listTables holds table ids, unlike createJoinRequest, which takes SectionTable objects. The
     * joined table is stored first, so that each listed table can point at it and rebuildPages can
     * find it as their main table. Ids that are not held are skipped.
     */
    public synchronized void joinTables(ArrayList listTables, Table joinedTable) {

        SectionTable sectionTable = new SectionTable(joinedTable, true);
        tablesById.put(joinedTable.getId(), sectionTable);

        for (Object listTable : listTables) {
            String tableId = (String) listTable;
            SectionTable sectionTableTemp = (SectionTable) tablesById.get(tableId);

            if (sectionTableTemp != null) {
                // Pointing the child at the joined table makes rebuildPages route it to the
                // grouped page.
                sectionTableTemp.setMainTableId(joinedTable.getId());

                //remove join table from page
                if ((pageTables.get(sectionTableTemp.getPageId())) != null &&
                        ((PageNumberTable) pageTables.get(sectionTableTemp.getPageId())).getTableMap().containsKey(sectionTableTemp.getId())) {
                    ((PageNumberTable) pageTables.get(sectionTableTemp.getPageId())).getTableMap().remove(tableId);
                }
            }
        }

        rebuildPages();

        SectionManager.getInstance().broadcastTablesUpdated();
    }

    public void addTable(Table table) {

        SectionTable st = new SectionTable(table, true);
        tablesById.put(table.getId(), st);

        rebuildPages();
    }

    /**
     * Builds a disjoin request from the saved point of sale, cashier and sales zone, plus the ids
     * of the given tables in list order. Every element must be a SectionTable, or the cast throws.
     */
    public DisJoinTablesRequest createDisJoinRequest(ArrayList listTables) {
        String pointOfSaleId;
        String cashierId;
        String salesZoneId;

        // Get ids from Shared Preferences
        pointOfSaleId = Prefs.getString("selected_point_of_sale");

        cashierId = Prefs.getString("selected_cashier");
        salesZoneId = Prefs.getString("selected_sales_zone");

        // Get table ids from table sections
        ArrayList<String> listTablesById = new ArrayList<>();
        for (Object listTable : listTables) {
            SectionTable st = (SectionTable) listTable;
            listTablesById.add(st.getId());
        }

        return new DisJoinTablesRequest(
                WaiterPadApplication.getClientInfo(),
                listTablesById,
                pointOfSaleId,
                cashierId,
                salesZoneId);
    }

    /**
     * Same as createDisJoinRequest, for a join request; list elements must be SectionTable
     * objects.
     */
    public JoinTablesRequest createJoinRequest(ArrayList listTables) {

        String pointOfSaleId;
        String cashierId;
        String salesZoneId;

        // Get ids from Shared Preferences
        pointOfSaleId = Prefs.getString("selected_point_of_sale");

        cashierId = Prefs.getString("selected_cashier");
        salesZoneId = Prefs.getString("selected_sales_zone");

        // Get table ids from table sections
        ArrayList<String> listTablesById = new ArrayList<>();

        for (Object listTable : listTables) {
            SectionTable st = (SectionTable) listTable;
            listTablesById.add(st.getId());
        }

        // Build request
        return new JoinTablesRequest(
                WaiterPadApplication.getClientInfo(),
                listTablesById,
                pointOfSaleId,
                cashierId,
                salesZoneId);
    }

    /**
     * Returns false when the table's main table is held, or when any held table names this table
     * as its main. For example, with table 5 joined under J1, both 5 and J1 are not standalone. A
     * table with no links returns true after a full scan.
     */
    public boolean isStandalone(SectionTable table) {

        Iterator iterator = tablesById.values().iterator();
        while (iterator.hasNext()){
            SectionTable sectionTemp = (SectionTable) iterator.next();


            if (table.getMainTableId() != null && table.getMainTableId().equals(sectionTemp.getId())){
                return false;
            } else if(sectionTemp.getMainTableId() != null && table.getId().equals(sectionTemp.getMainTableId())){
                return false;
            }else if (sectionTemp.getId().equals(table.getId())){

            }
        }

        return true;
    }

    public synchronized void updateTableStatus(String tableId, TableStatus tableStatus) {

        if(tablesById.get(tableId) != null)
            ((SectionTable)tablesById.get(tableId)).setTableStatus(tableStatus);
    }

    /**
     * Removes, in place, every table that cannot be picked for a new join: linked tables, split
     * tables, virtual tables and ordinary tables with a non-empty main id. Removal goes through
     * the iterator so the list can be changed while it is walked.
     */
    public void filterSelectable(ArrayList arrTables) {


        Iterator iterator = arrTables.iterator();
        while(iterator.hasNext()){
            SectionTable table = (SectionTable)iterator.next();

            if (!isStandalone(table)) {
                iterator.remove();

            } else if(table.getTableType() == TableType.SPLIT){
                iterator.remove();

            }else if(table.getTableType() == TableType.VIRTUAL){
                iterator.remove();
            }else if(table.getTableType() == TableType.ORDINAL && table.getMainTableId() != null && table.getMainTableId().length() > 0){
                iterator.remove();
            }
        }
    }

    /**
     * Matches on the given table's own main table id, so passing one child of a join returns all
     * its siblings, itself included. A table with a null main id gets an empty list.
     */
    public ArrayList<SectionTable> getJoinedTables(SectionTable mainTable){
        Iterator iterator = tablesById.values().iterator();
        ArrayList<SectionTable> joinedTables = new ArrayList<>();

        while(iterator.hasNext()){
            SectionTable sectionTable = (SectionTable)iterator.next();
            if(sectionTable.getMainTableId() != null && sectionTable.getMainTableId().equals(mainTable.getMainTableId()))
                joinedTables.add(sectionTable);
        }

        return joinedTables;
    }

    /**
     * Same matching as getJoinedTables, keeping only occupied tables, ordered by the "main_child"
     * number rule.
     */
    public ArrayList<SectionTable> getOccupiedJoinedTables(SectionTable mainTable){
        Iterator iterator = tablesById.values().iterator();
        ArrayList<SectionTable> joinedTables = new ArrayList<>();

        while(iterator.hasNext()){
            SectionTable sectionTable = (SectionTable)iterator.next();
            if(sectionTable.getMainTableId() != null && sectionTable.getMainTableId().equals(mainTable.getMainTableId())) {

                if(sectionTable.getTableStatus() == TableStatus.OCCUPIED)
                    joinedTables.add(sectionTable);
            }
        }
        Collections.sort(joinedTables, new GroupChildTypeComparator());
        return joinedTables;
    }

    /**
     * With viewAll, returns every held table. Otherwise it returns only tables whose employee id
     * equals the logged-in employee's, so tables with no employee are left out. Both lists are
     * sorted with TableNameComparator.
     */
    public synchronized List getVisibleTables(boolean viewAll) {

        Collection sections = tablesById.values();
        List sectionList = new ArrayList(sections);

        if (viewAll) {
            // Show All tables, no filters
            Collections.sort(sectionList, new TableNameComparator());
        } else {
            // Show Only Tables from Logged-in User
            List filterList = new ArrayList();
            int length = sectionList.size();
            String employeeId = UserManager.getInstance().getEmployeeId();
            for(int i = 0; i < length; i++) {
                SectionTable table = (SectionTable) sectionList.get(i);
                if (table.getEmployeeId() != null && table.getEmployeeId().equals(employeeId)) {
                    filterList.add(table);
                }
            }

            Collections.sort(filterList, new TableNameComparator());

            sectionList = filterList;
        }

        return sectionList;
    }

    /**
     * Returns a new sorted list of one page's tables, or an empty list for an unknown page id.
     * Before sorting, each available or occupied table gets its sort bucket: available, bill
     * requested if the ticket is printed, own if it belongs to the logged-in employee, otherwise
     * other. Tables with other statuses keep their previous bucket. The buckets are written onto
     * the shared SectionTable objects.
     */
    public synchronized List getPageTables(boolean viewAll, String pageId) {

        List filterList = new ArrayList();

        if (pageTables.containsKey(pageId)) {

            Collection sections = (((PageNumberTable)pageTables.get(pageId)).getTableMap().values());
            List sectionList = new ArrayList(sections);

            if (viewAll) {

                for (int i = 0; i < sectionList.size(); i++){
                    SectionTable table = (SectionTable) sectionList.get(i);

                    switch(table.getTableStatus()) {

                        case AVAILABLE:
                            table.setTableSort(TableSort.AVAILABLE);
                            break;

                        case OCCUPIED:
                            if(table.isTicketPrinted()){
                                table.setTableSort(TableSort.REQUEST_BILL);
                            }else if(table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()))
                                table.setTableSort(TableSort.OWN);
                            else
                                table.setTableSort(TableSort.OTHER);
                            break;
                    }
                }
                // Show All tables, no filters
                if(Prefs.getString("room_or_status").equalsIgnoreCase("status"))
                    Collections.sort(sectionList, new TypeComparator());
                else
                    Collections.sort(sectionList, new TableNameComparator());

                return sectionList;

            } else {
                // Show Only Tables from Logged-in User
                int length = sectionList.size();
                String employeeId = UserManager.getInstance().getEmployeeId();

                boolean dispAvail = Prefs.getBoolean("setting_disp_avail");

                for (int i = 0; i < length; i++) {
                    SectionTable table = (SectionTable) sectionList.get(i);

                    switch(table.getTableStatus()) {

                        case AVAILABLE:
                            table.setTableSort(TableSort.AVAILABLE);
                            break;

                        case OCCUPIED:
                            if(table.isTicketPrinted()){
                                table.setTableSort(TableSort.REQUEST_BILL);
                            }else if(table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()))
                                table.setTableSort(TableSort.OWN);
                            else
                                table.setTableSort(TableSort.OTHER);
                            break;
                    }

                    // Keeps the employee's own tables, plus unassigned available tables when the
                    // "setting_disp_avail" setting is on.
                    if(table.getEmployeeId() != null && table.getEmployeeId().equals(employeeId)) {
                        filterList.add(table);
                    } else if((table.getEmployeeId() == null || (table.getEmployeeId() != null && table.getEmployeeId().length() == 0)) && table.getTableStatus() == TableStatus.AVAILABLE && dispAvail) {
                        filterList.add(table);
                    }
                }

                if(Prefs.getString("room_or_status").equalsIgnoreCase("status"))
                    Collections.sort(filterList, new TypeComparator());
                else
                    Collections.sort(filterList, new TableNameComparator());
            }

        }

        return filterList;
    }

    /**
     * Scans the held tables for the one whose id equals the given table's main id. It returns null
     * when the main id is null or no held table matches.
     */
    public SectionTable findMainTable(SectionTable standAloneTable) {

        Collection sections = tablesById.values();
        Iterator iterator = sections.iterator();
        while (iterator.hasNext()) {
            SectionTable section = (SectionTable) iterator.next();

            if (standAloneTable.getMainTableId() != null && standAloneTable.getMainTableId().equals(section.getId())) {
                return section;
            }
        }

        return null;
    }

    /**
     * Returns held tables that are available or belong to the logged-in employee, sorted by type
     * and name. Unlike getVisibleTables, the employee ids are compared ignoring case.
     */
    public List getAvailableOrOwnTables() {

        Collection sections = tablesById.values();
        List sectionList = new ArrayList(sections);
        List filterList = new ArrayList();
        int length = sectionList.size();
        String employeeId = UserManager.getInstance().getEmployeeId();
        for(int i = 0; i < length; i++) {
            SectionTable table = (SectionTable) sectionList.get(i);
            if (table.getTableStatus() == TableStatus.AVAILABLE || (table.getEmployeeId() != null && table.getEmployeeId().equalsIgnoreCase(employeeId))) {
                filterList.add(table);
            }
        }

        Collections.sort(filterList, new TableNameComparator());

        return filterList;
    }
    /**
     * Rebuilds the page filter from the current pages, in layout order, and saves it as JSON under
     * "pages". With a saved list, each page's tick comes from its own saved flag. Without one,
     * every page is ticked and its flag is saved as true. Saved entries whose page is gone have
     * their flag removed. For example, saved [A, B] with pages [A, C] clears B's flag and saves
     * [A, C].
     */
    public ArrayList loadPageDropDowns(){

        pageDropDowns = new ArrayList<>();

        PageDropDownMasterEntity pageDropDownMaster = new Gson().fromJson(Prefs.getString("pages"), PageDropDownMasterEntity.class);

        ArrayList<PageDropDownEntity> listPages;
        if (pageDropDownMaster != null && pageDropDownMaster.getItems() != null) {
            listPages = pageDropDownMaster.getItems();

        } else {
            listPages = new ArrayList<>();
        }

        for (PageDropDownEntity pageDropDown: listPages) {
            // Here the checked flag on the saved entries only marks which of them reappear among
            // the current pages; it is not shown to the user.
            pageDropDown.setChecked(false);
        }

        Collection pages = pageTables.values();
        Iterator iterator = pages.iterator();
        while(iterator.hasNext()){
            PageNumberTable pageTable = (PageNumberTable) iterator.next();

            // The branch depends on whether a saved list was parsed at all, even when that list
            // had no items.
            if (pageDropDownMaster != null) {

                if(pageTable.getPageId().equals(Global.VIRTUAL_PAGE_ID)){
                    pageDropDowns.add(new PageDropDownEntity(LanguageManager.getInstance().getVirtualPageName(), pageTable.getPageId(), Prefs.getBoolean(pageTable.getPageId())));
                }else if(pageTable.getPageId().equals(Global.GROUPED_PAGE_ID)){
                    pageDropDowns.add(new PageDropDownEntity(LanguageManager.getInstance().getGroupedPageName(), pageTable.getPageId(), Prefs.getBoolean(pageTable.getPageId())));
                }else
                    pageDropDowns.add(new PageDropDownEntity(pageTable.getPageName(), pageTable.getPageId(), Prefs.getBoolean(pageTable.getPageId())));

            } else {

                // Add pageTable to pageDropDowns

                if(pageTable.getPageId().equals(Global.VIRTUAL_PAGE_ID)){
                    pageDropDowns.add(new PageDropDownEntity(LanguageManager.getInstance().getVirtualPageName(), pageTable.getPageId(), true));
                }else if(pageTable.getPageId().equals(Global.GROUPED_PAGE_ID)){
                    pageDropDowns.add(new PageDropDownEntity(LanguageManager.getInstance().getGroupedPageName(), pageTable.getPageId(), true));
                }else
                    pageDropDowns.add(new PageDropDownEntity(pageTable.getPageName(), pageTable.getPageId(), true));

                // Default Preference to true
                Prefs.putBoolean(pageTable.getPageId(), true);

            }

            for (PageDropDownEntity pageDropDown: listPages) {
                if (pageDropDown.getPageId().equals(pageTable.getPageId())) {
                    pageDropDown.setChecked(true);
                    break;
                }
            }
        }

        // Saved pages that no longer exist lose their stored tick, so a page that comes back later
        // is not restored from an old value.
        for (PageDropDownEntity pageDropDown: listPages) {
            if (!pageDropDown.isChecked()) {
                Prefs.remove(pageDropDown.getPageId());
            }
        }

        Prefs.putString("pages", new Gson().toJson(new PageDropDownMasterEntity(pageDropDowns)));

        return pageDropDowns;
    }

    /**
     * Lays the pages out again from the tables held now, e.g. after a split or a join. A virtual or
     * grouped page that appears with them is offered and ticked, as updateFromOverview does.
     */
    public synchronized void reloadTables() {
        pageTables.clear();
        rebuildPages();
        // hasVirtualPage returns false when the filter is not loaded, which forces the load below.
        boolean virtualOffered = hasVirtualPage();
        // hasGroupedPage iterates the list without a null check, so the guard keeps it from being
        // called before a load.
        boolean groupedOffered = pageDropDowns != null && hasGroupedPage();
        // The filter is reloaded at most once. It must be loaded before the check calls, which
        // iterate it, and afterwards only the pages that were not offered before are ticked.
        if (!virtualOffered || !groupedOffered) {
            loadPageDropDowns();
        }
        if (!virtualOffered) {
            checkVirtualPage();
        }
        if (!groupedOffered) {
            checkGroupedPage();
        }
    }

    /**
     * False when a joined table names a main table that is not held, so the layout misses it, or
     * when a join's grouped page is laid out but not offered yet.
     */
    public synchronized boolean isUpToDate() {
        // The null check short-circuits before hasGroupedPage, which needs the list.
        if (pageTables.containsKey(Global.GROUPED_PAGE_ID) && (pageDropDowns == null || !hasGroupedPage())) {
            return false;
        }
        for (Object table : tablesById.values()) {
            SectionTable sectionTable = (SectionTable) table;
            // Tables with a null or empty main id are not joined, so they are skipped.
            if (sectionTable.getMainTableId() != null && sectionTable.getMainTableId().length() > 0 && findMainTable(sectionTable) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * True once the page filter has been loaded, either lazily or by a call to loadPageDropDowns.
     */
    public boolean isLoaded() {
        return pageDropDowns != null;
    }

    /**
     * Returns the current value, then increments it: the first call returns 1, the next 2. The
     * counter lives only in this instance's memory.
     */
    public int nextSequence() {
        return sequence++;
    }

    public synchronized String getCurrentSection() {
        return currentSection;
    }

    /**
     * Returns null for an id that is not held.
     */
    public synchronized SectionTable getTableById(String tableId) {
        return tablesById != null ? (SectionTable) tablesById.get(tableId) : null;
    }

    /**
     * Returns null for an id that is not held.
     */
    public synchronized TableStatus getTableStatusById(String tableId) {

        if (tablesById.containsKey(tableId)) {
            return ((SectionTable)tablesById.get(tableId)).getTableStatus();
        }

        return null;
    }

    /**
     * Returns null for an id that is not held.
     */
    public synchronized TableType getTableTypeById(String tableId) {

        if (tablesById.get(tableId) != null) {
            return ((SectionTable) tablesById.get(tableId)).getTableType();
        }

        return null;
    }

    /**
     * Loads the filter on first use, then returns a new list of the ticked entries. The entries
     * themselves are shared with pageDropDowns.
     */
    public ArrayList getCheckedPages() {

        if(pageDropDowns == null){
            pageDropDowns = loadPageDropDowns();
        }

        ArrayList<PageDropDownEntity> checkedPages = new ArrayList<>();

        for (PageDropDownEntity pageDropDown : pageDropDowns) {

            if(pageDropDown.isChecked())
                checkedPages.add(pageDropDown);
        }
        return checkedPages;
    }

    /**
     * When both trimmed names contain "_", compares the integers before the first "_". For
     * example, "10_1" sorts after "9_3", where a plain string comparison would put it first. If
     * either name has no "_", the names are compared as plain strings.
     */
    private class GroupMainTableTypeComparator implements Comparator<SectionTable> {

        @Override
        public int compare(SectionTable o1, SectionTable o2) {

            if (o1.getTrimmedName().contains("_") && o2.getTrimmedName().contains("_")) {

                String text1 = o1.getTrimmedName().substring(0, o1.getTrimmedName().indexOf("_"));
                String text2 = o2.getTrimmedName().substring(0, o2.getTrimmedName().indexOf("_"));

                int num1;
                int num2;
                num1 = Integer.valueOf(text1);
                num2 = Integer.valueOf(text2);

                if(num1 < num2)
                    return -1;
                else if(num1 > num2)
                    return 1;

                return 0;
            }
            return o1.getTrimmedName().compareTo(o2.getTrimmedName());
        }
    }

    /**
     * When both trimmed names contain "_", compares the integer before the first "_" and then the
     * integer after it. For example, "4_9" comes before "4_10", and "4_10" before "5_1". Both
     * parts must parse as int, so a name like "4_1_2" throws.
     */
    private class GroupChildTypeComparator implements Comparator<SectionTable> {

        @Override
        public int compare(SectionTable o1, SectionTable o2) {

            if (o1.getTrimmedName().contains("_") && o2.getTrimmedName().contains("_")) {

                String text1 = o1.getTrimmedName().substring(0, o1.getTrimmedName().indexOf("_"));
                String rightTrimedText1 = o1.getTrimmedName().substring(o1.getTrimmedName().indexOf("_") + 1, o1.getTrimmedName().length());
                String text2 = o2.getTrimmedName().substring(0, o2.getTrimmedName().indexOf("_"));
                String rightTrimedText2 = o2.getTrimmedName().substring(o2.getTrimmedName().indexOf("_") + 1, o2.getTrimmedName().length());

                int num1;
                int num2;
                int mainNumRight;
                int mainNumLeft;

                num1 = Integer.valueOf(rightTrimedText1);
                num2 = Integer.valueOf(rightTrimedText2);

                mainNumRight = Integer.valueOf(text1);
                mainNumLeft = Integer.valueOf(text2);

                if (mainNumRight == mainNumLeft) {
                    if (num1 < num2) {
                        return -1;
                    } else if (num1 > num2) {
                        return 1;
                    }
                }else{
                    if (mainNumRight < mainNumLeft) {
                        return -1;
                    } else if (mainNumRight > mainNumLeft) {
                        return 1;
                    }
                }


                return 0;

            }
            return o1.getTrimmedName().compareTo(o2.getTrimmedName());
        }
    }

    /**
     * Orders tables by their TableSort value, then by name with case counted. Every table compared
     * must have a bucket; getPageTables assigns one to available and occupied tables just before
     * it sorts.
     */
    private class TypeComparator implements Comparator<SectionTable> {

        @Override
        public int compare(SectionTable o1, SectionTable o2) {
            Integer oneValue = o1.getTableSort().getValue();
            Integer twoValue = o2.getTableSort().getValue();

            int result = oneValue.compareTo(twoValue);
            if(result != 0){
                return result;
            }

            return o1.getName().compareTo(o2.getName());
        }
    }

    /**
     * Orders tables by TableType declaration order first. Among virtual tables with non-empty
     * names, numeric names compare as numbers, so "9" comes before "10"; if either name is not
     * numeric, they compare as text ignoring case. Split tables compare by trimmed name, and all
     * other tables by name, ignoring case.
     */
    private class TableNameComparator implements Comparator<SectionTable> {

        @Override
        public int compare(SectionTable o1, SectionTable o2) {

            int result = o1.getTableType().compareTo(o2.getTableType());
            if(result != 0){
                return result;
            }
            if (o1.getTableType() == TableType.VIRTUAL && !o1.getName().isEmpty() && !o2.getName().isEmpty()) {
                try {
                    int i1 = Integer.parseInt(o1.getName());
                    int i2 = Integer.parseInt(o2.getName());
                    return i1 < i2 ? -1 : (i1 > i2 ? 1 : 0);
                }
                catch (NumberFormatException e) {
                    // non-numeric table names
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            }

            if (o1.getTableType() == TableType.SPLIT && o2.getTableType() == TableType.SPLIT) {
                return o1.getTrimmedName().compareToIgnoreCase(o2.getTrimmedName());
            }

            return o1.getName().compareToIgnoreCase(o2.getName());
        }
    }

    /**
     * Looks the grouped page up by its localized name. It needs pageDropDowns loaded, because the
     * list is iterated without a null check.
     */
    public boolean hasGroupedPage() {

        boolean result = false;

        for (PageDropDownEntity pageDropDown : pageDropDowns) {

            if(pageDropDown.getPageName().equals(LanguageManager.getInstance().getGroupedPageName())){
                result =  true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns true when the overview reports success and lists either a table whose main table is
     * not held, or a virtual table that is not held yet. An unsuccessful response always gives
     * false. A successful response must carry a non-null table list.
     */
    public boolean hasMissingTables(GetSalesZoneOverviewResponse data) {

        Boolean result = false;
        if(data.isResult()){
            for (Table table : data.getTables()) {
                if((table.getMainTableId() != null) && !tablesById.containsKey(table.getMainTableId())){
                    result = true;
                    break;
                }
                else if((table.getTableType() == TableType.VIRTUAL) && !tablesById.containsKey(table.getId())){
                    result = true;
                    break;
                }

            }
        }

        return result;
    }
}
