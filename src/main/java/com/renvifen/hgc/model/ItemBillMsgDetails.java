/*
 * Declares a type with no fields or methods; the bill message model holds a list of it as its
 * details.
 */
package com.renvifen.hgc.model;

public class ItemBillMsgDetails {

}
