/*
 * Groups a page dropdown entry with its list of section tables and an expanded flag, without JSON
 * annotations. Both main values come from the constructor and can be replaced by setters.
 */
package com.ellavio.mpos.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class DashboardRoomEntity implements Serializable {

    private PageDropDownEntity pageDropDownEntity;
    private ArrayList<SectionTable> tables;
    /**
     * Boxed and left null by the constructor until setExpanded is called, so it has three states.
     */
    private Boolean expanded;

    public DashboardRoomEntity(PageDropDownEntity pageDropDownEntity, ArrayList<SectionTable> tables) {
        this.pageDropDownEntity = pageDropDownEntity;
        this.tables = tables;
    }

    public PageDropDownEntity getPageDropDownEntity() {
        return pageDropDownEntity;
    }

    public void setPageDropDownEntity(PageDropDownEntity pageDropDownEntity) {
        this.pageDropDownEntity = pageDropDownEntity;
    }

    public ArrayList<SectionTable> getTables() {
        return tables;
    }

    public void setTables(ArrayList<SectionTable> tables) {
        this.tables = tables;
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }
}
