/*
 * Supplies the normal row holder and its binding for a ranking list of UserChallengeDetails shown
 * in a RecyclerView, on top of BaseLoadingAdapter. The base class receives the same CircularArray
 * and RecyclerView. Each bound row shows an avatar, nickname, challenge count, a place badge and a
 * follow icon. Taps on the row's touch view and on the follow icon go to the same Callback, which
 * tells them apart with a type of 0 or 1.
 */
package com.renrivio.caviar.fragment.leftfragment.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.CircularArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.bean.UserChallengeDetails;
import com.renrivio.caviar.fragment.leftfragment.BaseLoadingAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingAdapter extends BaseLoadingAdapter<UserChallengeDetails> {
    /**
     * This is the same CircularArray passed to the base class. Rows are read from it with the
     * position passed to onBindNormalViewHolder, so that position must lie within its size.
     */
    private CircularArray<UserChallengeDetails> people ;
    private Context mContext;
    private Callback mCallback ;
    private int type=0;
    public RankingAdapter(Context context,RecyclerView recyclerView, CircularArray<UserChallengeDetails> datas,Callback callBack) {
        super(recyclerView,datas);
        this.mContext = context;
        this.mCallback = callBack;
        this.people = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent, which the RecyclerView does itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_live_ranking_item, parent, false);
        return new DesignViewHolder(view);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DesignViewHolder viewHolder = (DesignViewHolder) holder;
        final UserChallengeDetails person = people.get(position);
        //challenge new photo
        if(person.getPhoto()!=null&&!person.getPhoto().equals("")){
            Picasso.with(mContext).load(person.getPhoto())
                    .error(R.drawable.default_head)
                    .placeholder(R.drawable.default_head)
                    .into(viewHolder.iv_person_img);
        }else {
            Picasso.with(mContext).cancelRequest(viewHolder.iv_person_img);
            viewHolder.iv_person_img.setImageResource(R.drawable.default_head);
        }
        //challenge name
        viewHolder.tv_person_name.setText(""+person.getNickName());
        //challenge counts

        if(person.getChallengeCount().equals("0")){
            viewHolder.tv_challenge_counts.setText("0");
        }else {
            // Parsing and reprinting normalises the text, so "007" becomes "7". A non-numeric
            // count throws NumberFormatException, and a null count already fails at the equals
            // check above.
            viewHolder.tv_challenge_counts.setText("" + Integer.parseInt(person.getChallengeCount()));
        }
        if(person.isState()){
            viewHolder.iv_focus_info.setImageResource(R.drawable.default_head);
        }else {
            viewHolder.iv_focus_info.setImageResource(R.drawable.default_head);
        }

        // Positions 0 to 2 show a badge background with no text. From 3 on the background is
        // cleared, because a recycled holder may still carry a badge, and the text is "No." plus
        // the place, one more than the position, e.g. position 3 shows "No.4".
        switch (position){
            case 0:
                viewHolder.tv_rank_palace.setBackground(mContext.getResources().getDrawable(R.drawable.icon_first_challenger));
                viewHolder.tv_rank_palace.setText("");
                break;
            case 1:
                viewHolder.tv_rank_palace.setBackground(mContext.getResources().getDrawable(R.drawable.icon_second_challenger));
                viewHolder.tv_rank_palace.setText("");
                break;
            case 2:
                viewHolder.tv_rank_palace.setBackground(mContext.getResources().getDrawable(R.drawable.icon_third_challenger));
                viewHolder.tv_rank_palace.setText("");
                break;
                default:
                    viewHolder.tv_rank_palace.setBackgroundColor(Color.TRANSPARENT);
                    viewHolder.tv_rank_palace.setText("No."+(position+1));
                    break;
        }

        /*item click listener...*/
        viewHolder.iv_touch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 0 reports a tap on the row's touch view.
                mCallback.clickFromRanking(v, position,0);
            }
        });
        //follow click: update the follow icon, then report the click
        viewHolder.iv_focus_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(person.isState()){
                    viewHolder.iv_focus_info.setImageResource(R.drawable.default_head);
                }else {
                    viewHolder.iv_focus_info.setImageResource(R.drawable.default_head);
                }
                // Type 1 reports a follow tap. The icon is updated before the callback runs.
                mCallback.clickFromRanking(v, position,1);
            }
        });
    }

    /**
     * Finds the row's child views once when the holder is built, so binding does no lookups.
     */
    public class DesignViewHolder extends RecyclerView.ViewHolder {

         private CircleImageView iv_person_img;
         private TextView tv_person_name;
         private TextView tv_rank_palace;
         private TextView tv_challenge_counts;
         private RelativeLayout rl_item_root;
         private ImageView iv_focus_info;
         private ImageView iv_touch_view;

        /**
         * rl_item_root is looked up here, but binding does not use it.
         */
        public DesignViewHolder(View view) {
            super(view);
            tv_person_name = (TextView)view.findViewById(R.id.tv_user_name);
            tv_challenge_counts = (TextView)view.findViewById(R.id.tv_challenge_counts);
            iv_person_img= (CircleImageView)view.findViewById(R.id.im_head);
            iv_focus_info = (ImageView)view.findViewById(R.id.iv_focus_info);
            tv_rank_palace = (TextView)view.findViewById(R.id.tv_rank_palace);
            rl_item_root = (RelativeLayout)view.findViewById(R.id.rl_item_root);
            iv_touch_view = (ImageView)view.findViewById(R.id.iv_touch_view);
        }
    }
    public interface Callback {
        /**
         *
         * @param v
         * @param position
         * @param type if it is equal to zero,it means that click item , if equal to 1 or other that means click follow operation
         */
        void clickFromRanking(View v, int position, int type);
    }
}
