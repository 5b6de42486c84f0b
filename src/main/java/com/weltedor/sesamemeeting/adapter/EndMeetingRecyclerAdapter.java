/*
 * Fills each ended-meeting row from a list item and reports three buttons to the adapter's
 * child-click listener. The edit flag is shared by all rows, so toggling it redraws the whole
 * list.
 */
package com.weltedor.sesamemeeting.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.MyBaseViewHolder;
import com.weltedor.sesamemeeting.bean.MeetingBean;
import com.weltedor.sesamemeeting.util.CommonUtil;

/**
 * Rows of the ended-meeting list with download, replay and delete as child clicks. The delete
 * button is shown only in edit mode.
 */
public class EndMeetingRecyclerAdapter extends BaseQuickAdapter<MeetingBean.DataBean.ListBean, MyBaseViewHolder> {

    /**
     * Starts false, so delete buttons stay hidden until setEdit(true).
     */
    private boolean isEdit = false;

    public EndMeetingRecyclerAdapter() {
        super(R.layout.item_end_meeting);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinds every row so each delete button follows the new flag.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MeetingBean.DataBean.ListBean item) {
        // Example: start "09:00" with end "10:00" gives "09:00 - 10:00"; an empty or null end
        // leaves only the start.
        String time = CommonUtil.getStr(item.getStart_time());
        if (!TextUtils.isEmpty(item.getEnd_time())) {
            time = time + " - " + item.getEnd_time();
        }
        helper.setText(R.id.tv_title, CommonUtil.getStr(item.getTitle()))
                .setText(R.id.tv_time, time)
                .setVisible(R.id.btn_delete, isEdit)
                .addOnClickListener(R.id.iv_download, R.id.btn_enter_meeting, R.id.btn_delete);
    }
}
