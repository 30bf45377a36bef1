/*
 * A CountDownTimer that drives a verification-code TextView: while it runs, the view is
 * unclickable and shows the whole seconds left, and when it finishes, the prompt, colour and
 * clickability return. Call start() to begin.
 */
package com.mall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.mall.qbb.R;

public class TimeCountUtil extends CountDownTimer {
	private TextView tv;
	private Context mActivity;

	public TimeCountUtil(Context mActivity, long millisInFuture, long countDownInterval, TextView tv) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		//总时长 --时间间隔  和控件
		this.mActivity = mActivity;
		this.tv=tv;
	}

	@SuppressLint({"NewApi", "ResourceAsColor"})
	@Override
	public void onTick(long millisUntilFinished) {//记时过程
		tv.setClickable(false);//防止重复点击
		tv.setTextSize(14);
		// Integer division truncates, so 59,400 ms left shows "59s".
		tv.setText(millisUntilFinished / 1000 + "s");
		tv.setTextColor(mActivity.getResources().getColor(R.color.text));
	}

	@SuppressLint({"NewApi", "ResourceAsColor"})
	@Override
	public void onFinish() {//计时完毕时触发

		tv.setTextColor(mActivity.getResources().getColor(R.color.zhutise));
		tv.setTextSize(14);
		tv.setText("获取验证码");
		tv.setClickable(true);//重新获得点击
	}
}
