package com.mall.model;

/**
 * EventBus event asking the main screen to switch to a tab (1 to 5, from the left).
 */
public class ClickEntity {

    private int click_pos;

    public ClickEntity(int click_pos) {
        this.click_pos = click_pos;
    }

    public int getClick_pos() {
        return click_pos;
    }
}
