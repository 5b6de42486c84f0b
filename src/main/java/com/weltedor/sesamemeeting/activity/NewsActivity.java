/*
 * Shows the user's messages in a pull-to-refresh list. initData loads page 1; a pull resets page
 * to 1 and a load-more raises it, and each then calls loadData, whose reply either replaces or
 * extends dataList and hands it to the adapter. A tap on a row passes that row to messageInfo; on
 * success its content opens in a dialog, and markRead flags the row as read and redraws it. page
 * and dataList are shared by these calls, and every request carries the stored user id and token.
 */
package com.weltedor.sesamemeeting.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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
import com.weltedor.sesamemeeting.adapter.NewsRecyclerAdapter;
import com.weltedor.sesamemeeting.base.BaseGActivity;
import com.weltedor.sesamemeeting.bean.MessageBean;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.CommonUtil;
import com.weltedor.sesamemeeting.util.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the user's messages from myMessage one page at a time; tapping one loads it with
 * messageInfo, which marks it read, and shows its content in a dialog.
 */
public class NewsActivity extends BaseGActivity {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * One-based page sent to the server; a pull-to-refresh resets it to 1 and each load-more adds
     * one.
     */
    private int page = 1;
    /**
     * Every page loaded so far; it is the list the adapter shows, so click positions index into it.
     */
    private List<MessageBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * One adapter for the activity's life; each successful load hands it dataList through
     * setNewData.
     */
    private NewsRecyclerAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_news;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        initTitle("消息");
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new NewsRecyclerAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row object itself is passed on, so markRead can later find and update
                // that same row.
                messageInfo(dataList.get(position));
            }
        });
    }

    @Override
    protected void initListener() {
        CommonUtil.initRefresh(this, refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after 2000 ms whatever the request does; page is reset before
                // loadData, which reads it both when sending and when the reply arrives.
                refreshlayout.finishRefresh(2000);
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The same 2000 ms close as for refresh.
                refreshlayout.finishLoadMore(2000);
                // An empty page does not step the page back, as in the meeting lists; a failed one
                // does.
                page++;
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // page goes to the server as a string, such as "2".
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).myMessage(SharedPreferencesHelper
                .getUserId(), SharedPreferencesHelper.getToken(), page + ""))
                .subscribe(responseBody -> {
                    String string = responseBody.string();
                    LogUtils.e("===myMessage:" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    // Parsed for every status, but its data is read only on success.
                    MessageBean messageBean = new Gson().fromJson(string, MessageBean.class);
                    if (status == 1) {
                        // Page 1 replaces the list; later pages are appended.
                        if (page == 1)
                            dataList.clear();

                        // Missing data or a missing list both count as an empty page. Example: on
                        // page 3 an empty reply leaves dataList as it was, shows the no-more toast
                        // and keeps page at 3, so the next load-more asks for page 4.
                        List<MessageBean.DataBean.ListBean> list = messageBean.getData() == null
                                ? null : messageBean.getData().getList();
                        if (list != null)
                            dataList.addAll(list);

                        if (page > 1 && (list == null || list.size() == 0)) {
                            ToastUtil.showShort("暂无更多数据");
                        }
                        // The same list object is handed over each time, so the whole list is
                        // shown again, not just the new page.
                        adapter.setNewData(dataList);

                        // The empty text shows only when nothing at all has been loaded.
                        if (dataList.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }

                    } else if (status == 9) {
                        //重新登录
                        CommonUtil.startLoginActivity();
                    } else if (!TextUtils.isEmpty(msg)) {
                        // A failing status with an empty msg shows nothing.
                        ToastUtil.showShort(msg);
                    }

                }, e -> {
                    // Example: a failed load-more of page 4 sets page to 3; a failed first load
                    // gives Math.max(1, 0), so page stays 1.
                    LogUtils.e("联网失败：" + e.toString());
                    // A failed load-more steps the page back, so the next one asks for it again.
                    page = Math.max(1, page - 1);
                    onFail();
                });
    }

    private void messageInfo(MessageBean.DataBean.ListBean item) {
        // The request names the message by the tapped row's message_id.
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).messageInfo(SharedPreferencesHelper
                .getUserId(), SharedPreferencesHelper.getToken(), item.getMessage_id()))
                .subscribe(responseBody -> {
                    String json = responseBody.string();
                    LogUtils.e("===messageInfo:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    if (status == 1) {
                        // The answer's data is one message, shaped like a list row.
                        MessageBean.DataBean.ListBean info = new Gson().fromJson(
                                jsonObject.getJSONObject("data").toString(), MessageBean.DataBean.ListBean.class);
                        // getJSONObject throws if data is absent or not an object, and then no
                        // dialog opens.
                        showMessage(info.getContent());
                        // The row is marked read only after the server answered with status 1.
                        markRead(item);
                    } else if (status == 9) {
                        //重新登录
                        CommonUtil.startLoginActivity();
                    } else {
                        ToastUtil.showShort(msg);
                    }
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    onFail();
                });
    }

    private void showMessage(String content) {
        // Width is five sixths of the screen in whole pixels, divided first: a 1000 px screen
        // gives 1000 / 6 = 166, times 5 = 830.
        new RadishDialog.Builder(this)
                .setView(R.layout.dialog_error)
                .setWidth(ScreenUtils.getScreenWidth() / 6 * 5)
                .setText(R.id.dialog_message, CommonUtil.getStr(content))
                .setClick(R.id.dialog_submit, (dialog, v) -> dialog.dismiss())
                .show();
    }

    private void markRead(MessageBean.DataBean.ListBean item) {
        // Only the in-memory row changes; nothing is reloaded from the server.
        item.setIs_read(1);
        // If a refresh replaced dataList while the request ran, indexOf may return -1 and no row
        // is redrawn.
        int index = dataList.indexOf(item);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }
}
