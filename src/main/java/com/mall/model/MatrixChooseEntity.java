/*
 * Plain holder for one selectable matrix item: two text fields, a bitmap, a SetPolyToPolyD3 value
 * and three numeric display settings, each read and written through a matching getter and setter
 * with no checks.
 */
package com.mall.model;

import android.graphics.Bitmap;

import com.mall.utils.SetPolyToPolyD3;

/**
 * Display state for one selectable matrix item. The numeric fields start at light 128,
 * transparency 255 and matrixSize 1, and keep those values until their setters are called.
 */
public class MatrixChooseEntity {
    private String check_img;
    private String check_title;
    /**
     * The setter keeps the given Bitmap reference; this class neither copies nor recycles it.
     */
    private Bitmap bitmap;
    /**
     * Stored and returned as given; this class never calls into it.
     */
    private SetPolyToPolyD3 poly;
    private int light = 128;
    private int transparency = 255;
    private int matrixSize = 1;

    public int getMatrixSize() {
        return matrixSize;
    }

    public void setMatrixSize(int matrixSize) {
        this.matrixSize = matrixSize;
    }

    public String getCheck_img() {
        return check_img;
    }

    public void setCheck_img(String check_img) {
        this.check_img = check_img;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public SetPolyToPolyD3 getPoly() {
        return poly;
    }

    public void setPoly(SetPolyToPolyD3 poly) {
        this.poly = poly;
    }

    public int getTransparency() {
        return transparency;
    }

    /**
     * Accepts any int; no range check is made here.
     */
    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public String getCheck_title() {
        return check_title;
    }

    public void setCheck_title(String check_title) {
        this.check_title = check_title;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }
}
