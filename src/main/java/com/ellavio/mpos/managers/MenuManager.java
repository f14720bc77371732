/*
 * Keeps the loaded point-of-sale menu tree in one shared instance, indexes its buttons by article
 * id and turns a collection's buttons into MenuGridItem lists for a 10×5 grid, a flat list or a
 * name search. loadConfiguration must run before the rest: it sets menuCollections, picks
 * selectedCollection and creates itemButtons and buttonsByArticleId, which the build methods and
 * article lookups use. Each build call refills itemButtons with the buttons behind its non-link
 * items. collectButtons fills searchableButtons, which searchButtons then reads, so it has to be
 * called first. The GKS_PREF preference, when true, drops letting, exposition, activity and
 * culture-event buttons from every list.
 */
package com.ellavio.mpos.managers;

import com.ellavio.mpos.entities.Article;
import com.ellavio.mpos.entities.ArticleActivePeriod;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.MenuConfiguration;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.entities.PosMenuCollection;
import com.ellavio.mpos.utils.DateUtils;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MenuManager {

    /**
     * Buttons behind the items made by the latest build call; menu links are never added. Each
     * build method clears it first, and loadConfiguration creates it, so the build methods need a
     * loaded configuration.
     */
    private ArrayList itemButtons;
    /**
     * Article id to button, rebuilt by loadConfiguration; a later button with the same article id
     * replaces an earlier one, and buttons without an article id all share the null key.
     */
    private HashMap buttonsByArticleId;
    /**
     * Top-level collections; starts empty so lookups give empty or null results until a
     * configuration is loaded, then loadConfiguration replaces the whole list.
     */
    private List menuCollections = new ArrayList();
    /**
     * Set by loadConfiguration to the collection of the first main category.
     */
    private PosMenuCollection selectedCollection;
    /**
     * Filled by collectButtons and scanned by searchButtons; collectButtons returns this same
     * list, so a caller's reference changes on the next collect call.
     */
    private ArrayList searchableButtons = new ArrayList();

    /**
     * Created eagerly when the class loads; getInstance always hands back this one object.
     */
    private static MenuManager instance = new MenuManager();

    public static MenuManager getInstance() {
        return instance;
    }

    /**
     * Compares article ids ignoring case, so "A1" and "a1" count as the same article. List entries
     * with a null article id never match, and neither does a probe with a null id, because
     * equalsIgnoreCase(null) is false.
     */
    private boolean containsArticle(LinkedList menuGridItems, MenuGridItem menuGridItem) {
        for(Object menuGridItemObj : menuGridItems) {
            MenuGridItem m = (MenuGridItem)menuGridItemObj;
            if(m.getArticleId() != null && m.getArticleId().equalsIgnoreCase(menuGridItem.getArticleId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks a copy so that removing from the live list does not throw
     * ConcurrentModificationException. The removal changes the collection in place, so wallet
     * buttons stay gone from the loaded menu for later calls too.
     */
    private PosMenuCollection removeDigitalWalletButtons(PosMenuCollection collection) {
        ArrayList<MenuButton> listButton = new ArrayList<>(collection.getMenuButtons());
        for(MenuButton button : listButton) {
            if(button.isDigitalWalletItem()) {
                collection.getMenuButtons().remove(button);
            }
        }
        return collection;
    }

    /**
     * Depth-first: a collection's own buttons go in before those of its sub menus, so for a
     * repeated article id the entry from the deepest or last-visited collection wins. Needs
     * non-null button and sub menu lists.
     */
    private void indexButtons(PosMenuCollection col) {
        if(col.getMenuButtons().size() > 0) {
            for (MenuButton mb : col.getMenuButtons()) {
                buttonsByArticleId.put(mb.getArticleId(), mb);
            }
        }
        if(col.getSubMenus().size() > 0) {
            for (int i = 0, iSize = col.getSubMenus().size(); i < iSize; i++) {
                indexButtons(col.getSubMenus().get(i));
            }
        }
    }

    /**
     * Puts the generated button under the article's id, replacing any button indexed for that
     * article; needs buttonsByArticleId to exist.
     */
    public MenuButton addArticleButton(Article article) {
        MenuButton btn = article.generateMenuButton();
        buttonsByArticleId.put(article.getArticleId(), btn);
        return btn;
    }

    /**
     * One MAIN_CATEGORY item per top-level collection, in list order, carrying only id and name; a
     * new list is built on each call.
     */
    public ArrayList getMainCategoryItems() {

        ArrayList menuItems = new ArrayList();
        for (PosMenuCollection posMenu : (List<PosMenuCollection>)menuCollections) {

            MenuGridItem mgi = new MenuGridItem(posMenu.getId(), posMenu.getName(), null, null,
                    null, MenuGridItem.MenuItemType.MAIN_CATEGORY, 0, null);
            menuItems.add(mgi);

        }
        return menuItems;
    }

    /**
     * Scans the index values with a case-sensitive match instead of a map lookup and returns null
     * when no button carries that article id.
     */
    public MenuButton findButtonByArticleId(String articleId) {

        for (MenuButton mb : (Collection<MenuButton>)buttonsByArticleId.values()) {
            if (mb.getArticleId() != null && mb.getArticleId().equals(articleId)) {
                return mb;
            }
        }
        return null;
    }

    public List getMenuCollections() {
        return menuCollections;
    }

    /**
     * A top-level collection with a matching id is checked first; otherwise each top-level tree is
     * searched with findParentCollection, which can return a sub menu with that id or the
     * collection holding a button with that id. The found collection loses its digital wallet
     * buttons as a side effect. When nothing matches, an empty PosMenuCollection is returned
     * instead of null.
     */
    public PosMenuCollection findCollectionById(String id) {
        for (PosMenuCollection collection : (List<PosMenuCollection>)menuCollections) {
            if (collection.getId().equals(id)) {
                removeDigitalWalletButtons(collection);
                return collection;
            } else {
                PosMenuCollection pmc = findParentCollection(id, collection, false);
                if(pmc != null) {
                    removeDigitalWalletButtons(pmc);
                    return pmc;
                }
            }
        }
        return new PosMenuCollection();
    }

    /**
     * Classifies each button, then lays the items out by row and column on a fixed 10×5 grid and
     * pads empty slots with DUMMY items, so the result always has 50 entries. Order of
     * classification: menu link (no article, has menu id), then article item with its cached sale
     * quantity, then, only when GKS_PREF is false, the first present of letting, exposition,
     * activity or culture-event id.
     */
    public LinkedList buildGridItems(String saleId, PosMenuCollection posMenuCollection) {
        // Clearing here makes itemButtons describe only this call's buttons.
        if (itemButtons != null) {
            itemButtons.clear();
        }

        LinkedList menuGridItems = new LinkedList();

        List<MenuButton> menuButtons = posMenuCollection.getMenuButtons();
        int menuButtonsSize = menuButtons.size();

        for (int i = 0; i < menuButtonsSize; i++) {
            MenuButton menuButton = menuButtons.get(i);
            MenuGridItem menuGridItem = null;
            if(menuButton != null) {
                // Checked first, but it needs a null article id, so a button with both an article
                // id and a menu id becomes a MENU_ITEM.
                if(menuButton.getArticleId() == null && menuButton.getMenuId() != null) {
                    //means menu is linked. no article, but have menuId
                    menuGridItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                            menuButton.getMenuId(), menuButton.getArticleId(),
                            menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_LINK, 0, menuButton);
                    menuGridItem.setRowColumn(menuButton);
                    //menu links are not tracked as item buttons
                    menuGridItems.add(menuGridItem);
                    continue;
                } else if (menuButton.getArticleId() != null) {
                    // Quantity already in the sale, read from OrderManager's cache, so the grid
                    // can show how many of this article are on the sale.
                    int quantity = OrderManager.getInstance().getSaleQuantityInCache(saleId, menuButton.getArticleId());
                    menuGridItem = new MenuGridItem(menuButton.getId(), menuButton.getName(), menuButton.getMenuId(),
                            menuButton.getArticleId(), menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_ITEM, quantity, menuButton);
                    menuGridItem.setRowColumn(menuButton);
                } else if(!Prefs.getBoolean("GKS_PREF")) {
                    //means it has letting id, expo id, cult id or activity id
                    if(menuButton.getLettingId() != null) {
                        // Reached only for buttons with neither article id nor menu id while
                        // GKS_PREF is false; a button with several of these ids takes the first
                        // type in this order.
                        menuGridItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                menuButton.getLettingId(), null,
                                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_LET, 0, menuButton);
                        menuGridItem.setRowColumn(menuButton);
                    } else if(menuButton.getExpositionId() != null) {
                        menuGridItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                menuButton.getExpositionId(), null,
                                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_EXPO, 0, menuButton);
                        menuGridItem.setRowColumn(menuButton);
                    } else if(menuButton.getActivityId() != null) {
                        menuGridItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                menuButton.getActivityId(), null,
                                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_ACT, 0, menuButton);
                        menuGridItem.setRowColumn(menuButton);
                    } else if(menuButton.getCultureEventId() != null) {
                        menuGridItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                menuButton.getCultureEventId(), null,
                                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_TICKET, 0, menuButton);
                        menuGridItem.setRowColumn(menuButton);
                    }
                }

                // Stays null when no branch matched, for example every non-article button while
                // GKS_PREF is true; such buttons are left out.
                if(menuGridItem != null) {
                    menuGridItems.add(menuGridItem);
                    itemButtons.add(menuButton);
                }
            }
        }

        //NOTE: sorting by row-column button positions and filling empty
        //positions with dummy items...
        MenuGridItem[][] menuGridItemsSorted = new MenuGridItem[10][5]; //max. row-col
        //sorting from linked list into nested 2D arrays
        for(int i = 0, size = menuGridItems.size(); i < size; i++) {
            // A row outside 0–9 or a column outside 0–4, negative ones included, throws here and
            // that item is dropped from the grid.
            try {
                // Two items with the same row and column share a slot; the later one in button
                // order overwrites the earlier.
                menuGridItemsSorted[((MenuGridItem)menuGridItems.get(i)).getRow()][((MenuGridItem)menuGridItems.get(i)).getColumn()] =
                        (MenuGridItem)menuGridItems.get(i);
            } catch (ArrayIndexOutOfBoundsException aioobe) {
                //skipping if buttons row-colum position is incorrect
            }
        }
        //filling empty button slots with dummy buttons
        for(int i = 0; i < 10; i++) {
            for(int j = 0; j < 5; j++) {
                // Filling every null slot means the rebuilt list never contains null.
                if(menuGridItemsSorted[i][j] == null) {
                    MenuGridItem mi = new MenuGridItem("", "Dummy",
                            "", "", "", MenuGridItem.MenuItemType.DUMMY, 0, null);
                    menuGridItemsSorted[i][j] = mi; //dummy buttons
                }
            }
        }
        //re-building linked list
        menuGridItems.clear();
        // Row-major order: the item at row r, column c ends up at index r*5+c, for example row 2,
        // column 3 at index 13.
        for(int i = 0; i < 10; i++) {
            for(int j = 0; j < 5; j++) {
                menuGridItems.add(menuGridItemsSorted[i][j]);
            }
        }
        return menuGridItems;
    }

    /**
     * Keeps button order and does no grid placement. Outside express mode it yields article items
     * with cached quantities plus, when GKS_PREF is false, letting, exposition, activity and
     * ticket items; in express mode it yields only menu links, which are not added to itemButtons.
     */
    public LinkedList buildItems(String saleId, PosMenuCollection posMenuCollection, boolean expressMode) {
        if (itemButtons != null) {
            itemButtons.clear();
        }
        LinkedList items = new LinkedList();
        List<MenuButton> menuButtons = posMenuCollection.getMenuButtons();
        int menuButtonSize = menuButtons.size();
        for (int i = 0; i < menuButtonSize; i++) {
            MenuButton menuButton = menuButtons.get(i);
            if(menuButton != null) {

                if(!expressMode) {
                    MenuGridItem menuItem = null;
                    // Here the article check decides, so a button with no article id and only a
                    // menu id matches none of the inner branches and is left out outside express
                    // mode.
                    if(menuButton.getArticleId() == null) {
                        // With GKS_PREF set every button without an article id is skipped.
                        if(Prefs.getBoolean("GKS_PREF")) {
                            continue;
                        }
                        if(menuButton.getLettingId() != null) {
                            menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                    menuButton.getLettingId(), null,
                                    menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_LET, 0, menuButton);
                            menuItem.setRowColumn(menuButton);
                        } else if(menuButton.getExpositionId() != null) {
                            menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                    menuButton.getExpositionId(), null,
                                    menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_EXPO, 0, menuButton);
                            menuItem.setRowColumn(menuButton);
                        } else if(menuButton.getActivityId() != null) {
                            menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                    menuButton.getActivityId(), null,
                                    menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_ACT, 0, menuButton);
                            menuItem.setRowColumn(menuButton);
                        } else if(menuButton.getCultureEventId() != null) {
                            menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                    menuButton.getCultureEventId(), null,
                                    menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_TICKET, 0, menuButton);
                            menuItem.setRowColumn(menuButton);
                        }
					} else {
                        int quantity = OrderManager.getInstance().getSaleQuantityInCache(
                                saleId, menuButton.getArticleId());
                        menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(), menuButton.getMenuId(),
                                menuButton.getArticleId(), menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_ITEM, quantity, menuButton);
                        menuItem.setRowColumn(menuButton);
                    }
                    if(menuItem != null) {
                        items.add(menuItem);
                        itemButtons.add(menuButton);
                    }
                } else {
                    // Express mode takes only menu links; article and other buttons are left out.
                    if (menuButton.getArticleId() == null && menuButton.getMenuId() != null) {
                        //means menu is linked. no article, but have menuId
                        MenuGridItem menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                menuButton.getMenuId(), menuButton.getArticleId(),
                                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_LINK, 0, menuButton);
                        menuItem.setRowColumn(menuButton);
                        items.add(menuItem);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Same selection as buildItems, but row and column are never set on the items.
     */
    public LinkedList buildItemsList(String saleId, PosMenuCollection posMenuCollection, boolean expressMode) {
        if (itemButtons != null) {
            itemButtons.clear();
        }
        LinkedList items = new LinkedList();
        List<MenuButton> menuButtons = posMenuCollection.getMenuButtons();
        int menuButtonSize = menuButtons.size();
        for (int i = 0; i < menuButtonSize; i++) {
            MenuButton menuButton = menuButtons.get(i);
            if(menuButton != null) {
                if(!expressMode) {
                    MenuGridItem menuItem = null;
                    if(menuButton.getArticleId() != null) {
                        int quantity = OrderManager.getInstance().getSaleQuantityInCache(
                                saleId, menuButton.getArticleId());
                        menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(), menuButton.getMenuId(),
                                menuButton.getArticleId(), menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_ITEM, quantity, menuButton);
                    } else if(menuButton.getLettingId() != null
                            && !Prefs.getBoolean("GKS_PREF")) {
                        // Each non-article branch repeats the GKS_PREF check, so with the
                        // preference set only article buttons survive, the same outcome as
                        // buildItems.
                        menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                menuButton.getLettingId(), null,
                                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_LET, 0, menuButton);
                    } else if(menuButton.getExpositionId() != null
                            && !Prefs.getBoolean("GKS_PREF")) {
                        menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                menuButton.getExpositionId(), null,
                                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_EXPO, 0, menuButton);
                    } else if(menuButton.getActivityId() != null
                            && !Prefs.getBoolean("GKS_PREF")) {
                        menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                menuButton.getActivityId(), null,
                                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_ACT, 0, menuButton);
                    } else if(menuButton.getCultureEventId() != null
                            && !Prefs.getBoolean("GKS_PREF")) {
                        menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                menuButton.getCultureEventId(), null,
                                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_TICKET, 0, menuButton);
                    }
                    if(menuItem != null) {
                        items.add(menuItem);
                        itemButtons.add(menuButton);
                    }
                } else {
                    MenuGridItem menuItem = null;
                    // Express mode keeps only menu links, which are not added to itemButtons.
                    if(menuButton.getArticleId() == null && menuButton.getMenuId() != null) {
                        //means menu is linked. no article, but have menuId
                        menuItem = new MenuGridItem(menuButton.getId(), menuButton.getName(),
                                menuButton.getMenuId(), menuButton.getArticleId(),
                                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_LINK, 0, menuButton);
                        items.add(menuItem);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Inner non-static class, so it needs an enclosing MenuManager, which searchButtons supplies.
     * All non-link items compare equal, so with a stable sort they keep their order and only links
     * move back, e.g. LINK, ITEM, LET becomes ITEM, LET, LINK.
     */
    public class MenuItemSorting implements Comparator<MenuGridItem> {

        @Override
        public int compare(MenuGridItem item1, MenuGridItem item2) {
            // Items of equal type compare as 0, and a menu link goes after any other item.
            if (item1.getMenuItemType() == item2.getMenuItemType()) {
                return 0;
            } else if (item1.getMenuItemType() == MenuGridItem.MenuItemType.MENU_LINK) {
                return 1;
            } else if (item2.getMenuItemType() == MenuGridItem.MenuItemType.MENU_LINK) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Collections whose id appears in the "setting_default_menu" list are taken in menuCollections
     * order, not in the order stored in the preference. If none match, the first collection is
     * used; with no collections the result is empty.
     */
    public ArrayList<MenuGridItem> getDefaultMenuItems() {
        ArrayList<MenuGridItem> itemsList = new ArrayList<MenuGridItem>();
        ArrayList<String> defaultMenus = Prefs.getList("setting_default_menu");
        List<PosMenuCollection> defaultMenuCollection = new ArrayList<PosMenuCollection>();
        if(menuCollections.size() > 0) {
            for(int i = 0; i < menuCollections.size(); i++) {
                if(defaultMenus.contains(((PosMenuCollection)menuCollections.get(i)).getId())) {
                    defaultMenuCollection.add((PosMenuCollection)menuCollections.get(i));
                }
            }
            if(defaultMenuCollection.size() <= 0) {
                defaultMenuCollection.add((PosMenuCollection)menuCollections.get(0));
            }
            for (PosMenuCollection posMenu : defaultMenuCollection) {
                MenuGridItem mgi = new MenuGridItem(posMenu.getId(), posMenu.getName(), null, null,
                        null, MenuGridItem.MenuItemType.MAIN_CATEGORY, 0, null);
                itemsList.add(mgi);
            }
            return itemsList;
        } else {
            return new ArrayList<MenuGridItem>();
        }
    }

    /**
     * Same rule as getDefaultMenuItems but returns the collections themselves; the result is empty
     * only when no collections are loaded.
     */
    public List getDefaultMenuCollections() {
        ArrayList<String> defaultMenus = Prefs.getList("setting_default_menu");
        List<PosMenuCollection> defaultMenuCollection = new ArrayList<PosMenuCollection>();
        for(int i = 0; i < menuCollections.size(); i++) {
            if(defaultMenus.contains(((PosMenuCollection)menuCollections.get(i)).getId())) {
                defaultMenuCollection.add((PosMenuCollection)menuCollections.get(i));
            }
        }
        if(defaultMenuCollection.size() > 0) {
            return defaultMenuCollection;
        } else {
            if(menuCollections.size() > 0) {
                defaultMenuCollection.add((PosMenuCollection)menuCollections.get(0));
            }
            return defaultMenuCollection;
        }
    }

    /**
     * Flattens the collection's own buttons and those of its direct sub menus; deeper sub menus
     * are not visited. contains relies on MenuButton equality to skip duplicates. A null
     * collection leaves the shared list empty.
     */
    public ArrayList collectButtons(PosMenuCollection collection) {

        searchableButtons.clear();

        if (collection != null) {

            for (MenuButton button : collection.getMenuButtons()) {
                if(!searchableButtons.contains(button)) {
                    searchableButtons.add(button);
                }
            }

            for (PosMenuCollection subCollection : collection.getSubMenus()) {
                // Sub menu button lists are null-checked, while the top collection's list is used
                // as is.
                if(subCollection.getMenuButtons() != null) {
                    for (MenuButton button : subCollection.getMenuButtons()) {
                        if(!searchableButtons.contains(button)) {
                            searchableButtons.add(button);
                        }
                    }
                }
            }
        }
        return searchableButtons;
    }

    /**
     * A null or empty list means the article is always active. Otherwise a period counts when now
     * equals a bound to the millisecond or lies strictly between both bounds; a period with a null
     * bound can only match by that exact equality.
     */
    public boolean isWithinActivePeriods(ArrayList<ArticleActivePeriod> activePeriods) {

        if (activePeriods != null && activePeriods.size() > 0) {

            // todays date
            Date today = Calendar.getInstance().getTime();

            for (ArticleActivePeriod articleActivePeriod : activePeriods) {

                Date from = DateUtils.parseDate(articleActivePeriod.getFrom());
                Date until = DateUtils.parseDate(articleActivePeriod.getUntil());

                boolean withinActivePeriod = false;
                if (from != null && today.compareTo(from) == 0) {
                    return true;
                }

                if (until != null && today.compareTo(until) == 0) {
                    return true;
                }

                if (from != null && until != null) {
                    // Example: from 10:00 and until 12:00 give true at 11:00 and false at
                    // 12:00:00.001.
                    withinActivePeriod = today.after(from) && today.before(until);
                }

                if (withinActivePeriod) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Case-insensitive substring match on button names over the buttons from the last
     * collectButtons call; an empty query matches every button. Non-express results carry quantity
     * 0 instead of the cached sale quantity and skip items whose article id is already in the
     * results.
     */
    public LinkedList searchButtons(String query, boolean expressMode) {

        LinkedList results = new LinkedList();

        int searchable_button_size = searchableButtons.size();
        // Read once per search, whereas the build methods read the preference per button.
        boolean isService = Prefs.getBoolean("GKS_PREF");

        for (int i = 0; i < searchable_button_size; i++) {
            MenuButton mb = (MenuButton) searchableButtons.get(i);
            if (mb.getName().toLowerCase().contains(query.toLowerCase())) {
                if(!expressMode) {
                    MenuGridItem gridItem = null;
                    if(mb.getArticleId() != null) {
                        gridItem = new MenuGridItem(mb.getId(), mb.getName(), mb.getMenuId(),
                                mb.getArticleId(), mb.getUnitPrice(), MenuGridItem.MenuItemType.MENU_ITEM, 0, mb);
                    } else if(mb.getLettingId() != null && !isService) {
                        gridItem = new MenuGridItem(mb.getId(), mb.getName(), mb.getLettingId(), null,
                                mb.getUnitPrice(), MenuGridItem.MenuItemType.MENU_LET, 0, mb);
                    } else if(mb.getExpositionId() != null && !isService) {
                        gridItem = new MenuGridItem(mb.getId(), mb.getName(), mb.getExpositionId(), null,
                                mb.getUnitPrice(), MenuGridItem.MenuItemType.MENU_EXPO, 0, mb);
                    } else if(mb.getActivityId() != null && !isService) {
                        gridItem = new MenuGridItem(mb.getId(), mb.getName(), mb.getActivityId(), null,
                                mb.getUnitPrice(), MenuGridItem.MenuItemType.MENU_ACT, 0, mb);
                    } else if(mb.getCultureEventId() != null && !isService) {
                        gridItem = new MenuGridItem(mb.getId(), mb.getName(), mb.getCultureEventId(), null,
                                mb.getUnitPrice(), MenuGridItem.MenuItemType.MENU_TICKET, 0, mb);
                    }
                    //NOTE: add if not exists in current result list
                    if(gridItem != null && !containsArticle(results, gridItem)) {
                        results.add(gridItem);
                    }
                } else {
                    //NO ARTICLE, ONLY MENUS -> express mode
                    if (mb.getArticleId() == null && mb.getMenuId() != null) {
                        //means menu is linked. no article, but have menuId
                        MenuGridItem menuItem = new MenuGridItem(mb.getId(), mb.getName(),
                                mb.getMenuId(), mb.getArticleId(),
                                mb.getUnitPrice(), MenuGridItem.MenuItemType.MENU_LINK, 0, mb);
                        // Menu links carry a null article id, which containsArticle never matches,
                        // so every matching link is added.
                        if(!containsArticle(results, menuItem)) {
                            results.add(menuItem);
                        }
                    }
                }
            }
        }

        //NOTE: sorting results by menu item type
        Comparator c = new MenuItemSorting();
        // Collections.sort is stable, so non-link results keep their insertion order and links
        // move to the end.
        Collections.sort(results, c);

        return results;
    }

	/**
	 * Searches only first-level sub menus of each top-level collection; buttons placed directly on
	 * a top-level collection are not checked. Returns the first match in order, or null.
	 */
	public MenuButton findSubMenuButtonByArticleId(String articleId) {

        List<PosMenuCollection> list = getMenuCollections();
        for (int i = 0, iSize = list.size() ; i < iSize; i++) {
            PosMenuCollection posMenuCollection = list.get(i);
            List<PosMenuCollection> subMenus = posMenuCollection.getSubMenus();
            for (int j = 0; j < subMenus.size(); j++) {
                List<MenuButton> subMenu = subMenus.get(j).getMenuButtons();
                for (int k = 0, kSize = subMenu.size(); k < kSize; k++) {
                    MenuButton menuButton = subMenu.get(k);
                    if (menuButton.getArticleId() != null
                            && menuButton.getArticleId().equals(articleId)) {
                        return menuButton;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the collection holding a button with the given id, or the sub menu with the given id.
     * Set findParentOfCurrent to true to return the collection containing that sub menu instead
     * of the sub menu itself.
     */
    public PosMenuCollection findParentCollection(String parentCollectionId, PosMenuCollection collection, boolean findParentOfCurrent) {
        // Depth-first: the current collection's buttons are checked before its sub menus, and each
        // sub menu is searched fully before the next. Example: root R with sub menu S holding
        // button B; searching B's id returns S, and searching S's id returns S or, with
        // findParentOfCurrent true, R.
        if (collection != null) {
            for (MenuButton menuButton : collection.getMenuButtons()) {
                if (menuButton.getId().equals(parentCollectionId)) {
                    return collection;
                }
            }
            for (PosMenuCollection subMenu : collection.getSubMenus()) {
                if (subMenu.getId().equals(parentCollectionId)) {
                    return findParentOfCurrent ? collection : subMenu;
                }

                if (subMenu.getSubMenus() != null) {
                    PosMenuCollection coll = findParentCollection(parentCollectionId, subMenu, findParentOfCurrent);
                    if (coll != null) {
                        return coll;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stores every top-level collection id as a default menu and removes "selected_pos_menu"; does
     * nothing when no collections are loaded.
     */
    public void saveDefaultMenu() {
        ArrayList<MenuGridItem> defaultMenuItems = MenuManager.getInstance().getMainCategoryItems();
        if(defaultMenuItems.size() > 0) {
            ArrayList<String> selectedIds = new ArrayList<>();
            for(int i = 0; i < defaultMenuItems.size(); i++) {
                selectedIds.add(String.valueOf(defaultMenuItems.get(i).getId()));
            }
            Prefs.putList("setting_default_menu", selectedIds);
            Prefs.remove("selected_pos_menu");
        }
    }

    /**
     * Steps must stay in this order: the collections are replaced first so the first main category
     * can be resolved against the new tree, and that lookup also strips digital wallet buttons
     * from the chosen collection before the index is built. A null configuration keeps the
     * previous collections but still resets itemButtons and rebuilds the index from them.
     */
    public synchronized void loadConfiguration(MenuConfiguration configuration) {
        if(configuration != null) {
            menuCollections = configuration.getPosMenuCollection();
            if(MenuManager.getInstance().getMainCategoryItems().size() > 0) {
                MenuGridItem selected = (MenuGridItem)MenuManager.getInstance().getMainCategoryItems().get(0);
                selectedCollection = MenuManager.getInstance().findCollectionById(selected.getId());
            }
        }

        // A fresh list here is what lets the build methods add to itemButtons.
        itemButtons = new ArrayList();

        // Rebuilt from scratch, so buttons added with addArticleButton before this call are
        // dropped.
        buttonsByArticleId = new HashMap();

        for (int i = 0, iSize = menuCollections.size(); i < iSize; i++) {
            indexButtons((PosMenuCollection)menuCollections.get(i));
        }
    }
}
