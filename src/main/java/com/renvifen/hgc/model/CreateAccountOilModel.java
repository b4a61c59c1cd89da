/*
 * Carries an id, an activation value and a card number as strings, plus a platformCarrier int.
 */
package com.renvifen.hgc.model;

public class CreateAccountOilModel {

  private String id;
  private String activation;
  private String card_no;
  /**
   * The only int field here, so it reads 0 when unset, while the string fields read null.
   */
  private int platformCarrier;

  public String getActivation() {
    return activation;
  }

  public String getCard_no() {
    return card_no;
  }

  public String getId() {
    return id;
  }

  public int getPlatformCarrier() {
    return platformCarrier;
  }

  public void setActivation(String activation) {
    this.activation = activation;
  }

  public void setCard_no(String card_no) {
    this.card_no = card_no;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setPlatformCarrier(int platformCarrier) {
    this.platformCarrier = platformCarrier;
  }
}
