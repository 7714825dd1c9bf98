/*
 * Shows the logged-in user's tasks in a RecyclerView, loaded one page at a time from
 * Address.TASK_LIST. initData reads userId and sends the first request, and the pull-to-refresh
 * and load-more listeners each wait 2000 ms before calling getTaskList with currentPage reset or
 * advanced. Each successful reply appends to taskList, which the inner adapter reads directly.
 * refreshCount tags every request so that a reply sent before the latest reload is dropped. A
 * String "刷新" posted on the default EventBus starts the same reload as a pull.
 */
package com.pelnonix.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnonix.app.R;
import com.pelnonix.app.SignUpDetailActivity;
import com.pelnonix.base.BaseFragment;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.EntityPublic;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.exam.ExamStartActivity;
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

/**
 * The user's tasks (exams and sign-ups), with pull-to-refresh and paging. An exam opens
 * ExamStartActivity, a sign-up opens SignUpDetailActivity.
 */
public class TaskFragment extends BaseFragment {

    @BindView(R.id.list_view)
    RecyclerView listView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Made visible after each handled reply when taskList is empty, and hidden otherwise.
     */
    @BindView(R.id.none)
    TextView none;

    /**
     * Backing list of TaskAdapter. Only a reload clears it; each successful page is appended to
     * it, so rows stay in the order their pages arrived.
     */
    private List<EntityPublic> taskList = new ArrayList<>();

    /**
     * Read from preferences in initData; ISharedPreferences returns 0 when no userId is stored,
     * and that 0 is still sent.
     */
    private int userId;

    /**
     * The total page count from the last successful response. currentPage is 1-based.
     */
    private int page;

    /**
     * The page the current or next request asks for: load-more raises it before sending, a failure
     * lowers it again, and a reload sets it back to 1.
     */
    private int currentPage = 1;
    /** Counts the reloads that cleared the list; a reply to a request sent before the last one is dropped. */
    private int refreshCount;

    @Override
    protected int initContentView() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initComponent() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds no copy of the data, so changes to taskList appear only after
        // notifyDataSetChanged.
        listView.setAdapter(new TaskAdapter());
    }

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        // Closed by cancelLoading in onError, or in onResponse when the reply is not dropped as
        // stale.
        showLoading(getActivity());
        getTaskList();
    }

    /**
     * Runs on the main thread for any String posted to the default bus; only the exact text "刷新"
     * has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String str) {
        if (str.equals("刷新")) {
            // onRefresh uses the refreshLayout field, not its argument, so passing the field here
            // gives the same result as a user's pull.
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void addListener() {
        // The fragment itself receives both callbacks, onRefresh and onLoadmore below.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    private void getTaskList() {
        try {
            // addSign returns a new map that holds a timestamp and a sign; the user and page
            // values are then put into that returned map.
            Map<String, String> signedParamsMap = SignUtil.getInstance().addSign(new HashMap<String, String>());
            signedParamsMap.put("userId", String.valueOf(userId));
            signedParamsMap.put("page.currentPage", String.valueOf(currentPage));

            // Logs the URL followed by the map's toString, e.g. {userId=5, page.currentPage=2,
            // ...}.
            ILog.i(Address.TASK_LIST + "?" + signedParamsMap + "--------------- 任务");
            // The refreshCount in force when this request is sent; onResponse compares it with the
            // current value.
            final int refreshNumber = refreshCount;
            OkHttpUtils.post().params(signedParamsMap).url(Address.TASK_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    // Both finish calls are made because this callback cannot tell whether a
                    // refresh or a load-more started the request.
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
                        // A reload increments refreshCount, so a reply to an older request no
                        // longer matches. Example: load-more sends page 3 while refreshCount is 0;
                        // a pull clears the list and raises it to 1; the page-3 reply arrives with
                        // 0 and is dropped instead of being appended to the fresh list.
                        if (refreshNumber != refreshCount) {
                            return;
                        }
                        cancelLoading();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadmore(true);
                        if (publicEntity.isSuccess()) {
                            // The total page count reported by the server, not the page just
                            // received.
                            page = publicEntity.getEntity().getPage().getTotalPageSize();
                            // Stops load-more on the last page or past it: currentPage 2 with page
                            // 2 stops it, and page 0 (no tasks) stops it on page 1.
                            refreshLayout.setLoadmoreFinished(currentPage >= page);
                            // A null list adds nothing, but the page count above has still been
                            // updated.
                            if (publicEntity.getEntity().getTaskList() != null) {
                                taskList.addAll(publicEntity.getEntity().getTaskList());
                            }
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                        listView.getAdapter().notifyDataSetChanged();
                        none.setVisibility(taskList.isEmpty() ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is cleared when the reload starts, 2000 ms after the gesture.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                taskList.clear();
                listView.getAdapter().notifyDataSetChanged();
                // Incremented before getTaskList so that the new request takes the new number and
                // any reply still in flight becomes stale.
                refreshCount++;
                currentPage = 1;
                getTaskList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // currentPage is advanced before the request is sent; onError, or an unsuccessful reply,
        // takes it back one.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getTaskList();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initComponent, so a destroyed fragment no longer receives
        // bus events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rows of taskList: the name, 考试 or 报名, and the state. A tap opens the task.
     */
    class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made for each
            // row; views are looked up by id at bind time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final EntityPublic task = taskList.get(position);
            // Only the exact type "EXAM" is an exam; any other value, null included, is treated as
            // a sign-up.
            final boolean exam = "EXAM".equals(task.getType());
            ((TextView) holder.itemView.findViewById(R.id.task_name)).setText(task.getName());
            ((TextView) holder.itemView.findViewById(R.id.task_type)).setText(exam ? "考试" : "报名");
            // A done exam shows its score, so a reload after a submit shows the result.
            ((TextView) holder.itemView.findViewById(R.id.task_status)).setText(task.getStatus() != 1 ? "未完成" : exam ? "已完成 " + task.getScore() + "分" : "已完成");
            // The listener is replaced on each bind, so it holds the task and type of the row's
            // current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (exam) {
                        intent = new Intent(getActivity(), ExamStartActivity.class);
                        // An exam is opened by its paper and plan ids, while a sign-up below needs
                        // only the task id.
                        intent.putExtra("paperId", task.getPaperId());
                        intent.putExtra("planId", task.getPlanId());
                    } else {
                        intent = new Intent(getActivity(), SignUpDetailActivity.class);
                        intent.putExtra("id", task.getId());
                    }
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Read from taskList each time it is called, so the count matches the list after every
            // notify.
            return taskList.size();
        }
    }
}
