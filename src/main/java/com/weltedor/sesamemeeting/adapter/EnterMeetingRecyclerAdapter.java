/*
 * Binds each ongoing meeting's title, number and start time into a row built from
 * item_enter_meeting; only the enter button produces child clicks.
 */
package com.weltedor.sesamemeeting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.MyBaseViewHolder;
import com.weltedor.sesamemeeting.bean.MeetingBean;
import com.weltedor.sesamemeeting.util.CommonUtil;

/**
 * Rows of the ongoing-meeting list; the "进入" button is reported as a child click.
 */
public class EnterMeetingRecyclerAdapter extends BaseQuickAdapter<MeetingBean.DataBean.ListBean, MyBaseViewHolder> {

    public EnterMeetingRecyclerAdapter() {
        super(R.layout.item_enter_meeting);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MeetingBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, CommonUtil.getStr(item.getTitle()))
                .setText(R.id.tv_number, "会议号：" + CommonUtil.getStr(item.getMeeting_number()))
                .setText(R.id.tv_time, CommonUtil.getStr(item.getStart_time()))
                .addOnClickListener(R.id.btn_enter_meeting);
    }
}
