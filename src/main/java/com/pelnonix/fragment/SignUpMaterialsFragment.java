/*
 * Shows the material list of an EntitySignUpPublic that the hosting activity pushes in through
 * setData. setData stores the entity and sends message 1 to handler. The handler then refills the
 * list shared with the adapter, refreshes it and switches between the list and the empty text.
 * initData and addListener do nothing, so all content arrives through setData.
 */
package com.pelnonix.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnonix.adapter.SignMaterialsAdapter;
import com.pelnonix.app.R;
import com.pelnonix.app.SignUpDetailActivity;
import com.pelnonix.base.BaseVisibleFragment;
import com.pelnonix.entity.EntitySignUpPublic;

import java.util.ArrayList;
import java.util.List;

public class SignUpMaterialsFragment extends BaseVisibleFragment implements SignUpDetailActivity.OnActivityDataChangeCallBack {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    public List<EntitySignUpPublic> entityPublicList = new ArrayList<>();
    SignMaterialsAdapter adapter;

    @BindView(R.id.none)
    TextView None;

    private int type;

    /**
     * 定义Handler对象 ，当前为主线程（UI线程）
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try{
                if (msg.what == 1) {
                    entityPublicList.clear();
                    // The entity is read when the message is handled, so two quick setData calls
                    // both display the later entity.
                    entityPublicList.addAll(publicEntity.getLibList());
                    adapter.notifyDataSetChanged();
                    recyclerview.setAdapter(adapter);
                    // An empty lib list shows the None text instead of the list.
                    if(entityPublicList.size() == 0){
                        None.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }else {
                        None.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e){}
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.fragment_train_materials;
    }

    @Override
    protected void initComponent() {
        adapter = new SignMaterialsAdapter(entityPublicList,getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    /**
     * Written by setData and read later by the handler.
     */
    public EntitySignUpPublic publicEntity;

    @Override
    public void setData(EntitySignUpPublic entity) {
        // A null entity is ignored, so the previous content stays on screen.
        if (entity == null) {
            return;
        }
        this.publicEntity = entity;
        handler.sendEmptyMessage(1);
    }
}
