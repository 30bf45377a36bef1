/*
 * Models one page of messages as data.rows, each row holding id, title, content, creation time,
 * read state and kind. Only readstatus has a setter, so a row's read state can be updated in place
 * after it is shown, while the other fields stay as read.
 */
package com.mall.model;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageEntity {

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
             * The id a message is marked read by.
             */
            private String messageid;
            private String messagetitle;
            private String messagecontent;
            /**
             * Kept as the text received; no date parsing happens here.
             */
            private String createtime;
            /**
             * 0 unread.
             */
            private int readstatus;
            /**
             * The kind codes of MessageSysAdapter (4 is shipping).
             */
            private int messagekind;

            public String getMessageid() {
                return messageid;
            }

            public String getMessagetitle() {
                return messagetitle;
            }

            public String getMessagecontent() {
                return messagecontent;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getReadstatus() {
                return readstatus;
            }

            /**
             * Changes only this in-memory row; nothing here reaches the server.
             */
            public void setReadstatus(int readstatus) {
                this.readstatus = readstatus;
            }

            public int getMessagekind() {
                return messagekind;
            }
        }
    }
}
