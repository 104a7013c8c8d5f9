/*
 * Carries a list of Live results, keeping the caller's list itself rather than a copy.
 */
package com.renrivio.caviar.event;

import com.renrivio.caviar.bean.Live;

import java.util.List;

public class SearchEventLive {

    private List<Live> mLives;

    public SearchEventLive(List<Live> lives){
        this.mLives = lives;
    }

    public List<Live> getmLives(){
        return mLives;
    }

}
