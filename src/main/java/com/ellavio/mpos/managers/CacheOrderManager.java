package com.ellavio.mpos.managers;

import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.Modifier;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds, per order id (the table id), the order being taken on this device: the lines added here
 * and not yet sent. OrderManager's entities hold what the server returned; the unsent pages, the
 * menu quantities and the send request read this cache. Cached orders that still hold lines are
 * the parked orders.
 */
public class CacheOrderManager {

    private static final CacheOrderManager instance = new CacheOrderManager();

    private final LinkedHashMap<String, OrderEntity> orders = new LinkedHashMap<>();

    public static CacheOrderManager getInstance() {
        return instance;
    }

    public synchronized OrderEntity getOrder(String id) {
        return orders.get(id);
    }

    /**
     * Like getOrder, but starts an empty order for the current cashier when none is cached.
     */
    public synchronized OrderEntity findOrder(String id) {
        OrderEntity order = orders.get(id);
        if (order == null) {
            order = new OrderEntity();
            order.setId(id);
            SectionTable table = SectionManager.getInstance().getTableById(id);
            order.setName(table != null ? table.getName() : "");
            order.setEmployeeId(Prefs.getString("selected_cashier"));
            order.setTableSales(new ArrayList<>());
            orders.put(id, order);
        }
        return order;
    }

    /**
     * Whether the table's order is cached and holds no line yet: the unsent pages then say that
     * nothing is unsent.
     */
    public synchronized boolean hasOrder(String id) {
        OrderEntity order = orders.get(id);
        return order != null && (order.getTableSales() == null || order.getTableSales().isEmpty());
    }

    public synchronized List getOrders() {
        ArrayList<OrderEntity> parked = new ArrayList<>();
        for (OrderEntity order : orders.values()) {
            if (order.getTableSales() != null && !order.getTableSales().isEmpty()) {
                order.setTotalAmount(OrderManager.getInstance().calculateOrderTotal(order, true));
                parked.add(order);
            }
        }
        return parked;
    }

    public synchronized int getOrderCount() {
        return getOrders().size();
    }

    /**
     * Takes the table state (status, customer, coupons...) from a copy of the given order and keeps
     * the unsent lines already cached for it.
     */
    public synchronized void updateOrder(OrderEntity order) {
        OrderEntity cached = (OrderEntity) Utils.deepCopy(order);
        OrderEntity previous = orders.get(order.getId());
        cached.setTableSales(previous != null ? previous.getTableSales() : new ArrayList<>());
        orders.put(order.getId(), cached);
    }

    /**
     * Caches the given (blank) order as it is, replacing what was cached for its id.
     */
    public synchronized void resetOrder(OrderEntity order) {
        orders.put(order.getId(), order);
    }

    public synchronized void removeOrder(String id) {
        orders.remove(id);
    }

    /**
     * Recomputes the cached order's total from its lines.
     */
    public synchronized void refreshTable(String tableId) {
        OrderEntity order = orders.get(tableId);
        if (order != null) {
            order.setTotalAmount(OrderManager.getInstance().calculateOrderTotal(order, false));
        }
    }

    /**
     * Drops the lines a send has just delivered: with partial confirmation only those selected for
     * confirmation, otherwise all of them (as buildSendOrderRequest picks them).
     */
    public synchronized void markOrderSent(String id) {
        OrderEntity order = orders.get(id);
        if (order != null) {
            boolean partial = Prefs.getBoolean("partial-order_confirmation");
            Iterator<TableSale> it = order.getTableSales().iterator();
            while (it.hasNext()) {
                TableSale sale = it.next();
                if (!partial || sale.isSelectedFromNonConfirm()) {
                    it.remove();
                }
            }
        }
    }

    public synchronized void setSales(String id, List<TableSale> sales) {
        findOrder(id).setTableSales(new ArrayList<>(sales));
    }

    public synchronized void removeSales(String id, List<TableSale> sales) {
        OrderEntity order = orders.get(id);
        if (order != null) {
            order.getTableSales().removeAll(sales);
        }
    }

    public synchronized boolean containsSale(String id, TableSale sale) {
        OrderEntity order = orders.get(id);
        return order != null && order.getTableSales().contains(sale);
    }

    public synchronized int getSaleQuantity(String id, String articleId) {
        int quantity = 0;
        OrderEntity order = orders.get(id);
        if (order != null) {
            for (TableSale sale : order.getTableSales()) {
                if (articleId != null && articleId.equals(sale.getArticleId())) {
                    quantity += sale.getQuantity();
                }
            }
        }
        return quantity;
    }

    /**
     * Adds quantity of the button's article to the cached order (started when missing). For a
     * button that groups sales, an unsent line of the same article and modifiers takes the
     * quantity instead of a new line. Returns the line that was added or grown.
     */
    public synchronized TableSale addArticle(String id, MenuButton button, List<Modifier> modifiers, int quantity) {
        OrderEntity order = findOrder(id);
        if (button.getGroupSales()) {
            for (TableSale sale : order.getTableSales()) {
                if (sale.getId() == null && button.getArticleId().equals(sale.getArticleId()) && sameModifiers(sale.getModifiers(), modifiers)) {
                    sale.setQuantity(sale.getQuantity() + quantity);
                    return sale;
                }
            }
        }
        String divisionId = Prefs.getString("selected_point_of_sale_division_id");
        if (divisionId == null || divisionId.isEmpty()) {
            divisionId = "00000000-0000-0000-0000-000000000000";
        }
        TableSale sale = new TableSale(divisionId, null, quantity, button.getUnitPrice(), "Item", button,
                modifiers, UserManager.getInstance().getEmployeeId(), "", 0.0);
        order.getTableSales().add(sale);
        return sale;
    }

    private static boolean sameModifiers(List<Modifier> first, List<Modifier> second) {
        boolean firstEmpty = first == null || first.isEmpty();
        boolean secondEmpty = second == null || second.isEmpty();
        return firstEmpty ? secondEmpty : first.equals(second);
    }
}
