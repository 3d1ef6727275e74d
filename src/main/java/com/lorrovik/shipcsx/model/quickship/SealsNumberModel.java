/*
 * Holds one seal number string with a plain getter and setter.
 */
package com.lorrovik.shipcsx.model.quickship;

public class SealsNumberModel {

  private String sealsNumber;

  public String getSealsNumber() {
    return sealsNumber;
  }

  public void setSealsNumber(String sealsNumber) {
    this.sealsNumber = sealsNumber;
  }
}
