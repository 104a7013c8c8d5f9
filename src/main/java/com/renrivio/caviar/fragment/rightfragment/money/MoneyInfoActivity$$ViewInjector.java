/*
 * Binds the eight view fields of MoneyInfoActivity to views in a layout source, looked up by
 * resource id, and later clears them. For each field, inject does a required lookup and then a
 * cast to the field's declared type, so a missing view or a wrong widget class fails with a
 * message naming that field. reset sets the same eight fields back to null.
 */
package com.renrivio.caviar.fragment.rightfragment.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;

public class MoneyInfoActivity$$ViewInjector<T extends MoneyInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, and it goes into the error thrown when this id
        // is absent from the source.
        view = (View) finder.findRequiredView(source, R.id.tv_draw_record, "field 'tv_draw_record'");
        target.tv_draw_record = (TextView) finder.castView(view, R.id.tv_draw_record, "field 'tv_draw_record'");
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
        target.tv_back = (ImageView) finder.castView(view, R.id.tv_back, "field 'tv_back'");
        view = (View) finder.findRequiredView(source, R.id.tv_back_touch, "field 'tv_back_touch'");
        target.tv_back_touch = (TextView) finder.castView(view, R.id.tv_back_touch, "field 'tv_back_touch'");
        // The descriptions follow the field names, not the ids, which is why tv_Draw_Rules and
        // tv_Exchange keep their capitals.
        view = (View) finder.findRequiredView(source, R.id.tv_draw_rules, "field 'tv_Draw_Rules'");
        target.tv_Draw_Rules = (TextView) finder.castView(view, R.id.tv_draw_rules, "field 'tv_Draw_Rules'");
        view = (View) finder.findRequiredView(source, R.id.tv_exchange, "field 'tv_Exchange'");
        target.tv_Exchange = (TextView) finder.castView(view, R.id.tv_exchange, "field 'tv_Exchange'");
        view = (View) finder.findRequiredView(source, R.id.tv_my_piao, "field 'tv_my_piao'");
        target.tv_my_piao = (TextView) finder.castView(view, R.id.tv_my_piao, "field 'tv_my_piao'");
        view = (View) finder.findRequiredView(source, R.id.tv_draw_money, "field 'tv_draw_money'");
        target.tv_draw_money = (TextView) finder.castView(view, R.id.tv_draw_money, "field 'tv_draw_money'");
        view = (View) finder.findRequiredView(source, R.id.tv_draw, "field 'tv_draw'");
        target.tv_draw = (TextView) finder.castView(view, R.id.tv_draw, "field 'tv_draw'");
    }

    @Override
    public void reset(T target) {
        // reset has to cover exactly the fields that inject assigns, so that the activity keeps no
        // view references after it.
        target.tv_draw_record = null;
        target.tv_back = null;
        target.tv_back_touch = null;
        target.tv_Draw_Rules = null;
        target.tv_Exchange = null;
        target.tv_my_piao = null;
        target.tv_draw_money = null;
        target.tv_draw = null;
    }
}
