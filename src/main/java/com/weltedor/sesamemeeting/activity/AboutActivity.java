/*
 * Screen that fetches app info from the aboutUs endpoint in initView and shows the version number
 * and a customer-service phone number; the bundle, listener and data hooks are empty. The phone
 * number kept from that reply feeds the dial action. The comment row opens this package's page in
 * an app market.
 */
package com.weltedor.sesamemeeting.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.ToastUtil;
import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.BaseGActivity;
import com.weltedor.sesamemeeting.bean.AboutBean;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.CommonUtil;
import com.weltedor.sesamemeeting.util.RetrofitUtils;

import org.json.JSONObject;

public class AboutActivity extends BaseGActivity {
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Filled from the aboutUs reply and null until a status-1 answer arrives.
     */
    String serviceUrl, tel;

    @Override
    protected int initLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Status 1 fills the views, status 9 sends the user to log in again, any other status
        // shows the server msg; network errors are logged and passed to onFail().
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).aboutUs())
                .subscribe(responseBody -> {
                    String json = responseBody.string();
                    LogUtils.e("aboutUs:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int state = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // Gson parses the reply before the status is checked; getData() is read only
                    // in the status-1 branch.
                    AboutBean aboutBean = new Gson().fromJson(json, AboutBean.class);
                    if (state == 1) {

                        serviceUrl = aboutBean.getData().getVersion().getFile_path();
                        tvNum.setText(aboutBean.getData().getVersion().getVersion_number());

                        // Appending "" turns the customer-service value into a String whatever its
                        // declared type.
                        tel = aboutBean.getData().getCustomer_service() + "";
                        tvPhone.setText(tel);
                    } else if (state == 9) {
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

    @Override
    protected void initTitle() {
        initTitle("关于");
    }

    @OnClick({R.id.tv_phone, R.id.tv_comment, R.id.tv_num})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the version number has no action.
            case R.id.tv_num:
                break;
            case R.id.tv_comment:
                // A market URI for this package; if no installed app can handle it, startActivity
                // throws ActivityNotFoundException, which the catch turns into a toast.
                String address = "market://details?id=" + getPackageName();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(address));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showShort("没有检测到应用市场");
                }
                break;
            case R.id.tv_phone:
                Intent phoneIntent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
        }
    }

}
