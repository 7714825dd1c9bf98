/*
 * Runs a timed exam for one paper: it loads the paper's questions, shows each question as a page,
 * uploads each answer as soon as it is set, and submits the whole paper. The paper request builds
 * the question, fragment and answer lists together, so one index refers to the same question in
 * all three. A background service sends "update" and "complete" broadcasts. The receiver uses them
 * to count the remaining time down, and on "complete" it submits the paper on its own. Two
 * dialogs, built once and reused, list the unanswered questions before the user submits or leaves.
 */
package com.pelnonix.exam;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.pelnonix.adapter.ViewPagerAdapter;
import com.pelnonix.app.R;
import com.pelnonix.base.BaseActivity;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.EntityExam;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.exam.adapter.AnswerAdapter;
import com.pelnonix.exam.fragment.QuestionFragment;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.ILog;
import com.pelnonix.utils.IToast;
import com.pelnonix.utils.ScreenUtil;
import com.pelnonix.utils.SignUtil;
import com.pelnonix.widget.NoScrollGridView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for page changes so the header follows the current question. It also listens for checks
 * on the answer-sheet and submit boxes.
 */
public class ExamStartActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.question_type)
    TextView questionType;
    @BindView(R.id.current_question_position)
    TextView currentQuestionPosition;
    @BindView(R.id.total_question_position)
    TextView totalQuestionPosition;
    @BindView(R.id.current_questions_position)
    TextView currentQuestionsPosition;
    @BindView(R.id.total_questions_position)
    TextView totalQuestionsPosition;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.null_view)
    View nullView;
    @BindView(R.id.sheet_layout)
    LinearLayout sheetLayout;
    @BindView(R.id.sheet_grid_view)
    NoScrollGridView sheetGridView;
    @BindView(R.id.sheet_submit)
    TextView sheetSubmit;
    @BindViews({R.id.sheet_button, R.id.submit_button})
    List<CheckBox> checkBoxList;

    /**
     * One QuestionFragment per question, in the same order as questionList.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * All questions of every section, flattened into one list. Each entry carries its 1-based
     * position in its section and the size of that section.
     */
    private List<EntityExam> questionList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * The answer for each question, at the same index as in questionList. It starts as "" for
     * every question, and an empty entry counts as unanswered.
     */
    private List<String> answerList = new ArrayList<>();

    /**
     * Read from shared preferences and sent as userId or cusId in every request.
     */
    private int userId;
    //试卷ID
    private int paperId;
    //作业id
    private int planId;

    /**
     * Submit confirmation dialog. It is created on the first use and reused after that.
     */
    private Dialog dialog;

    private AnswerAdapter answerAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_exam_start;
    }

    /**
     * Reads the ids and builds the timer intent before anything else, because the service start in
     * the paper response needs startIntent.
     */
    @Override
    protected void initComponent() {
        getIntentMessage();

        rightText.setBackgroundResource(R.drawable.exam_time_bg);
        rightText.setVisibility(View.VISIBLE);

        // The receiver is registered here, before any data loads. Broadcasts only arrive once the
        // service has been started after a successful paper load.
        timeBroadcastReceiver= new TimeBroadcastReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("update");
        filter.addAction("complete");
        registerReceiver(timeBroadcastReceiver, filter);

        answerAdapter = new AnswerAdapter(this, answerList);
        sheetGridView.setAdapter(answerAdapter);
    }

    /**
     * paperId and planId fall back to 0 when the extras are missing.
     */
    private void getIntentMessage() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        paperId = getIntent().getIntExtra("paperId", 0);
        planId = getIntent().getIntExtra("planId", 0);
        startIntent = new Intent(this,TimeIntentService.class);
    }

    @Override
    protected void initData() {
        getExamPageList();
    }

    /**
     * Requests the paper for this user and plan. A successful response fills the title, the timer
     * label and the question pages, then starts the countdown service.
     */
    private void getExamPageList() {
        try {
            showLoading(this);
            Map<String, String> signParams = new HashMap<>();
            signParams = SignUtil.getInstance().addSign(signParams);
            signParams.put("userId", String.valueOf(userId));
            // The plan is sent as an owner type "PLAN" plus its id.
            signParams.put("ot", "PLAN");
            signParams.put("oId", String.valueOf(planId));
            signParams.put("paperId", String.valueOf(paperId));
            ILog.i(Address.EXAM_INFO + "?" + signParams + "--------------- 试卷");
            OkHttpUtils.post()
                    .params(signParams)
                    .url(Address.EXAM_INFO)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                            IToast.makeText(ExamStartActivity.this, "加载失败");
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                cancelLoading();
                                if (response.isSuccess()) { //成功
                                    // Kept for the later per-question updates (as paperRecordId)
                                    // and for the final submission.
                                    recordId =response.getEntity().getRecordId();

                                    titleText.setText(response.getEntity().getPaper().getName());
                                    replyTime = response.getEntity().getPaper().getReplyTime();
                                    // replyTime is in minutes, so 90 shows as secondsToStr(5400) =
                                    // "01:30:00".
                                    rightText.setText(secondsToStr(replyTime*60));

                                    List<EntityExam> paperMiddleList = response.getEntity().getPaperMiddleList();
                                    parserPaperMiddleList(paperMiddleList);

                                    // The service gets the duration in minutes. It is started only
                                    // after the questions are built, so the countdown and
                                    // auto-submit never run for a paper that failed to load.
                                    startIntent.putExtra("totalTime",replyTime);
                                    startService(startIntent);
                                } else {
                                    IToast.makeText(ExamStartActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * An empty or null list only shows a toast and leaves the pager empty. Sections with no
     * questions are skipped.
     */
    private void parserPaperMiddleList(List<EntityExam> list) {
        try {
            if (list == null||list.isEmpty()) {
                IToast.makeText(ExamStartActivity.this, "该试卷下无试题");
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                List<EntityExam> qstMiddleList = list.get(i).getQstMiddleList();
                if (qstMiddleList == null || qstMiddleList.size() <= 0) {
                    continue;
                }

                for (int j = 0; j < qstMiddleList.size(); j++) {
                    EntityExam entityExam = qstMiddleList.get(j);
                    // The numbering restarts at 1 in every section. For example, with sections of
                    // 3 and 2 questions, the fourth page is question 1 of 2.
                    entityExam.setQuestionPosition(j + 1);
                    entityExam.setQuestionSize(qstMiddleList.size());
                    questionList.add(entityExam);
                    answerList.add("");
                    QuestionFragment fragment = new QuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", entityExam);
                    // The global index tells the fragment which answerList slot it owns.
                    bundle.putInt("position",answerList.size()-1);
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);
                }
            }

            // The adapter is created only after fragmentList is complete. The header is then set
            // for page 0, because onPageSelected does not fire for the first page.
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setCurrentItem(3,false);
            viewPager.setAdapter(viewPagerAdapter);
            setTypeAndPosition(0);
        } catch (Exception e) {

        }
    }

    /**
     * Fills the header for one global page index. The type label and "(k/n)" come from the
     * question's section, and "x/total" comes from the flattened list. For example, index 3 with
     * sections of 3 and 2 shows "(1/2)" and "4/5".
     */
    private void setTypeAndPosition(int position) {
        if (questionList.isEmpty()) {
            return;
        }
        EntityExam entityExam = questionList.get(position);
        // Types not listed here, such as 4, leave the label from the previous page in place.
        switch (entityExam.getQstType()) {
            case 1: //单选题
                questionType.setText("单选题 (");
                break;
            case 2: //多选题
                questionType.setText("多选题 (");
                break;
            case 3: //判断题
                questionType.setText("判断题 (");
                break;
            case 5: //不定项选择题
                questionType.setText("不定项选择题 (");
                break;
            case 6: //主观题
                questionType.setText("主观题 (");
                break;
            case 7: //填空题
                questionType.setText("填空题 (");
                break;
        }
        currentQuestionPosition.setVisibility(View.VISIBLE);
        totalQuestionPosition.setVisibility(View.VISIBLE);
        currentQuestionPosition.setText(MessageFormat.format("{0}",entityExam.getQuestionPosition()));
        totalQuestionPosition.setText("/" + entityExam.getQuestionSize() + ")");
        currentQuestionsPosition.setText(MessageFormat.format("{0}",position + 1));
        totalQuestionsPosition.setText(MessageFormat.format("/{0}",questionList.size()));

    }

    @Override
    protected void addListener() {
        viewPager.addOnPageChangeListener(this);
        checkBoxList.get(0).setOnCheckedChangeListener(this);
        checkBoxList.get(1).setOnCheckedChangeListener(this);
        sheetGridView.setOnItemClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTypeAndPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Unchecking is ignored, so the code can uncheck these boxes itself without starting the
     * action again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            // The grid is refreshed before it is shown, so answers saved since it was last opened
            // appear.
            case R.id.sheet_button: //答题卡
                answerAdapter.notifyDataSetChanged();
                sheetLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_button: //提交
                // Builds "第N题，" for each unanswered question. The dialog cuts off the last comma.
                String qStr = "";
                for (int i = 0; i < answerList.size(); i++) {
                    if (TextUtils.isEmpty(answerList.get(i))) {
                        qStr += "第" + (i + 1) + "题，";
                    }
                }
                showSubmitPaperDialog(qStr);
                break;
        }
    }

    /**
     * Tapping a cell in the answer grid jumps to that question and closes the sheet. Unchecking
     * the sheet box lets the next check open the sheet again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            viewPager.setCurrentItem(position);
            sheetLayout.setVisibility(View.GONE);
            checkBoxList.get(0).setChecked(false);
        } catch (Exception e) {

        }
    }

    /**
     * Click handler wired by the Butter Knife binding for back, the backdrop view and the sheet's
     * submit button.
     */
    @OnClick({R.id.back_layout, R.id.null_view, R.id.sheet_submit})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.back_layout: //返回
                    String qStr = "";
                    for (int i = 0; i < answerList.size(); i++) {
                        if (TextUtils.isEmpty(answerList.get(i))) {
                            qStr += "第" + (i + 1) + "题，";
                        }
                    }
                    showExitDialog(qStr);
                    break;
                // Closes the answer sheet and resets its box so it can be opened again.
                case R.id.null_view:
                    sheetLayout.setVisibility(View.GONE);
                    checkBoxList.get(0).setChecked(false);
                    break;
                // Submitting from the answer sheet skips the confirmation dialog.
                case R.id.sheet_submit:
                    submitPaper(false);
                    break;
            }
        } catch (Exception e) {

        }
    }

    private Dialog exitDialog;

    /**
     * The dialog and its buttons are set up only once. Both buttons uncheck the submit box, so a
     * later tap fires onCheckedChanged again.
     */
    private void showSubmitPaperDialog(String qStr) {
        try {
            if (dialog == null) {
                dialog = new Dialog(this, R.style.custom_dialog);
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // The dialog is as wide as the screen.
                layoutParams.width = ScreenUtil.getInstance(this).getScreenWidth();
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setContentView(R.layout.dialog_show);
                TextView confirm = dialog.findViewById(R.id.dialog_confirm);
                TextView cancel = dialog.findViewById(R.id.dialog_cancel);

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkBoxList.get(1).setChecked(false);
                        submitPaper(false);
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkBoxList.get(1).setChecked(false);
                    }
                });
            }
            // the title lists the unanswered questions, so it is refreshed on every show
            TextView title = dialog.findViewById(R.id.dialog_title);
            if (!TextUtils.isEmpty(qStr)) {
                // For example, with questions 2 and 5 unanswered, "第2题，第5题，" becomes
                // "第2题，第5题未作答，是否交卷".
                title.setText(qStr.substring(0, qStr.length() - 1) + "未作答，是否交卷");
            } else {
                title.setText("是否交卷");
            }
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Back does not close the screen directly. It always asks first and lists the unanswered
     * questions.
     */
    @Override
    public void onBackPressed() {
        String qStr = "";
        for (int i = 0; i < answerList.size(); i++) {
            if (TextUtils.isEmpty(answerList.get(i))) {
                qStr += "第" + (i + 1) + "题，";
            }
        }
        showExitDialog(qStr);
    }

    /**
     * Works the same way as the submit dialog. Confirming only closes the screen; the paper is not
     * submitted and the timer service is stopped in onDestroy.
     */
    private void showExitDialog(String qStr) {
        try {
            if (exitDialog == null) {
                exitDialog = new Dialog(this, R.style.custom_dialog);
                WindowManager.LayoutParams layoutParams = exitDialog.getWindow().getAttributes();
                layoutParams.width = ScreenUtil.getInstance(this).getScreenWidth();
                exitDialog.getWindow().setAttributes(layoutParams);
                exitDialog.getWindow().setGravity(Gravity.CENTER);
                exitDialog.setContentView(R.layout.dialog_show);
                TextView confirm = exitDialog.findViewById(R.id.dialog_confirm);
                TextView cancel = exitDialog.findViewById(R.id.dialog_cancel);

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
            }
            // the title lists the unanswered questions, so it is refreshed on every show
            TextView title = exitDialog.findViewById(R.id.dialog_title);
            if (!TextUtils.isEmpty(qStr)) {
                title.setText(qStr.substring(0, qStr.length() - 1) + "未作答，是否退出");
            } else {
                title.setText("是否退出");
            }
            exitDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the answer at that index, keeping the list the same size and order, then uploads
     * that single answer. The position must be a valid index, or remove throws.
     */
    public void setAnswerList(int position, String answer) {
        answerList.remove(position);
        answerList.add(position,answer);
        submitQuestion(position);
    }

    /**
     * An empty answer is not uploaded. Failures only show a toast and are not retried.
     */
    public void submitQuestion(int position) {
        String answer = answerList.get(position);
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        EntityExam entityExam = questionList.get(position);
        try {
            Map<String, String> signParams = new HashMap<>();
            signParams = SignUtil.getInstance().addSign(signParams);
            signParams.put("cusId", String.valueOf(userId));
            signParams.put("paperId", String.valueOf(paperId));
            signParams.put("qstId", String.valueOf(entityExam.getQstId()));
            signParams.put("userAnswer", answer);
            signParams.put("paperRecordId", String.valueOf(recordId));
            signParams.put("paperMiddleId", String.valueOf(entityExam.getPaperMiddleId()));

            ILog.i(Address.EXAM_QUESTION_RECORD_UPDATE + "?" + signParams + "--------------- 单提");
            OkHttpUtils.post()
                    .params(signParams)
                    .url(Address.EXAM_QUESTION_RECORD_UPDATE)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                if (response.isSuccess()) { //成功
                                    Logger.d("上传成功");
                                } else {
                                    IToast.makeText(ExamStartActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            IToast.makeText(ExamStartActivity.this, "提交失败");
                        }
                    });
        } catch (Exception e) {

        }
    }


    /**
     * On timeout the full duration (replyTime × 60 seconds) is reported. Otherwise it reports the
     * last elapsed time from the service, which is 0 if no "update" arrived yet, or -1 if one
     * arrived without the extra.
     */
    public void submitPaper(boolean isTimeEnd) {
        try {
            Map<String, String> signParams = new HashMap<>();
            signParams = SignUtil.getInstance().addSign(signParams);
            signParams.put("recordId", String.valueOf(recordId));
            signParams.put("userId", String.valueOf(userId));
            if (isTimeEnd) {
                signParams.put("testTime", String.valueOf(replyTime*60)); //秒
            } else {
                signParams.put("testTime", String.valueOf(currentTIme)); //秒
            }

            ILog.i(Address.EXAM_PAPER_RECORD_SUBMIT + "?" + signParams + "--------------- 考试");
            OkHttpUtils.post()
                    .params(signParams)
                    .url(Address.EXAM_PAPER_RECORD_SUBMIT)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                // On success the screen closes and a "刷新" string event is posted
                                // on the default EventBus. On failure the screen stays open.
                                if (response.isSuccess()) { //成功
                                    finish();
                                    IToast.makeText(ExamStartActivity.this,"提交成功");
                                    EventBus.getDefault().post("刷新");
                                } else {
                                    IToast.makeText(ExamStartActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            IToast.makeText(ExamStartActivity.this, "提交失败");
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Unregisters the receiver and stops the countdown, so no broadcast or auto-submit reaches a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timeBroadcastReceiver!=null){
            unregisterReceiver(timeBroadcastReceiver);
        }

        if(startIntent!=null){
            stopService(startIntent);
        }
    }
    private int recordId;
    /**
     * Elapsed seconds from the last "update" broadcast.
     */
    private int currentTIme;
    /**
     * Allowed answer time in minutes, from the paper.
     */
    private int replyTime;
    private TimeBroadcastReceiver timeBroadcastReceiver;
    private Intent startIntent;
    /**
     * Inner receiver that drives the countdown label and the automatic submission.
     */
    public class TimeBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("update".equals(action)){
                 // The service reports elapsed seconds, and -1 means the extra was missing. For
                 // example, replyTime 30 with 125 elapsed shows 1800 − 125 = 1675 seconds as
                 // "27:55".
                 currentTIme = intent.getIntExtra("currentTime", -1);
                 if(currentTIme!=-1){
                     rightText.setText(secondsToStr(replyTime*60-currentTIme));
                 }
            }
            // When time runs out, the label shows "00:00" and the paper is submitted with the full
            // duration.
            if("complete".equals(action)){
                rightText.setText(secondsToStr(0));
                submitPaper(true);
            }
        }
    }

    /**
     * Splits seconds into h:mm:ss, and the hour part appears only when it is at least 1. For
     * example, 3725 gives "01:02:05", 125 gives "02:05", and 36000 gives "10:00:00".
     */
    public String secondsToStr (int seconds) {
        int hour = seconds /3600;
        seconds = seconds - hour*3600;
        int minute = seconds /60;
        seconds = seconds - minute*60;
        int second = seconds;
        String hourBit = "";
        String minBit;
        String secondBit;
        // Only hours from 1 to 9 get a leading zero.
        if (hour <= 0) {
            hourBit = "";
        } else if (hour < 10) {
            hourBit = "0";
        }
        String str = hour > 0 ? hourBit + hour + ":" : "";
        if (minute < 10) {
            minBit = "0";
        } else {
            minBit = "";
        }
        if (second < 10) {
            secondBit = "0";
        } else {
            secondBit = "";
        }

        // Minutes and seconds are always two digits.
        return str + minBit + minute + ":" + secondBit + second;
    }

}
