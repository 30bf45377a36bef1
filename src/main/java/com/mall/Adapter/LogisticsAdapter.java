/*
 * Binds logistics tracking entries, showing each entry's time and turning every mobile-style
 * number in its station text into an underlined link. getNumbers collects the numbers with a
 * regex. showPhoneLinks then compiles each number back into a pattern, finds all of its
 * occurrences and attaches a ClickableSpan to each. Tapping a link opens an action sheet that
 * dials or copies that number, following the item order in stringItems_phone. checkTelephone is a
 * separate static helper that only prints landline-style matches to standard output.
 */
package com.mall.Adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.mall.model.LogisticsEntity;
import com.mall.qbb.R;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsEntity.DataBean, BaseMyViewHolder> {
    private Context context;
    /**
     * The order matters: dialog position 0 dials the number and position 1 copies it.
     */
    private String[] stringItems_phone = {"拨打号码", "复制号码"};
    public LogisticsAdapter(Context context,List data) {
        super(R.layout.item_logistics, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseMyViewHolder helper, LogisticsEntity.DataBean item) {
        TextView text_address =helper.getView(R.id.text_address);
        helper.setText(R.id.text_time, item.getAcceptTime());
        showPhoneLinks(context,text_address,item.getAcceptStation());

    }
    public void showPhoneLinks(final Context context,TextView textView,String content) {
        List<String> mobiles=getNumbers(content);
        // With no numbers found the plain text is shown, and the loop below does not run.
        if(mobiles.size()==0){
            textView.setText(content);
        }
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < mobiles.size(); i++) {
            // Held in a final local so that each span's click handler works on its own number.
            final String phone=mobiles.get(i);
            //正则表达式匹配
            Pattern pattern = Pattern.compile(mobiles.get(i));
            Matcher matcher = pattern.matcher(content);
            //循环保证找到所有符合条件的数字部分
            while (matcher.find()) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems_phone, null);
                        dialog.isTitleShow(false).itemTextColor(context.getResources().getColor(R.color.zhutise)).cancelText(context.getResources().getColor(R.color.c98)).show();
                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //参照弹出框中item的定义顺序
                                switch (position) {
                                    case 0:
                                        qbbUtils.Phonekefu(context, phone);
                                        break;

                                    case 1:
                                        qbbUtils.copy(context, phone);
                                        ToastUtil.showToast("已复制");
                                        break;

                                }
                                dialog.dismiss();
                            }
                        });

                    }


                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        // Links are underlined and drawn in colorPrimary instead of the default
                        // link color.
                        ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                    }
                }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The text and movement method are set again after each span is added, so the view
                // ends up showing the spannable with all of its spans.
                textView.setText(spannableString);
                textView.setMovementMethod(LinkMovementMethod.getInstance());//不设置没有点击事件

                //解决点击后会 默认有个背景颜色的问题
                textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

            }
        }

    }


    /**
     * 获取电话号码
     */
    private List<String> getNumbers(String text) {
        // Null or empty input returns an empty list, never null, so callers can always check
        // size().
        List<String> nums = new ArrayList<>();
        // 空字符串处理
        if (text == null || text.length() <= 0) {
            return nums;
        }

        // 电话号码的正则表达式
        String regEx = "(1|861)([0-9])\\d{9}$*";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        // 循环保证找到所有符合条件的数字部分
        while (m.find()) {
            nums.add(m.group());
        }
        return nums;
    }

    public static void checkTelephone(String input) {
        // Accepts a three-digit area code with eight digits, or a four-digit code with seven or
        // eight digits. Either form may end with a one-to-four-digit extension after a hyphen.
        Pattern p = Pattern.compile("(0\\d{2}-\\d{8}(-\\d{1,4})?)" + "|(0\\d{3}-\\d{7,8}(-\\d{1,4})?)");
        Matcher m = p.matcher(input);
        while (m.find()) {
            System.out.println("查询到一个符合的固定号码：" + m.group());
        }
    }
}
