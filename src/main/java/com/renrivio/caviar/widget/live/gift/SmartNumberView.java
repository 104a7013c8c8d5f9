/*
 * Draws a positive integer of up to five digits as a row of digit images. setNumber turns the
 * value into characters and chooses which slots to show based on the digit count. It then sets
 * each shown slot's background through getNumberImg, which maps a digit character to its
 * icon_smart drawable.
 */
package com.renrivio.caviar.widget.live.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrivio.caviar.R;

public class SmartNumberView extends RelativeLayout {

    /**
     * Leading digits fill slots from ivNumber1 onward, while the last digit always goes in
     * ivNumber5.
     */
    private ImageView ivNumber1;
    private ImageView ivNumber2;
    private ImageView ivNumber3;
    private ImageView ivNumber4;
    private ImageView ivNumber5;
    /**
     * Shown with every nonzero number, whatever its length.
     */
    private ImageView ivNumberCha;

    private Context mContext;

    public SmartNumberView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public SmartNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setCustomAttributes(attrs);
        initView(context);
    }

    public SmartNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        setCustomAttributes(attrs);
        initView(context);
    }

    private void setCustomAttributes(AttributeSet attrs) {

    }

    /**
     * Inflates anim_smart_number into this layout and caches the prefix view and the five digit
     * slots.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.anim_smart_number, this);
        ivNumberCha = (ImageView) findViewById(R.id.iv_number_cha);
        ivNumber1 = (ImageView) findViewById(R.id.iv_number_one);
        ivNumber2 = (ImageView) findViewById(R.id.iv_number_two);
        ivNumber3 = (ImageView) findViewById(R.id.iv_number_three);
        ivNumber4 = (ImageView) findViewById(R.id.iv_number_four);
        ivNumber5 = (ImageView) findViewById(R.id.iv_number_five);
    }

    public void setNumber(int numberValue) {
        // Zero returns at once, so the digits from the previous call stay on screen.
        if (0 == numberValue) {
            return;
        }
        // The value must be positive: a minus sign would reach getNumberImg, and Integer.parseInt
        // would throw NumberFormatException there.
        String number = "" + numberValue;
        int numberLength = number.length();
        char[] numberArray = number.toCharArray();
        ivNumberCha.setVisibility(VISIBLE);
        // For example, 42 puts 4 in ivNumber1 and 2 in ivNumber5, while 1234 fills ivNumber1 to
        // ivNumber3 with 1, 2, 3 and ivNumber5 with 4.
        switch (numberLength) {
            case 1:
                ivNumber1.setVisibility(VISIBLE);
                ivNumber2.setVisibility(GONE);
                ivNumber3.setVisibility(GONE);
                ivNumber4.setVisibility(GONE);
                ivNumber5.setVisibility(GONE);
                ivNumber1.setBackgroundResource(getNumberImg(numberArray[0]));
                break;
            case 2:
                ivNumber1.setVisibility(VISIBLE);
                ivNumber2.setVisibility(GONE);
                ivNumber3.setVisibility(GONE);
                ivNumber4.setVisibility(GONE);
                ivNumber5.setVisibility(VISIBLE);
                ivNumber1.setBackgroundResource(getNumberImg(numberArray[0]));
                ivNumber5.setBackgroundResource(getNumberImg(numberArray[1]));
                break;
            case 3:
                ivNumber1.setVisibility(VISIBLE);
                ivNumber2.setVisibility(VISIBLE);
                ivNumber3.setVisibility(GONE);
                ivNumber4.setVisibility(GONE);
                ivNumber5.setVisibility(VISIBLE);
                ivNumber1.setBackgroundResource(getNumberImg(numberArray[0]));
                ivNumber2.setBackgroundResource(getNumberImg(numberArray[1]));
                ivNumber5.setBackgroundResource(getNumberImg(numberArray[2]));
                break;
            case 4:
                ivNumber1.setVisibility(VISIBLE);
                ivNumber2.setVisibility(VISIBLE);
                ivNumber3.setVisibility(VISIBLE);
                ivNumber4.setVisibility(GONE);
                ivNumber5.setVisibility(VISIBLE);
                ivNumber1.setBackgroundResource(getNumberImg(numberArray[0]));
                ivNumber2.setBackgroundResource(getNumberImg(numberArray[1]));
                ivNumber3.setBackgroundResource(getNumberImg(numberArray[2]));
                ivNumber5.setBackgroundResource(getNumberImg(numberArray[3]));
                break;
            case 5:
                ivNumber1.setVisibility(VISIBLE);
                ivNumber2.setVisibility(VISIBLE);
                ivNumber3.setVisibility(VISIBLE);
                ivNumber4.setVisibility(VISIBLE);
                ivNumber5.setVisibility(VISIBLE);

                ivNumber1.setBackgroundResource(getNumberImg(numberArray[0]));
                ivNumber2.setBackgroundResource(getNumberImg(numberArray[1]));
                ivNumber3.setBackgroundResource(getNumberImg(numberArray[2]));
                ivNumber4.setBackgroundResource(getNumberImg(numberArray[3]));
                ivNumber5.setBackgroundResource(getNumberImg(numberArray[4]));
                break;
            // Six or more digits, such as 100000, hide every digit slot but leave the prefix view
            // shown.
            default:
                ivNumber1.setVisibility(GONE);
                ivNumber2.setVisibility(GONE);
                ivNumber3.setVisibility(GONE);
                ivNumber4.setVisibility(GONE);
                ivNumber5.setVisibility(GONE);
                break;
        }
    }

    /**
     * Parses the character as a single digit and returns the matching drawable id. A non-digit
     * character makes Integer.parseInt throw NumberFormatException.
     */
    public int getNumberImg(char charValue) {
        int number = Integer.parseInt(String.valueOf(charValue));
        int imgSource = 0;
        switch (number) {
            case 0:
                imgSource = R.mipmap.icon_smart_0;
                break;
            case 1:
                imgSource = R.mipmap.icon_smart_1;
                break;
            case 2:
                imgSource = R.mipmap.icon_smart_2;
                break;
            case 3:
                imgSource = R.mipmap.icon_smart_3;
                break;
            case 4:
                imgSource = R.mipmap.icon_smart_4;
                break;
            case 5:
                imgSource = R.mipmap.icon_smart_5;
                break;
            case 6:
                imgSource = R.mipmap.icon_smart_6;
                break;
            case 7:
                imgSource = R.mipmap.icon_smart_7;
                break;
            case 8:
                imgSource = R.mipmap.icon_smart_8;
                break;
            case 9:
                imgSource = R.mipmap.icon_smart_9;
                break;
            default:
                break;
        }
        return imgSource;

    }
}
