/*
 * Holds one scene (name, numeric id, URL) and an ordered list of material entries, and its
 * toString turns them into one compact key string. toString reads only the scene id and six
 * numeric properties of each entry, so name, sceneUrl, pictureName and materialUrl never reach
 * that string. The list starts empty. The getter returns the stored list object and the setter
 * stores the caller's list object, so edits made through either show up in the next toString call.
 */
package com.mall.model;

import java.util.ArrayList;
import java.util.List;

public class Image2DgetImageRequestEntity {

    private String name;
    private int sceneId;
    private String sceneUrl;
    /**
     * Starts as an empty list so toString works before any setter call; toString calls size() on
     * it, so it must not be set to null.
     */
    private List<MaterialQcListBean> materialQcList = new ArrayList<>();


    /**
     * Example: sceneId 9 with two entries (goodsitemPId 3 and 4, materialId 7 and 8, default light
     * and size, x 10 and 20, y 0 and 5) gives 9_3-4_7-8_5-5_1-1_10-20_0-5.
     */
    @Override
    public String toString() {
        // With no entries the result is an empty string, not the scene id alone.
        if (materialQcList.size() == 0)
            return ("");
        String goodsitemPId = "";
        String materialId = "";
        String light = "";
        String size = "";
        String x = "";
        String y = "";
        int count = materialQcList.size();
        // Each property becomes a "-"-joined list; the lists are joined with "_" after the scene id.
        for (int i = 0; i < count; i++) {
            // Only the last entry skips the trailing hyphen, so a single entry gives plain numbers
            // with no separators inside a group.
            if (count == i + 1) {
                goodsitemPId = goodsitemPId + materialQcList.get(i).getGoodsitemPId();
            } else {
                goodsitemPId = goodsitemPId + materialQcList.get(i).getGoodsitemPId() + "-";
            }
            if (count == i + 1) {
                materialId = materialId + materialQcList.get(i).getMaterialId();
            } else {
                materialId = materialId + materialQcList.get(i).getMaterialId() + "-";
            }
            if (count == i + 1) {
                light = light + materialQcList.get(i).getLight();
            } else {
                light = light + materialQcList.get(i).getLight() + "-";
            }
            if (count == i + 1) {
                size = size + materialQcList.get(i).getSize();
            } else {
                size = size + materialQcList.get(i).getSize() + "-";
            }
            if (count == i + 1) {
                x = x + materialQcList.get(i).getX();
            } else {
                x = x + materialQcList.get(i).getX() + "-";
            }
            if (count == i + 1) {
                y = y + materialQcList.get(i).getY();
            } else {
                y = y + materialQcList.get(i).getY() + "-";
            }
        }
        // The group order is fixed, so anything that splits this string by position depends on it.
        return (getSceneId() + "_" + goodsitemPId + "_" + materialId + "_" + light + "_" + size + "_" + x + "_" + y);
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneUrl() {
        return sceneUrl;
    }

    public void setSceneUrl(String sceneUrl) {
        this.sceneUrl = sceneUrl;
    }

    public List<MaterialQcListBean> getMaterialQcList() {
        return materialQcList;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it alter the toString output.
     */
    public void setMaterialQcList(List<MaterialQcListBean> materialQcList) {
        this.materialQcList = materialQcList;
    }

    public static class MaterialQcListBean {
        private String pictureName;
        private int goodsitemPId;
        private int materialId;
        /**
         * light and size start at 5 and 1, so entries whose setters were never called contribute
         * those values to the key string.
         */
        private int light = 5;
        private int size = 1;
        private String materialUrl;
        private int x;
        private int y;

        public String getPictureName() {
            return pictureName;
        }

        public void setPictureName(String pictureName) {
            this.pictureName = pictureName;
        }

        public int getGoodsitemPId() {
            return goodsitemPId;
        }

        public void setGoodsitemPId(int goodsitemPId) {
            this.goodsitemPId = goodsitemPId;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public int getMaterialId() {
            return materialId;
        }

        public void setMaterialId(int materialId) {
            this.materialId = materialId;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
