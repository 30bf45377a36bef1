package com.mall.model;

import java.util.List;

/**
 * The goods items (specs) of one goods as the buy popup shows and posts them: one DataBean is
 * sent whole, with the buyer's choices in it, to price it, to put it into the cart and to order
 * it.
 */
public class CartEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The ids the server prices and stores the item by; cartId is set once it is in the cart.
         */
        private String goodsId;
        private String goodsItemId;
        private String cartId;
        private String goodsName;
        private String goodsItemName;
        private String goodsItemUrl;
        /**
         * Stock.
         */
        private double goodsItemNumber;
        private double goodsItemPresentPrice;
        /**
         * Decimal places the width may be typed with.
         */
        private int goodsItemDPoint;
        /**
         * The buyer's choices: amount (a width in metres), whether a custom width was asked for,
         * and the total the server computed for them.
         */
        private double buyNumber;
        private int isWidth;
        private double cacheAmmount;
        private List<CraftQrBean> craftQr;
        private List<TechnologyQrBean> technologyQr;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public String getCartId() {
            return cartId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsItemName() {
            return goodsItemName;
        }

        public String getGoodsItemUrl() {
            return goodsItemUrl;
        }

        public double getGoodsItemNumber() {
            return goodsItemNumber;
        }

        public double getGoodsItemPresentPrice() {
            return goodsItemPresentPrice;
        }

        public int getGoodsItemDPoint() {
            return goodsItemDPoint;
        }

        public double getBuyNumber() {
            return buyNumber;
        }

        public void setBuyNumber(double buyNumber) {
            this.buyNumber = buyNumber;
        }

        public void setIsWidth(int isWidth) {
            this.isWidth = isWidth;
        }

        public double getCacheAmmount() {
            return cacheAmmount;
        }

        public void setCacheAmmount(double cacheAmmount) {
            this.cacheAmmount = cacheAmmount;
        }

        public List<CraftQrBean> getCraftQr() {
            return craftQr;
        }

        public List<TechnologyQrBean> getTechnologyQr() {
            return technologyQr;
        }

        /**
         * One craft group (e.g. the curtain head) and its items; isSingle 1 lets several items be
         * chosen, anything else one.
         */
        public static class CraftQrBean {
            private String craftName;
            private int isSingle;
            private List<CraftItemQrListBean> craftItemQrList;

            public String getCraftName() {
                return craftName;
            }

            public int getIsSingle() {
                return isSingle;
            }

            public List<CraftItemQrListBean> getCraftItemQrList() {
                return craftItemQrList;
            }

            /**
             * One craft item; url is null for a text-only item. status is the buyer's choice.
             */
            public static class CraftItemQrListBean {
                private String url;
                private String craftItemName;
                private boolean status;

                public String getUrl() {
                    return url;
                }

                public String getCraftItemName() {
                    return craftItemName;
                }

                public boolean isStatus() {
                    return status;
                }

                public void setStatus(boolean status) {
                    this.status = status;
                }
            }
        }

        /**
         * One accessory: its price per unit, the most that may be taken and the decimal places
         * of its amount; technologyNumber is the amount chosen.
         */
        public static class TechnologyQrBean {
            private String technologyName;
            private double technologyPrice;
            private String technologyUnit;
            private int technologyDPoint;
            private double maxtechnologyNumber;
            private double technologyNumber;

            public String getTechnologyName() {
                return technologyName;
            }

            public double getTechnologyPrice() {
                return technologyPrice;
            }

            public String getTechnologyUnit() {
                return technologyUnit;
            }

            public int getTechnologyDPoint() {
                return technologyDPoint;
            }

            public double getMaxtechnologyNumber() {
                return maxtechnologyNumber;
            }

            public double getTechnologyNumber() {
                return technologyNumber;
            }

            public void setTechnologyNumber(double technologyNumber) {
                this.technologyNumber = technologyNumber;
            }
        }
    }
}
