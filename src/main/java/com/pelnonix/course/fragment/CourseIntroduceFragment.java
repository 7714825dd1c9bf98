/*
 * Shows one course's name and its introduction, read once from the fragment's arguments when its
 * data is set up; nothing here loads over the network.
 */
package com.pelnonix.course.fragment;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnonix.app.R;
import com.pelnonix.base.BaseFragment;
import com.pelnonix.entity.EntityPublic;

/**
 * The course's name and its introduction (HTML) from the "entity" argument.
 */
public class CourseIntroduceFragment extends BaseFragment {
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.course_introduce)
    TextView courseIntroduce;

    @Override
    protected int initContentView() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initData() {
        // Requires a Serializable EntityPublic under "entity" whose getCourse is set; the name and
        // the HTML context both come from that nested course, not from the outer object.
        EntityPublic course = ((EntityPublic) getArguments().getSerializable("entity")).getCourse();
        courseName.setText(course.getName());
        courseIntroduce.setText(Html.fromHtml(course.getContext()));
    }

    @Override
    protected void addListener() {

    }
}
