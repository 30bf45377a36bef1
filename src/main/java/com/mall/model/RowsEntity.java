package com.mall.model;

import java.util.List;
import java.util.Map;

/**
 * One page of a list shown as plain rows: each row as the server sent it, by key.
 */
public class RowsEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Map<String, Object>> rows;

        public List<Map<String, Object>> getRows() {
            return rows;
        }
    }
}
