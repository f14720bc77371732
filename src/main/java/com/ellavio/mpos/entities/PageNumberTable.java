/*
 * Groups the tables of one page. The page's id, name and type are fixed, and tables are kept by id
 * in a map that holds their insertion order, the first one added by the constructor.
 */
package com.ellavio.mpos.entities;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class PageNumberTable implements Serializable {

    private final String pageId;
    private final String pageName;
    private final PageType pageType;
    /** The page's tables by id, in the order they were added. */
    private final LinkedHashMap<String, SectionTable> tableMap = new LinkedHashMap<>();

    /**
     * A page holds at least one table once built, since the first table is added at once; a null
     * table throws NullPointerException in addSectionTable.
     */
    public PageNumberTable(String pageId, String pageName, PageType pageType, SectionTable table) {
        this.pageId = pageId;
        this.pageName = pageName;
        this.pageType = pageType;
        addSectionTable(table);
    }

    public void addSectionTable(SectionTable table) {
        // A table whose id is already present replaces the old entry but keeps its original place
        // in the order.
        tableMap.put(table.getId(), table);
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * The PageType ordinal, so that pages sort by type.
     */
    public int getPageType() {
        // Reordering the PageType constants changes this value and so the order of pages; a page
        // built with a null type throws NullPointerException here.
        return pageType.ordinal();
    }

    public LinkedHashMap<String, SectionTable> getTableMap() {
        return tableMap;
    }
}
