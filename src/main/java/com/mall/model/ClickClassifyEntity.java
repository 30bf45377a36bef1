package com.mall.model;

/**
 * EventBus event asking the category tab to show one category (its goods id list; "" for all).
 */
public class ClickClassifyEntity {

    private String id;

    public ClickClassifyEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
