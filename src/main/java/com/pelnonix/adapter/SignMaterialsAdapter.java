/*
 * Shows a RecyclerView of EntitySignUpPublic materials, each cell a single TextView holding the
 * material's name. A tap starts LoadPDFActivity with the material's url and name as extras. No
 * kpointId is passed, so that activity's sendStudyRecord returns without sending anything.
 */
package com.pelnonix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnonix.app.LoadPDFActivity;
import com.pelnonix.app.R;
import com.pelnonix.entity.EntitySignUpPublic;

import java.util.List;

/**
 * The materials of a sign-up, one name per row. A tap opens the material in LoadPDFActivity.
 */
public class SignMaterialsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<EntitySignUpPublic> list;
    private final Context context;

    public SignMaterialsAdapter(List<EntitySignUpPublic> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made; the cell is
        // reached only through itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sign_material, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EntitySignUpPublic material = list.get(position);
        ((TextView) holder.itemView).setText(material.getName());
        // Set again on each bind, so a recycled cell opens the material it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoadPDFActivity.class);
                intent.putExtra("url", material.getUrl());
                intent.putExtra("name", material.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
