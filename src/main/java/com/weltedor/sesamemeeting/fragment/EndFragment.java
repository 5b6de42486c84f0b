/*
 * Lists the stored user's meetings, requested from myMeeting with "2" as the third argument, with
 * pull-to-refresh, load-more and row actions. A row can download its replay, open PlaybackActivity
 * or delete the record. Paging runs through the shared page and dataList fields: refresh sets page
 * to 1, load-more raises it, and loadData replaces or extends dataList while its error handler
 * lowers page. A delete goes through dialogDelete and then delete, which on success removes the
 * row and reloads from page 1. EditEvent posts of type 1 from the event bus toggle the adapter's
 * edit mode.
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
import com.radish.baselibrary.dialog.RadishDialog;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.radish.baselibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.activity.PlaybackActivity;
import com.weltedor.sesamemeeting.adapter.EndMeetingRecyclerAdapter;
import com.weltedor.sesamemeeting.base.BaseGLFragment;
import com.weltedor.sesamemeeting.bean.EditEvent;
import com.weltedor.sesamemeeting.bean.MeetingBean;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.CommonUtil;
import com.weltedor.sesamemeeting.util.RetrofitUtils;
import com.weltedor.sesamemeeting.util.download.DownloadUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EndFragment extends BaseGLFragment {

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

    private int page = 1;
    private int isMessage;
    private List<MeetingBean.DataBean.ListBean> dataList = new ArrayList<>();
    private EndMeetingRecyclerAdapter mAdapter;

    public static EndFragment newInstance() {
        Bundle bundle = new Bundle();
        EndFragment fragment = new EndFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle() {
        // Sets the inherited isEventBus flag; editEvent receives EditEvent posts only while this
        // instance is registered with EventBus.
        isEventBus = true;
    }

    /**
     * 编辑删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(EditEvent event) {
        // Only type 1 is handled and every such post flips the mode, so two posts restore the
        // earlier state; the null check covers a post arriving before initView creates the
        // adapter.
        if (event.getType() == 1) {
            if (mAdapter != null) {
                mAdapter.setEdit(!mAdapter.isEdit());
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_end;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new EndMeetingRecyclerAdapter();
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_download: //下载
                        // Downloads the row's replay_url through DownloadUtil, passing
                        // CommonUtil.downloadUrl along with it.
                        DownloadUtil.downloadFile(getBaseActivity(), mAdapter.getData().get(position).getReplay_url(),
                                CommonUtil.downloadUrl);
                        break;
                    case R.id.btn_enter_meeting: //回放
                        // Opens playback with the replay URL of the row read from dataList at the
                        // clicked position.
                        IntentUtils.getInstance().with(getBaseActivity(), PlaybackActivity.class)
                                .putString("replayUrl", dataList.get(position).getReplay_url())
                                .start();
                        break;
                    case R.id.btn_delete:
                        // The position and meeting id are captured here, before the confirmation
                        // dialog opens, and passed unchanged to delete.
                        dialogDelete(position, dataList.get(position).getMeeting_id() + "");
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Apart from the third argument "2", this is the same request as ConductFragment's, and
        // the parse, paging and empty-view rules below match it.
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).myMeeting(SharedPreferencesHelper
                .getUserId(), SharedPreferencesHelper.getToken(), "2", page + ""))
                .subscribe(responseBody -> {
                    String string = responseBody.string();
                    LogUtils.e("===myMessage:" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");


                    MeetingBean meetingBean = new Gson().fromJson(string, MeetingBean.class);

                    // A status other than 1 changes neither dataList nor page, and msg is toasted
                    // only when it is non-empty.
                    if (status == 1) {
                        // Page 1 replaces the rows so that refreshes and the reload after a delete
                        // do not duplicate entries.
                        if (page == 1)
                            dataList.clear();

                        if (meetingBean.getData() != null && meetingBean.getData().getList() != null)
                            dataList.addAll(meetingBean.getData().getList());

                        // A later page with no data, no list or an empty list shows the toast.
                        if (page > 1 && (meetingBean.getData() == null || meetingBean.getData().getList() == null || meetingBean.getData().getList().size() == 0)) {
                            ToastUtil.showShort("暂无更多数据");
                        }
                        mAdapter.setNewData(dataList);

                        // The empty view reflects all rows gathered so far, so an empty later page
                        // after a filled first page leaves it hidden.
                        if (dataList != null && dataList.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }

                    } else if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showShort(msg);
                    }

                }, e -> {
                    LogUtils.e("联网失败：" + e.toString());
                    // A failed load-more steps the page back, so the next one asks for it again.
                    page = Math.max(1, page - 1);
                    // Example: a failed load of page 2 sets page back to 1, while a failure on
                    // page 1 keeps it at 1.
                    onFail();
                });
    }

    @Override
    protected void initListener() {
        CommonUtil.initRefresh(getActivity(), refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes on a two-second timer, not when the response
                // arrives.
                refreshlayout.finishRefresh(2000);
                // Resetting page before loadData makes the response clear dataList.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The load-more indicator likewise closes after two seconds, whatever the request
                // does.
                refreshlayout.finishLoadMore(2000);
                // The page is raised before loading and not lowered when a page comes back empty;
                // a failed load lowers it again.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void dialogDelete(int position, String meeting_id) {
        // Confirmation dialog: only the submit button leads to delete, while cancel or a touch
        // outside just dismisses it with no request.
        new RadishDialog.Builder(getActivity())
                .setView(R.layout.dialog_alter)
                .setCanceledOnTouchOutside(true)
                .setText(R.id.dialog_message, "确认删除此记录？")
                .setClick(R.id.dialog_cancel, (dialog, v) -> dialog.dismiss())
                .setClick(R.id.dialog_submit, (dialog, v) -> {
                    // The dialog is dismissed before the delete request is started.
                    dialog.dismiss();

                    delete(position, meeting_id);
                }).show();
    }

    /*删除*/
    private void delete(int position, String meeting_id) {

        // Sends delMeeting with the stored user id and token for the single meeting id chosen
        // through the dialog.
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).delMeeting(SharedPreferencesHelper
                .getUserId(), SharedPreferencesHelper.getToken(), meeting_id))
                .subscribe(responseBody -> {
                    String string = responseBody.string();
                    LogUtils.e("===delMeeting:" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");

                    // On status 1 the row is removed from the adapter at once and then page 1 is
                    // reloaded from the server; any other status leaves the list as it was.
                    if (status == 1) {
                        page = 1;
                        mAdapter.remove(position);
                        loadData();
                    }

                    // msg is toasted for every parsed response, whether the delete succeeded or
                    // not.
                    ToastUtil.showShort(jsonObject.getString("msg"));

                }, e -> {
                    LogUtils.e("联网失败：" + e.toString());
                    // A failed delete request leaves page and the list unchanged and only calls
                    // onFail.
                    onFail();
                });
    }

}
