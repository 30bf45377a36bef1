/*
 * Models one page of orders as data.rows; each RowsBean flattens one ordered goods item together
 * with its order's ids, status, amounts, shipping fields and the accessories in technologyQrList.
 * Rows paid together share mallorderidwx, so grouping by payment goes by that id rather than by
 * mallorderid. Only orderstatus can be changed after reading. OrderDetailEntity.DataBean extends
 * RowsBean, so fields added here also appear on detail answers.
 */
package com.mall.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's orders, one row per ordered goods item.
 */
public class OrderListEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * Identifies this one order, unlike mallorderidwx, which several rows may share.
             */
            private String mallorderid;
            /**
             * The payment order id; orders paid together share it.
             */
            private String mallorderidwx;
            /**
             * 0 done, 3 waiting for receipt, 7 waiting for shipping, 8 waiting for payment.
             */
            private int orderstatus;
            /**
             * Two order totals kept side by side; this class never compares them or derives one
             * from the other.
             */
            private double originalorderammount;
            private double presentorderammount;
            private String pictureurl;
            private String goodsname;
            private String goodsitemname;
            /**
             * Unit price of the goods item; the row holds no line total of its own, only this
             * price and mallitemnumber.
             */
            private double mallitemprice;
            private String goodsitemunit;
            private double mallitemnumber;
            /**
             * The chosen crafts, ","-separated.
             */
            private String mallItemcontent;
            /**
             * 0 when the order has no custom size.
             */
            private double height;
            private double width;
            /**
             * Empty, never null, when the order has no accessories (an absent key keeps it so).
             */
            private List<TechnologyQrListBean> technologyQrList = new ArrayList<>();
            /**
             * These shipping fields have no initial value here, unlike technologyQrList, so they
             * may be null.
             */
            private String shippingid;
            private String shippingcompany;
            private String shippingcompanyname;
            /**
             * "yyyy-MM-dd HH:mm:ss": the payment deadline of an unpaid order.
             */
            private String updatetime;

            public String getMallorderid() {
                return mallorderid;
            }

            public String getMallorderidwx() {
                return mallorderidwx;
            }

            public int getOrderstatus() {
                return orderstatus;
            }

            /**
             * The only setter on the row, so status is the one field a caller can change in place;
             * the codes are those noted on the field.
             */
            public void setOrderstatus(int orderstatus) {
                this.orderstatus = orderstatus;
            }

            public double getOriginalorderammount() {
                return originalorderammount;
            }

            public double getPresentorderammount() {
                return presentorderammount;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public String getGoodsitemname() {
                return goodsitemname;
            }

            public double getMallitemprice() {
                return mallitemprice;
            }

            public String getGoodsitemunit() {
                return goodsitemunit;
            }

            public double getMallitemnumber() {
                return mallitemnumber;
            }

            public String getMallItemcontent() {
                return mallItemcontent;
            }

            public double getHeight() {
                return height;
            }

            public double getWidth() {
                return width;
            }

            /**
             * Returns the held list itself, not a copy, so changes made through it alter this row.
             */
            public List<TechnologyQrListBean> getTechnologyQrList() {
                return technologyQrList;
            }

            public String getShippingid() {
                return shippingid;
            }

            public String getShippingcompany() {
                return shippingcompany;
            }

            public String getShippingcompanyname() {
                return shippingcompanyname;
            }

            /**
             * Returns the text unparsed; comparing it with the clock needs parsing with the
             * pattern noted on the field.
             */
            public String getUpdatetime() {
                return updatetime;
            }

            /**
             * One accessory of the order: name, amount and unit.
             */
            public static class TechnologyQrListBean {
                private String technologyName;
                /**
                 * Held as a double so fractional amounts such as 1.5 can be kept; its unit is in
                 * technologyUnit.
                 */
                private double technologyNumber;
                private String technologyUnit;

                public String getTechnologyName() {
                    return technologyName;
                }

                public double getTechnologyNumber() {
                    return technologyNumber;
                }

                public String getTechnologyUnit() {
                    return technologyUnit;
                }
            }
        }
    }
}
