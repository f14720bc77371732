/*
 * Part of the backend stand-in (see BackendServer): the groups of calls it serves. A group is a class
 * implementing BackendServer.Api whose register() names its calls (server.on(path, handler, list keys
 * a refused reply must still hold)); it gets the Shop, whose data holds shop.json's objects: a group
 * seeds its own state under its own top-level key and reads it with shop.list(key) / shop.find(key, id).
 */
package backend;

import java.util.Arrays;
import java.util.List;

final class Apis {

    private Apis() {
    }

    static List<BackendServer.Api> all(Shop shop) {
        return Arrays.asList(
                new SessionApi(shop),
                new OrdersApi(shop),
                new PrintAgentApi(shop),
                new MaintenanceApi(shop),
                new ExpositionsApi(shop),
                new VouchersApi(shop),
                new TablesApi(shop),
                new ShiftsApi(shop),
                new CheckoutApi(shop),
                new PersonsApi(shop)
        );
    }
}
