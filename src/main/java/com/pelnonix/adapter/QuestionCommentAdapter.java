/*
 * Lists CommentQuestion replies in a ListView. Each row shows the replier's round avatar, name,
 * time and text, plus a block listing the nested replies from the child list. Rows are recycled
 * through a ViewHolder tag, and every getView sets each field again, including the child block's
 * visibility and the name's click listener, so nothing carries over from a previous reply. Name
 * taps go to an optional OnCommentClickListener that the host sets with setListener; until one is
 * set, taps do nothing.
 */
package com.pelnonix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnonix.app.R;
import com.pelnonix.entity.CommentQuestion;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.GlideUtil;

import java.util.List;

/**
 * The replies to a question, each with the replies made to it. Tapping a replier's name asks the
 * listener to answer that reply.
 */
public class QuestionCommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommentQuestion> list;
    /**
     * May stay null. It is read when a tap happens, not when the row is bound, so a listener set
     * later also serves rows already on screen.
     */
    private OnCommentClickListener listener;

    public interface OnCommentClickListener {
        /**
         * Receives the tapped reply's id, turned into a string, and its display name.
         */
        void onCommentatorClick(String id, String name);
    }

    public QuestionCommentAdapter(Context context, List<CommentQuestion> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_comment, parent, false);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.comment_head);
            holder.name = (TextView) convertView.findViewById(R.id.comment_name);
            holder.time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.child = (TextView) convertView.findViewById(R.id.comment_child);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentQuestion comment = list.get(position);
        GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET + comment.getAvatar(), holder.head);
        holder.name.setText(comment.getShowname());
        holder.time.setText(comment.getAddtime());
        holder.content.setText(comment.getContent());
        // Nested replies are joined one per line as "name：content". For example, children A "hi"
        // and B "ok" give "A：hi\nB：ok".
        StringBuilder child = new StringBuilder();
        if (comment.getChildList() != null) {
            for (CommentQuestion reply : comment.getChildList()) {
                // The newline goes only between entries, so the block has no leading or trailing
                // blank line.
                if (child.length() > 0) {
                    child.append("\n");
                }
                child.append(reply.getShowname()).append("：").append(reply.getContent());
            }
        }
        holder.child.setText(child);
        // A null or empty child list leaves the builder empty, and the block is hidden so it takes
        // no space.
        holder.child.setVisibility(child.length() > 0 ? View.VISIBLE : View.GONE);
        // Replaces any listener left from the row's previous reply and captures this row's
        // comment.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentatorClick(String.valueOf(comment.getId()), comment.getShowname());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView name;
        TextView time;
        TextView content;
        TextView child;
    }
}
