package com.mall.model;

/**
 * Answer of a 2D render: data is the URL of the rendered picture.
 */
public class Image2DgetImageEntity {

    private String data;

    public String getData() {
        return data;
    }
}
