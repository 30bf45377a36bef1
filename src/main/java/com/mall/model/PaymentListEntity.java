/*
 * Models one page of withdrawals as data.rows, each with an order id, creation time text, total
 * amount and the channel code in canal.
 */
package com.mall.model;

import java.util.List;

/**
 * One page of the user's commission withdrawals.
 */
public class PaymentListEntity {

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
            private String rechargingorderid;
            private String createtime;
            /**
             * Held as a double, unlike the money amounts in MyInfoEntity, which stay as text.
             */
            private double totalamount;
            /**
             * Where the money went: "YE" balance, "WXYE" WeChat, "ZFB..." Alipay. Never null.
             */
            private String canal = "";

            public String getRechargingorderid() {
                return rechargingorderid;
            }

            public String getCreatetime() {
                return createtime;
            }

            public double getTotalamount() {
                return totalamount;
            }

            /**
             * Prefix tests such as startsWith("ZFB") match every code that begins that way,
             * whatever follows.
             */
            public String getCanal() {
                return canal;
            }
        }
    }
}
