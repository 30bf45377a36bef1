package com.mall.qbb.Camera;

/**
 * A point tapped on a view, in its px.
 */
public class point {

    private int sx;
    private int sy;

    public point(int x, int y) {
        this.sx = x;
        this.sy = y;
    }

    public int getSx() {
        return sx;
    }

    public int getSy() {
        return sy;
    }
}
