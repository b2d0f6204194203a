/*
 * Describes who pays, giving each constant an id, an English name and a wire value, with lookups
 * that default to SENDER. CLIENT has id 2 but is left out of getList and getValue(long), so only
 * get(String) can return it.
 */
package com.miretor.wingdriver.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sld.driver.R;

import java.util.ArrayList;
import java.util.List;

public enum PaymentDoneByType {
  @SerializedName("client") CLIENT(2, "Client", "client"),
  @SerializedName("sender") SENDER(0, "Sender", "sender"),
  @SerializedName("recipient") RECIPIENT(1, "Recipient", "recipient");

  public Integer id;
  public String name;
  public String value;

  PaymentDoneByType(String value) {
    this.value = value;
  }

  PaymentDoneByType(int id, String name, String value) {
    this.id = id;
    this.name = name;
    this.value = value;
  }

  public Integer getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  /**
   * Each enum constant is one shared instance, so these setters change the value for every user of
   * the constant.
   */
  public void setId(Integer id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * The switch covers all three constants, so none of them reaches the fallback sender text.
   */
  public String getName(Context context) {
    switch (this) {
      case CLIENT:
        return context.getString(R.string.client);
      case SENDER:
        return context.getString(R.string.sender);
      case RECIPIENT:
        return context.getString(R.string.recipient);
    }
    return context.getString(R.string.sender);
  }

  /**
   * Exact, case-sensitive match on value. Null, empty or unknown text falls back to SENDER, so
   * "Client" gives SENDER while "client" gives CLIENT.
   */
  public static PaymentDoneByType get(String value) {
    if (TextUtils.isEmpty(value)) {
      return SENDER;
    }
    for (PaymentDoneByType type : values()) {
      if (value.equals(type.value)) {
        return type;
      }
    }
    return SENDER;
  }

  /**
   * Builds a fresh two-item list in the order SENDER (id 0) then RECIPIENT (id 1), using the
   * English name field rather than localized text.
   */
  public static List<SelectItem> getList() {
    List<SelectItem> list = new ArrayList<>();
    list.add(new SelectItem(Long.valueOf(SENDER.getId().intValue()), SENDER.getName()));
    list.add(new SelectItem(Long.valueOf(RECIPIENT.getId().intValue()), RECIPIENT.getName()));
    return list;
  }

  /**
   * Narrows the value to int, then maps 0 to SENDER and 1 to RECIPIENT. Any other value, including
   * CLIENT's id 2, also gives SENDER.
   */
  public static PaymentDoneByType getValue(long codValue) {
    switch ((int) codValue) {
      case 0:
        return PaymentDoneByType.SENDER;
      case 1:
        return PaymentDoneByType.RECIPIENT;
    }
    return PaymentDoneByType.SENDER;
  }
}
