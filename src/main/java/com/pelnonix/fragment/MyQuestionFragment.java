/*
 * Shows the user's questions and answers as a paged list loaded from the server, with
 * pull-to-refresh, load-more and a tap that opens one entry. data_list is shared with the adapter:
 * each successful reply appends a page to it and each refresh clears it, followed by
 * notifyDataSetChanged. currentPage advances on load-more, resets to 1 on refresh and steps back
 * when a load fails. refreshCount lets a reply tell that a refresh began after its request was
 * sent. A matching EventBus string message also starts a refresh.
 */
package com.pelnonix.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnonix.adapter.MyQuestionAndAnswerAdapter;
import com.pelnonix.app.QAADetailActivity;
import com.pelnonix.app.R;
import com.pelnonix.base.BaseFragment;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.PageEntity;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.entity.QuestionAndAnswer;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.IToast;
import com.pelnonix.utils.SignUtil;
import com.pelnonix.widget.NoScrollListView;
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

public class MyQuestionFragment extends BaseFragment {

    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int userId;
    private int companyId = 1;

    private MyQuestionAndAnswerAdapter myQuestionAndAnswerAdapter;
    /**
     * Same list instance handed to the adapter in initComponent, so every change to it is followed
     * by a notifyDataSetChanged call.
     */
    private List<QuestionAndAnswer> data_list;
    /**
     * One-based page index sent as page.currentPage; after a failure it steps back so it names the
     * last page that loaded.
     */
    private int currentPage = 1;
    /** Counts the refreshes that cleared the list; a reply to a request sent before the last one is dropped. */
    private int refreshCount;

    @Override
    protected void initComponent() {
        EventBus.getDefault().register(this);
        data_list = new ArrayList<>();
        myQuestionAndAnswerAdapter = new MyQuestionAndAnswerAdapter(getActivity(), data_list);
        listView.setAdapter(myQuestionAndAnswerAdapter);
    }

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        companyId = DemoApplication.getInstance().iSharedPreferences.getInt("companyId");
        showLoading(getActivity());
        getQuestionAnswerList();
        // The list shows nullText whenever the adapter is empty, such as after a refresh clears
        // data_list or when the server returns no entries.
        listView.setEmptyView(nullText);

    }

    //接收别的页面的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String msg) {
        // Any other string posted on the bus is ignored; the matching one runs the same delayed
        // refresh as a pull gesture.
        if (msg.equals("刷新")) {
            onRefresh(refreshLayout);
        }
    }

    /**
     * Posts the signed parameters plus page and user id for currentPage and handles the reply in
     * the callback; exceptions while building or sending are caught and ignored.
     */
    private void getQuestionAnswerList() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("page.currentPage", String.valueOf(currentPage));
            params.put("userId", String.valueOf(userId));
            // Snapshot of the counter at send time: if a refresh moves refreshCount from 0 to 1
            // while a page-3 request is in flight, that reply carries 0 and is dropped rather than
            // appended to the cleared list.
            final int refreshNumber = refreshCount;
            OkHttpUtils.post().params(params).url(Address.QUESTION_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Ends both the refresh and load-more indicators as failed, whichever gesture
                    // started the request.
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
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            PageEntity page = publicEntity.getEntity().getPage();
                            // With totalPageSize 3, pages 1 and 2 leave load-more open and page 3
                            // marks it finished; a total of 0 also marks it finished on page 1.
                            if (currentPage >= page.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            if (publicEntity.getEntity().getAnswerList() != null) {
                                data_list.addAll(publicEntity.getEntity().getAnswerList());
                            }
                            myQuestionAndAnswerAdapter.notifyDataSetChanged();

                        } else {
                            // A reply the server marks unsuccessful is handled like a network
                            // error, rolling back a load-more page, and also shows the server's
                            // message.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            IToast.makeText(getActivity(), publicEntity.getMessage());
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_my_question;
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes data_list directly, since the adapter is built over that list; the
        // entry's id travels under the "id" extra.
        try {
            Intent intent = new Intent();
            intent.setClass(getActivity(), QAADetailActivity.class);
            intent.putExtra("id", data_list.get(position).getId());
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reset and request run 2000 ms after the gesture, on the main thread; until then the
        // old entries stay on screen.
        this.refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                data_list.clear();
                myQuestionAndAnswerAdapter.notifyDataSetChanged();
                // Bumping the counter before the request means the new request captures the new
                // value and any older reply is discarded.
                refreshCount++;
                currentPage = 1;
                getQuestionAnswerList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request so the next page is asked for; onError or an
                // unsuccessful reply steps it back.
                currentPage++;
                getQuestionAnswerList();
            }
        }, 2000);
    }
}
