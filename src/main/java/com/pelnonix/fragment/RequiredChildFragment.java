/*
 * Shows a paged list of a user's courses for one state value, loaded from Address.MINE_COURSE,
 * with pull-to-refresh and load-more. initComponent builds the empty list and adapter and
 * registers for EventBus; initData reads userId and companyId from shared preferences and requests
 * page 1. Refresh, load-more and a matching EventBus string all lead, after a 2-second delay, to
 * getCourseList, whose reply is appended to courseList. currentPage is shared state: refresh
 * resets it to 1 and clears the list, load-more raises it, and failures lower it again.
 */
package com.pelnonix.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnonix.adapter.MyCourseAdapter;
import com.pelnonix.app.R;
import com.pelnonix.base.BaseFragment;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.community.DividerItemDecoration;
import com.pelnonix.entity.EntityPublic;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.ILog;
import com.pelnonix.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequiredChildFragment extends BaseFragment {

    @BindView(R.id.list_view)
    RecyclerView listView;

    @BindView(R.id.null_text)
    TextView nullText;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent as the state parameter; setType has to be called before initData runs, or 0 is sent.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    private MyCourseAdapter courseListAdapter;

    private List<EntityPublic> courseList;

    private int userId;

    /**
     * Overwritten in initData from shared preferences before the first request.
     */
    private int companyId = 1;

    @Override
    protected int initContentView() {
        return R.layout.fragment_required_child;
    }

    @Override
    protected void initComponent() {
        // Registered here and unregistered in onDestroy, so posts reach only a live fragment.
        EventBus.getDefault().register(this);

        courseList = new ArrayList<>();
        courseListAdapter = new MyCourseAdapter(courseList, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        listView.setLayoutManager(manager);
        // The list does not take part in nested scrolling with its parents.
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(getActivity(), OrientationHelper.VERTICAL, R.drawable.group_divider, 0));
        listView.setAdapter(courseListAdapter);
    }

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        companyId = DemoApplication.getInstance().iSharedPreferences.getInt("companyId");
        showLoading(getActivity());
        getCourseList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String str) {
        // Only the refresh string triggers a reload; any other posted String is ignored.
        if (str.equals("刷新")) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void addListener() {
        // The fragment itself handles both gestures through onRefresh and onLoadmore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    /**
     * Total page count from the last successful reply, used to decide whether load-more stays
     * enabled.
     */
    private int page;

    private int currentPage = 1;

    /** Counts the refreshes that cleared the list; a reply to a request sent before the last one is dropped. */
    private int refreshCount;

    private void getCourseList() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> signedParamsMap = SignUtil.getInstance().addSign(map);
            signedParamsMap.put("userId", String.valueOf(userId));
            signedParamsMap.put("companyId", String.valueOf(companyId));
            signedParamsMap.put("companySellType", "INNER");
            signedParamsMap.put("state", String.valueOf(type));
            // Page numbers start at 1.
            signedParamsMap.put("page.currentPage", String.valueOf(currentPage));

            ILog.i(Address.MINE_COURSE + "?" + signedParamsMap + "--------------- 必修课程");
            // Example: a load-more goes out with refreshCount 0; a refresh then clears the list
            // and makes it 1; when the old reply arrives, 0 differs from 1, so its page is not
            // appended to the new list.
            final int refreshNumber = refreshCount;
            OkHttpUtils.post().params(signedParamsMap).url(Address.MINE_COURSE).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // A failed load-more leaves the page to be asked for again.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }

                @Override
                public void onResponse(PublicEntity publicEntity, int id) {
                    try {
                        if (refreshNumber != refreshCount) {
                            return;
                        }
                        cancelLoading();
                        if (publicEntity.isSuccess()) {
                        /*结束刷新操作*/
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            page = publicEntity.getEntity().getPage().getTotalPageSize();
                            // Example: with totalPageSize 3, page 3 turns load-more off and page 1
                            // or 2 leaves it on.
                            if (currentPage >= page) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // Only a null course list shows the empty text; an empty list still
                            // shows the list view.
                            if (publicEntity.getEntity().getCourseList() != null) {
                                listView.setVisibility(View.VISIBLE);
                                nullText.setVisibility(View.GONE);
                                // Courses are appended, so page 1 shows alone only because refresh
                                // clears the list first.
                                courseList.addAll(publicEntity.getEntity().getCourseList());
                            } else {
                                listView.setVisibility(View.GONE);
                                nullText.setVisibility(View.VISIBLE);
                            }
                            courseListAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Same rollback as in onError, so a rejected load-more asks for the
                            // same page next time.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            listView.setVisibility(View.GONE);
                            nullText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The clear, the refreshCount bump and the reset to page 1 happen when the delayed
        // runnable runs, 2000 ms after the pull, not when the pull starts.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                courseList.clear();
                courseListAdapter.notifyDataSetChanged();
                refreshCount++;
                //刷新数据
                currentPage = 1;
                getCourseList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: on page 2 this asks for page 3; if that fails, currentPage returns to 2
                // and the next load-more asks for 3 again.
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
