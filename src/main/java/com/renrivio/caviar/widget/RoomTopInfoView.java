/*
 * Top bar of a live or replay room. It inflates a layout holding the host avatar, a title, an
 * audience count, a ranking count and a follow button, and forwards taps on three of those areas
 * to a RoomInfoCallBack. Both attribute-taking constructors inflate the layout and attach the
 * listeners, while the context-only constructor does neither, so its view references stay null.
 * Callers fill the bar with setLivingInfo or setReplayInfo and then update the counts and follow
 * visibility; every setter skips a view that is null.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.model.entity.person.ReplayEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;

public class RoomTopInfoView extends RelativeLayout {
    private Context mContext;
    //主播头像
    private SimpleDraweeView personHead;
    //直播标题
    private TextView tvLiveTitle;
    //观众数量
    private TextView tvAudienceNumber;
    //排名
    private TextView tvRankCounts;
    //排名布局
    private RelativeLayout rlRankInfo;
    //顶部信息布局
    private RelativeLayout rlInfo;
    //主播头像链接
    private String personHeadUrl;
    //直播标题
    private String liveTitle;
    //直播人数
    private String audienceNumber;
    //人气值
    private String rankNumber;
    private RoomInfoCallBack callBack;

    //关注按钮
    private Button btnFollow;

    public RoomTopInfoView(Context context) {
        super(context);
        mContext = context;
    }

    public RoomTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setCustomAttributes(attrs);
        initView(context);
        initListener();
    }

    public RoomTopInfoView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setCustomAttributes(attrs);
        initView(context);
        initListener();
    }

    private void setCustomAttributes(AttributeSet attrs) {
        mContext.obtainStyledAttributes(attrs,
                R.styleable.attrs_item_view).recycle();
    }

    public static interface RoomInfoCallBack {
        public void clickPersonHead();

        public void clickRanking();

        public void clickFollowHost();
    }

    /**
     * Stores the callback that the click listeners read at tap time, so it may be set after
     * construction. It must be set before the first tap, because the listeners call it without a
     * null check.
     */
    public void setOnClickListener(RoomInfoCallBack callBack) {
        this.callBack = callBack;
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.widget_room_top_info_view, this);
        tvLiveTitle = (TextView) findViewById(R.id.tv_live_title);
        tvAudienceNumber = (TextView) findViewById(R.id.tv_audience_counts);
        personHead = (SimpleDraweeView) findViewById(R.id.iv_person_head);
        tvRankCounts = (TextView) findViewById(R.id.tv_ranking_counts);
        rlInfo = (RelativeLayout) findViewById(R.id.rl_top_info);
        rlRankInfo = (RelativeLayout) findViewById(R.id.rl_ranking_info);
        btnFollow = (Button) findViewById(R.id.btn_follow);

    }

    /**
     * Must run after initView because it dereferences rlInfo, rlRankInfo and btnFollow. A tap on
     * the whole top info area reports a head click, the ranking area reports a ranking click, and
     * the button reports a follow.
     */
    public void initListener() {
        rlInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickPersonHead();
            }
        });
        rlRankInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickRanking();
            }
        });
        btnFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickFollowHost();
            }
        });
    }

    /**
     * Replay titles are built from the nickname, passed to Utils.subString with 8 and followed by
     * a suffix, rather than from a stored title.
     */
    public void setReplayInfo(ReplayEntity.Replay replay) {
        if (personHead != null) {
            FrescoEngine.setSimpleDraweeView(personHead, replay.getPhoto());
        }
        if (tvLiveTitle != null) {
            tvLiveTitle.setText(Utils
                    .subString(replay.getNickName(), 8) + "的直播回放");
        }
        if (tvAudienceNumber != null) {
            tvAudienceNumber.setText(replay.getAudienceNum());
        }
    }

    public void setLivingInfo(MainLiveDataEntity.LiveItem liveItem) {
        if (personHead != null) {
            FrescoEngine.setSimpleDraweeView(personHead, liveItem.getUserLogo());
        }
        if (tvLiveTitle != null) {
            // A null or empty live title falls back to the host nickname, passed to
            // Utils.subString with 8, plus a suffix. A present title goes through Utils.subString
            // with 15.
            if (liveItem.getLiveTitle() != null
                    && liveItem.getLiveTitle().length() > 0) {
                tvLiveTitle.setText(Utils
                        .subString(liveItem.getLiveTitle(), 15));
            }
            else {
                tvLiveTitle.setText(Utils
                        .subString(liveItem.getNickName(), 8) + "的直播");
            }
        }
        if (tvAudienceNumber != null) {
            tvAudienceNumber.setText(liveItem.getAudienceNum());
        }
    }

    public void setRankingNum(String rankingNum) {
        if (tvRankCounts != null) {
            tvRankCounts.setText(rankingNum);
        }
    }

    public void setLiveAudienceNum(String audienceNumber) {
        if (tvAudienceNumber != null) {
            tvAudienceNumber.setText(audienceNumber);
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the button keeps its space in the layout and
     * neighbouring views do not shift.
     */
    public void setFollowVisible(boolean isVisible) {
        if (isVisible && btnFollow != null) {
            btnFollow.setVisibility(VISIBLE);
        }
        else if (btnFollow != null) {
            btnFollow.setVisibility(INVISIBLE);
        }
    }

}
