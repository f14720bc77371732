/*
 * Forms a menu tree: each node has an id, a name, its buttons and child menus of the same type.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PosMenuCollection implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("menuButtons")
    @Expose
    private List<MenuButton> menuButtons;
    @SerializedName("subMenus")
    @Expose
    private List<PosMenuCollection> subMenus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MenuButton> getMenuButtons() {
        return menuButtons;
    }

    public List<PosMenuCollection> getSubMenus() {
        return subMenus;
    }

    /**
     * Gson uses this no-argument constructor, so a menu whose JSON omits menuButtons or subMenus
     * still gets an empty list rather than null.
     */
    public PosMenuCollection() {
        menuButtons = new ArrayList<>();
        subMenus = new ArrayList<>();
    }
}
