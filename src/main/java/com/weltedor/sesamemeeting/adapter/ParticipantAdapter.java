package com.weltedor.sesamemeeting.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.MyBaseViewHolder;
import com.weltedor.sesamemeeting.bean.StreamBean;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * One row per participant of the meeting room: head image, name, and an audio switch (iv_right)
 * that is selected while the participant's audio is off (StreamBean type 1). The switch's clicks go
 * to the OnItemChildClickListener.
 */
public class ParticipantAdapter extends BaseQuickAdapter<StreamBean, MyBaseViewHolder> {

    public ParticipantAdapter() {
        super(R.layout.item_participant);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, StreamBean item) {
        // A null item or stream info still binds: empty name, gray head, switch cleared.
        ZegoStreamInfo info = item == null ? null : item.getInfo();
        // userName is "name" or "name,headUrl".
        String userName = info == null || info.userName == null ? "" : info.userName;
        // Only the first comma splits: "Ann,h.png" gives name "Ann" and head "h.png"; "Ann" alone
        // gives no head.
        int comma = userName.indexOf(',');
        String name = comma < 0 ? userName : userName.substring(0, comma);
        String head = comma < 0 ? "" : userName.substring(comma + 1).trim();
        // The text "null" after the comma counts as no head image.
        if ("null".equals(head)) head = "";

        helper.setText(R.id.tv_name, name);

        ImageView ivHead = helper.getView(R.id.iv_head);
        if (!TextUtils.isEmpty(head)) {
            helper.setImageViewCircle(mContext, R.id.iv_head, head);
        } else if (ivHead != null) {
            // A recycled row may still have a head image loading; it must not land on this row.
            if (ivHead.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null) {
                Glide.with(ivHead.getContext().getApplicationContext()).clear(ivHead);
            }
            // The gray shape is the head placeholder when there is no head address.
            ivHead.setImageResource(R.drawable.shape_gray_radius_0);
        }

        // Type 1 (audio off) selects the switch. Every other type, and a null item, clears it, so
        // a recycled row keeps no old state.
        helper.setSelect(R.id.iv_right, item != null && item.getType() == 1);
        // Switch clicks go to the OnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_right);
    }
}
