/*
 * Binds a RecyclerView of EntityPublic courses. onCreateViewHolder inflates whatever layout
 * itemLayout() returns, and ViewHolder looks up the logo, name and progress views once per cell.
 * onBindViewHolder loads the logo from Address.IMAGE_NET plus the course's logo path and sets the
 * name. It also attaches a click that starts CourseDetailsActivity with the course id and "from"
 * set to "list". A subclass swaps the layout by overriding itemLayout and adds to the binding
 * after calling super.
 */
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
 * Course cells (logo and name) of the course grids. A tap opens the course's details.
 */
public class PostCourseAdapter extends RecyclerView.Adapter<PostCourseAdapter.ViewHolder> {
    /**
     * Package-visible so a subclass can read the course bound at a position.
     */
    final List<EntityPublic> courseList;
    private final Context context;

    public PostCourseAdapter(List<EntityPublic> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout(), parent, false));
    }

    /**
     * Called from onCreateViewHolder for each new cell. Any layout returned here must contain
     * course_image and course_name.
     */
    int itemLayout() {
        return R.layout.item_post_course;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listener captures the course bound now. Each rebind sets a new listener, so
        // a recycled cell opens its current course.
        final EntityPublic course = courseList.get(position);
        GlideUtil.loadImage(context, Address.IMAGE_NET + course.getLogo(), holder.courseImage);
        holder.courseName.setText(course.getName());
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
        // only the rows of MyCourseAdapter have it
        final TextView courseProgress;

        ViewHolder(View itemView) {
            super(itemView);
            courseImage = (ImageView) itemView.findViewById(R.id.course_image);
            courseName = (TextView) itemView.findViewById(R.id.course_name);
            // In a layout without a course_progress view, findViewById gives null here, so only
            // code that knows its layout may use this field.
            courseProgress = (TextView) itemView.findViewById(R.id.course_progress);
        }
    }
}
