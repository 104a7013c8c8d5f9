/*
 * Finds an avatar image view, a nickname text view and a button by id in the row layout once, so a
 * RecyclerView adapter can bind each row without repeated lookups; the fields are package-private
 * for adapters in this package.
 */
package com.renrivio.caviar.view.adapter.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;

class MyUnAllowSpeakViewHolder extends RecyclerView.ViewHolder{
    SimpleDraweeView headphoto;
    TextView tv_person_nickname;
    Button bt_allow_speak;

    public MyUnAllowSpeakViewHolder(View itemView) {
        super(itemView);
        headphoto= (SimpleDraweeView) itemView.findViewById(R.id.fresco_user_head);
        tv_person_nickname= (TextView) itemView.findViewById(R.id.tv_person_nickname);
        bt_allow_speak= (Button) itemView.findViewById(R.id.bt_allow_speak);
    }
}
