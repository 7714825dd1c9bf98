package com.pelnonix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnonix.app.R;
import com.pelnonix.course.CourseDetailsActivity;
import com.pelnonix.entity.EntityPublic;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.GlideUtil;

import java.util.List;

/**
 * Rows of the user's courses: logo, name and study progress. A tap opens the course's details.
 */
public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.ViewHolder> {
    private final List<EntityPublic> courseList;
    private final Context context;

    public MyCourseAdapter(List<EntityPublic> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EntityPublic course = courseList.get(position);
        GlideUtil.loadImage(context, Address.IMAGE_NET + course.getLogo(), holder.courseImage);
        holder.courseName.setText(course.getName());
        holder.courseProgress.setText("已学" + course.getStudyPercent() + "%");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseDetailsActivity.class);
                intent.putExtra("courseId", course.getId());
                intent.putExtra("from", "list");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView courseImage;
        final TextView courseName;
        final TextView courseProgress;

        ViewHolder(View itemView) {
            super(itemView);
            courseImage = (ImageView) itemView.findViewById(R.id.course_image);
            courseName = (TextView) itemView.findViewById(R.id.course_name);
            courseProgress = (TextView) itemView.findViewById(R.id.course_progress);
        }
    }
}
