package com.mall.model;

/**
 * Answer of a file upload: data is the URL the server serves the stored file under.
 */
public class UploadImage {

    private String data;

    public String getData() {
        return data;
    }
}
