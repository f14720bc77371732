/*
 * One cell of the menu grid, built in code rather than parsed. It pairs display data (name, price,
 * color, grid position) with a kind from MenuItemType and, when there is one, the MenuButton it
 * came from. Most fields are final; only quantity, color, row and column change after
 * construction, and row and column stay 0 until setRowColumn copies them from a button.
 */
package com.ellavio.mpos.entities;

import java.io.Serializable;

public class MenuGridItem implements Serializable {

    public enum MenuItemType { MAIN_CATEGORY, MENU_LINK, MENU_ITEM, MENU_LET, MENU_EXPO, MENU_ACT, MENU_TICKET, DUMMY }

    private final String id;
    private final String name;
    /** The linked menu for a menu link, otherwise the booking item (letting, exposition, ...) it opens. */
    private final String menuId;
    private final String articleId;
    /** The button's price, or text for a placeholder item. */
    private final Object unitPrice;
    private final MenuItemType menuItemType;
    private int quantity;
    private final MenuButton menuButton;
    private String color;
    private int row;
    private int column;

    public MenuGridItem(String id, String name, String menuId, String articleId, Object unitPrice, MenuItemType menuItemType, int quantity, MenuButton menuButton) {
        this.id = id;
        this.name = name;
        this.menuId = menuId;
        this.articleId = articleId;
        this.unitPrice = unitPrice;
        this.menuItemType = menuItemType;
        this.quantity = quantity;
        this.menuButton = menuButton;
        // Falls back to an empty string when the button or its color is missing, so color is not
        // null right after construction; setColor can still set it to null.
        color = menuButton != null && menuButton.getColor() != null ? menuButton.getColor() : "";
    }

    /**
     * Copies from whichever button is passed, not necessarily menuButton; a null button throws
     * NullPointerException.
     */
    public void setRowColumn(MenuButton button) {
        row = button.getRow();
        column = button.getColumn();
    }

    public boolean isInActivePeriod() {
        // An item without a button counts as always active; otherwise the button's active periods
        // decide.
        return menuButton == null || menuButton.isInActivePeriod();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getArticleId() {
        return articleId;
    }

    public Object getUnitPrice() {
        return unitPrice;
    }

    public MenuItemType getMenuItemType() {
        return menuItemType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public MenuButton getMenuButton() {
        return menuButton;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
