/*
 * Basket payment subtype whose constructor stamps one fixed type-name string through the inherited
 * setter.
 */
package com.ellavio.mpos.entities;

public class DigitalWalletPayment extends BasketPayment {

    public DigitalWalletPayment() {
        setType("ReCreateX.WebShop.WebServices.Contracts.DigitalWalletPayment, ReCreateX.WebShop.WebServices.Contracts");
    }
}
