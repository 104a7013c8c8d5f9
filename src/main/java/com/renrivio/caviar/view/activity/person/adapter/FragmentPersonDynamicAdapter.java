/*
 * Shows one image per item of the base refresh adapter's data list, inflating a single item
 * layout. onCreateItemViewHolder caches the image view in a ViewHolder, and onBindItemViewHolder
 * casts the item at the position to PersonItemEntity.Person and loads its photo through
 * FrescoEngine, so the data list must hold only that type.
 */
package com.renrivio.caviar.view.activity.person.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.util.FrescoEngine;

public class FragmentPersonDynamicAdapter extends BaseRefreshRecyclerViewAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_person_dynamic_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any other element type in getData() throws a ClassCastException at this cast.
        PersonItemEntity.Person data = (PersonItemEntity.Person) getData().get(position);
        FrescoEngine.setSimpleDraweeView(viewHolder.ivDynamicImg,data.getPhoto());
    }

    /**
     * Finds the image view once per inflated view, so rebinding reuses the cached reference
     * instead of searching the view tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView ivDynamicImg;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ivDynamicImg = (SimpleDraweeView) itemView.findViewById(R.id.iv_dynamic_img);
        }
    }
}
