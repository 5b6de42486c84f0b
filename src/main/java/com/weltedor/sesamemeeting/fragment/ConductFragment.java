/*
 * Shows the stored user's meetings as a list with pull-to-refresh and load-more, and starts
 * VideoTalkActivity when a row's enter button is tapped. loadData calls myMeeting for the page
 * held in page, using the stored user id and token with "1" as the third argument. A first page
 * replaces dataList and a later page extends it, and the result goes to the adapter. The refresh
 * and load-more listeners set or raise page and then call loadData, and the error handler lowers
 * it again, so page and dataList are the state these methods share. The click listener reads
 * dataList by position, so it relies on the adapter showing that list.
 */
package com.weltedor.sesamemeeting.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.radish.baselibrary.Intent.IntentUtils;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.radish.baselibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.activity.VideoTalkActivity;
import com.weltedor.sesamemeeting.adapter.EnterMeetingRecyclerAdapter;
import com.weltedor.sesamemeeting.base.BaseGLFragment;
import com.weltedor.sesamemeeting.bean.MeetingBean;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.CommonUtil;
import com.weltedor.sesamemeeting.util.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConductFragment extends BaseGLFragment {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.view_margin)
    RelativeLayout viewMargin;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_recycler)
    RelativeLayout rlRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Next page to request, counted from 1; refresh resets it to 1, load-more raises it before the
     * request, and a failed request lowers it by one but never below 1.
     */
    private int page = 1;
    /**
     * Rows gathered so far across pages, in the order the server returns them; cleared only when
     * page 1 comes back with status 1.
     */
    private List<MeetingBean.DataBean.ListBean> dataList = new ArrayList<>();
    private EnterMeetingRecyclerAdapter adapter;

    public static ConductFragment newInstance() {
        Bundle bundle = new Bundle();
        ConductFragment fragment = new ConductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_conduct;
    }

    private String text;

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new EnterMeetingRecyclerAdapter();
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_enter_meeting:  //进入会议
                        // Packs the tapped row's meeting number, owner id and title into the
                        // intent together with the stored user's name, avatar and id; the row is
                        // read from dataList at the clicked position.
                        IntentUtils.getInstance().with(getBaseActivity(), VideoTalkActivity.class)
                                .putString("roomNum", "" + dataList.get(position).getMeeting_number())
                                .putString("talkName", SharedPreferencesHelper.getUserName())
                                .putString("headPhoto", SharedPreferencesHelper.getUserImg())
                                .putString("pwd", "")
                                .putString("anchorId", "" + dataList.get(position).getUser_id())//房间主人user_id
                                .putString("userId", SharedPreferencesHelper.getUserId())//进房间id
                                .putString("anchorName", dataList.get(position).getTitle())
                                .putInt("roomRole", 2)
                                .start();
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The page number is sent as a string, and the third argument "1" is the only part of this
        // request that differs from EndFragment's.
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).myMeeting(SharedPreferencesHelper
                .getUserId(), SharedPreferencesHelper.getToken(), "1", page + ""))
                .subscribe(responseBody -> {
                    String string = responseBody.string();
                    LogUtils.e("===myMessage:" + string);
                    // status and msg are read with org.json before the Gson parse, so a body
                    // missing either key throws here and is not treated as an empty result.
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    MeetingBean meetingBean = new Gson().fromJson(string, MeetingBean.class);
                    // Any status other than 1 leaves dataList and page untouched and only toasts
                    // msg when it is non-empty; for example, page 3 answered with status 0 keeps
                    // page at 3.
                    if (status == 1) {
                        // Page 1 replaces the list so a refresh does not duplicate rows; for
                        // example, a refresh after two pages of 10 rows drops those 20 and shows
                        // only the fresh first page.
                        if (page == 1)
                            dataList.clear();

                        if (meetingBean.getData() != null && meetingBean.getData().getList() != null)
                            dataList.addAll(meetingBean.getData().getList());

                        // An empty later page, or one with no data or list, means the end of the
                        // list and shows a "no more data" toast.
                        if (page > 1 && (meetingBean.getData() == null || meetingBean.getData().getList() == null || meetingBean.getData().getList().size() == 0)) {
                            ToastUtil.showShort("暂无更多数据");
                        }
                        // setNewData runs on every successful response, including an empty later
                        // page, so the adapter gets the same list even when nothing was added.
                        adapter.setNewData(dataList);

                        // The empty view follows the whole accumulated list, not the last page, so
                        // an empty page 2 after a filled page 1 keeps it hidden.
                        if (dataList != null && dataList.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }

                    } else if (!TextUtils.isEmpty(msg)) {

                        ToastUtil.showShort(msg);

                    }

                }, e -> {
                    // Example: load-more moves page from 1 to 2; if that request fails, page
                    // returns to 1, and a failed first-page load stays at 1 through Math.max.
                    LogUtils.e("联网失败：" + e.toString());
                    // A failed load-more steps the page back, so the next one asks for it again.
                    page = Math.max(1, page - 1);
                    onFail();
                });
    }

    @Override
    protected void initListener() {
        // refreshLayout is set up through CommonUtil before the listeners below are attached to
        // it.
        CommonUtil.initRefresh(getActivity(), refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) closes the refresh indicator after a fixed two-second delay,
                // whether or not the request has returned.
                refreshlayout.finishRefresh(2000);
                // Setting page to 1 before loadData is what makes the response clear dataList.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // As with refresh, the load-more indicator closes on a two-second timer, not when
                // the response arrives.
                refreshlayout.finishLoadMore(2000);
                // The page goes up before the request. An empty page does not step it back, so the
                // next load-more asks for the page after it; a failed one does.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
