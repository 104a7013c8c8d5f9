/*
 * Finds an avatar image view, a nickname text view and a second image view by id in the row layout
 * once, so a RecyclerView adapter can bind each row without repeated lookups; the fields are
 * package-private for this package.
 */
package com.renrivio.caviar.view.adapter.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;

class MyViewHolder extends RecyclerView.ViewHolder{
    SimpleDraweeView headphoto;
    TextView tv_person_nickname;
    ImageView iv_person_focus;

    public MyViewHolder(View itemView) {
        super(itemView);
        headphoto= (SimpleDraweeView) itemView.findViewById(R.id.fresco_user_head);
        tv_person_nickname= (TextView) itemView.findViewById(R.id.tv_person_nickname);
        iv_person_focus= (ImageView) itemView.findViewById(R.id.iv_person_focus);
    }
}
