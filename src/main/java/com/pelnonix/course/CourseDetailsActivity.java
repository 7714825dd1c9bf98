/*
 * Shows one course: a cover image, a player and three tabs, with playback of the course's kpoints
 * and periodic upload of study time. After the screen is built, getCourseDetails loads the course,
 * fills the tabs and records the last kpoint; getVidByKpiont then asks the server for that
 * kpoint's resource and getUrlFromSdk routes it by file type. PDF and GRAPHIC resources open other
 * activities, mp4 videos play straight away, and AUDIO or other VIDEO resources wait for an
 * NSKUtils callback that calls startVideo. While media plays, one Handler runs two self-posting
 * loops that count seconds and report them in 60-second blocks; setNext, onDestroy and the back
 * button flush or cancel those loops.
 */
package com.pelnonix.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.pelnonix.adapter.TabCommonNavigatorAdapter;
import com.pelnonix.adapter.ViewPagerAdapter;
import com.pelnonix.app.ImageAndTxtActivity;
import com.pelnonix.app.LoadPDFActivity;
import com.pelnonix.app.R;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.course.fragment.CourseCommentFragment;
import com.pelnonix.course.fragment.CourseDirectoryFragment;
import com.pelnonix.course.fragment.CourseIntroduceFragment;
import com.pelnonix.course.video.BaseVideoActivity;
import com.pelnonix.course.video.NSKUtils;
import com.pelnonix.course.video.StandardVideoController;
import com.pelnonix.entity.EntityPublic;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.login.LoginActivity;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.ClickUtil;
import com.pelnonix.utils.GlideUtil;
import com.pelnonix.utils.ILog;
import com.pelnonix.utils.IToast;
import com.pelnonix.utils.NetWorkUtils;
import com.pelnonix.utils.SignUtil;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import okhttp3.Call;

/**
 * Hosts the player and receives three kinds of callback: resolved URLs from NSKUtils, and
 * end-of-item and network-change events from IjkVideoView. Most state lives in fields that the
 * directory fragment and the player callbacks change between network requests.
 */
public class CourseDetailsActivity extends BaseVideoActivity implements NSKUtils.NskStandardResultUrlListener, NSKUtils.NskAudioResultUrlListener, IjkVideoView.UpdateNotify {

    @BindView(R.id.detail_courseImg)
    ImageView detailCourseImg;
    @BindView(R.id.detail_back)
    LinearLayout detailBack;
    @BindView(R.id.img)
    ImageView img;

    /**
     * Whether the user has joined the course; set from the course response, by setIsFav, or to
     * true after changeCourse succeeds.
     */
    private boolean isFav;
    /**
     * Read with isFav; the server returns it, and playback and the join button both depend on the
     * pair.
     */
    private boolean isplay;

