/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.renvifen.hgc.model;

public class CreateTime {
}
