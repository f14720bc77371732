/*
 * Requests the locked POS basket items for a sale and turns the reply into a Handler message.
 * doInBackground only sends params[0] and returns the raw text; parsing happens on the UI thread
 * in onPostExecute. customerId and amount are read from the TableSale once, at construction. A
 * locked basket with items updates the session id, tags every item with the customer id and picks
 * a code by item type. Any other outcome posts 76. The dialog is closed after the message is sent.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.ExhibitionResponseBasketItem;
import com.ellavio.mpos.entities.NonHorecaItemType;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

import java.util.ArrayList;

public class ListLockedPosBasketItemsAsync extends AsyncTask<Object, String, String> {
    private CustomProgress progressDialog;
    private Context context;
    private Handler handler;
    private NonHorecaItemType itemType;
    private String saleKey;
    private String customerId;
    private double amount;

    public ListLockedPosBasketItemsAsync(Context context, Handler handler, NonHorecaItemType itemType, String saleKey, TableSale sale) {
        this.handler = handler;
        this.context = context;
        this.itemType = itemType;
        this.saleKey = saleKey;
        // sale must be non-null; later changes to it are not seen by this task.
        this.customerId = sale.getCustomerId();
        this.amount = sale.getAmount();
    }

    @Override
    protected String doInBackground(Object... params) {
        NetworkManager networkManager = NetworkManager.getInstance();
        return networkManager.sendRequest(RequestType.LIST_POS_BASKET_ITEMS, params[0]);
    }

    @Override
    protected void onPostExecute(String string) {
        super.onPostExecute(string);
        Message message = Message.obtain();

        // A missing network reply goes straight to code 76 with no payload.
        if (string == null) {
            message.what = 76;
        } else {
            ListLockPosBasketItemResponse listLockPosBasketItemResponse = (ListLockPosBasketItemResponse) ParseManager.parseResponse(RequestType.LIST_POS_BASKET_ITEMS, string);

            // The basket is usable only when the reply parses, carries a result, and its lock
            // result reports isLocked.
            if (listLockPosBasketItemResponse != null && listLockPosBasketItemResponse.getResult() != null && listLockPosBasketItemResponse.getResult().getLockBasketResult().getIsLocked()) {
                // The session id from the reply replaces the application session's id before the
                // items are read.
                WaiterPadApplication.getSession().setSessionId(listLockPosBasketItemResponse.getResult().getSessionId());
                ArrayList<ExhibitionResponseBasketItem> basketItems = listLockPosBasketItemResponse.getResult().getLockBasketResult().getBasketItems(saleKey, itemType);

                if (basketItems != null && basketItems.size() > 0) {
                    // Letting gives 82, culture event 83, activity registration 86 and exhibition
                    // 87; any other item type leaves message.what untouched.
                    switch (itemType) {
                        case CULTURE_EVENT_TYPE:
                            message.what = 83;
                            break;

                        case ACTIVITY_REGISTRATION_TYPE:
                            message.what = 86;
                            break;

                        case EXHIBITION_TYPE:
                            message.what = 87;
                            // For exhibitions only the first item receives the sale's amount; the
                            // others keep their own.
                            basketItems.get(0).setAmount(amount);
                            break;

                        case LETTING_TYPE:
                            message.what = 82;
                            break;
                    }

                    // Every returned item gets the sale's customer id, whatever its type.
                    for (ExhibitionResponseBasketItem basketItem : basketItems) {
                        basketItem.setCustomerId(customerId);
                    }

                    message.obj = basketItems;
                } else {
                    // A null or empty item list is reported as 76 without a payload.
                    message.what = 76;
                }
            } else {
                message.what = 76;

                if (listLockPosBasketItemResponse != null && listLockPosBasketItemResponse.getResult() != null) {
                    // In this branch 76 arrives with the validation result when a result exists,
                    // and with a null obj otherwise.
                    message.obj = listLockPosBasketItemResponse.getResult().getLockBasketResult().getValidationResult();
                }
            }
        }

        if (handler != null) {
            handler.sendMessage(message);
        }

        // The dialog is closed after sendMessage returns; the handler processes the message later
        // from its queue.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
    }
}
