package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.model.netscence.person.PersonImpls;

public class PersonSearchLifeImpl implements PersonImpls.SearchLifeModel {

    @Override
    public void getPersonLife(String Url, PersonImpls.onSearchLifeListener onSearchLifeListener) {
    }
}
