package com.mall.model;

import java.util.List;

/**
 * Answer about orders beyond a list row: one order (or the orders of one payment id) with its
 * address, times and refund state; a committed order's total and payment deadline; or a page of
 * after-sale rows.
 */
public class OrderDetailEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends OrderListEntity.DataBean.RowsBean {
        private AddressEntity.DataBean address;
        private double discountamount;
        /** "yyyy-MM-dd HH:mm:ss": pay before it. */
        private String deadline;
        private String createtime;
        private String paytime;
        private String refundstatusname;
        private String refundreason;
        private List<DataBean> rows;

        public AddressEntity.DataBean getAddress() {
            return address;
        }

        public double getDiscountamount() {
            return discountamount;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getPaytime() {
            return paytime;
        }

        public String getRefundstatusname() {
            return refundstatusname;
        }

        public String getRefundreason() {
            return refundreason;
        }

        public List<DataBean> getRows() {
            return rows;
        }
    }
}
