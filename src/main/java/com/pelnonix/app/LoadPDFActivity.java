package com.pelnonix.app;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.base.BaseActivity;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.IToast;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
        PDFBoxResourceLoader.init(getApplicationContext());
    }

    @Override
    protected void initData() {
        showLoading(this);
        Request request = new Request.Builder().url(Address.IMAGE_NET + getIntent().getStringExtra("url")).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                final List<Bitmap> pages = new ArrayList<>();
                try {
                    PDDocument document = PDDocument.load(response.body().byteStream());
                    PDFRenderer renderer = new PDFRenderer(document);
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        pages.add(renderer.renderImage(i, 2f));
                    }
                    document.close();
                } catch (Exception e) {
                    showFailure();
                    return;
                } finally {
                    response.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        for (Bitmap page : pages) {
                            ImageView image = new ImageView(LoadPDFActivity.this);
                            image.setAdjustViewBounds(true);
                            image.setImageBitmap(page);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.bottomMargin = 8;
                            pdfPages.addView(image, params);
                        }
                    }
                });
            }
        });
    }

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
