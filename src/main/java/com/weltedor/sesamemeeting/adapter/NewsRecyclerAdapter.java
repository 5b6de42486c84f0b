/*
 * Maps each message item onto an item_news row for display only; it adds no click targets of its
 * own.
 */
package com.weltedor.sesamemeeting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.MyBaseViewHolder;
import com.weltedor.sesamemeeting.bean.MessageBean;
import com.weltedor.sesamemeeting.util.CommonUtil;

/**
 * One row per message: title, time, and a red mark while the message is unread.
 */
public class NewsRecyclerAdapter extends BaseQuickAdapter<MessageBean.DataBean.ListBean, MyBaseViewHolder> {

    public NewsRecyclerAdapter() {
        super(R.layout.item_news);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MessageBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, CommonUtil.getStr(item.getTitle()))
                .setText(R.id.tv_time, CommonUtil.getStr(item.getCreate_time()))
                .setVisible(R.id.view_unread, item.getIs_read() == 0);
    }
}
