package com.pelnonix.course.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnonix.app.R;
import com.pelnonix.base.BaseFragment;
import com.pelnonix.course.CourseDetailsActivity;
import com.pelnonix.entity.EntityPublic;

import java.util.List;

/**
 * The course's chapters and their sections with each one's study progress. A tap on a section, or
 * on a chapter without sections, makes it the activity's current kpoint and plays it. The current
 * row shows in blue.
 */
public class CourseDirectoryFragment extends BaseFragment {
    @BindView(R.id.directory_list)
    LinearLayout directoryList;

    private EntityPublic entity;
    /** The current chapter and section; section -1 is a chapter without sections. */
    private int zhangPos = -1;
    private int jiePos = -1;

    @Override
    protected int initContentView() {
        return R.layout.fragment_course_directory;
    }

    @Override
    protected void initComponent() {
        entity = (EntityPublic) getArguments().getSerializable("entity");
    }

    @Override
    protected void initData() {
        // The last studied kpoint is the activity's current one when the course loads, so it is
        // marked here, which also tells the activity where setNext steps on from.
        List<EntityPublic> kpoints = entity.getCourseKpoints();
        int lastId = entity.getLastKpoint().getId();
        for (int i = 0; i < kpoints.size(); i++) {
            List<EntityPublic> children = kpoints.get(i).getChildKpoints();
            if (children.size() == 0 && kpoints.get(i).getId() == lastId) {
                zhangJie(i, -1);
                return;
            }
            for (int j = 0; j < children.size(); j++) {
                if (children.get(j).getId() == lastId) {
                    zhangJie(i, j);
                    return;
                }
            }
        }
        updateZhangProgress();
    }

    @Override
    protected void addListener() {

    }

    /** Marks chapter/section as the current one (section -1 for a chapter without sections). */
    public void zhangJie(int chapter, int section) {
        zhangPos = chapter;
        jiePos = section;
        CourseDetailsActivity activity = (CourseDetailsActivity) getActivity();
        activity.setZhangPos(chapter);
        activity.setJiePos(section);
        updateZhangProgress();
    }

    /** Draws the list again from the entity, with the current row marked. */
    public void updateZhangProgress() {
        if (directoryList == null) {
            return;
        }
        directoryList.removeAllViews();
        List<EntityPublic> kpoints = entity.getCourseKpoints();
        for (int i = 0; i < kpoints.size(); i++) {
            EntityPublic chapter = kpoints.get(i);
            List<EntityPublic> children = chapter.getChildKpoints();
            View row = addRow(chapter, true, children.size() == 0 && i == zhangPos && jiePos == -1);
            if (children.size() == 0) {
                setPlayOnClick(row, i, -1);
            }
            for (int j = 0; j < children.size(); j++) {
                setPlayOnClick(addRow(children.get(j), false, i == zhangPos && j == jiePos), i, j);
            }
        }
    }

    private View addRow(EntityPublic kpoint, boolean chapter, boolean current) {
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_directory, directoryList, false);
        TextView name = (TextView) row.findViewById(R.id.kpoint_name);
        TextView percent = (TextView) row.findViewById(R.id.kpoint_percent);
        name.setText(kpoint.getName());
        percent.setText("已学" + kpoint.getStudyPercent() + "%");
        if (chapter) {
            name.setTypeface(Typeface.DEFAULT_BOLD);
            row.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else {
            row.setPadding(row.getPaddingLeft() * 2, 0, row.getPaddingRight(), 0);
        }
        if (current) {
            name.setTextColor(Color.parseColor("#3BA6F6"));
            percent.setTextColor(Color.parseColor("#3BA6F6"));
        }
        directoryList.addView(row);
        return row;
    }

    private void setPlayOnClick(View row, final int chapter, final int section) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntityPublic kpoint = section == -1 ? entity.getCourseKpoints().get(chapter)
                        : entity.getCourseKpoints().get(chapter).getChildKpoints().get(section);
                CourseDetailsActivity activity = (CourseDetailsActivity) getActivity();
                activity.setKpointId(kpoint.getId());
                activity.setKpointName(kpoint.getName());
                activity.setFileType(kpoint.getCourseType());
                zhangJie(chapter, section);
                activity.getVidByKpiont();
            }
        });
    }
}
