package com.pelnonix.adapter;

import android.content.Context;

import com.pelnonix.app.R;
import com.pelnonix.entity.EntityPublic;

import java.util.List;

/**
 * Rows of the user's courses: the course cell of PostCourseAdapter (logo, name, a tap opens the
 * course's details) with its study progress.
 */
public class MyCourseAdapter extends PostCourseAdapter {
    public MyCourseAdapter(List<EntityPublic> courseList, Context context) {
        super(courseList, context);
    }

    @Override
    int itemLayout() {
        return R.layout.item_my_course;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.courseProgress.setText("已学" + courseList.get(position).getStudyPercent() + "%");
    }
}
