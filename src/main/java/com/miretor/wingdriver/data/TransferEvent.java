/*
 * Plain mutable event bean. All three properties are boxed types, so a subscriber can see null for
 * any value the poster did not set and must check before unboxing.
 */
package com.miretor.wingdriver.data;

/**
 * EventBus event for a finished order transfer: id is the number of orders transferred, name the
 * other driver's name, result whether it succeeded.
 */
public class TransferEvent {

    private Integer id;

    private String name;

    private Boolean result;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
