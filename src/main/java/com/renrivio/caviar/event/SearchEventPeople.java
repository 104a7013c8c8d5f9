/*
 * Carries a list of PeopleDetails results; the caller's list is stored, not copied, so later
 * changes to it show through.
 */
package com.renrivio.caviar.event;

import com.renrivio.caviar.bean.PeopleDetails;

import java.util.List;

public class SearchEventPeople {

    private List<PeopleDetails> mPeoples;

    public SearchEventPeople(List<PeopleDetails> peoples){
        this.mPeoples = peoples;
    }

    public List<PeopleDetails> getmPeoples(){
        return mPeoples;
    }

}
