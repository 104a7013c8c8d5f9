/*
 * Holds the avatar, nickname and release views of one black_list_item row. They are looked up once
 * in the constructor, so BlackListAdapter can fill them on every bind without searching the view
 * tree again.
 */
package com.renrivio.caviar.view.adapter.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;

class MyViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView headphoto;
    TextView tv_person_nickname;
    TextView tv_person_release;
    public MyViewHolder(View itemView) {
        super(itemView);

        headphoto = (SimpleDraweeView) itemView.findViewById(R.id.fresco_user_head);
        tv_person_nickname = (TextView) itemView.findViewById(R.id.tv_person_nickname);
        tv_person_release = (TextView) itemView.findViewById(R.id.tv_person_release);
    }
}
