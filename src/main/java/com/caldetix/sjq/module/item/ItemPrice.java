/*
 * Holds one price for one customer level; the level defaults to 0.
 */
package com.caldetix.sjq.module.item;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemPrice implements Serializable {

    private int customerLevel;
    private Double price;

    /**
     * Prints the price first and then the level. A null price appears as "null".
     */
    public String toString(){
        return "ItemPrice(price="+getPrice()+", customerLevel="+getCustomerLevel()+")";
    }

}
