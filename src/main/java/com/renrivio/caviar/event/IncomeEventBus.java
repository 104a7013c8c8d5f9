/*
 * Carries one int income, fixed at construction and read through getmIncome.
 */
package com.renrivio.caviar.event;

public class IncomeEventBus {

    public IncomeEventBus(int income){
        mIncome = income;
    }

    int mIncome;

    public int getmIncome() {
        return mIncome;
    }
}
