package com.mall.model;

import java.util.List;

/**
 * Answer of the payment total of one payment order id: the amount to pay and the orders it
 * covers.
 */
public class CountPriceEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double discountamount;
        private List<MallItemQbbBean> mallItemQbb;

        public double getDiscountamount() {
            return discountamount;
        }

        public List<MallItemQbbBean> getMallItemQbb() {
            return mallItemQbb;
        }

        /**
         * One order paid together with the others: its name, goods and amount.
         */
        public static class MallItemQbbBean {
            private String ordername;
            private String name;
            private double ones;

            public String getOrdername() {
                return ordername;
            }

            public String getName() {
                return name;
            }

            public double getOnes() {
                return ones;
            }
        }
    }
}
