package com.mall.model;

/**
 * EventBus event posted once the user's head picture was changed; the "my" pages reload on it.
 * It carries the new picture's URL.
 */
public class ClickChangeHeadEntity {

    private String pictureurl;

    public ClickChangeHeadEntity(String pictureurl) {
        this.pictureurl = pictureurl;
    }
}
