package com.quavarel.order;

/**
 * One row of an order bottom sheet: its title, icon and the operation it stands for.
 */
public class OrderSheetItem {

    private final String title;
    private final int iconRes;
    private final OrderOperationType operationType;

    public OrderSheetItem(String title, int iconRes, OrderOperationType operationType) {
        this.title = title;
        this.iconRes = iconRes;
        this.operationType = operationType;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public OrderOperationType getOperationType() {
        return operationType;
    }
}
