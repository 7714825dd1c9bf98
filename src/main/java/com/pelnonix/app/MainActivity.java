package com.pelnonix.app;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.adapter.TabCommonNavigatorAdapter;
import com.pelnonix.adapter.ViewPagerAdapter;
import com.pelnonix.base.BaseActivity;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.fragment.MyQuestionFragment;
import com.pelnonix.fragment.OpenCourseActivityFragment;
import com.pelnonix.fragment.PostCourseActivityFragment;
import com.pelnonix.fragment.RequiredChildFragment;
import com.pelnonix.fragment.TaskFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the top-level pages under a row of tabs, and the way to the user's profile.
 * Without a stored user it opens the login/register chooser first; after a login the pages are
 * made again so they load the new user's data.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    // The order must match the pages added in initPages.
    private String[] tabTitle = {"公开课", "岗位课程", "全部", "学习中", "已完成", "任务", "问答"};
    private List<Fragment> fragmentList;

    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initComponent() {
        EventBus.getDefault().register(this);
        titleText.setText("内训宝");
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // seven titles do not fit one screen width: the row scrolls
        commonNavigator.setAdjustMode(false);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(this, Arrays.asList(tabTitle), viewPager));
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 10));
        initPages();
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initPages() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new OpenCourseActivityFragment());
        fragmentList.add(new PostCourseActivityFragment());
        // One page per course state: 0 all, 1 studying, 2 done. The type is sent with the first
        // request, so it is set before the page is added.
        for (int type = 0; type < 3; type++) {
            RequiredChildFragment requiredChildFragment = new RequiredChildFragment();
            requiredChildFragment.setType(type);
            fragmentList.add(requiredChildFragment);
        }
        fragmentList.add(new TaskFragment());
        fragmentList.add(new MyQuestionFragment());
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    @Override
    protected void initData() {
        if (DemoApplication.getInstance().iSharedPreferences.getInt("userId") == 0) {
            startActivity(new Intent(this, LoginRegisterActivity.class));
        }
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.right_layout)
    public void onViewClicked() {
        startActivity(new Intent(this, PersonalInformationActivity.class));
    }

    //登录后重新加载各页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String msg) {
        if (msg.equals("登录")) {
            // The pager adapter would take the old pages back from the fragment manager by their
            // tags, so they are detached and removed before the new ones are added. The login
            // screen is in front, so this screen's state may already be saved.
            int currentItem = viewPager.getCurrentItem();
            viewPager.setAdapter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
            initPages();
            viewPager.setCurrentItem(currentItem, false);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