    /**
     * Keeps the join button in step with the flags: it shows only when isFav and isplay are both
     * false. For example, setIsFav(false) with isplay true hides it.
     */
    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
        if (this.isFav == false && this.isplay == false) {
            addCourse.setVisibility(View.VISIBLE);
        } else {
            addCourse.setVisibility(View.GONE);
        }
    }

    public boolean getIsFav() {
        return isFav;
    }

    public boolean isIsplay() {
        return isplay;
    }

    /**
     * Unlike setIsFav, this does not refresh the join button, so the button keeps its state until
     * isFav is set again.
     */
    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * Sets the type that onPause checks before pausing, and that startVideo checks to choose the
     * audio background; getUrlFromSdk and setNext overwrite it as well.
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * zhangPos indexes entity.getCourseKpoints(); setNext reads it but never changes it, so it
     * moves only through this setter.
     */
    public int getZhangPos() {
        return zhangPos;
    }

    public void setZhangPos(int zhangPos) {
        this.zhangPos = zhangPos;
    }

    /**
     * jiePos indexes the child kpoints of the item at zhangPos; like zhangPos, it changes only
     * through its setter.
     */
    public int getJiePos() {
        return jiePos;
    }

    public void setJiePos(int jiePos) {
        this.jiePos = jiePos;
    }

    /**
     * Sets the id that the next getVidByKpiont request sends and that progress uploads are filed
     * under.
     */
    public void setKpointId(int kpointId) {
        this.kpointId = kpointId;
    }

    public void setKpointName(String kpointName) {
        this.kpointName = kpointName;
    }

    /** The open playing screen, set in initComponent and cleared in onDestroy. */
    private static CourseDetailsActivity playActivity;

    public static CourseDetailsActivity getInstence() {
        return playActivity;
    }

    @BindView(R.id.detail_player)
    IjkVideoView videoView;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.add_course)
    TextView addCourse;

    private CommonNavigator commonNavigator;
    /**
     * The order here must match the order fragments are added to fragmentList, because tab i
     * drives page i of the same ViewPager.
     */
    private String[] tabTitle = {"目录", "简介", "评论"};
    private List<Fragment> fragmentList;
    private ViewPagerAdapter mViewPagerAdapter;
    private CourseDirectoryFragment courseDirectoryFragment;
    private CourseIntroduceFragment courseIntroduceFragment;
    private CourseCommentFragment courseCommentFragment;
    /**
     * Taken from the launching intent; it is 0 when the extra is missing.
     */
    private int courseId;
    /**
     * The whole course response, kept for the kpoint tree that setNext and the cover-image click
     * walk; it stays null until getCourseDetails succeeds.
     */
    private EntityPublic entity;
    private EntityPublic courseEntity;
    /**
     * The address handed to videoView.setUrl: IMAGE_NET plus the resource path for mp4 files, or
     * the URL delivered by an NSKUtils callback.
     */
    private String localUrl;
    private int kpointId;
    /**
     * Starts as VIDEO, so onPause pauses the player even before any resource has loaded.
     */
    private String fileType = "VIDEO";
    private String from = null;
    private String kpointName="";
    /**
     * Seconds of study counted but not yet uploaded; the tick handler keeps it between 0 and 59
     * after each step.
     */
    private int totalTime = 0;
    /**
     * Resume point in seconds; startVideo multiplies it by 1000 for the player.
     */
    private int breakTime = 0;
    StandardVideoController standardVideoController;
    private int zhangPos = 0;
    private int jiePos = 0;
    /**
     * A value of 0 is treated everywhere as not logged in.
     */
    private int userId = 0;

    @Override
    protected int initContentView() {
        // Full-screen and no-title are set here; requestWindowFeature only takes effect if it runs
        // before the content view is set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_course_details;
    }

    /**
     * Reads the launch extras. Missing ints fall back to 0 and missing strings to null, and
     * getCourseDetails later replaces kpointId and kpointName with the course's last kpoint.
     */
    private void getIntentMessage() {
        courseId = getIntent().getIntExtra("courseId", 0);
        kpointId = getIntent().getIntExtra("kpointId", 0);
        kpointName = getIntent().getStringExtra("kpointName");
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    public void initComponent() {
        // Published first so that code reaching getInstence during setup already sees this screen.
        playActivity = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getIntentMessage();
        // Resets the stored playback speed, which startVideo reads back and applies, so each visit
        // starts at 1.0x.
        DemoApplication.getInstance().iSharedPreferences.putFloat("speed", 1.0f);
        videoView.setPlayerConfig(new PlayerConfig.Builder().autoRotate().build());
        standardVideoController = new StandardVideoController(this);
        videoView.setNotify(this);
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        fragmentList = new ArrayList<>();
        courseDirectoryFragment = new CourseDirectoryFragment();
        courseIntroduceFragment = new CourseIntroduceFragment();
        courseCommentFragment = new CourseCommentFragment();
        // These three adds line up with tabTitle; getCourseDetails gives all three fragments their
        // arguments before the adapter is created.
        fragmentList.add(courseDirectoryFragment);
        fragmentList.add(courseIntroduceFragment);
        fragmentList.add(courseCommentFragment);

        // magicindicator的属性设置
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(this, Arrays.asList(tabTitle), viewPager));
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Runs last because its callback sets arguments on the fragments built above and fills the
        // ViewPager.
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 10));
        //从接口获取所有章节视频信息
        getCourseDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again here so that a login finished in LoginActivity takes effect when this screen
        // comes back.
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
    }

    @Override
    protected void onPause() {
        // Pauses only while the current type is VIDEO; this code leaves any other type playing.
        if (fileType.equals("VIDEO")){
            videoView.pause();
        }
        super.onPause();
    }

    //获取课程详情
    private void getCourseDetails() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // userId and courseId are put into the map after addSign has returned.
            final Map<String, String> m = SignUtil.getInstance().addSign(map);
            m.put("userId", String.valueOf(userId));
            m.put("courseId", String.valueOf(courseId));
            ILog.i(Address.COURSE_INFO + "?" + m + "--------------- 课程详情");
            OkHttpUtils
                    .post()
                    .params(m)
                    .url(Address.COURSE_INFO)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                        }

                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                if (entity.isSuccess()) {
                                    CourseDetailsActivity.this.entity = entity.getEntity();
                                    isFav = CourseDetailsActivity.this.entity.isFav();
                                    isplay = CourseDetailsActivity.this.entity.isPlay();
                                    // Same rule as setIsFav: the join button shows only when the
                                    // user has neither joined nor been granted play.
                                    if (isFav == false && isplay == false) {
                                        addCourse.setVisibility(View.VISIBLE);
                                    } else {
                                        addCourse.setVisibility(View.GONE);
                                    }
                                    courseEntity = CourseDetailsActivity.this.entity.getCourse();
                                    GlideUtil.loadImage(CourseDetailsActivity.this, Address.IMAGE_NET + courseEntity.getLogo(), detailCourseImg);
                                    Bundle bundle = new Bundle();
                                    // One bundle holding the course entity is shared by all three
                                    // fragments. Fragment arguments can only be set before a
                                    // fragment is attached, which is why the adapter is created
                                    // after this.
                                    bundle.putSerializable("entity", entity.getEntity());
                                    courseIntroduceFragment.setArguments(bundle);
                                    courseDirectoryFragment.setArguments(bundle);
                                    courseCommentFragment.setArguments(bundle);

                                    mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
                                    viewPager.setAdapter(mViewPagerAdapter);
                                    ViewPagerHelper.bind(magicIndicator, viewPager);
                                    // Records the course's last kpoint and its breakpoint as the
                                    // starting item; these replace the values read from the
                                    // intent.
                                    kpointId = entity.getEntity().getLastKpoint().getId();
                                    kpointName = entity.getEntity().getLastKpoint().getName();
                                    breakTime = entity.getEntity().getLastKpoint().getBreakpoint();
                                    // Only a launch with from equal to "go_on" plays the last
                                    // kpoint straight away; otherwise playback waits for the cover
                                    // click or the directory.
                                    if (from.equals("go_on")) {
                                        getVidByKpiont();
                                    }
                                } else {
                                    IToast.makeText(CourseDetailsActivity.this, entity.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    //切换章节时，从播放器换章节----> 通过章节id来拿取视频码
    public void getVidByKpiont() {
        HashMap<String, String> map = new HashMap<>();
        final Map<String, String> m = SignUtil.getInstance().addSign(map);
        m.put("userId", String.valueOf(userId));
        m.put("kpointId", String.valueOf(kpointId));
        ILog.i(Address.COURSE_CHECK_KPOINT + "?" + m + "--------------- 课程详情");
        OkHttpUtils
                .post()
                .params(m)
                .url(Address.COURSE_CHECK_KPOINT)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (userId==0){
                            IToast.makeText(CourseDetailsActivity.this,"登录后才能观看");
                        }else {
                            IToast.makeText(CourseDetailsActivity.this,"暂无返回视频码");
                        }
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        try {
                            if (userId==0){
                                IToast.makeText(CourseDetailsActivity.this,"登录后才能观看");
                            }else {
                                // The membership check uses the fields held here, not the
                                // response, so a success response is still refused while both
                                // flags are false.
                                if (isFav == false && isplay == false){
                                    IToast.makeText(CourseDetailsActivity.this,"请加入学习");
                                }else {
                                    if (entity.isSuccess()) {
                                        // Kept in a field as well as passed on; getUrlFromSdk
                                        // takes its type, breakpoint and URL from it.
                                        videoEnity = entity.getEntity();
                                        getUrlFromSdk(videoEnity);
                                    } else {
                                        IToast.makeText(CourseDetailsActivity.this,"请加入学习");
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    EntityPublic videoEnity;

    /**
     * Routes a kpoint resource by file type, and takes the resume point from the resource rather
     * than from the course tree. PDF and GRAPHIC open separate activities and leave the cover and
     * play image showing; mp4 starts now; AUDIO and 96ke resolve their URL first through NSKUtils.
     * A type or video type matching none of these leaves the cover hidden and nothing playing.
     */
    public void getUrlFromSdk(EntityPublic resource) {
        if (resource == null) {
            return;
        }
        detailCourseImg.setVisibility(View.GONE);
        fileType = resource.getFileType();
        breakTime = resource.getBreakpoint();
        // Before starting the reader, the player is paused and the cover is shown again, so this
        // screen is idle when the user returns.
        if (fileType.equals("PDF")) {
            img.setVisibility(View.VISIBLE);
            detailCourseImg.setVisibility(View.VISIBLE);
            videoView.pause();
            Intent intent = new Intent();
            intent.setClass(CourseDetailsActivity.this, LoadPDFActivity.class);
            intent.putExtra("url", resource.getVideoUrl());
            intent.putExtra("type", "online");
            intent.putExtra("name", kpointName);
            intent.putExtra("courseId", courseId);
            intent.putExtra("kpointId", kpointId);
            startActivity(intent);
        } else if (fileType.equals("GRAPHIC")) {
            // The name and ids are also stored in shared preferences, in addition to the extras on
            // the intent below.
            DemoApplication.getInstance().iSharedPreferences.putString("pdfname", kpointName);
            DemoApplication.getInstance().iSharedPreferences.putInt("pdfId", kpointId);
            DemoApplication.getInstance().iSharedPreferences.putInt("courseId",courseId);
            img.setVisibility(View.VISIBLE);
            detailCourseImg.setVisibility(View.VISIBLE);
            videoView.pause();
            Intent intent = new Intent();
            intent.setClass(CourseDetailsActivity.this, ImageAndTxtActivity.class);
            intent.putExtra("name", kpointName);
            intent.putExtra("courseId",courseId);
            intent.putExtra("url", resource.getVideoUrl());
            intent.putExtra("kpointId", resource.getKpointId());
            startActivity(intent);
        } else if (fileType.equals("AUDIO")) {
            detailCourseImg.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            //初始化播放器url
            NSKUtils.getInstance().setNskAudioResultUrlListener(this, resource.getVideoUrl());
        } else if (fileType.equals("VIDEO")) {
            if (resource.getVideoType().equals("mp4")) {
                detailCourseImg.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                // The mp4 path is relative, so the image host prefix is added here; no NSKUtils
                // callback is involved.
                localUrl = Address.IMAGE_NET + resource.getVideoUrl();
                //播放视频
                startVideo();
            } else if (resource.getVideoType().equals("96ke")) {
                detailCourseImg.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                //播放正常格式视频---初始化播放器url
                NSKUtils.getInstance().setNskStandardResultUrlListener(this, resource.getVideoUrl());
            }
        }
    }

    @Override
    public void nskStandardResultUrl(String localUrl) {
        // The resolved URL replaces the field that startVideo passes to the player.
        this.localUrl = localUrl;
        //从接口获取了url   播放正常格式的视频
        startVideo();
    }

    @Override
    public void nskAudioResultUrl(String localUrl) {
        this.localUrl = localUrl;
        //播放音频--->url加载成功
        startVideo();
    }

    //向接口更新课程进度  时长单位 秒
    public void getUpdateCourseRecord(int time, long breakpoint, int kpointId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            final Map<String, String> m = SignUtil.getInstance().addSign(map);
            m.put("courseId", String.valueOf(courseId));
            m.put("userId", String.valueOf(userId));
            m.put("kpointId", String.valueOf(kpointId));
            m.put("breakpoint", String.valueOf(breakpoint));
            m.put("time", String.valueOf(time));
            ILog.i(Address.COURSE_PLAYTIME + "?" + m + "--------------- 课程进度");
            OkHttpUtils
                    .post()
                    .params(m)
                    .url(Address.COURSE_PLAYTIME)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                if (entity.isSuccess()) {
                                    Logger.d("上传成功");
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * These two what-codes tell the handler's two loops apart, so removeMessages can stop one loop
     * without stopping the other.
     */
    private final int CHECK_IS_PLAY = 0X0B;
    private final int UPDATE_STU_TIME = 0X0C;

    /**
     * Runs both loops on the main thread: CHECK_IS_PLAY polls the player state, and
     * UPDATE_STU_TIME counts study seconds once a second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_IS_PLAY:
                    checkIsPlay();
                    break;
                case UPDATE_STU_TIME:
                    // Each tick adds 1, or 2 when the speed is exactly 1.25 or 1.5. At 1.5x, about
                    // 30 real seconds add up to 60.
                    int addTime = 1;
                    if (videoView.getSpeed() == 0.5f) {
                        addTime = 1;
                    } else if (videoView.getSpeed() == 0.8f) {
                        addTime = 1;
                    } else if (videoView.getSpeed() == 1.0f) {
                        addTime = 1;
                    } else if (videoView.getSpeed() == 1.25f) {
                        addTime = 2;
                    } else if (videoView.getSpeed() == 1.5f) {
                        addTime = 2;
                    } else {
                        addTime = 1;
                    }
                    totalTime = totalTime + addTime;
                    // Reports a whole 60 and carries the excess: a count of 59 plus 2 becomes 61,
                    // so 60 is sent and 1 is kept. This keeps totalTime below 60.
                    if (totalTime >= 60) {
                        totalTime = totalTime - 60;
                        //当前播放位置（秒）
                        long breakpoint = videoView.getCurrentPosition() / 1000;
                        //向接口上传播放进度
                        getUpdateCourseRecord(60, breakpoint, kpointId);
                    }
                    // Re-posts itself every tick; only removeMessages or
                    // removeCallbacksAndMessages stops it.
                    startUpdateTime();
                    break;
            }
        }
    };

    @OnClick({R.id.add_course, R.id.detail_back,R.id.img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_course:
                // Repeated quick taps are ignored before any request is sent.
                if (ClickUtil.isFastClick()) return;
                if (userId ==0){
                    IToast.makeText(CourseDetailsActivity.this,"请先登录");
                    startActivity(new Intent(CourseDetailsActivity.this, LoginActivity.class));
                } else {
                    // Users who have already joined get no request; users with only isplay true
                    // can still join here.
                    if (isFav!=true){
                        changeCourse();
                    }
                }
                break;
            case R.id.detail_back:
                if (handler != null) {
                    // Stops both loops before leaving; seconds not yet reported are flushed by
                    // onDestroy.
                    handler.removeCallbacksAndMessages(null);
                }
                setResult(2);
                finish();
                break;
            case R.id.img:
                if (userId ==0){
                    IToast.makeText(CourseDetailsActivity.this,"登录后才能观看");
                    startActivity(new Intent(CourseDetailsActivity.this, LoginActivity.class));
                }else if (isFav == false && isplay == false){
                    IToast.makeText(CourseDetailsActivity.this,"请先加入学习");
                }else {
                    // If the last kpoint is the first entry of the directory, that entry is marked
                    // first. Use -1 as the second argument when the first item has no children,
                    // and 0 when its first child is the one. In every other case nothing is
                    // marked, and the request below still uses the current kpointId.
                    if (entity.getCourseKpoints().get(0).getChildKpoints().size() == 0){
                        if (entity.getCourseKpoints().get(0).getId()==entity.getLastKpoint().getId()){
                            courseDirectoryFragment.zhangJie(0,-1);
                        }
                    }else {
                        if (entity.getCourseKpoints().get(0).getChildKpoints().get(0).getId()==entity.getLastKpoint().getId()){
                            courseDirectoryFragment.zhangJie(0,0);
                        }
                    }
                    getVidByKpiont();
                    img.setVisibility(View.GONE);
                    detailCourseImg.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Joins the course under a loading indicator. On success it sets isFav, hides the button and
     * calls courseCommentFragment.shuaxin(); isplay is left unchanged.
     */
    private void changeCourse() {
        try {
            showLoading(this);
            HashMap<String, String> map = new HashMap<>();
            final Map<String, String> m = SignUtil.getInstance().addSign(map);
            m.put("userId", String.valueOf(userId));
            m.put("courseId", String.valueOf(courseId));
            ILog.i(Address.COLLECTION_ADD + "?" + m + "--------------- 加入学习");
            OkHttpUtils
                    .post()
                    .params(m)
                    .url(Address.COLLECTION_ADD)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                        }

                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                cancelLoading();
                                if (entity.isSuccess()) {
                                    IToast.makeText(CourseDetailsActivity.this, "添加成功");
                                    isFav = true;
                                    addCourse.setVisibility(View.GONE);
                                    courseCommentFragment.shuaxin();
                                } else {
                                    IToast.makeText(CourseDetailsActivity.this, entity.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    public void startVideo() {
        // Clears every pending handler message first. This stops the loops of the previous file,
        // so restarting them below never runs two copies of a loop.
        videoView.setNotify(this);
        //停止更新视频进度
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        videoView.setUrl(localUrl);
        if (fileType.equals("AUDIO")) {
            standardVideoController.getAudioBg().setVisibility(View.VISIBLE);
        } else {
            standardVideoController.getAudioBg().setVisibility(View.GONE);
        }
        standardVideoController.setTitle(kpointName);
        videoView.setVideoController(standardVideoController);
        videoView.startPlay();
        // breakTime is in seconds and the player takes milliseconds, so a breakpoint of 90 becomes
        // 90000.
        videoView.skipPositionWhenPlay(breakTime * 1000);
        videoView.setSpeed(DemoApplication.getInstance().iSharedPreferences.getFloat("speed"));
        // Starts both loops; checkIsPlay will stop the counter once the player stops playing or
        // preparing.
        checkIsPlay();
        startUpdateTime();
        // The counter restarts at zero for the new file, after any earlier seconds have been
        // handled by setNext.
        totalTime = 0;
        detailCourseImg.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
    }

    @Override
    public void setNext() {
        if (!NetWorkUtils.isNetworkAvailable(CourseDetailsActivity.this)) {
            IToast.makeText(CourseDetailsActivity.this, "当前网络不可用");
            return;
        }
        //当前播放位置（秒）
        long breakpoint = videoView.getCurrentPosition() / 1000;

        //向接口更新课程进度
        getUpdateCourseRecord(totalTime, breakpoint, kpointId);
        totalTime = 0;
        // Progress (the time not yet reported) is uploaded while kpointId still names the
        // finished kpoint, before the fields below move it on.
        if (entity.getCourseKpoints().get(zhangPos).getChildKpoints().size() != 0) {
            if (entity.getCourseKpoints().get(zhangPos).getChildKpoints().size() != jiePos+1) {
                kpointId = entity.getCourseKpoints().get(zhangPos).getChildKpoints().get(jiePos + 1).getId();
                kpointName = entity.getCourseKpoints().get(zhangPos).getChildKpoints().get(jiePos + 1).getName();
                fileType = entity.getCourseKpoints().get(zhangPos).getChildKpoints().get(jiePos + 1).getCourseType();
                breakTime= entity.getCourseKpoints().get(zhangPos).getChildKpoints().get(jiePos + 1).getBreakpoint();
                getVidByKpiont();
                courseDirectoryFragment.zhangJie(zhangPos, jiePos + 1);
            } else if (entity.getCourseKpoints().size() == zhangPos + 1) {
                videoView.pause();
            } else {
                // A top-level item with no children is itself the target, and the directory marks
                // it with -1; otherwise its first child is the target and is marked with 0.
                if (entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().size() == 0) {
                    kpointId = entity.getCourseKpoints().get(zhangPos + 1).getId();
                    kpointName = entity.getCourseKpoints().get(zhangPos + 1).getName();
                    fileType = entity.getCourseKpoints().get(zhangPos + 1).getCourseType();
                    breakTime= entity.getCourseKpoints().get(zhangPos + 1).getBreakpoint();
                    getVidByKpiont();
                    courseDirectoryFragment.zhangJie(zhangPos + 1, -1);
                } else {
                    kpointId = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getId();
                    kpointName = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getName();
                    fileType = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getCourseType();
                    breakTime= entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getBreakpoint();
                    getVidByKpiont();
                    courseDirectoryFragment.zhangJie(zhangPos + 1, 0);
                }
            }
        } else {
            // This branch covers a current item with no children, where the move always goes to
            // the following top-level item.
            if (entity.getCourseKpoints().size() > zhangPos + 1) {
                if (entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().size() == 0) {
                    kpointId = entity.getCourseKpoints().get(zhangPos + 1).getId();
                    kpointName = entity.getCourseKpoints().get(zhangPos + 1).getName();
                    fileType = entity.getCourseKpoints().get(zhangPos + 1).getCourseType();
                    breakTime= entity.getCourseKpoints().get(zhangPos + 1).getBreakpoint();
                    getVidByKpiont();
                    courseDirectoryFragment.zhangJie(zhangPos + 1, -1);
                } else {
                    kpointId = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getId();
                    kpointName = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getName();
                    fileType = entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getCourseType();
                    breakTime= entity.getCourseKpoints().get(zhangPos + 1).getChildKpoints().get(0).getBreakpoint();
                    getVidByKpiont();
                    courseDirectoryFragment.zhangJie(zhangPos + 1, 0);
                    courseDirectoryFragment.updateZhangProgress();
                }
            } else {
                videoView.pause();
            }
        }
        // Runs after every branch, including the ones that only pause, so the directory progress
        // refreshes even at the end of the course.
        courseDirectoryFragment.updateZhangProgress();
    }

    /**
     * While the player reports state 3, or 1 while a file started by startVideo still prepares,
     * this re-posts itself every 3 s. In any other state it removes the pending UPDATE_STU_TIME,
     * which stops the study-time count. It does not re-post itself in that case either, so both
     * loops stay stopped until startVideo runs again.
     */
    private void checkIsPlay() {
        //3：播放中 1：准备中
        if (videoView.getCurrentPlayState() == 3 || videoView.getCurrentPlayState() == 1) {
            handler.sendEmptyMessageDelayed(CHECK_IS_PLAY, 3000);
        } else {
            handler.removeMessages(UPDATE_STU_TIME);
        }
    }

    //每秒累计学习时长
    private void startUpdateTime() {
        handler.sendEmptyMessageDelayed(UPDATE_STU_TIME, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playActivity = null;
        // Resets the stored speed again, so the next screen that reads it starts at 1.0x.
        DemoApplication.getInstance().iSharedPreferences.putFloat("speed", 1.0f);
        // Reports any seconds counted but not sent, under the kpointId playing at the time.
        if (totalTime > 0) {
            //当前播放位置（秒）
            long breakpoint = videoView.getCurrentPosition() / 1000;
            //向接口更新课程进度
            getUpdateCourseRecord(totalTime % 60, breakpoint, kpointId);
        }
        if (handler != null) {
            // Clears both loops before the player is released.
            handler.removeCallbacksAndMessages(null);
        }
        videoView.release();
        setResult(2);
        finish();
    }

    @Override
    public void onBackPressed() {
        //横屏时先退出到竖屏
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onNetChange(int netState) {
        // Only -1 is acted on: the player pauses and a toast asks the user to check the network.
        // Every other state leaves playback alone.
        if (netState == -1) {
            videoView.pause();
            IToast.makeText(this, "当前没有网络，请检查");
        }
    }
}
