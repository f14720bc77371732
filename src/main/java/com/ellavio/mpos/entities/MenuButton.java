/*
 * Holds one button of a POS menu as Gson reads it from the menu configuration: the article it
 * sells, its price, flags for how the sale behaves, the ids of a booking item it may open, and its
 * grid row and column. The fields have no setters, so a button keeps its parsed values. A
 * package-private constructor builds a plain article button in code. isInActivePeriod hands the
 * button's active periods to the MenuManager singleton to decide whether the button can be used
 * now.
 */
package com.ellavio.mpos.entities;

import com.ellavio.mpos.managers.MenuManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuButton implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("menuId")
    @Expose
    private String menuId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("articleId")
    @Expose
    private String articleId;
    /**
     * A boxed Double, so it stays null when the JSON has no unitPrice, unlike the primitive fields
     * here, which read as 0 or false.
     */
    @SerializedName("unitPrice")
    @Expose
    private Double unitPrice;
    /**
     * A boxed Boolean that is null when absent, so unboxing the result of isAllowCustomPrice
     * without a null check throws NullPointerException.
     */
    @SerializedName("allowCustomPrice")
    @Expose
    private Boolean allowCustomPrice;
    /** Non-zero when a sale of this article needs a customer. */
    @SerializedName("customerMandatory")
    @Expose
    private int customerMandatory;
    @SerializedName("groupSales")
    @Expose
    private boolean groupSales;
    @SerializedName("digitalWalletItem")
    @Expose
    private boolean digitalWalletItem;
    @SerializedName("activityId")
    @Expose
    private String activityId;
    @SerializedName("cultureEventId")
    @Expose
    private String cultureEventId;
    @SerializedName("expositionId")
    @Expose
    private String expositionId;
    @SerializedName("lettingId")
    @Expose
    private String lettingId;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * Grid position from the JSON; MenuGridItem.setRowColumn copies this and column into a grid
     * item.
     */
    @SerializedName("row")
    @Expose
    private int row;
    @SerializedName("column")
    @Expose
    private int column;
    /**
     * No getter reads this list; only isInActivePeriod passes it on.
     */
    @SerializedName("activePeriods")
    @Expose
    private ArrayList<ArticleActivePeriod> activePeriods;
    @SerializedName("articleModifierCollection")
    @Expose
    private List<ArticleModifierCollection> articleModifierCollection;

    public String getId() {
        return id;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public String getArticleId() {
        return articleId;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public int getCustomerMandatory() {
        return customerMandatory;
    }

    public boolean getGroupSales() {
        return groupSales;
    }

    public boolean isDigitalWalletItem() {
        return digitalWalletItem;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCultureEventId() {
        return cultureEventId;
    }

    public String getExpositionId() {
        return expositionId;
    }

    public String getLettingId() {
        return lettingId;
    }

    public String getColor() {
        return color;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public List<ArticleModifierCollection> getArticleModifierCollection() {
        return articleModifierCollection;
    }

    public MenuButton() {
    }

    /**
     * Fields not passed in stay null, false or 0, while the modifier list starts empty, so it is
     * not null the way a Gson-built button without the key would be.
     */
    MenuButton(String id, String articleId, String name, Double unitPrice) {
        this.id = id;
        this.articleId = articleId;
        this.name = name;
        this.unitPrice = unitPrice;
        articleModifierCollection = new ArrayList<>();
    }

    public Boolean isAllowCustomPrice() {
        return allowCustomPrice;
    }

    /**
     * Asks the MenuManager singleton on every call; activePeriods may be null when the JSON had
     * none, and isWithinActivePeriods decides that case.
     */
    public boolean isInActivePeriod() {
        return MenuManager.getInstance().isWithinActivePeriods(activePeriods);
    }
}
