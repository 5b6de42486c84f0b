package com.weltedor.sesamemeeting.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.BaseGActivity;
import com.weltedor.sesamemeeting.bean.EditEvent;
import com.weltedor.sesamemeeting.fragment.ConductFragment;
import com.weltedor.sesamemeeting.fragment.EndFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's meetings in two tabs, ongoing and ended. The title's "编辑" button toggles the ended
 * list's delete mode through an EditEvent.
 */
public class MyMeetingActivity extends BaseGActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The order must match getItem: 0 is ConductFragment and 1 is EndFragment. The length sets the
     * page count.
     */
    private final String[] titles = {"进行中", "已结束"};

    @Override
    protected int initLayout() {
        return R.layout.activity_my_meeting;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        initTitle("我的会议", "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap posts the same event, so the button keeps no state and the receiver
                // does the toggling.
                EventBus.getDefault().post(new EditEvent(1));
            }
        });
    }

    @Override
    protected void initView() {
        // FragmentPagerAdapter marks only the current page as visible to the user, so each
        // fragment's lazy loadData runs when its tab is first shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that
                // position, so each newInstance runs once while the fragment is kept.
                return position == 0 ? ConductFragment.newInstance() : EndFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The tabs take their labels from getPageTitle, so this comes after the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
