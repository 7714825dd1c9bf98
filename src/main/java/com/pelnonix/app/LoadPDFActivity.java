/*
 * Opens a remote PDF and shows its pages as images. initComponent sets the title and initialises
 * PDFBox's resources. initData logs the study record, shows the loading indicator and enqueues an
 * OkHttp download. On OkHttp's callback thread the body is parsed and every page is rendered to a
 * Bitmap, and only the finished list is passed to the UI thread. There the indicator is cleared
 * and one full-width ImageView per page is added to pdfPages. A failed download or render goes
 * through showFailure instead, which clears the indicator and shows a toast.
 */
package com.pelnonix.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.base.BaseActivity;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.IToast;
import com.pelnonix.utils.SignUtil;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the PDF at Address.IMAGE_NET + intent "url", renders its pages on the download thread
 * and shows them one under another, titled with the intent's "name".
 */
public class LoadPDFActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.pdf_pages)
    LinearLayout pdfPages;

    @Override
    protected int initContentView() {
        return R.layout.activity_load_pdf;
    }

    @Override
    protected void initComponent() {
        titleText.setText(getIntent().getStringExtra("name"));
        // PDFBox needs its resources set up with a context before PDDocument.load is used.
        PDFBoxResourceLoader.init(getApplicationContext());
    }

    @Override
    protected void initData() {
        sendStudyRecord(getIntent());
        showLoading(this);
        // The "url" extra is a path relative to Address.IMAGE_NET.
        Request request = new Request.Builder().url(Address.IMAGE_NET + getIntent().getStringExtra("url")).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's thread, so showFailure posts its UI work to the UI thread.
                showFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Filled off the UI thread and read only in the posted runnable, which is created
                // after the loop ends.
                final List<Bitmap> pages = new ArrayList<>();
                try {
                    // A body that is not a PDF, a read that fails or any render error lands in the
                    // catch below.
                    PDDocument document = PDDocument.load(response.body().byteStream());
                    PDFRenderer renderer = new PDFRenderer(document);
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        // Scale 2 gives two pixels per PDF unit, so a 595x842 page becomes a
                        // 1190x1684 bitmap.
                        pages.add(renderer.renderImage(i, 2f));
                    }
                    document.close();
                } catch (Exception e) {
                    // On failure only the toast is posted, so no page is shown even when some
                    // pages had rendered.
                    showFailure();
                    return;
                } finally {
                    // Runs on both paths, so the response is closed before the UI work is posted
                    // and also after a failure.
                    response.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        for (Bitmap page : pages) {
                            ImageView image = new ImageView(LoadPDFActivity.this);
                            // With adjustViewBounds, the height follows the bitmap's aspect ratio
                            // at full width.
                            image.setAdjustViewBounds(true);
                            image.setImageBitmap(page);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The margin is in pixels, not dp, so the gap between pages changes
                            // with screen density.
                            params.bottomMargin = 8;
                            pdfPages.addView(image, params);
                        }
                    }
                });
            }
        });
    }

    /**
     * A course's lesson (the intent gives its kpointId) counts as studied once it is opened: its study
     * record goes to the server with the fields CourseDetailsActivity.getUpdateCourseRecord sends. A
     * sign-up's material gives no kpointId and sends nothing. The result is not shown.
     */
    static void sendStudyRecord(Intent intent) {
        if (!intent.hasExtra("kpointId")) {
            return;
        }
        // The parameters start as the map SignUtil's addSign returns for an empty map; the record
        // fields are then added to it.
        Map<String, String> m = SignUtil.getInstance().addSign(new HashMap<String, String>());
        // If the courseId extra is missing, "0" is sent.
        m.put("courseId", String.valueOf(intent.getIntExtra("courseId", 0)));
        m.put("userId", String.valueOf(DemoApplication.getInstance().iSharedPreferences.getInt("userId")));
        m.put("kpointId", String.valueOf(intent.getIntExtra("kpointId", 0)));
        // Breakpoint and time are both sent as "0": opening the lesson is the whole record.
        m.put("breakpoint", "0");
        m.put("time", "0");
        // Both callbacks are empty, so the user sees neither success nor error.
        OkHttpUtils.post().params(m).url(Address.COURSE_PLAYTIME).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity entity, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Can be called from OkHttp's thread, because it posts the indicator and toast work to the UI
     * thread.
     */
    private void showFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoading();
                IToast.makeText(LoadPDFActivity.this, "文档加载失败");
            }
        });
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
